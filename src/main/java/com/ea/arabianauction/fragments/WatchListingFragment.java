/*
 * Shows the signed-in user's watch list, bid list or won list, fetched from one account endpoint
 * and split by auction category, with a category filter and a sort choice. onResume requests the
 * data. onAPIResponse stores the WatchingVo, joins its five typed lists into allDataList, counts
 * items per category and picks the selected category. setData then sorts the items and binds the
 * adapter that fits that category to the swipeable list. A one-second handler loop redraws
 * countdowns, and a task on the host's executor re-requests the data at the server's refresh
 * interval until onPause cancels it. The host must be both a WatchingListingActivity and a
 * BaseSlidingACBActivity, because getActivity() is cast to each.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DetailsViewActivity;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.adapter.ADPlatesAuctionAdapter;
import com.ea.arabianauction.adapter.AllAuctionListingAdapter;
import com.ea.arabianauction.adapter.AuctionListingAdapter;
import com.ea.arabianauction.adapter.MobileNumberAuctionAdapter;
import com.ea.arabianauction.adapter.TabletCarSmallGridAdapter;
import com.ea.arabianauction.interfaces.ScrollState;
import com.ea.arabianauction.listener.MListViewStateListener;
import com.ea.arabianauction.listener.ObservableScrollViewCallbacks;
import com.ea.arabianauction.listener.OnAuctionPlaceHolderListener;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.AuctionBaseVO;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.Car;
import com.ea.arabianauction.modal.CategoryItem;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.ListingDataVO;
import com.ea.arabianauction.modal.Mobile;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.modal.Property;
import com.ea.arabianauction.modal.Surplus;
import com.ea.arabianauction.modal.WatchingVo;
import com.ea.arabianauction.util.ActivityLifeCycleHandler;
import com.ea.arabianauction.util.Util;
import com.ea.arabianauction.view.BaseSwipeListViewListener;
import com.ea.arabianauction.view.EASwipeableQuickReturnListView;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own click, pull-to-refresh, list-scroll, list-state and placeholder listener, so the
 * list view, swipe layout and adapters all call back into this one instance.
 */
public class WatchListingFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, MListViewStateListener, OnAuctionPlaceHolderListener {
	/**
	 * With VALID_SCROLL_TOP_MARGIN, this gates the delayed check in onScrollChanged: full mode
	 * closes only when the list sits above -50 and has moved by less than 10 since the previous
	 * check.
	 */
	public static final int MIN_SCROLL_DIFF_TO_CLOSE_FULL_MODE = 10;
	public static final int POST_DELAY = 400;
	public static final int VALID_SCROLL_TOP_MARGIN = -50;

	EASwipeableQuickReturnListView swipeListView;
	SwipeRefreshLayout swipeLayout;

	private TextView noDataTxt;
	private AuctionListingAdapter adapter;
	private ADPlatesAuctionAdapter platesAdapter;
	private TabletCarSmallGridAdapter carSmallGridAdapter;
	private MobileNumberAuctionAdapter mobileAdapter;
	private AllAuctionListingAdapter allCategoryAdapter;
	private String apiMethod;
	/**
	 * Starts as the AUCTION_TYPE argument and is later replaced by the chosen category's type, or
	 * by 141 when the requested type has no items.
	 */
	private int auctionType;
	AuctionNode auctionNode;
	/**
	 * isFirstCall lets only one refresh task be scheduled per resume. isdetailScreenOpened blocks
	 * a second details launch until onResume clears it.
	 */
	private boolean isFirstCall, isdetailScreenOpened;
	private ScheduledFuture<?> future;
	private String detailsAPIMethod = "";
	/**
	 * Phones use one column. On tablets onCreateView sets two columns here and five or six in
	 * defaultGridColoumns, which is the value setData applies last.
	 */
	int defaultColoumns = 1;
	int defaultGridColoumns = 2;
	boolean defaultIsGrid = false;
	/**
	 * Rebuilt on every response in the order plates, cars, mobiles, properties, surplus, then
	 * sorted in place by setData. getItemPosition and getAuctionType index into this list.
	 */
	private ArrayList<AuctionBaseVO> allDataList = new ArrayList<AuctionBaseVO>();
	private LinearLayout categoryListLyt;
	private boolean isCategoryFilterFragShown;
	private CategoryFilterFragment categoryFilterFrag;
	/**
	 * Index into categoryItems, where index 0 is always the "btnAll" entry added in onAPIResponse.
	 */
	private int selectedPosition = 0;
	/**
	 * Index into sortList. Won lists (tag 3) leave out the two ending-time entries, so setData
	 * adds 2 before choosing a comparator.
	 */
	private int selectedSortPosition = 0;
	private ArrayList<String> sortList = new ArrayList<String>();
	private int defaultAuctionType = -1;
	private boolean isCategoryChanged;
	boolean isRefresh = false;
	private String auctionAPIMethod;
	/**
	 * Most recent response. The count and list helpers read it and treat null as empty.
	 */
	WatchingVo listData;
	private ImageView scrollToTopBtn;
	/**
	 * 1 for the watch list, 2 for bids, 3 for won items. It comes from the "tag" argument, or else
	 * from the API method in onCreateView.
	 */
	int tag;
	private boolean isEditMode;

	/**
	 * Option bar owned by the host activity. Hiding and showing it is done by animating
	 * translationY between 0 and -mQuickReturnHeightTop.
	 */
	private FrameLayout mQuickReturnViewTop; // list swipe options
	/**
	 * Measured by the global layout listener in setCustomScrollListener. Until that runs it is 0,
	 * so the bar animations move nothing.
	 */
	private int mQuickReturnHeightTop=0;

	private int mScrollYTop;

	private static final int STATE_ONSCREEN = 0;
	private static final int STATE_OFFSCREEN = 1;
	private static final int STATE_RETURNING = 2;

	private TranslateAnimation animTop;

	private int mMinRawYTop = 0;
	private int mState = STATE_ONSCREEN;
	boolean isScrollListenerSet = false;
	private ViewTreeObserver.OnGlobalLayoutListener quickReturnLayoutListener;
	boolean actionBarShown = true;
	ActionBar actionBar;
	int mfirstVisibleItem = 0;
	int mtotalItemCount = 0;
	private Handler timerHandler;
	private Runnable timerRunnable;
	/**
	 * Extra top gap in dp on phones, used for the list padding and the refresh spinner offset.
	 * Tablets set it to 0.
	 */
	private int topPadding = 96;

