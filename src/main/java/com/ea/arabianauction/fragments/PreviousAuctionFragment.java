package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.FilterOptionsActivity;
import com.ea.arabianauction.activity.PreviousAuctionActivity;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.adapter.ADPlatesAuctionAdapter;
import com.ea.arabianauction.adapter.AuctionListingAdapter;
import com.ea.arabianauction.adapter.MobileNumberAuctionAdapter;
import com.ea.arabianauction.adapter.TabletCarSmallGridAdapter;
import com.ea.arabianauction.interfaces.ScrollState;
import com.ea.arabianauction.listener.MListViewStateListener;
import com.ea.arabianauction.listener.ObservableScrollViewCallbacks;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.util.ActivityLifeCycleHandler;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.BaseSwipeListViewListener;
import com.ea.arabianauction.view.EASwipeableQuickReturnListView;
import com.ea.arabianauction.view.SwipeListView;
import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Implements the click, refresh, observable-scroll and list-state callbacks so the swipe list can
 * report scroll offsets and up/down gestures straight to this fragment.
 */
public class PreviousAuctionFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, MListViewStateListener {
    /**
     * Largest change in the list's scroll Y between two 500 ms checks in onScrollChanged that
     * still counts as settled; a change of 10 or more keeps the bars hidden.
     */
    public static final int MIN_SCROLL_DIFF_TO_CLOSE_FULL_MODE = 10;
    /**
     * The scroll Y must be below this value, meaning the list is pulled past its top, before
     * onScrollChanged restores the hidden bars.
     */
    public static final int VALID_SCROLL_TOP_MARGIN = -50;
    public static final int POST_DELAY = 400;
    /**
     * Column counts for list and grid layouts; onCreateView raises them to 2 and 5 on tablets.
     */
    int defaultColoumns = 1;
    int defaultGridColoumns = 2;
    boolean defaultIsGrid = false;
    ActionBar actionBar;
    private TranslateAnimation animTop;
    private TranslateAnimation animbottom;
    private FrameLayout mQuickReturnViewBottom;
    private FrameLayout mQuickReturnViewTop;
    private FrameLayout mQuickReturnViewTopPhysical;
    private View includeList;
    /**
     * The single list view used for both list and grid modes; its column count and swipe mode are
     * switched by switchToListView and switchToGridView.
     */
    private EASwipeableQuickReturnListView swipeListView;
    /**
     * Heights in pixels of the quick-return bars, refreshed by the global layout listener and used
     * as the slide distance of the hide and show animations.
     */
    private int mQuickReturnHeightBottom;
    private int mQuickReturnHeightTop;
    private int mQuickReturnHeightTopPhysical;
    private int listType = 1;
    private int mScrollYBottom;
    private int mScrollYTop;
    private int mScrollYTopPhysical;
    boolean isScrollListenerSet = false;
    private Picasso picasso;
    private boolean toUpdateData = false;
    private int mState = 0;
    private int mMinRawYBottom = 0;
    private int mMinRawYTop = 0;
    private int mMinRawYTopPhysical = 0;
    private static final int STATE_ONSCREEN = 0;
    private static final int STATE_OFFSCREEN = 1;
    private static final int STATE_RETURNING = 10;
    boolean actionBarShown = true;
    /**
     * Action bar height in pixels, read from the theme's actionBarSize attribute in onCreateView.
     */
    private float mActionBarHeight;
    private ImageView searchBarCancelimg;
    private AuctionNode auctionNode;
    /**
     * Item count of the last non-ticker reply; checkNoDataFound puts it back to -1 when the list
     * turns out empty.
     */
    private Integer listDataCount = -1;
    private boolean isSearchApplied;
    private RelativeLayout sortingLayout;
    private boolean isFilterApplied;
    private boolean isSortApplied;
    private boolean isFirstCall;
    private AdPhysicalLocationFragment adPhysicalPlatesFragment;
    private int auctionType;
    /**
     * Padding values are in dp and pass through Util.dipToPixels before use; on tablets topPadding
     * and physicalBarHeight become 0, so the list starts at the top with no header offset.
     */
    private int physicalBarHeight = 210;
    private int topPadding = 96;
    private int bottomPadding = 75;
    protected int secondsGone = 0;
    int mfirstVisibleItem = 0;
    /**
     * Lets onScrollChanged keep only one delayed settle check pending; the posted runnable sets it
     * back to true when it runs.
     */
    boolean checkFullMode = true;
    Handler handler;
    private SwipeRefreshLayout refreshLayout;
    /**
     * listData is the listing shown and published to AuctionsManager; tempListData holds the
     * candidate picked from a reply before it is promoted to listData on non-ticker calls.
     */
    private ListingDataVO listData, testListData, tempListData;
    private AuctionListingAdapter adapter;
    private ImageView scrollToTopBtn;
    private String auctionAPIMethod;
    private LinearLayout searchbarLayout;
    /**
     * isTickerCall marks the request in flight as a quiet background refresh, isdetailScreenOpened
     * marks a return from a child screen, and isReset keeps updateListingData from setting the
     * filter flag.
     */
    private boolean toUpdateTime, isTickerCall, isdetailScreenOpened, isReset;
    private boolean isShowPrevious;
    private String tickerValue;
    private Integer refreshIntervalValue;
    private SearchFilterFragment searchFilterFrag;
    private LinearLayout prevMsgLayout;
    private TextView prevMsgTxt;
    private TextView noDataTxt;
    private LinearLayout noInternetLayout;
    private BaseSwipeListViewListener mBaseSwipeListViewListener;
    /**
     * Scroll Y recorded at the end of the previous settle check, compared against the current
     * value to detect a settled list.
     */
    int previousScrollY;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_auctionlisting, null);
        Consts.CURRENT_SELECTED_AUCTION = 25;

        // Tablets show the message header and move the list below it by swapping the list's BELOW
        // rule onto the header.
        if (Util.isTablet(getActivity())) {
            prevMsgLayout = (LinearLayout) mView.findViewById(R.id.prevAuctionMsgLayout);
            prevMsgLayout.setVisibility(View.VISIBLE);
            prevMsgTxt = (TextView) prevMsgLayout.findViewById(R.id.prevAuctionMsg);
            includeList = mView.findViewById(R.id.includeList);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) includeList
                    .getLayoutParams();
            params.removeRule(RelativeLayout.BELOW);
            params.addRule(RelativeLayout.BELOW, R.id.prevAuctionMsgLayout);
        }

        // The AUCTION_NODE argument is required: the node is dereferenced a few lines below and
        // read again later without a null check.
        if (getArguments() != null) {
            auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");
        }
        picasso = Picasso.get();
        // obtainStyledAttributes returns a pooled array, so recycle must follow once the dimension
        // has been read; a missing attribute yields 0.
        TypedArray styledAttributes = getActivity().getTheme().obtainStyledAttributes(
                new int[]{
                        android.R.attr.actionBarSize
                }
        );
        mActionBarHeight = styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
        // Offline auctions get no pull-to-refresh on tablets; on phones an online auction's
        // refresh spinner starts below the top bar, at topPadding dp, and travels to 120 dp.
        if (Util.isTablet(getActivity())) {
            defaultColoumns = 2;
            defaultGridColoumns = 5;

            topPadding = 0;
            physicalBarHeight = 0;
            if (!auctionNode.isOnline()) {
                refreshLayout.setActivated(false);
                refreshLayout.setEnabled(false);
            }
        } else {
            if (auctionNode.isOnline()) {
                refreshLayout.setProgressViewOffset(false, Util.dipToPixels(getActivity(), topPadding),
                        Util.dipToPixels(getActivity(), 120));
            } else {
                refreshLayout.setActivated(false);
            }
        }

        defaultIsGrid = true;
        // The quick-return bars belong to the host activity, so this fragment must be hosted by
        // PreviousAuctionActivity or these casts throw.
        mQuickReturnViewBottom = ((PreviousAuctionActivity) getActivity()).fragment_menu;
        mQuickReturnViewTop = ((PreviousAuctionActivity) getActivity()).fragment_optionbar;

        swipeListView = (EASwipeableQuickReturnListView) mView.findViewById(R.id.swipeListView);
        // The top padding leaves room for the option bar plus topPadding so the first row is not
        // hidden under the overlays; on phones initSearchFilterNLocationFragment and onResume
        // reset it later.
        swipeListView.setPadding(
                0,
                Util.dipToPixels(getActivity(), mQuickReturnViewTop.getHeight() + topPadding),
                0, 10);
        swipeListView.setScrollViewCallbacks(this);

        // Pushes the location header container down by topPadding so it sits below the top bar.
        mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setPadding(
                0,
                Util.dipToPixels(getActivity(), topPadding), 0, 0);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        noInternetLayout = (LinearLayout) mView.findViewById(R.id.auctionlisting_nointernet_layout);
        TextView noinetTxt = (TextView) noInternetLayout
                .findViewById(R.id.auctionlisting_nonet_txt);
        noinetTxt.setText(phrases.getPhrase("msgNoInternetConnection"));

        noDataTxt = (TextView) mView.findViewById(R.id.nodata);
        noDataTxt.setText(phrases.getPhrase("lblNoResultFound!"));
        noDataTxt.setVisibility(View.GONE);

        // Tablets use swipe mode 0, the mode that grid view and active scrolling also set; phones
        // use mode 3 and do not open rows on long press.
        if (Util.isTablet(mView.getContext())) {
            swipeListView.setSwipeMode(0);
        } else {
            swipeListView.setSwipeMode(3);
            swipeListView.setSwipeOpenOnLongPress(false);
        }

        // Registers this fragment as the pull-to-refresh handler, so a pull runs onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        refreshLayout.cancelLongPress();

        // The node and its endpoint are read again; auctionAPIMethod keeps this first endpoint, so
        // later changes to the node's URL do not reach the requests made by loadData.
        auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");
        auctionType = auctionNode.getAuctionType();
        auctionAPIMethod = auctionNode.getEndPointUrl();
        isShowPrevious = getArguments().getBoolean("IS_SHOWPREVIOUS");

        // Clears this auction type's filters, sort choice, sort direction and search text in the
        // shared manager so the previous-auction listing starts plain.
        AuctionsManager.getInstance().resetFilters(auctionType);
        AuctionsManager.getInstance().setSortSelection(auctionType, 0);
        AuctionsManager.getInstance().setSortDirectionSelection(auctionType, "");
        AuctionsManager.getInstance().setSearchFlag(auctionType, "", false);
        Consts.CURRENT_SELECTED_AUCTION = 25;
        // Must run after swipeListView is found, because it sets the list's padding.
        initSearchFilterNLocationFragment();
        // Pull-to-refresh is turned off while a row opens or closes so a horizontal swipe is not
        // read as a refresh; onTouchReleased turns it back on.
        mBaseSwipeListViewListener = new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
            }

            @Override
            public void onListChanged() {
            }

            @Override
            public void onMove(int position, float x) {
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                refreshLayout.setEnabled(false);
                // Keeps at most one row open by closing any other opened row before this one
                // opens.
                swipeListView.closeOtherOpenedItems();
            }

            @Override
            public void onStartClose(int position, boolean right) {
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onClickBackView(int position) {
            }

            @Override
            public void onClickFrontView(int position) {

                try {
                    // Suspended items ignore taps; if the check throws, the exception is logged
                    // and the tap still goes on to the details screen.
                    if (adapter.isSuspended(position)) {
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.printStackTrace();
                }

                // Disabling the list blocks further taps until onResume enables it again after the
                // details screen closes.
                swipeListView.setEnabled(false);
                openDetailsScreen(position,
                        (Object) swipeListView.getAdapter().getItem(position));

            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }

            @Override
            public void onTouchReleased() {

                refreshLayout.setEnabled(true);
                super.onTouchReleased();
            }

        };
        swipeListView.setSwipeListViewListener(mBaseSwipeListViewListener);
        // Plain item clicks take the same suspended check and details path as front-view clicks
        // from the swipe listener.
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                try {
                    if (adapter.isSuspended(position)) {
                        return;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ex.printStackTrace();
                }

                swipeListView.setEnabled(false);
                openDetailsScreen(position,
                        (Object) parent
                                .getItemAtPosition(
                                        position));

            }
        });

        // The scroll-to-top button is shown by the phone scroll listener once the user scrolls
        // down and is handled in onClick.
        scrollToTopBtn = (ImageView) mView.findViewById(R.id.scroll_to_top);
        scrollToTopBtn.setOnClickListener(this);

        if (Util.isTablet(getActivity())) {

        }
        return mView;
    }

    @Override
    public void onResume() {
        checkFullMode = true;
        // A null auctions object in the manager means shared state was lost, so the app's launch
        // intent is started with an extra flag and this activity finishes.
        if (AuctionsManager.getInstance().getAuctionsVO() == null) {
            Log.d("Restarting app", "Restarting app on no auctions obj instance in manager");
            try {
                Intent mStartActivity = getActivity().getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(
                                getActivity().getBaseContext().getPackageName());
                mStartActivity.addFlags(67108864);

                startActivity(mStartActivity);
            } catch (Exception ex) {
                ex.printStackTrace();
                ex.printStackTrace();
            }
            getActivity().finish();
        }

        // Reapplies the list's top padding: offline auctions clear the taller location header with
        // physicalBarHeight, online ones clear the top bar with topPadding.
        if (swipeListView != null) {
            swipeListView.setEnabled(true);

            if (!auctionNode.isOnline()) {
                swipeListView.setPadding(
                        0,
                        Util.dipToPixels(getActivity(), physicalBarHeight), 0, 10);
            } else {
                swipeListView.setPadding(
                        0,
                        Util.dipToPixels(getActivity(), topPadding), 0, 10);
            }

        }

        super.onResume();

        ((PreviousAuctionActivity) getActivity()).setActionTitleCenterAligned();
        setTitle();

        // On phones, returning from details re-sorts with the activity's current option when only
        // a sort is active and this is not a ticker call, and asks the activity to toggle the
        // search options when only a search is active.
        if (isdetailScreenOpened && swipeListView.getAdapter() != null) {
            if (!Util.isTablet(getActivity())) {
                if (isSortApplied() && !isSearchApplied && !isTickerCall) {

                    reloadWithSortOptions(((PreviousAuctionActivity) getActivity())
                                    .getSortOptionApplied(),
                            ((PreviousAuctionActivity) getActivity()).isSortDirectionIsacending(), "");

                }

                if (isSearchApplied && !isSortApplied()) {
                    ((PreviousAuctionActivity) getActivity()).toggleSearchOptions(false);
                }

            }
        }

        // On phones the listing reloads on every resume, and passing isdetailScreenOpened as
        // isTicker makes a return from details a quiet merge with no progress dialog; with a
        // filter, tickerValue must hold a number from an earlier reply or parseLong throws.
        if (!Util.isTablet(getActivity())) {

            if (isFilterApplied) {
                loadData(isdetailScreenOpened, Long.parseLong(tickerValue), 0, false);
            } else {
                loadData(isdetailScreenOpened, 0l, 0, false);
            }
            // Lets the next reply schedule the periodic refresh task again after onPause or onStop
            // cancelled it.
            isFirstCall = true;
        } else {
            // Tablets reload only when no filter, search or sort is active, so an adjusted listing
            // is not replaced on resume.
            if (!isFilterApplied() && !isSearchApplied && !isSortApplied) {
                loadData(false, 0l, 0, false);
                isFirstCall = true;
            }
        }

        // Cleared only after loadData has read it, so that call still knew it came back from a
        // child screen.
        if (isdetailScreenOpened) {
            isdetailScreenOpened = false;
        }

        // The location header is shown only once the location fragment exists and the auction is
        // offline with both date and venue; short-circuiting means listData is read only after a
        // reply has created that fragment.
        if (adPhysicalPlatesFragment != null && !auctionNode.isOnline()
                && listData.getAuctionDate() != null
                && listData.getAuctionVenue() != null) {
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(
                    View.VISIBLE);
        }
        else
        {
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(
                    View.GONE);
        }

        ((PreviousAuctionActivity) getActivity()).setBottomBarMenuItemCount();
        // On phones the activity's drawer frame is padded 56 dp from the top.
        if (!Util.isTablet(getActivity())) {
            ((BaseSlidingACBActivity) getActivity()).mDrawerFrameLayout.setPadding(
                    0,
                    Util.dipToPixels(getActivity(), 56),
                    0,
                    0);
        }

        if (Util.isTablet(getActivity())) {

        }

    }

    /**
     * Clears the side menu's account and info selections, sets the action bar title to the
     * previous-auction phrase and reports the screen view with the phrase's variant 0.
     */
    public void setTitle() {
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
        SideMenuFragment.isAboutUsSelected = false;
        SideMenuFragment.isContactUsSelected = false;
        SideMenuFragment.isHelpFaqSelected = false;

        ((PreviousAuctionActivity) getActivity())
                .setActionBarTitle(phrases.getPhrase("lblPreviousAuction"));
        sendGAViewScreen(phrases.getPhrase("lblPreviousAuction", 0));

    }

    /**
     * Phones get a SearchFilterFragment added to its container and then hidden in a second
     * transaction, with its container set to GONE, so search starts closed until
     * toggleSearchOptionsVisibility shows it.
     */
    private void initSearchFilterNLocationFragment() {
        if (!Util.isTablet(getActivity())) {
            searchFilterFrag = new SearchFilterFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("AUCTION_NODE", auctionNode);
            searchFilterFrag.setArguments(bundle);
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.auctionlisting_searchbar_fragment, searchFilterFrag)
                    .commit();

            mView.findViewById(R.id.auctionlisting_searchbar_fragment)
                    .setVisibility(View.GONE);

            if (!auctionNode.isOnline()) {
                swipeListView.setPadding(
                        0,
                        Util.dipToPixels(getActivity(), physicalBarHeight),
                        0, 10);
            } else {
                swipeListView.setPadding(
                        0,
                        Util.dipToPixels(getActivity(), topPadding),
                        0, 10);
            }

            getFragmentManager().beginTransaction().hide(searchFilterFrag).commit();
        }

        // If a location fragment already exists for an offline auction, it and its container are
        // hidden as well.
        if (!auctionNode.isOnline() && adPhysicalPlatesFragment != null) {
            getFragmentManager().beginTransaction().hide(adPhysicalPlatesFragment).commit();
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment)
                    .setVisibility(View.GONE);

        }

    }

    /**
     * A count of 0 disables the search bar's refine button and any other count enables it; this
     * does nothing on tablets, where there is no search fragment.
     */
    public void toggleSearchRefineBtnOnNoData(int listDataCount) {
        if (searchFilterFrag != null) {
            if (listDataCount == 0) {
                searchFilterFrag.disableSearchRefineBtn();
            } else {
                searchFilterFrag.enableSearchRefineBtn();
            }
        }
    }

    /**
     * Guards openDetailsScreen against double taps; it stays true for 1500 ms after each accepted
     * tap.
     */
    boolean clickDetailsScreenNow = false;

    /**
     * A second tap within 1.5 s returns at once, so tapping two rows 1 s apart opens only the
     * first; the item is passed as JSON and the details screen gets a copy of the node.
     */
    private void openDetailsScreen(final int position, Object object) {
        if (clickDetailsScreenNow) {
            return;
        }
        clickDetailsScreenNow = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clickDetailsScreenNow = false;
            }
        }, 1500);

        AuctionBaseVO auctionDetailVO = (AuctionBaseVO) object;

        Intent detailsIntent;
        if (Util.isTablet(getActivity())) {
            detailsIntent = new Intent(
                    getActivity(),
                    TabletDetailsView.class);

        } else {
            detailsIntent = new Intent(
                    getActivity(),
                    DetailsViewActivity.class);

        }
        // The details screen works against the regular endpoint, not the previous-auctions one
        AuctionNode auctionNode1 = auctionNode.clone();
        // replaceAll removes every copy of the suffix, so a node whose URL reads
        // "list/showPrevious/showPrevious" after two replies becomes "list"; the copy keeps this
        // fragment's own node unchanged.
        auctionNode1.setEndPointUrl(auctionNode1.getEndPointUrl().replaceAll("/showPrevious", ""));
        detailsIntent.putExtra("data", new Gson().toJson(auctionDetailVO));
        detailsIntent.putExtra("AUCTION_NODE", auctionNode1);
        detailsIntent.putExtra("position", position);
        // Makes onResume reload quietly and run the return-from-details sort and search handling.
        isdetailScreenOpened = true;

        getActivity().startActivity(detailsIntent);

    }

    /**
     * Runs a full, non-ticker reload with a progress dialog.
     */
    public void auctionCallCheckonItemEnd() {
        loadData(false, 0l, 0, false);
    }

    /**
     * An empty string clears the search; any other text is stored in the manager for this auction
     * type and the listing is refreshed from listData.
     */
    public void performSearch(String searchval) {

        isSearchApplied = (searchval.length() > 0) ? true : false;
        AuctionsManager.getInstance().setSearchFlag(auctionType, searchval, (searchval.length() > 0));
        updateListingData();

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Records the ticker flag for onAPIResponse and shows a progress dialog only for a first-time
     * foreground load, not for ticker, pull-refresh or return-from-details calls.
     */
    protected void loadData(boolean isTicker, Long ts, Integer liveVal, boolean isRefresh) {
        this.isTickerCall = isTicker;
        if (!isTicker) {
            if (!isRefresh && !isdetailScreenOpened) {
                showProgressDialog(phrases.getPhrase("lblLoading"));
            }
        }

        // Only property nodes send a request; each branch posts showPrevious=1 to the stored
        // endpoint and expects a PropertyListingVO, and the reply is handled in onAPIResponse or
        // onErrorResponse.
        if (auctionNode.isProperty()) {
            if (SessionManager.isUserSessionValid(getActivity())) {
                if (!isTicker) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("showPrevious", "1");
                    placeRequest(auctionAPIMethod,
                            PropertyListingVO.class, params, false);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("showPrevious", "1");
                    placeRequest(auctionAPIMethod,
                            PropertyListingVO.class, params, false);
                }
            } else {
                if (!isTicker) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("showPrevious", "1");
                    placeRequest(auctionAPIMethod,
                            PropertyListingVO.class, params, false);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("showPrevious", "1");
                    placeRequest(auctionAPIMethod,
                            PropertyListingVO.class, params, false);
                }
            }
        }

    }

    /**
     * Stops the periodic refresh task and, if the search bar is open, asks the activity to close
     * it and keeps the soft keyboard hidden.
     */
    public void onPause() {
        super.onPause();

        if (future != null) {
            future.cancel(true);
        }

        FrameLayout searchbarFrameLayout = (FrameLayout) mView
                .findViewById(R.id.auctionlisting_searchbar_fragment);
        if (searchbarFrameLayout.getVisibility() == View.VISIBLE) {
            ((PreviousAuctionActivity) getActivity()).toggleSearchOptions(true);
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        }

        if (!Util.isTablet(getActivity())) {

        }

    }

    /**
     * Handle of the fixed-rate task scheduled in onAPIResponse; onPause and onStop cancel it, and
     * the next reply after onResume schedules a new one.
     */
    private ScheduledFuture<?> future;

    public void onStop() {
        super.onStop();
        if (future != null) {
            future.cancel(true);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        if (Util.isTablet(getActivity())) {

        }

    }

    /**
     * Called for each scroll change; it only schedules a check 500 ms later, so a fling produces
     * at most one pending check at a time.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (checkFullMode) {
            checkFullMode = false;
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the check while the app is in the background, but the return also
                    // leaves checkFullMode false, so no further checks are scheduled after that.
                    if (!ActivityLifeCycleHandler
                            .isApplicationInForeground()) {
                        return;
                    }
                    // Restores the bars only when they are hidden, the list is pulled past -50 and
                    // moved less than 10 since the last check; for example previousScrollY -80 and
                    // current -75 differ by 5, so closeFullModeView runs if row 0 is visible.
                    if (!actionBar.isShowing()
                            && swipeListView
                            .getCurrentScrollY() < VALID_SCROLL_TOP_MARGIN
                            && Math.abs(previousScrollY - swipeListView
                            .getCurrentScrollY()) < MIN_SCROLL_DIFF_TO_CLOSE_FULL_MODE) {
                        if (swipeListView.getFirstVisiblePosition() == 0) {
                            closeFullModeView();
                        }
                    }
                    checkFullMode = true;
                    previousScrollY = swipeListView
                            .getCurrentScrollY();
                }
            }, 500);
        }
    }

    /**
     * Hides the scroll-to-top button and, when the bars are hidden, shows the action bar and
     * slides the bottom bar from its height and the top bars from minus their heights back to 0
     * over 300 ms.
     */
    public void closeFullModeView() {
        scrollToTopBtn.setVisibility(View.GONE);
        if (!actionBar.isShowing()) {
            actionBar.show();

            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mQuickReturnViewBottom,
                    "translationY", mQuickReturnHeightBottom,
                    0);
            bottomAnimator.setDuration(300);
            bottomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    // After the bottom bar is back, the refresh layout gets bottomPadding dp at
                    // the bottom so the last rows clear the bar, unless the bar was hidden again
                    // meanwhile.
                    if (actionBar.isShowing()) {
                        refreshLayout
                                .setPadding(
                                        0,
                                        0,
                                        0,
                                        Util.dipToPixels(getActivity(), bottomPadding));
                    }

                }
            });
            bottomAnimator.start();
            ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mQuickReturnViewTop,
                    "translationY", -mQuickReturnHeightTop,
                    0);
            topAnimator.setDuration(300);
            topAnimator.start();

            if (mQuickReturnViewTopPhysical != null) {
                ObjectAnimator topAnimatorPhysical = ObjectAnimator.ofFloat(
                        mQuickReturnViewTopPhysical,
                        "translationY", -mQuickReturnHeightTopPhysical,
                        0);
                topAnimatorPhysical.setDuration(300);
                topAnimatorPhysical.start();
            }

        }

        // Pull-to-refresh comes back only for online auctions whose list already has at least the
        // topPadding offset.
        if (auctionNode.isOnline()) {
            if (swipeListView.getPaddingTop() >= Util
                    .dipToPixels(getActivity(), topPadding)) {
                refreshLayout.setActivated(true);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * Selects a row with no extra offset from the top.
     */
    public void scrollToPosition(SwipeListView list, int selectedPosition,
                                    boolean isReal) {
        scrollToPositionFromTop(list, selectedPosition, 0, isReal);

    }

    /**
     * With isReal false the index passed is selectedPosition minus the list's top padding in
     * pixels, so 300 with 250 px padding selects row 50; extraDis is the row's offset from the
     * top.
     */
    public void scrollToPositionFromTop(SwipeListView list,
                                        int selectedPosition, int extraDis, boolean isReal) {
        list.setSelectionFromTop(isReal ? selectedPosition
                : (selectedPosition - list.getPaddingTop()), extraDis);
    }

    /**
     * Installed once; isScrollListenerSet stops switchToListView and switchToGridView from adding
     * it again.
     */
    private void setCustomScrollListener() {
        isScrollListenerSet = true;
        // Each layout pass refreshes the quick-return bar heights used as animation distances,
        // since they are 0 until the bars are measured.
        swipeListView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mQuickReturnHeightBottom = mQuickReturnViewBottom.getHeight();
                        mQuickReturnHeightTop = mQuickReturnViewTop.getHeight();

                    }
                });
        if (!Util.isTablet(getActivity())) {
            swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                private int mLastFirstVisibleItem;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    mView.getContext();
                    // Any movement closes open rows so a swiped row does not stay open while the
                    // list scrolls.
                    if (scrollState != SCROLL_STATE_IDLE) {
                        swipeListView.closeOpenedItems();
                    }

                    // At rest, swiping is re-enabled only for online single-column lists, with
                    // mode 3 for language 0 and 2 otherwise; during a scroll mode 0 and a null
                    // listener stop rows from swiping mid-fling.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (auctionNode.isOnline() && swipeListView.getNumColumns() == 1
                                && !isGrid) {

                            if (Consts.CURRENTLANGUAGE == 0) {
                                swipeListView.setSwipeMode(3);
                            } else {
                                swipeListView.setSwipeMode(2);
                            }
                        }

                        swipeListView.setSwipeListViewListener(mBaseSwipeListViewListener);

                    } else {
                        swipeListView.setSwipeMode(0);

                        swipeListView.setSwipeListViewListener(null);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    mfirstVisibleItem = firstVisibleItem;

                    // With fewer than 10 items the bottom padding is put back to 10 while the top
                    // padding is kept.
                    if (totalItemCount < 10) {
                        swipeListView.setPadding(0, swipeListView.getPaddingTop(), 0, 10);
                    }
                    // A larger first visible index means the user scrolled down, so the
                    // scroll-to-top button appears and an open search bar is closed with the
                    // keyboard hidden.
                    if (mLastFirstVisibleItem < firstVisibleItem) {
                        scrollToTopBtn.setVisibility(View.VISIBLE);
                        final FrameLayout searchbarFrameLayout = (FrameLayout) mView
                                .findViewById(R.id.auctionlisting_searchbar_fragment);
                        if (searchbarFrameLayout.getVisibility() == View.VISIBLE) {
                            ((PreviousAuctionActivity) getActivity())
                                    .toggleSearchOptions(true);
                            getActivity()
                                    .getWindow()
                                    .setSoftInputMode(
                                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }

                    }

                    if (firstVisibleItem == 0) {
                        scrollToTopBtn.setVisibility(View.GONE);
                    }
                    mLastFirstVisibleItem = firstVisibleItem;
                }
            });
        } else {
            swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                int mLastFirstVisibleItem;
                int mtotalItemCount = 0;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // On tablets the activity's list-type toggle is disabled while the list moves
                    // and enabled again when it stops.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        ((PreviousAuctionActivity) getActivity())
                                .toggleDisablityOfListTypesToggle(true);
                    } else {
                        ((PreviousAuctionActivity) getActivity())
                                .toggleDisablityOfListTypesToggle(false);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    mfirstVisibleItem = firstVisibleItem;
                    this.mtotalItemCount = totalItemCount;

                    // Updates the bottom bar's position text as first plus visible over total
                    // whenever the first visible row changes; first 4 with 6 visible out of 30
                    // gives "10 <lblof> 30".
                    if (mLastFirstVisibleItem > firstVisibleItem) {

                        ((PreviousAuctionActivity) getActivity())
                                .updateBottomBarListCount(
                                        (firstVisibleItem + visibleItemCount) + " "
                                                + phrases.getPhrase("lblof")
                                                + " " + totalItemCount);
                    }
                    if (mLastFirstVisibleItem < firstVisibleItem) {
                        ((PreviousAuctionActivity) getActivity())
                                .updateBottomBarListCount(
                                        (visibleItemCount + firstVisibleItem) + " "
                                                + phrases.getPhrase("lblof")
                                                + " " + totalItemCount);
                    }
                    mLastFirstVisibleItem = firstVisibleItem;
                }
            });

        }

    }

    /**
     * Last tick value seen by the periodic task; it starts empty and is updated only when the
     * listing reports ticks.
     */
    private String previousTickerValue = "";

    /**
     * Both the progress dialog and the refresh spinner are stopped first, so every reply ends a
     * pending load.
     */
    @Override
    public void onAPIResponse(Object data, String apiTag) {
        super.onAPIResponse(data, apiTag);
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);

        // The reply must be a ListingDataVO and, further down, a PropertyListingVO, or these casts
        // throw.
        final ListingDataVO resListData = (ListingDataVO) data;

        this.refreshIntervalValue = resListData.getRefreshInterval();

        if (!Util.isTablet(getActivity())) {
            // The localized note is shown only when the reply has properties, with English for
            // language 0 and Arabic otherwise; phones show it through the activity, tablets in
            // this fragment's header, and an empty string hides it.
            if (((PropertyListingVO) data).getProperties().size() > 0) {
                ((PreviousAuctionActivity) getActivity())
                        .showPreviousAuctionMsg((Consts.CURRENTLANGUAGE == 0)
                                ? resListData.getNoteEn()
                                : resListData.getNoteAr());
            } else {
                ((PreviousAuctionActivity) getActivity()).showPreviousAuctionMsg("");
            }
        } else {
            if (((PropertyListingVO) data).getProperties().size() > 0) {
                showPreviousAuctionMsg(
                        (Consts.CURRENTLANGUAGE == 0)
                                ? resListData.getNoteEn()
                                : resListData.getNoteAr());
            } else {
                showPreviousAuctionMsg("");
            }

        }

        // An empty foreground reply replaces the listing with the empty result, while an empty
        // ticker reply keeps the current listData.
        if (resListData.getCount() == 0 && !isTickerCall) {
            tempListData = resListData;
            toUpdateTime = false;
        } else if (resListData.getCount() == 0 && isTickerCall) {
            tempListData = listData;
            toUpdateTime = false;
        } else {

            // The reply is taken whole on the first load or when it holds more items; for example
            // current 20 and reply 25 replaces the listing.
            if (listData == null || resListData.getCount() > listData.getCount()) {
                tempListData = resListData;
                toUpdateTime = false;
            } else {
                // A ticker reply with the same or fewer items is merged, into the adapter without
                // a filter or into listData with one, then re-sorted; with a filter the filtered
                // list is republished and the view refreshed.
                if (isTickerCall) {

                    if (adapter != null) {
                        if (!isFilterApplied) {
                            adapter.updateDataObjects(
                                    toUpdateData,
                                    ((PropertyListingVO) data).getProperties());
                        } else {

                            ((PropertyListingVO) listData)
                                    .updateProperties(((PropertyListingVO) data)
                                            .getProperties());
                        }
                        reloadWithSortOptions(((PreviousAuctionActivity) getActivity())
                                        .getSortOptionApplied(),
                                ((PreviousAuctionActivity) getActivity()).isSortDirectionIsacending(), "");

                        if (isFilterApplied) {
                            AuctionsManager.getInstance()
                                    .setFilterListData(auctionType, true);
                            updateListingData();
                        }
                    }

                } else {
                    // A foreground reply with the same or fewer items still replaces the listing.
                    tempListData = resListData;
                }
                toUpdateData = false;
            }
        }

        // Ticker replies do not change the recorded count.
        if (!isTickerCall) {
            listDataCount = resListData.getCount();
        }

        // The reply's tick value is kept for the periodic task and for onResume, which parses it
        // when a filter is active.
        tickerValue = resListData.getTicks();
        Log.d("Ticker Value resp: ", "" + tickerValue);

        // For a logged-in user on an online auction whose reply has both bids and watching counts,
        // the four counts are stored in the session and the bottom bar badges are refreshed.
        if (getActivity() != null
                && SessionManager.isUserSessionValid(getActivity())) {
            if (auctionNode.isOnline()) {
                if (resListData.getMyBidsCount() != null
                        && resListData.getWatchingCount() != null) {
                    SessionManager.setBidsCount(getActivity(),
                            resListData.getMyBidsCount());
                    SessionManager.setWatchCount(getActivity(),
                            resListData.getWatchingCount());
                    SessionManager.setWonCount(getActivity(),
                            resListData.getMyWonCount());
                    SessionManager.setCheckoutCount(getActivity(),
                            resListData.getCheckoutCount());
                    ((PreviousAuctionActivity) getActivity())
                            .setBottomBarMenuItemCount();
                }
            }

        }

        // Foreground replies promote the chosen candidate to listData; unfiltered ticker replies
        // copy the adapter's merged items back into listData so the two stay in step.
        if (!isTickerCall) {
            if (auctionNode.isProperty()) {
                listData = (PropertyListingVO) tempListData;
            }

        } else {
            if (auctionNode.isProperty()) {
                if (!isFilterApplied) {
                    ((PropertyListingVO) listData)
                            .setProperties((ArrayList) adapter
                                    .getItemsArrayList());
                }
            }

        }

        // Publishes the online state and the sorted, filter-flagged listing to AuctionsManager
        // under this auction type so the sort and filter code reads the same data.
        AuctionsManager.getInstance().setAuctionOnline(auctionType,
                 auctionNode.isOnline());
        listData.updateSortingData();
        noInternetLayout.setVisibility(View.GONE);
        if (isFilterApplied) {
            listData.setFilterEnabled(true);
        }
        AuctionsManager.getInstance().setListingData(auctionType, auctionNode,
                listData);

        // The first reply after onResume schedules a task on the activity's executor at a fixed
        // rate, using the reply's interval in seconds for both the delay and the period, so 30
        // runs at 30 s, 60 s and so on; clearing isFirstCall keeps it to one task.
        if (isFirstCall && listData.getRefreshInterval() != null) {
            future = ((BaseSlidingACBActivity) getActivity())
                    .scheduleTaskExecutor
                    .scheduleAtFixedRate(new Runnable() {
                        public void run() {
                            // The work is posted to the UI thread because the fragment's fields
                            // are also changed by UI callbacks.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (listData.getTicks() != null) {
                                        if (!previousTickerValue
                                                .equals(tickerValue)) {
                                            previousTickerValue = tickerValue;
                                        }
                                    }
                                }
                            });
                        }
                    }, refreshIntervalValue, refreshIntervalValue,
                            TimeUnit.SECONDS);
            isFirstCall = false;
        }

        if (auctionNode.isProperty()) {
            // The default sort selection is set only for a plain foreground load, so an active
            // sort or filter is not overwritten.
            if (!isSortApplied && !isFilterApplied() && !isTickerCall) {
                AuctionsManager.getInstance()
                        .getAuctionListingData(auctionType)
                        .setInitialSortSelection(auctionNode);
            }

            // Each reply appends the suffix to the node's URL; requests keep using
            // auctionAPIMethod, and openDetailsScreen strips every copy before passing the node
            // on.
            auctionNode.setEndPointUrl(auctionNode.getEndPointUrl() + "/showPrevious");

            listType = 1;
            // The first reply builds the adapter, shown as a grid on tablets and a single-column
            // list on phones, with defaultColoumns of 2 or 1.
            if (adapter == null) {
                adapter = new AuctionListingAdapter<>(
                        mView.getContext(),
                        auctionNode,
                        ((PropertyListingVO) data).getProperties(),
                        listType, this);

                adapter.setUpdateTime(toUpdateTime);

                if (Util.isTablet(getActivity())) {
                    switchToGridView(adapter, defaultColoumns);

                } else {
                    switchToListView(adapter, defaultColoumns);
                }

            } else {
                // When the adapter's count differs from the listing's, the reply's items are
                // merged; otherwise the adapter gets the listing's properties, marked sorted first
                // on a sorted ticker call.
                if (adapter.getCount() != ((PropertyListingVO) listData)
                        .getCount()) {

                    if (!isFilterApplied) {
                        adapter.updateDataObjects(
                                toUpdateData,
                                ((PropertyListingVO) data).getProperties());
                    } else {
                        ((PropertyListingVO) listData)
                                .updateProperties(((PropertyListingVO) data)
                                        .getProperties());
                    }

                } else {

                    if (isSortApplied() && isTickerCall) {
                        ((PropertyListingVO) listData)
                                .setSortEnabled(
                                        true,
                                        ((PreviousAuctionActivity) getActivity())
                                                .getSortOptionApplied());
                    }

                    adapter.updateData(((PropertyListingVO) listData).getProperties());
                }
                adapter.notifyDataSetChanged();
            }

            // The current view type is shared through a static on the search bar fragment, and the
            // activity is told about the selected layout.
            AuctionSearchBarFragment.CURRENT_VIEW = listType;
            ((PreviousAuctionActivity) getActivity()).setLastSelectedTypeList();

        }

        // Tablet grids use 6 columns when the display is at least 2500 px wide and 5 otherwise, so
        // a 2560 px display gets 6.
        if (Util.isTablet(getActivity()) && listType == 2) {

            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            int coloumnCount = (width >= 2500) ? 6 : 5;
            swipeListView.setNumColumns(coloumnCount);
        }
        ((PreviousAuctionActivity) getActivity()).onListDataUpdated();

        checkNoDataFound();
        // Offline auctions with both a date and a venue get a new location fragment, given the
        // endpoint, placed in the header container with row swiping turned off.
        if (!auctionNode.isOnline()
                && listData.getAuctionDate() != null
                && listData.getAuctionVenue() != null) {
            adPhysicalPlatesFragment = new AdPhysicalLocationFragment();
            Bundle bundle = new Bundle();
            bundle.putString("apimethod", auctionAPIMethod);
            adPhysicalPlatesFragment.setArguments(bundle);
            showPhysicalLocationDetails();
            swipeListView.setSwipeMode(0);
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment)
                    .setVisibility(View.VISIBLE);
        }

        AuctionSearchBarFragment.CURRENT_VIEW = listType;
        ((PreviousAuctionActivity) getActivity()).setLastSelectedTypeList();
        checkNoDataFound();

    }

    /**
     * Only NoConnectionError brings up the no-internet layout above the list; other errors just
     * stop the dialog and spinner after the base handler runs.
     */
    @Override
    public void onErrorResponse(VolleyError error, String apiTag) {
        super.onErrorResponse(error, apiTag);
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);
        if (error instanceof NoConnectionError) {
            noInternetLayout.setVisibility(View.VISIBLE);
            noInternetLayout.bringToFront();

        }
    }

    /**
     * Pads the list below the location header and sets the header's slide distance to the same
     * height in pixels, so the up-gesture animation moves it fully off screen.
     */
    private void showPhysicalLocationDetails() {
        swipeListView.setPadding(
                0,
                Util.dipToPixels(getActivity(), physicalBarHeight), 0, 10);
        mQuickReturnHeightTopPhysical = Util
                .dipToPixels(getActivity(), physicalBarHeight);

        mQuickReturnViewTopPhysical = (FrameLayout) mView
                .findViewById(R.id.auctionlisting_physicallocation_fragment);

        // replace, not add, so repeated replies keep a single location fragment in the container.
        getFragmentManager().beginTransaction().replace(
                R.id.auctionlisting_physicallocation_fragment,
                adPhysicalPlatesFragment).commit();

        mQuickReturnViewTopPhysical.setVisibility(View.VISIBLE);
        mQuickReturnViewTopPhysical.bringToFront();

    }

    /**
     * True while the grid layout is shown; the phone scroll listener reads it to keep swiping off
     * in grid mode.
     */
    private boolean isGrid;

    /**
     * Grid mode turns swiping off, swaps the adapter and keeps the first visible row across the
     * swap; a one-column grid marks the adapter as single-grid with swiping off.
     */
    protected void switchToGridView(
            final BaseAdapter grid_adapter2, final int coloumns) {
        isGrid = true;
        // The exact-class check applies grid mode and the shared Picasso only to
        // AuctionListingAdapter itself, while the instanceof checks below also match its
        // subclasses.
        if (grid_adapter2.getClass().equals(AuctionListingAdapter.class)) {
            ((AuctionListingAdapter) grid_adapter2).setGrid(true);
            ((AuctionListingAdapter) grid_adapter2).setPicasso(picasso);
        }

        swipeListView.setSwipeMode(0);
        swipeListView.setSwipeListViewListener(null);

        final int mposition = swipeListView.getFirstVisiblePosition();

        if (grid_adapter2 instanceof AuctionListingAdapter) {
            if (coloumns == 1) {
                ((AuctionListingAdapter) grid_adapter2).setIsSingleGrid(true);
                ((AuctionListingAdapter) grid_adapter2).setSwipeEnabled(false);
            }
        }

        swipeListView.setAdapter(grid_adapter2);

        if (!isScrollListenerSet) {
            setCustomScrollListener();
        }

        int coloumnCount = coloumns;
        // Plate auctions get 6 columns on displays at least 2500 px wide and the requested count
        // otherwise.
        if (auctionNode.isPlate()) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            coloumnCount = (width >= 2500) ? 6 : coloumns;
        }

        swipeListView.setNumColumns(coloumnCount);
        swipeListView.setSelection(mposition);
        swipeListView.invalidate();
        // Two seconds after the swap the adapter stops its time updates, and a one-column grid is
        // marked single-grid again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (grid_adapter2 instanceof AuctionListingAdapter) {
                    ((AuctionListingAdapter) grid_adapter2).setUpdateTime(false);
                    if (coloumns == 1) {
                        ((AuctionListingAdapter) grid_adapter2).setIsSingleGrid(true);
                    }
                } else if (grid_adapter2 instanceof MobileNumberAuctionAdapter) {
                    ((MobileNumberAuctionAdapter) grid_adapter2).setUpdateTime(false);
                } else if (grid_adapter2 instanceof TabletCarSmallGridAdapter) {
                    ((TabletCarSmallGridAdapter) grid_adapter2).setUpdateTime(false);
                } else if (grid_adapter2 instanceof ADPlatesAuctionAdapter) {
                    ((ADPlatesAuctionAdapter) grid_adapter2).setUpdateTime(false);
                }
            }
        }, 2000);

    }

    /**
     * List mode gives phones row swiping, with mode 3 for language 0 and 2 otherwise; the listing
     * is read when the auction is offline, so listData must already be set, which both callers
     * here ensure.
     */
    protected void switchToListView(
            final BaseAdapter grid_adapter2, int coloumns) {
        isGrid = false;

        if (grid_adapter2.getClass().equals(AuctionListingAdapter.class)) {
            ((AuctionListingAdapter) grid_adapter2).setGrid(false);
            ((AuctionListingAdapter) grid_adapter2).setPicasso(picasso);
        }

        if (Util.isTablet(getActivity())) {
            swipeListView.setSwipeMode(0);
        } else {
            swipeListView.setSwipeListViewListener(mBaseSwipeListViewListener);

            if (Consts.CURRENTLANGUAGE == 0) {
                swipeListView.setSwipeMode(3);
            } else {
                swipeListView.setSwipeMode(2);
            }
        }

        // Offline auctions showing the location header get no row swiping, here and again below
        // after the adapter swap.
        if (!auctionNode.isOnline()
                && listData.getAuctionDate() != null
                && listData.getAuctionVenue() != null) {
            swipeListView.setSwipeMode(0);
        }

        // The first visible row is read before setAdapter, so the position is kept across the
        // swap.
        final int grid_position = swipeListView.getFirstVisiblePosition();
        swipeListView.setAdapter(grid_adapter2);

        if (!isScrollListenerSet) {
            setCustomScrollListener();
        }

        swipeListView.setNumColumns(coloumns);
        swipeListView.setSelection(grid_position);
        swipeListView.invalidate();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (grid_adapter2 instanceof AuctionListingAdapter) {
                    ((AuctionListingAdapter) grid_adapter2).setUpdateTime(false);
                    ((AuctionListingAdapter) grid_adapter2).notifyDataSetChanged();
                } else if (grid_adapter2 instanceof MobileNumberAuctionAdapter) {
                    ((MobileNumberAuctionAdapter) grid_adapter2).setUpdateTime(false);
                } else if (grid_adapter2 instanceof TabletCarSmallGridAdapter) {
                    ((TabletCarSmallGridAdapter) grid_adapter2).setUpdateTime(false);
                } else if (grid_adapter2 instanceof ADPlatesAuctionAdapter) {
                    ((ADPlatesAuctionAdapter) grid_adapter2).setUpdateTime(false);
                }
            }
        }, 2000);

        if (!auctionNode.isOnline()
                && listData.getAuctionDate() != null
                && listData.getAuctionVenue() != null) {
            if (grid_adapter2 != null) {
                if (grid_adapter2 instanceof AuctionListingAdapter) {
                    ((AuctionListingAdapter) grid_adapter2).setSwipeEnabled(false);
                } else if (grid_adapter2 instanceof MobileNumberAuctionAdapter) {
                    ((MobileNumberAuctionAdapter) grid_adapter2).setSwipeEnabled(false);
                } else if (grid_adapter2 instanceof ADPlatesAuctionAdapter) {
                    ((ADPlatesAuctionAdapter) grid_adapter2).setSwipeEnabled(false);
                }
            }

            swipeListView.setSwipeMode(0);
        }

        if (grid_adapter2.getClass().equals(AuctionListingAdapter.class)) {
            ((AuctionListingAdapter) grid_adapter2).notifyDataSetChanged();
        }

    }

    /**
     * Rows on screen are returned from the list's children; others get a fresh view from the
     * adapter with no recycled view. With first visible 5 and four children, rows 5 to 8 are on
     * screen and row 7 is child 2.
     */
    private View getViewByPosition(int pos, EASwipeableQuickReturnListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition
                + listView.getChildCount() - 1;
        View itemview;
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            itemview = listView.getAdapter().getView(pos, null,
                    listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            itemview = listView.getChildAt(childIndex);
        }
        return itemview;
    }

    @Override
    public void onRefresh() {

        // At the top, the list smoothly scrolls to row 0 in a posted runnable so it runs after the
        // current touch handling.
        if (swipeListView.getFirstVisiblePosition() == 0) {
            swipeListView.clearFocus();
            swipeListView.post(new Runnable() {
                @Override
                public void run() {
                    swipeListView.smoothScrollToPositionFromTop(0, 0);
                }
            });
        }

        // A pull is a foreground reload: online auctions reload without a progress dialog, and
        // offline ones just stop the spinner.
        isTickerCall = false;
        if (auctionNode.isOnline()) {
            loadData(false, 0l, 0, true);
        } else {
            refreshLayout.setRefreshing(false);
        }
        // With a sort or filter active the spinner is forced off after 5 seconds.
        if (isSortApplied || isFilterApplied()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            }, 5000);
        } else {
            if (Util.isTablet(getActivity())) {

            }
        }
    }

    /**
     * Does nothing on tablets, where no search fragment exists; otherwise it toggles the search
     * bar and matches the list padding and location header to it.
     */
    public void toggleSearchOptionsVisibility(boolean isHidden, boolean isAnim) {
        if (searchFilterFrag == null) {
            return;
        }
        // Read before toggleSearchFilter, which can change isSearchShown; true means the bar is
        // being hidden from a shown state.
        boolean isViewInitial = isHidden && searchFilterFrag.isSearchShown;

        searchFilterFrag.toggleSearchFilter(isHidden, isAnim);

        FragmentTransaction trans = getFragmentManager().beginTransaction();

        // Hiding puts back the normal padding for online or offline auctions, scrolls to the top,
        // shows the location header if it applies and hides the search fragment and its container.
        if (isViewInitial && searchFilterFrag.isVisible()) {
            if (!auctionNode.isOnline()) {
                swipeListView.setPadding(
                        0,
                        Util.dipToPixels(getActivity(), physicalBarHeight),
                        0, 10);
            } else {
                swipeListView.setPadding(
                        0,
                        Util.dipToPixels(getActivity(), topPadding), 0, 10);
            }
            swipeListView.setSelection(0);
            swipeListView.invalidate();

            if (adPhysicalPlatesFragment != null && !auctionNode.isOnline()
                    && listData.getAuctionDate() != null
                    && listData.getAuctionVenue() != null) {
                mView.findViewById(R.id.auctionlisting_physicallocation_fragment)
                        .setVisibility(View.VISIBLE);
            }
            trans.hide(searchFilterFrag).commit();

            mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(
                    View.GONE);

        } else {
            if (adPhysicalPlatesFragment != null && !auctionNode.isOnline()
                    && listData.getAuctionDate() != null
                    && listData.getAuctionVenue() != null) {
                mView.findViewById(R.id.auctionlisting_physicallocation_fragment)
                        .setVisibility(View.GONE);
            }
            // Showing hides the location header, refreshes the search data, brings the container
            // to the front and pads the list by topPadding plus 70 dp, 166 dp on phones.
            searchFilterFrag.updateSearchData();
            mView.findViewById(R.id.auctionlisting_searchbar_fragment).bringToFront();
            mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.VISIBLE);

            trans.show(searchFilterFrag).commit();
            swipeListView.setPadding(
                    0,
                    Util.dipToPixels(getActivity(), topPadding + 70), 0, 10);
            swipeListView.setSelection(0);
            swipeListView.invalidate();
        }
    }

    /**
     * Marks a child screen as open so onResume reloads quietly, then starts the filter screen from
     * the activity with request code 105, passing whether a filter is active.
     */
    public void showFilterOptions() {
        isdetailScreenOpened = true;
        Intent settingsIntent = new Intent(getActivity(), FilterOptionsActivity.class);
        settingsIntent.putExtra("AUCTION_NODE", auctionNode);
        if (isFilterApplied()) {
            settingsIntent.putExtra("IS_FILTER_APPLIED", true);
        }
        getActivity().startActivityForResult(settingsIntent, 105);
    }

    /**
     * Builds a new list-type adapter over the current properties, shown with 5 columns on tablets
     * and 1 on phones; offline auctions also disable swiping in the adapter.
     */
    public void onListOptionClicked() {
        setTitle();
        if (listData != null) {
            listType = 1;
            if (auctionNode.isProperty()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(),
                        auctionNode, ((PropertyListingVO) listData)
                        .getProperties(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                if (Util.isTablet(getActivity())) {
                    switchToListView(adapter, defaultGridColoumns);
                } else {
                    switchToListView(adapter, defaultColoumns);
                }
                if (!auctionNode.isOnline()) {
                    adapter.setSwipeEnabled(false);
                }
            }

        }
    }

    /**
     * Builds a new grid-type adapter over the current properties, with 2 columns on tablets and a
     * single-column grid on phones; nothing happens before the first reply sets listData.
     */
    public void onGridOptionClicked() {
        setTitle();
        if (listData != null) {
            listType = 2;
            if (auctionNode.isProperty()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(),
                        auctionNode, ((PropertyListingVO) listData)
                        .getProperties(), listType, this);
                adapter.setUpdateTime(toUpdateTime);

                if (Util.isTablet(getActivity())) {
                    switchToGridView(adapter, defaultColoumns);
                } else {
                    switchToGridView(adapter, 1);
                }
            }
        }
    }

    public void onLongListClicked() {

    }

    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.search_bar_closeimg) {
            ((PreviousAuctionActivity) getActivity()).toggleSearchOptions(false);

        } else if (viewId == R.id.search_vmcarmaker_layout) {

            ((PreviousAuctionActivity) getActivity()).showSortOptions(
                    "VEHICLE_MACHINERY_MAKES", 0);

        } else if (viewId == R.id.search_resrt_btn) {

            // The reset button runs a full foreground reload.
            loadData(false, 0l, 0, false);

        } else if (viewId == R.id.search_searchrefine_btn) {

        } else if (viewId == R.id.scroll_to_top) {
            swipeListView.setSelection(0);
            scrollToTopBtn.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            if (!actionBar.isShowing()) {
                actionBar.show();

                ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(
                        mQuickReturnViewBottom,
                        "translationY", mQuickReturnHeightBottom, 0);
                bottomAnimator.setDuration(300);
                bottomAnimator.start();
                ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mQuickReturnViewTop,
                        "translationY", -mQuickReturnHeightTop,
                        0);
                topAnimator.setDuration(300);
                topAnimator.start();
                if (mQuickReturnViewTopPhysical != null) {
                    ObjectAnimator topAnimatorPhysical = ObjectAnimator.ofFloat(
                            mQuickReturnViewTopPhysical,
                            "translationY", -mQuickReturnHeightTopPhysical, 0);
                    topAnimatorPhysical.setDuration(300);
                    topAnimatorPhysical.start();
                }

            }
        }
    }

    /**
     * Marks a sort as active, has the manager sort this type's listing by selOption or, when it is
     * null, by the activity's current option, stores selOption in the activity and pushes the
     * result into the adapter.
     */
    public void reloadWithSortOptions(String selOption, boolean isDirASC, String urlStr) {
        isSortApplied = true;

        AuctionsManager.getInstance().setSortListData(auctionType,
                (selOption != null) ? selOption
                        : ((PreviousAuctionActivity) getActivity()).getSortOptionApplied());
        ((PreviousAuctionActivity) getActivity()).setSortOptionApplied(selOption);

        updateListingData();

    }

    public ListingDataVO getListData() {
        return listData;
    }

    /**
     * Property nodes need the adapter to exist here; foreground loads copy listData's properties
     * in, and ticker calls only notify because the adapter already holds the merged items.
     */
    private void updateDataFromManager() {
        if (auctionNode.isProperty()) {

            if (!isTickerCall) {
                adapter.updateData(((PropertyListingVO) listData).getProperties());

            }
            adapter.notifyDataSetChanged();
        }
        if (getActivity() != null) {
            ((PreviousAuctionActivity) getActivity()).onListDataUpdated();
        }
    }

    /**
     * The count comes from the adapter, or 0 when there is none or the node is not a property; an
     * empty list shows the no-result text when a search or filter is active and the
     * no-previous-auctions text otherwise.
     */
    public void checkNoDataFound() {
        int totalCount = 0;
        if (auctionNode.isProperty()) {
            totalCount = (adapter != null && adapter.getCount() >= 0) ? adapter.getCount() : 0;
        } else {
            totalCount = 0;
        }
        toggleSearchRefineBtnOnNoData(totalCount);
        if (totalCount == 0) {
            if (isSearchApplied || isFilterApplied) {
                showNoDataText(phrases.getPhrase("lblNoResultFound!"), true);
            } else {
                if (auctionNode.isProperty()) {
                    if (adapter != null && adapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("lblNoPreviousAuctionsLabel"), true);
                    }
                }

            }
            // Resets the recorded count whenever the list turns out empty.
            listDataCount = -1;

        } else {
            noDataTxt.setVisibility(View.GONE);
        }
    }

    private void updateListData(int auctionType, List<ListingDataVO> listData) {

    }

    private void updateView() {

    }

    /**
     * Shows and sets the empty-state text; checkNoDataFound hides it again once items exist.
     */
    private void showNoDataText(String msg, boolean showRefineBtnOnNoData) {
        noDataTxt.setVisibility(View.VISIBLE);
        noDataTxt.setText(msg);

    }

    /**
     * Refreshes the adapter from listData and, unless isReset is set, marks a filter as active, so
     * a search or sort also turns on the filter flag that onResume and onAPIResponse later check.
     */
    public void updateListingData() {

        if (listData != null) {
            updateDataFromManager();
            if (!isReset) {
                isFilterApplied = true;
            }
            checkNoDataFound();
        }
    }

    public void updateFilterData(int mfi, String tag, int position) {

    }

    /**
     * Clears the search fragment's search and filters on phones and drops the filter and sort
     * flags.
     */
    public void resetAllFilters() {
        if (searchFilterFrag != null) {
            searchFilterFrag.resetSearch();
            searchFilterFrag.resetFilters();
        }
        isFilterApplied = false;
        isSortApplied = false;
    }

    public boolean isFilterApplied() {
        return isFilterApplied;
    }

    public void setFilterApplied(boolean isFilterApplied) {
        this.isFilterApplied = isFilterApplied;
    }

    /**
     * Updates only a row on screen, writing its end time minus one second into the time text; with
     * first visible 10 and last 15, position 12 maps to child 2, and an end value of 3600 is shown
     * as 3599 seconds. Any error is swallowed.
     */
    public void updateListView(int position, String endsecVal) {
        try {
            int firstPos = swipeListView.getFirstVisiblePosition();
            int lastPos = swipeListView.getLastVisiblePosition();

            if (position < firstPos || position > lastPos) {
                return;
            }

            View itemView = swipeListView.getChildAt(position - firstPos);

            AuctionBaseVO data = (AuctionBaseVO) adapter.getItem(position);
            TextView timeTextView = (TextView) itemView.findViewById(R.id.time_txt);
            timeTextView.setText(Util.getTimeFromSeconds(data
                    .getAuctionInfo().getEndDate().intValue() - 1));

        } catch (Exception ex) {

        }
    }

    public void resetListView() {
        this.swipeListView.removeAllViews();
    }

    public boolean isSortApplied() {
        return isSortApplied;
    }

    public void setSortApplied(boolean isSortApplied) {
        this.isSortApplied = isSortApplied;
    }

    public boolean isSearchApplied() {
        return isSearchApplied;
    }

    /**
     * The message header exists only on tablets, where onCreateView sets it, so this must be
     * called only there and with a non-null message; an empty message hides the header.
     */
    public void showPreviousAuctionMsg(String previousAuctionMsg) {
        if(previousAuctionMsg.isEmpty())
        {
            prevMsgLayout.setVisibility(View.GONE);
        }
        else {
            prevMsgLayout.setVisibility(View.VISIBLE);
            prevMsgTxt.setText(previousAuctionMsg);
        }
    }

    /**
     * Ignores gestures when the adapter has fewer than 7 items and on tablets, so short lists and
     * tablets keep their bars fixed.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (swipeListView != null && swipeListView.getAdapter() != null) {
            if (swipeListView.getAdapter().getCount() < 7) {
                return;
            }
        }
        if (Util.isTablet(getActivity())) {
            return;
        }
        if (scrollState == ScrollState.UP) {

            // An upward gesture hides the action bar, scrolls a list at row 0 so its top padding
            // leaves the screen, stops the navigation swipe and slides the bars off by their
            // heights over 300 ms.
            if (actionBar.isShowing()) {
                actionBar.hide();

                if (swipeListView.getFirstVisiblePosition() == 0) {
                    swipeListView.clearFocus();
                    swipeListView.post(new Runnable() {
                        @Override
                        public void run() {

                            swipeListView.smoothScrollToPositionFromTop(0,(-swipeListView.getPaddingTop()));
                        }
                    });
                }
                ((PreviousAuctionActivity) getActivity()).setNavigationSwipe(false);
                ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mQuickReturnViewBottom,
                        "translationY", 0,
                        mQuickReturnHeightBottom);
                bottomAnimator.setDuration(300);
                bottomAnimator.start();
                ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mQuickReturnViewTop,
                        "translationY", 0,
                        -mQuickReturnHeightTop);
                topAnimator.setDuration(300);
                topAnimator.start();
                if (mQuickReturnViewTopPhysical != null) {

                    ObjectAnimator topPhysicalAnimator = ObjectAnimator.ofFloat(
                            mQuickReturnViewTopPhysical,
                            "translationY", 0,
                            -mQuickReturnHeightTopPhysical);
                    topPhysicalAnimator.setDuration(300);
                    topPhysicalAnimator.start();
                }
                // An open search bar is closed and the keyboard hidden along with the bars.
                FrameLayout searchbarFrameLayout = (FrameLayout) mView
                        .findViewById(R.id.auctionlisting_searchbar_fragment);
                if (searchbarFrameLayout.getVisibility() == View.VISIBLE) {
                    ((PreviousAuctionActivity) getActivity())
                            .toggleSearchOptions(true);
                    getActivity().getWindow()
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                }

            }
            // Online auctions lose pull-to-refresh on every upward gesture, even when the bars
            // were already hidden.
            if (auctionNode.isOnline()) {
                refreshLayout.setActivated(false);
                refreshLayout.setEnabled(false);
            }
        } else if (scrollState == ScrollState.DOWN) {

            // A downward gesture shows the hidden bars again, restores the list padding for online
            // or offline auctions, allows the navigation swipe and slides the bars back to 0.
            if (!actionBar.isShowing()) {
                actionBar.show();

                if(!auctionNode.isOnline()) {
                    swipeListView.setPadding(
                            0,
                            Util.dipToPixels(getActivity(), physicalBarHeight), 0, 10);
                }
                else
                {
                    swipeListView.setPadding(
                            0,
                            Util.dipToPixels(getActivity(), topPadding), 0, 10);
                }

                ((PreviousAuctionActivity) getActivity()).setNavigationSwipe(true);
                ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(mQuickReturnViewBottom,
                        "translationY", mQuickReturnHeightBottom,
                        0);
                bottomAnimator.setDuration(300);
                bottomAnimator.start();
                ObjectAnimator topAnimator = ObjectAnimator.ofFloat(mQuickReturnViewTop,
                        "translationY", -mQuickReturnHeightTop,
                        0);
                topAnimator.setDuration(300);
                topAnimator.start();

                if (mQuickReturnViewTopPhysical != null) {
                    ObjectAnimator topPhysicalAnimator = ObjectAnimator.ofFloat(
                            mQuickReturnViewTopPhysical,
                            "translationY", -mQuickReturnHeightTopPhysical, 0);
                    topPhysicalAnimator.setDuration(300);
                    topPhysicalAnimator.start();
                }

                // Pull-to-refresh returns only at row 0 with the top padding in place, so a pull
                // starts from the real top of the list.
                if (auctionNode.isOnline()) {
                    if (swipeListView.getFirstVisiblePosition() == 0
                            && swipeListView.getPaddingTop() != 0) {
                        refreshLayout.setActivated(true);
                        refreshLayout.setEnabled(true);
                    }
                }
            }
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Tells the list's state listener that data-set changes may be applied at any time.
     */
    @Override
    public boolean isReadyToNotifyDataSetChanged() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

}
