/*
 * Turns a picked picture upright and hands it on as a JPEG file path or as Base64 text.
 * readPictureDegree maps the EXIF orientation tag to degrees, and rotateBitmap applies them.
 * saveBitmap or bitmapToString then compress the result at JPEG quality 100. saveBitmapToFile and
 * toBase64 wrap these for callers that want null on failure or that start from a content Uri.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures the user picked or cropped: turned upright by their EXIF rotation, saved as JPEG files
 * for upload, or encoded as Base64 JPEG text for the requests that carry the picture itself.
 */
public class BitmapSaver {

    /** The clockwise rotation in degrees that the picture's EXIF data gives; 0 when it has none. */
    public static int readPictureDegree(String path) {
        try {
            // A file without the orientation tag reads as ORIENTATION_NORMAL, and so as 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; the mirrored EXIF orientations fall to the
            // default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be opened or read is treated as upright, so callers still get a
            // usable 0.
            e.printStackTrace();
            return 0;
        }
    }

    public static int readRotationDegrees(String path) {
        return readPictureDegree(path);
    }

    /** The bitmap turned by degrees; the same bitmap when there is nothing to turn. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        // createBitmap with the rotation matrix makes a new bitmap; for 90 or 270 degrees its
        // sides swap, so 400x300 becomes 300x400. The original is left as it was and stays the
        // caller's.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves the bitmap as a JPEG in the app's cache and returns the file's path. */
    public static String saveBitmap(Context context, Bitmap bitmap) throws IOException {
        // The cache directory may be cleared by Android when storage runs low; the file name
        // carries the current time in milliseconds.
        File file = new File(context.getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // The stream is closed even when compress throws, so no file handle stays open.
            out.close();
        }
        return file.getAbsolutePath();
    }

    /** The same as saveBitmap; null when the file cannot be written. */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        try {
            return saveBitmap(context, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bitmap as Base64 JPEG text. */
    public static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Base64.DEFAULT breaks the output into lines with newline characters, so the text
        // contains line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /** The picture at uri as Base64 JPEG text. */
    public static String toBase64(Context context, Uri uri) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the Uri cannot be opened, and this
        // method passes it on.
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // The stream is decoded to a full-size bitmap and then compressed again as JPEG.
            return bitmapToString(BitmapFactory.decodeStream(in));
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // A failure on close is only logged, so the encoded text is still returned.
                e.printStackTrace();
            }
        }
    }
}
