/*
 * Builds the signed-in user's account dashboard: user name and last-login line, a new-message
 * summary, bid and won badges, links for profile, password and communication preferences, deposit
 * and bids buttons, and a grid of watched auction categories. onCreateView fills what it can from
 * SessionManager and the shared AuctionsManager VO. Each onResume then shows a progress dialog and
 * requests "account/myaccount". onAPIResponse uses the returned MyAccountVO to refresh the bid
 * badge, the message summary and the watching grid. Taps reach onClick, which starts an activity,
 * passes MyAccountActivity a Bundle of flags naming the next screen, or asks for account
 * activation.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MyAccountVO;
import com.ea.arabianauction.modal.Watching;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAccountDashboardFragment extends BaseFragment{

    private TextView myBidsCountTv, messageInfo;
    /**
     * Set from the "account/myaccount" response and null until it arrives; onClick serializes it
     * into the edit-profile bundle.
     */
    private MyAccountVO myAccData;
    private RelativeLayout checkOutLayout, myDepositLayout, myBidsLayout;
    /**
     * Label picked by the switch in setWatchingList and read a few lines later for the same cell,
     * so it only holds a meaningful value inside that loop.
     */
    private String itemName;
    private LinearLayout bottomBar;
    private TextView userNameTv, lastLoggedInTv, watchingTxt;
    private TextView editProfileTv, changePwdTv, commPrefTv;

    /**
     * Recreated on every setWatchingList call and filled with the grid cells in the order they are
     * added.
     */
    private ArrayList<View> watchingViewList;
    /**
     * Assigned in setWatchingList and used by getAuctionView, so getAuctionView only works after
     * setWatchingList has set it.
     */
    private LayoutInflater inflater;
    private TextView topBarInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On phones the locale follows CURRENTLANGUAGE (1 selects "ar", any other value "en")
        // before the layout is inflated, so its resources load in that language; tablets keep the
        // current locale.
        if (!Util.isTablet(getActivity())) {
            if (Consts.CURRENTLANGUAGE == 1) {
                Util.setLocale(getActivity(), "ar");
            } else Util.setLocale(getActivity(), "en");
        }


        mView = inflater.inflate(R.layout.layout_myaccount, null);

        lastLoggedInTv = (TextView) mView.findViewById(R.id.myacc_lastloggedin_time);
        userNameTv = (TextView) mView.findViewById(R.id.myacc_username_tv);

        editProfileTv = (TextView) mView.findViewById(R.id.myacc_editprofile_txt);
        editProfileTv.setText(phrases.getPhrase("btnEditMyProfile"));
        bottomBar = (LinearLayout) mView.findViewById(R.id.myacc_bottom_bar);
        checkOutLayout = (RelativeLayout) bottomBar.findViewById(R.id.checkout_layout);
        checkOutLayout.setOnClickListener(this);
        myDepositLayout = (RelativeLayout) bottomBar.findViewById(R.id.mydeposit_layout);
        myDepositLayout.setOnClickListener(this);
        myBidsLayout = (RelativeLayout) bottomBar.findViewById(R.id.mybids_layout);
        myBidsLayout.setOnClickListener(this);

        ((TextView) bottomBar.findViewById(R.id.mydeposit_txt)).setText(phrases.getPhrase("btnDeposit"));
        ((TextView) bottomBar.findViewById(R.id.mybids_txt)).setText(phrases.getPhrase("btnMyBids"));


        // Badges show the counts cached in SessionManager until the server response arrives; a
        // count of zero leaves the badge as the layout defines it.
        if (SessionManager.getBidsCount(getActivity()) > 0) {
            ((TextView) bottomBar.findViewById(R.id.mybids_count)).setVisibility(View.VISIBLE);
            ((TextView) bottomBar.findViewById(R.id.mybids_count)).setText("" + SessionManager.getBidsCount(getActivity()));
        }
        if (SessionManager.getWonCount(getActivity()) > 0) {
            ((TextView) bottomBar.findViewById(R.id.myWon_count)).setVisibility(View.VISIBLE);
            ((TextView) bottomBar.findViewById(R.id.myWon_count)).setText("" + SessionManager.getWonCount(getActivity()));
        }
        ((TextView) bottomBar.findViewById(R.id.checkout_txt)).setText(phrases.getPhrase("lblPurchases"));


        // Same view as the mybids_count badge set above, kept so onAPIResponse can update or hide
        // it later.
        myBidsCountTv = (TextView) bottomBar.findViewById(R.id.mybids_count);

        changePwdTv = (TextView) mView.findViewById(R.id.myacc_changepwd_txt);
        changePwdTv.setText(phrases.getPhrase("btnChangePassword"));
        commPrefTv = (TextView) mView.findViewById(R.id.myacc_commpref_txt);
        commPrefTv.setText(phrases.getPhrase("btnCommunicationPreferences"));

        editProfileTv.setOnClickListener(this);
        changePwdTv.setOnClickListener(this);
        commPrefTv.setOnClickListener(this);


        messageInfo = (TextView) mView.findViewById(R.id.myacc_message_info);
        watchingTxt = (TextView) mView.findViewById(R.id.myacc_watching_tv);
        // Reads the message count cached on the AuctionsManager VO; a null VO, a null count or
        // zero shows the no-new-messages phrase, otherwise the count is passed as the first
        // MessageFormat argument.
        if (AuctionsManager.getInstance().getAuctionsVO() != null && AuctionsManager.getInstance().getAuctionsVO().getMessagesCount() != null              && AuctionsManager.getInstance().getAuctionsVO().getMessagesCount() > 0) {
            String messageInfoStr = MessageFormat.format(phrases.getPhrase("lblYouhavenewmessagesinyourinbox.")
                    , "" + AuctionsManager.getInstance().getAuctionsVO().getMessagesCount());
            messageInfo.setText(messageInfoStr);
        } else {
            messageInfo.setText(phrases.getPhrase("lblnonewMessages"));
        }
        messageInfo.setOnClickListener(this);

        watchingTxt.setText(phrases.getPhrase("lblWatching"));

        // Takes the text before the first comma when CURRENTLANGUAGE is 0 and the second
        // comma-separated part otherwise, so for other languages the stored value needs at least
        // one comma; a null or empty value shows the just-now phrase.
        if (SessionManager.getSessionLastLoginTime(getActivity()) != null && !SessionManager.getSessionLastLoginTime(getActivity()).isEmpty()) {
            String lastLoginTime = SessionManager.getSessionLastLoginTime(getActivity());
            if (Consts.CURRENTLANGUAGE == 0)         lastLoginTime = lastLoginTime.split(",")[0];
            else lastLoginTime = lastLoginTime.split(",")[1];
            lastLoggedInTv.setText(phrases.getPhrase("lblLastloggedin") + " " + lastLoginTime);
        } else
            lastLoggedInTv.setText(phrases.getPhrase("lblLastloggedin") + " " + phrases.getPhrase("lblJustNow"));

        userNameTv.setText(SessionManager.getSessionUserName(getActivity()));

        return mView;
    }

    /**
     * Handles the dashboard data requested in onResume; the progress dialog shown there is
     * dismissed first whatever the tag.
     */
    @Override
    public void onAPIResponse(Object response, String tag) {
        super.onAPIResponse(response, tag);
        dismissProgressDialog();
        if (tag.equals("account/myaccount")) {
            myAccData = (MyAccountVO) response;
            // The watching list must be non-null, since setWatchingList reads its size.
            setWatchingList(myAccData.getWatching());

            // A null or zero bid count hides the badge, so an earlier cached count is replaced.
            if (myAccData.getMyBidsCount() != null && myAccData.getMyBidsCount() > 0) {
                myBidsCountTv.setText("" + myAccData.getMyBidsCount());
                myBidsCountTv.setVisibility(View.VISIBLE);
            } else myBidsCountTv.setVisibility(View.GONE);

            // Writes the fresh count back to the shared AuctionsManager VO, so the check below and
            // the next onCreateView read the same number; the value is turned into text and parsed
            // back to an int.
            if (AuctionsManager.getInstance().getAuctionsVO() != null && myAccData.getMessagesCount() != null)
                AuctionsManager.getInstance().getAuctionsVO().setMessagesCount(Integer.parseInt("" + myAccData.getMessagesCount()));
            if (AuctionsManager.getInstance().getAuctionsVO() != null && AuctionsManager.getInstance().getAuctionsVO().getMessagesCount() != null              && AuctionsManager.getInstance().getAuctionsVO().getMessagesCount() > 0) {
                String messageInfoStr = MessageFormat.format(phrases.getPhrase("lblYouhavenewmessagesinyourinbox.")
                        , "" + AuctionsManager.getInstance().getAuctionsVO().getMessagesCount());
                messageInfo.setText(messageInfoStr);
            } else {
                messageInfo.setText(phrases.getPhrase("lblnonewMessages"));
            }

        }

    }

    /**
     * Rebuilds the watching grid as horizontal rows inside myacc_watching_layout, one cell per
     * item of a known type, each wrapped by getAuctionView and labelled with its category phrase.
     */
    private void setWatchingList(List<Watching> classifiedArr) {

        LinearLayout layout = (LinearLayout) mView.findViewById(R.id.myacc_watching_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listParams.weight = 1;
        listParams.setMargins(0, 10 * Consts.dip, 0, 0);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        watchingViewList = new ArrayList<View>();

        // Clears rows from an earlier response so each resume does not stack a second grid.
        layout.removeAllViews();

        // Example with 7 items on a smartphone: rows take indices 0-2, 3-5 and 6, because the
        // inner loop advances i and the decrement below cancels the outer increment.
        for (int i = 0; i < classifiedArr.size(); i++) {
            LinearLayout rowLayout = new LinearLayout(layout.getContext());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Each row holds 3 items on smartphones and 4 otherwise
            int totalItem = i + 3;
            if (!Consts.IS_SMARTPHONE) {
                totalItem = i + 4;
            }
            for (; (i < totalItem && i < classifiedArr.size()); i++) {
                View classifiedView = null;
                Watching classified = classifiedArr.get(i);
                int layoutId = -1;
                // Maps each type code to a category layout and label; codes 1 and 21 share one
                // layout, as do 8 and 9.
                switch (classified.getType()) {

                    case 12:
                        layoutId = R.layout.layout_fujplates_item;
                        itemName = phrases.getPhrase("lblFujPlates");
                        break;

                    case 3:
                        layoutId = R.layout.layout_mobileitem;
                        itemName = phrases.getPhrase("lblEtisalatNumber");
                        break;

                    case 4:
                        layoutId = R.layout.layout_vm_item;
                        itemName = phrases.getPhrase("lblVehiclesandMachinery");
                        break;

                    case 5:
                        layoutId = R.layout.layout_general_item;
                        itemName = phrases.getPhrase("lblGeneral");
                        break;

                    case 15:
                        layoutId = R.layout.layout_rakplates_item;
                        itemName = phrases.getPhrase("lblRakPlates");
                        break;
                    case 19:
                        layoutId = R.layout.layout_special_auction_item;
                        itemName = phrases.getPhrase("lblSpecial");
                        break;
                    case 1:
                    case 21:
                        layoutId = R.layout.layout_adplates_item;
                        itemName = phrases.getPhrase("lblADPlates");
                        break;
                    case 8:
                    case 9:
                        layoutId = R.layout.layout_dubaiproperty_item;
                        itemName = phrases.getPhrase("lblProperties");
                        break;
                    case 7:
                        layoutId = R.layout.layout_uaqplates_item;
                        itemName = phrases.getPhrase("lblUAQPlates");
                        break;
                    default:
                        // This continue moves on to the inner loop's i++, so an unknown type is
                        // skipped but still uses one of the row's slots, leaving that row shorter.
                        continue;
                }
                classifiedView = getAuctionView(layoutId, classified);

                rowLayout.addView(classifiedView, listParams);
                rowLayout.setBackgroundColor(0xFF0000);

                // The "type,index" tag is what onClick splits to learn which auction type was
                // tapped.
                classifiedView.setTag(classified.getType() + "," + i);
                classifiedView.setOnClickListener(this);
                watchingViewList.add(classifiedView);

                TextView name = (TextView) classifiedView.findViewById(R.id.home_name_txt);
                TextView count = (TextView) classifiedView.findViewById(R.id.home_count_txt);

                name.setText(itemName);
                // A zero or negative count hides the count text instead of showing 0.
                if (classified.getCount() > 0) {
                    count.setText("" + classified.getCount());
                } else count.setVisibility(View.GONE);
            }
            // The inner loop leaves i one past the row's last index; stepping back makes the outer
            // i++ land on the first item of the next row.
            i--;
            layout.addView(rowLayout, params);

        }
    }

    /**
     * Wraps a category layout in the shared watching-item frame and hides its badge, returning the
     * outer frame so the caller can tag it and set its text.
     */
    private View getAuctionView(int layoutId, Watching classified) {
        View customView = inflater.inflate(R.layout.layout_watching_item, null);
        ViewGroup customLayout = (ViewGroup) customView.findViewById(R.id.home_imglayout);
        // Inflating with a non-null root attaches the category layout to home_imglayout and
        // returns that root, so the badge lookup below searches the attached layout.
        View listItem = inflater.inflate(layoutId, customLayout);

        TextView count = (TextView) listItem.findViewById(R.id.home_badge_count);
        count.setVisibility(View.GONE);
        return customView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared my-account selection value on every resume.
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 100;
        ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("btnMyAccount"));
        sendGAViewScreen(phrases.getPhrase("btnMyAccount", 0));
        showProgressDialog(phrases.getPhrase("lblLoading"));
        // Requests again on each resume, so the dashboard refreshes after returning from any
        // sub-screen.
        placeRequest("account/myaccount", MyAccountVO.class, new HashMap<String, String>(), false);
    }

    /**
     * Each case either finishes on its own with return or fills the bundle and falls through to
     * the activation check at the end.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            case R.id.home_auctionitem:
                // The first part of the "type,index" tag becomes the selected auction type passed
                // to openWatchingList.
                Consts.CURRENT_SELECTED_AUCTION = Integer.parseInt(((String) v.getTag()).split(",")[0]);
                ((BaseSlidingACBActivity) getActivity()).openWatchingList(Consts.CURRENT_SELECTED_AUCTION);
                break;

            case R.id.myacc_editprofile_txt:
                bundle.putBoolean("ACCOUNT_EDITPROFILE", true);
                // Before the response arrives myAccData is null, and Gson turns it into the text
                // "null".
                String data = new Gson().toJson(myAccData);
                bundle.putString("data", data);
                break;

            case R.id.myacc_changepwd_txt:
                bundle.putBoolean("ACCOUNT_CHANGE_PASSWORD", true);
                break;

            case R.id.myacc_commpref_txt:
                bundle.putBoolean("ACCOUNT_COMMUNICATION_PREF", true);
                break;

            // Leaves the bundle empty, so only the final activation check acts on this tap.
            case R.id.checkout_layout:
                break;

            case R.id.mydeposit_layout:
                if (SessionManager.isUserActivated(getActivity())) {
                    startActivity(new Intent(getActivity(), MyDepositActivity.class));
                } else ((MyAccountActivity) getActivity()).promptUserActivationDialog(false);
                // Returns so the deposit tap never reaches the final updateFragmentContent call.
                return;
            case R.id.mybids_layout:
                if (SessionManager.isUserActivated(getActivity())) {
                    ((MyAccountActivity) getActivity()).openBidsList(-1);
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                } else {
                    ((MyAccountActivity) getActivity()).promptUserActivationDialog(false);
                    return;
                }
                // After openBidsList, control still reaches the final block, which passes an empty
                // bundle to updateFragmentContent.
                break;
            case R.id.myacc_message_info:
                startActivity(new Intent(getActivity(), MessageListingActivity.class));
                break;
        }
        // Any case that did not return, including grid and message taps, ends here: activated
        // users get the bundle passed on, others see the activation prompt.
        if (SessionManager.isUserActivated(getActivity())) {
            ((MyAccountActivity) getActivity()).updateFragmentContent(bundle);
        } else ((MyAccountActivity) getActivity()).promptUserActivationDialog(false);
    }
}
