package com.ea.arabianauction.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers for the document and photo uploads.
 */
public final class ImageUtil {

    /**
     * Largest width or height, in pixels, of a bitmap returned by decodeFile.
     */
    public static int IMAGE_MAX_SIZE = 1024;

    private ImageUtil() {
    }

    /**
     * Decodes the file scaled down by a power of two until both sides fit IMAGE_MAX_SIZE. Returns
     * null when the file cannot be decoded.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
            return null;

        int scale = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / scale > IMAGE_MAX_SIZE) {
            scale *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Reads the DATA column of the first row. The query must return a cursor with at least one
     * row, otherwise this throws.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    /**
     * A new, empty file in the app's cache directory for a copy of a picked image.
     */
    public static File getTempFile(Context context) throws IOException {
        return File.createTempFile("IMG_", ".jpg", context.getCacheDir());
    }

    /**
     * A new, empty file in the app's cache directory for an edited photo.
     */
    public static File getTempImageFile(Context context) throws IOException {
        return File.createTempFile("EDIT_", ".jpg", context.getCacheDir());
    }

    public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
