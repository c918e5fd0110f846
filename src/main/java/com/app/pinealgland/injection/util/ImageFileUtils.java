/*
 * Gives cache-file locations, whole-file text reads and writes, a timestamped log appended in the
 * app's files directory, a path lookup for uris, and renaming a file to a new suffix. writeFile
 * stores text that readFile later returns. readFile drops line breaks, so only single-line text
 * such as JSON comes back unchanged. writeLog and logError both go through appendLog. All the
 * suffix methods go through changeSuffix.
 */
package com.app.pinealgland.injection.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the app: cached JSON, upload files renamed to the suffix the server wants, the local
 * request log; image decoding comes from the chat's ImageFileUtils.
 */
public class ImageFileUtils extends com.app.pinealgland.utils.im.ImageFileUtils {

    /**
     * The log file name under getFilesDir(), shared by every call that goes through appendLog.
     */
    private static final String LOG_FILE = "request.log";

    /**
     * getCacheFile and getDiskCacheDir build the same path, the cache directory plus the given
     * name. Neither creates the file.
     */
    public static File getCacheFile(Context context, String key) {
        return new File(context.getCacheDir(), key);
    }

    public static File getDiskCacheDir(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    public static StringBuilder readFile(File file) throws IOException {
        StringBuilder text = new StringBuilder();
        // A missing file throws FileNotFoundException to the caller. FileReader decodes with the
        // platform default charset, which is UTF-8 on Android.
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            String line;
            // readLine strips line terminators and nothing puts them back, so "a\nb" comes back as
            // "ab".
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
        } finally {
            reader.close();
        }
        return text;
    }

    /**
     * Replaces the whole content of the file. An IO failure is only printed, so the caller cannot
     * tell that the write failed.
     */
    public static void writeFile(String text, File file) {
        try {
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(text);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a timed line to the request log in the app's files.
     */
    public static void appendLog(Context context, String line) {
        // The timestamp uses the device's default time zone. The pattern is numeric, so the locale
        // only fixes its text form.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try {
            // The true argument opens the file in append mode, so earlier lines stay. The file is
            // created on first use.
            FileWriter writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE), true);
            try {
                writer.write(time + " " + line + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * writeLog and logError are appendLog under other names, so an error line carries no marker.
     */
    public static void writeLog(Context context, String line) {
        appendLog(context, line);
    }

    public static void logError(Context context, String line) {
        appendLog(context, line);
    }

    /**
     * The path of a content or file uri's file.
     */
    public static String getFilePath(Context context, Uri uri) {
        // A file uri already holds the path. Any other uri is asked for the media DATA column
        // through the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        // A null cursor or an empty result falls back to the uri's own path, which for a content
        // uri may not name a real file.
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            // The cursor is closed on every way out of the try, after the value is read.
            cursor.close();
        }
    }

    /**
     * The file renamed to end in suffix (".png"): the server takes the type from the name.
     */
    public static File changeSuffix(File file, String suffix) {
        String name = file.getName();
        // Only the last dot counts: "a.b.jpg" with ".png" becomes "a.b.png". A name with no dot
        // gets the suffix appended, so "photo" becomes "photo.png".
        int dot = name.lastIndexOf('.');
        File renamed = new File(file.getParentFile(), (dot < 0 ? name : name.substring(0, dot)) + suffix);
        // If the name already ends in the suffix, nothing is renamed. If renameTo fails, the
        // unchanged file is returned, so callers must use the returned file.
        if (renamed.equals(file) || file.renameTo(renamed)) {
            return renamed;
        }
        return file;
    }

    /**
     * toPng, convertToPng, toFile, renameWithSuffix and createFilePart are all changeSuffix under
     * other names. None of them converts image content.
     */
    public static File toPng(File file, String suffix) {
        return changeSuffix(file, suffix);
    }

    public static File convertToPng(File file, String suffix) {
        return changeSuffix(file, suffix);
    }

    public static File toFile(File file, String suffix) {
        return changeSuffix(file, suffix);
    }

    public static File renameWithSuffix(File file, String suffix) {
        return changeSuffix(file, suffix);
    }

    public static File createFilePart(File file, String suffix) {
        return changeSuffix(file, suffix);
    }
}
