// A stand-in for Boxing's com.bilibili.boxing.loader.IBoxingMediaLoader (0.x shape): how the picker
// shows pictures; the app gives one that loads them with Glide.
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, IBoxingCallback callback);
}
