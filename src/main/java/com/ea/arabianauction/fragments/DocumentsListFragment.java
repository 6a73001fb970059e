/*
 * Builds a tappable list of one lot's documents from an Info object that Gson parses from the
 * "data" argument. Each document becomes a row titled in English or Arabic according to
 * Consts.CURRENTLANGUAGE. Tapping a row hands its link to any app that handles ACTION_VIEW.
 * onResume titles the host DocumentViewActivity with the lot number.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.DocumentViewActivity;
import com.ea.arabianauction.manager.AuctionsManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.Info;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * List of Documents
 *
 */
public class DocumentsListFragment extends BaseFragment {

	private int lotNo;

	private Info info;

	private ViewGroup optionLayout;
	private ArrayList<String> optionsArray;

	private int auctionType;
	/**
	 * Holds the title of the row being built.
	 */
	private String filterKey = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_documentslist, null);

		Gson gson = new Gson();
		info = gson.fromJson(getArguments().getString("data"), Info.class);
		lotNo = getArguments().getInt("LOT_NUMBER");
		auctionType = getArguments().getInt("AUCTION_TYPE");

		optionsArray = AuctionsManager.getInstance().getDocumentsListForAuction(auctionType);
		final List<Document> documents = info.getDocuments();
		// Rows are added in list order; an empty list leaves the layout empty, and a null list
		// throws NullPointerException at size().
		for (int i = 0; i < documents.size(); i++) {
			optionLayout = (ViewGroup) mView.findViewById(R.id.documentslist_layout);
			View rowView = inflater.inflate(R.layout.layout_detailoptions_row, null);
			// 0 selects the English title and any other value the Arabic one.
			if (Consts.CURRENTLANGUAGE == 0) {
				filterKey = documents.get(i).getTitleEn();
			}else{
				filterKey = documents.get(i).getTitleAr();
			}
			((TextView) rowView.findViewById(R.id.detail_option_txt)).setText(filterKey);
			// Only the last row hides its divider, e.g. with three documents rows 0 and 1 show it
			// and row 2 does not.
			rowView.findViewById(R.id.detail_divider).setVisibility(i < documents.size() - 1 ? View.VISIBLE : View.GONE);
			optionLayout.addView(rowView);
			rowView.setTag(i);
			// Captured per row as a final local, so each listener opens its own link.
			final String link = documents.get(i).getLink();
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					startActivity(intent);
				}
			});
		}

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		((DocumentViewActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblLotHash") + lotNo + " " + phrases.getPhrase("lblDocuments"));
		sendGAViewScreen(phrases.getPhrase("lblDocuments",0));
	}
}
