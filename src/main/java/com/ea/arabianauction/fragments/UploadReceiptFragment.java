/*
 * Lets the user take or choose one image, previews it, and posts it together with the deposit's
 * parameters. imagePath is the shared state: onActivityResult sets it when the file decodes, the
 * remove button or a failed decode clears it, and upload refuses to run while it is empty. The
 * result comes back through the onUploadDone overloads. Success shows a toast and finishes the
 * host activity, while a reply that carries an error code goes to onErrorUpload.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.BaseSlidingACBActivity;
import com.ea.arabianauction.activity.BaseTabletDialogActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.FeedParams;
import com.ea.arabianauction.modal.UploadData;
import com.ea.arabianauction.server.ImageUploadTask;
import com.ea.arabianauction.util.ImageUtil;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Uploads a photo of a bank deposit receipt to account/uploadreceipt, picked with
 * PickDocumentCameraActivity and posted by ImageUploadTask as AddOwnerFragment does. The
 * auction type, amount and deposit type of the deposit go in the URL.
 */
public class UploadReceiptFragment extends BaseFragment {

	/**
	 * Either the picker frame is visible (no image) or the preview and its remove button are; the
	 * click and result handlers swap them together.
	 */
	private View photoFrameLLyt;
	private ImageView previewImageView;
	private ImageView removePreviewImageView;
	/**
	 * An empty string means no image is chosen; upload checks this.
	 */
	private String imagePath = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_upload_receipt, null);

		((TextView) mView.findViewById(R.id.uploadInfoMessageTextView)).setText(phrases.getPhrase("lblUploadthereceipthere"));
		((TextView) mView.findViewById(R.id.takeTextView)).setText(phrases.getPhrase("lblTakePicture"));
		((TextView) mView.findViewById(R.id.uploadFromTextView)).setText(phrases.getPhrase("lblUploadfrom"));
		((TextView) mView.findViewById(R.id.photoAlbumTextView)).setText(phrases.getPhrase("lblPhotoAlbum"));

		photoFrameLLyt = mView.findViewById(R.id.photoFrameLLyt);
		previewImageView = (ImageView) mView.findViewById(R.id.previewImageView);
		removePreviewImageView = (ImageView) mView.findViewById(R.id.removePreviewImageView);
		removePreviewImageView.setOnClickListener(this);
		mView.findViewById(R.id.takePictureLLyt).setOnClickListener(this);
		mView.findViewById(R.id.uploadPictureLLyt).setOnClickListener(this);

		Button uploadButton = (Button) mView.findViewById(R.id.uploadButton);
		uploadButton.setText(phrases.getPhrase("btnUploadreceipt"));
		uploadButton.setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.takePictureLLyt) {
			Intent intent = new Intent(getActivity(), PickDocumentCameraActivity.class);
			intent.putExtra("CAMERAOPTIONS", "CAMERAOPTIONS_TAKEPHOTO");
			// Both options open the same picker with request code 102 and differ only in
			// CAMERAOPTIONS; onActivityResult accepts nothing but 102.
			startActivityForResult(intent, 102);
		} else if (id == R.id.uploadPictureLLyt) {
			Intent intent = new Intent(getActivity(), PickDocumentCameraActivity.class);
			intent.putExtra("CAMERAOPTIONS", "CAMERAOPTIONS_CHOOSEPHOTO");
			startActivityForResult(intent, 102);
		} else if (id == R.id.removePreviewImageView) {
			// Resets the path and restores the picker frame, so the next upload asks for an image
			// again.
			imagePath = "";
			removePreviewImageView.setVisibility(View.GONE);
			previewImageView.setVisibility(View.GONE);
			photoFrameLLyt.setVisibility(View.VISIBLE);
		} else if (id == R.id.uploadButton) {
			upload();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker answers 203 with the image file's path in "data".
		if (requestCode == 102 && resultCode == 203) {
			// The path is kept only if the file decodes to a bitmap; otherwise it is reset to
			// empty so an unreadable file is never posted.
			imagePath = data.getExtras().getString("data");
			Bitmap bitmap = ImageUtil.decodeFile(imagePath);
			if (bitmap != null) {
				previewImageView.setImageBitmap(bitmap);
				previewImageView.setVisibility(View.VISIBLE);
				removePreviewImageView.setVisibility(View.VISIBLE);
				photoFrameLLyt.setVisibility(View.GONE);
			} else {
				imagePath = "";
			}
		}
	}

	private void upload() {
		// This check comes before the progress dialog, so a missing image never leaves a dialog on
		// screen.
		if (imagePath.equals("")) {
			showToast(phrases.getPhrase("msgChooseImage"));
			return;
		}
		showProgressDialog(phrases.getPhrase("lblPleaseWait"));
		Bundle args = getArguments();

		// MyDepositFragment's receipt button sends DEPOSIT_TYPE; PayBankFragment passes on its own
		// arguments, whose "data" is the payment numbering, not a deposit type: a receipt is
		// always for a bank deposit.
		HashMap<String, String> urlParams = new HashMap<String, String>();
		// Bundle.getInt gives 0 when AUCTION_TYPE is absent. DEPOSIT_TYPE falls back to
		// Consts.DEPOSITTYPE_CASHBANK, and an Amount of 5000 is sent as the string "5000".
		urlParams.put(FeedParams.AUCTIONTYPE, args.getInt("AUCTION_TYPE") + "");
		urlParams.put(FeedParams.DEPOSITTYPE, args.getInt("DEPOSIT_TYPE", Consts.DEPOSITTYPE_CASHBANK) + "");
		if (args.containsKey("Amount")) {
			urlParams.put(FeedParams.AMOUNT, args.getInt("Amount") + "");
		}

		HashMap<String, String> params = new HashMap<String, String>();
		// The file field's key and the MIME type image/jpeg go in the body map; the values that
		// describe the deposit go in the URL map.
		params.put(FeedParams.DOC_KEY, FeedParams.DOCUMENT_FILE);
		params.put(FeedParams.DOC_TYPE, "image/jpeg");
		setUserData(params);

		UploadData uploadData = new UploadData();
		uploadData.setParams(params);
		uploadData.setURLGetParams(urlParams);
		uploadData.setApiMethod("account/uploadreceipt");
		uploadData.setAuthKey(SessionManager.getSessionToken(mView.getContext()));
		// The image is read from its path on disk, through a file Uri.
		uploadData.setImageUri(Uri.fromFile(new File(imagePath)));

		ImageUploadTask imageUploadTask = new ImageUploadTask(mView.getContext(), uploadData);
		// Registering this fragment as the listener makes the task report back through the
		// onUploadDone overloads below.
		imageUploadTask.setListener(this);
		imageUploadTask.execute("");
	}

	@Override
	public void onUploadDone(String apiMethod, JSONObject response) {
		super.onUploadDone(apiMethod, response);
		uploaded();
	}

	/**
	 * ImageUploadTask hands replies that are neither a number nor JSON to this method; one that
	 * still reads as an error is reported as such.
	 */
	@Override
	public void onUploadDone(String apiMethod, String response) {
		super.onUploadDone(apiMethod, response);
		// Parse failures are swallowed and leave baseVO null, so plain text counts as success;
		// only a reply with an error code reaches onErrorUpload.
		BaseVO baseVO = null;
		try {
			baseVO = new Gson().fromJson(response, BaseVO.class);
		} catch (Exception e) {
		}
		if (baseVO != null && baseVO.getError() != null && baseVO.getError().getCode() != null) {
			onErrorUpload(apiMethod, baseVO);
		} else {
			uploaded();
		}
	}

	private void uploaded() {
		showToast(phrases.getPhrase("msgRequestReceive"));
		// Finishing the host activity closes the whole upload screen, not just this fragment.
		getActivity().finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Phone hosts are BaseSlidingACBActivity and tablet hosts are BaseTabletDialogActivity;
		// the cast follows Util.isTablet, so another host type would fail here.
		if (!Util.isTablet(getActivity()))
			((BaseSlidingACBActivity) getActivity()).setActionBarTitle(phrases.getPhrase("btnUploadreceipt"));
		else
			((BaseTabletDialogActivity) getActivity()).setTitleText(phrases.getPhrase("btnUploadreceipt"));
		sendGAViewScreen(phrases.getPhrase("btnUploadreceipt", 0));
	}
}
