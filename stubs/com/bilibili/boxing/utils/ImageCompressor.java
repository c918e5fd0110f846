// A small replacement of Boxing's com.bilibili.boxing.utils.ImageCompressor: a picture of up to
// 1 MB is returned as it is; a bigger one is scaled down to at most 3600 pixels a side and written
// as JPEG into the cache folder, with less quality until it fits in 1 MB.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {
    private static final long MAX_SIZE = 1024 * 1024L;
    private static final int MAX_SIDE = 3600;

    private final File outDir;

    public ImageCompressor(Context context) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        outDir = new File(cache, "boxing");
    }

    public File compress(File file) throws IOException {
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException("file not found : " + file);
        }
        if (file.length() <= MAX_SIZE) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("not a picture: " + file);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > MAX_SIZE && quality > 0);
        outDir.mkdirs();
        File out = new File(outDir, "compress_" + file.getName() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
