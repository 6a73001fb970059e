/*
 * Shows the user's wish list in tabs keyed by auction type codes 1, 7, 3, 12, 15 and 21, and lets
 * the user request a new number or delete a wished one. onResume and pull-to-refresh post
 * "account/wishlist"; onAPIResponse turns the WishListVO into cached per-tab listings, allowances
 * and title counts, then binds an adapter for the tab held in selectedPlateType. Tab clicks rebind
 * from those caches without placing a request. Requests post "account/wishlist/add", checked
 * inline on tablets or through RequestPlateDialog on phones. Deletions are confirmed in a dialog
 * and post "account/wishlist/remove"; an add success or any remove response reloads the list.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.WishListActivity;
import com.ea.arabianauction.adapter.ADPlatesAuctionAdapter;
import com.ea.arabianauction.adapter.MobileNumberAuctionAdapter;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.IQDialogListener;
import com.ea.arabianauction.interfaces.OnRequestDialogCallBack;
import com.ea.arabianauction.interfaces.ServerCallback;
import com.ea.arabianauction.listener.OnDeleteListener;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MobileListingVO;
import com.ea.arabianauction.modal.PlatesListingVO;
import com.ea.arabianauction.modal.WishListVO;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.SwipeListView;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * Fragment which shows the user's wish list per auction type (plates and mobile numbers).
 * User can request new numbers and delete wished ones.
 */
public class WishListFragment extends BaseFragment implements View.OnClickListener, ServerCallback, SwipeRefreshLayout.OnRefreshListener, IQDialogListener, OnDeleteListener, OnRequestDialogCallBack {
    /**
     * Tab containers whose clicks onClick tells apart by view id. All but adPlatesTab start hidden
     * in onCreateView, and on tablets the active one is marked with setSelected(true). bottomLyt
     * is the tablet request panel and is looked up only in the tablet branch of onCreateView.
     */
    private LinearLayout adPlatesTab, uaqPlatesTab, fujPlatesTab, rakPlatesTab, mobileTab,bottomLyt,shjPlatesTab;
    /**
     * Tablet input frames, one per tab. The frame for the selected tab is made visible so that
     * txtPlateNumber can point at the field inside it.
     */
    private FrameLayout adplateLayout, uaqplateLayout, mobileLayout,fujLayout,rakLayout,shjLayout;
    /**
     * Last wish list response. The phone request path reads its allowances from here when it
     * decides whether to open the dialog.
     */
    private WishListVO listData;
    /**
     * Per-tab plate listings, rebuilt on every wish list response. Tab clicks read their plate
     * lists from these objects, so they hold nothing until the first response has arrived.
     */
    private PlatesListingVO adplateArray, fujplateArray, uaqplateArray, rakplateArray, shjplateArray;
    /**
     * Mobile-number listing, rebuilt together with the plate listings on each response.
     */
    private MobileListingVO mobileArray;
    SwipeRefreshLayout swipeLayout;
    /**
     * Tab titles. After each response their text gets a count suffix. On phones only the active
     * title is enabled and carries the red divider drawable.
     */
    private TextView adPlatesBtn, uaqPlatesBtn, mobileBtn,fujPlatesBtn,rakPlatesBtn,shjPlatesBtn;
    SwipeListView swipeListView;
    /**
     * Field that the tablet request button reads. It is reassigned to the field in the visible
     * frame whenever the tab changes. On phones no line in this class assigns it, so it stays null
     * there.
     */
    private EditText txtPlateNumber;
    /**
     * Request button. Its label switches between lblRequestPlate for plate tabs and
     * btnRequestNumber for the mobile tab.
     */
    private Button reqPlateBtn;
    /**
     * Remaining request allowances per tab, copied from each response. They are boxed Integers, so
     * the == 0 checks unbox them. A value of 0 hides the tablet request panel for that tab.
     */
    private Integer adPlatesMaxReq, uqPlatesMaxReq, mobileMaxReq,fujPlatesMaxReq,rakPlatesMaxReq,shjPlatesMaxReq;
    private ADPlatesAuctionAdapter platesAdapter;
    private MobileNumberAuctionAdapter mobileAdapter;
    /**
     * Passed to setEditMode on adapters built by tab clicks. Nothing in this class changes it from
     * true.
     */
    private boolean isEditMode = true;
    /**
     * auctionType is the tab code requested through the AUCTION_TYPE argument, with -1 meaning
     * none was given. reqLeft holds the allowance the phone request path looks up before opening
     * the dialog.
     */
    private int auctionType = -1, reqLeft;
    private boolean isRefresh = false;
    /**
     * selectedPlateType is the code of the active tab (1, 7, 3, 12, 15 or 21). Every method uses
     * it to choose the listing, adapter, input field, allowance and request parameter.
     */
    private int physicalBarHeight, selectedPlateType;
    /**
     * Vertical list padding in dp, applied only on tablets after conversion with Util.dipToPixels.
     */
    private int topPadding = 0;
    /**
     * Sharing message taken from the response: getSharingMsgAr when Consts.CURRENTLANGUAGE is 1,
     * getSharingMsgEn for any other value.
     */
    private String sharingMsg;

