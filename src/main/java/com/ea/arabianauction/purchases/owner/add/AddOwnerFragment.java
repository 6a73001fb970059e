/*
 * Collects an owner's name, traffic file number and one document photo, then uploads them to the
 * account/addowner endpoint. The photo comes back from a picker activity as a file path kept in
 * imagePath, and an empty path means no photo is chosen. Validation stops at the first failing
 * field. When the upload finishes, the fragment opens the delivery form with the owner's name, or
 * opens the order summary, or opens neither. It then sets the host activity's result to OK and
 * closes it.
 */
package com.ea.arabianauction.purchases.owner.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.fragments.BaseFragment;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.BaseVO;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.UploadData;
import com.ea.arabianauction.purchases.delivery.add.AddDeliveryActivity;
import com.ea.arabianauction.purchases.order.summary.MyOrderSummaryActivity;
import com.ea.arabianauction.server.ImageUploadTask;
import com.ea.arabianauction.util.ImageUtil;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class AddOwnerFragment extends BaseFragment {

	MaterialEditText	ownerName;

	MaterialEditText	idNumberEditText;

	private LinearLayout	photoFrameLLyt;
	private Bitmap			bitmap;
	private ImageView		previewImageView;
	private ImageView		removePreviewImageView;
	private TextView		takeTextView;
	private TextView		pictureTextView;
	private TextView		uploadFromTextView;
	private TextView		photoAlbumTextView;
	private TextView		uploadInfoMessageTextView;
	private TextView		trafficLicensePhotoTextView;
	private TextView		uploadIdMessageTextView;
	private Button			uploadButton;
	private String			imagePath				= "";
	/**
	 * Read from the IS_NAVIGATE_TO_DELIVERY argument. When true, a finished upload opens the
	 * delivery form.
	 */
	private boolean			isNavigateToDelivery;
	/**
	 * When true and delivery navigation is off, a finished upload opens no new screen and only
	 * closes this one.
	 */
	private boolean			comesFromListing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_add_owner, null);

		// Both flags keep their default of false when there are no arguments or the key is absent.
		if (getArguments() != null && getArguments().containsKey("IS_NAVIGATE_TO_DELIVERY")) {
			isNavigateToDelivery = getArguments().getBoolean("IS_NAVIGATE_TO_DELIVERY");
		}

		if (getArguments() != null && getArguments().containsKey("comesFromListing")) {
			comesFromListing = getArguments().getBoolean("comesFromListing", false);
		}

		uploadButton = (Button) mView.findViewById(R.id.uploadButton);
		uploadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateAndUpload();
			}
		});

		uploadButton.setText(phrases.getPhrase("btnUploadFile"));

		uploadIdMessageTextView = (TextView) mView.findViewById(R.id.uploadIdMessageTextView);

		takeTextView = (TextView) mView.findViewById(R.id.takeTextView);
		pictureTextView = (TextView) mView.findViewById(R.id.pictureTextView);
		uploadFromTextView = (TextView) mView.findViewById(R.id.uploadFromTextView);
		photoAlbumTextView = (TextView) mView.findViewById(R.id.photoAlbumTextView);

		uploadInfoMessageTextView = (TextView) mView.findViewById(R.id.uploadInfoMessageTextView);
		trafficLicensePhotoTextView = (TextView) mView.findViewById(R.id.trafficLicensePhotoTextView);

		uploadIdMessageTextView.setText(phrases.getPhrase("msgUploadDrivingLicensePhoto"));

		takeTextView.setText(phrases.getPhrase("lblTakePicture"));
		uploadFromTextView.setText(phrases.getPhrase("lblUploadfrom"));
		photoAlbumTextView.setText(phrases.getPhrase("lblPhotoAlbum"));

		// The layout's own text stays in place when this phrase is empty.
		if (phrases.getPhrase("msgAddOwnerInfo").length() > 0)
			uploadInfoMessageTextView.setText(phrases.getPhrase("msgAddOwnerInfo"));

		trafficLicensePhotoTextView.setText(phrases.getPhrase("lblTrafficLicensePhoto"));

		ownerName = (MaterialEditText) mView.findViewById(R.id.ownerName);
		idNumberEditText = (MaterialEditText) mView.findViewById(R.id.idNumberEditText);

		photoFrameLLyt = (LinearLayout) mView.findViewById(R.id.photoFrameLLyt);
		previewImageView = (ImageView) mView.findViewById(R.id.previewImageView);
		removePreviewImageView = (ImageView) mView.findViewById(R.id.removePreviewImageView);

		// The pick options come back and the preview is hidden. imagePath is cleared.
		removePreviewImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removePreviewImageView.setVisibility(View.GONE);
				previewImageView.setVisibility(View.GONE);
				photoFrameLLyt.setVisibility(View.VISIBLE);
				imagePath = "";
			}
		});

		mView.findViewById(R.id.takePictureLLyt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PickDocumentCameraActivity.class);
				intent.putExtra("CAMERAOPTIONS", "CAMERAOPTIONS_TAKEPHOTO");
				// Both pick options use request code 102, which is the code onActivityResult
				// checks for.
				startActivityForResult(intent, 102);
			}
		});

		mView.findViewById(R.id.uploadPictureLLyt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), PickDocumentCameraActivity.class);
				intent.putExtra("CAMERAOPTIONS", "CAMERAOPTIONS_CHOOSEPHOTO");
				startActivityForResult(intent, 102);
			}
		});

		setHint(ownerName, phrases.getPhrase("lblOwnerName"));
		setHint(idNumberEditText, phrases.getPhrase("lblTrafficFileNumber"));

		// This is posted so it runs after layout, because the frame's height is 0 before
		// measuring. The preview then takes the frame's height, so the image fills the same space
		// the pick options used.
		photoFrameLLyt.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams lp = previewImageView.getLayoutParams();
				lp.height = photoFrameLLyt.getHeight();
				previewImageView.setLayoutParams(lp);
			}
		});

		// Arabic: right-to-left layout and text
		if (Consts.CURRENTLANGUAGE == 1) {
			mView.findViewById(R.id.mainOwnerRLyt).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
			ownerName.setTextDirection(View.TEXT_DIRECTION_RTL);
			idNumberEditText.setTextDirection(View.TEXT_DIRECTION_RTL);
		}

		return mView;
	}

	/**
	 * After the base handling, this only closes the progress dialog.
	 */
	@Override
	public void onAPIResponse(Object responseObject, String APItype) {
		super.onAPIResponse(responseObject, APItype);

		dismissProgressDialog();
	}

	/**
	 * A MaterialEditText gets both the hint and a floating label with the same text. Any other
	 * EditText gets only the plain hint.
	 */
	private void setHint(EditText editText, String hint) {
		if (editText instanceof MaterialEditText) {
			MaterialEditText meditText = (MaterialEditText) editText;
			meditText.setHint(hint);

			meditText.setFloatingLabelText(hint);
			meditText.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);

		} else {
			editText.setHint(hint);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 203 from the picker is handled. Any other result leaves the current
		// photo and imagePath as they were.
		if ((requestCode == 102) && (resultCode == 203)) {

			String imagePathTmp = data.getExtras().getString("data");
			imagePath = imagePathTmp;

			// If the file cannot be decoded, imagePath is reset so validation still reports that
			// no image is chosen.
			bitmap = ImageUtil.decodeFile(imagePath);
			if (bitmap != null) {
				previewImageView.setVisibility(View.VISIBLE);
				removePreviewImageView.setVisibility(View.VISIBLE);
				previewImageView.setImageBitmap(bitmap);
				photoFrameLLyt.setVisibility(View.GONE);
			} else
				imagePath = "";

		}
	}

	/**
	 * Checks run in order: name present, name contains a space, traffic number present, photo
	 * chosen. Only the first failure is shown. For example, "Ali" gets the first-and-last-name
	 * error, while "Ali Saleh" passes on to the number check.
	 */
	private void validateAndUpload() {

		if (ownerName.getText().toString().length() == 0) {
			ownerName.setError(phrases.getPhrase("errorRequired"));
		} else if (!ownerName.getText().toString().contains(" ")) {
			ownerName.setError(phrases.getPhrase("lblEnterOwnerFirstLast"));
		} else if (idNumberEditText.getText().toString().length() == 0) {
			idNumberEditText.setError(phrases.getPhrase("errorRequired"));
		} else if (imagePath.equals("")) {
			showToast(phrases.getPhrase("msgChooseImage"));
		} else {

			showProgressDialog(phrases.getPhrase("lblPleaseWait"));
			UploadData uploadData = new UploadData();

			// Name and traffic number go in the URL query. Spaces in the name are replaced with
			// %20 by hand, so "Ali Saleh" becomes "Ali%20Saleh". The number is sent exactly as
			// typed.
			HashMap<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("trafficno", idNumberEditText.getText().toString());
			urlParams.put("name", ownerName.getText().toString().replaceAll(" ", "%20"));

			// These entries give the multipart field name and MIME type for the file. setUserData
			// adds to the same map before it is attached to uploadData.
			HashMap<String, String> params = new HashMap<>();
			params.put("DOC_KEY", "documentfile");
			params.put("DOC_TYPE", "image/jpeg");

			setUserData(params);

			uploadData.setParams(params);
			uploadData.setURLGetParams(urlParams);
			uploadData.setApiMethod("account/addowner");
			uploadData.setAuthKey(SessionManager.getSessionToken(mView.getContext()));
			uploadData.setImageUri(Uri.fromFile(new File(imagePath)));

			ImageUploadTask imageUploadTask = new ImageUploadTask(mView.getContext(), uploadData);
			imageUploadTask.setListener(this);
			// The upload runs as a task with this fragment as its listener, so the callbacks below
			// receive its outcome.
			imageUploadTask.execute("");
		}
	}

	@Override
	public void onUploadDone(String fileName, JSONObject response) {
		super.onUploadDone(fileName, response);
		Log.i("Upload: ", "onUploadDone-2 - " + response);

		// The dialog is dismissed before the detach check. If the fragment has no activity any
		// more, navigation and finish are skipped, since both need it.
		dismissProgressDialog();
		if (getActivity() == null)
			return;
		moveToDeliveryIfNeeded();

		getActivity().finish();
	}

	@Override
	public void onUploadDone(String fileName, String response) {
		super.onUploadDone(fileName, response);
		Log.i("Upload: ", "onUploadDone-1 - " + response);
		dismissProgressDialog();
		if (getActivity() == null)
			return;
		moveToDeliveryIfNeeded();
		getActivity().finish();

	}

	/**
	 * Three outcomes: with delivery navigation on, it opens the delivery form with the typed name.
	 * If the fragment did not come from the listing, it opens the order summary. Otherwise it
	 * opens nothing. In every case the activity's result is set to OK. Both callers check
	 * getActivity for null first, which this method relies on.
	 */
	private void moveToDeliveryIfNeeded() {

		if (isNavigateToDelivery) {
			String name = "";
			try {
				name = ownerName.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				name = ownerName.getText().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(getContext(), AddDeliveryActivity.class);
			intent.putExtra("name", name);
			startActivity(intent);
		} else {
			if (!comesFromListing) {
				Intent intent = new Intent(getActivity(), MyOrderSummaryActivity.class);
				startActivity(intent);
			}

		}

		getActivity().setResult(Activity.RESULT_OK);

	}

	@Override
	public void onErrorUpload(String error, BaseVO response) {
		super.onErrorUpload(error, response);
		try {
			if (response.getError() != null && response.getError().getError() != null) {
				String message = Consts.CURRENTLANGUAGE == 0
					? response.getError().getEn()
					: response.getError().getAr();
				Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			e.printStackTrace();
		}
	}

}