	/**
	 * Cleared while a delayed full-mode check is pending, so onScrollChanged queues at most one
	 * check at a time.
	 */
	boolean checkFullMode = true;
	int previousScrollY;
	Handler handler;
	/**
	 * categoryItems is the ordered category list shown in the filter. categoryItemHashMap maps
	 * each auction type to its CategoryItem with the item count.
	 */
	ArrayList<CategoryItem> categoryItems=new ArrayList<>();
	HashMap<Integer,CategoryItem> categoryItemHashMap=new HashMap<>();
	boolean loadTypeAll=false;
	boolean isAlreadySendGA = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_auctionlisting, null);


		SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);

		// Tablet grid width comes from the display width in pixels. For example, 2560 gives 6
		// columns and 1920 gives 5.
		if (Util.isTablet(getActivity())) {
			defaultColoumns = 2;

			Display display = getActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;

			if (width >= 2500) {
				defaultGridColoumns = 6;
			} else {
				defaultGridColoumns = 5;
			}

			topPadding = 0;

		} else {
			// On phones the refresh spinner is moved down by topPadding so it appears below the
			// option bar rather than behind it.
			swipeContainer
					.setProgressViewOffset(
							true,
							Util.dipToPixels(getActivity(), topPadding),
							Util.dipToPixels(getActivity(), 120));
		}

		defaultIsGrid = true;

		// Borrows the activity's option bar. A host that is not a WatchingListingActivity fails
		// here with a ClassCastException.
		mQuickReturnViewTop = ((WatchingListingActivity) getActivity()).fragment_optionbar;

		actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();


		noDataTxt = (TextView) mView.findViewById(R.id.nodata);
		noDataTxt.setVisibility(View.GONE);

		swipeListView = (EASwipeableQuickReturnListView) mView.findViewById(R.id.swipeListView);
		// Top padding makes room for the option bar plus topPadding so the first row starts below
		// them. The bar's height is whatever it measures at this point.
		swipeListView.setPadding(0, Util.dipToPixels(getActivity(), mQuickReturnViewTop.getHeight()+topPadding), 0, 10);

		scrollToTopBtn = (ImageView) mView.findViewById(R.id.scroll_to_top);
		scrollToTopBtn.setOnClickListener(this);
		swipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		swipeLayout.cancelLongPress();

		swipeListView.setScrollViewCallbacks(this);


		// Requires arguments holding AUCTION_TYPE and "apimethod". The node built here is marked
		// online, like every node this fragment builds.
		auctionType = getArguments().getInt("AUCTION_TYPE");
		auctionNode=new AuctionNode(auctionType);
		auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);

		auctionAPIMethod = getArguments().getString("apimethod");
		apiMethod = getArguments().getString("apimethod");
		// Without an explicit tag, the method decides it: "account/mybids" gives 2,
		// "account/watchlist" gives 1, and anything else, including null, gives 3.
		if (getArguments().containsKey("tag")) {
			tag = getArguments().getInt("tag");
		} else {
			if(auctionAPIMethod!=null && auctionAPIMethod.equals("account/mybids")) {
				tag = 2;
			} else if(auctionAPIMethod!=null && auctionAPIMethod.equals("account/watchlist")) {
				tag = 1;
			} else {
				tag = 3;
			}
		}

		// Has to run after auctionType, auctionAPIMethod and tag are set, because it passes the
		// first two to the filter fragment and the sort list depends on tag.
		initSearchFilterNLocationFragment();

		swipeListView.setSwipeMode(0);
		swipeListView.setSwipeListViewListener(new BaseSwipeListViewListener() {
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

			// Pull-to-refresh is turned off while a row swipe opens or closes, so the two gestures
			// do not compete. onTouchReleased turns it back on.
			@Override
			public void onStartOpen(int position, int action, boolean right) {
				swipeLayout.setEnabled(false);
			}

			@Override
			public void onStartClose(int position, boolean right) {
				swipeLayout.setEnabled(false);
			}

			@Override
			public void onClickFrontView(int position) {
				// Suspended rows can only be detected through the all-category adapter. They
				// ignore taps, and an exception from the check is logged and the tap goes through.
				try {
					if (allCategoryAdapter != null && allCategoryAdapter
							.isSuspended(position)) {

						Log.i("suspended", "suspended----");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					e.printStackTrace();
				}

				// Disabling the list blocks further taps while the details screen starts. onResume
				// enables it again.
				swipeListView.setEnabled(false);
				openDetailsScreen(swipeListView.getAdapter().getItem(position));
			}

			@Override
			public void onClickBackView(int position) {
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
			}

			@Override
			public void onTouchReleased() {
				swipeLayout.setEnabled(true);
				super.onTouchReleased();
			}
		});

		AdapterView.OnItemClickListener onClickItemForMainView = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					if (allCategoryAdapter != null && allCategoryAdapter
							.isSuspended(position)) {

						Log.i("suspended", "suspended----");
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
					e.printStackTrace();
				}

				swipeListView.setEnabled(false);
				openDetailsScreen(swipeListView.getAdapter().getItem(position));
			}
		};
		swipeListView.setOnItemClickListener(onClickItemForMainView);

		// First scroll listener, which shows "last visible row of total" in the bottom bar when
		// the first visible row changes. For example, first 4 and 6 visible out of 20 gives "10 …
		// 20". On phones setCustomScrollListener replaces it after the first bind.
		swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int mLastFirstVisibleItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mfirstVisibleItem = firstVisibleItem;
				mtotalItemCount = totalItemCount;

				// Short lists of fewer than 10 rows get a bottom padding of 10.
				if (totalItemCount < 10) {
					swipeListView.setPadding(0, swipeListView.getPaddingTop(), 0, 10);
				}

				if (mLastFirstVisibleItem > firstVisibleItem) {
					((WatchingListingActivity) getActivity()).updateBottomBarListCount(firstVisibleItem + visibleItemCount + " " + phrases.getPhrase("lblof") + " " + totalItemCount);
				}
				if (mLastFirstVisibleItem < firstVisibleItem) {
					((WatchingListingActivity) getActivity()).updateBottomBarListCount(visibleItemCount + firstVisibleItem + " " + phrases.getPhrase("lblof") + " " + totalItemCount);
				}

				mLastFirstVisibleItem = firstVisibleItem;

			}

		});

		timerHandler = new Handler();
		// Removes any pending copy of itself before reposting, so there is only ever one tick
		// chain, running once a second on the main thread.
		timerRunnable = new Runnable() {

			@Override
			public void run() {
				timerHandler.removeCallbacks(timerRunnable);
				updateTime();
				timerHandler.postDelayed(this, 1000);
			}
		};

		isFirstCall = true;

		// A new list is at position 0, so the post scrolls to the exact top after layout, where
		// the top padding is taken into account.
		if (swipeListView.getFirstVisiblePosition() == 0) {
			swipeListView.clearFocus();
			swipeListView.post(new Runnable() {
				@Override
				public void run() {
					swipeListView.smoothScrollToPositionFromTop(0, 0);
				}
			});

		}
		return mView;
	}

	/**
	 * Opens details for the adapter row unless a details screen is already open or the plates
	 * adapter has flagged a direct menu click. In either case nothing opens and that flag is
	 * cleared.
	 */
	public void openDetailsFromFrontViewByAdapter(int position) {
		Log.i("DETAILS--", position + " | " + swipeListView.getFirstVisiblePosition() + " onClickAdapter " + isdetailScreenOpened);
		if (!isdetailScreenOpened) {
			if (!(platesAdapter != null && platesAdapter.isDirectMenuItemClickEvent())) {
				swipeListView.setEnabled(false);
				openDetailsScreen(swipeListView.getAdapter().getItem(position));
				return;
			}
		}
		if (platesAdapter != null) {
			platesAdapter.setDirectMenuItemClickEvent(false);
		}
	}

	/**
	 * Each timer tick sets the seconds-update flag on every adapter that exists and redraws it.
	 * setData clears the flag when it rebinds, so adapters can tell a tick from a data change.
	 */
	private void updateTime() {
		if (adapter != null) {
			adapter.setSecondsUpdateTime(true);
			adapter.notifyDataSetChanged();
		}
		if (carSmallGridAdapter != null) {
			carSmallGridAdapter.setSecondsUpdateTime(true);
			carSmallGridAdapter.notifyDataSetChanged();
		}
		if (platesAdapter != null) {
			platesAdapter.setSecondsUpdateTime(true);
			platesAdapter.notifyDataSetChanged();
		}
		if (allCategoryAdapter != null) {
			allCategoryAdapter.setSecondsUpdateTime(true);
			allCategoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Uses tag to set the title and the empty-list text, and stores 102, 101 or 104 in
	 * Consts.CURRENT_SELECTED_MYACCOUNT_ITEM. The action bar title adds the total across all five
	 * lists, for example "Watching (7)". Returns "" when phrases is null, when an exception
	 * occurs, or when tag is not 1 to 3.
	 */
	private String updateType() {
		String title="";
		try {

			if (phrases != null) {
				if (tag == 1) {
					title=phrases.getPhrase("btnWatching");
					noDataTxt.setText(phrases
							.getPhrase("msgNoItemsinWatchlist"));

					Consts.CURRENT_SELECTED_MYACCOUNT_ITEM= 102;
				} else if (tag == 2) {
					title=phrases.getPhrase("btnMyBids");
					noDataTxt.setText(phrases
							.getPhrase("msgNoItemsInBids"));
					Consts.CURRENT_SELECTED_MYACCOUNT_ITEM= 101;
				} else if (tag == 3) {
					title=phrases.getPhrase("lblWon");
					noDataTxt.setText(phrases
							.getPhrase("msgNoItemsInMyWon"));
					Consts.CURRENT_SELECTED_MYACCOUNT_ITEM= 104;
				}

				Consts.CURRENT_SELECTED_AUCTION=-1;

				((WatchingListingActivity) getActivity()).setActionBarTitle(title+" ("+getTotalCount()+")");

				return title;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onResume() {
		// Resetting checkFullMode drops any check left pending from before the pause.
		checkFullMode = true;
		if (swipeListView != null) {
			swipeListView.setEnabled(true);
		}

		SideMenuFragment.isAboutUsSelected = false;
		SideMenuFragment.isContactUsSelected = false;
		SideMenuFragment.isHelpFaqSelected = false;
		isdetailScreenOpened = false;
		// onPause cancels the refresh task, so a cancelled future means a fresh one must be
		// scheduled when the next response arrives.
		if (future != null && future.isCancelled()) {
			isFirstCall = true;
		}

		updateType();
		sendGAViewScreen(phrases.getPhrase("btnMyBids", 0));

		if (Util.isTablet(getActivity())) {
			isFirstCall = true;
		}

		// Always a full load, so the progress dialog is shown. Until the response arrives, the
		// bottom bar shows the count cached in SessionManager for this list kind.
		loadListingData(false, (long) 0, 0);


		if (!Util.isTablet(getActivity())) {
			((BaseSlidingACBActivity) getActivity()).mDrawerFrameLayout.setPadding(0, Util.dipToPixels(getActivity(), 56), 0, 0);
		}
		String availableCount = "";
		if (tag == 2) {
			availableCount=SessionManager.getBidsCount(getActivity())+"";
		} else if (tag == 1) {
			availableCount=SessionManager.getWatchCount(getActivity())+"";
		} else {
			availableCount=SessionManager.getWonCount(getActivity())+"";
		}
		((WatchingListingActivity) getActivity()).updateBottomBarListCount(availableCount + " " + phrases.getPhrase("btnItems"));

		// Removing before posting keeps a single timer chain even when onResume runs again without
		// a pause in between.
		timerHandler.removeCallbacks(timerRunnable);
		timerHandler.postDelayed(timerRunnable, 1000);
		super.onResume();
	}

	/**
	 * Adds up the sizes of the five typed lists in listData, and returns 0 before the first
	 * response.
	 */
	private int getTotalCount() {
		int totalCount = 0;

		if (listData != null) {
			totalCount += listData.getPlates().size();
			totalCount += listData.getCars().size();
			totalCount += listData.getProperties().size();
			totalCount += listData.getSurplus().size();
			totalCount += listData.getMobiles().size();
		}

		return totalCount;
	}

	/**
	 * Builds an AuctionNode only to choose which typed list to scan, then counts the items whose
	 * auction type equals the argument exactly. A type that fits none of the five kinds counts 0.
	 */
	private int getCount(int auctionType) {
		int totalCount = 0;

		if (listData != null) {
			AuctionNode auctionNode=new AuctionNode(auctionType);
			auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
			if(auctionNode.isPlate()){
				for (Plate bean : listData.getPlates()){
					if(bean.getAuctionType() == auctionType){
						totalCount++;
					}
				}
			} else if(auctionNode.isMobile()){
				for (Mobile bean : listData.getMobiles()){
					if(bean.getAuctionType() == auctionType){
						totalCount++;
					}
				}
			} else if(auctionNode.isProperty()){
				for (Property bean : listData.getProperties()){
					if(bean.getAuctionType() == auctionType){
						totalCount++;
					}
				}
			} else if(auctionNode.isCars()){
				for (Car bean : listData.getCars()){
					if(bean.getAuctionType() == auctionType){
						totalCount++;
					}
				}
			} else if(auctionNode.isSurplus()){
				for (Surplus bean : listData.getSurplus()){
					if(bean.getAuctionType() == auctionType){
						totalCount++;
					}
				}
			}
		}

		return totalCount;
	}

	/**
	 * Filters the same way as getCount, but returns the matching items, which setData hands to the
	 * category's adapter.
	 */
	private ArrayList getList(int auctionType) {
		ArrayList list=new ArrayList();

		if (listData != null) {
			AuctionNode auctionNode=new AuctionNode(auctionType);
			auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
			if(auctionNode.isPlate()){
				for (Plate bean : listData.getPlates()){
					if(bean.getAuctionType() == auctionType){
						list.add(bean);
					}
				}
			} else if(auctionNode.isMobile()){
				for (Mobile bean : listData.getMobiles()){
					if(bean.getAuctionType() == auctionType){
						list.add(bean);
					}
				}
			} else if(auctionNode.isProperty()){
				for (Property bean : listData.getProperties()){
					if(bean.getAuctionType() == auctionType){
						list.add(bean);
					}
				}
			} else if(auctionNode.isCars()){
				for (Car bean : listData.getCars()){
					if(bean.getAuctionType() == auctionType){
						list.add(bean);
					}
				}
			} else if(auctionNode.isSurplus()){
				for (Surplus bean : listData.getSurplus()){
					if(bean.getAuctionType() == auctionType){
						list.add(bean);
					}
				}
			}
		}

		return list;
	}

	/**
	 * On phones the filter fragment is added and then hidden at once, unless one restored on a
	 * recreate is already there; its container is gone until a toggle shows it.
	 */
	private void initSearchFilterNLocationFragment() {
		if (!Util.isTablet(getActivity())) {
			categoryFilterFrag = (CategoryFilterFragment) getFragmentManager()
					.findFragmentById(R.id.auctionlisting_searchbar_fragment);
			mView.findViewById(R.id.auctionlisting_searchbar_fragment).setVisibility(View.GONE);
			if (categoryFilterFrag == null) {
				categoryFilterFrag = new CategoryFilterFragment();
				AuctionNode auctionNode=new AuctionNode(auctionType);
				auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
				Bundle bundle = new Bundle();
				bundle.putInt("data", auctionType);
				bundle.putString("apimethod", auctionAPIMethod);
				bundle.putSerializable("AUCTION_NODE", auctionNode);
				categoryFilterFrag.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.add(R.id.auctionlisting_searchbar_fragment, categoryFilterFrag)
						.commit();
				getFragmentManager().beginTransaction()
						.hide(categoryFilterFrag)
						.commit();
			}
		}

		// Won lists leave out the two ending-time sorts, so for tag 3 the list starts at
		// "lblHighBids" and setData shifts the index by 2. Entries are appended, not replaced.
		if(tag != 3) {
		sortList.add(phrases
				.getPhrase("lblEndingSoonest"));
		sortList.add(phrases
				.getPhrase("lblEndingLatest"));
		}
		sortList.add(phrases
				.getPhrase("lblHighBids"));
		sortList.add(phrases
				.getPhrase("lblLowBids"));
		sortList.add(phrases
				.getPhrase("lblLowPrice"));
		sortList.add(phrases
				.getPhrase("lblHighPrice"));

		// Published through the AuctionsManager singleton so the sort picker elsewhere shows the
		// same order that setData uses.
		AuctionsManager.getInstance().setWatchSortList(sortList);
	}

	/**
	 * Reads the item's own auction type. A position outside allDataList throws
	 * IndexOutOfBoundsException.
	 */
	private int getAuctionType(int position) {
		return allDataList.get(position).getAuctionType();
	}

	/**
	 * Linear search using equalsObject. An item that is not found gives 0, so the first item's
	 * data is used in its place.
	 */
	private int getItemPosition(Object item) {
		int count = 0;
		AuctionBaseVO itemObj = (AuctionBaseVO) item;

		for (AuctionBaseVO obj : allDataList) {
			if (obj.equalsObject(itemObj)) {
				return count;
			}
			count++;
		}

		return 0;
	}

	private void openDetailsScreen(Object object) {
		// While a details screen is open, a second call does not launch anything. It clears the
		// flag instead, so the call after that can open again.
		if(!isdetailScreenOpened) {
			isdetailScreenOpened = true;

			int objPos = getItemPosition(object);
			AuctionNode auctionNode;

			// The node normally comes from the item itself. If that fails, it falls back to the
			// fragment's type, or to the item's own type when the list shows every category.
			try {
				auctionNode = new AuctionNode(allDataList.get(objPos));
				auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
			} catch (Exception f) {
				f.printStackTrace();
				int auctionType = this.auctionType;
				// 141 is the "All" category
				if (auctionType == 141) {
					auctionType = getAuctionType(objPos);
				}

				auctionNode = new AuctionNode(auctionType);
				auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
			}
			detailsAPIMethod = auctionNode.getEndPointUrl();
			Intent i;
			if (Util.isTablet(getActivity())) {
				i = new Intent(getActivity(), TabletDetailsView.class);
			} else {
				i = new Intent(getActivity(), DetailsViewActivity.class);
			}

			// The item is sent as Gson JSON under "data". When the list shows every category,
			// AUCTION_TYPE is the item's own type rather than 141.
			i.putExtra("data", new Gson().toJson(object));

			if (this.auctionType == 141) {
				i.putExtra("AUCTION_TYPE", getAuctionType(objPos));
			} else {
				i.putExtra("AUCTION_TYPE", this.auctionType);
			}
			i.putExtra("AUCTION_APIMETHOD", detailsAPIMethod);
			i.putExtra("AUCTION_ISONLINE", true);
			i.putExtra("AUCTION_NODE", auctionNode);
			
			// The won list (tag 3) sends an empty SOURCE.
			String source = "";
			if(tag == 1){
				source = "watchlist";
			} else if(tag == 2){
				source = "mybids";
			}
			i.putExtra("SOURCE", source);
			getActivity().startActivity(i);
		} else{
			isdetailScreenOpened = false;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Posts the session token to auctionAPIMethod and expects a WatchingVo back. The result
	 * arrives in onAPIResponse, and a failure arrives in onErrorResponse. Only a non-refresh load
	 * shows the progress dialog.
	 */
	protected void loadListingData(boolean isRefresh, Long position, Integer refreshInterval) {
		if(!isRefresh) {
			showProgressDialog(phrases
					.getPhrase("lblLoading"));
		}

		HashMap<String, String> params = new HashMap<>();

		if (!isRefresh) {
			
			params.put("authtoken",SessionManager
					.getSessionToken(getActivity()));
			
			placeRequest(auctionAPIMethod, WatchingVo.class, params,
					false);
		} else {
			params.put("authtoken",SessionManager
					.getSessionToken(getActivity()));
			
			placeRequest(auctionAPIMethod, WatchingVo.class, params, false);
		}

	}

	@Override
	public void onDownMotionEvent() {
	}

	/**
	 * Checks are spaced about 500 ms apart and do nothing while the app is in the background. Full
	 * mode closes when the action bar is hidden, the first row is visible, scrollY is below -50
	 * and scrollY has moved by less than 10 since the last check. For example, -60 then -62
	 * differs by 2, so it closes.
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		if(checkFullMode) {
			checkFullMode = false;
			if (handler == null) {
				handler = new Handler();
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					if (!ActivityLifeCycleHandler.isApplicationInForeground()) {
						return;
					}

					if (!actionBar.isShowing() && swipeListView
							.getCurrentScrollY() < VALID_SCROLL_TOP_MARGIN
							&& Math
							.abs(previousScrollY - swipeListView
									.getCurrentScrollY()) < MIN_SCROLL_DIFF_TO_CLOSE_FULL_MODE
							&& swipeListView.getFirstVisiblePosition() == 0
							) {
						closeFullModeView();

					}

					checkFullMode = true;
					previousScrollY = swipeListView.getCurrentScrollY();
				}
			}, 500);
		}
	}

	/**
	 * Shows the action bar again and slides the option bar from -height to 0 over 300 ms. It also
	 * hides the scroll-to-top button every time it is called.
	 */
	public void closeFullModeView() {
		scrollToTopBtn.setVisibility(View.GONE);

		if (!actionBar.isShowing()) {
			actionBar.show();
			ObjectAnimator anim = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", -mQuickReturnHeightTop, 0);
			anim.setDuration(300);
			anim.start();
		}
	}

	/**
	 * Does nothing on tablets or when the adapter has fewer than 7 rows. An UP gesture hides the
	 * action bar and option bar, closes an open filter panel and turns off pull-to-refresh. A DOWN
	 * gesture reverses this.
	 */
	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if ((swipeListView.getAdapter() != null && swipeListView.getAdapter().getCount() < 7) || Util.isTablet(getActivity())) {
			return;
		}

		if (scrollState == ScrollState.UP) {
			if (actionBar.isShowing()) {
				actionBar.hide();
				if (swipeListView.getFirstVisiblePosition() == 0) {
					swipeListView.clearFocus();
					swipeListView.post(new Runnable() {
						@Override
						public void run() {
							// A negative offset equal to the top padding scrolls the first row up
							// to where the hidden bars used to be.
							swipeListView.smoothScrollToPositionFromTop(0, -swipeListView.getPaddingTop());
						}
					});

				}
				Log.i("SwipeListView", swipeListView.getLastVisiblePosition() + " : " + swipeListView.getAdapter().getCount());
				ObjectAnimator anim = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", 0, -mQuickReturnHeightTop);
				anim.setDuration(300);
				anim.start();

				if (isCategoryFilterFragShown) {
					((WatchingListingActivity) getActivity()).resetButtons();
					toggleSearchOptionsVisibility();
				}

				swipeLayout.setActivated(false);
				swipeLayout.setEnabled(false);
			}

		} else if (scrollState == ScrollState.DOWN) {
			if (!actionBar.isShowing()) {
				actionBar.show();
				ObjectAnimator anim = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", -mQuickReturnHeightTop, 0);
				anim.setDuration(300);
				anim.start();

				swipeLayout.setActivated(true);
				swipeLayout.setEnabled(true);
			}
		}
	}

	/**
	 * Called on every bind. The layout listener is removed before being added so it never stacks,
	 * and each layout refreshes the option bar height used by the animations.
	 */
	private void setCustomScrollListener() {
		isScrollListenerSet = true;
		if (quickReturnLayoutListener == null) {
			quickReturnLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mQuickReturnHeightTop = mQuickReturnViewTop.getHeight();
				}
			};
		}
		swipeListView.getViewTreeObserver().removeOnGlobalLayoutListener(quickReturnLayoutListener);
		swipeListView.getViewTreeObserver().addOnGlobalLayoutListener(quickReturnLayoutListener);

		if (!Util.isTablet(getActivity())) {
			// On phones this replaces the listener set in onCreateView, so the bottom-bar position
			// text stops updating after the first bind.
			swipeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				int translationYTop = 0;
				private int mLastFirstVisibleItem;

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Any row left swiped open is closed as soon as the list scrolls.
					swipeListView.closeOpenedItems();
					mfirstVisibleItem = firstVisibleItem;
					if (totalItemCount < 10) {
						swipeListView.setPadding(0, swipeListView.getPaddingTop(), 0, swipeListView.getPaddingTop());
					}

					// Moving down the list shows the scroll-to-top button and closes an open
					// filter panel. Reaching row 0 hides the button again.
					if (mLastFirstVisibleItem < firstVisibleItem) {
						scrollToTopBtn.setVisibility(View.VISIBLE);
						if (isCategoryFilterFragShown) {
							((WatchingListingActivity) getActivity()).resetButtons();
							toggleSearchOptionsVisibility();
						}
					}
					mLastFirstVisibleItem = firstVisibleItem;

					if (firstVisibleItem == 0) {
						scrollToTopBtn.setVisibility(View.GONE);
					}

					// Once past the first row of a list longer than 10 rows, the no-internet
					// banner is hidden.
					if (firstVisibleItem != 0 && totalItemCount > 10) {

						if (((LinearLayout) mView
								.findViewById(R.id.auctionlisting_nointernet_layout)).getVisibility() == View.VISIBLE) {
							((LinearLayout) mView
									.findViewById(R.id.auctionlisting_nointernet_layout))
									.setVisibility(View.GONE);
						}

					}
				}

			});
		}
	}

	@Override
	public void onAPIResponse(Object result, String apiMethod) {
		super.onAPIResponse(result, apiMethod);
		((LinearLayout) mView
				.findViewById(R.id.auctionlisting_nointernet_layout))
				.setVisibility(View.GONE);

		// Cleared before refilling so repeated responses do not pile up items. The result is
		// assumed to be a WatchingVo.
		allDataList.clear();

		swipeLayout.setRefreshing(false);

		this.apiMethod = apiMethod;

		dismissProgressDialog();

			listData = (WatchingVo) result;
			listData.updateAuctionInfo();

			// The watch list stores its count in SessionManager. The bid list stores a count above
			// 0, and when it is empty on a non-won list the host moves the user away.
			if (apiMethod.equals("account/watchlist")) {

				SessionManager.setWatchCount(getActivity(),
						listData.getListCount());
				((WatchingListingActivity) getActivity())
						.updateBottomBarListCount(listData.getListCount() + " "
								+ phrases.getPhrase("btnItems"));

			} else if (apiMethod.equals("account/mybids")) {

				if (listData.getListCount() > 0) {


					SessionManager.setBidsCount(getActivity(), listData.getListCount());
					((WatchingListingActivity) getActivity())
							.updateBottomBarListCount(listData.getListCount()
									+ " "  + phrases.getPhrase("btnItems"));
				} else if(tag != 3) {
					((WatchingListingActivity) getActivity()).forcefullyNavigateToResultsWhenBidsEmpty();
				}

			}

			// Schedules at most one repeating task, with its delay and period both equal to the
			// server's interval in seconds. Each run reloads on the UI thread as a refresh, so no
			// dialog appears. isFirstCall stays false until a resume finds the task cancelled.
			if (isFirstCall && listData.getRefreshInterval() != null) {

				future = ((BaseSlidingACBActivity) getActivity()).scheduleTaskExecutor
						.scheduleAtFixedRate(new Runnable() {

							@Override
							public void run() {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (listData.getRefreshInterval() != null)
											loadListingData(true, (long) 0, listData.getRefreshInterval());
									}
								});

							}

						}, listData.getRefreshInterval(), listData
								.getRefreshInterval(), TimeUnit.SECONDS);
				isFirstCall = false;
			}

			((WatchingListingActivity) getActivity()).updateMyWonCount(listData.getMyWonCount());

		int totalCount=getTotalCount();
			if (apiMethod.equals("account/watchlist")) {
				UserProfileManager.getInstance().getUserAccountDetails().setWatchingCount(totalCount);
			}

			updateType();

			// ADD ALL ITEMS TO SINGLE ARRAYLIST
			allDataList.addAll(listData.getPlates());
			allDataList.addAll(listData.getCars());
			allDataList.addAll(listData.getMobiles());
			allDataList.addAll(listData.getProperties());
			allDataList.addAll(listData.getSurplus());

			// One CategoryItem per auction type, counting its items. For example, three items of
			// type A and two of type B give two entries with counts 3 and 2.
			categoryItemHashMap.clear();
			for(AuctionBaseVO vo:allDataList){
				if(categoryItemHashMap.containsKey(vo.getAuctionType())){
					CategoryItem item=categoryItemHashMap.get(vo.getAuctionType());
					item.incrementCount();
					categoryItemHashMap.put(vo.getAuctionType(),item);
				} else{
					AuctionNode node=new AuctionNode(vo);
					node.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
					CategoryItem item=new CategoryItem(vo.getAuctionType(),node.getPhraseTitle());
					item.incrementCount();
					categoryItemHashMap.put(vo.getAuctionType(),item);
				}
			}

			categoryItems.clear();
			for(CategoryItem item:categoryItemHashMap.values()){
				categoryItems.add(item);
			}
			// Sorting ascending by count and then reversing gives the largest categories first.
			// Equal counts end up in reverse of their sorted order.
			Collections.sort(categoryItems, new Comparator<CategoryItem>(){
				@Override
				public int compare(CategoryItem o1, CategoryItem o2) {
					return o1.getCount()-o2.getCount();
				}
			});
			Collections.reverse(categoryItems);

			// The All entry always sits at index 0 and counts every item.
			CategoryItem item = new CategoryItem(141, "btnAll");
			item.setCount(allDataList.size());
			categoryItems.add(0,item);

			// If the current type has no items, the view falls back to all categories and
			// publishes the category list through AuctionsManager.
			if(getCount(auctionType)==0){
				auctionType=141;
				defaultAuctionType=141;
				AuctionsManager.getInstance().setWatchList(categoryItems);
			}

			// Finds the index of the current type. When it is missing, selectedPosition keeps its
			// previous value.
			int index=0;
			for(CategoryItem c:categoryItems){
				if(c.getAuctionType()== auctionType){
					selectedPosition=index;
					break;
				}
				index++;
			}

			// On phones the filter fragment gets the list and position, and onCategoryChanged
			// rebinds through setData, so setData runs twice per response there.
			if(!Util.isTablet(getActivity())) {
				categoryFilterFrag.setList(categoryItems);
				categoryFilterFrag.setPosition(selectedPosition);
				onCategoryChanged(selectedPosition);
			}

			setData();

	}

	private void setData() {
		// With no categories nothing is bound, and only the no-data check runs.
		if (categoryItems.size() > 0) {
			int savedFirstVisiblePosition = swipeListView.getFirstVisiblePosition();
			// This is the same list object, not a copy, so sorting reorders allDataList, which
			// getItemPosition depends on.
			ArrayList<AuctionBaseVO> allDataListCopy=allDataList;

				// For won lists, a sort index of 0 maps to case 2 (HighBids). An index outside 0
				// to 5 leaves the order unchanged.
				switch (tag == 3 ? selectedSortPosition + 2 : selectedSortPosition) {
					case 0:
						Collections.sort(allDataListCopy, new AuctionBaseVO.EndingSoon());
						break;
					case 1:
						Collections.sort(allDataListCopy, new AuctionBaseVO.EndingLate());
						break;
					case 2:
						Collections.sort(allDataListCopy, new AuctionBaseVO.HighBids());
						break;
					case 3:
						Collections.sort(allDataListCopy, new AuctionBaseVO.LowBids());
						break;
					case 4:
						Collections.sort(allDataListCopy, new AuctionBaseVO.LowPrice());
						break;
					case 5:
						Collections.sort(allDataListCopy, new AuctionBaseVO.HighPrice());
						break;
				}

				int auctionType=this.auctionType;

				if(this.auctionType==141) {
					// A new adapter is built when there is none or the category has just changed.
					// Otherwise the existing one gets the new data with the seconds flag cleared,
					// and the saved first visible row is restored.
					if(allCategoryAdapter == null ||allCategoryAdapter != null && isCategoryChanged){
						allCategoryAdapter = new AllAuctionListingAdapter(mView.getContext(), allDataListCopy, true, tag == 3);
						allCategoryAdapter.setOnAuctionPlaceHolderListener(this);
						swipeListView.setAdapter(allCategoryAdapter);
					} else {
						allCategoryAdapter.updateData(allDataList);
						allCategoryAdapter.setSecondsUpdateTime(false);
						allCategoryAdapter.notifyDataSetChanged();
						if (swipeListView.getAdapter() != allCategoryAdapter) {
							swipeListView.setAdapter(allCategoryAdapter);
						}
					}

					allCategoryAdapter.setMyWonList(tag == 3);
					if (allCategoryAdapter != null) {
						allCategoryAdapter.setEditMode(isEditMode);
					}

					swipeListView.setSelection(savedFirstVisiblePosition);
					setCustomScrollListener();
				} else {


					// The node comes from the first matching item when there is one, so the
					// adapter receives that item's own node rather than one built from the bare
					// type.
					ArrayList list=getList(auctionType);

					AuctionNode auctionNode = new AuctionNode(this.auctionType);

					if(list.size()>0) {
						AuctionBaseVO item = (AuctionBaseVO) list.get(0);
						auctionNode = new AuctionNode(item);
					}

					auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
					if (auctionNode.isPlate()) {

						if(platesAdapter == null || platesAdapter != null && isCategoryChanged){
							platesAdapter = new ADPlatesAuctionAdapter(mView.getContext(), auctionNode, list, 1);
							swipeListView.setAdapter(platesAdapter);
						} else {
							platesAdapter.updateData(list);
							platesAdapter.setSecondsUpdateTime(false);
							platesAdapter.notifyDataSetChanged();
						}

						platesAdapter.setWatchWonList(true);
						platesAdapter.setResults(tag == 3);
						platesAdapter.setEditMode(isEditMode);
						platesAdapter.setSwipeEnabled(false);
						platesAdapter.setProgressDialog(getProgressDialog());

						swipeListView.setSelection(savedFirstVisiblePosition);
						setCustomScrollListener();
						// This column count is overwritten by the final block, which applies
						// defaultGridColoumns on tablets.
						if (Util.isTablet(getActivity())) {
							Display display = getActivity().getWindowManager().getDefaultDisplay();
							Point size = new Point();
							display.getSize(size);
							int width = size.x;

							int columnCount = 5;

							if (width >= 2500) {
								columnCount = 6;
							} else {
								columnCount = 5;
							}

							swipeListView.setNumColumns(columnCount);
						} else {
							swipeListView.setNumColumns(defaultColoumns);
						}
						checkNoDataFound();
					} else if (auctionNode.isMobile()){
						if(mobileAdapter == null || isCategoryChanged) {
							mobileAdapter = new MobileNumberAuctionAdapter(mView.getContext(), list, false, true, isEditMode, false, false, tag == 3);
							swipeListView.setAdapter(mobileAdapter);
						} else {
							mobileAdapter.updateData(list);
							mobileAdapter.notifyDataSetChanged();
						}
						mobileAdapter.setEditMode(isEditMode);
						mobileAdapter.setSwipeEnabled(false);
						mobileAdapter.setProgressDialog(getProgressDialog());

						swipeListView.setSelection(savedFirstVisiblePosition);
						setCustomScrollListener();

						if (Util.isTablet(getActivity())) {
							swipeListView.setNumColumns(5);
						} else {
							swipeListView.setNumColumns(defaultColoumns);
						}
						checkNoDataFound();
					} else if (auctionNode.isCars()) {
						if(adapter ==null || adapter != null && isCategoryChanged) {
							adapter = new AuctionListingAdapter(mView.getContext(), auctionNode, list, 1, this);
							adapter.setOnAuctionPlaceHolderListener(this);
							swipeListView.setAdapter(adapter);
						}else {
							adapter.updateData(list);
							adapter.setSecondsUpdateTime(false);
							adapter.notifyDataSetChanged();
						}

						adapter.setWatchWonList(true);
						adapter.setResults(tag == 3);
						adapter.setEditMode(isEditMode);
						adapter.setSwipeEnabled(false);
						adapter.setProgressDialog(getProgressDialog());

						swipeListView.setSelection(savedFirstVisiblePosition);
						setCustomScrollListener();
						checkNoDataFound();
					} else if (auctionNode.isProperty() || auctionNode.isSurplus()){
						if(adapter ==null || adapter != null && isCategoryChanged) {
							adapter = new AuctionListingAdapter(mView.getContext(), auctionNode, list, 1, this);
							adapter.setOnAuctionPlaceHolderListener(this);
							swipeListView.setAdapter(adapter);
						}else {
							adapter.updateData(list);
							adapter.setSecondsUpdateTime(false);

						}

						adapter.setWatchWonList(true);
						adapter.setResults(tag == 3);
						adapter.notifyDataSetChanged();
						adapter.setEditMode(isEditMode);
						adapter.setSwipeEnabled(false);
						adapter.setProgressDialog(getProgressDialog());

						swipeListView.setSelection(savedFirstVisiblePosition);
						setCustomScrollListener();
					}
				}

			// Runs after every branch, so the column count is always the fragment default: the
			// grid count on tablets and one column on phones.
			if (Util.isTablet(getActivity())) {
				swipeListView.setNumColumns(defaultGridColoumns);
			} else {
				swipeListView.setNumColumns(defaultColoumns);
			}
		}

		checkNoDataFound();
	}


	/**
	 * Only a NoConnectionError shows the banner. Other errors just dismiss the dialog and stop the
	 * refresh spinner.
	 */
	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		// Inside this method tag means the request tag parameter, which hides the list-kind field.
		super.onErrorResponse(error, tag);

		dismissProgressDialog();
		swipeLayout.setRefreshing(false);

		if (error instanceof NoConnectionError) {
			((LinearLayout) mView
					.findViewById(R.id.auctionlisting_nointernet_layout))
					.setVisibility(View.VISIBLE);
			((LinearLayout) mView
					.findViewById(R.id.auctionlisting_nointernet_layout))
					.bringToFront();

			((TextView) mView.findViewById(R.id.auctionlisting_nonet_txt))
					.setText(phrases.getPhrase("msgNoInternetConnection"));

		}

	}


	@Override
	public void onRefresh() {
		// At position 0 the list is first scrolled to the exact top. The reload is a full one, so
		// the progress dialog shows.
		if (swipeListView.getFirstVisiblePosition() == 0) {
			swipeListView.clearFocus();
			swipeListView.post(new Runnable() {
				@Override
				public void run() {
					swipeListView.smoothScrollToPositionFromTop(0, 0);
				}
			});

		}
		isRefresh = true;
		loadListingData(false, (long) 0, 0);

	}

	/**
	 * Both toggles use isCategoryFilterFragShown, so pressing sort while the category panel is
	 * open closes the panel instead of switching to sort. setSort(false) picks category mode.
	 */
	public void toggleSearchOptionsVisibility() {
			if(categoryFilterFrag!=null) {
				categoryFilterFrag.setSort(false);

				if (isCategoryFilterFragShown) {
					isCategoryFilterFragShown = false;
					mView.findViewById(R.id.auctionlisting_searchbar_fragment)
							.setVisibility(View.GONE);
					getFragmentManager().beginTransaction()
							.hide(categoryFilterFrag)
							.commit();
				} else {
					isCategoryFilterFragShown = true;
					mView.findViewById(R.id.auctionlisting_searchbar_fragment)
							.setVisibility(View.VISIBLE);
					mView.findViewById(R.id.auctionlisting_searchbar_fragment)
							.bringToFront();
					getFragmentManager().beginTransaction()
							.show(categoryFilterFrag)
							.commit();
				}
			}
		}

	public void toggleSortOptionsVisibility() {
			if(categoryFilterFrag!=null) {
				// Sort mode of the same panel. It flips the same visibility flag and container as
				// the category toggle.
				categoryFilterFrag.setSort(true);

				if (isCategoryFilterFragShown) {
					isCategoryFilterFragShown = false;
					mView.findViewById(R.id.auctionlisting_searchbar_fragment)
							.setVisibility(View.GONE);
					getFragmentManager().beginTransaction()
							.hide(categoryFilterFrag)
							.commit();
				} else {
					isCategoryFilterFragShown = true;
					mView.findViewById(R.id.auctionlisting_searchbar_fragment)
							.setVisibility(View.VISIBLE);
					mView.findViewById(R.id.auctionlisting_searchbar_fragment)
							.bringToFront();
					getFragmentManager().beginTransaction()
							.show(categoryFilterFrag)
							.commit();
				}
			}
	}

	/**
	 * The count comes from allDataList for the All view, or from the type's map entry. A missing
	 * entry throws, is caught, and leaves 0. Only AuctionListingAdapter can stand in for a zero
	 * count. At zero the title is refreshed, the empty text shown and the host hides the filter
	 * options.
	 */
	public void checkNoDataFound() {
		try {
			int count = 0;
			try {
				if (auctionType == 141) {
					count = allDataList.size();
				} else {
					CategoryItem item=categoryItemHashMap.get(auctionType);
					count=item.getCount();
				}
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}

			try {
				if (count == 0) {

					if (adapter != null) {
						try {
							count = adapter.getCount();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				e.printStackTrace();
			}

			if (count == 0) {

				updateType();

				noDataTxt.setVisibility(View.VISIBLE);

				((WatchingListingActivity) getActivity()).hideFilterOptions();

			} else {
				noDataTxt.setVisibility(View.GONE);
			}
		} catch (Exception e) {

			e.printStackTrace();
			e.printStackTrace();
		}
	}

	/**
	 * i indexes categoryItems. A new index sets isCategoryChanged so setData builds fresh
	 * adapters, and the flag is reset after binding. A bad index throws inside the try and stops
	 * midway.
	 */
	public void onCategoryChanged(int i) {
		try {

				if (selectedPosition != i) {
					isCategoryChanged = true;
				}
				selectedPosition = i;
				CategoryItem item=categoryItems.get(i);
				auctionType=item.getAuctionType();
				String phraseTitle=item.getPhraseTitle();
				String title = updateType();


				Log.i("Categ",categoryItems.get(selectedPosition).toString());

				AuctionNode auctionNode=new AuctionNode(auctionType);
				auctionNode.setAuctionNature(AuctionNode.AuctionNature.ONLINE);
				int count = getCount(auctionType);

				// A category with no items shows the overall total instead.
				if(count==0){
					count = getTotalCount();
				}

				if (phraseTitle==null||phraseTitle.length()==0) {
					phraseTitle=auctionNode.getPhraseTitle();
				}
				String finalTitle = "";
				// A single category's title is its phrase plus the count with no space, such as
				// "Cars(3)". The All view keeps updateType's title and adds " (count)".
				if (auctionNode.getAuctionType() != 141) {
					finalTitle = phrases.getPhrase(phraseTitle) + "(" + count + ")";
					title="";
				} else {
					finalTitle = " (" + count + ")";

				}

				((WatchingListingActivity) getActivity()).updateBottomBarListCount(
						count + " " + phrases.getPhrase("btnItems"));

				((WatchingListingActivity) getActivity()).setActionBarTitle(title + finalTitle);

				timerHandler.removeCallbacks(timerRunnable);
				timerHandler.postDelayed(timerRunnable, 1000);

				setData();

				isCategoryChanged = false;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * The index is read against sortList, so for won lists setData shifts it by 2.
	 */
	public void onSortChanged(int i) {

		selectedSortPosition = i;
		setData();

	}

	public void onEditMode(boolean isEditMode) {

		// Only applies when the last response or argument was the watch list. The auction type
		// chooses which adapter field receives the edit state, and setData passes isEditMode on to
		// new adapters too.
		if (apiMethod != null && apiMethod.equals("account/watchlist")) {
			this.isEditMode = isEditMode;

			if (auctionType == 1 || auctionType == 7 || auctionType == 12 || auctionType == 15 || auctionType == 21) {
				platesAdapter.setEditMode(isEditMode);
				platesAdapter.notifyDataSetChanged();
			} else if (auctionType == 141) {
				allCategoryAdapter.setEditMode(isEditMode);
				allCategoryAdapter.notifyDataSetChanged();
				
			} else if (auctionType == 4) {

				if (Util.isTablet(getActivity()) && carSmallGridAdapter != null) {
					carSmallGridAdapter.setEditMode(isEditMode);
					carSmallGridAdapter.notifyDataSetChanged();
				} else {
					adapter.setEditMode(isEditMode);
					adapter.notifyDataSetChanged();
				}

			} else if (auctionType == 5) {
				adapter.setEditMode(isEditMode);
				adapter.notifyDataSetChanged();
			} else if (auctionType == 8 || auctionType == 9) {
				adapter.setEditMode(isEditMode);
				adapter.notifyDataSetChanged();
			} else if (auctionType == 3) {
				mobileAdapter.setEditMode(isEditMode);
				mobileAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Tablets rebind straight away. When the filter fragment exists it handles the reset.
	 * Otherwise the host resets sort and category to index 0 and the selections stored in
	 * AuctionsManager are cleared.
	 */
	public void onReset() {
		if (Util.isTablet(getActivity())) {
			updateType();
			setData();
		}

		if (categoryFilterFrag != null) {
			categoryFilterFrag.onReset();
		} else {
			((WatchingListingActivity) getActivity()).onSortChanged(0);
			
			((WatchingListingActivity) getActivity()).removeSortFilterFragment();
			((WatchingListingActivity) getActivity()).onCategoryChanged(
					0, false, false);

			AuctionsManager.getInstance().setSelectedWatchlistobj(0);
			AuctionsManager.getInstance().setSelectedWatchlistSortobj(0);
		}
	}

	/**
	 * Puts the current type's sort selection back to 0 and its chosen direction back to the
	 * default direction.
	 */
	private void resetSort() {
			AuctionsManager.getInstance().setSortSelection(auctionType, 0);
			ListingDataVO adata = AuctionsManager.getInstance()
					.getAuctionData(auctionType);
			adata.setSelectedSortDirection(adata.getSortDirection());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.scroll_to_top) {

			// More than 15 rows down, the list jumps to the top instead of scrolling smoothly. It
			// then shows the bars as closeFullModeView does.
			if (swipeListView.getFirstVisiblePosition() > 15) {
				swipeListView.setSelection(0);
			} else {
				swipeListView.smoothScrollToPosition(0);
			}

			scrollToTopBtn.setVisibility(View.GONE);
			actionBar.show();
			ObjectAnimator anim = ObjectAnimator.ofFloat(mQuickReturnViewTop, "translationY", -mQuickReturnHeightTop, 0);
			anim.setDuration(300);
			anim.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clears the shared watch-list selections so the next visit starts at the first category
		// and first sort.
		AuctionsManager.getInstance().setSelectedWatchlistobj(0);
		AuctionsManager.getInstance().setSelectedWatchlistSortobj(0);

		timerHandler.removeCallbacks(timerRunnable);

		// Cancelling with interruption stops the periodic reload. isCancelled then returns true,
		// which makes onResume schedule a new task.
		if (future != null) {
			future.cancel(true);
		}
	}

	/**
	 * Flags the show-all request, shows the loading dialog and reloads through onRefresh.
	 */
	@Override
	public void onClickShowAllButton() {
		loadTypeAll=true;
		showProgressDialog(phrases.getPhrase("lblLoading"));
		onRefresh();
	}

	/**
	 * Both placeholder callbacks always answer true, so the All button is always visible and
	 * adapters may always notify data changes.
	 */
	@Override
	public boolean isAllButtonVisible() {
		return true;
	}

	@Override
	public boolean isReadyToNotifyDataSetChanged() {
		return true;
	}
}
