/*
 * Launches an external camera or document picker, turns what it returns into a file path, and
 * hands that path back to the caller. onCreate picks the flow from the option extra and starts it
 * only on a fresh start. The camera flow creates an empty DCIM file first and passes its content
 * URI as the capture output, so the path is known before the camera returns. imgPath, imageUri and
 * requestedCode are the shared state and are saved across recreation. If a launch throws,
 * permissions are requested and onRequestPermissionsResult relaunches the flow chosen by
 * requestedCode.
 */
package com.ea.arabianauction.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.bigkoo.alertview.OnItemClickListener;
import com.ea.arabianauction.R;
import com.ea.arabianauction.fragments.EditImageFragment;
import com.ea.arabianauction.util.ImageUtil;
import com.ea.arabianauction.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs either a camera capture or a document picker, depending on the CAMERAOPTIONS extra. With a
 * picture it finishes with result code 203, an image file path under "data", and the caller's
 * IMAGE_POSITION echoed back (default 0).
 */
public class PickDocumentCameraActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Request code for the camera launch; onActivityResult treats it the same as Camera_ACTIVITY.
     */
    private static final int REQ_CAPTURE = 100;
    /**
     * Holds the capture output URI before launch, or later the picked document URI; the fallback
     * in onActivityResult decodes from it when no path was resolved.
     */
    private Uri imageUri;
    /**
     * Path that onActivityResult returns; if it is null once result handling ends, the temp-file
     * fallback runs instead.
     */
    private String imgPath;
    public static final int SELECT_PICTURE = 1;
    private String userOption;
    public static final int Camera_ACTIVITY = 0;
    private static final int GALLERY_INTENT_CALLED = 10001;
    private Bitmap yourSelectedImageBitmap;
    private static final int GALLERY_KITKAT_INTENT_CALLED = 10002;
    /**
     * Set to 104 or 102 when a launch throws; onRequestPermissionsResult switches on this stored
     * value to choose which flow to relaunch.
     */
    private int requestedCode;
    private File photoImageFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras; a missing option falls back to taking a
        // photo.
        userOption = extras.getString("CAMERAOPTIONS");
        if (userOption == null) {
            userOption = "CAMERAOPTIONS_TAKEPHOTO";
        }
        // On recreation the camera or picker was already started, so state is restored and nothing
        // is relaunched; launching again would open a second camera or picker.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
            imageUri = savedInstanceState.getParcelable("imageUri");
            requestedCode = savedInstanceState.getInt("requestedCode");
            return;
        }
        actOnUserAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
        outState.putParcelable("imageUri", imageUri);
        outState.putInt("requestedCode", requestedCode);
    }

    /**
     * Returns a new filtered bitmap rotated by degree and leaves src unchanged; for example, a
     * 400x300 image rotated by 90 comes back as 300x400.
     */
    public static Bitmap rotateImage(Bitmap src, float degree) {
        // create a matrix object
        Matrix matrix = new Matrix();
        // apply rotation
        matrix.postRotate(degree);
        // recreate the new Bitmap
        Bitmap bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        return bmp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a short, centered toast with a red-tinted background and bold white 18dp text, styling
     * the message TextView found by the platform id inside the toast's default view.
     */
    private void showMessage(String message) {
        Toast t = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        View view = t.getView();
        view.getBackground().setColorFilter(getApplicationContext().getResources().getColor(R.color.ea_red), PorterDuff.Mode.SRC_IN);
        TextView text = view.findViewById(android.R.id.message);
        text.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
        text.setTypeface(text.getTypeface(), Typeface.BOLD);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        t.show();
    }

    /**
     * Any exception during launch records code 104 and requests camera and storage permissions; a
     * grant brings control back here through onRequestPermissionsResult.
     */
    public void capturePhoto() {
        try {
            Intent pickImage = getPickImageIntent();
            startActivityForResult(pickImage, REQ_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            requestedCode = 104;
            Util.checkAndRequestCameraAndStoragePermissions(this, requestedCode);
        }
    }

    /**
     * ACTION_OPEN_DOCUMENT lets onActivityResult take a persistable read grant on the returned
     * URI; on failure this records 102 and requests storage permission.
     */
    public void choosePhoto() {
        try {
            Intent intent;
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(intent, GALLERY_KITKAT_INTENT_CALLED);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error",e.getMessage());
            requestedCode = 102;
            Util.checkAndRequestStoragePermissions(this, requestedCode);
        }
    }

    /**
     * If building the output URI throws, the intent is still returned, just without EXTRA_OUTPUT.
     */
    private Intent getPickImageIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            intent.putExtra("android.intent.extra.quickCapture", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, setImageUri());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    /**
     * Creates an empty file in the app-specific DCIM folder and shares it through the FileProvider
     * authority, because plain file URIs cannot be passed to another app on recent Android. As a
     * side effect it stores the absolute path in imgPath, which is what the camera branch of
     * onActivityResult returns.
     */
    private Uri setImageUri() {
        // Store image in dcim
        File file = new File(String.valueOf(getExternalFilesDir(Environment.DIRECTORY_DCIM)));
        file.mkdirs();
        File imgNew = new File(file, getUniqueFileName());
        // Names are timestamp-based, so a clash can only come from the same millisecond; any
        // existing file is replaced by an empty one.
        if (imgNew.exists())
            imgNew.delete();
        try {
            imgNew.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = FileProvider.getUriForFile(this, "com.ea.arabianauction.fileProvider", imgNew);
        imgPath = imgNew.getAbsolutePath();
        return imageUri;
    }

    public static String getUniqueFileName() {
        // For example, a clock reading of 1000 ms gives IMG_1000.jpg.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Resolves imgPath for whichever flow returned, then finishes with result 203 and that path.
     * If no path was resolved, it decodes imageUri into a temp file and returns that file's path
     * instead, and it finishes in every case.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Camera_ACTIVITY || requestCode == REQ_CAPTURE) {
            // The camera wrote into the file fixed before launch, so on success imgPath keeps that
            // path.
            if (resultCode == RESULT_OK) {
                if (photoImageFile != null) {
                    imgPath = photoImageFile.getPath();
                } else if (imgPath != null) {
                    imgPath = imgPath;
                } else {
                    imgPath = imgPath;
                }
            } else {
                // A cancelled capture leaves only the empty file made before launch.
                imgPath = null;
            }
        } else if (requestCode == GALLERY_INTENT_CALLED || requestCode == GALLERY_KITKAT_INTENT_CALLED) {
            // An exception anywhere in the picker handling is caught below and leaves imgPath at
            // whatever value it had reached.
            try {
                if (requestCode==GALLERY_KITKAT_INTENT_CALLED && resultCode == RESULT_OK) {

                    imageUri = data.getData();
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        yourSelectedImageBitmap = BitmapFactory.decodeStream(in);
                    }

                    // First guess at the path; the MediaStore lookup below overwrites it when a
                    // matching row is found.
                    imgPath = ImageUtil.getRealPathFromURI(this, imageUri);

                    Uri uri = data.getData();
                    // Only the read and write bits from the result are passed on, since
                    // takePersistableUriPermission accepts just those; the grant keeps the URI
                    // readable across restarts.
                    final int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(uri, takeFlags);

                    String wholeID = uri.getLastPathSegment();
                    // lastPathSegment returns the last element of the path
                    String id = wholeID;

                    // For example, a last segment of image:42 gives the id 42, while a segment
                    // without a colon is used whole.
                    if (uri.getLastPathSegment().indexOf(":") != -1) {
                        // document ids from the gallery look like "type:id"; the second part is the media id
                        id = uri.getLastPathSegment().split(":")[1];
                    }
                    String[] column = {MediaStore.Images.Media.DATA};

                    // Looks up the DATA column for that id in the internal or external images
                    // table; managedQuery ties the cursor to this activity's lifecycle.
                    Cursor cursor = managedQuery(getUri(),column, MediaStore.Images.Media._ID + "=?", new String[]{id}, null);

                    // When no row matches, the path from getRealPathFromURI stands.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        imgPath = cursor.getString(columnIndex);
                    }

                    Log.e("path", imgPath);


                } else if (requestCode==GALLERY_INTENT_CALLED&&resultCode == RESULT_OK) {
                    // For this request code the path comes only from getRealPathFromURI.
                    imgPath = ImageUtil.getRealPathFromURI(this, data.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imgPath != null) {
            // The path goes through a file URI before it is returned, and the caller's
            // IMAGE_POSITION is echoed back.
            File file = new File(imgPath);
            imageUri = Uri.fromFile(file);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("data",imageUri.getPath());
            returnIntent.putExtra("IMAGE_POSITION", getIntent().getIntExtra("IMAGE_POSITION", 0));
            setResult(203, returnIntent);
            finish();
            return;
        }

        // just for case
        try {
            // If imageUri is null or the decode or save fails, the exception is caught, and the
            // activity then finishes without setting result 203.
            Bitmap bm = decodeUri(imageUri);
            File file = ImageUtil.getTempFile(this);
            Uri uri = Uri.fromFile(file);

            ImageUtil.saveBitmap(file, bm);
            // Freed right after saving, since only the file's path is returned.
            bm.recycle();

            Intent returnIntent = new Intent();
            returnIntent.putExtra("data",uri.getPath());
            returnIntent.putExtra("IMAGE_POSITION", getIntent().getIntExtra("IMAGE_POSITION", 0));
            setResult(203, returnIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Hands the current path and option to EditImageFragment and shows it as the root screen.
     */
    private void editImage() {
        EditImageFragment fragment = new EditImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", imgPath);
        bundle.putString("CAMERAOPTIONS", userOption);
        fragment.setArguments(bundle);
        showAsRootScreen(fragment);
    }

    /**
     * Uses the internal images table when external storage is not mounted.
     */
    private Uri getUri() {
        if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED))
            return MediaStore.Images.Media.INTERNAL_CONTENT_URI;

        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Finishes with result 203 and the stored imgPath as is, without IMAGE_POSITION.
     */
    private void returnImageUri() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("data",imgPath);
        setResult(203, returnIntent);
        finish();
    }

    /**
     * Opens the stream twice because the bounds pass consumes the first one. That pass only fills
     * o with the dimensions; the second pass decodes at full size with default options.
     */
    private Bitmap decodeUri(Uri selectedImage) throws FileNotFoundException {
        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(in, null, o);
        } finally {
            closeQuietly(in);
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        InputStream in2 = getContentResolver().openInputStream(selectedImage);
        try {
            return BitmapFactory.decodeStream(in2, null, o2);
        } finally {
            closeQuietly(in2);
        }
    }

    /**
     * Accepts null and logs close failures instead of throwing, so the finally blocks in decodeUri
     * never mask the decode result.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DATA path, not the id, of the image with the highest id in the external table,
     * or null when the table is empty or the query returns no cursor.
     */
    public String getLastImageId() {
        final String[] imageColumns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        final String imageOrderBy = MediaStore.Images.Media._ID + " DESC";
        Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);
        try {
            if (imageCursor != null && imageCursor.moveToFirst()) {
                String imageId = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                return imageId;
            } else {
                return null;
            }
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
    }

    public void onItemClick(Object o, int position) {
    }

    /**
     * Any other option value launches nothing.
     */
    public void actOnUserAction() {
        if (userOption.equals("CAMERAOPTIONS_TAKEPHOTO")) {
            capturePhoto();
        } else if (userOption.equals("CAMERAOPTIONS_CHOOSEPHOTO")) {
            choosePhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 104 and 102 only the first grant result is checked before relaunching; 100 needs
        // every result granted.
        switch (requestedCode) {
            case 104:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    capturePhoto();
                }
                break;
            case 100:
                if (isAllPermissionsGranted(grantResults)) {
                    capturePhoto();
                } else {
                    Toast.makeText(PickDocumentCameraActivity.this, "Permissions not granted", Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    choosePhoto();
                }
                break;
        }
    }

    /**
     * Returns true for an empty array; otherwise it stops at the first denial, so {GRANTED,
     * DENIED, GRANTED} gives false.
     */
    public final boolean isAllPermissionsGranted(int[] grantResults) {
        boolean userFileStoreAllowed = true;
        for (int perm : grantResults) {
            userFileStoreAllowed = perm == PackageManager.PERMISSION_GRANTED;
            if (!userFileStoreAllowed) {
                break;
            }

        }
        return userFileStoreAllowed;
    }
}
