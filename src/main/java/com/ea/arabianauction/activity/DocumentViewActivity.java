package com.ea.arabianauction.activity;

import android.os.Bundle;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.fragments.DocumentViewFragment;
import com.ea.arabianauction.fragments.DocumentsListFragment;

/**
 * Documents of an item on phones. IS_DOCS_LIST true (the default) lists the documents of the Info
 * JSON in "data". false shows the single document whose URL is in "data".
 */
public class DocumentViewActivity extends BaseSlidingACBActivity {

    /**
     * Set by DocumentViewFragment before it asks for the storage permissions.
     */
    public static int requestedCode;
    private BaseFragment documentFrag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isACBHomeBackEnabled = true;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            documentFrag = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
            if (documentFrag != null) {
                return;
            }
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.getBoolean("IS_DOCS_LIST", true)) {
            documentFrag = new DocumentsListFragment();
        } else {
            documentFrag = new DocumentViewFragment();
        }
        documentFrag.setArguments(extras);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, documentFrag).commit();
    }

    @Override
    public void onBackIconPressed() {
        finish();
    }

    /**
     * The permission request of DocumentViewFragment goes through this activity, so its result
     * is passed on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == requestedCode && documentFrag instanceof DocumentViewFragment) {
            documentFrag.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
