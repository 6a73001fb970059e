/*
 * Shows a form for editing a vehicle plate's number, state and code, plus a plate photo,
 * pre-filled from a TrafficInfoVO passed as JSON in the arguments. onCreateView binds the views,
 * loads any stored plate image through the Picasso target and requests the state list.
 * onAPIResponse then builds the state names and the state-to-codes map, installs both spinner
 * adapters and restores the stored selections. Picking a state refills the code list shared with
 * the code spinner's adapter. The photo buttons start a picker activity whose returned path is
 * decoded into the image view, and the save button validates and posts the update, finishing the
 * host activity once the upload is done.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.adapter.CommonSpinnerAdapter;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.PlateStateVO;
import com.ea.arabianauction.modal.State;
import com.ea.arabianauction.modal.TrafficDataUpdate;
import com.ea.arabianauction.modal.TrafficInfoVO;
import com.ea.arabianauction.util.ImageUtil;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PlateUploadFragment extends BaseFragment {

	private TextView plateNum,plateCode,plateState,plateInfo;
	private EditText plateNumEdit;
	private Spinner plateStateSpinner,plateCodeSpinner;
	private ImageView plateImageView;
	private Button plateCameraBtn,plateUploadBtn,plateSaveBtn;
	private ProgressBar  progressBar;
	/**
	 * State names in the current language, in server order, so a spinner position plus one is the
	 * 1-based state number that is sent and restored.
	 */
	private ArrayList<String> plateStates;
	/**
	 * Maps each displayed state name to its codes; it is keyed by the localized name because
	 * lookups use the spinner's selected item, and a repeated name keeps only the last state's
	 * codes.
	 */
	private HashMap<String, List<String>> platesCode;
	private CommonSpinnerAdapter plateCodeAdapter;
	/**
	 * Backing list for plateCodeAdapter, cleared and refilled in place and followed by
	 * notifyDataSetChanged so the spinner redraws.
	 */
	private ArrayList<String> plateCodeArraylist;
	/**
	 * imagePath stays empty until the picker returns a file; imageUrl holds the stored plate link.
	 */
	private String imagePath = "",imageUrl;
	private String feedurl,nameOnCert;
	private TrafficInfoVO trafficVO;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.layout_uploadvehicleplate, null);

		plateNum = (TextView) mView.findViewById(R.id.uploadplate_platenum_txt);
		plateNum.setText(phrases.getPhrase("lblPlateNumber").toUpperCase());

		// The arguments are expected to carry "data", a TrafficInfoVO as JSON, and "name", the
		// certificate name sent later on save.
		Bundle extras = getArguments();
		String data = extras.getString("data");
		nameOnCert = extras.getString("name");
		Gson gson = new Gson();
		trafficVO = gson.fromJson(data, TrafficInfoVO.class);

		plateNumEdit = (EditText) mView.findViewById(R.id.uploadplate_platenum_edit);
		plateNumEdit.setText(trafficVO.getTraffic().getVehiclePlate().getPlateNumber());

		plateState = (TextView) mView.findViewById(R.id.uploadplate_platestate_txt);
		plateState.setText(phrases.getPhrase("lblPlateState").toUpperCase());

		plateStateSpinner = (Spinner) mView.findViewById(R.id.uploadplate_platestate_spinner);
		// Selections can only happen once onAPIResponse has set an adapter, and by then platesCode
		// and plateCodeAdapter exist for this listener to use.
		plateStateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// refill the plate codes for the selected state
				List<String> codes = platesCode.get(plateStateSpinner.getSelectedItem());

				// A state with no entry in the map leaves the previous codes in place.
				if(codes!=null) {
					plateCodeArraylist.clear();
					for(int i=0;i<codes.size();i++) {
						plateCodeArraylist.add(codes.get(i));
					}
					plateCodeAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		plateCode = (TextView) mView.findViewById(R.id.uploadplate_platecode_txt);
		plateCode.setText(phrases.getPhrase("lblPlateCode").toUpperCase());

		plateCodeSpinner = (Spinner) mView.findViewById(R.id.uploadplate_platecode_spinner);

		plateInfo = (TextView) mView.findViewById(R.id.uploadplate_info_txt);
		plateInfo.setText(phrases.getPhrase("lblUploadaphotoofyourIDdocument"));

		plateImageView = (ImageView) mView.findViewById(R.id.uploadplate_image);

		progressBar = (ProgressBar) mView.findViewById(R.id.uploadplate_progress);

		// An empty link skips loading, and the image view keeps its layout content.
		imageUrl = trafficVO.getTraffic().getVehiclePlate().getPlateLink();
		if(!imageUrl.isEmpty())
			Picasso.get()
					.load(imageUrl)
					.into(target);

		plateCameraBtn = (Button) mView.findViewById(R.id.uploadplate_camera_btn);
		plateUploadBtn = (Button) mView.findViewById(R.id.uploadplate_upload_btn);
		plateSaveBtn = (Button) mView.findViewById(R.id.uploadplate_save_btn);

		plateCameraBtn.setOnClickListener(this);
		plateCameraBtn.setText(phrases.getPhrase("lblTakePhoto"));
		plateUploadBtn.setOnClickListener(this);
		plateUploadBtn.setText(phrases.getPhrase("lblUploadFromPhotoAlbum").toUpperCase());
		plateSaveBtn.setOnClickListener(this);
		plateSaveBtn.setText(phrases.getPhrase("btnSavenewDocument").toUpperCase());

		showProgressDialog(phrases.getPhrase("lblLoading"));

		// Requests the state list with the session token; the reply reaches onAPIResponse under
		// the tag "common/states".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("authtoken",
				SessionManager.getSessionToken(getActivity()));

		placeRequest("common/states",
				PlateStateVO.class, params, false);

		return mView;
	}

	@Override
	public void onAPIResponse(Object jsonResponse,String tag) {
		super.onAPIResponse(jsonResponse,tag);

		// States are matched by equality but the update by contains, because the update tag is the
		// feed URL with the auth token query appended.
		if(tag.equals("common/states")) {

			PlateStateVO plateStateVO = new PlateStateVO();
			plateStateVO = (PlateStateVO) jsonResponse;

			plateStates = new ArrayList<String>();
			platesCode = new HashMap<>();
			for(int i=0;i<plateStateVO.getStates().size();i++) {
				State state = (State) plateStateVO.getStates().get(i);
				// A Consts.CURRENTLANGUAGE of 0 picks the English name and any other value the
				// Arabic one; the same string serves as list item and map key so the two stay
				// aligned.
				plateStates.add(Consts.CURRENTLANGUAGE == 0?state.getEn():state.getAr());
				platesCode.put(Consts.CURRENTLANGUAGE == 0?state.getEn():state.getAr(),state.getCodes());
			}

			CommonSpinnerAdapter commonSpinnerAdapter=new CommonSpinnerAdapter(getActivity(),0,plateStates,"",false);
			plateStateSpinner.setAdapter(commonSpinnerAdapter);

			plateCodeArraylist = new ArrayList<String>();
			plateCodeAdapter=new CommonSpinnerAdapter(getActivity(),0,plateCodeArraylist,"",false);
			plateCodeSpinner.setAdapter(plateCodeAdapter);

			// stored state and code are 1-based positions
			if(trafficVO.getTraffic().getVehiclePlate().getPlateState() != null && !trafficVO.getTraffic().getVehiclePlate().getPlateState().isEmpty()) {
				// Example: a stored state of "3" selects position 2, the third state; a
				// non-numeric value throws NumberFormatException.
				int selection = Integer.parseInt(trafficVO.getTraffic().getVehiclePlate().getPlateState());
				plateStateSpinner.setSelection(selection-1);
			}

			if(trafficVO.getTraffic().getVehiclePlate().getPlateCode() != null && !trafficVO.getTraffic().getVehiclePlate().getPlateCode().isEmpty()) {
				// fill the codes of the selected state now so the stored code can be selected
				List<String> codes = platesCode.get(plateStateSpinner.getSelectedItem());
				if(codes!=null) {
					plateCodeArraylist.addAll(codes);
					plateCodeAdapter.notifyDataSetChanged();
				}
				// Same 1-based mapping as the state: a stored code of "1" selects the first code
				// of the chosen state.
				int selection = Integer.parseInt(trafficVO.getTraffic().getVehiclePlate().getPlateCode());
				plateCodeSpinner.setSelection(selection-1);
			}

		} else if(tag.contains("account/trafficinfo/update")) {

			TrafficDataUpdate updateVo = new TrafficDataUpdate();
			updateVo = (TrafficDataUpdate) jsonResponse;

			// Only an error produces a message here; a response without one shows nothing.
			if(updateVo.getError() != null) {
				showToast(updateVo.getError().getEn());
			}
		}
	}

	/**
	 * Picasso holds only a weak reference to a Target, so keeping it in a field keeps these
	 * callbacks alive until the load ends; they show the progress bar before loading and hide it
	 * on success or failure.
	 */
	private Target target = new Target() {

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap,Picasso.LoadedFrom from) {
			plateImageView.setImageBitmap(bitmap);
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onBitmapFailed(Exception e, Drawable errorDrawable) {
			progressBar.setVisibility(View.GONE);
		}
	};

	@Override
	public void onClick(View v) {
		// Both photo buttons start the same picker with request code 102; the extra asks it to
		// take a photo for the camera button and to choose one for the album button.
		switch(v.getId()) {

		case R.id.uploadplate_camera_btn:
			Intent i = new Intent(getActivity(),PickDocumentCameraActivity.class);
			i.putExtra("CAMERAOPTIONS",
					v.getId() == R.id.uploadplate_camera_btn ? "CAMERAOPTIONS_TAKEPHOTO":"CAMERAOPTIONS_CHOOSEPHOTO");
			startActivityForResult(i, 102);
			break;
		case R.id.uploadplate_upload_btn:
			i = new Intent(getActivity(),PickDocumentCameraActivity.class);
			i.putExtra("CAMERAOPTIONS",
					v.getId() == R.id.uploadplate_camera_btn ? "CAMERAOPTIONS_TAKEPHOTO":"CAMERAOPTIONS_CHOOSEPHOTO");
			startActivityForResult(i, 102);
			break;
		case R.id.uploadplate_save_btn:
			validateAndUpload();
			break;
		}
	}

	private void validateAndUpload() {
		// An empty plate number stops here with a toast and no request.
		if(plateNumEdit.getText().toString().equals("")) {
			showToast(phrases.getPhrase("lblPleaseenteranyofthebelowitems"));
			return;
		}
		showProgressDialog(phrases.getPhrase("lblPleaseWait"));

		HashMap<String, String> params = new HashMap<>();
		params.put("platenumber",plateNumEdit.getText().toString());
		params.put("nameoncertificate",nameOnCert);
		// The spinner position is turned back into the 1-based state number, e.g. position 0 is
		// sent as "1".
		params.put("platestate",(plateStateSpinner.getSelectedItemPosition()+1)+"");

		String tmpFeedUrl = "account/trafficinfo/update";
		// The auth token rides in the query string while the form fields go in params; this URL is
		// also the tag that onAPIResponse matches.
		tmpFeedUrl = tmpFeedUrl + "?authtoken="+ SessionManager.getSessionToken(getActivity());
		feedurl = tmpFeedUrl;

		placeRequest(feedurl, TrafficDataUpdate.class, params, true);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 102) {
			// Only result 203 carries a file path in the "data" extra; any other result leaves the
			// image unchanged.
			if (resultCode == 203) {
				Bundle extras = data.getExtras();

				imagePath = extras.getString("data");
				Bitmap bm = ImageUtil.decodeFile(imagePath);

				plateImageView.setImageBitmap(bm);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// On phones the host is cast to MyAccountActivity to set the title, so it must be that
		// activity there; tablets set no title.
		if(!Util.isTablet(getActivity()))
			((MyAccountActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblCurrentVehiclePlate"));
	}

	@Override
	public void onErrorResponse(VolleyError error, String tag) {
		// A missing connection gets a localized message; any other error shows its raw message.
		if (error instanceof NoConnectionError)
			showToast(phrases.getPhrase("msgNoInternetConnection"));
		else
			showToast(error.getMessage());
	}

	@Override
	public void onUploadDone(String responseString, JSONObject response) {
		// Completing the upload closes the host activity.
		dismissProgressDialog();
		getActivity().finish();
	}
}
