// A stand-in for Boxing's com.bilibili.boxing.BoxingMediaLoader: holds the app's picture loader.
package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

public class BoxingMediaLoader {
    private static final BoxingMediaLoader instance = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return instance;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        loader.displayThumbnail(img, absPath, width, height);
    }

    public void displayRaw(ImageView img, String absPath, IBoxingCallback callback) {
        loader.displayRaw(img, absPath, callback);
    }
}
