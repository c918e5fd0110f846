// A small replacement of Boxing's picker screen com.bilibili.boxing_impl.ui.BoxingActivity: it
// hands the choice to the system's image picker (ACTION_GET_CONTENT, several at once when more
// than one may be picked), copies each chosen picture into the cache folder (Boxing returns file
// paths) and returns at most the allowed number of them.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BoxingActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(Boxing.EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = getIntent().getIntExtra(Boxing.EXTRA_MAX_COUNT, 1);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        for (Uri uri : uris) {
            if (picked.size() >= max) {
                break;
            }
            File file = copy(uri);
            if (file != null) {
                // The id is the picked URI's text here; Boxing's own picker gives the picture's
                // media store id.
                picked.add(new BaseMedia(uri.toString(), file.getAbsolutePath(), file.length()));
            }
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        finish();
    }

    /** The picture as a file of this app, or null when it cannot be read. */
    private File copy(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(getCacheDir(), "boxing");
        dir.mkdirs();
        File file = new File(dir, "picked" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}
