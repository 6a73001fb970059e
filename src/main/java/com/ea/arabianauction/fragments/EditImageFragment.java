/*
 * Lets the user check a picked or captured photo before upload. The image at the "data" path is
 * decoded, shown under a mask whose height matches the screen width, and can be rotated in
 * 90-degree steps. On Use, it is scaled to fit 800 by 600, saved to a temporary file, and its path
 * is returned to the host activity. The retake button's label follows the CAMERAOPTIONS argument,
 * and pressing it hands control back to PickDocumentCameraActivity. Orientation is locked to
 * portrait on smartphones and to sensor landscape otherwise.
 */
package com.ea.arabianauction.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ea.arabianauction.R;
import com.ea.arabianauction.activity.PickDocumentCameraActivity;
import com.ea.arabianauction.modal.Consts;
import com.ea.arabianauction.util.ImageUtil;

import java.io.File;

/**
 * Edit image fragment before upload
 *
 */
public class EditImageFragment extends BaseFragment implements View.OnClickListener {

    private String imagePath;
    private String userOption;
    private ImageView editImage;
    /**
     * Current bitmap: rotations replace it, and Use saves a scaled copy of it.
     */
    private Bitmap imageBmp;
    private static final int IMAGE_MAX_SIZE = 800;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		if(Consts.IS_SMARTPHONE){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		mView = inflater.inflate(R.layout.fragment_editimage, null);
		super.onCreateView(inflater, container, savedInstanceState);


        imagePath = getArguments().getString("data");
        userOption = getArguments().getString("CAMERAOPTIONS");

        // A missing option counts as take-photo, so the button reads Retake; an unrecognised value
        // keeps the layout's own label.
        if (userOption == null) {
            userOption = "CAMERAOPTIONS_TAKEPHOTO";
        }
        if(userOption.equals("CAMERAOPTIONS_TAKEPHOTO"))
        	((Button)mView.findViewById(R.id.editimage_retakebtn)).setText(phrases.getPhrase("btnRetake"));
        else if(userOption.equals("CAMERAOPTIONS_CHOOSEPHOTO"))
			((Button)mView.findViewById(R.id.editimage_retakebtn)).setText(phrases.getPhrase("lblChoose"));
        ((Button)mView.findViewById(R.id.editimage_userbtn)).setText(phrases.getPhrase("lblUse"));
        buildView();
        return mView;
    }

    private void buildView() {

    	Display display = getActivity().getWindowManager().getDefaultDisplay(); 

    	int screenWidth = display.getWidth();
    	
    	View mask = mView.findViewById(R.id.editimage_mask);
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mask.getLayoutParams();
        // The mask is as tall as the screen is wide, e.g. a 1080-pixel-wide screen gives a
        // 1080-pixel-tall mask.
        params.height = screenWidth;
        mView.findViewById(R.id.editimage_mask).setLayoutParams(params);
    	
        editImage = (ImageView) mView.findViewById(R.id.editimage_image);

        Uri.fromFile(new File(imagePath));
        // Sets the static ImageUtil.IMAGE_MAX_SIZE to the screen height just before decodeFile;
        // being static, the value also stays for later ImageUtil callers.
        ImageUtil.IMAGE_MAX_SIZE = display.getHeight();
        imageBmp = ImageUtil.decodeFile(imagePath);
        editImage.setImageBitmap(imageBmp);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Listeners are attached here, after onCreateView has set mView.
        mView.findViewById(R.id.editimage_retakebtn).setOnClickListener(this);
        mView.findViewById(R.id.editimage_userbtn).setOnClickListener(this);
        mView.findViewById(R.id.editimage_rotatebtn).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.editimage_retakebtn:
                ((PickDocumentCameraActivity) getActivity()).actOnUserAction();
                break;

            case R.id.editimage_userbtn:
                
                View editImageView = mView.findViewById(R.id.editimage_image);
                mView.findViewById(R.id.editimage_mask);
                editImageView.setDrawingCacheEnabled(true);
                
                mView.findViewById(R.id.editimage_topborder); 

                // The saved image is the in-memory bitmap with its rotations applied, not what the
                // view draws.
                Bitmap resizeBitmap = resizeBitmap(imageBmp);

                editImageView.setDrawingCacheEnabled(false);

                Uri imageFileUri = null;
                try {
                	File photoFile = ImageUtil.getTempImageFile(mView.getContext());
                    imageFileUri = Uri.fromFile(photoFile);
                	ImageUtil.saveBitmap(photoFile, resizeBitmap);
                    
                } catch (Exception e) {
                    e.printStackTrace();
                    resizeBitmap.recycle();
                    break;
                }
                
                resizeBitmap.recycle();
                
                Intent intent = new Intent();
                // The caller receives the saved file path under "data", with result code 203.
                intent.putExtra("data", imageFileUri.getPath());
                getActivity().setResult(203, intent);
                getActivity().finish();
                break;
            case R.id.editimage_rotatebtn:
                rotateImage();
                break;
        }
    }

    /*
     * resize bitmap  
     */
	private Bitmap resizeBitmap(Bitmap imageBitmap) {
		// Scales uniformly to fit inside 800 by 600, with filtering. For example, 1600 by 1200
		// becomes 800 by 600 and 1200 by 1600 becomes 450 by 600. Smaller images are enlarged,
		// e.g. 400 by 300 becomes 800 by 600.
		final RectF src = new RectF(0, 0, imageBitmap.getWidth(), imageBitmap.getHeight());
        final RectF dst = new RectF(0, 0, 800, 600);
        Matrix m = new Matrix();
        m.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        return Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), m, true);
	}

	public static Bitmap loadBitmapFromView(ImageView v) {
	    v.getDrawable().getBounds();
	    // Draws the view into a new ARGB_8888 bitmap of its measured size; a measured width or
	    // height of zero makes createBitmap throw.
	    Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(returnedBitmap);
	    // Lays the view out at the origin first, so draw covers the whole measured area.
	    v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	    v.draw(canvas);
	    return returnedBitmap;
	}
    /**
     * rotate image method
     */
    protected void rotateImage() {
        Matrix matrix = new Matrix();
        // Each tap turns the image 90 degrees clockwise and swaps its sides, e.g. 800 by 600
        // becomes 600 by 800.
        matrix.postRotate(90);
        imageBmp = Bitmap.createBitmap(imageBmp, 0, 0, imageBmp.getWidth(), imageBmp.getHeight(), matrix, true);
        editImage.setImageBitmap(imageBmp);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
