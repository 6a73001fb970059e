/*
 * Lists the user's uploaded documents as tappable rows and offers an add-new-document button. Rows
 * come from the document list cached in UserProfileManager, or, in upload mode, from an
 * "account/documents" request made in onResume. Building rows also sets the global Consts flags
 * that record which document types the user has. A row's tag is its index in the cached list, and
 * onClick uses that index to look the document up again and tell MyAccountActivity which upload
 * screen to open.
 */
package com.ea.arabianauction.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.manager.UserProfileManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Document;
import com.ea.arabianauction.modal.DocumentsVO;

import java.util.HashMap;

public class MyDocumentInfoFragment extends BaseFragment {

    private LinearLayout docsLayout, passportLayout, emiratesLayout;
    private TextView passportTxt, emiratesTxt;
    /**
     * Either the cached list taken in onCreateView or the response stored by onAPIResponse; stays
     * null in upload mode until the response arrives.
     */
    private DocumentsVO docsVo;
    /**
     * Shared across loop iterations, so a document whose type is not 1 to 5 keeps the previous
     * row's label, or null on the first row.
     */
    private String docTypeName;
    /**
     * Chooses between building rows from the cache at once and fetching the list from the server
     * in onResume.
     */
    private boolean isFromAddDocument;
    private LayoutInflater inflater;
    private Button addNewDocBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_mydocuments, null);
        this.inflater = inflater;
        docsLayout = (LinearLayout) mView.findViewById(R.id.mydocs_layout);
        String data = (String) getArguments().get("data");
        isFromAddDocument = getArguments().getBoolean("ACCOUNT_DOCUMENT_UPLOAD_MODE");
        if (!isFromAddDocument) {
            docsVo = UserProfileManager.getInstance().getDocumentInfo();
            createDocumentRows();
        }

        addNewDocBtn = (Button) mView.findViewById(R.id.mydocs_addnewdoc_btn);
        addNewDocBtn.setText(phrases.getPhrase("btnAddanewdocument"));
        addNewDocBtn.setOnClickListener(this);

        return mView;
    }

    /**
     * Rebuilds rows from docsVo; a null or empty list adds nothing but still clears all four
     * flags.
     */
    private void createDocumentRows() {
        // Flags are reset first, so after this loop they reflect only the documents in docsVo.
        Consts.DOC_HAS_TRADELICENSE = false;
        Consts.DOC_HAS_EMIRATESID = false;
        Consts.DOC_HAS_LICENSE = false;
        Consts.DOC_HAS_PASSPORT = false;
        if (docsVo != null && docsVo.getDocuments().size() > 0) {
            for (int i = 0; i < docsVo.getDocuments().size(); i++) {
                View docsRow = inflater.inflate(R.layout.layout_documents_row, null);
                // Type codes map to labels: 1 passport, 2 driving license, 3 Emirates ID, 4 trade
                // license, 5 others; type 5 sets no flag.
                if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 1) {
                    docTypeName = phrases.getPhrase("btnPassport");
                    Consts.DOC_HAS_PASSPORT = true;
                } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 2) {
                    docTypeName = phrases.getPhrase("lblDrivingLicense");
                    Consts.DOC_HAS_LICENSE = true;
                } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 3) {
                    docTypeName = phrases.getPhrase("btnEmiratesID");
                    Consts.DOC_HAS_EMIRATESID = true;
                } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 4) {
                    docTypeName = phrases.getPhrase("lblTradeLicense");
                    Consts.DOC_HAS_TRADELICENSE = true;
                } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 5) {
                    docTypeName = phrases.getPhrase("lblOthers");
                }
                // The list index stored here is what onClick uses to fetch the same document from
                // UserProfileManager, so rows must be built from that cached list in its order.
                docsRow.setTag(i);
                TextView docName = (TextView) docsRow.findViewById(R.id.mydocs_row_txt);
                docName.setText(docTypeName);
                docsRow.setOnClickListener(this);
                // For language 1 the arrow sits at the start of the text, otherwise at the end.
                if (Consts.CURRENTLANGUAGE == 1) {
                    docName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.arrow_black_left, 0, 0, 0);
                } else docName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.left_arrow_black, 0);

                docsLayout.addView(docsRow);
            }
        }
    }

    /**
     * Sends MyAccountActivity a bundle describing the upload screen; a tap on any other view
     * passes an empty bundle.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.mydocs_row:
                bundle.putInt("ACCOUNT_DOCUMENT_UPLOAD_MODE", 1);
                // The row's index goes into "data" so the next screen can find the same document.
                bundle.putInt("data", (Integer) v.getTag());

                // Looks the document up in the cached list, not in docsVo, so the two must hold
                // the same order.
                Document currentDoc = (Document) UserProfileManager.getInstance().getDocumentInfo().getDocuments().get((Integer) v.getTag());
                if (currentDoc.getDocumentType() == 1) {
                    // Passport rows set only their own flag, while types 2 to 5 also set
                    // ACCOUNT_UPLOAD.
                    bundle.putBoolean("ACCOUNT_PASSPORT_UPLOAD", true);
                } else if (currentDoc.getDocumentType() == 2) {
                    bundle.putBoolean("ACCOUNT_LICENSE_UPLOAD", true);
                    bundle.putBoolean("ACCOUNT_UPLOAD", true);
                } else if (currentDoc.getDocumentType() == 3) {
                    bundle.putBoolean("ACCOUNT_EMIRATESID_UPLOAD", true);
                    bundle.putBoolean("ACCOUNT_UPLOAD", true);
                } else if (currentDoc.getDocumentType() == 4) {
                    bundle.putBoolean("ACCOUNT_TRADELICENSE_UPLOAD", true);
                    bundle.putBoolean("ACCOUNT_UPLOAD", true);
                } else if (currentDoc.getDocumentType() == 5) {
                    bundle.putBoolean("ACCOUNT_OTHERS_UPLOAD", true);
                    bundle.putBoolean("ACCOUNT_UPLOAD", true);
                }
                break;

            case R.id.mydocs_addnewdoc_btn:
                // Adding a new document sends only ACCOUNT_UPLOAD, with no index or type.
                bundle.putBoolean("ACCOUNT_UPLOAD", true);
                break;
        }

        ((MyAccountActivity) getActivity()).updateFragmentContent(bundle);
    }

    /**
     * Handles the document list fetched in onResume, caches it and redraws every row.
     */
    @Override
    public void onAPIResponse(Object response, String tag) {
        super.onAPIResponse(response, tag);
        dismissProgressDialog();
        if (tag.equals("account/documents")) {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            docsVo = new DocumentsVO();
            docsVo = (DocumentsVO) response;
            // Cached before rows are built, so the indices stored as row tags match the list
            // onClick reads.
            UserProfileManager.getInstance().setDocumentInfo(docsVo);
            // Clears old rows so a repeat response does not duplicate them.
            docsLayout.removeAllViews();

            if (docsVo.getDocuments().size() > 0) {
                String docTypeName = "";
                for (int i = 0; i < docsVo.getDocuments().size(); i++) {
                    View docsRow = inflater.inflate(R.layout.layout_documents_row, null);
                    // Flags are only raised here; clearing them happens in createDocumentRows.
                    if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 1) {
                        docTypeName = phrases.getPhrase("btnPassport");
                        Consts.DOC_HAS_PASSPORT = true;
                    } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 2) {
                        docTypeName = phrases.getPhrase("lblDrivingLicense");
                        Consts.DOC_HAS_LICENSE = true;
                    } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 3) {
                        docTypeName = phrases.getPhrase("btnEmiratesID");
                        Consts.DOC_HAS_EMIRATESID = true;
                    } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 4) {
                        docTypeName = phrases.getPhrase("lblTradeLicense");
                        Consts.DOC_HAS_TRADELICENSE = true;
                    } else if (((Document) docsVo.getDocuments().get(i)).getDocumentType() == 5) {
                        docTypeName = phrases.getPhrase("lblOthers");
                    }

                    docsRow.setTag(i);
                    TextView docName = (TextView) docsRow.findViewById(R.id.mydocs_row_txt);
                    docName.setText(docTypeName);
                    docsRow.setOnClickListener(this);
                    if (Consts.CURRENTLANGUAGE == 1) {
                        docName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.left_arrow_black, 0, 0, 0);
                    } else docName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.left_arrow_black, 0);
                    docsLayout.addView(docsRow);
                }
            } else {
                // With no documents at all, MyAccountActivity is started again with ACCOUNT_UPLOAD
                // set, opening the upload flow.
                Intent intent = new Intent(getActivity(), MyAccountActivity.class);
                intent.putExtra("ACCOUNT_UPLOAD", true);
                startActivity(intent);
            }

        }
    }

    /**
     * Leaves error handling to the base fragment.
     */
    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        super.onErrorResponse(error, tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblMy Documents"));

        // If the row count no longer matches the cached list, for example after an upload changed
        // it, rows are rebuilt from docsVo without a request.
        if (docsLayout != null && docsLayout.getChildCount() != UserProfileManager.getInstance().getDocumentInfo().getDocuments().size()) {
            docsLayout.removeAllViews();
            createDocumentRows();
        } else if (isFromAddDocument) {
            showProgressDialog(phrases.getPhrase("lblLoading"));
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("authtoken", SessionManager.getSessionToken(getActivity()));
            placeRequest("account/documents", DocumentsVO.class, map, false);
        }
        sendGAViewScreen(phrases.getPhrase("lblMy Documents", 0));

    }

}