    /**
     * Inflates the layout, picks the starting tab from the AUCTION_TYPE argument, and wires up
     * tabs, request button and list. It marks the active tab in tablet or phone style and, on
     * tablets, shows the matching input frame. No data is loaded here; onResume places the first
     * request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the returned view is not attached to container here; the
        // fragment framework attaches it.
        mView = inflater.inflate(R.layout.fragment_wishlist, null);
        // Bundle.getInt returns 0 for an absent key, so a missing argument sets auctionType to 0.
        // No branch below matches 0, so it falls through to the default tab 1. An explicit -1
        // keeps the initial -1 and gives the same result.
        if (getArguments() != null && getArguments().getInt("AUCTION_TYPE") != -1) {
            auctionType = getArguments().getInt("AUCTION_TYPE");
        }
        // Each tab container routes its clicks to onClick, which distinguishes them by view id,
        // not by tag.
        adPlatesTab=(LinearLayout)mView.findViewById(R.id.wishlist_adplates_layout);
        adPlatesTab.setOnClickListener(this);
        uaqPlatesTab=(LinearLayout)mView.findViewById(R.id.wishlist_uaqplates_layout);
        uaqPlatesTab.setOnClickListener(this);
        mobileTab=(LinearLayout)mView.findViewById(R.id.wishlist_mobile_layout);
        mobileTab.setOnClickListener(this);
        fujPlatesTab=(LinearLayout)mView.findViewById(R.id.wishlist_fujplates_layout);
        fujPlatesTab.setOnClickListener(this);
        rakPlatesTab=(LinearLayout)mView.findViewById(R.id.wishlist_rakplates_layout);
        rakPlatesTab.setOnClickListener(this);
        shjPlatesTab=(LinearLayout)mView.findViewById(R.id.wishlist_shjplates_layout);
        shjPlatesTab.setOnClickListener(this);
        // Each title gets its tab code as a tag. The ad title's text comes from the phrase key
        // returned by Util.bahrainTitlePhrase rather than a fixed key.
        adPlatesBtn =(TextView)mView.findViewById(R.id.wishlist_adplates_tab);
        adPlatesBtn.setText(phrases.getPhrase(Util.bahrainTitlePhrase()));
        adPlatesBtn.setTag(1);
        uaqPlatesBtn =(TextView)mView.findViewById(R.id.wishlist_uaqplates_tab);
        uaqPlatesBtn.setText(phrases.getPhrase("lblWishlistUAQPlatesTitle"));
        uaqPlatesBtn.setTag(7);
        mobileBtn =(TextView)mView.findViewById(R.id.wishlist_mobile_tab);
        mobileBtn.setText(phrases.getPhrase("lblWishListMobileTitle"));
        mobileBtn.setTag(3);
        fujPlatesBtn =(TextView)mView.findViewById(R.id.wishlist_fujplates_tab);
        fujPlatesBtn.setText(phrases.getPhrase("lblWishlistFJPlatesTitle"));
        fujPlatesBtn.setTag(12);
        rakPlatesBtn = (TextView)mView.findViewById(R.id.wishlist_rakplates_tab);
        rakPlatesBtn.setText(phrases.getPhrase("lblWishlistRAKPlatesTitle"));
        rakPlatesBtn.setTag(15);
        shjPlatesBtn=(TextView)mView.findViewById(R.id.wishlist_shjplates_tab);
        shjPlatesBtn.setText(phrases.getPhrase("lblWishlistSHJPlatesTitle"));
        shjPlatesBtn.setTag(21);
        reqPlateBtn = (Button) mView.findViewById(R.id.wishlist_request_btn);
        reqPlateBtn.setOnClickListener(this);
        reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
        // The list sits inside a SwipeRefreshLayout whose pull gesture calls onRefresh. The wish
        // list response later stops its spinner.
        swipeListView = (SwipeListView) mView.findViewById(R.id.swipeListView);
        swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        // Four colours cycle in the pull-to-refresh spinner.
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.cancelLongPress();
        // Swipe mode is set to 0 and padding cleared here. Every adapter bound later also gets
        // setSwipeEnabled(false). Tablets add top and bottom padding further down.
        swipeListView.setSwipeMode(0);
        swipeListView.setPadding(0, 0, 0, 0);
        // Only the ad tab starts visible. The shj tab is hidden again after a response when its
        // allowance plus its item count is 0.
        uaqPlatesTab.setVisibility(View.GONE);
        fujPlatesTab.setVisibility(View.GONE);
        rakPlatesTab.setVisibility(View.GONE);
        shjPlatesTab.setVisibility(View.GONE);
        mobileTab.setVisibility(View.GONE);
        // Tablet branch: the active container is marked selected and its title enabled; the other
        // containers are deselected and their titles disabled.
        if (Util.isTablet(getActivity())) {
            if (auctionType == 1)
            {
                adPlatesBtn.setEnabled(true); adPlatesTab.setSelected(true);
                uaqPlatesTab.setSelected(false);uaqPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);mobileTab.setSelected(false);fujPlatesBtn.setEnabled(false);fujPlatesTab.setSelected(false);rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);

            }
            else if (auctionType == 7){
                uaqPlatesBtn.setEnabled(true);
                adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);uaqPlatesTab.setSelected(true);
                mobileBtn.setEnabled(false);mobileTab.setSelected(false);fujPlatesTab.setSelected(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
            }
            else if (auctionType == 3){
                uaqPlatesBtn.setEnabled(false);
                adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);uaqPlatesTab.setSelected(false);mobileBtn.setEnabled(true);mobileTab.setSelected(true);fujPlatesTab.setSelected(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
            }
            else if (auctionType == 12)
            {
                uaqPlatesBtn.setEnabled(false);
                adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);uaqPlatesTab.setSelected(false);fujPlatesTab.setSelected(true);fujPlatesBtn.setSelected(true);mobileBtn.setEnabled(false);mobileTab.setSelected(false);rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
            }
            else if (auctionType == 15)
            {
                uaqPlatesBtn.setEnabled(false);
                adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);uaqPlatesTab.setSelected(false);fujPlatesTab.setSelected(false);fujPlatesBtn.setSelected(false);fujPlatesTab.setSelected(false);mobileBtn.setEnabled(false);mobileTab.setSelected(false);rakPlatesBtn.setEnabled(true);rakPlatesTab.setSelected(true);shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
            }
            else if (auctionType == 21)
            {
                uaqPlatesBtn.setEnabled(false);
                adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);uaqPlatesTab.setSelected(false);fujPlatesTab.setSelected(false);fujPlatesBtn.setSelected(false);fujPlatesTab.setSelected(false);mobileBtn.setEnabled(false);mobileTab.setSelected(false);rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);rakPlatesTab.setSelected(false);shjPlatesBtn.setEnabled(true);shjPlatesTab.setSelected(true);
            }
            else{
                // Any other value, including 0 from a missing argument, falls back to tab 1 and
                // writes 1 into auctionType. The assignment after this chain then copies 1 into
                // selectedPlateType.
                adPlatesBtn.setEnabled(true);
                adPlatesTab.setSelected(true);
                uaqPlatesTab.setSelected(false);   uaqPlatesBtn.setEnabled(false);
                mobileBtn.setEnabled(false);
                mobileTab.setSelected(false);
                fujPlatesBtn.setEnabled(false);
                fujPlatesTab.setSelected(false);
                rakPlatesBtn.setEnabled(false);
                rakPlatesTab.setSelected(false);
                shjPlatesBtn.setEnabled(false);
                shjPlatesTab.setSelected(false);
                auctionType = 1;
                selectedPlateType = 1;
            }
            // On tablets selectedPlateType always ends equal to auctionType. For example,
            // AUCTION_TYPE 15 gives 15 and a missing argument gives 1.
            selectedPlateType = auctionType;
            // bottomLyt is found only here, and every later use of it sits inside a tablet check.
            bottomLyt = (LinearLayout) mView.findViewById(R.id.wishlist_bottomlayout);
        } else {
            if (auctionType == 1) {
                selectedPlateType = 1;
                // Example: AUCTION_TYPE 1 puts the red divider under adPlatesBtn and disables the
                // other five titles.
                adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(true);uaqPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);
            } else if (auctionType == 7)
            {
                selectedPlateType = 7;
                uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(false);
                uaqPlatesBtn.setEnabled(true);mobileBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);
            }
            else if (auctionType == 3){
                selectedPlateType = 3;
                mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);mobileBtn.setEnabled(true);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);
            }
            else if (auctionType == 12){
                selectedPlateType = 12;
                fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);fujPlatesBtn.setEnabled(true);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);
            }
            else if (auctionType == 15) {
                selectedPlateType = 15;
                rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(true);shjPlatesBtn.setEnabled(false);
            }
            else if (auctionType == 21) {
                selectedPlateType = 21;
                shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(true);
            }
            else
            {
                selectedPlateType = 1;
                adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);adPlatesBtn.setEnabled(true);uaqPlatesBtn.setEnabled(false); mobileBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);
            }
        }
        // Tablet-only layout setup: list padding, the texts of the request panel, and the input
        // frame for the starting tab.
        if (Util.isTablet(getActivity())) {
            // topPadding of 10 dp is converted to pixels for both the top and bottom list padding.
            // physicalBarHeight is assigned 140 here.
            topPadding = 10;
            physicalBarHeight = 140;
            adplateLayout = (FrameLayout) mView.findViewById(R.id.adplates_layout);
            uaqplateLayout = (FrameLayout) mView.findViewById(R.id.uaqplate_layout);
            mobileLayout = (FrameLayout) mView.findViewById(R.id.mobile_layout);
            fujLayout = (FrameLayout) mView.findViewById(R.id.fujplate_layout);
            rakLayout = (FrameLayout) mView.findViewById(R.id.rakplate_layout);
            shjLayout = (FrameLayout) mView.findViewById(R.id.shjplate_layout);
            swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding), 0, Util.dipToPixels(getActivity(), topPadding));
            ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
            ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween") + ")");
            ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
            reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
            // Shows the frame for the starting tab and points txtPlateNumber at its input, so the
            // request button validates the field the user can see.
            if (selectedPlateType == 1) {
                uaqplateLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                adplateLayout.setVisibility(View.VISIBLE);
                fujLayout.setVisibility(View.GONE);
                rakLayout.setVisibility(View.GONE);
                shjLayout.setVisibility(View.GONE);
                txtPlateNumber = (EditText) mView.findViewById(R.id.txtAdPlateNumber);
            }
            else if (selectedPlateType == 7) {
                adplateLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                fujLayout.setVisibility(View.GONE);
                rakLayout.setVisibility(View.GONE);
                shjLayout.setVisibility(View.GONE);
                uaqplateLayout.setVisibility(View.VISIBLE);
                txtPlateNumber = (EditText) mView.findViewById(R.id.txtPlateNumber);
            }
            else if (selectedPlateType == 12)
            {
                adplateLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                uaqplateLayout.setVisibility(View.GONE);
                fujLayout.setVisibility(View.VISIBLE);
                rakLayout.setVisibility(View.GONE);
                shjLayout.setVisibility(View.GONE);
                txtPlateNumber = (EditText) mView.findViewById(R.id.txtFujPlateNumber);
            }
            else if (selectedPlateType == 15)
            {
                adplateLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                uaqplateLayout.setVisibility(View.GONE);
                fujLayout.setVisibility(View.GONE);
                rakLayout.setVisibility(View.VISIBLE);
                shjLayout.setVisibility(View.GONE);
                txtPlateNumber = (EditText) mView.findViewById(R.id.txtRakPlateNumber);
            }
            else if (selectedPlateType == 21)
            {
                adplateLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                uaqplateLayout.setVisibility(View.GONE);
                fujLayout.setVisibility(View.GONE);
                shjLayout.setVisibility(View.VISIBLE);
                txtPlateNumber = (EditText) mView.findViewById(R.id.txtShjPlateNumber);
            }
            else
            {
                // Reached for tab 3. The mobile frame is made visible, txtPlateNumber targets
                // txtMobileNumber, and the button label becomes btnRequestNumber.
                mobileLayout.setVisibility(View.VISIBLE);
                txtPlateNumber = (EditText) mView.findViewById(R.id.txtMobileNumber);
                reqPlateBtn = (Button) mView.findViewById(R.id.wishlist_request_btn);
                reqPlateBtn.setOnClickListener(this);
                reqPlateBtn.setText(phrases.getPhrase("btnRequestNumber"));
            }
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dispatches on apiName. Add and remove results are handled first; any other name is treated
     * as the wish list response and cast to WishListVO. After every branch, tablets get two list
     * columns unless the mobile tab is active.
     */
    @Override
    public void onAPIResponse(Object response, String apiName) {
        super.onAPIResponse(response, apiName);
        // Add result. The progress dialog from requestYourWish is dismissed first. A non-null
        // error code means the server rejected the number.
        if (apiName.equals("account/wishlist/add")) {
            dismissProgressDialog();
            if (Util.isTablet(getActivity())) {
                BaseVO vo = (BaseVO) response;
                // Success is judged by a null code on vo.getError(), so the error object is read
                // on every add response.
                if (vo.getError().getCode() != null) {
                    // Consts.CURRENTLANGUAGE 0 selects getEn; any other value selects getAr. The
                    // input is cleared so the user can retype.
                    showToast(Consts.CURRENTLANGUAGE == 0 ? vo.getError().getEn() : vo.getError().getAr());
                    txtPlateNumber.setText("");
                } else {
                    showToast(phrases.getPhrase("msgRequestReceive"));
                    // Tablet success reloads through onRefresh, which shows no progress dialog,
                    // and then clears the input for the next request.
                    onRefresh();
                    txtPlateNumber.setText("");
                }
            } else {
                // Phone feedback calls Toast directly instead of showToast.
                BaseVO vo = (BaseVO) response;
                if (vo.getError().getCode() != null) {
                    Toast.makeText(getActivity(), Consts.CURRENTLANGUAGE == 0 ? vo.getError().getEn() : vo.getError().getAr(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), phrases.getPhrase("msgPlateRequestSuccess"), Toast.LENGTH_SHORT).show();
                    // Phone success reloads through onManualRefresh, which shows the loading
                    // dialog. It then passes false to Util.showKeyboard for the input. The null
                    // guard is needed because phones never assign txtPlateNumber in this class.
                    onManualRefresh();
                    if (txtPlateNumber != null)
                        Util.showKeyboard(getActivity(), txtPlateNumber, false);
                }
            }
        }
        else if (apiName.equals("account/wishlist/remove"))
        {
            // Remove result. A reload starts whatever the outcome. The progress dialog shown by
            // onIQDialogOk stays open until the reloaded list response reaches the branch below
            // and dismisses it.
            onRefresh();
        }
        else
        {
            // Wish list response. It stops both the progress dialog and the pull-to-refresh
            // spinner, whichever one started the load.
            dismissProgressDialog();
            swipeLayout.setRefreshing(false);
            // This cast relies on every apiName other than add and remove carrying a WishListVO.
            listData = (WishListVO) response;
            // Allowances are re-read on every load, so after a successful add the labels and panel
            // visibility reflect the server's new counts.
            this.adPlatesMaxReq = listData.getAdPlatesMaxRequest();
            this.uqPlatesMaxReq = listData.getUqPlatesMaxRequest();
            this.mobileMaxReq = listData.getMobileMaxRequest();
            this.fujPlatesMaxReq = listData.getFujPlatesMaxRequest();
            this.rakPlatesMaxReq = listData.getRakPlatesMaxRequest();
            this.shjPlatesMaxReq = listData.getShjPlatesMaxRequest();
            // Consts.CURRENTLANGUAGE 1 takes the Ar message; any other value takes the En message.
            if (Consts.CURRENTLANGUAGE == 1)
                this.sharingMsg = listData.getSharingMsgAr();
            else
                this.sharingMsg = listData.getSharingMsgEn();
            // Each tab's listing is a new object paired with an AuctionNode of its own tab code
            // and nature ONLINE. Tab clicks later read their lists back from these objects.
            adplateArray = new PlatesListingVO();
            adplateArray.setPlates(listData.getADPlates());
            adplateArray.setAuctionType(1, new AuctionNode(1, AuctionNode.AuctionNature.ONLINE));
            uaqplateArray = new PlatesListingVO();
            uaqplateArray.setPlates(listData.getUQPlates());
            uaqplateArray.setAuctionType(7, new AuctionNode(7, AuctionNode.AuctionNature.ONLINE));
            mobileArray = new MobileListingVO();
            mobileArray.setMobiles(listData.getMobiles());
            mobileArray.setAuctionType(3, new AuctionNode(3, AuctionNode.AuctionNature.ONLINE));
            fujplateArray = new PlatesListingVO();
            fujplateArray.setPlates(listData.getFujPlates());
            fujplateArray.setAuctionType(12, new AuctionNode(12, AuctionNode.AuctionNature.ONLINE));
            rakplateArray = new PlatesListingVO();
            rakplateArray.setPlates(listData.getRakPlates());
            rakplateArray.setAuctionType(15, new AuctionNode(15, AuctionNode.AuctionNature.ONLINE));
            shjplateArray = new PlatesListingVO();
            shjplateArray.setPlates(listData.getShjPlates());
            shjplateArray.setAuctionType(21,new AuctionNode(21,AuctionNode.AuctionNature.ONLINE));
            // Titles show their item count in parentheses. For example, three wished plates give
            // "<title> (3)".
            adPlatesBtn.setText(phrases.getPhrase(Util.bahrainTitlePhrase())+" (" + listData.getADPlates().size() + ")");
            uaqPlatesBtn.setText(phrases.getPhrase("lblWishlistUAQPlatesTitle")+" (" + listData.getUQPlates().size() + ")");
            mobileBtn.setText(phrases.getPhrase("lblWishListMobileTitle")+" (" + listData.getMobiles().size() + ")");
            fujPlatesBtn.setText(phrases.getPhrase("lblWishlistFJPlatesTitle")+" (" + listData.getFujPlates().size() + ")");
            rakPlatesBtn.setText(phrases.getPhrase("lblWishlistRAKPlatesTitle")+" (" + listData.getRakPlates().size() + ")");
            shjPlatesBtn.setText(phrases.getPhrase("lblWishlistSHJPlatesTitle")+" (" + listData.getShjPlates().size() + ")");
            // Example: an allowance of 0 and no wished shj plates sum to 0, so the shj tab is
            // hidden; any positive sum leaves its visibility as it was.
            if (shjPlatesMaxReq +listData.getShjPlates().size() == 0) {
                shjPlatesTab.setVisibility(View.GONE);
            }

            // The adapter's node uses the active tab code with nature WISHLIST, unlike the ONLINE
            // nodes stored on the listings.
            AuctionNode auctionNode = new AuctionNode(selectedPlateType);
            auctionNode.setAuctionNature(AuctionNode.AuctionNature.WISHLIST);
            // Binds the adapter for the active tab, so a refresh keeps the user on the same tab.
            // Plate tabs share ADPlatesAuctionAdapter, with swipe off and this fragment as the
            // delete listener.
            if (selectedPlateType == 1) {
                ArrayList plateArray = adplateArray.getPlates();
                // The final constructor argument is 1 for every plate tab, including 7, 12, 15 and
                // 21.
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, plateArray, 1);
                platesAdapter.setSwipeEnabled(false);
                platesAdapter.setDeleteListener(this);
                swipeListView.setAdapter(platesAdapter);
                // The remaining-requests label is looked up with a null check, because not every
                // layout has it. For example, an allowance of 2 reads "2 <lblRequestsLeft>".
                if (mView.findViewById(R.id.requestplate_reqnum_info) != null)
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(adPlatesMaxReq + " " + phrases.getPhrase("lblRequestsLeft"));
                // On tablets the request panel is hidden when the allowance is 0 and shown
                // otherwise.
                if(Util.isTablet(getActivity())) {
                    if(adPlatesMaxReq==0) {
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                }
            } else if (selectedPlateType == 7) {
                ArrayList plateArray = uaqplateArray.getPlates();
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, plateArray, 1);
                platesAdapter.setSwipeEnabled(false);
                platesAdapter.setDeleteListener(this);
                swipeListView.setAdapter(platesAdapter);
                if (mView.findViewById(R.id.requestplate_reqnum_info) != null)
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(uqPlatesMaxReq + " " + phrases.getPhrase("lblRequestsLeft"));
                if(Util.isTablet(getActivity())) {
                    if(uqPlatesMaxReq==0) {
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                }

            }
            else if (selectedPlateType == 12)
            {
                ArrayList plateArray = fujplateArray.getPlates();
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, plateArray, 1);
                platesAdapter.setSwipeEnabled(false);
                platesAdapter.setDeleteListener(this);
                swipeListView.setAdapter(platesAdapter);
                if (mView.findViewById(R.id.requestplate_reqnum_info) != null)
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(fujPlatesMaxReq + " " + phrases.getPhrase("lblRequestsLeft"));
                if(Util.isTablet(getActivity())) {
                    if(fujPlatesMaxReq==0) {
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (selectedPlateType == 15)
            {
                ArrayList plateArray = rakplateArray.getPlates();
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, plateArray, 1);
                platesAdapter.setSwipeEnabled(false);
                platesAdapter.setDeleteListener(this);
                swipeListView.setAdapter(platesAdapter);
                if (mView.findViewById(R.id.requestplate_reqnum_info) != null)
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(rakPlatesMaxReq + " " + phrases.getPhrase("lblRequestsLeft"));
                if(Util.isTablet(getActivity())) {
                    if(rakPlatesMaxReq==0) {
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (selectedPlateType == 21) {
                ArrayList plateArray = shjplateArray.getPlates();
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, plateArray, 1);
                platesAdapter.setSwipeEnabled(false);
                platesAdapter.setDeleteListener(this);
                swipeListView.setAdapter(platesAdapter);
                // The shj adapter also gets setIsShjPlates(true); the shj tab click does the same
                // before attaching its adapter.
                platesAdapter.setIsShjPlates(true);
                if (mView.findViewById(R.id.requestplate_reqnum_info) != null)
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(shjPlatesMaxReq + " " + phrases.getPhrase("lblRequestsLeft"));
                if(Util.isTablet(getActivity())) {
                    if(shjPlatesMaxReq==0) {
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (selectedPlateType == 3) {
                // This local mobileArray shadows the field of the same name; this.mobileArray is
                // the listing built above.
                ArrayList mobileArray = this.mobileArray.getMobiles();
                // Mobile numbers use their own adapter and, on tablets, three columns.
                mobileAdapter = new MobileNumberAuctionAdapter<>(mView.getContext(), mobileArray, false, false, true, false, true, true);
                mobileAdapter.setSwipeEnabled(false);
                mobileAdapter.setDeleteListener(this);
                swipeListView.setAdapter(mobileAdapter);
                // Three columns apply only to the mobile tab. The final check of this method
                // leaves the mobile tab out of its two-column reset.
                if (Util.isTablet(getActivity()))
                    swipeListView.setNumColumns(3);
                if (mView.findViewById(R.id.requestplate_reqnum_info) != null)
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(mobileMaxReq + " " + phrases.getPhrase("lblRequestsLeft"));
                if(Util.isTablet(getActivity())) {
                    if(mobileMaxReq==0) {
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Runs after every branch, including add and remove results, so plate tabs on tablets are
        // set back to two columns.
        if (Util.isTablet(getActivity()) && selectedPlateType != 3) {
            swipeListView.setNumColumns(2);
        }
    }

    /**
     * Loads the wish list each time the fragment resumes, so returning from another screen shows
     * fresh data. The response goes through the default branch of onAPIResponse, which dismisses
     * the loading dialog shown here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Consts.CURRENT_SELECTED_MYACCOUNT_ITEM is set to 107 on every resume.
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = 107;
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> params = new HashMap<String, String>();
        // setUserData fills the parameters for the load. The add and remove calls put authtoken
        // themselves instead.
        setUserData(params);
        placeRequest("account/wishlist", WishListVO.class, params, false);
        ((WishListActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblWishlist"));
        // The screen view is reported with the phrase fetched by getPhrase("lblWishlist", 0), not
        // the one shown in the title.
        sendGAViewScreen(phrases.getPhrase("lblWishlist", 0));
    }

    /**
     * Handles tab switches and the request button, telling them apart by view id. Tab clicks
     * rebuild the adapter from the listing cached by the last response, restyle the titles and, on
     * tablets, swap the input frame and request panel. Tab clicks place no request.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab branch first disables every title and clears its compound drawables. It then
        // enables the chosen title and, on phones, gives it the red divider.
        if (id == R.id.wishlist_adplates_layout) {
                reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
                adPlatesBtn.setEnabled(true);    uaqPlatesBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);
                adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // selectedPlateType changes here, before the request button or the next response
                // reads it.
                selectedPlateType = 1;
                AuctionNode auctionNode = new AuctionNode(selectedPlateType);
                auctionNode.setAuctionNature(AuctionNode.AuctionNature.WISHLIST);
                ArrayList plateArray = adplateArray.getPlates();
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, plateArray, 1);
                // Tab clicks call setEditMode on the new adapter; the response path builds its
                // adapters without this call.
                platesAdapter.setEditMode(isEditMode);
                platesAdapter.setSwipeEnabled(false);
                platesAdapter.setDeleteListener(this);;
                swipeListView.setAdapter(platesAdapter);
                if (Util.isTablet(getActivity())) {
                    swipeListView.setNumColumns(2);
                    // Tablet styling marks the chosen container selected. The panel texts are then
                    // reset to the plate wording, because the mobile tab replaces them with its
                    // own.
                    adPlatesBtn.setEnabled(true);adPlatesTab.setSelected(true);
                    uaqPlatesTab.setSelected(false); uaqPlatesBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);fujPlatesTab.setSelected(false); rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
                    mobileBtn.setEnabled(false);
                    mobileTab.setSelected(false);
                    // txtPlateNumber is retargeted to the visible frame's field, so the request
                    // button reads this tab's input.
                    txtPlateNumber = (EditText) mView.findViewById(R.id.txtAdPlateNumber);
                    ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(adPlatesMaxReq + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
                    // After these calls only the ad input frame is visible.
                    uaqplateLayout.setVisibility(View.GONE);
                    adplateLayout.setVisibility(View.VISIBLE);
                    mobileLayout.setVisibility(View.GONE);
                    fujLayout.setVisibility(View.GONE);
                    rakLayout.setVisibility(View.GONE);
                    shjLayout.setVisibility(View.GONE);
                    ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
                    ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween") + ")");
                    ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
                    // Panel visibility uses the allowance cached from the last response.
                    if(adPlatesMaxReq==0){
                        bottomLyt.setVisibility(View.GONE);
                    }
                    else{
                        bottomLyt.setVisibility(View.VISIBLE);
                    }
                } else {
                    adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);
                }
                // Redraws the list from the adapter that was just attached.
                platesAdapter.notifyDataSetChanged();
        } else if (id == R.id.wishlist_uaqplates_layout) {
                reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
                // This branch and the tab branches after it catch any exception and ignore it, so
                // a failure there produces no message.
                try {
                    adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(true);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);
                    adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    selectedPlateType = 7;
                    AuctionNode auctionNode1 = new AuctionNode(selectedPlateType);
                    auctionNode1.setAuctionNature(AuctionNode.AuctionNature.WISHLIST);
                    ArrayList plateArray1 = uaqplateArray.getPlates();
                    platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode1, plateArray1, 1);
                    platesAdapter.setEditMode(isEditMode);
                    platesAdapter.setSwipeEnabled(false);
                    platesAdapter.setDeleteListener(this);;
                    swipeListView.setAdapter(platesAdapter);
                    if (Util.isTablet(getActivity())) {
                        adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);
                        uaqPlatesTab.setSelected(true);uaqPlatesBtn.setEnabled(true);
                        fujPlatesBtn.setEnabled(false);fujPlatesTab.setSelected(false);
                        rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);
                        shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
                        mobileBtn.setEnabled(false);mobileTab.setSelected(false);
                        ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(uqPlatesMaxReq + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
                        txtPlateNumber = (EditText) mView.findViewById(R.id.txtPlateNumber);
                        swipeListView.setNumColumns(2);
                        if(selectedPlateType == 1) {
                            uaqplateLayout.setVisibility(View.GONE);
                            adplateLayout.setVisibility(View.VISIBLE);
                            mobileLayout.setVisibility(View.GONE);
                            fujLayout.setVisibility(View.GONE);
                            rakLayout.setVisibility(View.GONE);
                            shjLayout.setVisibility(View.GONE);
                        }
                        else{
                            adplateLayout.setVisibility(View.GONE);
                            uaqplateLayout.setVisibility(View.VISIBLE);
                            mobileLayout.setVisibility(View.GONE);
                            fujLayout.setVisibility(View.GONE);
                            rakLayout.setVisibility(View.GONE);
                            shjLayout.setVisibility(View.GONE);
                        }
                        ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
                        ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" + PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween") + ")");
                        ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates") + ")");
                        if(uqPlatesMaxReq==0) {
                            bottomLyt.setVisibility(View.GONE);
                        }
                        else{
                            bottomLyt.setVisibility(View.VISIBLE);
                        }
                    } else {
                        uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);
                    }
                    platesAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                }
        } else if (id == R.id.wishlist_mobile_layout) {
                    // The label changes to btnRequestNumber before the try, so it is set even if a
                    // later step throws.
                    reqPlateBtn.setText(phrases.getPhrase("btnRequestNumber"));
                    try {
                        adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);mobileBtn.setEnabled(true);
                        adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        selectedPlateType = 3;
                        ArrayList mobileArray = this.mobileArray.getMobiles();
                        // The second flag here is true, where the response path passes false when
                        // it binds the mobile adapter.
                        mobileAdapter = new MobileNumberAuctionAdapter<>(mView.getContext(), mobileArray, false, true, true, false, true, true);
                        mobileAdapter.setDeleteListener(this);
                        mobileAdapter.setEditMode(isEditMode);
                        mobileAdapter.setSwipeEnabled(false);
                        swipeListView.setAdapter(mobileAdapter);
                        if (Util.isTablet(getActivity())) {
                            // Columns are set to 3, then to 2 a few lines below, then to 3 again
                            // after notifyDataSetChanged, so a tablet ends with three mobile
                            // columns.
                            swipeListView.setNumColumns(3);
                            adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);
                            uaqPlatesTab.setSelected(false);uaqPlatesBtn.setEnabled(false);
                            fujPlatesBtn.setEnabled(false);fujPlatesTab.setSelected(false);
                            rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);
                            shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
                            mobileBtn.setEnabled(true);
                            mobileTab.setSelected(true);
                            ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(mobileMaxReq + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
                            ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestanotherMobile"));
                            ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" + PhrasesManager.getInstance().getPhrase("lblEnter7digitno") + ")");
                            ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxNumber") + ")");
                            // The mobile tab swaps the shared info labels to the 7-digit hint and
                            // the number limit, and points the input at txtMobileNumber.
                            reqPlateBtn.setText(phrases.getPhrase("btnRequestNumber"));
                            txtPlateNumber = (EditText) mView.findViewById(R.id.txtMobileNumber);
                            swipeListView.setNumColumns(2);
                            uaqplateLayout.setVisibility(View.GONE);
                            adplateLayout.setVisibility(View.GONE);
                            mobileLayout.setVisibility(View.VISIBLE);
                            fujLayout.setVisibility(View.GONE);
                            rakLayout.setVisibility(View.GONE);
                            shjLayout.setVisibility(View.GONE);
                            if(mobileMaxReq==0){
                                bottomLyt.setVisibility(View.GONE);
                            }
                            else{
                                bottomLyt.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);
                        }
                        mobileAdapter.notifyDataSetChanged();
                        if (Util.isTablet(getActivity())) {
                            swipeListView.setNumColumns(3);
                        }
                    } catch (Exception ex) {
                    }
        } else if (id == R.id.wishlist_fujplates_layout) {
                    // The fuj, rak and shj branches follow the same steps as the ad branch: reset
                    // titles, rebuild from the cached listing, restyle, then redraw.
                    reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
                    try {
                        adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);fujPlatesBtn.setEnabled(true);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);
                        adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        selectedPlateType = 12;
                        AuctionNode auctionNode4 = new AuctionNode(selectedPlateType);
                        auctionNode4.setAuctionNature(AuctionNode.AuctionNature.WISHLIST);
                        ArrayList plateArray4 = fujplateArray.getPlates();
                        platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode4, plateArray4, 1);
                        platesAdapter.setEditMode(isEditMode);
                        platesAdapter.setSwipeEnabled(false);
                        platesAdapter.setDeleteListener(this);;
                        swipeListView.setAdapter(platesAdapter);
                        if (Util.isTablet(getActivity())){
                            adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);
                            uaqPlatesTab.setSelected(false);uaqPlatesBtn.setEnabled(false);
                            fujPlatesBtn.setEnabled(true);fujPlatesTab.setSelected(true);
                            rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);
                            shjPlatesBtn.setEnabled(false);shjPlatesTab.setSelected(false);
                            mobileBtn.setEnabled(false);mobileTab.setSelected(false);
                            ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(fujPlatesMaxReq + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
                            txtPlateNumber = (EditText) mView.findViewById(R.id.txtFujPlateNumber);
                            swipeListView.setNumColumns(2);
                            uaqplateLayout.setVisibility(View.GONE);
                            adplateLayout.setVisibility(View.GONE);
                            mobileLayout.setVisibility(View.GONE);
                            fujLayout.setVisibility(View.VISIBLE);
                            rakLayout.setVisibility(View.GONE);
                            shjLayout.setVisibility(View.GONE);
                            ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
                            ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween")+")");
                            ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates")+")");
                            if(fujPlatesMaxReq==0) {
                                bottomLyt.setVisibility(View.GONE);
                            }
                            else{
                                bottomLyt.setVisibility(View.VISIBLE);
                            }
                         }
                        else {
                            fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);
                        }
                        platesAdapter.notifyDataSetChanged();
                    } catch (Exception ex)
                    {
                    }
        } else if (id == R.id.wishlist_rakplates_layout) {
                    // Rak tab: input txtRakPlateNumber, allowance rakPlatesMaxReq.
                    reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
                    try {
                        adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(true);shjPlatesBtn.setEnabled(false);mobileBtn.setEnabled(false);
                        adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        selectedPlateType = 15;
                        AuctionNode auctionNode4 = new AuctionNode(selectedPlateType);
                        auctionNode4.setAuctionNature(AuctionNode.AuctionNature.WISHLIST);
                        ArrayList plateArray4 = rakplateArray.getPlates();
                        platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode4, plateArray4, 1);
                        platesAdapter.setEditMode(isEditMode);
                        platesAdapter.setSwipeEnabled(false);
                        platesAdapter.setDeleteListener(this);
                        swipeListView.setAdapter(platesAdapter);
                        if (Util.isTablet(getActivity())){
                            adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);
                            uaqPlatesTab.setSelected(false);uaqPlatesBtn.setEnabled(false);
                            fujPlatesBtn.setEnabled(false);fujPlatesTab.setSelected(false);
                            rakPlatesBtn.setEnabled(true);rakPlatesTab.setSelected(true);
                            shjPlatesBtn.setEnabled(false);
                            shjPlatesTab.setSelected(false);
                            mobileBtn.setEnabled(false);
                            mobileTab.setSelected(false);
                            ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(rakPlatesMaxReq + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
                            txtPlateNumber = (EditText) mView.findViewById(R.id.txtRakPlateNumber);
                            swipeListView.setNumColumns(2);
                            uaqplateLayout.setVisibility(View.GONE);
                            adplateLayout.setVisibility(View.GONE);
                            mobileLayout.setVisibility(View.GONE);
                            fujLayout.setVisibility(View.GONE);
                            rakLayout.setVisibility(View.VISIBLE);
                            shjLayout.setVisibility(View.GONE);
                            ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
                            ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween")+")");
                            ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("("+PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates")+")");
                            if(rakPlatesMaxReq==0) {
                                bottomLyt.setVisibility(View.GONE);
                            }
                            else{
                                bottomLyt.setVisibility(View.VISIBLE);
                            }
                    } else
                    {
                        rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);
                    }
                        platesAdapter.notifyDataSetChanged();
                } catch (Exception ex)
                    {
                }
        } else if (id == R.id.wishlist_shjplates_layout) {
                    // Shj tab: input txtShjPlateNumber, allowance shjPlatesMaxReq.
                    reqPlateBtn.setText(phrases.getPhrase("lblRequestPlate"));
                    try {
                        adPlatesBtn.setEnabled(false);uaqPlatesBtn.setEnabled(false);fujPlatesBtn.setEnabled(false);rakPlatesBtn.setEnabled(false);shjPlatesBtn.setEnabled(true);mobileBtn.setEnabled(false);
                        adPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);uaqPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);fujPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);rakPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);mobileBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        selectedPlateType = 21;
                        AuctionNode auctionNode4 = new AuctionNode(selectedPlateType);
                        auctionNode4.setAuctionNature(AuctionNode.AuctionNature.WISHLIST);
                        ArrayList plateArray4 = shjplateArray.getPlates();
                        platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode4, plateArray4, 1);
                        // For the shj tab the flag is set before the adapter is attached to the
                        // list.
                        platesAdapter.setIsShjPlates(true);
                        platesAdapter.setEditMode(isEditMode);
                        platesAdapter.setSwipeEnabled(false);
                        platesAdapter.setDeleteListener(this);
                        swipeListView.setAdapter(platesAdapter);
                        if (Util.isTablet(getActivity())){
                            adPlatesBtn.setEnabled(false);adPlatesTab.setSelected(false);
                            uaqPlatesTab.setSelected(false);uaqPlatesBtn.setEnabled(false);
                            fujPlatesBtn.setEnabled(false);fujPlatesTab.setSelected(false);
                            rakPlatesBtn.setEnabled(false);rakPlatesTab.setSelected(false);
                            shjPlatesBtn.setEnabled(true);shjPlatesTab.setSelected(true);
                            mobileBtn.setEnabled(false);
                            mobileTab.setSelected(false);
                            ((TextView) mView.findViewById(R.id.requestplate_reqnum_info)).setText(shjPlatesMaxReq + " " + PhrasesManager.getInstance().getPhrase("lblRequestsLeft"));
                            txtPlateNumber = (EditText) mView.findViewById(R.id.txtShjPlateNumber);
                        swipeListView.setNumColumns(2);
                        uaqplateLayout.setVisibility(View.GONE);
                        adplateLayout.setVisibility(View.GONE);
                        mobileLayout.setVisibility(View.GONE);
                        fujLayout.setVisibility(View.GONE);
                        rakLayout.setVisibility(View.GONE);
                        shjLayout.setVisibility(View.VISIBLE);
                        ((TextView) mView.findViewById(R.id.requestplate_amt_info)).setText(PhrasesManager.getInstance().getPhrase("lblRequestAnotherPlate"));
                        ((TextView) mView.findViewById(R.id.requestplate_amtmax_info)).setText("(" +PhrasesManager.getInstance().getPhrase("lblEnterANumberBetween")+")");
                        ((TextView) mView.findViewById(R.id.requestplate_maxreq_info)).setText("(" + PhrasesManager.getInstance().getPhrase("lblYouCanRequestMaxPlates")+")");
                        if(shjPlatesMaxReq==0) {
                            bottomLyt.setVisibility(View.GONE);
                        }
                        else{
                            bottomLyt.setVisibility(View.VISIBLE);
                        }
                    } else
                        {
                        shjPlatesBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.divider_tab_red);
                    }
                        platesAdapter.notifyDataSetChanged();
                } catch (Exception ex)
                    {
                }
        } else if (id == R.id.wishlist_request_btn) {
                    try {
                        if (Util.isTablet(getActivity())) {
                            // Mobile input must parse as an int, be exactly 7 characters and be
                            // above 0. "1234567" sends a request; "123" shows errorMinimum7digits;
                            // "0000000" parses to 0 and shows lblEnter7digitno; "12a" throws and
                            // reaches the catch.
                            if(selectedPlateType == 3) {
                                if (txtPlateNumber.getText().toString().length() > 0) {
                                    int num = Integer.parseInt(txtPlateNumber.getText().toString());
                                    if (txtPlateNumber.getText().toString().length() == 7) {
                                        if (num > 0)
                                            requestYourWish();
                                        else
                                            showToast(phrases.getPhrase("lblEnter7digitno"));
                                    } else
                                        showToast(phrases.getPhrase("errorMinimum7digits"));
                                } else
                                    showToast(phrases.getPhrase("lblEnter7digitno"));
                            }
                            // Plate input must not start with '0' and must parse to a positive
                            // int. "250" sends a request; "05" shows lblEnterValidNumber; "-5"
                            // passes the first-character check but parses to -5 and shows
                            // lblEnterANumberBetween; an empty field shows msgEnterPlateNumber.
                            if(selectedPlateType == 1 || selectedPlateType == 7 || selectedPlateType == 12 || selectedPlateType == 15 || selectedPlateType ==21 ) {
                                if (txtPlateNumber.getText().toString().length() > 0) {
                                    String str = String.valueOf(txtPlateNumber.getText().toString());
                                    char c = str.charAt(0);
                                    if (c != '0') {
                                        int num = Integer.parseInt(txtPlateNumber.getText().toString());
                                        if (num > 0)
                                            requestYourWish();
                                        else
                                            showToast(phrases.getPhrase("lblEnterANumberBetween"));
                                    } else
                                        showToast(phrases.getPhrase("lblEnterValidNumber"));
                                }
                                else{
                                    showToast(phrases.getPhrase("msgEnterPlateNumber"));
                                }
                            }
                        } else {
                            // The phone path reads the allowance from listData rather than from
                            // the cached Integer fields. An unknown tab code leaves reqLeft at -1,
                            // and the dialog does not open.
                            reqLeft = -1;
                            if (selectedPlateType == 1)
                                reqLeft = listData.getAdPlatesMaxRequest();
                            else if (selectedPlateType == 7)
                                reqLeft = listData.getUqPlatesMaxRequest();
                            else if (selectedPlateType == 3)
                                reqLeft = listData.getMobileMaxRequest();
                            else if (selectedPlateType == 12)
                                reqLeft = listData.getFujPlatesMaxRequest();
                            else if (selectedPlateType == 15)
                                reqLeft = listData.getRakPlatesMaxRequest();
                            else if (selectedPlateType == 21)
                                reqLeft = listData.getShjPlatesMaxRequest();
                            // Only a positive allowance opens the dialog. For example, 0 left
                            // shows the lblYouCanRequestMaxPlates toast instead.
                            if (reqLeft > 0) {
                                // The dialog receives the tab code and this fragment as its
                                // callback. The callback's onPlaceRequest, onShowToast and
                                // onShowProgressDialog forward to this fragment's helpers.
                                RequestPlateDialog requestPlateDialog = new RequestPlateDialog(selectedPlateType, this);
                                // Request code 789 and the listener link the dialog back to this
                                // fragment. The allowance travels as a string under "data"; for
                                // example, 3 becomes "3".
                                requestPlateDialog.setTargetFragment(this, 789);
                                requestPlateDialog.setiQDialogListener(this);
                                Bundle bundle = new Bundle();
                                bundle.putString("data", "" + reqLeft);
                                requestPlateDialog.setArguments(bundle);
                                requestPlateDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "REQUEST_PLATE");
                            } else
                                showToast(phrases.getPhrase("lblYouCanRequestMaxPlates"));
                        }
                    } catch (Exception ex) {
                        // Parse failures from either branch land here, such as "12a" or a value
                        // too large for an int like "99999999999". They are logged and the user
                        // is shown an invalid-number toast.
                        Log.i("WishListFragment", ex.toString());
                        // Exceptions other than NumberFormatException are only logged, with no
                        // toast.
                        if (ex instanceof NumberFormatException)
                            showToast(phrases.getPhrase("lblEnterValidNumber"));
                    }
        }
    }

    /**
     * Posts the typed number for the active tab to account/wishlist/add; the add branch of
     * onAPIResponse handles the result. Example: tab 12 with input "345" sends auctiontype "12"
     * and number "345". Only the tablet checks in onClick call it, after the input has passed
     * validation.
     */
    private void requestYourWish() {
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> params = new HashMap<String, String>();
        // The session token is put directly rather than through setUserData.
        params.put("authtoken", SessionManager.getSessionToken(getActivity()));
        params.put("auctiontype", "" + selectedPlateType);
        params.put("number", txtPlateNumber.getText().toString());
        placeRequest("account/wishlist/add", BaseVO.class, params, false);
    }

    /**
     * Covers every apiName, including add and remove. A failed delete therefore also clears the
     * dialog shown by onIQDialogOk.
     */
    @Override
    public void onErrorResponse(VolleyError error, String apiName) {
        super.onErrorResponse(error, apiName);
        // Both the progress dialog and the swipe spinner are stopped on a failed call.
        dismissProgressDialog();
        swipeLayout.setRefreshing(false);
    }

    /**
     * Called by the pull gesture, after a tablet add succeeds and after any remove response. It
     * reloads without showing a progress dialog; the response stops the swipe spinner.
     */
    @Override
    public void onRefresh() {
        HashMap<String, String> params = new HashMap<String, String>();
        setUserData(params);
        placeRequest("account/wishlist", WishListVO.class, params, false);
        isRefresh = true;
    }

    /**
     * Same reload as onRefresh, but it shows the loading dialog first. It runs after a phone add
     * succeeds.
     */
    public void onManualRefresh() {
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> params = new HashMap<String, String>();
        setUserData(params);
        placeRequest("account/wishlist", WishListVO.class, params, false);
        isRefresh = true;
    }

    /**
     * Cancel, close, selection and reset need no action here; only onIQDialogOk acts.
     */
    @Override
    public void onIQDialogCancel(int dialogId, boolean isAutoCancelled) {

    }

    @Override
    public void onIQDialogClose(int dialogId, boolean isFromOk) {

    }

    @Override
    public void onIQDialogOk(int dialogId, Object data) {
        // 112 is the id that onDeleteItem gives the delete confirmation. data is the item id
        // stored with setmDialogData and is sent as text; for example, 42 becomes "42". Other
        // dialog ids are ignored.
        if (dialogId == 112) {
            // Shown with an empty message. The reloaded list response or onErrorResponse dismisses
            // it.
            showProgressDialog("");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("authtoken", SessionManager.getSessionToken(getActivity()));
            params.put("id", data + "");
            placeRequest("account/wishlist/remove", BaseVO.class, params, false);
        }
    }

    @Override
    public void onIQDialogSelection(int dialogId, Object data) {

    }

    @Override
    public void onIQDialogReset(int dialogId, Object data) {

    }

    /**
     * Adapters call this when the user deletes an item. Nothing is removed until the user
     * confirms, which routes to onIQDialogOk with id 112.
     */
    @Override
    public void onDeleteItem(int id) {
        final IQTextMessageDialog dlg = new IQTextMessageDialog();
        dlg.init(112, phrases.getPhrase("lblAreyousureyouwanttodelete"), true, phrases.getPhrase("btnYesPlease"), true, phrases.getPhrase("BtnNo"));
        dlg.setiQDialogListener(this);
        // The item id travels with the dialog, so onIQDialogOk can send it without keeping extra
        // state in this fragment.
        dlg.setmDialogData(id);
        dlg.show(getFragmentManager(), "");
    }

    /**
     * OnRequestDialogCallBack hooks that let RequestPlateDialog use this fragment's toast,
     * progress dialog and request helpers.
     */
    @Override
    public void onShowToast(String msg) {
        showToast(msg);
    }

    @Override
    public void onShowProgressDialog(String msg) {
        showProgressDialog(msg);
    }

    /**
     * Forwards unchanged to placeRequest, so requests made by the dialog go through this
     * fragment's request helper.
     */
    @Override
    public void onPlaceRequest(String url, Class responseClass, HashMap<String, String> params, boolean flag) {
        placeRequest(url, responseClass, params, flag);
    }

}
