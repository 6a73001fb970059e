/*
 * Builds and runs the app's navigation drawer. It holds an expandable list of groups (home,
 * auctions, account, info pages, logout, language), older flat lists of account and auction rows,
 * a login or deposit header and social links. loadData builds the groups and their children from
 * session counts and the auctions in AuctionsManager, and addNewMenu binds them to the adapter and
 * the list listeners. Each drawer slide runs setUpMenu, which restores the highlight from the
 * Consts globals, refreshes badge counts, adds or removes the logout and account groups for the
 * session, and redraws the deposit gauges. A tap stores a Runnable in mPendingRunnable and closes
 * the drawer, and onDrawerClosed posts it, so navigation starts only after the drawer has shut.
 */
package com.ea.arabianauction.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.AuctionListingActivity;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.ContactUsActivity;
import com.ea.arabianauction.activity.FaqHelpActivity;
import com.ea.arabianauction.activity.MainActivity;
import com.ea.arabianauction.activity.MessageListingActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.MyDepositActivity;
import com.ea.arabianauction.activity.RefundActivity;
import com.ea.arabianauction.activity.TermsAndConditionsActivity;
import com.ea.arabianauction.activity.WishListActivity;
import com.ea.arabianauction.adapter.CustomExpandableListAdapter;
import com.ea.arabianauction.dialogs.IQTextMessageDialog;
import com.ea.arabianauction.interfaces.ILocaleDialogListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.PhrasesManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.SharedPrefManager;
import com.ea.arabianauction.modal.AccountDeletion;
import com.ea.arabianauction.modal.Auction;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.MenuChildItem;
import com.ea.arabianauction.modal.MenuGroupItem;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.SemiCircleDrawable;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Besides drawing the menu, it receives the drawer's slide, open and close events and the
 * language-switch callback. It also gets the results of the logout and delete-account requests
 * through the base fragment's onAPIResponse and onErrorResponse.
 */
public class SideMenuFragment extends BaseFragment implements DrawerLayout.DrawerListener, ILocaleDialogListener {


    /**
     * Child ids for account entries. The id of the entry last opened is kept in
     * Consts.CURRENT_SELECTED_MYACCOUNT_ITEM, and setUpMenu matches children against that global
     * to restore the highlight.
     */
    public static final int ACCOUNT_DASHBOARD = 100;
    public static final int ACCOUNT_MYBIDS = 101;
    public static final int ACCOUNT_WATCHLIST = 102;
    public static final int ACCOUNT_CHECKOUT = 103;
    public static final int ACCOUNT_RESULTS = 104;
    public static final int ACCOUNT_BIDDINGLIMIT_MYDEPOSIT = 105;
    public static final int ACCOUNT_REFUND = 106;
    public static final int ACCOUNT_WISHLIST = 107;
    public static final int ACCOUNT_COMMUNICATIONS = 108;
    public static final int ACCOUNT_MESSAGES = 109;
    public static final int ACCOUNT_PURCHASES = 111;
    public static final int ACCOUNT_MY_CART = 112;
    public static final int ACCOUNT_DELETE_ACCOUNT = 114;
    public static final int ACCOUNT_LOGOUT = 110;
    /**
     * Group ids for the expandable list headers. Consts.CURRENT_SELECTED_MYACCOUNT_ITEM can hold
     * one of these or an ACCOUNT_ value, and setUpMenu compares it with both group and child ids.
     * The 1010 to 1019 range must therefore stay clear of the 100 to 114 account range.
     */
    private static final int TAG_HOME = 1010;
    private static final int TAG_MY_ACCOUNT = 1011;
    private static final int TAG_AUCTION = 1012;
    private static final int TAG_ABOUT_US = 1013;
    private static final int TAG_CONTACT_US = 1014;
    private static final int TAG_HELP = 1015;
    private static final int TAG_LOGOUT = 1016;
    private static final int TAG_SHARE = 1017;
    private static final int TAG_TERMS_CONDITION = 1018;
    private static final int TAG_CART = 1019;

    /**
     * These flags record which info screen was last opened from the menu. A second tap on the same
     * entry does not start that activity again, and setUpMenu uses the flags to highlight the
     * matching group. They are static, so every instance of this fragment reads and writes the
     * same values.
     */
    public static boolean isContactUsSelected = false;
    public static boolean isAboutUsSelected = false;
    public static boolean isHelpFaqSelected = false;
    public static boolean isShareSelected = false;
    public static boolean isTermsConditionSelected = false;
    /**
     * expandableListTitle holds the groups in display order. expandableListDetail maps each group
     * to its children, and loadData fills both.
     */
    CustomExpandableListAdapter expandableListAdapter;
    ExpandableListView expandableListView;
    List<MenuGroupItem> expandableListTitle;
    HashMap<MenuGroupItem, List<MenuChildItem>> expandableListDetail;
    /**
     * mHandler is created in onCreateView. onDrawerClosed uses it to post mPendingRunnable, the
     * navigation step chosen by the last tap.
     */
    private Handler mHandler;
    private Runnable mPendingRunnable;
    private View accItemView;
    private View myAccItemView;
    private TextView loginTime, othersTxt, userNameTv;
    private LinearLayout myAccListLayout, auctionsListLayout, homeLayout;
    private TextView homeTxt, auctionsTxt, aboutUsTxt, contactUsTxt, helpFaqTxt, myAccTxt, socialTxt;
    /**
     * Per-instance home flag. Unlike the static flags above, each fragment instance keeps its own
     * value.
     */
    private boolean isHomeSelected = false;
    private ImageView fbTxt, twitterTxt, instaGramTxt, youtubeTxt, googleplusTxt;
    private TextView userLastSeen;
    private TextView userName;
    private SemiCircleDrawable semiCircleDrawableOthers;
    private SemiCircleDrawable semiCircleDrawableProperty;
    private TextView titleTextView, descriptionTextView;
    private PhrasesManager phrases;
    private LinearLayout loginLLyt, depositLLyt;
    private ImageView redCircleOthersImageView, redCirclePropertyImageView;
    private RelativeLayout depositNowLLyt, checkoutLLyt;
    private TextView otherPercentageTextView, otherDepositeTextView, propertyPercentageTextView, propertyDepositeTextView;
    private TextView otherDepositeLimitTextView, propertyDepositeLimitTextView;
    /**
     * Set by setUpMenu to the group and child it found selected on the last pass.
     */
    private MenuChildItem menuChildItemForCurrentView;
    private MenuGroupItem menuGroupItemForCurrentView;
    /**
     * Snapshot of the selection globals, taken 500 ms after the view is created and updated by
     * some header taps in onClick. setUpMenu writes these values back into the globals on every
     * slide.
     */
    public int auctionType, accountType;
    public AuctionNode currentAuctionNode;
    /**
     * These child items are kept in fields so updateItemsCount can change their badge counts in
     * place, without rebuilding the list.
     */
    MenuChildItem bidsMenuChildItem, watchListMenuChildItem, checkoutMenuChildItem, myPurchasesMenuChildItem, myCartMenuChildItem, resultsMenuChildItem, messagesMenuChildItem;
    /**
     * These groups are kept in fields so setUpMenu can remove and re-add them by identity when the
     * session changes, and so updateItemsCount can refresh their totals.
     */
    MenuGroupItem accountGroupItem, logoutGroupItem, auctionGroupItem, shareGroupItem;
    RelativeLayout propertyRLyt;
    List<MenuChildItem> accountList;
    private static int lastGroupExpandedPosition = 0;
    private static int lastChildExpandedPosition = -1;

    /**
     * Set to true just before setUpMenu expands a group from code. The next onGroupExpand then
     * skips navigation and clears the flag, so only that one expansion is treated as not being a
     * tap.
     */
    boolean manuallyExpand;

    /**
     * Phrase keys of the flat account rows, in order. Each row's tag is its index here, and
     * getAccountItemId turns the key into an ACCOUNT_ id.
     */
    private ArrayList<String> accountItems = new ArrayList<>();

    public SideMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater ll, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs on the main thread, so this handler is bound to the main looper.
        // Pending navigation posted to it runs on the UI thread.
        mHandler = new Handler();
        // The layout is inflated without a parent. mView is the base fragment's root view, and
        // many later methods look widgets up through it.
        mView = ll.inflate(R.layout.new_sidemenu_layout, null);

        // layout_bg is optional in the layout, so the click listener is attached only when the
        // view exists.
        if (mView.findViewById(R.id.layout_bg) != null)
            mView.findViewById(R.id.layout_bg).setOnClickListener(this);

        phrases = PhrasesManager.getInstance();

        loginLLyt = (LinearLayout) mView.findViewById(R.id.loginLLyt);
        depositLLyt = (LinearLayout) mView.findViewById(R.id.depositLLyt);
        depositNowLLyt = (RelativeLayout) mView.findViewById(R.id.depositNowLLyt);
        checkoutLLyt = (RelativeLayout) mView.findViewById(R.id.checkoutLLyt);

