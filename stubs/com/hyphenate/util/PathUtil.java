// A stand-in for the Hyphenate chat SDK's com.hyphenate.util.PathUtil: the logged-in user's folders
// for images and voice files, under the app's files folder.
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    private File dir(String name) {
        Context context = EMClient.getInstance().getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        String user = EMClient.getInstance().getCurrentUser();
        File dir = new File(base, "hyphenate/" + (user == null ? "anonymous" : user) + "/" + name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }
}
