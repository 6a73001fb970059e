/*
 * Builds the account menu, keeps one highlighted row in selectedTxt, and turns each click into a
 * Bundle of flags that MyAccountActivity.updateFragmentContent receives. onCreateView wires the
 * fixed rows, fills the document rows from the document list cached in UserProfileManager, then
 * highlights the row named by the opening arguments. updateDocsMenu is public but uses inflater
 * and docsLayout, which are set only in onCreateView, so it must not run before the view exists.
 * Document rows carry their list index as a tag, and onClick reads that index back against the
 * same cached list.
 */
package com.ea.arabianauction.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.DocumentsVO;

import java.util.List;

/**
 * Left pane of the tablet account screens: personal info, my documents (one row per document,
 * plus "add a new document"), traffic file, communication preferences and change password. A row
 * opens its screen through MyAccountActivity.updateFragmentContent and is marked as selected.
 */
public class MyProfileMenuFragment extends BaseFragment {

	/**
	 * Only the text colour marks the selection: red for the highlighted row, black for every other
	 * row.
	 */
	private static final int SELECTED_COLOR = Color.parseColor("#E51937");
	private static final int NORMAL_COLOR = Color.parseColor("#000000");

	/**
	 * Kept so that updateDocsMenu can inflate document rows after onCreateView has returned.
	 */
	private LayoutInflater inflater;
	private ViewGroup docsLayout;
	/**
	 * The one highlighted row, or null before anything is selected; setSelected turns it black
	 * again before replacing it.
	 */
	private TextView selectedTxt;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		mView = inflater.inflate(R.layout.layout_myprofilemenu, null);
		docsLayout = (ViewGroup) mView.findViewById(R.id.myprofilemenu_docs_layout);

		((TextView) mView.findViewById(R.id.myprofilemenu_personalinfo_txt)).setText(phrases.getPhrase("lblMyProfile"));
		// The phrase keys are passed exactly as they stand, including the space in "lblMy
		// Documents".
		setRow(R.id.myprofilemenu_mypersonalinfo_txt, "lblMyPersonalInfo");
		setRow(R.id.myprofilemenu_mydocs_txt, "lblMy Documents");
		setRow(R.id.myprofilemenu_trafficfileinfo_txt, "lblTrafficfileinformation");
		setRow(R.id.myprofilemenu_commpref_txt, "btnCommunicationPreferences");
		setRow(R.id.myprofilemenu_changepwd_txt, "btnChangePassword");
		Button addNewDocBtn = (Button) mView.findViewById(R.id.myprofilemenu_addnewdoc_btn);
		addNewDocBtn.setText(phrases.getPhrase("btnAddanewdocument"));
		addNewDocBtn.setOnClickListener(this);

		// Passing -1 builds the document rows without highlighting any, because the arguments
		// below pick the selection.
		updateDocsMenu(-1);

