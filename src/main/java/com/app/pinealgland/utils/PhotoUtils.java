/*
 * Lets an Activity get a picture from the camera or the gallery, optionally crop it, and turn the
 * result into a Bitmap plus a string form. showTakePicDialog starts either the camera or the
 * gallery with a request code that records both the source and whether to crop, and the result
 * returns to the Activity's onActivityResult under that code. The static tempPicUri and
 * tempPicPath are shared by every step: prepareTempPicFile sets both before a camera or crop
 * launch, getResultFromSelectPic replaces only the uri, and afterPicHandler reads them in the
 * background and clears them afterwards. Because the state is static, starting a second flow
 * before the first finishes overwrites the first flow's temp location.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {
    /**
     * Request codes come back to the caller's onActivityResult, so each value must stay distinct;
     * 277–280 encode source plus crop choice and 281 marks a finished crop.
     */
    public static final int SELECT_PHOTO_NO_CUT = 277;// 选择相册照片但不剪裁
    public static final int SELECT_PHOTO_CUT = 278;// 选择相册照片并且剪裁
    public static final int TAKE_PHOTO_CUT = 279;// 拍照照片并且剪裁
    public static final int TAKE_PHOTO_NO_CUT = 280;// 拍照照片不剪裁
    public static final int CUT_PHOTO = 281;// 剪裁照片
    /**
     * 用于存放拍照或者剪裁的临时文件
     */
    public static Uri tempPicUri;
    /**
     * Both fields are null until prepareTempPicFile runs, and they are reset to null once
     * afterPicHandler has delivered its result.
     */
    public static String tempPicPath;

    public interface PhotoActionListener {
        void selectPhoto(String path);

        void takePhoto(String path);

        void cutPhoto(String path);
    }


    /**
     * 弹出拍照/本地上传选择dialog，选择后剪裁
     */
    public static AlertDialog showTakePicDialog(final Activity activity, String title) {
        return showTakePicDialog(activity, title, true);
    }

    /**
     * 弹出拍照/本地上传选择dialog，选择后不剪裁
     */
    public static AlertDialog showTakePicDialogNoCut(final Activity activity, String title) {
        return showTakePicDialog(activity, title, false);
    }

    /**
     * 弹出拍照/本地上传选择dialog
     */
    public static AlertDialog showTakePicDialog(final Activity activity, String title, final boolean cut) {
        // The title layout is inflated with no parent; its text is replaced only for a non-empty
        // title, so otherwise the layout's own text stays.
        View titleView = LayoutInflater.from(activity).inflate(R.layout.view_minecenter_dialog_title, null);
        TextView tv_title = (TextView) titleView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // No item listener is given to the builder, so the dialog does not close by itself on a
        // tap; show() runs first so the list view exists before the click listener is attached,
        // and the listener dismisses the dialog explicitly.
        AlertDialog dialog = new AlertDialog.Builder(activity).
                setCustomTitle(titleView).
                setItems(new String[]{"拍照上传", "本地上传"}, null).show();
        final AlertDialog showDialog = dialog;
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the item array order: 0 is the camera entry and 1 the gallery
                // entry.
                if (position == 0) {
                    startCameraActivity(activity, cut);
                } else if (position == 1) {
                    startPickActivity(activity, cut);
                }
                showDialog.dismiss();
            }
        });
        return dialog;
    }


    /**
     * 跳转到相册获取图片
     */
    private static void startPickActivity(Activity activity, boolean cut) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // A missing gallery handler and any exception thrown while launching both produce the
            // same toast.
            if (FragmentUpdateUserInfo.resolveIntent(intent, activity)) {
                activity.startActivityForResult(intent, cut ? SELECT_PHOTO_CUT : SELECT_PHOTO_NO_CUT);
            } else {
                ToastUtils.showText("未安装相册应用!");
            }
        } catch (Exception e) {
            ToastUtils.showText("未安装相册应用!");
        }
    }

    /**
     * 跳转到相机获取图片
     */
    private static void startCameraActivity(Activity activity, boolean cut) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The temp file is prepared before EXTRA_OUTPUT is set so the camera writes its image
        // there; getResultFromTakePic later returns this same uri.
        prepareTempPicFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPicUri);
        try {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, cut ? TAKE_PHOTO_CUT : TAKE_PHOTO_NO_CUT);
            } else {
                ToastUtils.showText("未安装照相机应用!");
            }
        } catch (Exception e) {
            ToastUtils.showText("未安装照相机应用!");
        }
    }

    /**
     * Asks the crop screen for a square 1:1 frame scaled to 640×640 pixels.
     */
    public static void cutHeadPic(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);
        startCropActivity(activity, uri, intent);
    }

    /**
     * The aspect extras equal the output size (682×352), so the crop frame and the output share
     * one ratio.
     */
    public static void cutArticleCover(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("aspectX", 682);
        intent.putExtra("aspectY", 352);
        intent.putExtra("outputX", 682);
        intent.putExtra("outputY", 352);
        startCropActivity(activity, uri, intent);
    }

    /**
     * Requests a 10:6 crop frame and a 2500×2000 output.
     */
    public static void cutIDCardPic(Activity activity, Uri uri) {
        Intent intent = new Intent();
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 6);
        intent.putExtra("outputX", 2500);
        intent.putExtra("outputY", 2000);
        startCropActivity(activity, uri, intent);
    }

    /**
     * 裁剪
     */
    private static void startCropActivity(Activity activity, Uri uri, Intent intent) {
        // Adds the shared crop settings to an intent that already carries the caller's size
        // extras; with return-data false the crop writes to the EXTRA_OUTPUT file instead of
        // returning the image in the result intent.
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        // The source uri was already stored in the intent above, so replacing tempPicUri here is
        // safe even when uri is the previous tempPicUri.
        prepareTempPicFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPicUri);
        try {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, CUT_PHOTO);
            } else {
                ToastUtils.showText("未安装图片裁剪应用!");
            }
        } catch (Exception e) {
            ToastUtils.showText("未安装图片裁剪应用!");
        }
    }

    /**
     * A gallery pick returns its image uri in the intent; storing it in tempPicUri lets
     * afterPicHandler read it. Null data returns null and leaves the field unchanged.
     */
    public static synchronized Uri getResultFromSelectPic(Intent data) {
        if (data != null) {
            tempPicUri = data.getData();
            return tempPicUri;
        }
        return null;
    }

    /**
     * A camera result carries no uri, so the location prepared before launch is returned.
     */
    public static synchronized Uri getResultFromTakePic() {
        return tempPicUri;
    }

    public static synchronized Uri getResultUriFromTemp() {
        return tempPicUri;
    }

    public static synchronized String getResultPathFromTemp() {
        return tempPicPath;
    }

    /**
     * Reads the rotation stored in the file at imagePath and rotates the bitmap by that many
     * degrees through BitmapSaver.
     */
    public static synchronized Bitmap rotateBitmap(Bitmap bitmap, String imagePath) {
        int degree = BitmapSaver.readRotationDegrees(imagePath);
        return BitmapSaver.rotateBitmap(bitmap, degree);
    }

    /**
     * Decode errors are caught and printed, so a failed or undecodable source returns null instead
     * of throwing. The stream is closed in finally, and close errors are ignored.
     */
    public static synchronized Bitmap getBitmapFromUri(Context context, Uri uri) throws FileNotFoundException {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (final IOException e) {
                }
            }
        }
        return bitmap;
    }


    /**
     * Each call asks FileUtil for a new temp jpg and updates the path and uri together, so the two
     * always name the same file.
     */
    private static void prepareTempPicFile() {
        File picFile = FileUtil.getTempJPGFile(".jpg");
        tempPicPath = picFile.getAbsolutePath();
        tempPicUri = Uri.fromFile(picFile);
    }


    public interface PhotoResultCallback {
        void onResult(Bitmap bitmap, String picUrl);
    }

    /**
     * On a background thread it decodes the current temp uri and rotates it if a temp path is
     * known. It then saves the bitmap to a file, decodes it again and converts it to a string. On
     * the main thread it passes the bitmap and that string to the callback. If decoding yields
     * null or the file is missing, it stops there and the callback is never called.
     */
    public static synchronized void afterPicHandler(final PhotoResultCallback callback) {
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            // These are fields of the Runnable rather than locals so the inner main-thread
            // Runnable can read values assigned later in run().
            String path = null;
            Bitmap bitmap = null;

            @Override
            public void run() {
                try {
                    Uri uri = getResultUriFromTemp();
                    bitmap = PhotoUtils.getBitmapFromUri(AppApplication.getApp().getApplication(), uri);

                    if (bitmap != null) {
                        if (PhotoUtils.getResultPathFromTemp() != null)
                            bitmap = PhotoUtils.rotateBitmap(bitmap, PhotoUtils.getResultPathFromTemp());
                    } else {
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    // 保存到文件后重新读取，再转成字符串
                    path = BitmapSaver.bitmapToString(BitmapFactory.decodeFile(
                            BitmapSaver.saveBitmapToFile(AppApplication.getApp().getApplication(), bitmap)));
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(bitmap, path);
                            // The temp fields are cleared only after onResult, so the callback can
                            // still read getResultPathFromTemp or getResultUriFromTemp.
                            tempPicPath = null;
                            tempPicUri = null;
                        }
                    });
                }
            }
        });
    }
}
