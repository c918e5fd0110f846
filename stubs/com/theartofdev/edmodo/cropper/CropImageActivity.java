// A small replacement of Android-Image-Cropper's com.theartofdev.edmodo.cropper.CropImageActivity:
// shows the picture with "裁剪" (crop) and "取消" (cancel). Cropping keeps the largest centred
// rectangle of the asked aspect ratio (the whole picture when the ratio is not fixed), writes it
// to the cache folder in the asked format and returns its uri; a picture that cannot be read
// returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private Uri source;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        CharSequence title = getIntent().getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null && title.length() > 0) {
            setTitle(title);
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button crop = new Button(this);
        crop.setText("裁剪");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(crop, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
        try {
            picture = decode();
            image.setImageBitmap(picture);
        } catch (IOException e) {
            finishWith(null, e);
        }
    }

    /**
     * The whole picture is decoded at full size and not turned by its EXIF orientation, unlike the
     * library, which samples large pictures down and rotates them upright.
     */
    private Bitmap decode() throws IOException {
        if (source == null) {
            throw new IOException("no picture to crop");
        }
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * The crop area is fixed by the asked ratio, and the user cannot move or resize it as in the
     * library's crop view.
     */
    private void crop() {
        Intent intent = getIntent();
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false)) {
            int x = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int y = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            if ((long) width * y > (long) height * x) {
                width = Math.max(1, height * x / y);
            } else {
                height = Math.max(1, width * y / x);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(CropImage.EXTRA_FORMAT));
        File out = new File(getCacheDir(), "cropped" + System.currentTimeMillis()
                + (format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.WEBP ? ".webp" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            cropped.compress(format, 90, stream);
        } catch (IOException e) {
            finishWith(null, e);
            return;
        }
        finishWith(Uri.fromFile(out), null);
    }

    /**
     * The exception is not passed on, so the caller sees only the error result code, while the
     * library's result returns it through getError().
     */
    private void finishWith(Uri uri, Exception error) {
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(uri)));
        finish();
    }
}
