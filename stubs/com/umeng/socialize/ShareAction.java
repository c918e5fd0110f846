// A small replacement of Umeng share's com.umeng.socialize.ShareAction. There are no platform SDKs
// here: open() shows the share board (a list dialog of the display list and the added buttons);
// sharing to a platform hands the title, text and link to Android's share sheet (ACTION_SEND) and
// reports onResult when it opens, onError when nothing can take it.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private final List<SnsPlatform> board = new ArrayList<>();
    private final List<SnsPlatform> buttons = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private String title;
    private String text;
    private String targetUrl;
    private UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        board.clear();
        for (SHARE_MEDIA media : platforms) {
            board.add(new SnsPlatform(media.toSnsPlatformName(), media.name().toLowerCase(), null, null, media));
        }
        return this;
    }

    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, icon, grayIcon, null));
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public void open() {
        final List<SnsPlatform> all = new ArrayList<>(board);
        all.addAll(buttons);
        String[] names = new String[all.size()];
        for (int i = 0; i < names.length; i++) {
            // Only the names are shown; the icon and gray icon given to addButton are ignored,
            // unlike Umeng's board, which draws them.
            names[i] = all.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform chosen = all.get(which);
                        if (boardListener != null) {
                            boardListener.onclick(chosen, chosen.mPlatform);
                        } else if (chosen.mPlatform != null) {
                            setPlatform(chosen.mPlatform).share();
                        }
                    }
                })
                .show();
    }

    public void share() {
        StringBuilder content = new StringBuilder();
        // A UMImage made from a bitmap gives a null URL and is left out, so only text is sent;
        // Umeng shares the image itself.
        for (String part : new String[]{title, text, targetUrl, media == null ? null : media.toUrl()}) {
            if (part != null && !part.isEmpty()) {
                content.append(content.length() == 0 ? "" : "\n").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, content.toString());
        try {
            activity.startActivity(Intent.createChooser(send, platform == null ? null : platform.toSnsPlatformName()));
        } catch (ActivityNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, e);
            }
            return;
        }
        // onResult comes once the chooser starts, before anything is shared, and onCancel is never
        // called, while Umeng reports a cancelled share through onCancel.
        if (callback != null) {
            callback.onResult(platform);
        }
    }
}
