/*
 * Shows one list that switches between a category filter and a sort-order picker, each with a
 * single highlighted row. init takes the category and sort data from AuctionsManager. The two
 * inner adapters render them with the same row layout, marking the row whose index matches
 * selectedPosition or selectedSortPosition. Row taps and onReset update those indices, redraw the
 * list, and report the change to the host when it is a WatchingListingActivity.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.WatchingListingActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.AuctionNode;
import com.ea.arabianauction.modal.CategoryItem;
import com.ea.arabianauction.modal.Consts;

import java.util.ArrayList;

public class CategoryFilterFragment extends BaseFragment {

	private ArrayList<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
	private ListView categoryList;
	private CategoryListAdapter adapter;
	/**
	 * Index of the highlighted category row: 0, the first row, by default and after onReset.
	 */
	private int selectedPosition = 0;
	private SortListAdapter sortAdapter;
	private ArrayList<String> sortList;
	private int selectedSortPosition = 0;
	/**
	 * Chooses which adapter the list uses; init reads it and setSort changes it.
	 */
	private boolean isSort;
	AuctionNode auctionNode;
	int auctionType;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_category_filter, null);
		init();
		return mView;
	}

	private void init() {
		// Requires the fragment to have been created with an arguments bundle, since both reads go
		// through getArguments().
		auctionNode = (AuctionNode) getArguments().getSerializable("AUCTION_NODE");
		auctionType = getArguments().getInt("data");
		categoryItems = AuctionsManager.getInstance().getWatchList();
		sortList = AuctionsManager.getInstance().getWatchSortList();

		categoryList = (ListView) mView.findViewById(R.id.categoryList);
		// Both adapters are created up front so setSort can switch between them without rebuilding
		// either.
		adapter = new CategoryListAdapter();
		sortAdapter = new SortListAdapter();
		if (isSort) {
			categoryList.setAdapter(sortAdapter);
		} else {
			categoryList.setAdapter(adapter);
		}
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> list, View view, int pos,
					long id) {
				// The tapped row becomes the only highlighted one: storing pos and then notifying
				// makes every row redraw against the new index.
				if (isSort) {
					selectedSortPosition = pos;
					sortAdapter.notifyDataSetChanged();
					if (getActivity() instanceof WatchingListingActivity)
						((WatchingListingActivity) getActivity())
								.onSortChanged(pos);
				} else {
					selectedPosition = pos;
					adapter.notifyDataSetChanged();
					// Taps pass true, false as the flags to onCategoryChanged, while onReset
					// passes false, true.
					if (getActivity() instanceof WatchingListingActivity)
						((WatchingListingActivity) getActivity())
								.onCategoryChanged(pos, true, false);
				}
			}
		});
	}

	/**
	 * Returns both selections to the first row and tells the host about the sort reset before the
	 * category change.
	 */
	public void onReset() {
		selectedPosition = 0;
		selectedSortPosition = 0;
		adapter.notifyDataSetChanged();
		sortAdapter.notifyDataSetChanged();
		if (getActivity() instanceof WatchingListingActivity) {
			((WatchingListingActivity) getActivity()).onSortReset(0);
			((WatchingListingActivity) getActivity()).onCategoryChanged(0,
					false, true);
		}
	}

	/**
	 * Swaps the reference and, once the view exists, tells the list to redraw with it.
	 */
	public void setList(ArrayList<CategoryItem> list) {
		categoryItems = list;
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Only stores the index; no adapter is notified, so the highlight moves on the list's next
	 * redraw.
	 */
	public void setPosition(int pos) {
		selectedPosition = pos;
	}

	/**
	 * Needs onCreateView to have run, because categoryList is assigned in init; later taps also
	 * branch on the isSort value set here.
	 */
	public void setSort(boolean isSorting) {
		isSort = isSorting;
		if (isSort) {
			categoryList.setAdapter(sortAdapter);
		} else {
			categoryList.setAdapter(adapter);
		}
	}

	public class CategoryListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reports 0 for a null or empty list so the ListView shows no rows; getView is
			// therefore only asked for positions below size().
			return (categoryItems == null || categoryItems.size() <= 0) ? 0
					: categoryItems.size();
		}

		@Override
		public Object getItem(int position) {
			return (categoryItems == null || categoryItems.size() <= 0
					|| position >= categoryItems.size()) ? null : categoryItems
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row and its holder are inflated only when no recycled view is offered; recycled
			// rows carry their holder as the tag set below.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) (getActivity())
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.view_category, null);
				holder = new ViewHolder();
				holder.categoryTxt = (TextView) convertView
						.findViewById(R.id.categoryTxt);
				holder.selectedImg = (ImageView) convertView
						.findViewById(R.id.selectedImg);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CategoryItem item = categoryItems.get(position);
			// The row text is the phrase looked up by the item's phrase key followed by its count;
			// a count of 5, for example, appends " (5)".
			String count = " (" +  item.getCount() + ")";
			String title = item.getPhraseTitle();
			holder.categoryTxt.setText(phrases.getPhrase(title) + count);	
			// INVISIBLE rather than GONE keeps the check image's space, so text stays aligned
			// across rows.
			if (selectedPosition == position)
				holder.selectedImg.setVisibility(View.VISIBLE);
			else
				holder.selectedImg.setVisibility(View.INVISIBLE);
			if (Consts.CURRENTLANGUAGE == 1) {
				holder.categoryTxt.setGravity(Gravity.RIGHT);
			}
			convertView.setTag(holder);
			return convertView;
		}

		public class ViewHolder {
			public TextView categoryTxt;
			public ImageView selectedImg;
		}

	}

	/**
	 * Uses the same row layout and holder pattern as CategoryListAdapter, but its rows are plain
	 * sort labels and the highlight follows selectedSortPosition.
	 */
	public class SortListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (sortList == null || sortList.size() <= 0) ? 0 : sortList
					.size();
		}

		@Override
		public Object getItem(int position) {
			return (sortList == null || sortList.size() <= 0
					|| position >= sortList.size()) ? null : sortList
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) (getActivity())
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.view_category, null);
				holder = new ViewHolder();
				holder.categoryTxt = (TextView) convertView
						.findViewById(R.id.categoryTxt);
				holder.selectedImg = (ImageView) convertView
						.findViewById(R.id.selectedImg);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.categoryTxt.setText(sortList.get(position));
			if (selectedSortPosition == position)
				holder.selectedImg.setVisibility(View.VISIBLE);
			else
				holder.selectedImg.setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
			if (Consts.CURRENTLANGUAGE == 1) {
				holder.categoryTxt.setGravity(Gravity.RIGHT);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView categoryTxt;
			public ImageView selectedImg;
		}

	}

}
