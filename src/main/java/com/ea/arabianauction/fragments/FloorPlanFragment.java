package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.TabletDetailsView;
import com.ea.arabianauction.activity.TabletDocumentViewer;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.Info;

import java.util.List;

/**
 * Documents tab of TabletDetailsView (floor plans, manifests, car documents). The tab host adds
 * it without arguments, so the documents are read from the item the host has loaded. A row opens
 * its link in TabletDocumentViewer.
 */
public class FloorPlanFragment extends BaseFragment {

	public int position;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_documentslist, null);
		ViewGroup optionLayout = (ViewGroup) mView.findViewById(R.id.documentslist_layout);

		Info info = getInfo((TabletDetailsView) getActivity());
		if (info != null && info.getDocuments() != null) {
			List<Document> documents = info.getDocuments();
			for (int i = 0; i < documents.size(); i++) {
				View rowView = inflater.inflate(R.layout.layout_detailoptions_row, null);
				final String title = Consts.CURRENTLANGUAGE == 0 ? documents.get(i).getTitleEn() : documents.get(i).getTitleAr();
				((TextView) rowView.findViewById(R.id.detail_option_txt)).setText(title);
				rowView.findViewById(R.id.detail_divider).setVisibility(i < documents.size() - 1 ? View.VISIBLE : View.GONE);
				optionLayout.addView(rowView);
				final String link = documents.get(i).getLink();
				rowView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(getActivity(), TabletDocumentViewer.class);
						intent.putExtra("data", link);
						intent.putExtra("title", title);
						startActivity(intent);
					}
				});
			}
		}
		return mView;
	}

	/**
	 * The item's info for the host's auction type: 4 car, 5 surplus, 8 and 9 property, 19 special
	 * auction. Null while the details are not loaded.
	 */
	private Info getInfo(TabletDetailsView host) {
		switch (host.auctionType) {
			case 4:
				return host.carDetails != null ? host.carDetails.getInfo() : null;
			case 5:
				return host.surplusDetails != null ? host.surplusDetails.getInfo() : null;
			case 8:
			case 9:
				return host.propertyDetails != null ? host.propertyDetails.getProperty().getInfo() : null;
			case 19:
				return host.specialAuctionData != null ? host.specialAuctionData.getInfo() : null;
		}
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		sendGAViewScreen(phrases.getPhrase("lblDocuments", 0));
	}
}