        checkoutLLyt.setOnClickListener(this);
        propertyRLyt = (RelativeLayout) mView.findViewById(R.id.propertyRLyt);
        // The auctions data may not be loaded yet when the view is built. Any exception here is
        // caught, and the property gauge keeps the visibility the layout gives it.
        try {
            if (AuctionsManager.getInstance().getAuctionsVO().isIncludePropertyLimit()) {
                propertyRLyt.setVisibility(View.VISIBLE);
            } else
                propertyRLyt.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        redCircleOthersImageView = (ImageView) mView.findViewById(R.id.redCircleOthersImageView);
        redCirclePropertyImageView = (ImageView) mView.findViewById(R.id.redCirclePropertyImageView);

        otherPercentageTextView = (TextView) mView.findViewById(R.id.otherPercentageTextView);
        otherDepositeTextView = (TextView) mView.findViewById(R.id.otherDepositeTextView);
        propertyPercentageTextView = (TextView) mView.findViewById(R.id.propertyPercentageTextView);
        propertyDepositeTextView = (TextView) mView.findViewById(R.id.propertyDepositeTextView);
        otherDepositeLimitTextView = (TextView) mView.findViewById(R.id.otherDepositeLimitTextView);
        propertyDepositeLimitTextView = (TextView) mView.findViewById(R.id.propertyDepositeLimitTextView);
        // One gauge drawable each for the others limit and the property limit. setUpMenu later
        // sets their colour and sweep angle from the session limits.
        semiCircleDrawableOthers = new SemiCircleDrawable(getResources().getColor(R.color.ea_red), SemiCircleDrawable.Direction.LEFT, 0, Util.isTablet(getActivity()));
        semiCircleDrawableProperty = new SemiCircleDrawable(getResources().getColor(R.color.ea_red), SemiCircleDrawable.Direction.LEFT, 0, Util.isTablet(getActivity()));


        redCircleOthersImageView.setBackground(semiCircleDrawableOthers);
        redCirclePropertyImageView.setBackground(semiCircleDrawableProperty);

        mView.findViewById(R.id.redCircleOthersImageView).setOnClickListener(this);
        mView.findViewById(R.id.redCirclePropertyImageView).setOnClickListener(this);
        mView.findViewById(R.id.loginTabLLyt).setOnClickListener(this);
        mView.findViewById(R.id.signupTabLLyt).setOnClickListener(this);
        mView.findViewById(R.id.depositNowImageView).setOnClickListener(this);


        titleTextView = (TextView) mView.findViewById(R.id.titleTextView);
        descriptionTextView = (TextView) mView.findViewById(R.id.descriptionTextView);

        auctionsListLayout = (LinearLayout) mView.findViewById(R.id.menu_auctions_listlayout);
        loginTime = (TextView) mView.findViewById(R.id.menu_lastloggedin_time);
        mView.findViewById(R.id.menu_userinfo_layout).setOnClickListener(this);
        homeLayout = (LinearLayout) mView.findViewById(R.id.sidemenu_home_layout);
        homeTxt = (TextView) mView.findViewById(R.id.sidemenu_home_txt);
        auctionsTxt = (TextView) mView.findViewById(R.id.sidemenu_auctions_txt);
        othersTxt = (TextView) mView.findViewById(R.id.sidemenu_others_txt);
        aboutUsTxt = (TextView) mView.findViewById(R.id.sidemenu_aboutus_txt);
        aboutUsTxt.setOnClickListener(this);
        contactUsTxt = (TextView) mView.findViewById(R.id.sidemenu_contactus_txt);
        contactUsTxt.setOnClickListener(this);
        helpFaqTxt = (TextView) mView.findViewById(R.id.sidemenu_helpfaq_txt);
        helpFaqTxt.setOnClickListener(this);
        socialTxt = (TextView) mView.findViewById(R.id.sidemenu_social_txt);

        fbTxt = (ImageView) mView.findViewById(R.id.fbImageView);
        fbTxt.setOnClickListener(this);
        twitterTxt = (ImageView) mView.findViewById(R.id.twitterImageView);
        twitterTxt.setOnClickListener(this);
        instaGramTxt = (ImageView) mView.findViewById(R.id.instagramImageView);
        instaGramTxt.setOnClickListener(this);
        youtubeTxt = (ImageView) mView.findViewById(R.id.youtubeImageView);
        youtubeTxt.setOnClickListener(this);
        googleplusTxt = (ImageView) mView.findViewById(R.id.googleplusImageView);
        googleplusTxt.setOnClickListener(this);
        myAccTxt = (TextView) mView.findViewById(R.id.sidemenu_myacc_txt);

        myAccListLayout = (LinearLayout) mView.findViewById(R.id.menu_myacc_listview);
        // Must run before the row loop below, which reads accountItems. It only appends, so a
        // second call would duplicate every entry.
        setAccountItems();

        homeLayout = (LinearLayout) mView.findViewById(R.id.sidemenu_home_layout);
        homeLayout.setOnClickListener(this);
        userNameTv = (TextView) mView.findViewById(R.id.menu_username);

        addAuctionItems();

        // Builds one flat row per account key. Tagging each row with its index lets the click
        // listener, doLocalization and the selection helpers find it again through
        // findViewWithTag.
        for (int i = 0; i < accountItems.size(); i++) {
            accItemView = ll.inflate(R.layout.sidemenu_list_item, null);
            String phrase;

            if (accountItems.get(i).equals("lblWatchlist")) {
                ((TextView) accItemView.findViewById(R.id.sidemenu_listitem_txt)).setText(phrases.getPhrase("lblWatchlist"));
            } else if (accountItems.get(i).equals("btnMyBids")) {
                phrase = phrases.getPhrase("btnMyBids");
                (((TextView) accItemView.findViewById(R.id.sidemenu_listitem_txt))).setText(phrase);
            } else if (accountItems.get(i).equals("lblWon")) {
                // In this first build, the won label always shows the count in parentheses, even
                // when it is 0. doLocalization later rewrites it and adds the count only when it
                // is above 0.
                phrase = phrases.getPhrase("lblWon") + " (" + SessionManager.getWonCount(getActivity()) + ")";
                (((TextView) accItemView.findViewById(R.id.sidemenu_listitem_txt))).setText(phrase);
            } else {
                ((TextView) accItemView.findViewById(R.id.sidemenu_listitem_txt)).setText(phrases.getPhrase(accountItems.get(i)));
            }

            accItemView.setTag(i); // Add a tag to recognize which button was clicked (when click occurs)
            accItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the index into accountItems, and the key there is mapped to an
                    // ACCOUNT_ id. An unknown key gives -1, which matches no case in
                    // onMyAccountItemClick.
                    int position = (Integer) v.getTag();
                    onMyAccountItemClick(getAccountItemId(accountItems.get(position)));

                    v.setSelected(true);
                    v.findViewById(R.id.sidemenu_listitem_txt).setSelected(true);

                    // Picking an account entry clears the auction selection, so the two global
                    // selections are never highlighted at the same time.
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isHomeSelected = false;
                }
            });
            myAccListLayout.addView(accItemView);
        }
        // The flat account list is shown only while a user session is valid.
        myAccListLayout.setVisibility(isValidUser() ? View.VISIBLE : View.GONE);

        // The host must be a BaseSlidingACBActivity whose layout has drawer_layout, or the cast or
        // the lookup fails. setDrawerListener replaces any listener set before, so this fragment
        // then receives all drawer events.
        DrawerLayout drawerLayout = (DrawerLayout) ((BaseSlidingACBActivity) getActivity()).findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerListener(this);
        doLocalization();

        // Builds the expandable menu. It runs after the flat lists and texts are set up, and
        // loadData inside it creates the group and child items that setUpMenu and updateItemsCount
        // use later.
        addNewMenu(mView);

        // Takes a snapshot of the globals 500 ms later, and setUpMenu restores them on each slide.
        // Until then both int fields are 0, so a slide in that window sets
        // CURRENT_SELECTED_AUCTION to 0. It also sets CURRENT_SELECTED_MYACCOUNT_ITEM to 0,
        // because 0 is not -1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                auctionType = Consts.CURRENT_SELECTED_AUCTION;
                accountType = Consts.CURRENT_SELECTED_MYACCOUNT_ITEM;
                currentAuctionNode = Consts.CURRENT_SELECTED_AUCTION_NODE;
            }
        }, 500);

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session or language may have changed while another screen was in front, so the header
        // texts and the flat labels are refreshed each time the fragment resumes.
        updateUserStatus();
        doLocalization();
    }

    /**
     * Marks only the passed group or child as selected and clears every other group and child.
     * Groups that do not match are collapsed, and items are matched by identity. When a child
     * matches, its group is flagged child-selected instead of selected, so the adapter can style
     * the parent. Passing null, null clears and collapses everything.
     */
    private void clearAllSelection(MenuGroupItem groupItem, MenuChildItem childItem) {

        for (int i = 0; i < expandableListTitle.size(); i++) {
            MenuGroupItem group = expandableListTitle.get(i);
            if (groupItem != null && groupItem == group) {
                group.setSelected(true);
            } else {
                expandableListView.collapseGroup(i);
                group.setSelected(false);
                group.setChildSelected(false);
            }
            // All leaf groups share one empty child list, so this inner loop does nothing for
            // them.
            List<MenuChildItem> childList = expandableListDetail.get(group);
            for (MenuChildItem child : childList) {
                if (childItem != null && childItem == child) {
                    child.setSelected(true);
                    group.setChildSelected(true);
                    group.setSelected(false);
                } else {
                    child.setSelected(false);
                }
            }
        }
    }


    /**
     * Wires the expandable list. Group expansion and child clicks both go through
     * handleItemClickEvent, then clearAllSelection, then an adapter refresh. Group expansion also
     * scrolls the tapped group to the top.
     */
    private void addNewMenu(View view) {

        expandableListView = view.findViewById(R.id.expandableListView);

        loadData();

        expandableListAdapter = new CustomExpandableListAdapter(view.getContext(), expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                lastGroupExpandedPosition = groupPosition;
                // An expansion started by setUpMenu's restore must not navigate again, so only
                // expansions made while manuallyExpand is false count as taps.
                if (!manuallyExpand) {
                    MenuGroupItem header = expandableListTitle.get(groupPosition);
                    handleItemClickEvent(header, null);
                    clearAllSelection(header, null);
                    expandableListView.setSelectionFromTop(groupPosition, 0);
                    expandableListAdapter.notifyDataSetChanged();
                }

                // Cleared after every expansion, so the flag covers a single programmatic
                // expandGroup call.
                manuallyExpand = false;
            }
        });


        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                MenuGroupItem header = expandableListTitle.get(groupPosition);
                // When its group collapses, a selected child is no longer visible, so the parent's
                // child-selected styling is dropped.
                header.setChildSelected(false);
                expandableListAdapter.notifyDataSetChanged();
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child position is also its index into expandableListDetail for that group.
                // Returning false leaves the list's own click handling in place.
                lastChildExpandedPosition = childPosition;
                MenuGroupItem header = expandableListTitle.get(groupPosition);
                MenuChildItem child = expandableListDetail.get(header).get(childPosition);
                handleItemClickEvent(header, child);
                clearAllSelection(header, child);
                expandableListAdapter.notifyDataSetChanged();
                return false;
            }
        });


        // Place the group indicator near the end of each row
        DisplayMetrics metrics = new DisplayMetrics();
        // The indicator is placed by pixels measured from the right edge of the screen. For
        // example, with width 1080 and density 3, getPixelFromDips(170) is 510 and
        // getPixelFromDips(10) is 30. The bounds then run from 570 to 1050.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        expandableListView.setIndicatorBoundsRelative(width - getPixelFromDips(170), width - getPixelFromDips(10));
    }

    /**
     * Runs 100 ms later on a Handler bound to the calling thread's looper. The smooth scroll
     * animates toward the flat position, setSelectionFromTop then pins it at the top, and any
     * exception is ignored.
     */
    public void smoothScroll(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    expandableListView.smoothScrollToPositionFromTop(position, 0);
                    expandableListView.setSelectionFromTop(position, 0);
                } catch (Exception e) {
                }
            }
        }, 100);
    }

    /**
     * Refreshes the account badges from the SessionManager counters, then rebuilds the auction
     * children so their counts and entries match the latest auctions data.
     */
    private void updateItemsCount() {

        bidsMenuChildItem.setUpdateCount(SessionManager.getBidsCount(getActivity()));
        watchListMenuChildItem.setUpdateCount(SessionManager.getWatchCount(getActivity()));
        checkoutMenuChildItem.setUpdateCount(SessionManager.getCheckOutCount(getActivity()));
        // The purchases entry takes its badge from the checkout counter, the same one used for
        // checkoutMenuChildItem.
        myPurchasesMenuChildItem.setUpdateCount(SessionManager.getCheckOutCount(getActivity()));
        myCartMenuChildItem.setUpdateCount(SessionManager.getMyCartCount(getActivity()));
        resultsMenuChildItem.setUpdateCount(SessionManager.getWonCount(getActivity()));
        messagesMenuChildItem.setUpdateCount(SessionManager.getmMessagesCount(getActivity()));

        // The account group badge sums six counters. With bids 2, watch 3, checkout 1, won 0,
        // messages 4 and cart 1, the badge shows 11.
        int updateCount = SessionManager.getBidsCount(getActivity()) + SessionManager.getWatchCount(getActivity()) + SessionManager.getCheckOutCount(getActivity()) + SessionManager.getWonCount(getActivity()) + SessionManager.getmMessagesCount(getActivity()) + SessionManager.getMyCartCount(getActivity());
        accountGroupItem.setUpdateCount(updateCount);

        // CHECKOUT Item
        int checkOutcount = SessionManager.getCheckOutCount(getActivity());
        // The checkout header row is hidden on every refresh, but its count text is still set.
        // Values up to 999 show as they are, and 1000 or more show as 999+.
        checkoutLLyt.setVisibility(View.GONE);
        TextView updateCountTxtView = (TextView) mView.findViewById(R.id.updateCountTextView);
        updateCountTxtView.setText((checkOutcount <= 999 ? ("" + checkOutcount) : "999+"));

        // Replaces the auction group's children with a new list. Because the same auctionGroupItem
        // object is the key, put swaps the value, and the child size and badge are updated to
        // match.
        List<MenuChildItem> muchild = new ArrayList<>();
        int auctionCount = 0;
        ArrayList<MenuObject> menuAuctionsObjects = getMenuAuctionsObjects();
        for (int i = 0; i < menuAuctionsObjects.size(); i++) {
            MenuObject mo = menuAuctionsObjects.get(i);
            muchild.add(new MenuChildItem(i, mo.phrase, mo.count, mo.auctionNode));
            auctionCount += mo.count;
        }

        auctionGroupItem.setChildSize(muchild.size());
        expandableListDetail.put(auctionGroupItem, muchild);
        auctionGroupItem.setUpdateCount(auctionCount);

        TextView tvOtherSemiCircleType = (TextView) mView.findViewById(R.id.otherDepositeTypeTextView);
        tvOtherSemiCircleType.setText(phrases.getPhrase("lblDepositOthersTitle"));

        TextView tvPropSemiCircleType = (TextView) mView.findViewById(R.id.propertyDepositeTypeTextView);
        tvPropSemiCircleType.setText(phrases.getPhrase("lblProperties"));

    }

    /**
     * Recomputes the drawer state each time the drawer slides. It first restores the selection
     * snapshot into the globals, then clears every highlight, refreshes counts, and looks for the
     * first group or child matching the flags or globals. It also adjusts the groups for the
     * session, fills the header and gauges, and finally notifies the adapter.
     */
    private void setUpMenu() {


        Consts.CURRENT_SELECTED_AUCTION = auctionType;
        // -1 means no account item in the snapshot, so in that case the global is left as it is.
        // The auction snapshot is written back every time.
        if (accountType != -1)
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = accountType;

        Log.i("loadData: ", "accountTitle: " + auctionType + " : " + accountType);

        RelativeLayout mainRLyt = (RelativeLayout) mView.findViewById(R.id.mainRLyt);
        // CURRENTLANGUAGE 0 lays the drawer out left to right, and any other value lays it out
        // right to left.
        mainRLyt.setLayoutDirection(Consts.CURRENTLANGUAGE == 0 ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);

        if (Consts.CURRENTLANGUAGE == 0) {

            depositLLyt.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            depositLLyt.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // All highlights are cleared and groups collapsed first, so the search below starts from a
        // blank state.
        clearAllSelection(null, null);
        updateItemsCount();

        if (expandableListTitle != null && expandableListDetail != null) {
            boolean isSelectedFound = false;
            // Stops at the first group that is selected itself or that holds a selected child.
            // Groups after it keep the cleared state.
            for (int i = 0; i < expandableListTitle.size(); i++) {
                if (isSelectedFound) {
                    break;
                }

                MenuGroupItem title = expandableListTitle.get(i);
                title.setSelected(false);

                // The info-page and home flags take priority over the globals. A group matching
                // one of them is highlighted and ends the search at once.
                if ((isHomeSelected && title.getGroupId() == TAG_HOME) ||
                        (isAboutUsSelected && title.getGroupId() == TAG_ABOUT_US) ||
                        (isContactUsSelected && title.getGroupId() == TAG_CONTACT_US) ||
                        (isHelpFaqSelected && title.getGroupId() == TAG_HELP) ||
                        (isShareSelected && title.getGroupId() == TAG_SHARE) ||
                        (isTermsConditionSelected && title.getGroupId() == TAG_TERMS_CONDITION)) {
                    title.setSelected(true);
                    menuGroupItemForCurrentView = title;
                    break;
                }

                // Group ids are compared with both globals, because the home, about, contact, help
                // and terms handlers store their group id in CURRENT_SELECTED_MYACCOUNT_ITEM.
                if (title.getGroupId() == Consts.CURRENT_SELECTED_MYACCOUNT_ITEM
                        ||
                        title.getGroupId() == Consts.CURRENT_SELECTED_AUCTION) {
                    title.setSelected(true);
                    menuGroupItemForCurrentView = title;
                    isSelectedFound = true;
                    break;
                } else {
                    // scrollCount counts the children before the match. A match at the third child
                    // gives 2, and that value is turned into a flat list position for smoothScroll.
                    int scrollCount = 0;
                    List<MenuChildItem> childList = expandableListDetail.get(title);
                    for (MenuChildItem child : childList) {
                        String childTitle = child.getTitle();
                        // A child matches when its id equals the account global, or when it has an
                        // auction node equal to the selected node.
                        if (
                                child.getChildId() == Consts.CURRENT_SELECTED_MYACCOUNT_ITEM
                                        ||
                                        (child.getAuctionNode() != null && child.equalsObject(Consts.CURRENT_SELECTED_AUCTION_NODE))
                        ) {
                            child.setSelected(true);
                            title.setChildSelected(true);
                            title.setSelected(false);
                            // Set before expandGroup so the expand listener sees this as a
                            // restore, not a tap, and does not start navigation.
                            manuallyExpand = true;
                            expandableListView.expandGroup(i);
                            menuGroupItemForCurrentView = title;
                            menuChildItemForCurrentView = child;

                            isSelectedFound = true;
                            break;
                        }
                        child.setSelected(false);
                        scrollCount++;
                    }

                    if (isSelectedFound) {
                        // The group and child indexes are packed, then turned into a flat position
                        // that counts the expanded rows above. smoothScroll then moves there.
                        smoothScroll(expandableListView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(i, scrollCount)));
                    }
                }


            }

            // The logout group is removed when there is no session, and appended when there is one
            // and it is missing. On AuctionListingActivity the language group is then moved back
            // to the end. On other hosts logout ends up after it.
            if (!isValidUser() && logoutGroupItem != null) {
                expandableListTitle.remove(logoutGroupItem);
            } else if (logoutGroupItem != null && !expandableListTitle.contains(logoutGroupItem)) {
                if (isValidUser()) {

                    expandableListTitle.add(logoutGroupItem);
                    if (getActivity() instanceof AuctionListingActivity) {

                        expandableListTitle.remove(shareGroupItem);
                        expandableListTitle.add(shareGroupItem);
                    }

                }
            }

            // The account group appears only while logged in. It is inserted at index 1, right
            // after Home, which loadData always places first.
            if (!isValidUser() && accountGroupItem != null) {
                expandableListTitle.remove(accountGroupItem);
            } else if (accountGroupItem != null && !expandableListTitle.contains(accountGroupItem)) {
                expandableListTitle.add(1, accountGroupItem);
            }


            // The header has three states. A guest sees the login and signup tabs. A logged-in
            // user with both remaining limits at 0 sees the deposit-now prompt. Any other
            // logged-in user sees the two gauges.
            long othersLimit=Long.parseLong(SessionManager.getOthersLimit(getActivity()));
            long propertyLimit=Long.parseLong(SessionManager.getPropertyLimit(getActivity()));

            if(!isValidUser()){
                // show login/signup buttons
                loginLLyt.setVisibility(View.VISIBLE);
                depositLLyt.setVisibility(View.GONE);
                depositNowLLyt.setVisibility(View.GONE);
            }else {
                if(othersLimit==0 && propertyLimit==0) {
                    loginLLyt.setVisibility(View.GONE);
                    depositLLyt.setVisibility(View.GONE);
                    depositNowLLyt.setVisibility(View.VISIBLE);
                }else {
                    loginLLyt.setVisibility(View.GONE);
                    depositLLyt.setVisibility(View.VISIBLE);
                    depositNowLLyt.setVisibility(View.GONE);
                }
            }

            TextView tvLoginPhrase = (TextView) mView.findViewById(R.id.loginTextView);
            tvLoginPhrase.setText(phrases.getPhrase("btnLogin"));

            TextView tvSignUpPhrase = (TextView) mView.findViewById(R.id.signupTextView);
            tvSignUpPhrase.setText(phrases.getPhrase("btnSignUp"));

            // Guest texts are set first, and further down a valid session replaces the title with
            // the profile name and the description with the last login.
            titleTextView.setText(phrases.getPhrase("lblWelcomeGuest"));
            descriptionTextView.setText(phrases.getPhrase("lblGuest"));
            otherDepositeLimitTextView.setText("(" + phrases.getPhrase("lblRemainingLimit") + ")");
            propertyDepositeLimitTextView.setText("(" + phrases.getPhrase("lblRemainingLimit") + ")");

            try {
                // Gauge math uses integer division. A remaining 25000 of a total 100000 gives 25
                // percent, a 90 degree sweep and the text 25,000 with US grouping. A remaining or
                // total of 0 draws a full grey circle with 0%. Parse failures are caught and leave
                // the previous values.
                long remainingDepositeLimit = Long.parseLong(SessionManager.getOthersLimit(getActivity()));
                long depositLimit = Long.parseLong(SessionManager.getOtherTotalLimit(getActivity()));
                otherDepositeTextView.setText((remainingDepositeLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(remainingDepositeLimit) : "0") + " " + phrases.getPhrase("lblDinar"));

                if (remainingDepositeLimit > 0 && depositLimit > 0) {
                    // Integer division truncates the percentage. For example, 1 of 3 gives 33
                    // percent, drawn as a 118.8 degree sweep.
                    long percentage = (remainingDepositeLimit * 100) / depositLimit;
                    otherPercentageTextView.setText(percentage + "%");
                    semiCircleDrawableOthers.setColor(getResources().getColor(R.color.ea_red));
                    semiCircleDrawableOthers.setSwipeAngle((float) (percentage * 3.6));
                } else {
                    semiCircleDrawableOthers.setColor(Color.GRAY);
                    semiCircleDrawableOthers.setSwipeAngle((float) 360);
                    otherPercentageTextView.setText("0%");
                }

                remainingDepositeLimit = Long.parseLong(SessionManager.getPropertyLimit(getActivity()));
                depositLimit = Long.parseLong(SessionManager.getPropertyTotalLimit(getActivity()));
                propertyDepositeTextView.setText((remainingDepositeLimit > 0 ? NumberFormat.getNumberInstance(Locale.US).format(remainingDepositeLimit) : "0") + " " + phrases.getPhrase("lblDinar"));
                if (remainingDepositeLimit > 0 && depositLimit > 0) {
                    long percentage = (remainingDepositeLimit * 100) / depositLimit;
                    propertyPercentageTextView.setText(percentage + "%");
                    semiCircleDrawableProperty.setColor(getResources().getColor(R.color.ea_red));
                    semiCircleDrawableProperty.setSwipeAngle((float) (percentage * 3.6));
                } else {
                    semiCircleDrawableProperty.setColor(Color.GRAY);
                    semiCircleDrawableProperty.setSwipeAngle((float) 360);
                    propertyPercentageTextView.setText("0%");
                }
            } catch (Exception e) {

            }

            // Add User Name in title
            if (isValidUser()) {
                try {
                    // Reads the stored profile JSON and shows Profile.name as the title. Any parse
                    // failure is caught, and the guest welcome text stays.
                    JSONObject userProfileJsonObject = new JSONObject(SessionManager.getUserProfileJson(getActivity()));
                    JSONObject profileObject = userProfileJsonObject.getJSONObject("Profile");
                    if (profileObject != null) {
                        String userNameStr = profileObject.getString("name");
                        if (userNameStr != null) {
                            titleTextView.setText(userNameStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // With no stored login time, the just-now phrase is shown. Otherwise the stored
                // text is split on commas, and language 0 shows the part before the first comma
                // while any other language shows the second part.
                if (SessionManager.getSessionLastLoginTime(getActivity()) == null || SessionManager.getSessionLastLoginTime(getActivity()).isEmpty()) {
                    descriptionTextView.setText(phrases.getPhrase("lblLastloggedin") + " " + phrases.getPhrase("lblJustNow"));
                } else {
                    String lastLoggedIn = SessionManager.getSessionLastLoginTime(getActivity());
                    String arrLoggedInTime;
                    if (Consts.CURRENTLANGUAGE == 0) {
                        arrLoggedInTime = lastLoggedIn.split(",")[0];
                    } else {
                        arrLoggedInTime = lastLoggedIn.split(",")[1];
                    }
                    descriptionTextView.setText(phrases.getPhrase("lblLastloggedin") + " " + arrLoggedInTime);

                }

            }
        }

        TextView tvOtherSemiCircleType = (TextView) mView.findViewById(R.id.otherDepositeTypeTextView);
        tvOtherSemiCircleType.setText(phrases.getPhrase("lblDepositOthersTitle"));

        TextView tvPropSemiCircleType = (TextView) mView.findViewById(R.id.propertyDepositeTypeTextView);
        tvPropSemiCircleType.setText(phrases.getPhrase("lblProperties"));


        TextView tvDepositeNowPhrase = (TextView) mView.findViewById(R.id.depositNowTextView);
        tvDepositeNowPhrase.setText(phrases.getPhrase("lblMakeadepositnowandstartbidding"));
        TextView tvDepositeNowButtonPhrase = (TextView) mView.findViewById(R.id.depositNowButtonTextView);
        tvDepositeNowButtonPhrase.setText(phrases.getPhrase("btndepositnow"));


        // Groups and children may have been added, removed or restyled above, so the adapter is
        // told to redraw.
        expandableListAdapter.notifyDataSetChanged();

    }

    /**
     * Formats an amount with US digit grouping. The currency phrase comes first in language 0 and
     * last otherwise, so 1500 becomes the phrase, a space and 1,500 in language 0.
     */
    private String getReadablePrice(int price) {

        if (Consts.CURRENTLANGUAGE == 0)
            return phrases.getPhrase("lblDinar") + " " + NumberFormat.getNumberInstance(Locale.US).format(price);
        else
            return NumberFormat.getNumberInstance(Locale.US).format(price) + " " + phrases.getPhrase("lblDinar");

    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel. For example, 170 dp at density 1.5
     * gives 255.0 plus 0.5, which truncates to 255.
     */
    public int getPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Builds a new child map and group list and assigns both fields. addNewMenu calls it before
     * creating the adapter, and setUpMenu and updateItemsCount later rely on the group and child
     * objects it stores.
     */
    public void loadData() {
        // This local map shadows the field until the assignment near the end, so the field is
        // never seen half-built.
        HashMap<MenuGroupItem, List<MenuChildItem>> expandableListDetail = new HashMap<>();
        List<MenuChildItem> muchild = new ArrayList<>();
        int auctionCount = 0;
        ArrayList<MenuObject> menuAuctionsObjects = getMenuAuctionsObjects();
        for (int i = 0; i < menuAuctionsObjects.size(); i++) {
            MenuObject mo = menuAuctionsObjects.get(i);
            muchild.add(new MenuChildItem(i, mo.phrase, mo.count, mo.auctionNode));
            auctionCount += mo.count;
        }

        // my acc Items

        accountList = new ArrayList<>();
        // Kept in fields so updateItemsCount can refresh their counts. checkoutMenuChildItem is
        // created here but not added to accountList.
        bidsMenuChildItem = new MenuChildItem(ACCOUNT_MYBIDS, "btnMyBids", SessionManager.getBidsCount(getActivity()));
        watchListMenuChildItem = new MenuChildItem(ACCOUNT_WATCHLIST, "lblWatchlist", SessionManager.getWatchCount(getActivity()));
        // Checkout and purchases share the purchases phrase and the checkout counter. They differ
        // only in child id and in which screen handleItemClickEvent opens.
        checkoutMenuChildItem = new MenuChildItem(ACCOUNT_CHECKOUT, "lblPurchases", SessionManager.getCheckOutCount(getActivity()));
        myPurchasesMenuChildItem = new MenuChildItem(ACCOUNT_PURCHASES, "lblPurchases", SessionManager.getCheckOutCount(getActivity()));
        myCartMenuChildItem = new MenuChildItem(ACCOUNT_MY_CART, "lblCart", SessionManager.getMyCartCount(getActivity()));
        resultsMenuChildItem = new MenuChildItem(ACCOUNT_RESULTS, "lblWon", SessionManager.getWonCount(getActivity()));
        messagesMenuChildItem = new MenuChildItem(ACCOUNT_MESSAGES, "btnMessages", SessionManager.getmMessagesCount(getActivity()));

        // The order here is the order of the account children under the account group.
        accountList.add(new MenuChildItem(ACCOUNT_DASHBOARD, "btnDashboard", 0));
        accountList.add(new MenuChildItem(ACCOUNT_BIDDINGLIMIT_MYDEPOSIT, "lblMydepositlimit", 0));
        accountList.add(new MenuChildItem(ACCOUNT_REFUND, "btnDepositRefund", 0));
        accountList.add(watchListMenuChildItem);
        accountList.add(bidsMenuChildItem);
        accountList.add(resultsMenuChildItem);

        try {
            accountList.add(myCartMenuChildItem);
        } catch (Exception e) {

        }

        try {
            accountList.add(myPurchasesMenuChildItem);
        } catch (Exception e) {

        }

        accountList.add(new MenuChildItem(ACCOUNT_WISHLIST, "lblWishlist", 0));
        accountList.add(messagesMenuChildItem);
        accountList.add(new MenuChildItem(ACCOUNT_COMMUNICATIONS, "lblCommunication", 0));

        // The delete entry is added only when the phrases contain showDeleteOption and its value
        // equals 1, ignoring case.
        if (PhrasesManager.getInstance().contains("showDeleteOption") && PhrasesManager.getInstance().getPhrase("showDeleteOption").equalsIgnoreCase("1")) {
            accountList.add(new MenuChildItem(ACCOUNT_DELETE_ACCOUNT, "lblDeleteAccount", 0));
        }


        int updateCount = 0;
        // The same six-counter total that updateItemsCount recomputes for the account group badge.
        updateCount = SessionManager.getBidsCount(getActivity()) + SessionManager.getWatchCount(getActivity()) + SessionManager.getWonCount(getActivity()) + SessionManager.getmMessagesCount(getActivity()) + SessionManager.getCheckOutCount(getActivity()) + SessionManager.getMyCartCount(getActivity());
        MenuGroupItem mi;
        // One empty list is shared as the child list of every leaf group. Nothing adds to it, and
        // clearAllSelection skips over it.
        List<MenuChildItem> homeMuchild = new ArrayList<>();


        mi = new MenuGroupItem(TAG_HOME,
                R.drawable.new_menu_home,
                "btnHome",
                0
        );


        accountGroupItem = new MenuGroupItem(TAG_MY_ACCOUNT,
                R.drawable.new_menu_account,
                "btnMyAccount",
                updateCount);


        auctionGroupItem = new MenuGroupItem(TAG_AUCTION,
                R.drawable.new_menu_bids,
                "lblSideMenuAuctionsTitle",

                auctionCount);


        MenuGroupItem miContact = new MenuGroupItem(TAG_CONTACT_US, R.drawable.new_menu_contact, "lblContactus", 0);
        MenuGroupItem miHELP = new MenuGroupItem(TAG_HELP, R.drawable.new_menu_help, "lblHelpFAQ", 0);
        MenuGroupItem miABOUT = new MenuGroupItem(TAG_ABOUT_US, R.drawable.new_menu_about, "lblaboutus", 0);

        shareGroupItem = new MenuGroupItem(TAG_SHARE, R.drawable.mobile_globe_icon, "btnChangeLanguage", 0);
        MenuGroupItem miTerms = new MenuGroupItem(TAG_TERMS_CONDITION, R.drawable.icon_terms, "btnTermsandConditions", 0);

        logoutGroupItem = new MenuGroupItem(TAG_LOGOUT, R.drawable.new_menu_logout, "lblLogout", 0);

        // The child sizes are stored on the groups. handleItemClickEvent reads getChildSize to
        // decide whether tapping a group closes the drawer.
        accountGroupItem.setChildSize(accountList.size());
        auctionGroupItem.setChildSize(muchild.size());

        expandableListDetail.put(mi, homeMuchild);
        expandableListDetail.put(accountGroupItem, accountList);
        expandableListDetail.put(auctionGroupItem, muchild);


        expandableListDetail.put(miABOUT, homeMuchild);
        expandableListDetail.put(miTerms, homeMuchild);
        expandableListDetail.put(miContact, homeMuchild);
        expandableListDetail.put(miHELP, homeMuchild);
        expandableListDetail.put(logoutGroupItem, homeMuchild);

        expandableListDetail.put(shareGroupItem, homeMuchild);

        this.expandableListDetail = expandableListDetail;

        // Initial order is Home, Auctions, About, Terms, Contact, Help, then Logout when logged
        // in, then the language group. The account group is not added here, and setUpMenu inserts
        // it at index 1 when a session exists.
        expandableListTitle = new ArrayList<MenuGroupItem>();
        expandableListTitle.add(mi);
        expandableListTitle.add(auctionGroupItem);
        expandableListTitle.add(miABOUT);
        expandableListTitle.add(miTerms);
        expandableListTitle.add(miContact);
        expandableListTitle.add(miHELP);
        if (isValidUser())
            expandableListTitle.add(logoutGroupItem);
        expandableListTitle.add(shareGroupItem);


    }

    /**
     * Chooses the action for a tapped group or child and stores it as the pending runnable, which
     * runs from onDrawerClosed. The drawer is closed here only for a child, or for a group without
     * children. Otherwise the runnable waits until a later close, or is replaced by the next tap.
     */
    private void handleItemClickEvent(final MenuGroupItem groupItem, final MenuChildItem childItem) {

        mPendingRunnable = new Runnable() {
            @Override
            public void run() {


                // Account children run only when the child is not already the current account
                // item. Checkout is the exception and always reopens.
                if (groupItem.getGroupId() == TAG_MY_ACCOUNT && childItem != null && (!(childItem.getChildId() == Consts.CURRENT_SELECTED_MYACCOUNT_ITEM) || childItem.getChildId() == ACCOUNT_CHECKOUT)) {

                    // Choosing an account screen clears the auction selection, so the two
                    // highlights do not both show.
                    Consts.CURRENT_SELECTED_AUCTION = -1;

                    switch (childItem.getChildId()) {
                        case ACCOUNT_DASHBOARD:
                            ((BaseSlidingACBActivity) getActivity()).openMyAccountDashBoard();
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_DASHBOARD;
                            break;
                        case ACCOUNT_MYBIDS:
                            ((BaseSlidingACBActivity) getActivity()).openBidsList(-1);
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_MYBIDS;
                            break;
                        case ACCOUNT_WATCHLIST:
                            ((BaseSlidingACBActivity) getActivity()).openWatchingList(-1);
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_WATCHLIST;
                            break;
                        case ACCOUNT_CHECKOUT:
                            ((BaseSlidingACBActivity) getActivity()).openCheckout();
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_CHECKOUT;
                            break;
                        case ACCOUNT_PURCHASES:
                            ((BaseSlidingACBActivity) getActivity()).openPurchases();
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_PURCHASES;
                            break;
                        case ACCOUNT_RESULTS:
                            ((BaseSlidingACBActivity) getActivity()).openMyWonList(-1);
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_RESULTS;
                            break;
                        case ACCOUNT_BIDDINGLIMIT_MYDEPOSIT:
                            // Starts the deposit, refund or wishlist activity only when it is not
                            // already the host. The global is still updated either way.
                            if (!getActivity().getClass().equals(MyDepositActivity.class)) {
                                startActivity(new Intent(getActivity(), MyDepositActivity.class));
                            }
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_BIDDINGLIMIT_MYDEPOSIT;
                            break;
                        case ACCOUNT_MESSAGES:
                            Intent communicationIntent = new Intent(getActivity(), MessageListingActivity.class);
                            startActivity(communicationIntent);
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_MESSAGES;
                            break;
                        case ACCOUNT_REFUND:
                            if (!getActivity().getClass().equals(RefundActivity.class)) {
                                startActivity(new Intent(getActivity(), RefundActivity.class));
                            }
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_REFUND;
                            break;
                        case ACCOUNT_MY_CART:
                            ((BaseSlidingACBActivity) getActivity()).openMyCart();
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_MY_CART;
                            break;
                        case ACCOUNT_WISHLIST:
                            if (!getActivity().getClass().equals(WishListActivity.class)) {
                                startActivity(new Intent(getActivity(), WishListActivity.class));
                            }
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_WISHLIST;
                            break;
                        case ACCOUNT_COMMUNICATIONS:
                            Intent accountDetailsIntent = new Intent(getActivity(), MyAccountActivity.class);
                            accountDetailsIntent.putExtra("ACCOUNT_COMMUNICATION_PREF", true);
                            startActivity(accountDetailsIntent);
                            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_COMMUNICATIONS;
                            break;
                        case ACCOUNT_DELETE_ACCOUNT:
                            // Sends the deletion request. deleteAccountRequest also records the
                            // selection, and onAPIResponse shows the server's message.
                            deleteAccountRequest();
                            break;
                    }
                } else if (groupItem.getGroupId() == TAG_AUCTION && childItem != null && (!childItem.equalsObject(Consts.CURRENT_SELECTED_AUCTION_NODE) || Consts.CURRENT_SELECTED_AUCTION == 0)) {
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
                    // The child id is the index of the entry in getMenuAuctionsObjects, and
                    // handleAuctionEvent receives it as a position into the loaded auctions.
                    int auctionType = childItem.getChildId();
                    MenuObject mo = getMenuAuctionsObjects().get(auctionType);

                    handleAuctionEvent(childItem.getChildId());
                } else if (groupItem.getGroupId() == TAG_HOME) {
                    isContactUsSelected = false;
                    isAboutUsSelected = false;
                    isHelpFaqSelected = false;
                    isShareSelected = false;
                    isTermsConditionSelected = false;
                    isHomeSelected = true;
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = TAG_HOME;
                    ((BaseSlidingACBActivity) getActivity()).openHome();
                    Consts.CURRENT_SELECTED_AUCTION = 0;
                    homeLayout.setSelected(true);
                    changeTextViewSelected(homeTxt);

                    // Flat account rows are found by their Integer index tags, which the row loop
                    // in onCreateView assigned.
                    for (int i = 0; i < accountItems.size(); i++) {
                        TextView accountItemTextView = (TextView) myAccListLayout.findViewWithTag(i).findViewById(R.id.sidemenu_listitem_txt);

                        changeTextViewUnselected(accountItemTextView);
                    }
                    changeTextViewUnselected(contactUsTxt);
                    changeTextViewUnselected(aboutUsTxt);
                    changeTextViewUnselected(helpFaqTxt);
                } else if (groupItem.getGroupId() == TAG_ABOUT_US) {
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = TAG_ABOUT_US;
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isContactUsSelected = false;
                    isHelpFaqSelected = false;
                    isHomeSelected = false;
                    isShareSelected = false;
                    isTermsConditionSelected = false;
                    // About reuses the terms activity with IS_ABOUTUS set to true. It starts only
                    // if About is not already flagged, so a repeat tap only restyles.
                    if (!isAboutUsSelected) {
                        Intent aboutUsIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                        aboutUsIntent.putExtra("IS_ABOUTUS", true);
                        startActivity(aboutUsIntent);
                        isAboutUsSelected = true;
                    }
                    changeTextViewSelected(aboutUsTxt);
                } else if (groupItem.getGroupId() == TAG_CONTACT_US) {
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = TAG_CONTACT_US;
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isHelpFaqSelected = false;
                    isAboutUsSelected = false;
                    isHomeSelected = false;
                    isShareSelected = false;
                    isTermsConditionSelected = false;
                    if (!isContactUsSelected) {
                        Intent contactUsintent = new Intent(getActivity(), ContactUsActivity.class);
                        startActivity(contactUsintent);
                        isContactUsSelected = true;
                    }
                    changeTextViewSelected(contactUsTxt);
                } else if (
                        groupItem.getGroupId() == TAG_HELP) {
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = TAG_HELP;
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isAboutUsSelected = false;
                    isContactUsSelected = false;
                    isHomeSelected = false;
                    isShareSelected = false;
                    isTermsConditionSelected = false;
                    if (!isHelpFaqSelected) {
                        Intent helpFaqintent = new Intent(getActivity(), FaqHelpActivity.class);
                        helpFaqintent.putExtra("IS_FAQ", true);
                        startActivity(helpFaqintent);
                        isHelpFaqSelected = true;
                    }

                    changeTextViewSelected(helpFaqTxt);
                } else if (groupItem.getGroupId() == TAG_SHARE) {

                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isAboutUsSelected = false;
                    isContactUsSelected = false;
                    isHomeSelected = true;
                    isTermsConditionSelected = false;
                    isShareSelected = false;
                    isHelpFaqSelected = false;

                    handleSwitchToLocale();
                } else if (groupItem.getGroupId() == TAG_TERMS_CONDITION) {
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = TAG_TERMS_CONDITION;
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isAboutUsSelected = false;
                    isContactUsSelected = false;
                    isHomeSelected = false;
                    isShareSelected = false;
                    isHelpFaqSelected = false;
                    if (!isTermsConditionSelected) {
                        openTermsConditions();
                        isTermsConditionSelected = true;
                    }
                } else if (groupItem.getGroupId() == TAG_LOGOUT) {
                    // Logout shows progress and sends the session token. onAPIResponse clears the
                    // session on success, and onErrorResponse only hides the progress.
                    showProgressDialog("");
                    HashMap<String, String> urlParamsMap = new HashMap<>();
                    urlParamsMap.put("authtoken", SessionManager.getSessionToken(getActivity()));
                    placeRequest("account/logout", BaseVO.class, urlParamsMap, false);
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_LOGOUT;
                } else if (groupItem.getGroupId() == TAG_SHARE) {
                    Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
                    Consts.CURRENT_SELECTED_AUCTION = -1;
                    isAboutUsSelected = false;
                    isContactUsSelected = false;
                    isHomeSelected = true;
                    isTermsConditionSelected = false;
                    isShareSelected = false;
                    handleSwitchToLocale();
                }

            }
        };

        // A group with children only toggles its expansion here. Its stored runnable runs at the
        // next drawer close.
        if (childItem != null || groupItem.getChildSize() == 0)
            ((BaseSlidingACBActivity) getActivity()).closeDrawer();
    }

    /**
     * Sends the stored session token to the deletion endpoint and marks delete as the current
     * account item. The reply arrives in onAPIResponse.
     */
    private void deleteAccountRequest() {
        showProgressDialog("");
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("authtoken", SessionManager.getSessionToken(getActivity()));
        placeRequest("account/deleteaccount", AccountDeletion.class, urlParamsMap, false);
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_DELETE_ACCOUNT;
    }

    /**
     * Switches language in two steps. A BaseSlidingACBActivity host does the switch itself. Any
     * other host flips CURRENTLANGUAGE between 0 and 1 and saves it as DEFAULT_LANGUAGE. Then,
     * unless the host is MainActivity, MainActivity is started with the clear-top and clear-task
     * flags.
     */
    private void handleSwitchToLocale() {

        if (getActivity() != null && getActivity() instanceof BaseSlidingACBActivity) {
            Log.i("handleSwitchToLocale: ", "1");
            ((BaseSlidingACBActivity) getActivity()).switchLocalization();
        } else {
            Log.i("handleSwitchToLocale: ", "2");
            Consts.CURRENTLANGUAGE = Consts.CURRENTLANGUAGE == 0 ? 1 : 0;
            SharedPrefManager.getInstance().setSharedData("DEFAULT_LANGUAGE", Consts.CURRENTLANGUAGE);
        }

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            Log.i("handleSwitchToLocale: ", "3");

        } else {
            Log.i("handleSwitchToLocale: ", "4");
            Intent mainActivityIntent = new Intent(getActivity(), MainActivity.class);
            mainActivityIntent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivityIntent);
        }

    }

    /**
     * Terms and About share one activity. IS_ABOUTUS set to false selects the terms content.
     */
    private void openTermsConditions() {
        Intent termsConditionIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
        termsConditionIntent.putExtra("IS_ABOUTUS", false);
        startActivity(termsConditionIntent);
    }

    /**
     * Rebuilds the flat auction rows from getMenuAuctionsObjects. Each row is tagged with its
     * index so doLocalization can relabel it.
     */
    public void addAuctionItems() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //---- remove all
        if (auctionsListLayout != null) {
            auctionsListLayout.removeAllViews();
        }
        ArrayList<MenuObject> menuAuctions = getMenuAuctionsObjects();

        for (int i = 0; i < menuAuctions.size(); i++) {
            myAccItemView = inflater.inflate(R.layout.sidemenu_list_item, null);
            TextView tvTitle = (TextView) myAccItemView.findViewById(R.id.sidemenu_listitem_txt);
            MenuObject item = menuAuctions.get(i);

            (tvTitle).setText(phrases.getPhrase(item.phrase));
            myAccItemView.setTag(i); // Add a tag to recognize which button was clicked (when click occurs)

            // A row is highlighted only when the auction global equals its type and the selected
            // node has the same auction nature as the row's node.
            if (Consts.CURRENT_SELECTED_AUCTION == item.type && Consts.CURRENT_SELECTED_AUCTION_NODE != null && Consts.CURRENT_SELECTED_AUCTION_NODE.getAuctionNature() == item.auctionNode.getAuctionNature()) {
                tvTitle.setSelected(true);
                tvTitle.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.ea_red));
                tvTitle.setTextColor(getActivity().getResources().getColor(R.color.white));
            } else {
                tvTitle.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent));
                tvTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
            }

            myAccItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These rows only clear the home flag, and no navigation is started from them.
                    isHomeSelected = false;
                }
            });
            auctionsListLayout.addView(myAccItemView);
        }
    }

    // Runs the action of a my-account list entry once the drawer has closed
    protected void onMyAccountItemClick(final int position) {


        // Logout needs no activated account. For any other entry, an inactive user gets the
        // activation prompt and no action is stored.
        if (position != ACCOUNT_LOGOUT && !validateUserActivation()) {
            return;
        }
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    case ACCOUNT_DASHBOARD:
                        ((BaseSlidingACBActivity) getActivity()).openMyAccountDashBoard();
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_DASHBOARD;
                        break;
                    case ACCOUNT_MYBIDS:
                        ((BaseSlidingACBActivity) getActivity()).openBidsList(-1);
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_MYBIDS;
                        break;
                    case ACCOUNT_WATCHLIST:
                        ((BaseSlidingACBActivity) getActivity()).openWatchingList(-1);
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_WATCHLIST;
                        break;
                    case ACCOUNT_CHECKOUT:
                        ((BaseSlidingACBActivity) getActivity()).openCheckout();
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_CHECKOUT;
                        break;
                    case ACCOUNT_PURCHASES:
                        ((BaseSlidingACBActivity) getActivity()).openPurchases();
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_PURCHASES;
                        break;
                    case ACCOUNT_RESULTS:
                        ((BaseSlidingACBActivity) getActivity()).openMyWonList(-1);
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_RESULTS;
                        break;
                    case ACCOUNT_BIDDINGLIMIT_MYDEPOSIT:
                        if (!getActivity().getClass().equals(MyDepositActivity.class)) {
                            startActivity(new Intent(getActivity(), MyDepositActivity.class));
                        }
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_BIDDINGLIMIT_MYDEPOSIT;
                        break;
                    case ACCOUNT_MESSAGES:
                        Intent communicationIntent = new Intent(getActivity(), MessageListingActivity.class);
                        startActivity(communicationIntent);
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_MESSAGES;
                        break;
                    case ACCOUNT_REFUND:
                        if (!getActivity().getClass().equals(RefundActivity.class)) {
                            startActivity(new Intent(getActivity(), RefundActivity.class));
                        }
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_REFUND;
                        break;
                    case ACCOUNT_MY_CART:
                        ((BaseSlidingACBActivity) getActivity()).openMyCart();
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_MY_CART;
                        break;
                    case ACCOUNT_WISHLIST:
                        if (!getActivity().getClass().equals(WishListActivity.class)) {
                            startActivity(new Intent(getActivity(), WishListActivity.class));
                        }
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_WISHLIST;
                        break;
                    case ACCOUNT_COMMUNICATIONS:
                        Intent accountDetailsIntent = new Intent(getActivity(), MyAccountActivity.class);
                        accountDetailsIntent.putExtra("ACCOUNT_COMMUNICATION_PREF", true);
                        startActivity(accountDetailsIntent);
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_COMMUNICATIONS;
                        break;
                    case ACCOUNT_LOGOUT:
                        showProgressDialog("");
                        HashMap<String, String> urlParamsMap = new HashMap<>();
                        urlParamsMap.put("authtoken", SessionManager.getSessionToken(getActivity()));
                        placeRequest("account/logout", BaseVO.class, urlParamsMap, false);
                        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_LOGOUT;
                        break;
                }
            }
        };
        ((BaseSlidingACBActivity) getActivity()).closeDrawer();
    }

    /**
     * Returns true for an activated user. Otherwise it asks the host to show the activation dialog
     * and returns false, so the caller stops.
     */
    private boolean validateUserActivation() {

        if (SessionManager.isUserActivated(mView.getContext())) {
            // user is activated  . Can proceed
            return true;
        } else {
            ((BaseSlidingACBActivity) getActivity()).promptUserActivationDialog(true);
            return false;
        }

    }

    /**
     * Fills the old header from the session. A valid session shows the account section, the
     * last-login line and the welcome text with the user name. A guest sees the register-or-login
     * text, which becomes clickable and opens login through onClick.
     */
    private void updateUserStatus() {
        if (SessionManager.isUserSessionValid(getActivity())) {
            mView.findViewById(R.id.sidemenu_myacc_layout).setVisibility(View.VISIBLE);
            if (SessionManager.getSessionLastLoginTime(getActivity()) == null || SessionManager.getSessionLastLoginTime(getActivity()).isEmpty()) {
                loginTime.setText(phrases.getPhrase("lblLastloggedin") + " " + phrases.getPhrase("lblJustNow"));
            } else {
                String lastLoggedIn = SessionManager.getSessionLastLoginTime(getActivity());
                String arrLoggedInTime;
                if (Consts.CURRENTLANGUAGE == 0) {
                    // The stored time is split on commas, and language 0 shows the first part
                    // while any other language shows the second.
                    arrLoggedInTime = lastLoggedIn.split(",")[0];
                } else {
                    arrLoggedInTime = lastLoggedIn.split(",")[1];
                }

                loginTime.setText(phrases.getPhrase("lblLastloggedin") + " " + arrLoggedInTime);
            }
            loginTime.setOnClickListener(null);
            userNameTv.setText(phrases.getPhrase("lblWelcomeGuest") + " " + SessionManager.getSessionUserName(getActivity()));
        } else {
            mView.findViewById(R.id.sidemenu_myacc_layout).setVisibility(View.GONE);
            loginTime.setText(phrases.getPhrase("lblPleaseRegisterOrLogin"));
            loginTime.setOnClickListener(this);
            userNameTv.setText(phrases.getPhrase("lblWelcomeGuest"));
        }
    }

    /**
     * The order of these keys is the order of the flat rows and their index tags. Logout is
     * included only if a session exists when the view is built.
     */
    public void setAccountItems() {
        accountItems.add("btnDashboard");
        accountItems.add("btnMyBids");
        accountItems.add("lblWatchlist");
        accountItems.add("lblWon");
        accountItems.add("lblMydepositlimit");
        accountItems.add("btnDepositRefund");
        accountItems.add("lblWishlist");
        accountItems.add("lblCommunication");
        if (isValidUser())
            accountItems.add("lblLogout");
    }

    /**
     * Maps a flat row key to its ACCOUNT_ id. An unknown key returns -1, which matches no case in
     * onMyAccountItemClick.
     */
    private int getAccountItemId(String key) {
        switch (key) {
            case "btnDashboard":
                return ACCOUNT_DASHBOARD;
            case "btnMyBids":
                return ACCOUNT_MYBIDS;
            case "lblWatchlist":
                return ACCOUNT_WATCHLIST;
            case "lblWon":
                return ACCOUNT_RESULTS;
            case "lblMydepositlimit":
                return ACCOUNT_BIDDINGLIMIT_MYDEPOSIT;
            case "btnDepositRefund":
                return ACCOUNT_REFUND;
            case "lblWishlist":
                return ACCOUNT_WISHLIST;
            case "lblCommunication":
                return ACCOUNT_COMMUNICATIONS;
            case "lblLogout":
                return ACCOUNT_LOGOUT;
            default:
                return -1;
        }
    }

    /**
     * Returns an empty list when no auctions are loaded. An exception partway through returns the
     * entries built so far. A non-empty title phrase key from the auction replaces the local
     * phrase. The type 25 entry is appended last when getShowPrevious() is 1, with count 0.
     */
    private ArrayList<MenuObject> getMenuAuctionsObjects() {

        ArrayList<MenuObject> al = new ArrayList<>();

        try {
            if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                return al;
            }

            if (AuctionsManager.getInstance().getAuctionsVO().getAuctions() == null) {
                return al;
            }

            int siz = AuctionsManager.getInstance().getAuctionsVO().getAuctions().size();
            for (int i = 0; i < siz; i++) {
                Auction a = AuctionsManager.getInstance().getAuctionsVO().getAuctions().get(i);
                String title = getAuctionPhrase(a.getType(), a.getAuctionNature());
                if (a.getTitlephraseKey() != null && a.getTitlephraseKey().length() > 0) {
                    title = a.getTitlephraseKey();
                }
                al.add(new MenuObject(a.getType().intValue(), title, a.getCount(), a.getAuctionNode()));
            }

            if (AuctionsManager.getInstance().getAuctionsVO().getShowPrevious() == 1) {
                // This node is built with type 25, the same way handleAuctionEvent builds one for
                // a position past the loaded auctions, so the two match.
                al.add(new MenuObject(25, getAuctionPhrase(25, AuctionNode.AuctionNature.ONLINE), 0, new AuctionNode(25)));
            }
        } catch (Exception exr) {
            exr.printStackTrace();
        }
        return al;
    }

    /**
     * One auction entry in the menu: type, phrase key, count and its node.
     */
    private class MenuObject {
        int type;
        String phrase;
        AuctionNode auctionNode;

        /**
         * This constructor leaves auctionNode null. getMenuAuctionsObjects uses the four-argument
         * form, so every entry it builds has a node.
         */
        public MenuObject(int t, String p, int c) {
            type = t;
            phrase = p;
            count = c;
        }

        public MenuObject(int t, String p, int c, AuctionNode an) {
            type = t;
            phrase = p;
            count = c;
            auctionNode = an;
        }

        int count;
    }

    @Override
    public void onLocaleChanged(boolean isRightLanguage) {
        // Forwards the locale change to the host. Only AuctionListingActivity and MainActivity
        // react, and other hosts are ignored.
        if (getActivity() instanceof AuctionListingActivity) {
            ((AuctionListingActivity) getActivity()).onLocaleChanged(isRightLanguage);
        } else if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateOnLocaleChanged();
        }
    }

    /**
     * Resets every fixed label to the current language. The header starts with guest texts, and
     * updateUserStatus at the end replaces them for a logged-in user.
     */
    @Override
    public void doLocalization() {
        homeTxt.setText(phrases.getPhrase("btnHome"));
        auctionsTxt.setText(phrases.getPhrase("btnAuctions"));
        othersTxt.setText(phrases.getPhrase("lblArabianAuction"));
        aboutUsTxt.setText(phrases.getPhrase("lblaboutus"));
        contactUsTxt.setText(phrases.getPhrase("lblContactus"));
        helpFaqTxt.setText(phrases.getPhrase("lblHelpFAQ"));
        socialTxt.setText(phrases.getPhrase("lblSocial"));
        myAccTxt.setText(phrases.getPhrase("btnMyAccount"));
        loginTime.setText(phrases.getPhrase("lblPleaseRegisterOrLogin"));
        userNameTv.setText(phrases.getPhrase("lblWelcomeGuest"));

        for (int i = 0; i < accountItems.size(); i++) {
            TextView accountItemTextView = (TextView) myAccListLayout.findViewWithTag(i).findViewById(R.id.sidemenu_listitem_txt);
            String phrase;
            if (accountItems.get(i).equals("lblWatchlist")) {
                accountItemTextView.setText(phrases.getPhrase("lblWatchlist"));
            } else if (accountItems.get(i).equals("btnMyBids")) {
                phrase = phrases.getPhrase("btnMyBids");
                // Here the bids and won labels get a count in parentheses only when it is above 0.
                // A count of 0 shows the bare phrase.
                if (SessionManager.getBidsCount(getActivity()) > 0) {
                    phrase = phrase + " (" + SessionManager.getBidsCount(getActivity()) + ")";
                }
                accountItemTextView.setText(phrase);
            } else if (accountItems.get(i).equals("lblWon")) {
                phrase = phrases.getPhrase("lblWon");
                if (SessionManager.getWonCount(getActivity()) > 0) {
                    phrase = phrase + " (" + SessionManager.getWonCount(getActivity()) + ")";
                }
                accountItemTextView.setText(phrase);
            } else {
                accountItemTextView.setText(phrases.getPhrase(accountItems.get(i)));
            }
        }

        ArrayList<MenuObject> menuAuctionsObjects = getMenuAuctionsObjects();
        for (int i = 0; i < menuAuctionsObjects.size(); i++) {
            // Auction rows are found by index tag. If more auctions are loaded now than rows were
            // built, the lookup finds no view and the exception is ignored.
            try {
                ((TextView) auctionsListLayout.findViewWithTag(i).findViewById(R.id.sidemenu_listitem_txt)).setText(phrases.getPhrase(menuAuctionsObjects.get(i).phrase));
            } catch (Exception e) {

            }
        }

        updateUserStatus();
    }

    /**
     * Works only after loadData has filled the group list. It reruns setUpMenu and then sets the
     * layout direction again for the current language.
     */
    public void updateMenuOnLocaleChanged() {
        if (expandableListTitle != null && expandableListTitle.size() > 0) {
            setUpMenu();
            RelativeLayout mainRLyt = (RelativeLayout) mView.findViewById(R.id.mainRLyt);
            mainRLyt.setLayoutDirection(Consts.CURRENTLANGUAGE == 0 ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        }
    }


    /**
     * Clears the account selection and closes the drawer, then opens the node built by the caller.
     */
    private void openAuction(AuctionNode node) {

        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
        AuctionsManager.getInstance().getAuctionsVO()
                .getAuctions();
        ((BaseSlidingACBActivity) getActivity()).closeDrawer();

        ((BaseSlidingACBActivity) getActivity()).openAuction(node.getAuctionType(), node.getEndPointUrl(), node);

    }


    /**
     * Handles header, social and old flat-list taps. Every path that reaches the end closes the
     * drawer. A social tap with no auctions data returns early and leaves the drawer open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.checkoutLLyt) {
            ((BaseSlidingACBActivity) getActivity()).openCheckout();
            Consts.CURRENT_SELECTED_AUCTION = -1;
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_CHECKOUT;
            // Keeps the snapshot in step with the global, so the next setUpMenu restores checkout
            // as the selection.
            accountType = Consts.CURRENT_SELECTED_MYACCOUNT_ITEM;

        } else if (id == R.id.redCircleOthersImageView || id == R.id.depositNowImageView) {
            if (SessionManager.isUserActivated(getActivity())) {
                // The others gauge and the deposit-now button open the deposit screen with
                // AUCTION_TYPE 4, and the property gauge uses 9. An inactive user gets the
                // activation prompt instead, but the deposit item is still recorded as selected.
                startActivity(new Intent(getActivity(), MyDepositActivity.class).putExtra("AUCTION_TYPE", 4));
            } else {
                ((BaseSlidingACBActivity) getActivity()).promptUserActivationDialog(false);
            }
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_BIDDINGLIMIT_MYDEPOSIT;
            accountType = Consts.CURRENT_SELECTED_MYACCOUNT_ITEM;
        } else if (id == R.id.redCirclePropertyImageView) {
            if (SessionManager.isUserActivated(getActivity())) {
                startActivity(new Intent(getActivity(), MyDepositActivity.class).putExtra("AUCTION_TYPE", 9));
            } else {
                ((BaseSlidingACBActivity) getActivity()).promptUserActivationDialog(false);
            }
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = ACCOUNT_BIDDINGLIMIT_MYDEPOSIT;
            accountType = Consts.CURRENT_SELECTED_MYACCOUNT_ITEM;
        } else if (id == R.id.loginTabLLyt) {
            ((BaseSlidingACBActivity) getActivity()).closeDrawer();
            ((BaseSlidingACBActivity) getActivity()).showLogin("LOGIN_VIEW", Util.getTrackingUri("SideMenu", "", ""));
        } else if (id == R.id.signupTabLLyt) {
            ((BaseSlidingACBActivity) getActivity()).closeDrawer();
            ((BaseSlidingACBActivity) getActivity()).showLogin("SIGNUP_VIEW", Util.getTrackingUri("SideMenu", "", ""));
        } else if (id == R.id.menu_userinfo_layout || id == R.id.menu_lastloggedin_time) {
            // For a logged-in user, the header tap only closes the drawer.
            if (!SessionManager.isUserSessionValid(mView.getContext())) {
                ((BaseSlidingACBActivity) getActivity()).showLogin("LOGIN_VIEW", Util.getTrackingUri("SideMenu", "", ""));
                ((BaseSlidingACBActivity) getActivity()).closeDrawer();
            }
        } else if (id == R.id.sidemenu_home_layout) {
            ((BaseSlidingACBActivity) getActivity()).openHome();
            Consts.CURRENT_SELECTED_AUCTION = 0;
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
            isContactUsSelected = false;
            isAboutUsSelected = false;
            isHelpFaqSelected = false;
            isShareSelected = false;
            isTermsConditionSelected = false;
            isHomeSelected = true;
            homeLayout.setSelected(true);
            changeTextViewSelected(homeTxt);

            for (int i = 0; i < accountItems.size(); i++) {
                TextView accountItemTextView = (TextView) myAccListLayout.findViewWithTag(i).findViewById(R.id.sidemenu_listitem_txt);

                changeTextViewUnselected(accountItemTextView);
            }
            changeTextViewUnselected(contactUsTxt);
            changeTextViewUnselected(aboutUsTxt);
            changeTextViewUnselected(helpFaqTxt);

        } else if (id == R.id.fbImageView) {
            // Each social link comes from the auctions data. If that data is missing, the tap is
            // ignored.
            if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                return;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getFacebook())));
            } catch (ActivityNotFoundException e) {
                // nothing can open the link
            }
        } else if (id == R.id.twitterImageView) {
            if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                return;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getTwitter())));
            } catch (ActivityNotFoundException e) {
                // nothing can open the link
            }
            Log.i("Twitter: ", AuctionsManager.getInstance().getAuctionsVO().getSocial().getTwitter());
        } else if (id == R.id.youtubeImageView) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                return;
            }
            intent.setData(Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getYoutube()));
            // When no activity resolves the link with MATCH_DEFAULT_ONLY, a new view intent for
            // the same link is tried instead, and the tap does nothing if that cannot be started
            // either.
            if (isIntentAvailable(getActivity(), intent)) {
                startActivity(intent);
            } else {
                if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getYoutube())));
                } catch (ActivityNotFoundException e) {
                    // nothing can open the link
                }
            }
        } else if (id == R.id.instagramImageView) {
            if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                return;
            }
            Uri uri = Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getInstagram());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the link directly when an app resolves it. Otherwise it tries again with a
            // new view intent and ignores ActivityNotFoundException.
            if (isIntentAvailable(getActivity(), intent)) {
                startActivity(intent);
            } else {
                if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getInstagram())));
                } catch (ActivityNotFoundException e) {
                    // nothing can open the link
                }
            }
        } else if (id == R.id.googleplusImageView) {
            if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                return;
            }
            Uri uri = Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getGoogleplus());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (isIntentAvailable(getActivity(), intent)) {
                startActivity(intent);
            } else {
                if (AuctionsManager.getInstance().getAuctionsVO() == null) {
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AuctionsManager.getInstance().getAuctionsVO().getSocial().getGoogleplus())));
                } catch (ActivityNotFoundException e) {
                    // nothing can open the link
                }
            }
        } else if (id == R.id.sidemenu_aboutus_txt) {
            // This flat About entry clears both globals and starts the screen only if the About
            // flag is not set. It then sets that flag, clears the other info flags and restyles
            // the About text.
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
            Consts.CURRENT_SELECTED_AUCTION = -1;
            if (!isAboutUsSelected) {
                Intent aboutUsIntent = new Intent(getActivity(), TermsAndConditionsActivity.class);
                aboutUsIntent.putExtra("IS_ABOUTUS", true);
                startActivity(aboutUsIntent);
                isAboutUsSelected = true;
            }
            isContactUsSelected = false;
            isHelpFaqSelected = false;
            isTermsConditionSelected = false;
            isShareSelected = false;
            changeTextViewSelected(aboutUsTxt);

        } else if (id == R.id.sidemenu_contactus_txt) {
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
            Consts.CURRENT_SELECTED_AUCTION = -1;

            if (!isContactUsSelected) {
                Intent contactUsintent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(contactUsintent);
                isContactUsSelected = true;
            }

            isHelpFaqSelected = false;
            isAboutUsSelected = false;
            isTermsConditionSelected = false;
            isShareSelected = false;
            changeTextViewSelected(contactUsTxt);

        } else if (id == R.id.sidemenu_helpfaq_txt) {
            Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
            Consts.CURRENT_SELECTED_AUCTION = -1;

            if (!isHelpFaqSelected) {
                Intent helpFaqintent = new Intent(getActivity(), FaqHelpActivity.class);
                helpFaqintent.putExtra("IS_FAQ", true);
                startActivity(helpFaqintent);
                isHelpFaqSelected = true;
            }
            isAboutUsSelected = false;
            isContactUsSelected = false;
            isTermsConditionSelected = false;
            isShareSelected = false;
            changeTextViewSelected(helpFaqTxt);
        }
        ((BaseSlidingACBActivity) getActivity()).closeDrawer();
    }

    /**
     * Asks the PackageManager for activities that accept the intent under the default category. An
     * empty result means nothing can open it.
     */
    private boolean isIntentAvailable(Context ctx, Intent intent) {
        final PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    @Override
    public void onAPIResponse(Object response, String api) {
        super.onAPIResponse(response, api);
        dismissProgressDialog();
        // Logout succeeds when the response carries no error code. Then the session is cleared,
        // the header refreshed and the drawer closed, and the host updates its logged-in state.
        // MainActivity is restarted unless the host is AuctionListingActivity, which instead
        // refreshes its bottom bar.
        if (api.equals("account/logout")) {
            if (((BaseVO) response).getError().getCode() == null) {
                dismissProgressDialog();
                SessionManager.clearUserSession(getActivity());
                updateUserStatus();
                ((BaseSlidingACBActivity) getActivity()).closeDrawer();
                ((BaseSlidingACBActivity) getActivity()).updateUserLoggedInStatus();
                if (!(getActivity() instanceof AuctionListingActivity)) {
                    Intent mainActivityIntent = new Intent(getActivity(), MainActivity.class);
                    mainActivityIntent.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainActivityIntent);
                }
                try {
                    // update bottom logout
                    if (getActivity() instanceof AuctionListingActivity) {
                        ((AuctionListingActivity) getActivity()).updateBottomBar();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else if (api.equals("account/deleteaccount")) {
            AccountDeletion deleteVO = (AccountDeletion) response;
            // Shows the deletion result message in a dialog with an OK button. This fragment is
            // set as the dialog's listener.
            showAlertMsg(deleteVO.getResult().getMessage());
        }
    }

    /**
     * Shows the message in a dialog created with id 100 and an OK button. It is added to the
     * host's support fragment manager.
     */
    private void showAlertMsg(String message) {
        IQTextMessageDialog textAlertDialog = new IQTextMessageDialog();
        textAlertDialog.init(100, message, true, PhrasesManager.getInstance().getPhrase("btnOk"), false, "");
        textAlertDialog.setiQDialogListener(this);
        textAlertDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Public reset for the host. It puts the menu in the home state: auction global 0, no account
     * item, and only home styled as selected in the flat lists.
     */
    public void removeAllSelectedItemsOnHomeSelection() {

        Consts.CURRENT_SELECTED_AUCTION = 0;
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
        isHomeSelected = true;
        isContactUsSelected = false;
        isAboutUsSelected = false;
        isHelpFaqSelected = false;
        isTermsConditionSelected = false;
        isShareSelected = false;
        homeLayout.setSelected(true);
        changeTextViewUnselected(contactUsTxt);
        changeTextViewUnselected(aboutUsTxt);
        changeTextViewUnselected(helpFaqTxt);
        changeTextViewSelected(homeTxt);

        for (int i = 0; i < accountItems.size(); i++) {
            TextView accountItemTextView = (TextView) myAccListLayout.findViewWithTag(i).findViewById(R.id.sidemenu_listitem_txt);

            changeTextViewUnselected(accountItemTextView);
        }

    }

    /**
     * Public reset that clears every selection. Both globals become -1, all info flags are
     * cleared, and every flat row including home is unselected. isHomeSelected is left unchanged.
     */
    public void removeAllSelectedItems() {
        Consts.CURRENT_SELECTED_AUCTION = -1;
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
        isContactUsSelected = false;
        isAboutUsSelected = false;
        isHelpFaqSelected = false;
        isTermsConditionSelected = false;
        isShareSelected = false;
        homeLayout.setSelected(false);
        changeTextViewUnselected(homeTxt);
        changeTextViewUnselected(contactUsTxt);
        changeTextViewUnselected(aboutUsTxt);
        changeTextViewUnselected(helpFaqTxt);

        for (int i = 0; i < accountItems.size(); i++) {
            TextView accountItemTextView = (TextView) myAccListLayout.findViewWithTag(i).findViewById(R.id.sidemenu_listitem_txt);

            changeTextViewUnselected(accountItemTextView);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String api) {
        // On any request failure the progress dialog is dismissed and nothing else changes. After
        // a failed logout the session is kept.
        super.onErrorResponse(error, api);
        dismissProgressDialog();
    }

    /**
     * position is used as an index into the loaded auctions, and the node opened is built from
     * that auction's type and nature; the index after them is the "Previous auction" entry (type
     * 25). The globals are set after openAuction, so they still hold the previous selection while
     * it runs.
     */
    public void handleAuctionEvent(int position) {
        List<Auction> auctions = AuctionsManager.getInstance().getAuctionsVO().getAuctions();
        Auction a = position < auctions.size() ? auctions.get(position) : null;
        boolean hasOnline = false;
        boolean hasPhysical = false;

        if (a != null && a.getOnline() != null && a.getOnline().getCount().intValue() > 0) {
            hasOnline = true;
        }
        if (!hasOnline && a != null && a.getPhysical() != null &&
                a.getPhysical().getCount().intValue() > 0) {
            hasPhysical = true;
        }

        // A position past the end of the loaded list opens the Previous auction node, type 25. Any
        // other position builds a node from that auction's type and nature.
        AuctionNode aNode = a == null ? new AuctionNode(25) : new AuctionNode(a.getType().intValue(), a.getAuctionNature());

        openAuction(aNode);

        // set auction
        if (a == null) {
            Consts.CURRENT_SELECTED_AUCTION = 25;
            Consts.CURRENT_SELECTED_AUCTION_NODE = aNode;
        } else {
            Consts.CURRENT_SELECTED_AUCTION = a.getType();
            Consts.CURRENT_SELECTED_AUCTION_NODE = aNode;
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onDrawerClosed(View arg0) {
        // Runs the stored action once, then clears it, so a later close without a new tap does
        // nothing.
        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
            mPendingRunnable = null;
        }
    }

    @Override
    public void onDrawerOpened(View arg0) {
        // Opening the drawer refreshes all labels, so they follow the latest language and session.
        doLocalization();
    }

    @Override
    public void onDrawerSlide(View arg0, float arg1) {
        // Runs the full setUpMenu for every slide event, so it runs many times during one drag. On
        // MainActivity the list is also scrolled back to the top each time.
        setUpMenu();

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            expandableListView.smoothScrollToPositionFromTop(0, 0);
            expandableListView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * Restores the unselected style: transparent background, black text and the selected flag
     * cleared. invalidate then forces a redraw.
     */
    private void changeTextViewUnselected(TextView tv) {
        tv.setSelected(false);
        tv.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.transparent));
        tv.setTextColor(getActivity().getResources().getColor(R.color.black));
        tv.invalidate();
    }

    /**
     * Applies the selected style: red background, white text and the selected flag set. The flat
     * rows use it to show the current entry.
     */
    private void changeTextViewSelected(TextView tv) {
        tv.setSelected(true);
        tv.setBackgroundDrawable(getActivity().getResources().getDrawable(R.color.ea_red));
        tv.setTextColor(getActivity().getResources().getColor(R.color.white));
        tv.invalidate();
    }

    /**
     * Maps an auction type to a phrase key. Types 1 and 21 take their key from Util based on the
     * nature, and any unknown type returns an empty key. An auction's own title key replaces this
     * when it is not empty.
     */
    private String getAuctionPhrase(Integer type, AuctionNode.AuctionNature nature) {
        switch (type) {
            case 5:
                return "lblGeneral";
            case 4:
                return "lblVehiclesandMachinery";
            case 3:
                return "lblEtisalatMobileNo";
            case 7:
                return "lblUAQPlates";
            case 12:
                return "lblFujPlates";
            case 15:
                return "lblRakPlates";
            case 500:
                return "lblProperty";
            case 8:
                return "lblAbuDhabiProperty";
            case 9:
                return "lblHomeEmiratesProperty";
            case 19:
                return "lblSpecial";
            case 25:
                return "lblPreviousAuction";
            case 1:
            case 21:
                return Util.bahrainTitlePhrase(nature);

            default:
                return "";
        }
    }

    /**
     * True only while SessionManager reports a valid user session for the host activity.
     */
    private boolean isValidUser() {
        if (SessionManager.isUserSessionValid(getActivity()))
            return true;

        return false;
    }
}
