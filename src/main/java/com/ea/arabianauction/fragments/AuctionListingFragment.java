/*
 * Shows one auction category's items in a swipeable list or grid, fetches them from the server and
 * keeps them current while the screen is open. onCreateView wires the views, clears the shared
 * search, sort and filter state kept in AuctionsManager, and installs click and swipe listeners.
 * onResume calls loadData, and the reply arrives in onAPIResponse, which merges it into listData,
 * builds or refreshes the adapter that matches the node kind, and schedules a fixed-rate ticker
 * task that calls loadData again with the last ticks value. A one-second Handler loop counts down
 * each item's end value, scroll callbacks hide and show the action bar and the quick-return bars,
 * and buy-now book and remove requests are queued so that one at a time goes out.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.Button;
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
import com.ea.arabianauction.activity.AuctionListingActivity;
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
import com.ea.arabianauction.modal.APIMethods;
import com.ea.arabianauction.modal.Auction;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CarsListingVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.MobileListingVO;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.PlatesListingVO;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.PropertyListingVO;
import com.ea.arabianauction.modal.SpecialAuction;
import com.ea.arabianauction.modal.SpecialAuctionListingV0;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.SurplusListingVO;
import com.ea.arabianauction.server.EARequestManager;
import com.ea.arabianauction.util.ActivityLifeCycleHandler;
import com.ea.arabianauction.util.AnalyticsHandler;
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
 * Fragment hosted by AuctionListingActivity, which it casts to throughout, and by a
 * BaseSlidingACBActivity for the ticker executor; hosting it elsewhere fails at the first cast in
 * onCreateView.
 */
public class AuctionListingFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, MListViewStateListener {

    /**
     * Pull-to-refresh container whose gesture calls onRefresh; it is enabled or disabled by node
     * kind in onCreateView and re-enabled by the scroll handlers once the list is back at the top
     * with full padding.
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * Category read from the "AUCTION_NODE" argument; its isPlate, isCars, isMobile, isProperty,
     * isSurplus, isOnline, isDirect and isPhysical flags choose the response class, the endpoint,
     * the adapter type and which bars are shown.
     */
    AuctionNode auctionNode;
    private static final int STATE_ONSCREEN = 0;
    private static final int STATE_OFFSCREEN = 1;
    private static final int STATE_RETURNING = 10;
    /**
     * Largest scroll change in pixels, between two checks 500 ms apart, that still counts as
     * settled for closing full mode in onScrollChanged.
     */
    public static final int MIN_SCROLL_DIFF_TO_CLOSE_FULL_MODE = 10;
    /**
     * The list's current scroll Y must be below this value, meaning the list has been pulled past
     * the top, before onScrollChanged closes full mode.
     */
    public static final int VALID_SCROLL_TOP_MARGIN = -50;
    public static final int POST_DELAY = 400;
    /**
     * Auction type from the "data" argument; it is the key for every AuctionsManager call and is
     * compared with 3, 5 and 19 to pick mobile, surplus and special-auction handling in some
     * branches.
     */
    private int auctionType;
    /**
     * API method name from the "apimethod" argument, handed on unchanged to the search fragment,
     * the physical location fragment and the details and previous-auction screens.
     */
    private String auctionAPIMethod;
    /**
     * Resolved from the theme's actionBarSize in onCreateView.
     */
    private float mActionBarHeight;
    private boolean showPreviousAuction;
    private TabletCarSmallGridAdapter carSmallGridAdapter;
    /**
     * Handle of the repeating ticker task scheduled in onAPIResponse; it is cancelled in onPause,
     * onStop and before a new schedule, so that one ticker runs per fragment.
     */
    private ScheduledFuture<?> future;
    private boolean isReset;
    /**
     * Ticks value most recently sent by the ticker task; the task skips a run when tickerValue
     * still equals it, so an unchanged ticks value is not requested twice.
     */
    private String previousTickerValue = "";
    /**
     * First visible position, written by both scroll listeners on every scroll event.
     */
    int mfirstVisibleItem = 0;
    private int mOffset = 0;
    private TranslateAnimation animTop, animbottom;
    private ListingDataVO testListData;
    private ImageView searchBarCancelimg;
    /**
     * Current layout: 1 list, 2 grid, 3 long list, as set by onListOptionClicked,
     * onGridOptionClicked and onLongListClicked; onAPIResponse reloads it from SessionManager per
     * node and also handles the values 22 and 4.
     */
    private int listType = 1;
    /**
     * User-applied state; these flags decide whether a reply is written into the adapter directly
     * or into listData and then refreshed through updateListingData.
     */
    private boolean isSearchApplied, isSortApplied, isFilterApplied;
    /**
     * searchQueryStr is re-run by onResume on phones; tickerValue is the ticks string from the
     * last reply and is parsed with Long.parseLong when it is sent back.
     */
    private String  searchQueryStr, tickerValue;
    private MobileNumberAuctionAdapter mobileAdapter;
    /**
     * Adapters by kind: plates and mobiles have their own, cars, properties, surplus and special
     * auctions share adapter; getCurrentAdapter picks mobile first, then plates, then this one.
     */
    private AuctionListingAdapter adapter;
    private SearchFilterFragment searchFilterFrag;
    private EASwipeableQuickReturnListView swipeListView;
    /**
     * Passed as the first argument to each adapter's updateDataObjects and reset to false after an
     * online merge in onAPIResponse.
     */
    private boolean toUpdateData = false;
    /**
     * True while a book or remove request is waiting for its reply; requestBuyNow and
     * deleteCartItem queue new requests while it is set and the last request is under 3 seconds
     * old.
     */
    private boolean bookRequestInProcess;
    /**
     * Heights in pixels by which the bottom menu, top option bar and physical venue bar are slid
     * off screen when full mode hides them.
     */
    private int mScrollYBottom, mQuickReturnHeightBottom, mScrollYTop, mQuickReturnHeightTop, mQuickReturnHeightTopPhysical, mScrollYTopPhysical, mState = STATE_ONSCREEN, mMinRawYBottom = 0, mMinRawYTop = 0, mMinRawYTopPhysical = 0;
    /**
     * Listing currently shown; a non-ticker reply replaces it, and a ticker reply instead receives
     * the adapter's updated items back.
     */
    ListingDataVO listData;
    /**
     * Staging slot for the latest reply; it becomes listData on non-ticker replies and is also
     * checked for venue data by isTopVenueBarVisible.
     */
    private ListingDataVO tempListData;
    /**
     * Passed to each adapter's setUpdateTime when it is created.
     */
    private boolean toUpdateTime;
    private ADPlatesAuctionAdapter platesAdapter;
    /**
     * Guards setCustomScrollListener so the scroll and layout listeners are installed once, on the
     * first adapter switch.
     */
    boolean isScrollListenerSet = false, actionBarShown = true;
    /**
     * isTickerCall marks the request in flight as a ticker poll; isFirstCall, set in onResume,
     * lets the next reply reschedule the ticker; isResume makes the next reply re-apply the
     * current sort.
     */
    private boolean isTickerCall, isFirstCall, isResume;
    private FrameLayout mQuickReturnViewBottom, mQuickReturnViewTop, mQuickReturnViewTopPhysical;
    private ImageView scrollToTopBtn;
    /**
     * isdetailScreenOpened blocks a second details or filter screen until onResume clears it;
     * isGrid records the last layout switch; clickBackView swallows the item click that follows a
     * tap on a row's back view.
     */
    private boolean isdetailScreenOpened, isGrid, clickBackView;
    private BaseSwipeListViewListener mBaseSwipeListViewListener;
    int locationVenueId;
    /**
     * Top paddings and bar heights in dp, converted with Util.dipToPixels where used; onCreateView
     * sets topPadding and physicalBarHeight to 0 on tablets.
     */
    private int physicalBarHeight = 210, previousListCount, topPadding = 96, bottomPadding = 70;
    /**
     * refreshIntervalValue is the ticker period in seconds from the reply;
     * expiryMyCartIntegerValue is the cart's remaining seconds, counted down once a second by
     * updateTimeForMyCart.
     */
    private Integer refreshIntervalValue, expiryMyCartIntegerValue;
    boolean reset = false;
    /**
     * Set in onPause and cleared in onResume; loadData returns at once while it is true, so a
     * ticker run that lands after pausing sends nothing.
     */
    private boolean isPaused;
    private LinearLayout noInternetLayout, previousAuctionLayout, searchbarLayout;
    private Button previousAuctionBtn;
    /**
     * timerHandler drives the per-second item countdown; timerHandlerMyCart drives the cart
     * countdown; timerHandlerCloseView delays closing full mode after scrolling stops.
     */
    private Handler timerHandler, timerHandlerMyCart;
    Handler timerHandlerCloseView;
    private Runnable timerRunnable, timerRunnableMyCart;
    Runnable timerRunnableCloseView;
    Runnable runnable;
    FrameLayout locationVenueLayout;
    private RelativeLayout sortingLayout;
    private Picasso picasso;

    // Column counts, raised on tablets
    int defaultColoumns = 1, defaultGridColoumns = 2;
    /**
     * Item count of the last non-ticker reply, set back to -1 by checkNoDataFound when the list is
     * empty.
     */
    private Integer listDataCount = -1;
    protected int secondsGone = 0;
    boolean defaultIsGrid = false;

    /**
     * physical location variables
     */

