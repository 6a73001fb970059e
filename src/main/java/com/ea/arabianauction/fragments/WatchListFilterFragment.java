/*
 * A popup list lets the user pick a watchlist category or a sort order; the "isSort" argument or
 * setSort chooses which adapter the ListView shows. onCreateView reads the popup's horizontal
 * offset and auction type from the arguments, places the popup and loads the lists and the current
 * selections from the AuctionsManager singleton. A tapped row moves the check mark by storing its
 * index and refreshing the adapter, then tells the hosting WatchingListingActivity. On tablets the
 * popup also closes itself and writes both indexes back to AuctionsManager. The two inner adapters
 * read the fragment's lists and selection indexes directly.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.CategoryItem;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.Util;

import java.util.ArrayList;

public class WatchListFilterFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView filterListview;
	private ArrayList<CategoryItem> list;

	/**
	 * Raw offset from the arguments, replaced by the value from Util.getPopupPosition before it is
	 * used as a margin.
	 */
	private int xOff;
	private int auctionType;
	private View popupView;
	private boolean is_won;
	private boolean isSort;
	private ArrayList<String> sortList;
	/**
	 * Checked rows; the starting 0 values are overwritten from AuctionsManager in onCreateView.
	 */
	private int selectedPosition = 0;
	private int selectedSortPosition = 0;
	private CategoryListAdapter adapter;
	private SortListAdapter sortAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.filter_list_dialog_layout, null);
		// Defaults to 0 when the caller gave no offset.
		xOff = getArguments().getInt("XOFFSET", 0);
		auctionType = getArguments().getInt("AUCTION_TYPE");
		is_won = getArguments().getBoolean("IS_WON");
		mView.findViewById(R.id.layout_bg).setOnClickListener(this);
		
		String highlight = phrases.getPhrase("btnReset");
		SpannableString content = new SpannableString(highlight);
		// The underline spans the whole reset label.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		((TextView)mView.findViewById(R.id.sortby_reset_txt)).setText(content);
		mView.findViewById(R.id.sortby_reset_txt).setOnClickListener(this);
		mView.findViewById(R.id.sortby_layout).setVisibility(View.GONE);

		mView.findViewById(R.id.sortby_close_btn).setOnClickListener(this);
		
		isSort = getArguments().getBoolean("isSort");
		selectedPosition = AuctionsManager.getInstance().getSelectedWatchlistobj();
		selectedSortPosition = AuctionsManager.getInstance().getSelectedWatchlistSortobj();
		
		popupView = mView
				.findViewById(R.id.layout_popup);
		RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) popupView.getLayoutParams();

		xOff = Util.getPopupPosition(xOff,getActivity());
		
		// Left margin is xOff scaled by Consts.dip and top margin is 100 scaled by Consts.dip;
		// with xOff 50 and a factor of 2 these come to 100 and 200.
		layoutparam.setMargins(xOff * Consts.dip, 100 * Consts.dip, 0, 0);
		popupView.setLayoutParams(layoutparam);
		filterListview = (ListView) mView.findViewById(R.id.sortby_listview);
		((TextView)mView.findViewById(R.id.sortby_headertext)).setText(AuctionsManager.getInstance().getFilterHeader(auctionType, "filterKey"));
		list = AuctionsManager.getInstance().getWatchList();
		sortList = AuctionsManager.getInstance().getWatchSortList();
		// Both adapters are built whatever the mode, so setSort can swap them later.
		adapter = new CategoryListAdapter();
		sortAdapter = new SortListAdapter();
		
		// Only sort mode keeps the reset link.
		if(isSort){
			filterListview.setAdapter(sortAdapter);
		} else {
			filterListview.setAdapter(adapter);
			((TextView)mView.findViewById(R.id.sortby_reset_txt)).setVisibility(View.GONE);
		}
		
		filterListview.setOnItemClickListener(this);

		return mView;
	}

	/**
	 * Replaces the list that CategoryListAdapter reads on its next redraw.
	 */
	public void setList(ArrayList<CategoryItem> list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Tapping outside the popup or its close button dismisses it.
		if (id == R.id.layout_bg || id == R.id.sortby_close_btn) {
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity) getActivity()).removeSortFilterFragment();
			}
		} else if (id == R.id.searchbar_reset) {
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity) getActivity()).removeSortFilterFragment();
			}
		} else if (id == R.id.sortby_reset_txt) {
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity) getActivity()).removeSortFilterFragment();
				((WatchingListingActivity) getActivity()).onResetClicked();
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The sort adapter is redrawn before the host is told, so the check mark moves right away.
		if(isSort){
			selectedSortPosition = position;
			sortAdapter.notifyDataSetChanged();
			
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity)getActivity()).onSortChanged(position);
			}
			
		} else {
			selectedPosition = position;
			adapter.notifyDataSetChanged();
			// The host is asked to show reset before it applies the new category.
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity)getActivity()).showReset(true);
				((WatchingListingActivity)getActivity()).onCategoryChanged(position, true, false);
			}
		}
		
		// Only tablets save the selection; on phones the indexes live only in this fragment until
		// it is rebuilt. Both indexes are saved, even the one that did not change.
		if (Util.isTablet(getActivity())) {
			if(getActivity() instanceof WatchingListingActivity){
				((WatchingListingActivity) getActivity()).removeSortFilterFragment();
			}
			AuctionsManager.getInstance()
					.setSelectedWatchlistobj(selectedPosition);
			AuctionsManager.getInstance().setSelectedWatchlistSortobj(selectedSortPosition);
		}
	}

	/**
	 * Needs onCreateView to have run, since filterListview is set there; the reset link keeps the
	 * visibility it got in onCreateView.
	 */
	public void setSort(boolean sort) {
		this.isSort = sort;
		if(isSort){
			filterListview.setAdapter(sortAdapter);
		} else {
			filterListview.setAdapter(adapter);
		}

	}

	public class SortListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null or empty list counts as 0 rows.
			return (sortList != null && sortList.size() > 0) ? sortList.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return (sortList != null && sortList.size() > 0
					&& position < sortList.size()) ? sortList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SortListAdapter.ViewHolder holder;
			View v = convertView;
			// New rows get a holder that is stored in the tag at the end, so recycled rows can
			// fetch it back.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(
						R.layout.dialoglistitem_layout, null);
				holder = new SortListAdapter.ViewHolder();
				holder.categoryTxt = (TextView) v
						.findViewById(R.id.dialog_listitem_txt);
				holder.selectedImg = (ImageView) v
						.findViewById(R.id.dialog_listitem_selectedimg);
			} else {
				holder = (SortListAdapter.ViewHolder) v.getTag();
			}

			String strSortItem = sortList.get(position);
			holder.categoryTxt.setText(strSortItem);
			
			// INVISIBLE rather than GONE keeps the row layout the same whether or not it is
			// checked.
			if (selectedSortPosition == position) {
				holder.selectedImg.setVisibility(View.VISIBLE);
			} else {
				holder.selectedImg.setVisibility(View.INVISIBLE);
			}
			v.setTag(holder);

			return v;
		}

		public class ViewHolder {
			public TextView categoryTxt;
			public ImageView selectedImg;
		}
	}

	public class CategoryListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (list != null && list.size() > 0) ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (list != null && list.size() > 0 && position < list.size()) ? list
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			View v = convertView;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.view_category, null);
				holder = new ViewHolder();
				holder.categoryTxt = (TextView) v
						.findViewById(R.id.categoryTxt);
				holder.selectedImg = (ImageView) v
						.findViewById(R.id.selectedImg);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// The label is the phrase for the item's auction type plus its count, so a count of 12
			// adds " (12)".
			CategoryItem auctionItem = list.get(position);
			AuctionNode node = new AuctionNode(auctionItem.getAuctionType());
			String phraseTitle = node.getPhraseTitle();
			String auctionCount = " (" + auctionItem.getCount() + ")";
			holder.categoryTxt.setText(phrases.getPhrase(phraseTitle) + auctionCount);
			// Same check-mark rule as the sort list, using the category index.
			if (selectedPosition == position) {
				holder.selectedImg.setVisibility(View.VISIBLE);
			} else {
				holder.selectedImg.setVisibility(View.INVISIBLE);
			}
			v.setTag(holder);

			return v;
		}

		public class ViewHolder {
			public TextView categoryTxt;
			public ImageView selectedImg;
		}
	}
}
