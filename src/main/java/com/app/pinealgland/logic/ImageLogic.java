/*
 * Gives subclasses three static ways to fill an ImageView through ImageLoader2: from a drawable
 * resource, from a cached uid or URL, or from a URL loaded without cache.
 */
package com.app.pinealgland.logic;

import android.widget.ImageView;

import com.app.pinealgland.utils.ImageLoader2;

public class ImageLogic {
    protected static void setImageRes(int resValue, ImageView view) {
        ImageLoader2.loadResourceImage(resValue, view);
    }

    protected static void loadPicUrl(String uidOrImageUrl, ImageView view) {
        ImageLoader2.loadImage(uidOrImageUrl,view);
    }

    protected static void loadImageUrl(String Url, ImageView view) {
        ImageLoader2.loadImageNoCache(Url,view);
    }

}
