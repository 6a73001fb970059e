/*
 * Tablet screen that shows a single document-view fragment inside the base sliding layout, handing
 * it the intent extras as arguments.
 */
package com.ea.arabianauction.activity;

import android.os.Bundle;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.DocumentViewFragment;

public class TabletDocumentViewer extends BaseSlidingACBActivity {
	private WebView webView;
	private ImageView leftArrow,rightArrow;
	private DocumentViewFragment documentFrag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Set before super.onCreate so the flag is in place when the base onCreate runs.
		isACBHomeBackEnabled=true;
		super.onCreate(savedInstanceState);
		Bundle extras=getIntent().getExtras();
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, and adding again would stack a second copy.
		if(savedInstanceState==null){
			documentFrag=new DocumentViewFragment();
			documentFrag.setArguments(extras);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, documentFrag).commit();
		}
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.subactivities_menu, menu);
		return true;
	}
}
