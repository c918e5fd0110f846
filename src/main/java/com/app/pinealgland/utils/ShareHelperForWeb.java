/*
 * Exposes a share method to JavaScript running in a WebView. WebView invokes such methods on a
 * background thread, so the call is posted to the host Activity's UI thread before the
 * four-platform share board is opened; mContext must therefore be an Activity.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareHelperForWeb {

    public Context mContext;

    public ShareHelperForWeb(Context context) {
        mContext = context;
    }

    final SHARE_MEDIA displayList[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    @JavascriptInterface
    public void share(final String title, final String logoUrl, final String des, final String urlTag) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
        UMImage logo = new UMImage(mContext, logoUrl);
        // Arguments are swapped: des becomes the board title and title the body text. No callback
        // is attached.
        new ShareAction((Activity) mContext).setDisplayList(displayList).setCallback(null).withTitle(des).withText(title).withTargetUrl(urlTag).withMedia(logo).open();
            }
        });
    }

}