    private AdPhysicalLocationFragment adPhysicalPlatesFragment;
    /**
     * Message view shown by showNoDataText when the adapter in use has no rows, hidden again as
     * soon as rows exist.
     */
    private TextView noDataTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flag starts true for each new fragment; onAPIResponse then sets it from the
        // server's default sort option.
        isAllowPriorityView = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root parameters are used as is.
        mView = inflater.inflate(R.layout.fragment_auctionlisting, null);
        locationVenueId = R.id.auctionlisting_physicallocation_fragment;
        locationVenueLayout = (FrameLayout) mView.findViewById(locationVenueId);
        // Tablets get a previous-auction button that stays hidden until a reply asks for it and
        // the tablet scroll listener reaches the end of the list.
        if (Util.isTablet(getActivity())) {
            previousAuctionLayout = (LinearLayout) mView.findViewById(R.id.previousAuctionBtnLayout);
            previousAuctionBtn = (Button) previousAuctionLayout.findViewById(R.id.previousAuctionBtn);
            previousAuctionBtn.setText(phrases.getPhrase("lblPreviousAuction").toUpperCase());
            previousAuctionLayout.setVisibility(View.GONE);
        }
        // The arguments bundle must carry "data", "apimethod" and "AUCTION_NODE"; a missing bundle
        // throws here.
        auctionType = getArguments().getInt("data");
        auctionAPIMethod = getArguments().getString("apimethod");
        auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");
        // 70 dp of bottom padding leaves room for the activity's bottom menu when it is visible,
        // otherwise 0.
        bottomPadding = isBottomBarVisible() ? 70 : 0;
        picasso = Picasso.get();
        // get actionbar height
        TypedArray ta = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        mActionBarHeight = ta.getDimension(0, 0);
        ta.recycle();

        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);


        defaultIsGrid = true;


        // Get back the mQuickReturnView
        mQuickReturnViewBottom = ((AuctionListingActivity) getActivity()).fragment_menu;
        mQuickReturnViewTop = ((AuctionListingActivity) getActivity()).fragment_optionbar;
        swipeListView = (EASwipeableQuickReturnListView) mView.findViewById(R.id.swipeListView);
        // Tablets use 2 list and 5 grid columns and no top padding; physical auctions on tablets
        // cannot be pulled to refresh.
        if (Util.isTablet(getActivity())) {
            defaultColoumns = 2;
            defaultGridColoumns = 5;
            topPadding = 0;
            physicalBarHeight = 0;
            if (auctionNode.isPhysical()) {
                refreshLayout.setActivated(false);
                refreshLayout.setEnabled(false);
            }

        } else {
            // On phones, nodes that are neither online nor direct cannot be refreshed; for the
            // others the spinner is offset below the top padding and may travel to 120 dp.
            if (!auctionNode.isOnline() && !auctionNode.isDirect()) {
                refreshLayout.setActivated(false);
                refreshLayout.setEnabled(false);
            } else {
                refreshLayout.setProgressViewOffset(false, Util.dipToPixels(getActivity(), topPadding), Util.dipToPixels(getActivity(), 120));

            }
            refreshLayout.setPadding(0, 0, 0, Util.dipToPixels(getActivity(), bottomPadding));
        }



        defaultIsGrid = true;


        // Get back the mQuickReturnView
        mQuickReturnViewBottom = ((AuctionListingActivity) getActivity()).fragment_menu;
        mQuickReturnViewTop = ((AuctionListingActivity) getActivity()).fragment_optionbar;
        swipeListView = (EASwipeableQuickReturnListView) mView.findViewById(R.id.swipeListView);
        // Routes onScrollChanged and onUpOrCancelMotionEvent from the list to this fragment.
        swipeListView.setScrollViewCallbacks(this);
        // The physical venue bar is pushed down by topPadding so it sits below the option bar.
        mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setPadding(0, Util.dipToPixels(getActivity(), topPadding), 0, 0);

        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        noInternetLayout = (LinearLayout) mView.findViewById(R.id.auctionlisting_nointernet_layout);
        TextView noData = noInternetLayout.findViewById(R.id.auctionlisting_nonet_txt);
        // Texts come from the phrases table by key.
        noData.setText(phrases.getPhrase("msgNoInternetConnection"));

        noDataTxt = (TextView) mView.findViewById(R.id.nodata);

        noDataTxt.setText(phrases.getPhrase("lblNoResultFound!"));
        noDataTxt.setVisibility(View.GONE);

        if (Util.isTablet(mView.getContext())) {
            setSwipeMode(0);
        } else {
            setSwipeMode(3);
            swipeListView.setSwipeOpenOnLongPress(false);
        }
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.cancelLongPress();
        // clear all filters
        AuctionsManager.getInstance().resetFilters(auctionType);
        AuctionsManager.getInstance().setSortSelection(auctionType, 0);
        AuctionsManager.getInstance().setSortDirectionSelection(auctionType, "");
        AuctionsManager.getInstance().setSearchFlag(auctionType, "", false);
        AuctionsManager.getInstance().resetFilterItemTypeNSelection();

        // Publishes the current auction globally; setTitle writes the same values again on each
        // resume.
        Consts.CURRENT_SELECTED_AUCTION = auctionType;
        Consts.CURRENT_SELECTED_AUCTION_NODE = auctionNode;

        initSearchFilterNLocationFragment();
        // Row swipe callbacks; they take effect when the listener is attached, which the scroll
        // listener and switchToListView do on phones.
        mBaseSwipeListViewListener = new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(int position, int action, boolean right) {
                swipeListView.closeOtherOpenedItems();
            }

            @Override
            public void onClickFrontView(int position) {

                Log.i("DETAILS--", position + " | " + swipeListView.getFirstVisiblePosition()+" onClickFrontView "+isdetailScreenOpened);
                try {
                    if (adapter != null && adapter.isSuspended(position)) {
                        Log.i("suspended","suspended----");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    e.printStackTrace();
                 }
                try {
                    if (!isdetailScreenOpened && (platesAdapter == null || !platesAdapter.isDirectMenuItemClickEvent())) {
                        swipeListView.setEnabled(false);
                        try {
                            // When the tapped row is more than 20 rows above the first visible one
                            // the list jumps to the top first; for example first visible 30 and
                            // position 5 give 25, so selection becomes 0.
                            if (swipeListView.getFirstVisiblePosition() - position > 20) {
                                swipeListView.setSelection(0);
                                swipeListView.invalidate();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Object object = swipeListView.getAdapter().getItem(position);
                        if (object != null)
                            openDetailsScreen(position, object);
                    } else if (platesAdapter != null) {
                        platesAdapter.setDirectMenuItemClickEvent(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                   e.printStackTrace();
                }
            }

            @Override
            public void onClickBackView(int position) {
                clickBackView = true;
            }

            @Override
            public void onTouchReleased() {
                refreshLayout.setEnabled(true);
                super.onTouchReleased();
            }

            // The previous-auction row appended at the end returns mode 0 so it cannot be swiped;
            // other rows get 3 when CURRENTLANGUAGE is 0 and 2 otherwise.
            @Override
            public int onChangeSwipeMode(int position) {
                if (showPreviousAuction && adapter != null && adapter.getCount() - 1 == position) {
                    return 0;
                } else {
                    return Consts.CURRENTLANGUAGE == 0 ? 3 : 2;
                }
            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {
            }

            @Override
            public void onMove(int position, float x) {
            }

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
            public void onStartClose(int position, boolean right) {
            }
        };
        swipeListView
                .setSwipeListViewListener(mBaseSwipeListViewListener);
        swipeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

                Log.i("DETAILS--", position + " setOnItemClickListener "+isdetailScreenOpened+" - "+clickBackView);

                try {
                    if (AuctionListingFragment.this.adapter != null && AuctionListingFragment.this.adapter.isSuspended(position)) {
                        Log.i("suspended","suspended----");
                        return;
                    }
                }
                catch (Exception e){
                        e.printStackTrace();
                }

                // Consumes the flag set by onClickBackView, so one back-view tap cancels exactly
                // one details open.
                if (!auctionNode.isDirect() && clickBackView) {
                    clickBackView = false;
                    return;
                }
                if (!isdetailScreenOpened && (platesAdapter == null || !platesAdapter.isDirectMenuItemClickEvent())) {
                    swipeListView.setEnabled(false);
                    // Here adapter is the AdapterView parameter, not the field, so the item comes
                    // from the list's own adapter.
                    openDetailsScreen(position, adapter.getItemAtPosition(position));
                } else if (platesAdapter != null) {
                    platesAdapter.setDirectMenuItemClickEvent(false);
                }

            }
        });

        // Per-second loop: removing pending callbacks first leaves one post queued, updateTime
        // shifts every end value by one, and the loop re-posts itself until the activity is
        // finishing; an exception before the re-post ends it until onResume posts again.
        timerHandler = new Handler();
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                timerHandler.removeCallbacks(timerRunnable);
                try {
                    updateTime();

                    if (!getActivity().isFinishing()) {
                        timerHandler.postDelayed(this, 1000);
                        refreshOnListComesEmpty();
                    }
                } catch (Exception e) {
                }
            }
        };

        // Button shown by the phone scroll listener when scrolling down the list, hidden again by
        // closeFullModeView.
        scrollToTopBtn = (ImageView) mView.findViewById(R.id.scroll_to_top);
        scrollToTopBtn.setOnClickListener(this);

        return mView;
    }

    private void setSwipeMode(int swipeMode) {
        swipeListView.setSwipeMode(0);
        swipeListView.setSwipeListViewListener(null);
    }

    /**
     * When one item is left and its end value is 3 or less, schedules one refresh; reset stays
     * true until 3 seconds after that refresh, which keeps the per-second loop from scheduling
     * more in between.
     */
    private void refreshOnListComesEmpty() {
        try {
            // For cars the adapter check decides alone and the method returns, so the plates and
            // mobile checks below are never reached when adapter is set.
            if (auctionNode.isCars()) {
                if (adapter != null) {
                    if (adapter.getItemsArrayList().size() == 1 && ((AuctionBaseVO) adapter.getItemsArrayList().get(0)).getAuctionInfo().getEndDate() <= 3) {
                        if (!reset) {
                            reset = true;
                            refreshScheduler();
                        }
                    }
                    return;
                }
            }
            if (platesAdapter != null) {
                if (platesAdapter.getItemsArrayList().size() == 1 && ((AuctionBaseVO) platesAdapter.getItemsArrayList().get(0)).getAuctionInfo().getEndDate() <= 3) {
                    if (!reset) {
                        reset = true;
                        refreshScheduler();
                    }
                }

            } else if (mobileAdapter != null) {
                if (mobileAdapter.getItemsArrayList().size() == 1 && ((AuctionBaseVO) mobileAdapter.getItemsArrayList().get(0)).getAuctionInfo().getEndDate() <= 3) {
                    if (!reset) {
                        reset = true;
                        refreshScheduler();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * refresh the list after some time and do not refire the same
     */
    private void refreshScheduler() {
        // Waits 5 seconds before refreshing, then clears the guard 3 seconds after that, 8 seconds
        // after the trigger in all.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onRefresh();
                resetRefreshScheduler();
            }
        }, 5000);
    }

    private void resetRefreshScheduler() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // reset the flag
                reset = false;
            }
        }, 3000);
    }

    /**
     * Started on the first listing reply only, since onAPIResponse checks that timerHandlerMyCart
     * is still null; afterwards it ticks once a second while the activity is alive.
     */
    private void startTimerForMyCart() {
        timerHandlerMyCart = new Handler();
        timerRunnableMyCart = new Runnable() {
            @Override
            public void run() {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        timerHandlerMyCart.removeCallbacks(timerRunnableMyCart);
                        updateTimeForMyCart();
                        timerHandlerMyCart.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                }
            }
        };
        timerHandlerMyCart.postDelayed(timerRunnableMyCart, 1000);
    }

    /**
     * Counts the cart expiry down one second per tick while it is positive and the cart is not
     * empty; for example 125 becomes 124 and is shown formatted by Util.getTimeFromSeconds,
     * otherwise the activity hides the timer.
     */
    private void updateTimeForMyCart() {
        try {
            if (expiryMyCartIntegerValue > 0 && SessionManager.getMyCartCount(getActivity()) > 0) {
                expiryMyCartIntegerValue = expiryMyCartIntegerValue - 1;
                ((AuctionListingActivity) getActivity()).updateTimerForMyCart(Util.getTimeFromSeconds(expiryMyCartIntegerValue));
            } else {
                ((AuctionListingActivity) getActivity()).hideTimerForMyCart();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reads the activity's bottom menu visibility; any lookup failure counts as not visible.
     */
    private boolean isBottomBarVisible() {
        boolean flag = false;
        try {
            flag = getActivity().findViewById(R.id.fragment_menu).getVisibility() == View.VISIBLE;
        } catch (Exception e) {

        }
        return flag;
    }

    /**
     * The value is used unconverted as the list's bottom padding, so it is 10 pixels, not dp.
     */
    private int getBottomBarHeight() {
        return isBottomBarVisible() ? 10 : 0;
    }

    /**
     * Bottom padding is kept only while both the bottom menu and the action bar are showing, since
     * full mode hides both.
     */
    public void updateBottomPadding() {
        try {
            bottomPadding = isBottomBarVisible() && actionBar.isShowing() ? 70 : 0;
            refreshLayout.setPadding(0, 0, 0, Util.dipToPixels(getActivity(), bottomPadding));
        } catch (Exception e) {
        }
    }

    /**
     * Runs once a second: moves each item's end date down by one, or its end time when the date is
     * null, for the kind of the adapter in use, then redraws the list.
     */
    private void updateTime() {
        if (adapter != null) {
            adapter.setSecondsUpdateTime(true);
            try {
                // A single remaining item whose end date reads exactly 3 triggers a full refresh.
                if (adapter.getItemsArrayList().size() == 1 && ((AuctionBaseVO) adapter.getItemsArrayList().get(0)).getAuctionInfo().getEndDate() == 3) {
                    onRefresh();
                }
            } catch (Exception e) {
            }
            // Items are cast to the class of the node kind, with 5 and 19 matched by auction type;
            // any other kind in adapter gets no countdown but is still redrawn.
            if(auctionNode.isCars()) {
                for(int i=0; i<adapter.getItemsArrayList().size();i++){
                    if(((Car)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                        ((Car)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((Car)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                    else if(((Car)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                        ((Car)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((Car)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

                }
            }else  if(auctionType == 5){
                for(int i=0; i<adapter.getItemsArrayList().size();i++){
                    if(((Surplus)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                        ((Surplus)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((Surplus)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                    else if(((Surplus)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                        ((Surplus)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((Surplus)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

                }
            }else  if(auctionNode.isProperty()){
                for(int i=0; i<adapter.getItemsArrayList().size();i++){
                    if(((Property)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                        ((Property)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((Property)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                    else if(((Property)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                        ((Property)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((Property)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

                }
            }else  if(auctionType == 19){
                for(int i=0; i<adapter.getItemsArrayList().size();i++){
                    if(((SpecialAuction)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                        ((SpecialAuction)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((SpecialAuction)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                    else if(((SpecialAuction)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                        ((SpecialAuction)adapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((SpecialAuction)adapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

                }
            }
            adapter.notifyDataSetChanged();
        } else if (mobileAdapter != null) {
            mobileAdapter.setSecondsUpdateTime(true);
            for(int i=0; i<mobileAdapter.getItemsArrayList().size();i++){
                if(((Mobile)mobileAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                    ((Mobile)mobileAdapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((Mobile)mobileAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                else if(((Mobile)mobileAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                    ((Mobile)mobileAdapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((Mobile)mobileAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

            }
            mobileAdapter.notifyDataSetChanged();
        } else if (carSmallGridAdapter != null) {
            carSmallGridAdapter.setSecondsUpdateTime(true);
            for(int i=0; i<carSmallGridAdapter.getItemsArrayList().size();i++){
                if(((Car)carSmallGridAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                    ((Car)carSmallGridAdapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((Car)carSmallGridAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                else if(((Car)carSmallGridAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                    ((Car)carSmallGridAdapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((Car)carSmallGridAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

            }
            carSmallGridAdapter.notifyDataSetChanged();
            Log.v("Alex Ticker Call","notifyDatasetChanged get called");
        } else if (platesAdapter != null) {
            platesAdapter.setSecondsUpdateTime(true);
            for(int i=0; i<platesAdapter.getItemsArrayList().size();i++){
                if(((Plate)platesAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate() !=null)
                    ((Plate)platesAdapter.getItemsArrayList().get(i)).getAuctionInfo().setEndDate(((Plate)platesAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndDate()-1);
                else if(((Plate)platesAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime() !=null)
                    ((Plate)platesAdapter.getItemsArrayList().get(i)).getAuctionInfo().setEndTime(((Plate)platesAdapter.getItemsArrayList().get(i)).getAuctionInfo().getEndTime()-1);

            }
            platesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        isResume = true;
        isPaused = false;
        isdetailScreenOpened = false;
        checkFullMode = true;

        // If the shared manager has lost its auctions data, the app's launch intent is started
        // with CLEAR_TOP and this activity finishes, since the listing cannot be rebuilt without
        // it.
        if (AuctionsManager.getInstance().getAuctionsVO() == null) {
            Log.d("Restarting app", "Restarting app on no auctions obj instance in manager");
            try {
                Intent mStartActivity = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());

                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mStartActivity);

            } catch (Exception e) {
                e.printStackTrace();
            }

            getActivity().finish();
        }
        if (swipeListView != null) {
            swipeListView.setEnabled(true);
            // Physical auctions reserve room for the venue bar, others for the option bar.
            if (auctionNode.isPhysical())
                swipeListView.setPadding(0, Util.dipToPixels(getActivity(), physicalBarHeight), 0, getBottomBarHeight());
            else
                swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding), 0, getBottomBarHeight());
        }
        super.onResume();
        ((AuctionListingActivity) getActivity()).setActionTitleCenterAligned();
        setTitle();
        if (isdetailScreenOpened && swipeListView.getAdapter() != null && !Util.isTablet(getActivity())) {
            if (!isSortApplied() && !isSearchApplied && !isTickerCall)
                reloadWithSortOptions(((AuctionListingActivity) getActivity()).getSortOptionApplied(), ((AuctionListingActivity) getActivity()).isSortDirectionIsacending(), "");
            if (isSearchApplied && !isSortApplied()) {
                ((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
            }
        }

        isFirstCall = true;
        // On phones a pending search is re-run, then a filtered list is reloaded as a ticker call
        // when a ticks value is known; every other case is a plain reload.
        if (!Util.isTablet(getActivity())) {
            if (!isSortApplied() && isSearchApplied && !isTickerCall && !searchQueryStr.isEmpty()) {
                ((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
                performSearch(searchQueryStr);
            }
            if (isFilterApplied) {
                if (tickerValue != null)
                    loadData(isdetailScreenOpened, Long.parseLong(tickerValue), 0, false);
                else {
                    loadData(false, 0L, 0, false);
                }
            } else {
                loadData(false, 0L, 0, false);
            }
        } else {
            // Tablets reload only when no filter, search or sort is in effect, keeping the user's
            // refined list otherwise.
            if (!isFilterApplied() && !isSearchApplied && !isSortApplied) {
                loadData(false, 0L, 0, false);
                isFirstCall = true;
            }
        }

        // The venue container is shown for physical auctions whose listing carries both a date and
        // a venue.
        if (adPhysicalPlatesFragment != null && auctionNode.isPhysical() && listData.getAuctionDate() != null && listData.getAuctionVenue() != null) {
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(View.GONE);
        }

        ((AuctionListingActivity) getActivity()).setBottomBarMenuItemCount();
        if (!Util.isTablet(getActivity())) {
            ((BaseSlidingACBActivity) getActivity()).mDrawerFrameLayout.setPadding(0, Util.dipToPixels(getActivity(), 56), 0, 0);
        }
        // The item countdown runs on phones for online auctions; onDestroyView removes it.
        if (!Util.isTablet(getActivity()) && auctionNode.isOnline()) {
            timerHandler.postDelayed(timerRunnable, 1000);
        }

        // A force-update flag set elsewhere through AuctionsManager is consumed here and causes
        // one extra reload.
        if (AuctionsManager.getInstance().isForceListUpdate()) {
            AuctionsManager.getInstance().setForceListUpdate(false);
            loadData(false, 0L, 0, false);
        }
        // When the search bar is open, 70 dp more top padding keeps the first row below it.
        if (((FrameLayout) mView.findViewById(R.id.auctionlisting_searchbar_fragment)).getVisibility() == View.VISIBLE) {
            swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding + 70), 0, getBottomBarHeight());
        }
    }

    /**
     * Sets the back-view flag, closes open rows and, for lists under 10 rows, animates every row
     * closed by index.
     */
    public void setClickBackView(boolean flag) {
        clickBackView = flag;
        Log.i("DETAILS--c", flag + "");
        closeSwipeActions();

        try {
            if (adapter.getCount() < 10) {
                for (int i = 0; i < adapter.getCount(); i++)
                    swipeListView.closeAnimate(i);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets the side menu selection, then sets the bar title: the phrase for the node's title
     * key, unless a non-empty "title" argument overrides it.
     */
    public void setTitle() {
        Consts.CURRENT_SELECTED_MYACCOUNT_ITEM = -1;
        Consts.CURRENT_SELECTED_AUCTION = auctionNode.getAuctionType();
        Consts.CURRENT_SELECTED_AUCTION_NODE = auctionNode;
        SideMenuFragment.isAboutUsSelected = false;
        SideMenuFragment.isContactUsSelected = false;
        SideMenuFragment.isHelpFaqSelected = false;

        String title = phrases.getPhrase(auctionNode.getPhraseTitle());
        if (getArguments().containsKey("title")) {
            String customName = getArguments().getString("title");
            if (customName != null && customName.length() > 0) {
                title = customName;
            }
        }
        ((AuctionListingActivity) getActivity()).setActionBarTitle(title);
        this.sendGAViewScreen(phrases.getPhrase(title, 0));
    }

    /**
     * Phones only: the search fragment is added into its container and then hidden, so it exists
     * before toggleSearchOptionsVisibility shows it.
     */
    private void initSearchFilterNLocationFragment() {
        if (!Util.isTablet(getActivity())) {
            searchFilterFrag = new SearchFilterFragment();
            Bundle args = new Bundle();
            args.putInt("data", auctionType);
            args.putString("apimethod", auctionAPIMethod);
            searchFilterFrag.setArguments(args);
            getFragmentManager().beginTransaction().add(R.id.auctionlisting_searchbar_fragment, searchFilterFrag).commit();
            mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.GONE);
            if (auctionNode.isPhysical())
                swipeListView.setPadding(0, Util.dipToPixels(getActivity(), physicalBarHeight), 0, getBottomBarHeight());
            else
                swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding), 0, getBottomBarHeight());
            getFragmentManager().beginTransaction().hide(searchFilterFrag).commit();


        }
        // The venue fragment is hidden until a reply with venue data shows it.
        if (auctionNode.isPhysical() && adPhysicalPlatesFragment != null) {
            getFragmentManager().beginTransaction().hide(adPhysicalPlatesFragment).commit();
            mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(View.GONE);
        }
    }

    /**
     * Disables the search refine button when the list is empty so there is nothing to refine.
     */
    public void toggleSearchRefineBtnOnNoData(int count) {
        if (searchFilterFrag != null) {
            if (count == 0) {
                searchFilterFrag.disableSearchRefineBtn();
            } else {
                searchFilterFrag.enableSearchRefineBtn();
            }
        }
    }

    /**
     * Serializes the item to JSON with Gson and starts the tablet or phone details screen with it;
     * isdetailScreenOpened blocks more opens until onResume clears it.
     */
    private void openDetailsScreen(int position, Object object) {
        isdetailScreenOpened = true;
        Intent detailsView = null;
        if (!Util.isTablet(getActivity()))
            swipeListView.closeOpenedItems();

        if (auctionNode.isPlate()) {
            object = (Plate) object;
        }
        // The whole item travels as a JSON string in the "data" extra, so the details screen needs
        // the matching class to read it back.
        String jsonObjStr = new Gson().toJson(object);
        if (Util.isTablet(getActivity())) {
            detailsView = new Intent(getActivity(), TabletDetailsView.class);
        } else {
            detailsView = new Intent(getActivity(), DetailsViewActivity.class);
        }
        detailsView.putExtra("data", jsonObjStr);
        detailsView.putExtra("AUCTION_TYPE", auctionType);
        detailsView.putExtra("AUCTION_APIMETHOD", auctionAPIMethod);
        detailsView.putExtra("AUCTION_NODE", auctionNode);
        detailsView.putExtra("position", position);
        detailsView.putExtra("SOURCE", "list");

        getActivity().startActivity(detailsView);
    }

    /**
     * Reloads the list when the caller reports that an item has ended.
     */
    public void auctionCallCheckonItemEnd() {
        loadData(false, 0L, 0, false);
    }

    /**
     * refire for re-search functionlaity
     *
     * @param query
     */
    public void performSearch(String query) {
        // An empty query clears the search flag in the manager; a non-empty one sets it and the
        // filtered list is rebuilt from listData by updateListingData.
        searchQueryStr = query;
        AuctionsManager.getInstance().setSearchFlag(auctionType, query, query.length() > 0);
        if (showPreviousAuction) {
            AuctionsManager.getInstance().setShowPreviousPropertyAuction(true, auctionType);
        }
        this.isSearchApplied = query.length() > 0;
        // A search is the user's own, so the list is updated even right after a ticker reply.
        boolean tickerCall = isTickerCall;
        isTickerCall = false;
        updateListingData();
        isTickerCall = tickerCall;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds and sends the listing request; the reply arrives in onAPIResponse, and isTickerCall
     * is stored here so that method knows what kind of request it answers.
     */
    protected void loadData(boolean isTickerCall, Long ticks, Integer refreshIntervalValue, boolean refreshing) {
        if (isPaused) {
            return;
        }
        this.isTickerCall = isTickerCall;
        // The loading dialog appears for user-started loads only, not for ticker polls, pull
        // refreshes or while a details screen is opening.
        if (!isTickerCall && !refreshing && !isdetailScreenOpened) {
            showProgressDialog(phrases.getPhrase("lblLoading"));

        }

        Class<?> responseClass = null;
        if (auctionNode != null) {
            if (auctionNode.isPlate()) {
                responseClass = PlatesListingVO.class;
            }
        }
        // The response class follows the node kind; for a node that matches none of these kinds it
        // stays null.
        if (responseClass == null && auctionNode != null) {
            if (auctionNode.isPlate()) {
                responseClass = PlatesListingVO.class;
            } else if (auctionNode.isProperty()) {
                responseClass = PropertyListingVO.class;
            } else if (auctionNode.isMobile()) {
                responseClass = MobileListingVO.class;
            } else if (auctionNode.isCars()) {
                responseClass = CarsListingVO.class;
            } else if (auctionNode.isSurplus()) {
                responseClass = SurplusListingVO.class;
            }
        }

        String endPoint;
        // Direct (buy-now) auctions use the buy-now variant of the node's endpoint.
        if (auctionNode.isDirect()) {
            endPoint = APIMethods.getBuyNowEndPoint(auctionNode.getEndPointUrl());
        } else {
            endPoint = auctionNode.getEndPointUrl();
        }
        // Signed-in users send their user data; ticker polls add "ticks" with the last value, so
        // the server can answer with changes since then.
        if (SessionManager.isUserSessionValid(getActivity())) {
            if (!isTickerCall) {
                HashMap<String, String> params = new HashMap<String, String>();
                setUserData(params);
                placeRequest(endPoint, responseClass, params, false);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                setUserData(params);
                Log.d("Ticks : ", ticks + "");
                params.put("ticks", ticks + "");
                placeRequest(endPoint, responseClass, params, false);
            }
        } else {
            if (!isTickerCall) {
                placeRequest(endPoint, responseClass, null, false);
            } else {
                HashMap<String, String> params = new HashMap<String, String>();
                Log.d("Ticks : ", ticks + "");
                params.put("ticks", ticks + "");
                placeRequest(endPoint, responseClass, params, false);

            }
        }
    }

    ActionBar actionBar;

    @Override
    public void onPause() {
        super.onPause();
        // Blocks loadData while paused and stops the ticker; the per-second countdown is not
        // stopped here.
        isPaused = true;
        if (((FrameLayout) mView.findViewById(R.id.auctionlisting_searchbar_fragment)).getVisibility() == View.VISIBLE) {
            getActivity().getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        Util.isTablet(getActivity());
        if (platesAdapter != null) {
            platesAdapter.scrollListManually = true;
        }
        if (future != null) {
            future.cancel(true);
            Log.i("TICKERCALL","Cancel");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (future != null) {
            future.cancel(true);
        }
    }

    /**
     * Removes the countdown on phones, the only devices where onResume posts it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!Util.isTablet(getActivity()))
            timerHandler.removeCallbacks(timerRunnable);
    }

    int previousScrollY;
    boolean checkFullMode = true;
    Handler handler;

    /**
     * Schedules at most one check per 500 ms; full mode closes when the bar is hidden, the list is
     * pulled past -50 px at row 0, and it moved under 10 px since the last check, for example from
     * -80 to -75.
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
                    // Skips the check while the app is in the background.
                    if (!ActivityLifeCycleHandler.isApplicationInForeground())
                        return;
                    if (!actionBar.isShowing() && swipeListView.getCurrentScrollY() < VALID_SCROLL_TOP_MARGIN && (Math.abs(previousScrollY - swipeListView.getCurrentScrollY()) < MIN_SCROLL_DIFF_TO_CLOSE_FULL_MODE) && swipeListView.getFirstVisiblePosition() == 0) {
                        closeFullModeView();
                    }
                    checkFullMode = true;
                    previousScrollY = swipeListView.getCurrentScrollY();
                    if (platesAdapter != null) {
                        platesAdapter.scrollListManually = true;
                    }
                }
            }, 500);
        }

    }

    @Override
    public void onDownMotionEvent() {
        Log.i("onDownMotionEvent", "");
    }

    /**
     * On phones with 12 or more rows: an upward scroll enters full mode, hiding the action bar and
     * sliding the bars away; a downward scroll brings them back; nothing happens at the last row.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        try {
            if (swipeListView == null || swipeListView.getAdapter() == null || swipeListView.getAdapter().getCount() < 12)
                return;
            if (swipeListView != null && swipeListView.getAdapter() != null && swipeListView.getAdapter().getCount() < 4 || Util.isTablet(getActivity()))
                return;

            if (scrollState == ScrollState.UP) {
                if (swipeListView.getLastVisiblePosition() != swipeListView.getAdapter().getCount() - 1 && actionBar.isShowing()) {
                    actionBar.hide();
                    refreshLayout.setPadding(0, 0, 0, 0);
                    // With the list at row 0, it is scrolled so the first row stays visible once
                    // the top padding no longer has a bar to fill.
                    if (swipeListView.getFirstVisiblePosition() == 0) {
                        swipeListView.clearFocus();
                        swipeListView.post(new Runnable() {
                            @Override
                            public void run() {
                                swipeListView.smoothScrollToPositionFromTop(0, -swipeListView.getPaddingTop());
                            }
                        });

                    }

                    ((AuctionListingActivity) getActivity()).setNavigationSwipe(false);
                    // Bottom bar slides down by its height and the top bars up by theirs over 300
                    // ms; the heights come from the global layout listener.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(mQuickReturnViewBottom, "translationY", 0, mQuickReturnHeightBottom).setDuration(300);
                    oa.start();

                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", 0, -mQuickReturnHeightTop).setDuration(300);
                    oa2.start();
                    if (mQuickReturnViewTopPhysical != null) {
                        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mQuickReturnViewTopPhysical, "translationY", 0, -mQuickReturnHeightTopPhysical).setDuration(300);
                        oa3.start();
                    }

                    // Closing the search bar also keeps the soft keyboard hidden.
                    if (((FrameLayout) mView.findViewById(R.id.auctionlisting_searchbar_fragment)).getVisibility() == View.VISIBLE) {
                        mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.GONE);
                        getActivity().getWindow()
                                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                }

            } else if (scrollState == ScrollState.DOWN) {
                if (swipeListView.getLastVisiblePosition() != (swipeListView.getAdapter().getCount() - 1) && !actionBar.isShowing()) {
                    actionBar.show();
                    if (auctionNode.isPhysical())
                        swipeListView.setPadding(0, Util.dipToPixels(getActivity(), physicalBarHeight), 0, getBottomBarHeight());
                    else
                        swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding), 0, getBottomBarHeight());
                    ((AuctionListingActivity) getActivity()).setNavigationSwipe(true);
                    // Bottom padding is restored only after the slide finishes and if the bar is
                    // still showing, as a quick reverse scroll may hide it again.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(mQuickReturnViewBottom, "translationY", mQuickReturnHeightBottom, 0).setDuration(300);
                    oa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (actionBar.isShowing()) {
                                refreshLayout.setPadding(0, 0, 0, Util.dipToPixels(getActivity(), bottomPadding));
                            }
                        }
                    });
                    oa.start();
                    ObjectAnimator oa2 = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", -mQuickReturnHeightTop, 0).setDuration(300);
                    oa2.start();
                    if (mQuickReturnViewTopPhysical != null) {
                        ObjectAnimator oa3 = ObjectAnimator.ofFloat(mQuickReturnViewTopPhysical, "translationY", -mQuickReturnHeightTopPhysical, 0).setDuration(300);
                        oa3.start();
                    }
                }

                // Pull-to-refresh is enabled again for online auctions once row 0 is visible with
                // the full top padding restored.
                if (auctionNode.isOnline() && swipeListView.getFirstVisiblePosition() == 0 && swipeListView.getPaddingTop() >= Util.dipToPixels(getActivity(), topPadding)) {
                    refreshLayout.setActivated(true);
                    refreshLayout.setEnabled(true);
                }

            }

            if (scrollState == ScrollState.DOWN || scrollState == ScrollState.UP) {
                if (auctionNode.isOnline() && swipeListView.getFirstVisiblePosition() == 0 && swipeListView.getPaddingTop() >= Util.dipToPixels(getActivity(), topPadding)) {
                    refreshLayout.setActivated(true);
                    refreshLayout.setEnabled(true);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies padding to a view after a delay by posting a Message carrying a PaddingInfo to a new
     * PostHandler.
     */
    public void setDelayPadding(View view, int delayTime, int left, int top, int right, int bottom) {
        PostHandler handler = new PostHandler();
        Message msg = new Message();
        PaddingInfo paddingInfo = new PaddingInfo(view, left, top, right, bottom);
        msg.obj = paddingInfo;
        handler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * Handler created on the calling thread's looper; it unpacks the PaddingInfo and sets the
     * padding.
     */
    class PostHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            PaddingInfo paddingInfo = (PaddingInfo) msg.obj;
            paddingInfo.view.setPadding(paddingInfo.left,
                    paddingInfo.top, paddingInfo.right, paddingInfo.bottom);
        }
    }

    /**
     * Holds a view and the four padding values for a delayed padding message.
     */
    class PaddingInfo {
        View view;
        int left;
        int top;
        int right;
        int bottom;

        public PaddingInfo(View view, int left, int top, int right, int bottom) {
            this.view = view;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

    }

    /*************************************************
     * Listing Adapter Callback Section
     ****************************************************/

    @Override
    public boolean isReadyToNotifyDataSetChanged() {
        return isListIdle;
    }

    /**
     * Written by both scroll listeners: true while the list is idle, false while it scrolls or
     * flings.
     */
    public static boolean isListIdle = true;


    public void scrollToPosition(SwipeListView listView, int destinationPosition, boolean isVenueSet) {
        scrollToPositionFromTop(listView, destinationPosition, 0, isVenueSet);
    }

    public void scrollToPositionFromTop(SwipeListView listView, int destinationPosition, int fromTop, boolean isVenueSet) {
        listView.setSelectionFromTop(isVenueSet ? destinationPosition : destinationPosition - listView.getPaddingTop(), fromTop);
    }

    /**
     * Installs the layout listener that records the quick-return bar heights on each layout pass,
     * then a phone or tablet scroll listener.
     */
    private void setCustomScrollListener() {
        isScrollListenerSet = true;
        swipeListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mQuickReturnHeightBottom = mQuickReturnViewBottom.getHeight();
                mQuickReturnHeightTop = mQuickReturnViewTop.getHeight();
            }
        });

        if (!Util.isTablet(getActivity())) {
            swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                private int mLastFirstVisibleItem;
                private int maxVisibleItemCount;

                // Phones: when scrolling stops full mode closes after 3 seconds and row swipes
                // return; during a scroll open rows close and swipe handling is detached.
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mView.getContext();
                    isListIdle = scrollState == SCROLL_STATE_IDLE;
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        closeFullModeViewAfterDelay(3000);
                    } else {
                        swipeListView.closeOpenedItems();
                    }

                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // Swipe modes are set back only for online single-column lists.
                        if (auctionNode.isOnline() && swipeListView.getNumColumns() == 1 && !isGrid)
                            if (Consts.CURRENTLANGUAGE == 0)
                                setSwipeMode(3);
                            else setSwipeMode(2);

                        swipeListView.setSwipeListViewListener(mBaseSwipeListViewListener);

                    } else {
                        setSwipeMode(0);
                        swipeListView.setSwipeListViewListener(null);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    mfirstVisibleItem = firstVisibleItem;
                    int lastVisible = firstVisibleItem + visibleItemCount;


                    // With a previous-auction row appended, it is left out of the total, so 21
                    // rows read as 20 and lastVisible is capped at 20.
                    if (showPreviousAuction && lastVisible > --totalItemCount) {


                        lastVisible = totalItemCount;
                    }
                    // Short lists under 10 rows get the small bottom padding only.
                    if (totalItemCount < 10)
                        swipeListView.setPadding(0, swipeListView.getPaddingTop(), 0, getBottomBarHeight());
                    if (mLastFirstVisibleItem > firstVisibleItem) {
                        showToast(lastVisible + " " + phrases.getPhrase("lblof") + " " + totalItemCount);


                    }
                    if (mLastFirstVisibleItem < firstVisibleItem) {
                        scrollToTopBtn.setVisibility(View.VISIBLE);
                        showToast(lastVisible + " " + phrases.getPhrase("lblof") + " " + totalItemCount);
                        if (((FrameLayout) mView.findViewById(R.id.auctionlisting_searchbar_fragment)).getVisibility() == View.VISIBLE) {
                            mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.GONE);
                            getActivity().getWindow()
                                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        }
                    }
                    mLastFirstVisibleItem = firstVisibleItem;
                }
            });
        } else {
            swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                int mLastFirstVisibleItem;
                int mtotalItemCount = 0;

                // Tablets: the list type toggle is disabled while scrolling and enabled again when
                // idle.
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // Disable/Enable List update Types Depend on list Loading Idle State
                    isListIdle = scrollState == SCROLL_STATE_IDLE;
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        ((AuctionListingActivity) getActivity()).toggleDisablityOfListTypesToggle(true);
                    } else {
                        ((AuctionListingActivity) getActivity()).toggleDisablityOfListTypesToggle(false);
                    }

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    mfirstVisibleItem = firstVisibleItem;

                    int lastVisible = firstVisibleItem + visibleItemCount;

                    if (showPreviousAuction && lastVisible > --totalItemCount) {


                        lastVisible = totalItemCount;
                    }
                    mtotalItemCount = totalItemCount;
                    if (mLastFirstVisibleItem > firstVisibleItem) {
                        ((AuctionListingActivity) getActivity()).updateBottomBarListCount(lastVisible + " " + phrases.getPhrase("lblof") + " " + totalItemCount);
                    }
                    if (mLastFirstVisibleItem < firstVisibleItem) {
                        ((AuctionListingActivity) getActivity()).updateBottomBarListCount(lastVisible + " " + phrases.getPhrase("lblof") + " " + totalItemCount);
                    }

                    mLastFirstVisibleItem = firstVisibleItem;

                    // With mOffset at 0 the threshold is the item total, so the previous-auction
                    // button appears when the last item is visible.
                    int visibleThreshold = totalItemCount - mOffset;
                    if (showPreviousAuction && Util.isTablet(getActivity())) {
                        if (lastVisible >= visibleThreshold && totalItemCount > 0) {
                            previousAuctionLayout.setVisibility(View.VISIBLE);
                        } else {
                            previousAuctionLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }


    }


    /**
     * Scrolls to row 0 and leaves full mode, when the action bar is hidden.
     */
    public void scrollToTop() {
        if (!actionBar.isShowing()) {
            smoothScrollToPositionFromTop(swipeListView, 0);
            closeFullModeView();
        }
    }

    /**
     * Sets the special-plates flag when any plate is both a CDN plate and a taxi and passes it to
     * the activity's search bar; once true, it stays true for this fragment.
     */
    private void checkIfBikePlatesExists(ArrayList<Plate> plates) {
        try {
            for (Plate element : plates) {
                if (element.isCdnPlate() && element.isTaxi()) {
                    isFoundSpcialPlatesBikes_Classic = true;
                    break;
                }
            }
            Log.i("PlateBikes", isFoundSpcialPlatesBikes_Classic + "");
            if (((AuctionListingActivity) getActivity()).getSearchBarFrag() != null) {
                ((AuctionListingActivity) getActivity()).getSearchBarFrag().setIgnoreLongList(isFoundSpcialPlatesBikes_Classic);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();

        }
    }

    public boolean isFoundSpcialPlatesBikes_Classic = false;

    @Override
    public void onAPIResponse(Object object, String urlStr) {
        super.onAPIResponse(object, urlStr);

        // Book reply: an error code reverts the item to not in cart, success marks it and
        // vibrates; the list is redrawn and reloaded only when no requests are queued, then the
        // next queued request is sent.
        if (auctionNode.isDirect() && urlStr.contains("/buynow/book")) {
            bookRequestInProcess = false;
            BaseVO baseVO = (BaseVO) object;
            if (baseVO.getError() != null && baseVO.getError().getCode() != null) {
                addRemoveCurrentAuctionItem.setIsInCart(0);
                platesAdapter.updateCartItemStatus(false);
                if (bookPlatesQueue.size() == 0) {
                    platesAdapter.notifyDataSetChanged();
                }
                loadData(false, 0L, 0, true);
            } else {
                if (platesAdapter != null) {
                    addRemoveCurrentAuctionItem.setIsInCart(1);
                    platesAdapter.updateCartItemStatus(true);
                    Util.vibrate(getActivity(), 107);
                    if (bookPlatesQueue.size() == 0) {
                        platesAdapter.notifyDataSetChanged();
                        loadData(false, 0L, 0, true);
                    }
                }
            }
            delayDismissProgress();
            sendPendingBookRequest();
            // The analytics id is the plate id, the mobile id, or empty for other item types.
            String plateId = (addRemoveCurrentAuctionItem instanceof Plate) ? (((Plate) addRemoveCurrentAuctionItem).getPlateId() + "") :
                    ((addRemoveCurrentAuctionItem instanceof Mobile) ? (((Mobile) addRemoveCurrentAuctionItem).getMobileId() + "") : "");
            AnalyticsHandler.sendAddToCartEvent(getActivity(), plateId, addRemoveCurrentAuctionItem.getAuctionInfo().getCurrentPrice(), auctionNode.getAuctionType());
            return;
        }
        // Remove reply: without an error the item leaves the cart, and when the queue is empty the
        // list is redrawn and reloaded.
        if (urlStr.contains("bhrbuynow/buynow/remove")) {
            bookRequestInProcess = false;
            BaseVO baseVO = (BaseVO) object;
            if (baseVO.getError() == null || baseVO.getError().getError() == null) {
                if (platesAdapter != null) {
                    addRemoveCurrentAuctionItem.setIsInCart(0);
                    platesAdapter.updateCartItemStatus(false);
                    if (bookPlatesQueue.size() == 0) {
                        platesAdapter.notifyDataSetChanged();
                        loadData(false, 0L, 0, true);
                    }
                }
            }
            delayDismissProgress();
            sendPendingBookRequest();
            String plateId = (addRemoveCurrentAuctionItem instanceof Plate) ? (((Plate) addRemoveCurrentAuctionItem).getPlateId() + "") :
                    ((addRemoveCurrentAuctionItem instanceof Mobile) ? (((Mobile) addRemoveCurrentAuctionItem).getMobileId() + "") : "");
            AnalyticsHandler.sendRemoveFromCartEvent(getActivity(), plateId, addRemoveCurrentAuctionItem.getAuctionInfo().getCurrentPrice(), auctionNode.getAuctionType());
            return;
        }
        dismissProgressDialog();
        refreshLayout.setRefreshing(false);

        final ListingDataVO vo = (ListingDataVO) object;
        // Interval and cart expiry come from each listing reply; the interval is used if the
        // ticker is scheduled below.
        refreshIntervalValue = vo.getRefreshInterval();
        expiryMyCartIntegerValue = vo.getMyCartExpiry();

        if (timerHandlerMyCart == null) {
            startTimerForMyCart();
        }

        // The priority view is allowed when the user has not sorted and the server's default sort
        // is "Priority"; a failure while reading allows it.
        try {
            Log.i("isSortApplied", isSortApplied + " -:- " + isAllowPriorityView);
            String sortOptionDefault = ((ListingDataVO) object).getSortOption();
            if (!isSortApplied && sortOptionDefault != null && sortOptionDefault.equalsIgnoreCase("Priority"))
                isAllowPriorityView = true;
            else
                isAllowPriorityView = false;
        } catch (Exception e) {
            e.printStackTrace();
            isAllowPriorityView = true;

        }
        // Badge counts for cart, bids, watching and won are stored for signed-in users; the
        // checkout count only when positive.
        try {
            if (getActivity() != null && SessionManager.isUserSessionValid(getActivity())) {
                SessionManager.setMyCartCount(getActivity(), ((ListingDataVO) object).getMyCartCount());
                SessionManager.setMyCartExpiry(getActivity(), ((ListingDataVO) object).getMyCartExpiry());
                SessionManager.setBidsCount(getActivity(), ((ListingDataVO) object).getMyBidsCount());
                SessionManager.setWatchCount(getActivity(), ((ListingDataVO) object).getWatchingCount());
                SessionManager.setWonCount(getActivity(), ((ListingDataVO) object).getMyWonCount());
                if (((ListingDataVO) object).getCheckoutCount() > 0)
                    SessionManager.setCheckoutCount(getActivity(), ((ListingDataVO) object).getCheckoutCount());
                ((AuctionListingActivity) getActivity()).setBottomBarMenuItemCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("listing", e.getMessage());
        }

        Log.i("listing", "cartcount:" + vo.getMyCartCount() + " : " + SessionManager.getMyCartCount(getActivity()));
        // An error with code "211" and an English message shows the activity's no-auction view and
        // stops handling the reply.
        if(vo.getError()!=null && vo.getError().getCode()!=null && vo.getError().getCode().equals("211") && vo.getError().getEn()!=null){
            ((AuctionListingActivity)getActivity()).showNoAuctionView();
            return;
        }

        // Special plates are checked on full loads only, as ticker replies may carry only changed
        // plates.
        if (!isTickerCall && auctionNode.isPlate()) {
            checkIfBikePlatesExists(((PlatesListingVO) object).getPlates());
        }
        // An empty full reply replaces the list, and the no-auction view shows if the old list had
        // at most one item; an empty ticker reply keeps the current list.
        if (vo.getCount() == 0 && !isTickerCall) {
            tempListData = vo;
            toUpdateTime = false;
            if (listData != null && listData.getCount() <= 1) {
                ((AuctionListingActivity)getActivity()).showNoAuctionView();
            }
        } else if (vo.getCount() == 0 && isTickerCall) {
            tempListData = listData;
            toUpdateTime = false;
        } else {
            // Online replies no larger than the current list are merged: changes go straight into
            // the adapter, or into listData when a filter is active, which is then refiltered.
            if (auctionNode.isOnline() && listData != null && vo.getCount() <= listData.getCount()) {
                tempListData = vo;

                if (auctionNode.isPlate()) {
                    if (platesAdapter != null) {
                        if (!isFilterApplied)
                            platesAdapter.updateDataObjects(toUpdateData, ((PlatesListingVO) object).getPlates());
                        else
                            ((PlatesListingVO) listData).updatePlates(((PlatesListingVO) object).getPlates());
                        if (!isSearchApplied) {
                            platesAdapter.updateDataObjects(toUpdateData, ((PlatesListingVO) object).getPlates());
                        } else {
                            ((PlatesListingVO) listData).updatePlates(((PlatesListingVO) object).getPlates());
                        }
                        if (isFilterApplied) {
                            AuctionsManager.getInstance().setFilterListData(auctionType, true);
                            updateListingData();
                        } else if (auctionNode.isDirect()) {
                            updateListingData();
                        }
                    }
                } else if (auctionNode.isMobile()) {
                    if (mobileAdapter != null) {
                        if (!isFilterApplied) {
                            mobileAdapter.updateDataObjects(toUpdateData, ((MobileListingVO) object).getMobiles());
                        } else {
                            ((MobileListingVO) listData).updateMobileList(((MobileListingVO) object).getMobiles());
                        }
                        if (isFilterApplied) {
                            AuctionsManager.getInstance().setFilterListData(auctionType, true);
                            updateListingData();
                        }
                    }
                } else if (auctionNode.isProperty()) {
                    if (adapter != null) {
                        if (!isFilterApplied) {
                            adapter.updateDataObjects(toUpdateData, ((PropertyListingVO) object).getProperties());
                            // A ticker reply with the same number of properties is also copied
                            // into listData to keep it in step with the adapter.
                            if (isTickerCall && ((PropertyListingVO) listData).getProperties().size() == ((PropertyListingVO) object).getProperties().size()) {
                                ((PropertyListingVO) listData).updateProperties(((PropertyListingVO) object).getProperties());
                            }
                        } else {
                            ((PropertyListingVO) listData).updateProperties(((PropertyListingVO) object).getProperties());

                        }
                        if (isFilterApplied) {
                            AuctionsManager.getInstance().setFilterListData(auctionType, true);
                            updateListingData();
                        }
                    }
                } else if (auctionNode.isCars()) {
                    if (adapter != null) {
                        if (!isFilterApplied)
                            adapter.updateDataObjects(toUpdateData, ((CarsListingVO) object).getCars());
                        else
                            ((CarsListingVO) listData).updateCars(((CarsListingVO) object).getCars());
                        if (isFilterApplied) {
                            AuctionsManager.getInstance().setFilterListData(auctionType, true);
                            updateListingData();
                        }
                    }
                } else if (auctionNode.isSurplus()) {
                    if (adapter != null) {
                        if (!isFilterApplied)
                            adapter.updateDataObjects(toUpdateData, ((SurplusListingVO) object).getSurplus());
                        else
                            ((SurplusListingVO) listData).updateSurplus(((SurplusListingVO) object).getSurplus());
                        if (isFilterApplied) {
                            AuctionsManager.getInstance().setFilterListData(auctionType, true);
                            updateListingData();
                        }
                    }
                }
                toUpdateData = false;

            } else {
                tempListData = vo;
                toUpdateTime = false;
            }

        }

        // Full loads record the item count; ticker replies re-apply the current sort 1.5 seconds
        // later.
        if (!isTickerCall) {
            listDataCount = vo.getCount();
        } else {
            postRefreshList();
        }

        tickerValue = vo.getTicks();
        Log.d("Ticker Value resp: ", tickerValue + "");
        // A missing showPrevious counts as 0, so the previous-auction row is off.
        showPreviousAuction = (vo.getShowPrevious() != null ? vo.getShowPrevious() : 0) == 1;
        AuctionsManager.getInstance().setShowPreviousPropertyAuction(true, auctionType);
        // The tablet button opens the previous-auction screen for this type.
        if (showPreviousAuction && Util.isTablet(getActivity())) {
            previousAuctionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PreviousAuctionActivity.class);

                    intent.putExtra("data", auctionType);
                    intent.putExtra("AUCTION_NODE", auctionNode);
                    intent.putExtra("apimethod", auctionAPIMethod);
                    startActivity(intent);
                }
            });
        }

        // Full loads adopt the staged reply as listData, cast to the node's class; ticker loads
        // copy the adapter's counted-down items back into listData unless a filter or search is
        // active.
        if (!isTickerCall) {
            if (auctionNode.isPlate()) {
                listData = (PlatesListingVO) tempListData;
            } else if (auctionType == 3) {
                listData = (MobileListingVO) tempListData;
            } else if (auctionNode.isProperty()) {
                listData = (PropertyListingVO) tempListData;
            } else if (auctionNode.isSurplus()) {
                listData = (SurplusListingVO) tempListData;
            } else if (auctionType == 19) {
                listData = (SpecialAuctionListingV0) tempListData;
            } else if (auctionNode.isCars()) {
                listData = (CarsListingVO) tempListData;
            }
        } else {
            if (auctionNode.isPlate()) {
                if (!isFilterApplied && !isSearchApplied) {
                    ((PlatesListingVO) listData).setPlates((ArrayList<Plate>) platesAdapter.getItemsArrayList());
                }
            } else if (auctionType == 3) {
                if (!isFilterApplied && !isSearchApplied) {
                    ((MobileListingVO) listData).setMobiles((ArrayList<Mobile>) mobileAdapter.getItemsArrayList());
                }
            } else if (auctionNode.isProperty()) {
                if (!isFilterApplied && !isSearchApplied) {
                    ((PropertyListingVO) listData).setProperties((ArrayList<Property>) adapter.getItemsArrayList());
                }
            } else if (auctionNode.isSurplus()) {
                if (!isFilterApplied && !isSearchApplied) {
                    ((SurplusListingVO) listData).setSurplus((ArrayList<Surplus>) adapter.getItemsArrayList());
                }
            } else if (auctionType == 19) {
                if (!isFilterApplied && !isSearchApplied) {
                    ((SpecialAuctionListingV0) listData).setSpecialAuction((ArrayList<SpecialAuction>) adapter.getItemsArrayList());
                }
            } else if (auctionNode.isCars()) {
                if (!isFilterApplied && !isSearchApplied) {
                    if (Util.isTablet(getActivity()) && carSmallGridAdapter != null)
                        ((CarsListingVO) listData).setCars((ArrayList<Car>) carSmallGridAdapter.getItemsArrayList());
                    else
                        ((CarsListingVO) listData).setCars((ArrayList<Car>) adapter.getItemsArrayList());
                }
            }
        }

        // The manager receives the online flag and listing, so other screens and the filter screen
        // read the same data.
        AuctionsManager.getInstance().setAuctionOnline(auctionType, auctionNode.isOnline());
        listData.updateSortingData();
        noInternetLayout.setVisibility(View.GONE);
        if (isFilterApplied)
            listData.setFilterEnabled(true);
        AuctionsManager.getInstance().setListingData(auctionType, auctionNode, listData);

        // Scheduled once per resume; for example an interval of 10 runs first after 10 seconds and
        // then every 10 seconds, each run posted to the UI thread.
        if (isFirstCall && listData.getRefreshInterval() != null) {
            try {
                if (future != null) {
                    future.cancel(true);
                }
            } catch (Exception e) {
            }

            future = ((BaseSlidingACBActivity) getActivity()).scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // stuff that updates ui
                            if (listData.getTicks() != null && !previousTickerValue.equals(tickerValue)) {
                                Log.i("TICKERCALL", "Run");
                                loadData(true, Long.parseLong(tickerValue), refreshIntervalValue, false);
                                previousTickerValue = tickerValue;
                            }
                        }
                    });

                }
            }, refreshIntervalValue, refreshIntervalValue, TimeUnit.SECONDS);
            isFirstCall = false;
        }
        AuctionsManager.getInstance().setAuctionListingData(auctionNode.getAuctionType(), listData);

        // Properties: the first reply creates the adapter from listData and picks list for types 1
        // and 3 or grid for 2 and 22; later replies merge when counts differ, otherwise replace
        // the adapter's data.
        if (auctionNode.isProperty()) {

            if ((!isSortApplied && !isFilterApplied()) && !isTickerCall)
                AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType()).setInitialSortSelection(auctionNode);

            this.listType = SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);
            if (adapter == null) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((PropertyListingVO) listData).getProperties(), listType, this, showPreviousAuction);
                adapter.setUpdateTime(toUpdateTime);
                adapter.setShowPrevious(showPreviousAuction);
                switch (listType) {
                    case 1:
                    case 3:
                        if (Util.isTablet(getActivity())) {
                            switchToListView(adapter, defaultGridColoumns);
                        } else {
                            switchToListView(adapter, defaultColoumns);
                        }
                        break;
                    case 2:
                    case 22:
                        if (Util.isTablet(getActivity())) {
                            switchToGridView(adapter, defaultColoumns);
                        } else {
                            switchToGridView(adapter, 1);
                        }
                        break;
                }
            } else {
                if (adapter.getCount() != listData.getCount()) {
                    if (!isFilterApplied) {
                        adapter.updateDataObjects(toUpdateData, ((PropertyListingVO) object).getProperties());
                    } else
                        ((PropertyListingVO) listData).updateProperties(((PropertyListingVO) object).getProperties());
                } else {
                    if (isSortApplied() && isTickerCall)
                        this.listData.setSortEnabled(true, ((AuctionListingActivity) getActivity()).getSortOptionApplied());
                    adapter.updateData(((PropertyListingVO) listData).getProperties());
                }
            }
            adapter.setShowPrevious(showPreviousAuction);
            adapter.notifyDataSetChanged();
            // List type 4 hides the sort control and asks the activity to plot items on its map.
            if (listType == 4) {
                ((AuctionListingActivity) getActivity()).toggleSortByVisibility(View.GONE);
                ((AuctionListingActivity) getActivity()).plotMapItemsIfNeeded();
            }

        } else if (auctionNode.isMobile()) {
            if ((!isSortApplied && !isFilterApplied()) && !isTickerCall)
                AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType()).setInitialSortSelection(auctionNode);
            this.listType = SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);
            if (mobileAdapter == null) {
                mobileAdapter = new MobileNumberAuctionAdapter<>(mView.getContext(), ((MobileListingVO) listData).getMobiles(), false, auctionNode.isOnline(), auctionType, auctionAPIMethod, false);
                mobileAdapter.setUpdateTime(toUpdateTime);
                switch (listType) {
                    case 1:
                        switchToListView(mobileAdapter, defaultColoumns);
                        break;
                    case 2:
                        switchToGridView(mobileAdapter, defaultGridColoumns);
                        break;
                    case 3:
                        switchToListView(mobileAdapter, defaultColoumns);
                        break;
                }
            } else {
                if (mobileAdapter.getCount() != listData.getCount()) {
                    if (!isFilterApplied)
                        mobileAdapter.updateDataObjects(toUpdateData, ((MobileListingVO) object).getMobiles());
                    else
                        ((MobileListingVO) listData).updateMobileList(((MobileListingVO) object).getMobiles());
                } else
                    mobileAdapter.updateData(((MobileListingVO) listData).getMobiles());
                mobileAdapter.notifyDataSetChanged();

            }

            // The venue bar fragment is created once and updated on later replies.
            if (isTopVenueBarVisible()) {
                if (adPhysicalPlatesFragment == null) {
                    adPhysicalPlatesFragment = new AdPhysicalLocationFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("AUCTION_NODE", auctionNode);
                    adPhysicalPlatesFragment.setArguments(args);
                    showPhysicalLocationDetails();
                } else {
                    adPhysicalPlatesFragment.updateData();
                }
            }
            if (Util.isTablet(getActivity()))
                swipeListView.setNumColumns(3);
            else
                swipeListView.setNumColumns(listType == 2 ? defaultGridColoumns : defaultColoumns);
            ((AuctionListingActivity) getActivity()).onListDataUpdated();

            checkNoDataFound();

        } else if (auctionNode.isCars()) {

            this.listType = SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);

            if (!isSortApplied && !isFilterApplied() && !isTickerCall && !isSearchApplied) {
                ((CarsListingVO) object).setInitialSortSelection(auctionNode);
            }

            this.listType = SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);
            if (adapter == null) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((CarsListingVO) listData).getCars(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                if (toUpdateData) {
                    adapter.updateDataObjects(toUpdateData, ((CarsListingVO) object).getCars());
                }
                switch (listType) {
                    case 1:
                        switchToListView(adapter, defaultColoumns);
                        break;
                    case 2:
                        switchToGridView(adapter, defaultGridColoumns);
                        break;
                }

            } else {
                // When counts differ and no filter is active, the adapter receives listData's cars
                // with an update flag of true.
                if (listData.getCount() != adapter.getCount()) {
                    if (!isFilterApplied)
                        adapter.updateDataObjects(true, ((CarsListingVO) listData).getCars());
                    else
                        ((CarsListingVO) listData).updateCars(((CarsListingVO) object).getCars());
                } else {
                    adapter.updateData(((CarsListingVO) listData).getCars());
                }
            }

            adapter.notifyDataSetChanged();

        } else if (auctionNode.isPlate()) {

            this.listType = SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);
            if (Util.isTablet(getContext()) && isFoundSpcialPlatesBikes_Classic && auctionNode.isPlate()) {
                listType = 2;
                onGridOptionClicked();// super special plates which are bike or car and so user interface is forcibly changed
            } else if (isFoundSpcialPlatesBikes_Classic && auctionNode.isPlate() && listType == 1) {
                listType = 3;
                SessionManager.setLastSelectedListModeForAuction(getActivity(), auctionNode.getAuctionType(), listType, auctionNode.isDirect());
            }
            if ((!isSortApplied && !isFilterApplied()) && !isTickerCall)
                listData.setInitialSortSelection(auctionNode);
            if (platesAdapter == null) {


                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, ((PlatesListingVO) listData).getPlates(), listType);
                platesAdapter.setUpdateTime(toUpdateTime);
                if (toUpdateData) {
                    platesAdapter.updateDataObjects(toUpdateData, ((PlatesListingVO) object).getPlates());
                }
                switch (listType) {
                    case 1:
                    case 3:
                        switchToListView(platesAdapter, defaultColoumns);
                        break;
                    case 2:
                        switchToGridView(platesAdapter, defaultGridColoumns);
                        break;
                }


            } else {

                // Counts are compared against the reply, not listData.
                if (platesAdapter.getCount() != ((PlatesListingVO) object).getCount()) {
                    if (isFilterApplied)
                        ((PlatesListingVO) listData).updatePlates(((PlatesListingVO) object).getPlates());
                    else
                        platesAdapter.updateDataObjects(toUpdateData, ((PlatesListingVO) object).getPlates());
                } else
                    platesAdapter.updateData(((PlatesListingVO) listData).getPlates());
                platesAdapter.notifyDataSetChanged();
            }

            // On tablets the grid uses 6 columns when the screen is at least 2500 px wide and 5
            // otherwise; this local value shadows the field.
            if (Util.isTablet(getActivity())) {
                if (listType == 2) {
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int defaultColoumns = size.x >= 2500 ? 6 : 5;
                    swipeListView.setNumColumns(defaultColoumns);
                } else {
                    swipeListView.setNumColumns(defaultColoumns);
                }
            }
            ((AuctionListingActivity) getActivity()).onListDataUpdated();

            checkNoDataFound();
            // With venue data, plates lose row swipes and the venue bar is shown.
            if (isTopVenueBarVisible()) {
                if (adPhysicalPlatesFragment == null) {
                    adPhysicalPlatesFragment = new AdPhysicalLocationFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("AUCTION_NODE", auctionNode);
                    adPhysicalPlatesFragment.setArguments(args);
                    showPhysicalLocationDetails();
                } else {
                    adPhysicalPlatesFragment.updateData();
                }
                platesAdapter.setSwipeEnabled(false);
                setSwipeMode(0);
                locationVenueLayout.setVisibility(View.VISIBLE);
            }
        } else if (auctionNode.isSurplus()) {
            if ((!isSortApplied && !isFilterApplied()) && !isTickerCall)
                AuctionsManager.getInstance().getAuctionListingData(auctionNode.getAuctionType()).setInitialSortSelection(auctionNode);
            this.listType = SessionManager.getLastSelectedListTypeFromAuction(getActivity(), auctionNode);
            if (adapter == null) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((SurplusListingVO) listData).getSurplus(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                adapter.setIsShowBids(listData.getIsShowBids());
                adapter.setIsShowEndTime(listData.getIsShowEndTime());
                if (toUpdateData) {
                    adapter.updateDataObjects(toUpdateData, ((SurplusListingVO) object).getSurplus());
                }
                switch (listType) {
                    case 1:
                        if (Util.isTablet(getActivity())) {
                            switchToListView(adapter, defaultGridColoumns);
                        } else {
                            switchToListView(adapter, defaultColoumns);
                        }
                        break;
                    case 2:
                        if (Util.isTablet(getActivity())) {
                            switchToGridView(adapter, defaultColoumns);
                        } else {
                            switchToGridView(adapter, 1);
                        }
                        break;
                }

            } else {

                if (adapter.getCount() != ((SurplusListingVO) object).getCount()) {
                    if (!isFilterApplied)
                        adapter.updateDataObjects(toUpdateData, ((SurplusListingVO) object).getSurplus());
                    else
                        ((SurplusListingVO) listData).updateSurplus(((SurplusListingVO) object).getSurplus());
                } else {
                    adapter.updateData(((SurplusListingVO) listData).getSurplus());
                }
                adapter.setIsShowBids(listData.getIsShowBids());
                adapter.setIsShowEndTime(listData.getIsShowEndTime());
                adapter.notifyDataSetChanged();

            }
        }


        // For physical auctions with a date and venue, a new venue fragment replaces the old one
        // on each reply and row swipes are turned off.
        if (!auctionNode.isOnline() && !auctionNode.isDirect()) {
            if (listData.getAuctionDate() != null && listData.getAuctionVenue() != null) {

                adPhysicalPlatesFragment = new AdPhysicalLocationFragment();
                Bundle args = new Bundle();
                args.putString("apimethod",auctionAPIMethod);
                args.putSerializable("AUCTION_NODE", auctionNode);
                adPhysicalPlatesFragment.setArguments(args);
                showPhysicalLocationDetails();

                if (adapter != null)
                    adapter.setSwipeEnabled(false);
                setSwipeMode(0);
            }
        }

        ((AuctionListingActivity) getActivity()).onListDataUpdated();
        if (adapter != null)
            adapter.setPicasso(picasso);

        checkNoDataFound();
        // On full loads without a user sort, the activity applies the server's default sort; the
        // direction is ascending when it reads "Asc".
        if (!isTickerCall && !isSortApplied) {
            if (auctionNode.isPlate()) {
                ((AuctionListingActivity) getActivity()).applyDefaultSort(((PlatesListingVO) object).getSortOption(), ((PlatesListingVO) object).getSelectedSortDirection().equals("Asc"));
            } else if (auctionNode.isMobile()) {
                ((AuctionListingActivity) getActivity()).applyDefaultSort(((MobileListingVO) object).getSortOption(), ((MobileListingVO) object).getSelectedSortDirection().equals("Asc"));

            } else if (auctionNode.isProperty()) {
                ((AuctionListingActivity) getActivity()).applyDefaultSort(((PropertyListingVO) object).getSortOption(), ((PropertyListingVO) object).getSelectedSortDirection().equals("Asc"));

            } else if (auctionNode.isSurplus()) {
                ((AuctionListingActivity) getActivity()).applyDefaultSort(((SurplusListingVO) object).getSortOption(), ((SurplusListingVO) object).getSelectedSortDirection().equals("Asc"));

            } else if (auctionNode.isCars()) {
                ((AuctionListingActivity) getActivity()).applyDefaultSort(((CarsListingVO) object).getSortOption(), ((CarsListingVO) object).getSelectedSortDirection().equals("Asc"));

            } else if (auctionType == 19) {
                ((AuctionListingActivity) getActivity()).applyDefaultSort(((SpecialAuctionListingV0) object).getSortOption(), ((SpecialAuctionListingV0) object).getSelectedSortDirection().equals("Asc"));

            }
        }


        AuctionSearchBarFragment.CURRENT_VIEW = listType;
        try {
            ((AuctionListingActivity) getActivity()).setLastSelectedTypeList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null)
            previousListCount = adapter.getCount();


        // Ticker replies and the first reply after resume re-apply the current sort to the updated
        // list.
        if (isTickerCall || isResume) {
            if (isResume)
                isResume = false;
            Log.i("NetworkResponse","refresh");
            try {
                ((AuctionListingActivity) getActivity()).applyCurrentSort(isAllowPriorityView);
            } catch (Exception e) {
            }
        }


        // update refined list count
        try {
            // When the manager holds a single auction, its count is set to the plates adapter's
            // row count.
            if (platesAdapter != null)
                if (AuctionsManager.getInstance().getAuctionsVO().getAuctions() != null
                        && AuctionsManager.getInstance().getAuctionsVO().getAuctions().size() == 1)
                    ((Auction) AuctionsManager.getInstance().getAuctionsVO().getAuctions().get(0)).setCount(platesAdapter.getCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for adapters that handle the front-view tap themselves; same guards as
     * onClickFrontView.
     */
    public void openDetailsFromFrontViewByAdapter(int position) {
        Log.i("DETAILS--", position + " | " + swipeListView.getFirstVisiblePosition()+" onClickAdapter "+isdetailScreenOpened);
        if (!isdetailScreenOpened && (platesAdapter == null || !platesAdapter.isDirectMenuItemClickEvent())) {
            swipeListView.setEnabled(false);
            openDetailsScreen(position, swipeListView.getAdapter().getItem(position));
        } else if (platesAdapter != null) {
            platesAdapter.setDirectMenuItemClickEvent(false);
        }
    }

    /**
     * True when either listData or the staged reply has both an auction date and a venue.
     */
    public boolean isTopVenueBarVisible() {
        if (listData == null || listData.getAuctionDate() == null || listData.getAuctionVenue() == null) {
            if (tempListData == null || tempListData.getAuctionDate() == null || tempListData.getAuctionVenue() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Re-applies the activity's current sort 1.5 seconds after a ticker reply; any failure is
     * ignored.
     */
    private void postRefreshList() {

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                         ((AuctionListingActivity) getActivity()).applyCurrentSort(isAllowPriorityView);
                    } catch (Exception e) {
                    }
                }
            }, 1500);
        } catch (Exception e) {
        }
    }

    public int getExpiryTime() {
        return expiryMyCartIntegerValue;
    }

    /**
     * Every error stops the spinner and refresh animation; a NoConnectionError also shows the
     * no-internet layout above the list.
     */
    @Override
    public void onErrorResponse(VolleyError error, String urlStr) {
        super.onErrorResponse(error, urlStr);

        dismissProgressDialog();
        refreshLayout.setRefreshing(false);

        if (error instanceof NoConnectionError) {
            noInternetLayout.setVisibility(View.VISIBLE);
            noInternetLayout.bringToFront();
        }
    }

    /**
     * Shows the venue fragment in its container, pads the list below it, and records its height so
     * full mode can slide it away.
     */
    private void showPhysicalLocationDetails() {
        swipeListView.setPadding(0, Util.dipToPixels(getActivity(), physicalBarHeight), 0, getBottomBarHeight());
        mQuickReturnHeightTopPhysical = Util.dipToPixels(getActivity(), physicalBarHeight);
        mQuickReturnViewTopPhysical = (FrameLayout) mView.findViewById(R.id.auctionlisting_physicallocation_fragment);
        getFragmentManager().beginTransaction().replace(R.id.auctionlisting_physicallocation_fragment, adPhysicalPlatesFragment).commit();
        mQuickReturnViewTopPhysical.setVisibility(View.VISIBLE);
        mQuickReturnViewTopPhysical.bringToFront();

    }


    /**
     * Switches to a grid while keeping the first visible row, turns off row swipes, and after 2
     * seconds clears the adapter's update-time flag.
     */
    protected void switchToGridView(final BaseAdapter adapter, final int defaultColoumn) {
        isGrid = true;
        // The exact-class test means subclasses of AuctionListingAdapter are not switched to grid
        // mode here.
        if (adapter.getClass().equals(AuctionListingAdapter.class)) {
            ((AuctionListingAdapter) adapter).setGrid(true);
            ((AuctionListingAdapter) adapter).setPicasso(picasso);
        }
         setSwipeMode(0);
        swipeListView.setSwipeListViewListener(null);
        int currentFirst = swipeListView.getFirstVisiblePosition();
        // A one-column grid marks the adapter as single grid and disables its swipes.
        if (adapter instanceof AuctionListingAdapter && defaultColoumn == 1) {
            ((AuctionListingAdapter) adapter).setIsSingleGrid(true);
            ((AuctionListingAdapter) adapter).setSwipeEnabled(false);
        }
        swipeListView.setAdapter(adapter);
        if (!isScrollListenerSet)
            setCustomScrollListener();

        int numCols = defaultColoumn;

        // Plate grids use 6 columns on screens at least 2500 px wide.
        if (auctionNode.isPlate()) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            numCols = size.x >= 2500 ? 6 : defaultColoumn;
        }
        swipeListView.setNumColumns(numCols);
        swipeListView.setSelection(currentFirst);

        swipeListView.invalidate();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof AuctionListingAdapter) {
                    ((AuctionListingAdapter) adapter).setUpdateTime(false);
                    if (defaultColoumn == 1)
                        ((AuctionListingAdapter) adapter).setIsSingleGrid(true);
                } else if (adapter instanceof MobileNumberAuctionAdapter) {
                    ((MobileNumberAuctionAdapter) adapter).setUpdateTime(false);
                } else if (adapter instanceof TabletCarSmallGridAdapter) {
                    ((TabletCarSmallGridAdapter) adapter).setUpdateTime(false);
                } else if (adapter instanceof ADPlatesAuctionAdapter) {
                    ((ADPlatesAuctionAdapter) adapter).setUpdateTime(false);
                }
            }
        }, 2000);

    }


    /**
     * Switches to a list with the given column count while keeping the first visible row, and
     * attaches the swipe listener on phones.
     */
    protected void switchToListView(final BaseAdapter adapter, int defaultIcol) {
        isGrid = false;
        if (adapter.getClass().equals(AuctionListingAdapter.class)) {
            ((AuctionListingAdapter) adapter).setGrid(false);
            ((AuctionListingAdapter) adapter).setPicasso(picasso);
        }
        if (Util.isTablet(getActivity()))
            setSwipeMode(0);
        else {
            swipeListView.setSwipeListViewListener(mBaseSwipeListViewListener);
            if (Consts.CURRENTLANGUAGE == 0)
                setSwipeMode(3);
            else
                setSwipeMode(2);
        }
        // Physical auctions with a date and venue get swipe mode 0.
        if (!auctionNode.isOnline() && listData.getAuctionDate() != null && listData.getAuctionVenue() != null)
            setSwipeMode(0);
        int currentFirst = swipeListView.getFirstVisiblePosition();

        swipeListView.setAdapter(adapter);
        if (!isScrollListenerSet) {
            setCustomScrollListener();
        }

        int coloumns = defaultIcol;
        swipeListView.setNumColumns(coloumns);
        swipeListView.setSelection(currentFirst);
        swipeListView.invalidate();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter instanceof AuctionListingAdapter) {
                    ((AuctionListingAdapter) adapter).setUpdateTime(false);
                } else if (adapter instanceof MobileNumberAuctionAdapter) {
                    ((MobileNumberAuctionAdapter) adapter).setUpdateTime(false);
                } else if (adapter instanceof TabletCarSmallGridAdapter) {
                    ((TabletCarSmallGridAdapter) adapter).setUpdateTime(false);
                } else if (adapter instanceof ADPlatesAuctionAdapter) {
                    ((ADPlatesAuctionAdapter) adapter).setUpdateTime(false);
                }
            }
        }, 2000);
        // Row swipes are turned off in whichever adapter type is passed in.
        if (adapter != null) {
            if (adapter instanceof AuctionListingAdapter) {
                ((AuctionListingAdapter) adapter).setSwipeEnabled(false);
            } else if (adapter instanceof MobileNumberAuctionAdapter) {
                ((MobileNumberAuctionAdapter) adapter).setSwipeEnabled(false);
            } else if (adapter instanceof ADPlatesAuctionAdapter) {
                ((ADPlatesAuctionAdapter) adapter).setSwipeEnabled(false);

            }
            setSwipeMode(0);
        }
    }

    /**
     * Returns the on-screen row view, or for off-screen positions a new view built by the adapter
     * that is not part of the list.
     */
    private View getViewByPosition(int pos, EASwipeableQuickReturnListView swipeListView) {

        final int firstListItemPosition = swipeListView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + swipeListView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {

            return swipeListView.getAdapter().getView(pos, null, swipeListView);

        } else {

            final int childIndex = pos - firstListItemPosition;

            return swipeListView.getChildAt(childIndex);

        }

    }

    /**
     * Scrolls to the top, reloads online and direct listings as a refresh, and clears search and
     * filters when no sort or filter is applied.
     */
    @Override
    public void onRefresh() {

        if (swipeListView.getFirstVisiblePosition() == 0) {
            swipeListView.clearFocus();
            swipeListView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        swipeListView.smoothScrollToPositionFromTop(0, 0);
                    } catch (Exception e) {
                    }
                }
            });

        }


        isTickerCall = false;
        if (auctionNode.isOnline() || auctionNode.isDirect())
            loadData(false, 0L, 0, true);
        if (!isSortApplied && !isFilterApplied()) {
            if (searchFilterFrag != null) {
                searchFilterFrag.resetSearch();
                searchFilterFrag.resetFilters();
            }
            if (Util.isTablet(getActivity())) {
                ((AuctionListingActivity) getActivity()).resetSearch();
            }
        }else{
            // With a sort or filter applied, the spinner is stopped after 5 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshLayout.setRefreshing(false);
                    }
                    catch ( Exception e){}
                }
            },5000);
        }
    }

    /**
     * Toggles the phone search bar: closing it resets the search, restores the normal top padding
     * and venue bar; opening it hides the venue bar, adds 70 dp of top padding and shows the
     * keyboard.
     */
    public void toggleSearchOptionsVisibility(boolean isSearchWithinEventEnabled, boolean isRemovingSearchFlags) {
        if (searchFilterFrag == null)
            return;
        // The search counts as closing when search within event is enabled and the bar is already
        // shown.
        isRemovingSearchFlags = (isSearchWithinEventEnabled && searchFilterFrag.isSearchShown);
        if (isRemovingSearchFlags) {
            searchFilterFrag.resetSearch();
        }
        searchFilterFrag.toggleSearchFilter(isSearchWithinEventEnabled, isRemovingSearchFlags);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (isRemovingSearchFlags && searchFilterFrag.isVisible()) {
            if (!auctionNode.isOnline() && !auctionNode.isDirect())
                swipeListView.setPadding(0, Util.dipToPixels(getActivity(), physicalBarHeight), 0, getBottomBarHeight());
            else
                swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding), 0, getBottomBarHeight());
            swipeListView.setSelection(0);
            swipeListView.invalidate();
            if (adPhysicalPlatesFragment != null && !auctionNode.isOnline() && !auctionNode.isDirect() && listData.getAuctionDate() != null && listData.getAuctionVenue() != null) {
                mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(View.VISIBLE);
            }
            fragmentTransaction.hide(searchFilterFrag).commit();
            mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.GONE);
            ((AuctionListingActivity) getActivity()).updateSearchStatusIcon(false);
        } else {

            if (adPhysicalPlatesFragment != null && !auctionNode.isOnline() && !auctionNode.isDirect() && listData.getAuctionDate() != null && listData.getAuctionVenue() != null)
                mView.findViewById(R.id.auctionlisting_physicallocation_fragment).setVisibility(View.GONE);
            searchFilterFrag.updateSearchData();

            mView.findViewById(R.id.auctionlisting_searchbar_fragment).bringToFront();
            fragmentTransaction.show(searchFilterFrag).commit();
            searchFilterFrag.showKeyboard();
            mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.VISIBLE);
            swipeListView.setPadding(0, Util.dipToPixels(getActivity(), topPadding + 70), 0, getBottomBarHeight());

            swipeListView.setSelection(0);
            swipeListView.invalidate();
            ((AuctionListingActivity) getActivity()).updateSearchStatusIcon(true);

        }

    }

    /**
     * Opens the filter screen with request code 105, passing whether a filter is applied; the
     * result goes to the activity, and list taps are blocked until onResume.
     */
    public void showFilterOptions() {
        try {
            Intent i = new Intent(getActivity(), FilterOptionsActivity.class);
            i.putExtra("AUCTION_NODE", auctionNode);
            if (isFilterApplied())
                i.putExtra("IS_FILTER_APPLIED", true);
            if (getActivity() != null)
                getActivity().startActivityForResult(i, 105);
            isdetailScreenOpened = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the adapter for the node kind in list mode from listData; tablets with special
     * plates are sent to the grid instead.
     */
    public void onListOptionClicked() {

        setTitle();
        if (listData != null) {
            if (Util.isTablet(getContext()) && isFoundSpcialPlatesBikes_Classic && auctionNode.isPlate()) {
                onGridOptionClicked();// super special plates which are bike or car and so user interface is forcibly changed
                return;
            }
            listType = 1;
            if (auctionNode.isPlate()) {
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, ((PlatesListingVO) listData).getPlates(), listType);
                platesAdapter.setUpdateTime(toUpdateTime);
                switchToListView(platesAdapter, defaultColoumns);
                platesAdapter.notifyDataSetChanged();
            } else if (auctionNode.isMobile() && !Util.isTablet(mView.getContext())) {
                mobileAdapter = new MobileNumberAuctionAdapter<>(mView.getContext(), ((MobileListingVO) listData).getMobiles(), false, auctionNode.isOnline(), auctionType, auctionAPIMethod, false);
                mobileAdapter.setUpdateTime(toUpdateTime);
                switchToListView(mobileAdapter, defaultColoumns);
            } else if (auctionNode.isCars()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((CarsListingVO) listData).getCars(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                switchToListView(adapter, defaultColoumns);
            } else if (auctionNode.isSurplus()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((SurplusListingVO) listData).getSurplus(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                adapter.setIsShowBids(listData.getIsShowBids());
                adapter.setIsShowEndTime(listData.getIsShowEndTime());
                if (Util.isTablet(getActivity())) {
                    switchToListView(adapter, defaultGridColoumns);
                } else {
                    switchToListView(adapter, defaultColoumns);
                }
            } else if (auctionNode.isProperty()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((PropertyListingVO) listData).getProperties(), listType, this, showPreviousAuction);
                adapter.setUpdateTime(toUpdateTime);
                if (Util.isTablet(getActivity()))
                    switchToListView(adapter, defaultGridColoumns);
                else
                    switchToListView(adapter, defaultColoumns);
                if (!auctionNode.isOnline()) {
                    adapter.setSwipeEnabled(false);
                }
            }
        }
    }

    /**
     * Rebuilds the adapter for the node kind in grid mode; surplus and properties use the list
     * column count on tablets and 1 on phones.
     */
    public void onGridOptionClicked() {

        setTitle();
        if (listData != null) {
            listType = 2;
            if (auctionNode.isPlate()) {
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, ((PlatesListingVO) listData).getPlates(), listType);
                platesAdapter.setUpdateTime(toUpdateTime);
                switchToGridView(platesAdapter, defaultGridColoumns);
                platesAdapter.notifyDataSetChanged();
            } else if (auctionNode.isMobile() && !Util.isTablet(mView.getContext())) {
                mobileAdapter = new MobileNumberAuctionAdapter<>(mView.getContext(), ((MobileListingVO) listData).getMobiles(), false, auctionNode.isOnline(), auctionType, auctionAPIMethod, false);
                mobileAdapter.setUpdateTime(toUpdateTime);
                switchToGridView(mobileAdapter, defaultGridColoumns);
            } else if (auctionNode.isCars()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((CarsListingVO) listData).getCars(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                switchToGridView(adapter, defaultGridColoumns);
            } else if (auctionNode.isSurplus()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((SurplusListingVO) listData).getSurplus(), listType, this);
                adapter.setUpdateTime(toUpdateTime);
                adapter.setIsShowBids(listData.getIsShowBids());
                adapter.setIsShowEndTime(listData.getIsShowEndTime());
                if (Util.isTablet(getActivity())) {
                    switchToGridView(adapter, defaultColoumns);
                } else {
                    switchToGridView(adapter, 1);
                }
            } else if (auctionNode.isProperty()) {
                adapter = new AuctionListingAdapter<>(mView.getContext(), auctionNode, ((PropertyListingVO) listData).getProperties(), listType, this, showPreviousAuction);
                adapter.setUpdateTime(toUpdateTime);
                if (Util.isTablet(getActivity()))
                    switchToGridView(adapter, defaultColoumns);
                else
                    switchToGridView(adapter, 1);
            }
        }
    }

    /**
     * Long list mode (type 3) is offered for plates, and for mobiles on phones.
     */
    public void onLongListClicked() {

        if (listData != null) {
            listType = 3;
            if (auctionNode.isPlate()) {
                platesAdapter = new ADPlatesAuctionAdapter<>(mView.getContext(), auctionNode, ((PlatesListingVO) listData).getPlates(), listType);
                platesAdapter.setUpdateTime(toUpdateTime);
                switchToListView(platesAdapter, defaultColoumns);
                platesAdapter.notifyDataSetChanged();
            } else if (auctionNode.isMobile() && !Util.isTablet(mView.getContext())) {
                mobileAdapter = new MobileNumberAuctionAdapter<>(mView.getContext(), ((MobileListingVO) listData).getMobiles(), false, auctionNode.isOnline(), auctionType, auctionAPIMethod, false);
                mobileAdapter.setUpdateTime(toUpdateTime);
                switchToListView(mobileAdapter, defaultColoumns);
            }
        }
    }

    /**
     * Returns the child view for an adapter position, or null when that row is not on screen.
     */
    public static View getChildAtPosition(final AdapterView view, final int position) {
        final int index = position - view.getFirstVisiblePosition();

        if ((index >= 0) && (index < view.getChildCount())) {
            return view.getChildAt(index);
        } else {
            return null;
        }
    }

    /**
     * Skips scrolling when the row is already at the top or the list cannot scroll further;
     * otherwise it scrolls smoothly and half a second later jumps to row 0.
     */
    public static void smoothScrollToPositionFromTop(final AbsListView view, final int position) {
        View child = getChildAtPosition(view, position);
        // There's no need to scroll if child is already at top or view is already scrolled to its end
        if ((child != null) && ((child.getTop() == 0) || ((child.getTop() > 0) && !view.canScrollVertically(1)))) {
            return;
        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.smoothScrollToPosition(position, 0);
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setSelection(0);
                view.invalidate();
            }
        }, 500);
    }

    /**
     * Handles the search bar's close, maker, reset and the scroll-to-top buttons.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.search_bar_closeimg) {
            ((AuctionListingActivity) getActivity()).toggleSearchOptions(false);
        } else if (viewId == R.id.search_vmcarmaker_layout) {
            ((AuctionListingActivity) getActivity()).showSortOptions("VEHICLE_MACHINERY_MAKES", 0);
        } else if (viewId == R.id.search_resrt_btn) {
            loadData(false, 0L, 0, false);
        } else if (viewId != R.id.search_searchrefine_btn && viewId == R.id.scroll_to_top) {
            smoothScrollToPositionFromTop(swipeListView, 0);
            closeFullModeView();
        }
    }

    /**
     * Cancels any pending close so the last scroll stop sets the delay.
     */
    private void closeFullModeViewAfterDelay(int delayTime) {
        if (timerHandlerCloseView != null && timerRunnableCloseView != null)
            timerHandlerCloseView.removeCallbacks(timerRunnableCloseView);
        timerHandlerCloseView = new Handler();
        timerRunnableCloseView = new Runnable() {
            @Override
            public void run() {
                closeFullModeView();
            }
        };
        timerHandlerCloseView.postDelayed(timerRunnableCloseView, delayTime);
    }

    /**
     * Hides the scroll-to-top button and, if the action bar is hidden, shows it and slides the
     * three bars back in over 300 ms; online lists may be refreshed again once padding is
     * restored.
     */
    public void closeFullModeView() {
        scrollToTopBtn.setVisibility(View.GONE);
        if (!actionBar.isShowing()) {
            actionBar.show();

            ObjectAnimator oa = ObjectAnimator.ofFloat(mQuickReturnViewBottom, "translationY", mQuickReturnHeightBottom, 0).setDuration(300);
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (actionBar.isShowing()) {
                        refreshLayout.setPadding(0, 0, 0, Util.dipToPixels(getActivity(), bottomPadding));
                    }
                }
            });
            oa.start();
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", -mQuickReturnHeightTop, 0).setDuration(300);
            oa2.start();
            if (mQuickReturnViewTopPhysical != null) {
                ObjectAnimator oa3 = ObjectAnimator.ofFloat(mQuickReturnViewTopPhysical, "translationY", -mQuickReturnHeightTopPhysical, 0).setDuration(300);
                oa3.start();
            }
        }
        if (auctionNode.isOnline() && swipeListView.getPaddingTop() >= Util.dipToPixels(getActivity(), topPadding)) {
            refreshLayout.setActivated(true);
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * "Priority" does not count as a user sort; the option is stored in the manager and activity,
     * and the list is rebuilt from the manager's sorted data.
     */
    public void reloadWithSortOptions(String sortOption, boolean isSortdirectionASC, String label) {
        if (!sortOption.equalsIgnoreCase("Priority"))
            isSortApplied = true;
        AuctionsManager.getInstance().setSortListData(auctionType, sortOption != null ? sortOption : ((AuctionListingActivity) getActivity()).getSortOptionApplied());
        ((AuctionListingActivity) getActivity()).setSortOptionApplied(sortOption);

        updateListingData();
    }


    /**
     * Returns the listing currently shown, or null before the first reply.
     */
    public ListingDataVO getListData() {
        return listData;
    }

    public void updateFilterData(int filterIndex, String filterName, int selectedIndex) {
        if (searchFilterFrag != null) {
            searchFilterFrag.updateFilterData(filterIndex, filterName, selectedIndex);
        }
    }

    /**
     * Pushes listData into the adapter of the node kind and redraws; on ticker calls plates and
     * surplus are skipped unless a filter or search is active.
     */
    private void updateDataFromManager() {
        if (auctionNode.isProperty()) {
            adapter.updateData(((PropertyListingVO) listData).getProperties());
            adapter.notifyDataSetChanged();
        } else if (auctionNode.isPlate()) {
            if (!isTickerCall || isFilterApplied || isSearchApplied) {
                if (platesAdapter != null)
                    platesAdapter.updateData(((PlatesListingVO) listData).getPlates());
            }
            platesAdapter.notifyDataSetChanged();
            ((AuctionListingActivity) getActivity()).onListDataUpdated();
        } else if (auctionNode.isCars()) {
            if (Util.isTablet(getActivity()) && carSmallGridAdapter != null) {
                carSmallGridAdapter.updateData(((CarsListingVO) listData).getCars());
                carSmallGridAdapter.notifyDataSetChanged();
            } else {
                adapter.updateData(((CarsListingVO) listData).getCars());
                adapter.notifyDataSetChanged();

            }

        } else if (auctionNode.isMobile()) {
            mobileAdapter.updateData(((MobileListingVO) listData).getMobiles());
            mobileAdapter.notifyDataSetChanged();
            ((AuctionListingActivity) getActivity()).onListDataUpdated();
        } else if (auctionNode.isSurplus()) {
            if (!isTickerCall || isFilterApplied || isSearchApplied) {
                adapter.updateData(((SurplusListingVO) listData).getSurplus());
                adapter.notifyDataSetChanged();
            }
        }
        if (auctionNode.isPlate()) {
            platesAdapter.updateData(((PlatesListingVO) listData).getPlates());
            platesAdapter.notifyDataSetChanged();
            ((AuctionListingActivity) getActivity()).onListDataUpdated();
        } else if (getActivity() !=null) {

            ((AuctionListingActivity) getActivity()).onListDataUpdated();
        }
    }

    /**
     * Check no data if found then notify search page
     */
    public void checkNoDataFound() {
        int size = 0;
        if (auctionNode.isProperty()) {
            if (adapter != null && adapter.getCount() >= 0)
                size = adapter.getCount();
        } else if (auctionNode.isPlate()) {
            if (platesAdapter != null && platesAdapter.getCount() >= 0)
                size = platesAdapter.getCount();
        } else if (auctionNode.isCars()) {
            if (adapter != null && adapter.getCount() >= 0)
                size = adapter.getCount();
            else if (carSmallGridAdapter != null && carSmallGridAdapter.getCount() >= 0)
                size = carSmallGridAdapter.getCount();
        } else if (auctionNode.isMobile()) {
            if (mobileAdapter != null && mobileAdapter.getCount() >= 0)
                size = mobileAdapter.getCount();
        } else if (auctionNode.isSurplus()) {
            if (adapter != null && adapter.getCount() >= 0)
                size = adapter.getCount();
        }

        if (auctionNode.isPlate()) {
            if (platesAdapter != null && platesAdapter.getCount() >= 0)
                size = platesAdapter.getCount();
        }
        toggleSearchRefineBtnOnNoData(size);
        if (size == 0) {

            if (!isSearchApplied && !isFilterApplied) {
                onRefresh();
                if (auctionNode.isProperty()) {
                    if (adapter != null && adapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                    }
                } else if (auctionNode.isPlate()) {
                    if (platesAdapter != null && platesAdapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                    }
                } else if (auctionNode.isCars()) {
                    if (adapter != null && adapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                    } else if (carSmallGridAdapter != null && carSmallGridAdapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                    }
                } else if (auctionNode.isMobile()) {
                    if (mobileAdapter != null && mobileAdapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                    }
                } else if (auctionNode.isSurplus()) {
                    if (adapter != null && adapter.getCount() == 0) {
                        showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                    }
                }
            } else {
                showNoDataText(phrases.getPhrase("lblNoResultFound!"), true);
            }
            if (auctionNode.isPlate()) {
                if (platesAdapter != null && platesAdapter.getCount() == 0) {
                    showNoDataText(phrases.getPhrase("no.auctionrunning"), true);
                }
            }
            listDataCount = -1;
        } else {
            noDataTxt.setVisibility(View.GONE);
        }

    }

    private void showNoDataText(String text, boolean isDefaultMessage) {
        noDataTxt.setVisibility(View.VISIBLE);
        noDataTxt.setText(text);
    }

    /**
     * Rebuilds the adapter from listData, takes the filter flag from listData, and updates the
     * empty-list message.
     */
    public void updateListingData() {
        if (listData != null) {
            updateDataFromManager();
            if (!isReset && listData.isFilterEnabled())
                isFilterApplied = true;

            checkNoDataFound();
        }
    }

    /**
     * Clears search and filters in the search fragment and both local flags; listData's filter
     * flag is left as it is.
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

    /**
     * Keeps listData's filter flag in step with the local one.
     */
    public void setFilterApplied(boolean isFilterApplied) {
        if (listData != null) {
            listData.setFilterEnabled(isFilterApplied);
        }

        this.isFilterApplied = isFilterApplied;
    }

    /**
     * Updates the time text of a visible row to its end date minus one, formatted; off-screen rows
     * are left for the adapter.
     */
    public void updateListView(int position, String text) {
        try {
            int first = swipeListView.getFirstVisiblePosition();
            int last = swipeListView.getLastVisiblePosition();

            if (position >= first && position <= last) {
                View view = swipeListView.getChildAt(position - first);
                AuctionBaseVO item= (AuctionBaseVO) adapter.getItem(position);
                ((TextView) view.findViewById(R.id.time_txt)).setText(Util.getTimeFromSeconds(item.getAuctionInfo().getEndDate()-1));
            }
        } catch (Exception e) {
        }
    }

    public void resetListView() {
        swipeListView.removeAllViews();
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
     * Closes swiped rows, animating each when fewer than 10 rows exist, and sets the back-view
     * flag so the next item click is ignored.
     */
    public void closeSwipeActions() {
        clickBackView = true;
        swipeListView.closeOpenedItems();
        try {
            if (getCurrentAdapter().getCount() < 10) {
                for (int i = 0; i < getCurrentAdapter().getCount(); i++)
                    swipeListView.closeAnimate(i);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static, so the value is shared by every instance; onAPIResponse, setAllowPriorityView and
     * onCreate write it.
     */
    public static boolean isAllowPriorityView;

    public void setAllowPriorityView(boolean allowPriorityView) {
        AuctionListingFragment.isAllowPriorityView = allowPriorityView;
    }

    /**
     * FIFO queue of pending cart actions; each item's TAG is 1 for book and 0 for remove, read by
     * sendPendingBookRequest.
     */
    private ArrayList<AuctionBaseVO> bookPlatesQueue = new ArrayList<AuctionBaseVO>();
    private AuctionBaseVO addRemoveCurrentAuctionItem;

    /**
     * Returns the adapter in use, checking mobile first, then plates, then the general one.
     */
    private BaseAdapter getCurrentAdapter() {
        if (mobileAdapter != null)
            return mobileAdapter;
        else if (platesAdapter != null) {
            return platesAdapter;
        } else {
            return adapter;
        }
    }

    private long lastRequestTime;

    /**
     * Queues the booking while another request is in flight and the last one is under 3 seconds
     * old; for example a call at 0 s sends, one at 1.2 s is queued, one at 5 s sends directly and
     * clears the flag.
     */
    public void requestBuyNow(AuctionBaseVO baseVO) {
        if (bookRequestInProcess && (lastRequestTime <= 0 || System.currentTimeMillis() - lastRequestTime <= 3000)) {
            baseVO.setTAG(1);
            bookPlatesQueue.add(baseVO);

        } else {
            bookRequestInProcess = false;
            sendBookRequest(baseVO);
        }
        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Books plates only, sending the session token and plate id to the buy-now book endpoint; the
     * reply arrives in onAPIResponse.
     */
    private void sendBookRequest(AuctionBaseVO baseVO) {
        if (baseVO instanceof Plate) {
            Plate plate = (Plate) baseVO;
            bookRequestInProcess = true;
            addRemoveCurrentAuctionItem = plate;
            HashMap<String, String> params = new HashMap<>();
            String token = SessionManager.getSessionToken(getActivity());
            params.put("authtoken", token);
            params.put("plateid", plate.getPlateId() + "");
            String endPoint = APIMethods.getBuyNowBookEndPoint(auctionNode.getEndPointUrl());

            EARequestManager.getInstance(mView.getContext()).placeRequest(endPoint, BaseVO.class, this, params, false);
        }
    }

    /**
     * Same queueing rule as requestBuyNow, with TAG 0 marking a removal.
     */
    public void deleteCartItem(AuctionBaseVO baseVO) {
        Log.i("lastReq: ", (System.currentTimeMillis() - lastRequestTime) + "");
        if (bookRequestInProcess && (lastRequestTime <= 0 || System.currentTimeMillis() - lastRequestTime <= 3000)) {
            baseVO.setTAG(0);
            bookPlatesQueue.add(baseVO);

        } else {
            bookRequestInProcess = false;
            sendRemoveBookingRequest(baseVO);
        }

        lastRequestTime = System.currentTimeMillis();
    }

    /**
     * Plates only; with an empty queue the cart mark is cleared at once, before the reply, and
     * onAPIResponse handles the result by matching this path.
     */
    private void sendRemoveBookingRequest(AuctionBaseVO baseVO) {
        if (baseVO instanceof Plate) {
            Plate plate = (Plate) baseVO;
            Log.i("TTTTT", "sendRemoveBookingRequest " + plate.getPlateNumber());
            bookRequestInProcess = true;
            addRemoveCurrentAuctionItem = plate;
            if (bookPlatesQueue.size() == 0) {
                addRemoveCurrentAuctionItem.setIsInCart(0);
                platesAdapter.updateCartItemStatus(false);
                platesAdapter.notifyDataSetChanged();
            }

            HashMap<String, String> params = new HashMap<String, String>();
            setUserData(params);
            params.put("PlateId", plate.getPlateId() + "");
            params.put("AuctionType", auctionNode.getAuctionType() + "");
            placeRequest("bhrbuynow/buynow/remove", BaseVO.class, params, false);
        }
    }

    /**
     * Dismisses the progress dialog after 1.5 seconds.
     */
    private void delayDismissProgress() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    private void updateView() {
    }

    /**
     * Sends the oldest queued cart action, as a booking or removal by its TAG; each reply calls
     * this again until the queue is empty.
     */
    private void sendPendingBookRequest() {
        if (bookPlatesQueue.size() > 0) {
            AuctionBaseVO baseVO = bookPlatesQueue.get(0);
            bookPlatesQueue.remove(0);
            if (baseVO.getTAG() == 1) {
                sendBookRequest(baseVO);
            } else {
                sendRemoveBookingRequest(baseVO);
            }
        }
    }

    private void updateListData(int positionInCar, List<ListingDataVO> auctionsManager) {
    }
}
