/*
 * Opens the Umeng share board for WeChat, WeChat Moments, QQ and Qzone for each kind of app
 * content, filling in a title, body text, target link and image, then calling open(). Most methods
 * first hand a ProgressDialog to the library through the static Config.dialog, and each such call
 * replaces the previous one. A single lazily created instance is shared, and its shareListener
 * field is the callback for almost every board, so replacing it through setUmShareListener changes
 * the callback for all later shares. Every method casts its Context to Activity, so a non-Activity
 * context throws ClassCastException.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.http.HttpUrl;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareHelper {


    /**
     * Default image link used by liveRoomShare, shareOrder, shareListner, shareApp and shareTest.
     */
    public static String img_log = "https://cache-img1.app.example/images/icon.png";
    private static ShareHelper instance = null;
    /**
     * Fixed image link used only by shareAudio.
     */
    private static String audioShareImageUrl = "http://cache-img1.app.example/images/shareZhibo_smart.png";
    /**
     * Platforms offered on every board built in this class, in display order.
     */
    public static final SHARE_MEDIA displaylist[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

    private ShareAction shareAction;

    /**
     * Default callback: shows a success toast; errors and cancellations are ignored. Replaced by
     * setUmShareListener.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showText("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Created on the first call; every later call returns the same object and therefore the same
     * shareListener.
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    /**
     * Shares arbitrary content: des becomes the body text, logoUrl the image, and urlTag is used
     * as the link exactly as passed.
     */
    public final void share(Context context, String des, String logoUrl, String title, String urlTag) {

        // The dialog is not shown here; it is only handed to the library through Config.dialog.
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage logo = new UMImage(context, logoUrl);

        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(des)
                .withTargetUrl(urlTag)
                .withMedia(logo)
                .open();

    }

    /**
     * The logoUrl argument becomes the body text while the image is always img_log; the link is
     * the radio page with roomId appended, e.g. roomId "42" ends in "?roomid=42".
     */
    public void liveRoomShare(Context context, String logoUrl, String roomId) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, img_log);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle("暖心树洞")
                .withText(logoUrl)
                .withTargetUrl("https://www.app.example/html/radio/index.html?roomid=" + roomId)
                .withMedia(image)
                .open();

    }

    /**
     * 设置分享监听接口
     */
    public void setUmShareListener(UMShareListener umShareListener) {
        // Applies to the shared instance, so every later share opened by any caller uses this
        // listener.
        this.shareListener = umShareListener;
    }

    /**
     * Values are appended to the link without encoding, e.g. roomId "7", uid "u1", fromAgent "0"
     * give ZHIBO_SHARE + "7&uid=u1&fromAgent=0".
     */
    public void shareZhibo(Context context, String text, String logoUrl, String roomId, String title, String uid, String fromAgent) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, logoUrl);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(HttpUrl.ZHIBO_SHARE + roomId+"&uid="+uid+"&fromAgent="+fromAgent)
                .withMedia(image)
                .open();
    }


    /**
     * The description argument becomes the board title and text becomes the body; the link is
     * TOPIC_SHARE followed by topicId.
     */
    public void shareTopic(Context context, String text, String logoUrl, String topicId, String description) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, logoUrl);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(description)
                .withText(text)
                .withTargetUrl(HttpUrl.TOPIC_SHARE + topicId)
                .withMedia(image)
                .open();

    }

    /**
     * The title is used for both the title and the body; "&download=on" is added after the article
     * id in the link.
     */
    public void shareArticle(Context context, String articalId, String title, String imgUrl) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, imgUrl);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(title)
                .withText(title)
                .withTargetUrl(HttpUrl.ARTICLE_SHARE + articalId + "&download=on")
                .withMedia(image)
                .open();
    }

    /**
     * Sets no progress dialog. setCallback is called twice, with the caller's listener last;
     * title, body and image are fixed.
     */
    public void shareOrder(Context context, String orderId, UMShareListener umShareListener) {
        UMImage image = new UMImage(context, img_log);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .setCallback(umShareListener)
                .withTitle("暖心树洞")
                .withText("自由高薪不坐班，就上暖心树洞来接单。")
                .withTargetUrl(HttpUrl.ORDER_SHARE + orderId + "&download=on")
                .withMedia(image)
                .open();
    }

    /**
     * Title comes from the caller; the body text and audioShareImageUrl image are fixed, and the
     * link is RECORD_SHARE plus audioId.
     */
    public void shareAudio(Context context, String audioId, String title) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, audioShareImageUrl);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(title)
                .withText("暖心树洞：放心说心事。")
                .withTargetUrl(HttpUrl.RECORD_SHARE + audioId)
                .withMedia(image)
                .open();
    }



    /**
     * The logoUrl argument becomes the title, the body is fixed, and the image is img_log; the
     * title argument is not read.
     */
    public void shareListner(Context context, String uid, String logoUrl, String title) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, img_log);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(logoUrl)
                .withText("暖心树洞")
                .withTargetUrl(HttpUrl.LISTENER_SHARE + uid)
                .withMedia(image)
                .open();
    }

    /**
     * Differs from shareListner in two ways: the image comes from ImageLoader.buildPicUrl(uid) and
     * the title argument becomes the body text.
     */
    public void shareListners(Context context, String uid, String logoUrl, String title) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, ImageLoader.buildPicUrl(uid));
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(logoUrl)
                .withText(title)
                .withTargetUrl(HttpUrl.LISTENER_SHARE + uid)
                .withMedia(image)
                .open();
    }

    /**
     * Uses the fixed body text and img_log image; the link is APP_SHARE followed by urlTag.
     */
    public void shareApp(Context context, String urlTag, String title, String logoUrl) {

        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, img_log);

        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle(title)
                .withText("暖心树洞")
                .withTargetUrl(HttpUrl.APP_SHARE + urlTag)
                .withMedia(image)
                .open();

    }

    /**
     * The image is built from the given Bitmap rather than a link, and the group name is the body
     * text; the link is GROUP_SHARE + "groupNo=" + groupNo + "&uid=" + uid + "&fromAgent=" +
     * fromAgent.
     */
    public void shareGroup(Context context, String name, String groupNo, String uid, String fromAgent, Bitmap userHeadBitmap) {
        ProgressDialog mDialog = new ProgressDialog(context);
        mDialog.setMessage("正在加载...");
        Config.dialog = mDialog;
        UMImage image = new UMImage(context, userHeadBitmap);
        new ShareAction((Activity) context)
                .setDisplayList(displaylist)
                .setCallback(shareListener)
                .withTitle("暖心树洞")
                .withText(name)
                .withTargetUrl(HttpUrl.GROUP_SHARE + "groupNo=" + groupNo+ "&uid=" + uid+ "&fromAgent=" + fromAgent)
                .withMedia(image)
                .open();
    }

    /**
     * Adds a custom "share_introduce" button to the board and takes over board clicks, so choosing
     * a platform no longer shares the board's own content. No progress dialog is set.
     */
    public void shareTest(final Activity activity,final String title ,final String content,final String imageUrl,final String userId, final String targetUrl){

        UMImage image = new UMImage(activity, img_log);
        new ShareAction(activity)
                .setDisplayList(displaylist)
                .withMedia(image)
                .addButton("share_introduce", "share_introduce", "icon_songguohaoyou", "icon_songguohaoyou")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // mKeyword matches the key given to addButton; the custom button opens
                        // CardSelectActivity with this method's arguments and the fixed value 1.
                        if (snsPlatform.mKeyword.equals("share_introduce")) {// 判断是否点击了你自定义的按钮
                            activity.startActivity(CardSelectActivity.newIntent(activity, title, content, imageUrl, userId, targetUrl,1));
                        } else {
                            // Shares straight to the chosen platform without reopening the board,
                            // using the current shareListener, fixed text, targetUrl and no image.
                            new ShareAction(activity).setPlatform(share_media).setCallback(shareListener)
                                    .withTitle("暖心树洞")
                                    .withText("暖心树洞")
                                    .withTargetUrl(targetUrl)
                                    .share();//分享链接
                        }
                    }
                })
                .open();

    }
}
