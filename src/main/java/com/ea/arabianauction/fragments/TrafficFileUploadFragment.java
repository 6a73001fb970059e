/*
 * Shows and edits the user's unified traffic file number and certificate name, along with a photo
 * of the document. onCreateView fills the form from a JSON data argument, starts a Picasso load of
 * any stored image into the target field, and requests account/trafficinfo; on phones, the reply
 * in onAPIResponse refills the fields. The photo buttons open PickDocumentCameraActivity with
 * request code 102, and onActivityResult shows the returned file. Save goes through
 * validateAndUpload to the update endpoint, after which onAPIResponse either toasts the server's
 * error or goes back. Both requests share one progress dialog, which every response and error
 * callback dismisses.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.MyAccountActivity;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.dialogs.IQImageViewDialog;
import com.ea.arabianauction.manager.SessionManager;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.TrafficDataUpdate;
import com.ea.arabianauction.modal.TrafficInfoVO;
import com.ea.arabianauction.util.ImageUtil;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Clicks reach onClick because this fragment is passed as the listener, and network results arrive
 * through the overridden callbacks onAPIResponse, onErrorResponse and onUploadDone.
 */
public class TrafficFileUploadFragment extends BaseFragment {

    private EditText trafficFilenumEdit;
    private android.widget.Button trafficFileCameraBtn, trafficFileUploadImageBtn, trafficFileSaveBtn;
    private TextView trafficFileInfotxt, trafficFileNum, whereTofindTv;
    /**
     * Holds the traffic info parsed from the arguments, and is replaced when the
     * account/trafficinfo reply arrives.
     */
    private TrafficInfoVO trafficVO;
    private String nameOnCert, feedurl;
    private boolean isNameValid;
    private EditText nameOnCertEt;
    private android.widget.ImageView traffileImageView, whereTofindImg;
    private ProgressBar progressBar;
    /**
     * Path of the last picked document image; it stays empty until onActivityResult receives one.
     */
    private String imagePath = "";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_uploadtrafficfile, null);

        // The arguments must be set, or getString throws on the null bundle. Gson returns null for
        // a null or empty data string, which the check below handles.
        Bundle b = getArguments();
        String data = b.getString("data");
        trafficVO = new Gson().fromJson(data, TrafficInfoVO.class);
        nameOnCert = b.getString("name");
        trafficFileNum = mView.findViewById(R.id.uploadtraffile_traffilenum_txt);
        trafficFileNum.setText(phrases.getPhrase("lblUnifiedTrafficNumber").toUpperCase());
        trafficFilenumEdit = mView.findViewById(R.id.uploadtraffile_traffilenum_edit);
        // The image load below may call the target at once, so its views are bound first.
        traffileImageView = mView.findViewById(R.id.uploadtraffile_image);
        progressBar = mView.findViewById(R.id.uploadtraffic_progress);

        if (trafficVO != null) {
            // getTraffic and getTrafficFile are dereferenced without checks, so any parsed object
            // must carry both.
            trafficFilenumEdit.setText(trafficVO.getTraffic().getTrafficFile().getUnifiedNumber());
            if (trafficVO.getTraffic().getTrafficFile().getUnifiedLink() != null && !trafficVO.getTraffic().getTrafficFile().getUnifiedLink().isEmpty()) {
                // A non-empty link is loaded asynchronously, and the outcome reaches the target's
                // callbacks, which set the image and toggle the spinner.
                Picasso.get().load(trafficVO.getTraffic().getTrafficFile().getUnifiedLink()).into(target);
            }
        }
        trafficFileInfotxt = mView.findViewById(R.id.uploadtraffile_info_txt);
        trafficFileInfotxt.setText(phrases.getPhrase("lblUploadaphotoofyourIDdocument"));

        trafficFileCameraBtn = mView.findViewById(R.id.uploadtraffile_camera_btn);
        trafficFileUploadImageBtn = mView.findViewById(R.id.uploadtraffile_upload_btn);
        trafficFileSaveBtn = mView.findViewById(R.id.uploadtraffile_save_btn);
        trafficFileCameraBtn.setOnClickListener(this);
        trafficFileCameraBtn.setText(phrases.getPhrase("lblTakePhoto"));
        trafficFileUploadImageBtn.setOnClickListener(this);
        trafficFileUploadImageBtn.setText(phrases.getPhrase("lblUploadFromPhotoAlbum").toUpperCase());
        whereTofindTv = mView.findViewById(R.id.uploadtraffile_wheretofind);


        String word = phrases.getPhrase("lblWhereToFindTrafficFile");
        Spannable spannableString = new SpannableString(word);
        // The underline covers the whole phrase and marks the label as tappable; tapping it opens
        // the help dialog in onClick.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        whereTofindTv.setText(spannableString);
        whereTofindTv.setOnClickListener(this);
        whereTofindImg = mView.findViewById(R.id.uploadtraffic_wheretofind_img);
        trafficFileSaveBtn.setOnClickListener(this);
        trafficFileSaveBtn.setText(phrases.getPhrase("btnSavenewDocument").toUpperCase());


        nameOnCertEt = mView.findViewById(R.id.uploadtraffile_name_et);

        // Starts with the session user name; the trafficinfo reply may later replace it with the
        // stored certificate name.
        nameOnCertEt.setText(SessionManager.getSessionUserName(getActivity()));

        // Accepts letters, identifier chars and spaces; rejects a space right after a trailing space
        InputFilter filter = new InputFilter() {

            // Returning an empty string drops the whole inserted chunk, and returning null keeps
            // it unchanged. The space test reads the field's current text rather than the
            // insertion point. With "AB ", a new space is refused because lastIndexOf gives 2 and
            // length minus one is 2; with "A B", it gives 1 against 2 and the space is accepted.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isUnicodeIdentifierPart(source.charAt(i)) && !Character.isLetter(source.charAt(i)) && !(Character.isSpace(source.charAt(i)))) {
                        return "";
                    }
                    if (Character.isSpace(source.charAt(i))) {
                        if (trafficFilenumEdit.getText().toString().lastIndexOf(" ") != -1) {
                            if ((trafficFilenumEdit.getText().toString().lastIndexOf(" ") == (trafficFilenumEdit.getText().toString().length()) - 1)) {
                                return "";
                            }
                        }
                    }
                }
                return null;
            }
        };
        // setFilters replaces any filters set in the layout, such as a length limit, with this
        // single filter.
        trafficFilenumEdit.setFilters(new InputFilter[]{filter});
        // Language value 1 right-aligns the number, its label and the name field, with the padding
        // set explicitly.
        if (Consts.CURRENTLANGUAGE == 1) {
            trafficFilenumEdit.setGravity(Gravity.RIGHT);
            trafficFilenumEdit.setPadding(5, 15, 10, 5);
            trafficFileNum.setGravity(Gravity.RIGHT);
            nameOnCertEt.setGravity(Gravity.RIGHT);
            nameOnCertEt.setPadding(5, 15, 10, 5);
        }
        trafficFilenumEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any edit hides the required-field error row that validateAndUpload shows.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                RelativeLayout incrttrafnum_layout = mView.findViewById(R.id.uploadtraffile_incrttrafnum_layout);
                incrttrafnum_layout.setVisibility(View.GONE);
            }
        });
        ((TextView) mView.findViewById(R.id.uploadtraffile_name_txt)).setText(phrases.getPhrase("lblNameOnCertificate").toUpperCase());
        // Dismissed in onAPIResponse or onErrorResponse once the trafficinfo request completes.
        showProgressDialog(phrases.getPhrase("lblLoading"));
        HashMap<String, String> params = new HashMap<>();
        params.put("authtoken", SessionManager.getSessionToken(getActivity()));
        // The reply is matched in onAPIResponse by the exact tag account/trafficinfo.
        placeRequest("account/trafficinfo", TrafficInfoVO.class, params, false);

        // Mirrors the error row for language value 1: the icon moves to the right edge, and the
        // message sits to its left instead of its right.
        if (Consts.CURRENTLANGUAGE == 1) {
            ImageView incrttrafnum_icon = mView.findViewById(R.id.uploadtraffile_incrttrafnum_icon);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) incrttrafnum_icon.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            TextView ttxt = mView.findViewById(R.id.uploadtraffile_incrttrafnum_msg);
            RelativeLayout.LayoutParams tlayoutParams = (RelativeLayout.LayoutParams) ttxt.getLayoutParams();
            tlayoutParams.removeRule(RelativeLayout.RIGHT_OF);
            tlayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.uploadtraffile_incrttrafnum_icon);
            TextView txt = mView.findViewById(R.id.uploadtraffile_incrttrafnum_msg);
            txt.setLayoutParams(tlayoutParams);
        }

        return mView;
    }


    public void onClick(View v) {
        switch (v.getId()) {

            // Both photo buttons open the same picker activity. The extra picks camera or album,
            // and request code 102 is what onActivityResult checks.
            case R.id.uploadtraffile_camera_btn:
            case R.id.uploadtraffile_upload_btn:
                Intent i = new Intent(getActivity(), PickDocumentCameraActivity.class);
                i.putExtra("CAMERAOPTIONS", (v.getId() == R.id.uploadtraffile_camera_btn) ? "CAMERAOPTIONS_TAKEPHOTO" : "CAMERAOPTIONS_CHOOSEPHOTO");
                startActivityForResult(i, 102);
                break;
            case R.id.uploadtraffile_save_btn:
                validateAndUpload();
                break;
            case R.id.uploadtraffile_wheretofind:
                // Shows the help image dialog, taking its argument from the phrase table, with
                // this fragment as target under request code 810.
                IQImageViewDialog dialog = new IQImageViewDialog(phrases.getPhrase("urlWheretoFindTrafficFile"));
                dialog.setTargetFragment(this, 810);
                dialog.show(getFragmentManager().beginTransaction(), "ADD_INFO");
                break;

        }

    }

    /**
     * An empty number shows the required error and a red border. Otherwise both fields must be
     * non-blank after trimming. A number of only spaces passes the first check but fails the trim,
     * and so does a blank name; in those cases nothing is sent or shown.
     */
    private void validateAndUpload() {
        if (trafficFilenumEdit.getText().toString().equals("")) {
            RelativeLayout incrttrafnum_layout = mView.findViewById(R.id.uploadtraffile_incrttrafnum_layout);
            incrttrafnum_layout.setVisibility(View.VISIBLE);
            TextView ttxt = mView.findViewById(R.id.uploadtraffile_incrttrafnum_msg);
            ttxt.setText(phrases.getPhrase("errorRequired"));
            trafficFilenumEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.red_square_border));
        } else if (trafficFilenumEdit.getText().toString().trim().length() > 0 && nameOnCertEt.getText().toString().trim().length() > 0) {
            // send the traffic file data when both fields are filled
            showProgressDialog(phrases.getPhrase("lblPleaseWait"));
            HashMap<String, String> params = new HashMap<>();
            params.put("nameoncertificate", nameOnCertEt.getText().toString());
            params.put("unifiednumber", trafficFilenumEdit.getText().toString());
            // The session token travels in the URL query here, while the form fields go in params.
            feedurl = "account/trafficinfo/update" + "?authtoken=" + SessionManager.getSessionToken(getActivity());
            placeRequest(feedurl, TrafficDataUpdate.class, params, true);
        }
    }

    /**
     * Kept in a field so the target stays strongly reachable while the load runs, since Picasso
     * holds targets weakly.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            traffileImageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // The spinner hides on success and on failure.
            progressBar.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void onAPIResponse(Object response, String tag) {
        dismissProgressDialog();
        // contains matches any tag holding the update path, such as feedurl with its query. The
        // equals check below keeps the update reply, whose path also starts with
        // account/trafficinfo, out of the second branch.
        if (tag.contains("account/trafficinfo/update")) {
            TrafficDataUpdate trafficUpdate = new TrafficDataUpdate();
            trafficUpdate = (TrafficDataUpdate) response;
            // An error in the reply is shown and the screen stays; otherwise it goes back.
            if (trafficUpdate.getError() != null && trafficUpdate.getError().getCode() != null) {
                // Language value 0 shows the En text, and any other value shows the Ar text.
                showToast(Consts.CURRENTLANGUAGE == 0 ? trafficUpdate.getError().getEn() : trafficUpdate.getError().getAr());
            } else {
                getActivity().onBackPressed();
            }
        }
        if (tag.equals("account/trafficinfo")) {
            trafficVO = new TrafficInfoVO();
            trafficVO = (TrafficInfoVO) response;
            // On tablets the fields keep what onCreateView set; on phones the reply overwrites
            // them.
            if (!Util.isTablet(getActivity())) {
                trafficFilenumEdit.setText(trafficVO.getTraffic().getTrafficFile().getUnifiedNumber());
                // getNameOnCertificate must be non-null, and an empty value falls back to the
                // session user name.
                if (!trafficVO.getTraffic().getNameOnCertificate().equals("")) {
                    nameOnCertEt.setText(trafficVO.getTraffic().getNameOnCertificate());
                } else
                    nameOnCertEt.setText(SessionManager.getSessionUserName(getActivity()));
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error, String tag) {
        dismissProgressDialog();
        // Only these two error types show a message; any other failure just closes the dialog.
        if (error instanceof NoConnectionError) {
            showToast(phrases.getPhrase("msgNoInternetConnection"));
        } else if (error instanceof ServerError) {
            showToast(phrases.getPhrase("errServerError"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 with result code 203 is handled, and data must then be non-null. The
        // data extra is read as a file path, decoded by ImageUtil and shown; any other result
        // leaves the current image in place.
        if ((requestCode == 102) && (resultCode == 203)) {
            Bundle extras = data.getExtras();
            imagePath = extras.getString("data");

            Bitmap myBitmap = ImageUtil.decodeFile(imagePath);

            traffileImageView.setImageBitmap(myBitmap);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On phones the host is cast to MyAccountActivity to set the title; on tablets the title
        // is left alone.
        if (!Util.isTablet(getActivity()))
            ((MyAccountActivity) getActivity()).setActionBarTitle(phrases.getPhrase("lblTrafficfileinformation"));
        sendGAViewScreen(phrases.getPhrase("lblTrafficfileinformation", 0));
    }

    @Override
    public void onUploadDone(String responseTag, JSONObject responseInfo) {
        dismissProgressDialog();
        // The upload can finish after the fragment is detached, when getActivity returns null, so
        // the method returns before calling finish.
        if (getActivity() == null)
            return;
        getActivity().finish();
    }
}