		// The row of the screen the activity was opened with starts selected.
		Bundle args = getArguments();
		// With no arguments, every row stays black. The flags are tested in order, so if several
		// are set the traffic file row wins, and any other bundle falls back to personal info.
		if (args != null) {
			if (args.getBoolean("ACCOUNT_TRAFFICFILEINFO")) {
				setSelected((TextView) mView.findViewById(R.id.myprofilemenu_trafficfileinfo_txt));
			} else if (args.getBoolean("ACCOUNT_MYDOCUMENTSINFO")) {
				setSelected((TextView) mView.findViewById(R.id.myprofilemenu_mydocs_txt));
			} else if (args.getBoolean("ACCOUNT_CHANGE_PASSWORD")) {
				setSelected((TextView) mView.findViewById(R.id.myprofilemenu_changepwd_txt));
			} else if (args.getBoolean("ACCOUNT_COMMUNICATION_PREF")) {
				setSelected((TextView) mView.findViewById(R.id.myprofilemenu_commpref_txt));
			} else {
				setSelected((TextView) mView.findViewById(R.id.myprofilemenu_mypersonalinfo_txt));
			}
		}
		return mView;
	}

	private void setRow(int txtId, String phraseKey) {
		TextView txt = (TextView) mView.findViewById(txtId);
		txt.setText(phrases.getPhrase(phraseKey));
		txt.setOnClickListener(this);
	}

	/**
	 * Resets the previous row before colouring the new one, so at most one row is red; passing
	 * null just clears the selection.
	 */
	private void setSelected(TextView txt) {
		if (selectedTxt != null) {
			selectedTxt.setTextColor(NORMAL_COLOR);
		}
		selectedTxt = txt;
		if (selectedTxt != null) {
			selectedTxt.setTextColor(SELECTED_COLOR);
		}
	}

	/**
	 * Marks the communication preferences row, for when that screen is opened by the activity.
	 */
	public void setCommPrefMenuUI() {
		setSelected((TextView) mView.findViewById(R.id.myprofilemenu_commpref_txt));
	}

	/**
	 * Rebuilds the document rows from the cached document list and selects the row at index; -1
	 * selects none.
	 */
	public void updateDocsMenu(int index) {
		// Clearing first keeps a rebuild from adding a second copy of every row; when no document
		// info is cached the area is simply left empty.
		docsLayout.removeAllViews();
		DocumentsVO docsVo = UserProfileManager.getInstance().getDocumentInfo();
		if (docsVo == null) {
			return;
		}
		List<Document> documents = docsVo.getDocuments();
		// Each row's tag is its index in this list; for example, the third document gets tag 2,
		// which onClick later passes on as "data".
		for (int i = 0; i < documents.size(); i++) {
			View row = inflater.inflate(R.layout.layout_myprofilemenu_docrow, null);
			TextView docTxt = (TextView) row.findViewById(R.id.myprofilemenu_doc_txt);
			docTxt.setText(getDocumentName(documents.get(i).getDocumentType()));
			docTxt.setTag(i);
			docTxt.setOnClickListener(this);
			docsLayout.addView(row);
			if (i == index) {
				setSelected(docTxt);
			}
		}
	}

	/**
	 * Types 1 to 5 have names; any other type gives a row with empty text.
	 */
	private String getDocumentName(int documentType) {
		switch (documentType) {
			case 1:
				return phrases.getPhrase("btnPassport");
			case 2:
				return phrases.getPhrase("lblDrivingLicense");
			case 3:
				return phrases.getPhrase("btnEmiratesID");
			case 4:
				return phrases.getPhrase("lblTradeLicense");
			case 5:
				return phrases.getPhrase("lblOthers");
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		// Each click builds a fresh bundle; an id that matches none of the branches sends an empty
		// one.
		Bundle bundle = new Bundle();
		int id = v.getId();
		if (id == R.id.myprofilemenu_mypersonalinfo_txt) {
			bundle.putBoolean("ACCOUNT_MYPERSONALINFO", true);
		} else if (id == R.id.myprofilemenu_mydocs_txt) {
			bundle.putBoolean("ACCOUNT_MYDOCUMENTSINFO", true);
		} else if (id == R.id.myprofilemenu_trafficfileinfo_txt) {
			bundle.putBoolean("ACCOUNT_TRAFFICFILEINFO", true);
		} else if (id == R.id.myprofilemenu_commpref_txt) {
			bundle.putBoolean("ACCOUNT_COMMUNICATION_PREF", true);
		} else if (id == R.id.myprofilemenu_changepwd_txt) {
			bundle.putBoolean("ACCOUNT_CHANGE_PASSWORD", true);
		} else if (id == R.id.myprofilemenu_addnewdoc_btn) {
			// The add button sends both flags and no document index.
			bundle.putBoolean("ACCOUNT_UPLOAD", true);
			bundle.putBoolean("IS_ADD_NEW_DOC", true);
		} else if (id == R.id.myprofilemenu_doc_txt) {
			// The same arguments MyDocumentInfoFragment gives a document row.
			int index = (Integer) v.getTag();
			// The type is looked up again at click time, so the cached list must still match the
			// rows. For example, a type 2 row at index 1 sends mode 1, data 1, ACCOUNT_UPLOAD and
			// ACCOUNT_LICENSE_UPLOAD.
			bundle.putInt("ACCOUNT_DOCUMENT_UPLOAD_MODE", 1);
			bundle.putInt("data", index);
			int documentType = UserProfileManager.getInstance().getDocumentInfo().getDocuments().get(index).getDocumentType();
			// A passport gets only ACCOUNT_PASSPORT_UPLOAD; every other type gets ACCOUNT_UPLOAD,
			// plus one specific flag for types 2 to 5.
			if (documentType == 1) {
				bundle.putBoolean("ACCOUNT_PASSPORT_UPLOAD", true);
			} else {
				bundle.putBoolean("ACCOUNT_UPLOAD", true);
				if (documentType == 2) {
					bundle.putBoolean("ACCOUNT_LICENSE_UPLOAD", true);
				} else if (documentType == 3) {
					bundle.putBoolean("ACCOUNT_EMIRATESID_UPLOAD", true);
				} else if (documentType == 4) {
					bundle.putBoolean("ACCOUNT_TRADELICENSE_UPLOAD", true);
				} else if (documentType == 5) {
					bundle.putBoolean("ACCOUNT_OTHERS_UPLOAD", true);
				}
			}
		}
		// Button is a subclass of TextView, so this test leaves the add button unhighlighted and
		// keeps the previous selection red.
		if (v instanceof TextView && !(v instanceof Button)) {
			setSelected((TextView) v);
		}
		((MyAccountActivity) getActivity()).updateFragmentContent(bundle);
	}
}
