/*
 * Shows a number plate drawn onto a car picture that the user picks by make and model, and lets
 * them share or save that picture. onCreateView reads a plate JSON argument and a comma-separated
 * "data" argument, requests the car image catalog, inflates a plate layout chosen by auction type
 * and loads plate images. onAPIResponse fills the make and model spinners, and their listeners
 * call loadImage, which fills the URL template and updates sharingLink. Share and save both use
 * sharingLink, so they act on the picture loaded last, and the spinner listeners need the lists
 * built in onAPIResponse.
 */
package com.ea.arabianauction.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.ViewOnCarActivity;
import com.ea.arabianauction.modal.CarImage;
import com.ea.arabianauction.modal.CarImages;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.modal.Image;
import com.ea.arabianauction.modal.Plate;
import com.ea.arabianauction.util.Util;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPlateOnCarFragment extends BaseFragment
{

    private ImageView			imgonCar;
    private RelativeLayout		plateLayout;
    private TextView			plateCode, plateNumber;
    private Spinner				makeSpinner, modelSpinner;
    private CarImages			carImagesVO;
    private ArrayList<String>	makeArraylist, modelArraylist;
    private LinearLayout	shareBtn, saveImage;
    private ProgressBar			progressBar;

    /**
     * Comma-separated argument: field 0 is the plate code or "?", 1 the plate number, 2 the
     * sharing link, 3 the auction type, 4 the API method and 5 the plate id.
     */
    private String	data;

    /**
     * Starts as field 2 of data and is replaced by the filled car image URL on every loadImage
     * call.
     */
    private String	sharingLink;
    private String		sharingMsg;
    protected String		imgUrlToLoad;
    ArrayAdapter<String>	adapter, modelAdapter;

    private String	auctionApiMethod;
    private int		plateID, densityDpi;
    private Plate	plateData;
    /**
     * Maps the localized make name shown in makeSpinner to that make's images, sorted by English
     * name.
     */
    private Map<String, List<Image>>	imagesData;
    private ArrayList<Image>	carArraylist;
    /**
     * Kept parallel to modelArraylist, so a model spinner position indexes the matching image URL.
     */
    private ArrayList<String>	imgURlArrList;
    /**
     * At most one of the layout flags is set in onCreateView; only the UAQ, Fuj and Rak flags
     * change the margin adjustment.
     */
    private boolean				isTaxi, isCDNPlate, isUaqPlate, isFujPlate, isRakPlate, isShjPlate, isAdPlate;
    ImageView            plateImageView,  progresslayout_frames;
    /**
     * code and number come from the plate JSON; number becomes the text "null" if the plate has no
     * number, because of the string concatenation.
     */
    String                       code, number, longPlateCdnSuffix, shortPlateCdnSuffix;

    /**
     * Puts a Picasso-loaded bitmap on the car view and hides the progress bar; failures are
     * ignored and leave the progress bar showing. Holding it in a field keeps a strong reference,
     * since Picasso only keeps a weak one to targets.
     */
    private Target target = new Target() {
        @Override
        public void onPrepareLoad( Drawable placeHolderDrawable )
        {
            Log.i( "IMAGE", "onPrepareLoad" );
        }

        @Override
        public void onBitmapLoaded( Bitmap bitmap, Picasso.LoadedFrom from )
        {
            Log.i( "IMAGE", "onBitmapLoaded" );
            //place it on the image
            imgonCar.setImageBitmap( bitmap );
            progressBar.setVisibility( View.GONE );
        }

        @Override
        public void onBitmapFailed( Exception e, Drawable errorDrawable )
        {
            //do nothing
        }

    };

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Inflated without a parent, so the root's own layout parameters are not applied; mView is
        // the view returned at the end.
        mView = inflater.inflate( R.layout.layout_viewoncar, null );

        plateLayout = (RelativeLayout) mView.findViewById( R.id.viewoncar_plate_layout );
        imgonCar = (ImageView) mView.findViewById( R.id.viewoncar_carimage );
        makeSpinner = (Spinner) mView.findViewById( R.id.viewoncar_make_spiner );
        modelSpinner = (Spinner) mView.findViewById( R.id.viewoncar_model_spiner );
        plateImageView = (ImageView) mView.findViewById( R.id.plateImageView );
        progresslayout_frames = (ImageView) mView.findViewById( R.id.progresslayout_frames );
        try
        {
            // A missing argument or bad JSON is only logged and leaves plateData null, so every
            // plate flag stays false and no plate type is sent.
            String temp = getArguments().getString( "objectdata" );
            Gson gson = new Gson();
            plateData = gson.fromJson( temp, Plate.class );
            if( plateData != null )
            {
                isCDNPlate = plateData.isCdnPlate();
                isTaxi = plateData.isTaxi();
                code = plateData.getPlateCode();
                number = "" + plateData.getPlateNumber();

                shortPlateCdnSuffix = plateData.getCdnSuffixShortPlate();
                this.longPlateCdnSuffix = plateData.getCdnSuffixLongPlate();
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();

        }

        progressBar = (ProgressBar) mView.findViewById( R.id.viewoncar_progress );

        data = getArguments().getString( "data" );

        HashMap<String, String> params = new HashMap<String, String>();
        if( plateData != null )
        {
            // Uses the plate's own auction type unless data has a fourth field, which overrides
            // it; a null or short data string just keeps the plate value.
            String auctionType = "" + plateData.getAuctionType();
            try
            {
                auctionType = data.split( "," )[3];
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
            String plateType;
            // Taxi plates ask for plate type "3", all others for "0".
            if( isTaxi )
                plateType = "3";
            else
                plateType = "0";
            params.put( "plateType", plateType );
            params.put( "auctionType", auctionType );
        }

        // onAPIResponse below casts every response to CarImages and builds the spinner contents
        // from it.
        placeRequest( "image/carimages", CarImages.class, params, false );

        // Display density
        densityDpi = (int) ( getActivity().getResources().getDisplayMetrics().density * 160f );

        // Not guarded, so data must hold at least four fields here; this value picks the plate
        // layout inflated into plateLayout.
        String auctiontype = data.split( "," )[3].toString();
        if( auctiontype.equals( "7" ) )
        {
            // long plate
            inflater.inflate( R.layout.uq_plate_long, plateLayout );
            isUaqPlate = true;
        }
        else if( auctiontype.equals( "12" ) )
        {
            // long plate
            inflater.inflate( R.layout.fuj_plate_long, plateLayout );
            isFujPlate = true;
        }
        else if( auctiontype.equals( "15" ) )
        {
            // long plate
            inflater.inflate( R.layout.rak_plate_long, plateLayout );
            isRakPlate = true;
        }
        else if( auctiontype.equals( "21" ) )
        {
            // Code "21" uses the same layout as the default branch but sets a different flag.
            inflater.inflate( R.layout.ad_plate_long, plateLayout );
            isShjPlate = true;
        }

        else
        {
            //long Plate
            inflater.inflate( R.layout.ad_plate_long, plateLayout );
            isAdPlate = true;
        }

        // Fields are read in order, so if one is missing or field 5 is not a number, the later
        // assignments are skipped, and sharingMsg stays null in every such case.
        try
        {
            sharingLink = data.split( "," )[2];
            auctionApiMethod = data.split( "," )[4];
            plateID = Integer.parseInt( data.split( "," )[5] );
            sharingMsg = phrases.getPhrase( "sharingmsg" );
        }
        catch( Exception e )
        {

        }

        // Every inflated plate layout must provide these two ids, because the code below uses them
        // without null checks.
        plateCode = (TextView) plateLayout.findViewById( R.id.txtPlateCode );
        plateNumber = (TextView) plateLayout.findViewById( R.id.txtPlateNumber );

        // CDN plates hide the text layout and show an image container instead; taxi CDN plates
        // load with the short suffix through the bike plate loader.
        if( isCDNPlate )
        {
            plateLayout.setVisibility( View.GONE );
            mView.findViewById( R.id.plateImageViewRLyt ).setVisibility( View.VISIBLE );
            if( plateImageView != null )
            {
                if( isTaxi )

                {

                    Util.loadBikePlateImage( getContext(), code, number, shortPlateCdnSuffix, plateImageView,
                            progresslayout_frames );

                }

            }
        }

        // xxxhdpi screens need the plate text shifted left
        if( densityDpi == 640 )
        {

            // Each layout gets its own left shift in dp: UAQ 5 for the code and 13 for the number,
            // Fuj 6 and 25, Rak 6 and 18; other layouts are unchanged. The casts require both text
            // views to sit directly in a LinearLayout.
            if( isUaqPlate )
            {
                LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) plateCode
                        .getLayoutParams();
                params11.setMargins( params11.leftMargin - Util.dipToPixels( getActivity(), 5 ), // left
                        params11.topMargin, // top
                        params11.rightMargin, // right
                        params11.bottomMargin // bottom
                );
                plateCode.setLayoutParams( params11 );

                LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) plateNumber
                        .getLayoutParams();
                params22.setMargins( params22.leftMargin - Util.dipToPixels( getActivity(), 13 ), // left
                        params22.topMargin, // top
                        params22.rightMargin, // right
                        params22.bottomMargin // bottom
                );
                plateNumber.setLayoutParams( params22 );
            }

            else if( isFujPlate )
            {
                LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) plateCode
                        .getLayoutParams();
                params11.setMargins( params11.leftMargin - Util.dipToPixels( getActivity(), 6 ), // left
                        params11.topMargin, // top
                        params11.rightMargin, // right
                        params11.bottomMargin // bottom
                );
                plateCode.setLayoutParams( params11 );

                LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) plateNumber
                        .getLayoutParams();
                params22.setMargins( params22.leftMargin - Util.dipToPixels( getActivity(), 25 ), // left
                        params22.topMargin, // top
                        params22.rightMargin, // right
                        params22.bottomMargin // bottom
                );
                plateNumber.setLayoutParams( params22 );
            }
            else if( isRakPlate )
            {
                LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) plateCode
                        .getLayoutParams();
                params11.setMargins( params11.leftMargin - Util.dipToPixels( getActivity(), 6 ), // left
                        params11.topMargin, // top
                        params11.rightMargin, // right
                        params11.bottomMargin // bottom
                );
                plateCode.setLayoutParams( params11 );

                LinearLayout.LayoutParams params22 = (LinearLayout.LayoutParams) plateNumber
                        .getLayoutParams();
                params22.setMargins( params22.leftMargin - Util.dipToPixels( getActivity(), 18 ), // left
                        params22.topMargin, // top
                        params22.rightMargin, // right
                        params22.bottomMargin // bottom
                );
                plateNumber.setLayoutParams( params22 );
            }
        }

        // "?" in field 0 means no plate code: the code view is shown without text and the logo is
        // hidden; otherwise field 0 becomes the code text. The number always comes from field 1.
        if( data.split( "," )[0].equals( "?" ) )
        {
            plateCode.setVisibility( View.VISIBLE );
            ImageView eaLogo = (ImageView) mView.findViewById( R.id.eaLogoForWishList );
            eaLogo.setVisibility( View.GONE );
        }
        else
        {
            plateCode.setText( data.split( "," )[0] );
        }
        plateNumber.setText( data.split( "," )[1] );
        try
        {
            // For a CDN plate without a code, the image is loaded with an empty code, using the
            // long suffix from the plate JSON or, if that is null, one derived from the plate.
            if( isCDNPlate && data.split( "," )[0].equals( "?" ) )
            {
                String plateNumber = data.split( "," )[1];

                Util.loadPlateImage( getContext(), longPlateCdnSuffix == null
                                ? Util.getPlateCdnSuffix( plateData, false ) : longPlateCdnSuffix, "",
                        plateNumber.toString(), plateImageView, progresslayout_frames );

            }
        }
        catch( Exception e )
        {

            e.printStackTrace();
            e.printStackTrace();
        }
        try
        {

            // Non-CDN plates load a plate image with the JSON code and number even though the CDN
            // image container was not made visible for them.
            if( !isCDNPlate )
            {
                Util.loadPlateImage( getContext(), longPlateCdnSuffix == null
                                ? Util.getPlateCdnSuffix( plateData, false ) : longPlateCdnSuffix, code, number,
                        plateImageView, progresslayout_frames );
            }
            else
            {
                if( data.split( "," )[0].equals( "?" ) )
                {
                    String plateNumber = data.split( "," )[1];

                    Util.loadPlateImage( getContext(), longPlateCdnSuffix == null
                                    ? Util.getPlateCdnSuffix( plateData, false ) : longPlateCdnSuffix, "",
                            plateNumber.toString(), plateImageView, progresslayout_frames );

                }

                // A normal CDN plate also gets its own image and progress animation inside
                // plateCdnLyt, which is then shown; a null plateData here throws and is caught
                // below.
                View normalCdnLyt = mView.findViewById( R.id.plateCdnLyt );
                if( plateData.isNormalCdnPlate() )
                {
                    Util.loadPlateImage( getContext(), Util.getPlateCdnSuffix( plateData, false ),
                            plateData.getPlateCode(), plateData.getPlateNumber().toString(),
                            (ImageView) normalCdnLyt.findViewById( R.id.plateCdnImageView ),
                            (ImageView) normalCdnLyt
                                    .findViewById( R.id.plateCdnImageViewProgressAnimation ) );
                    normalCdnLyt.setVisibility( View.VISIBLE );
                }
            }

        }
        catch( Exception e )
        {
            e.printStackTrace();

        }

        // The fragment is the click listener, so both buttons are handled in onClick; their labels
        // come from the phrase table.
        shareBtn = (LinearLayout) mView.findViewById( R.id.details_share_layout );
        shareBtn.setOnClickListener( this );
        ( (TextView) shareBtn.findViewById( R.id.viewoncar_share ) ).setText( phrases
            .getPhrase( "btnShare" ) );

        saveImage = (LinearLayout) mView.findViewById( R.id.details_saveimage_layout );
        saveImage.setOnClickListener( this );
        ( (TextView) saveImage.findViewById( R.id.viewoncar_saveimage ) ).setText( phrases
            .getPhrase( "btnSaveImage" ) );

        // The selected text is the localized make name and is used as the key into imagesData,
        // which onAPIResponse must have built first.
        makeSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {
                String testString = (String) makeSpinner.getSelectedItem();
                List<Image> imageList = imagesData.get( testString );
                if( imageList != null )
                {
                    // Clears both lists in place and refills them in the same order, so index i of
                    // the model names always matches index i of the URLs; Arabic names are used
                    // when CURRENTLANGUAGE is 1.
                    modelArraylist.clear();
                    imgURlArrList.clear();
                    for( int i = 0; i < imageList.size(); i++ )
                    {
                        modelArraylist.add( Consts.CURRENTLANGUAGE == 1 ? imageList.get( i ).getAr()
                                : imageList.get( i ).getEn() );
                        imgURlArrList.add( imageList.get( i ).getUrl() );
                    }

                    // A make with a single model shows that model as plain text instead of a
                    // spinner.
                    if( modelArraylist.size() == 1 )
                    {

                        modelSpinner.setVisibility( View.GONE );

                        ( (TextView) mView.findViewById( R.id.viewoncar_model_txt ) )
                            .setVisibility( View.VISIBLE );

                        ( (TextView) mView.findViewById( R.id.viewoncar_model_txt ) )
                            .setText( modelArraylist.get( 0 ).toString() );

                    }
                    else
                    {
                        modelSpinner.setVisibility( View.VISIBLE );

                        ( (TextView) mView.findViewById( R.id.viewoncar_model_txt ) )
                            .setVisibility( View.INVISIBLE );
                    }

                    // modelAdapter wraps modelArraylist itself, so it has to be told after the
                    // in-place refill.
                    modelAdapter.notifyDataSetChanged();
                    // Always shows the first model of the newly chosen make; an empty image list
                    // for a make would throw here.
                    imgUrlToLoad = imgURlArrList.get( 0 );

                    imgonCar.setImageBitmap( null );
                    if( !imgUrlToLoad.contains( "http" ))
                        imgUrlToLoad ="https://"+imgUrlToLoad;
                    loadImage( imgUrlToLoad );

                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {

            }
        } );

        modelSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
        {

            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id )
            {

                // The position indexes imgURlArrList, which lines up with the model names; an
                // empty list loads nothing.
                if( !imgURlArrList.isEmpty() )
                {
                    imgUrlToLoad = imgURlArrList.get( position );
                    imgonCar.setImageBitmap( null );
                    if( !imgUrlToLoad.contains( "http" ))
                        imgUrlToLoad ="https://"+imgUrlToLoad;

                    loadImage( imgUrlToLoad );
                }

            }

            @Override
            public void onNothingSelected( AdapterView<?> parent )
            {

            }
        } );

        return mView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The title is only set when the host is ViewOnCarActivity; the screen view is reported
        // with the phrase variant 0.
        if( getActivity() instanceof ViewOnCarActivity )
            ( (ViewOnCarActivity) getActivity() ).setActionBarTitle( phrases.getPhrase( "btnViewonCar" ) );

        sendGAViewScreen( phrases.getPhrase( "btnViewonCar", 0 ) );
    }


    @Override
    public void onClick( View v )
    {
        switch( v.getId() )
        {
            // Shares sharingMsg with sharingLink, which after an image load is the filled car
            // image URL rather than the original field 2 link.
            case R.id.details_share_layout:
                Util.shareAuctionItem( getContext(), sharingMsg, sharingLink );
                break;

            case R.id.details_saveimage_layout:

                // Saves at once if storage permission is already held; otherwise the save runs
                // from onRequestPermissionsResult once the user grants it.
                if( Util.checkAndRequestStoragePermissions( getActivity(), PERMISSION_REQUEST_CODE_STORAGE ) )
                {
                    saveImageInExternalStorage();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
    {
        // The request code is not checked; any result whose first entry is granted starts the
        // save.
        if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED )
        {
            saveImageInExternalStorage();
        }
    }

    /**
     * Request code passed to the storage permission helper.
     */
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 100;

    public void saveImageInExternalStorage()
    {
        // An empty car view means no make or model picture has been shown yet, so the user is
        // asked to pick one and nothing is saved.
        BitmapDrawable bd = (BitmapDrawable) (imgonCar.getDrawable());

        Bitmap bitmap = null;

        if( bd != null )
        {
            bitmap = bd.getBitmap();
        }
        else
        {
            showToast( phrases.getPhrase( "lblSelectCarMakeNModel" ) );
            return;
        }

        try
        {
            //Creating Folder on storage is storage is available.
            File folder = new File( Environment.getExternalStorageDirectory() + File.separator + "Emirates Auction" );
            // The folder is created under the external storage root; the result of mkdirs is
            // ignored, and the timestamped name becomes the title of the MediaStore entry.
            folder.mkdirs();
            final String imageNameForSDCard = "image_" + System.currentTimeMillis() + ".jpg";

            //Adding image to Media Storage as well, so that the image can be accessed by gallery as well and also Gallery application will be scanning it.

            final Activity activity = getActivity();
            new Thread()
            {
                public void run()
                {
                    // The picture is downloaded again from sharingLink, so what gets saved is the
                    // latest URL passed to loadImage, not the bitmap read above.
                    try( InputStream imageStream = new URL( sharingLink ).openConnection().getInputStream() )
                    {
                        //Downloading the shared image and loading it into bitmap
                        final Bitmap bitmap = BitmapFactory.decodeStream( imageStream );
                        final String imagePath = MediaStore.Images.Media.insertImage( activity.getContentResolver(), bitmap, imageNameForSDCard, "" );

                        // Scanning runs from the UI thread after the insert; the success toast is
                        // shown only when the scan reports completion.
                        activity.runOnUiThread(  new Runnable()
                        {
                            @Override public void run()
                            {
                                MediaScannerConnection.scanFile( activity, new String[]{ imagePath }, null, new MediaScannerConnection.OnScanCompletedListener()
                                {
                                    @Override public void onScanCompleted( String s, Uri uri )
                                    {
                                        showToast( phrases.getPhrase( "lblImageSavedSucessfully" ) );
                                    }
                                } );
                            }
                        } );
                    }
                    catch( IOException imageDownloadfailure )
                    {
                        imageDownloadfailure.printStackTrace();
                        activity.runOnUiThread( new Runnable()
                        {
                            @Override public void run()
                            {
                                showToast( phrases.getPhrase( "lblImageCouldNotBeSaved" ) );
                            }
                        } );
                    }
                }
            }.start();

        }
        catch( Exception mediaStorage )
        {
            // Failures before the thread starts show a wait message while the picture is still
            // loading, otherwise a could-not-be-saved message.
            if( progressBar.getVisibility() == View.VISIBLE )
            {
                showToast( phrases.getPhrase( "lblPleaseWaitUntilImageLoaded" ) );
            }
            else
            {
                showToast( phrases.getPhrase( "lblImageCouldNotBeSaved" ) );
            }
            mediaStorage.printStackTrace();
        }
    }

    /**
     * Shows the progress bar, fills the URL template and loads the picture into the car view; the
     * template placeholders are replaced as regular expressions, so the brackets are escaped.
     */
    private void loadImage( String imageURl )
    {
        progressBar.setVisibility( View.VISIBLE );

        getResources().getDimension( R.dimen.carlisting_thumbnail_height );
        getResources().getDimension( R.dimen.carlisting_thumbnail_width );

        // Fill in the placeholders of the car image URL template
        String  imageURl2=   imageURl.replaceAll( "\\[w\\]", ""+736 )
                .replaceAll( "\\[h\\]", ""+502 ).replaceAll( "\\[pn\\]",plateNumber.getText().toString() )
                .replaceAll( "\\[c\\]",plateCode.getText().toString() );
        // Every branch, including the default, replaces [pt] with "bhr"; data must still hold a
        // fourth field.
        if (data.split(",")[3].toString().equals("7")) {
            // long plate
         imageURl2=   imageURl2.replaceAll( "\\[pt\\]", "bhr" );
        }
        else if (data.split(",")[3].toString().equals("12")) {
            imageURl2= imageURl2.replaceAll( "\\[pt\\]", "bhr" );

        }      else if (data.split(",")[3].toString().equals("15")) {
            imageURl2= imageURl2.replaceAll( "\\[pt\\]", "bhr" );

        }      else if (data.split(",")[3].toString().equals("21")) {
            imageURl2= imageURl2.replaceAll( "\\[pt\\]", "bhr" );

        }      else if (data.split(",")[3].toString().equals("24")) {
            imageURl2= imageURl2.replaceAll( "\\[pt\\]", "bhr" );

        }
        else
        { imageURl2= imageURl2.replaceAll( "\\[pt\\]", "bhr" );


        }

        Util.loadCdnImageClearCache(getActivity(), imageURl2, imgonCar, progressBar);
        // Recording the filled URL here is what makes share and save follow the current picture.
        sharingLink=imageURl2;

    }

    /**
     * Each response rebuilds every list and the map from scratch, so the spinners always reflect
     * the latest catalog.
     */
    @Override
    public void onAPIResponse( Object response, String requestCode )
    {
        super.onAPIResponse( response, requestCode );

        dismissProgressDialog();

        carImagesVO = (CarImages) response;

        makeArraylist = new ArrayList<String>();
        carArraylist = new ArrayList<Image>();
        imgURlArrList = new ArrayList<String>();
        modelArraylist = new ArrayList<String>();
        imagesData = new HashMap<String, List<Image>>();

        // Makes are sorted by English name regardless of display language, and each make's images
        // are sorted the same way.
        List<CarImage> carimages = sort( carImagesVO.getCarImages() );

        for( int j = 0; j < carimages.size(); j++ )
        {
            String car = Consts.CURRENTLANGUAGE == 1 ? carimages.get( j ).getAr() : carimages.get( j ).getEn();
            List<Image> images = sortImages(carimages.get( j ).getImages() );
            // Two makes with the same display name share one key, so the later image list replaces
            // the earlier one while both names stay in the spinner.
            imagesData.put( car, images );

            makeArraylist.add( car );
        }

        adapter = new ArrayAdapter<String>( getActivity(), R.layout.layout_listitem_text, makeArraylist );
        adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        makeSpinner.setAdapter( adapter );

        // The model adapter starts empty and is filled in place by the make listener.
        modelAdapter = new ArrayAdapter<String>( getActivity(), R.layout.layout_listitem_text, modelArraylist );
        modelAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        modelSpinner.setAdapter( modelAdapter );

    }

    /**
     * Errors only close the dialog, so both spinners stay empty and no car picture loads.
     */
    @Override
    public void onErrorResponse( VolleyError error, String requestCode )
    {
        dismissProgressDialog();
    }

    /**
     * Sorts the given list in place by English name, ignoring case, and returns the same list; an
     * entry with no English name throws.
     */
    public static List sort( List<CarImage> carImagesVO )
    {

        Collections.sort( carImagesVO, ( CarImage o1, CarImage o2 ) -> o1.getEn().compareToIgnoreCase( o2.getEn() ) );

        return carImagesVO;

    }

    /**
     * Same in-place, case-insensitive English-name order as sort, applied to one make's images.
     */
    public static List sortImages( List<Image> images )
    {
        Collections.sort( images, (  Image  o1,  Image o2 ) -> o1.getEn().compareToIgnoreCase( o2.getEn() ) );

        return images;

    }

}
