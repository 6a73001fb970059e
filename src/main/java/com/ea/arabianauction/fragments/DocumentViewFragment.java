/*
 * Shows a document in a WebView, using the address passed in the fragment arguments. Addresses
 * containing ".pdf" are downloaded on a background thread and opened in the viewer page bundled
 * under the app assets, with the local file passed as the file query parameter. Any exception, or
 * a null file, falls back to loadDocumentViaGDocs. That method loads links containing "google"
 * directly, wraps other PDF links in the Google Docs embedded viewer, and loads anything else as a
 * web page after setting an auth cookie. The two WebViewClient subclasses decide when the shared
 * progress dialog closes: Callback retries pages that finish empty, while MyClient dismisses the
 * dialog five seconds after each finish.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.DocumentViewActivity;
import com.ea.arabianauction.activity.TabletDocumentViewer;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.util.Util;

import java.io.File;

/**
 * Pdf viewer
 *
 */
public class DocumentViewFragment extends BaseFragment {
	/**
	 * Read from the "data" argument; a null or empty value closes the host activity in
	 * onCreateView.
	 */
	private String docUrl;
	private boolean pdfDocument;
	/**
	 * Read from the "documentid" argument, but used only as action bar title text.
	 */
	private String docType;
	/**
	 * Lot number as text, handed to Util.downloadFile together with the address.
	 */
	private String docNumber;
	private String tag;
	private String title;
	private ImageView leftArrow, rightArrow;
	/**
	 * Bundle.getInt returns 0 when the argument is absent, and onResume then leaves out the lot
	 * prefix.
	 */
	private int lotNo;
	private WebView webView;
	/**
	 * Reset to false before each load and set true by Callback once a page has content; a pending
	 * retry in loadDocument skips reloading after that.
	 */
	private boolean loadCompleted = false;
	/**
	 * Assigned on the download thread and read in the Runnable posted to the UI thread; exposed
	 * through getDownloadedFile.
	 */
	File downloadedFile;
	String file_path;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_documentwebview, null);

		webView = (WebView) mView.findViewById(R.id.document_webview);

		leftArrow = (ImageView)mView.findViewById(R.id.document_leftarrow_img);
		rightArrow  = (ImageView)mView.findViewById(R.id.document_rightarrow_img);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadWithOverviewMode(true);

		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments Bundle.
		docUrl = getArguments().getString("data");
		docType = getArguments().getString("documentid");
		tag = getArguments().getString("tag");
		lotNo = getArguments().getInt("LOT_NUMBER");
		docNumber = lotNo+"";
		title = getArguments().getString("title","");
		// Installed first so that early loads have a client; showViaPdfViewer and
		// setWebViewSettings replace it with MyClient.
		webView.setWebViewClient(new Callback());
		// With no address, the no.document phrase is shown and the activity finishes, although the
		// inflated view is still returned.
		if (docUrl == null || docUrl.isEmpty()) {
			showToast(phrases.getPhrase("no.document"));
			getActivity().finish();
		} else {
			if (pdfDocument || docUrl.contains(".pdf")) {
				showViaPdfViewer();
			} else {
				loadDocumentViaGDocs();
			}
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// On phones the host is cast to DocumentViewActivity and on tablets to
		// TabletDocumentViewer, so a different host activity throws ClassCastException. With lotNo
		// 12 the phone title is the lblLotHash phrase, then "12 ", then docType.
		if(!Util.isTablet(getActivity())){
			String automobile_label = "";
			if(lotNo > 0)
				automobile_label = phrases.getPhrase("lblLotHash")+lotNo+" ";
			((DocumentViewActivity) getActivity()).setActionBarTitle(automobile_label + docType);
			sendGAViewScreen(tag + "/" + lotNo);
		}else{
			((TabletDocumentViewer) getActivity()).setActionBarTitle(docType);
		}
		// A non-empty title argument overrides the title just set.
		if(title != null && title.length() > 0)
			((BaseSlidingACBActivity) getActivity()).setActionBarTitle(title);
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.document_leftarrow_img:
				;
				break;
			case R.id.document_rightarrow_img:
				;
				break;
		}
	}
	/**
	 * Prepares the WebView for the bundled viewer page: file access and file-URL access are on so
	 * the page can read the downloaded file, universal access from file URLs stays off, and
	 * caching is off.
	 */
	private void showViaPdfViewer(){
		webView.setWebViewClient(new MyClient());
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
			}
		});
		// Configure webview settings
		WebSettings webSettings = webView.getSettings();
		// Enable JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDatabaseEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);

		// pdfFileURL is a copy of docUrl; when it is null, the same toast-and-finish applies as in
		// onCreateView.
		loadCompleted = false;
		final String pdfFileURL = docUrl;
		if(pdfFileURL != null) {
			loadPDF();
		} else {
			showToast(phrases.getPhrase("no.document"));
			getActivity().finish();
		}
	}

	/**
	 * Shows the loading dialog, then downloads on a new thread. WebView calls must run on the UI
	 * thread, so every outcome is posted back with runOnUiThread.
	 */
	public void loadPDF(){
		try {
			Util.showProgressDialog(getActivity(),phrases.getPhrase("lblLoading"));
			Thread th = new Thread() {
				@Override
				public void run() {
					try {
						downloadedFile = Util.downloadFile(getActivity(), docUrl,docNumber);
						// getActivity() returns null once the fragment is detached, so a download
						// that finishes after the user leaves is dropped.
						if(getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if(downloadedFile != null && downloadedFile.getPath() != null) {
										try {
											file_path = Uri.encode("file://" + downloadedFile.getPath(),"UTF-8");
											String url = "file:///android_asset/pdfviewer/web/viewer.html?file="+file_path;
											webView.loadUrl(url);
											// The dialog closes as soon as loading starts, not
											// when the page finishes.
											Util.dismissProgressDialog();
										}catch (Exception e){
											e.printStackTrace();
											DocumentViewActivity.requestedCode = 102;
											Util.checkAndRequestStoragePermissions(getActivity(),102);
											loadDocumentViaGDocs();
										}
									}else{
										loadDocumentViaGDocs();
									}
								}
							});
						}
					}
					catch (Exception ex) {
						// A failed download also falls back to loadDocumentViaGDocs on the UI
						// thread, if the fragment is still attached.
						ex.printStackTrace();
						if(getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadDocumentViaGDocs();

								}
							});
						}
					}
				}
			};
			th.start();
		} catch(Exception e) {
			// An exception while showing the dialog or starting the thread also ends in the
			// fallback.
			e.printStackTrace();
			e.printStackTrace();
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loadDocumentViaGDocs();
				}
			});
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
		// Only the first grant result is checked and requestCode is not compared; a denial or an
		// empty result does nothing.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadPDF();
		}
	}

	/**
	 * Null until the download thread has assigned a result.
	 */
	public File getDownloadedFile() {
		return downloadedFile;
	}

	public String getDocUrl() {
		return docUrl;
	}

	public String getDocNumber() {
		return docNumber;
	}

	/*************************************************************************************************
	 * Google Docs load method
	 */
	private void loadDocumentViaGDocs() {
		// Callback and a false loadCompleted apply to the first two branches; the last branch
		// swaps in MyClient through setWebViewSettings.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.setWebViewClient(new Callback());
		loadCompleted = false;
		/** load the link directly in the webview if url contains google*/
		if (docUrl.contains("google")) {
			webView.loadUrl(docUrl);
			Log.d("Doc URL",docUrl);
		}else if (pdfDocument || docUrl.contains(".pdf")) {
			webView.loadUrl(("https://docs.google.com/gview?embedded=true&url=" + docUrl));
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			Log.d("Doc URL","https://docs.google.com/gview?embedded=true&url=" + docUrl);
			// Callback dismisses this dialog once the viewer page reports content.
			Util.showProgressDialog(getActivity(),phrases.getPhrase("lblLoading"));
		} else {
			// Any other address is treated as a page that needs the session, so settings and the
			// auth cookie go in before loadUrl.
			Util.showProgressDialog(getActivity(),phrases.getPhrase("lblLoading"));
			setWebViewSettings(docUrl);
			webView.loadUrl(docUrl);
			Log.d("Doc URL",docUrl);
		}
	}

	/**
	 * Applies the web-page settings, sets the auth cookie for url and installs MyClient, so
	 * afterwards the five-second delayed dismissal ends the dialog, not Callback. Several settings
	 * are written more than once, and the last write wins.
	 */
	private void setWebViewSettings(String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Replaced by the hardware layer set further down.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Lets this WebView accept cookies from third-party sites, on top of the auth cookie.
		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccessFromFileURLs(true);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);

		// displays the website according to the screen dimensions
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// uses hardware rendering to improve page performance
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setGeolocationEnabled(true);
		// A cookie failure is only logged; the page still loads, without the token.
		try {
			addCookies(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
			}
		});
		//set WebViewClient to allow webpages to open in WebView instead of downloading them as a file
		webView.setWebViewClient(new MyClient());
	}

	private void addCookies(String url) throws Exception {
		// Clears the stored cookies of every site, then sets just authtoken with the current
		// session token for url. sync() writes the change out on Android versions that use
		// CookieSyncManager.
		CookieSyncManager syncManager = CookieSyncManager.createInstance(webView.getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "authtoken=" + SessionManager.getSessionToken(getActivity()));
		syncManager.sync();
	}

	// load document with some delay
	public void loadDocument(final String urlPDEmailNumber, final long delay) {
		// new Handler() binds to the calling thread's Looper. Callback calls this from
		// onPageFinished on the UI thread with 3000, so an empty page is reloaded three seconds
		// later unless loadCompleted has turned true.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadCompleted == false) {
					Log.i("URL", "load start");
					webView.loadUrl(urlPDEmailNumber);
				} else {
					Log.i("URL", "Already loaded");
				}
			}
		}, delay);
	}

	/**
	 * Used for the Google and fallback loads: it closes the dialog once a page has content and
	 * otherwise schedules retries.
	 */
	private class Callback extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A link containing ".pdf" is loaded explicitly, and returning false also lets the
			// WebView load every link itself.
			if (url.contains(".pdf"))
				view.loadUrl(url);
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// While the page has no content yet, retry loading after a delay.
			if ((webView.getOriginalUrl() == null) || (webView.getContentHeight() == 0)) {
				// A retry is scheduled after every empty finish, so the dialog stays until one
				// finish reports content.
				loadDocument(url, 3000);
			} else {
				Util.dismissProgressDialog();
				loadCompleted = true;
			}
		}
	}

	/**
	 * Used for the bundled PDF viewer and for session pages.
	 */
	class MyClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// mailto links open a chooser with an ACTION_SENDTO intent to the stripped recipient,
			// with empty subject and body, and the WebView stays where it is.
			if (url.startsWith("mailto:")) {
				url = url.replace("mailto:", "");
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", url, null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(Intent.createChooser(emailIntent, "Send Email via"));
				return true;
			}else {
				// Other links are loaded explicitly, and the superclass result is returned as
				// well.
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// The dialog closes five seconds after every page finish, whether or not the page has
			// content.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Util.dismissProgressDialog();
				}
			}, 5000);
		}
	}

}
