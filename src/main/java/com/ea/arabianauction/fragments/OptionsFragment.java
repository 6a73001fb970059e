/*
 * Lists the option strings passed in "data" for one filter of one auction type. The row chosen
 * earlier is read from AuctionsManager and highlighted. A tap saves the new choice there and hands
 * it back to the host activity as an OK result before finishing. Without a filter key the list is
 * display only, and an empty list shows a message instead.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.adapter.OptionListAdapter;
import com.ea.arabianauction.manager.AuctionsManager;

import java.util.List;

public class OptionsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
	private OptionListAdapter adapter;
	private List<String> dataArr;
	private int auctionType;
	private String filterKey;
	private String sortingType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_options, null);
		listView = (ListView) mView.findViewById(R.id.listview);
		
		Bundle arguments = getArguments();
		dataArr = arguments.getStringArrayList("data");
		auctionType = arguments.getInt("AUCTION_TYPE");
		filterKey = arguments.getString("FILTER_KEY");

		arguments.getInt("LOT_NUMBER");
		
		// The stored index is keyed by auction type and filter key, so reopening the same filter
		// highlights the previous choice.
		int selectedIndex = AuctionsManager.getInstance().getFilterSelection(auctionType, filterKey);
		
		if (dataArr.size() > 0) {
			adapter = new OptionListAdapter(getActivity(), dataArr, selectedIndex);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// With a null filter key the list becomes read-only: the selector is transparent, the
			// listener set just above is removed, and the index -1 clears any highlight.
			if (filterKey == null) {				
            	listView.setSelector(R.color.transparent);
            	listView.setCacheColorHint(Color.TRANSPARENT);
            	listView.setOnItemClickListener(null);	
				adapter.setSelectedIndex(-1);	
			}
		} else {
			listView.setVisibility(View.GONE);
			((TextView)mView.findViewById(R.id.noitems_msg)).setVisibility(View.VISIBLE);
			((TextView)mView.findViewById(R.id.noitems_msg)).setText(phrases.getPhrase("errorMsgNoOptions"));
		}
		
		return mView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The choice is saved before finishing so the next open shows it. The result repeats the
		// index, key and type so the caller can tell which filter changed.
		AuctionsManager.getInstance().setFilterSelection(auctionType, filterKey, position);
		
		Intent returnData = new Intent();
		returnData.putExtra("SELECTED_INDEX", position);
		returnData.putExtra("FILTER_KEY", filterKey);
		returnData.putExtra("AUCTION_TYPE", auctionType);
		getActivity().setResult(Activity.RESULT_OK, returnData);
		getActivity().finish();
	}
}
