/*
 * Menu fragment with three rows. Each row click builds a Bundle carrying one flag and passes it to
 * MyAccountActivity.updateFragmentContent. On every resume it also requests account/documents with
 * the session token and stores the reply in UserProfileManager.
 */
package com.ea.arabianauction.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.DocumentsVO;

import java.util.HashMap;

/**
 * "Edit my profile" menu of the phone account screens: personal info, my documents and traffic
 * file. Each row opens its screen through MyAccountActivity.updateFragmentContent. The document
 * list (account/documents) is loaded here into UserProfileManager, where MyDocumentInfoFragment
 * reads it.
 */
public class EditMyProfileFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_editmyprofile, null);
		setRow(R.id.editprofile_personalinfo_row, R.id.editprofile_personalinfo_txt, "lblMyPersonalInfo");
		setRow(R.id.editprofile_mydocuments_row, R.id.editprofile_mydocuments_txt, "lblMy Documents");
		setRow(R.id.editprofile_trafficfile_row, R.id.editprofile_trafficfile_txt, "lblTrafficfileinformation");
		return mView;
	}

	/**
	 * Sets a row's label and arrow and routes the row's clicks to onClick. Arabic (CURRENTLANGUAGE
	 * 1) puts the arrow at the start edge and any other language at the end edge; relative
	 * drawables follow the layout direction.
	 */
	private void setRow(int rowId, int txtId, String phraseKey) {
		TextView txt = (TextView) mView.findViewById(txtId);
		txt.setText(phrases.getPhrase(phraseKey));
		if (Consts.CURRENTLANGUAGE == 1) {
			txt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.left_arrow_black, 0, 0, 0);
		} else {
			txt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.left_arrow_black, 0);
		}
		mView.findViewById(rowId).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click on none of the three ids still calls updateFragmentContent, with an empty
		// bundle.
		Bundle bundle = new Bundle();
		int id = v.getId();
		if (id == R.id.editprofile_personalinfo_row) {
			bundle.putBoolean("ACCOUNT_MYPERSONALINFO", true);
			// Only the personal-info screen receives the "data" argument this fragment was opened
			// with.
			bundle.putString("data", getArguments().getString("data"));
		} else if (id == R.id.editprofile_mydocuments_row) {
			bundle.putBoolean("ACCOUNT_MYDOCUMENTSINFO", true);
		} else if (id == R.id.editprofile_trafficfile_row) {
			bundle.putBoolean("ACCOUNT_TRAFFICFILEINFO", true);
		}
		((MyAccountActivity) getActivity()).updateFragmentContent(bundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("btnEditMyProfile"));
		sendGAViewScreen(phrases.getPhrase("btnEditMyProfile", 0));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("authtoken", SessionManager.getSessionToken(getActivity()));
		// Sent on each resume, so the stored documents are refreshed whenever the menu is shown
		// again.
		placeRequest("account/documents", DocumentsVO.class, map, false);
	}

	@Override
	public void onAPIResponse(Object response, String tag) {
		super.onAPIResponse(response, tag);
		if (tag.equals("account/documents")) {
			// The cast relies on the request above having been placed with DocumentsVO as its
			// reply class.
			UserProfileManager.getInstance().setDocumentInfo((DocumentsVO) response);
		}
	}
}
