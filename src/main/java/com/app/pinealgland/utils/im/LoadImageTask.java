/*
 * Shows the picture of a chat image message in a list item. decodeImage runs on a background
 * thread and tries the given path, then the message's thumbnail, then its local file, scaling the
 * result to PIC_SIZE. showImage then runs on the UI thread: it sets a rounded picture, adds a
 * click that opens the full-screen viewer and a long click that opens the message menu, and caches
 * the bitmap. When no image could be decoded, a failed message is retried if the network is up.
 * The fields set in decodeImage carry the arguments over to showImage, so each task instance
 * serves one message.
 */
package com.app.pinealgland.utils.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.utils.NetworkUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.UiUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tencent.mars.xlog.Log;

import java.io.File;

/**
 * 图片显示任务
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
    private ChatActivity chatActivity;
    private EMImageMessageBody imageBody;
    private EMMessage message;
    private String imagePath;
    private ImageView imageView;
    private String localUrl;
    /**
     * Computed once when the class loads, from the application context, so the application must
     * already exist by then; it is 70dp in pixels and bounds both the width and the height.
     */
    public static final int PIC_SIZE = UiUtils.dipToPx(AppApplication.getApp().getApplication(), 70);

    @Override
    protected Bitmap doInBackground(Object... args) {
        return decodeImage(args);
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        showImage(image);
    }

    protected Bitmap decodeImage(Object... args) {
        // Arguments must come in this order: image path, target view, message, chat screen; a
        // wrong type fails with ClassCastException.
        imagePath = (String) args[0];
        // sdcard路径
        imageView = (ImageView) args[1];
        message = (EMMessage) args[2];
        chatActivity = (ChatActivity) args[3];
        // The message must carry an image body, or this cast throws.
        imageBody = (EMImageMessageBody) message.getBody();
        localUrl = imageBody.getLocalUrl();

        if (new File(imagePath).exists()) {
            return ImageFileUtils.decodeScaleImage(imagePath, PIC_SIZE,PIC_SIZE);
        } else if (new File(imageBody.thumbnailLocalPath()).exists()) {
            return ImageFileUtils.decodeScaleImage(imageBody.thumbnailLocalPath(), PIC_SIZE,
                    PIC_SIZE);
        } else {
            if (localUrl != null && new File(localUrl).exists()) {
                return ImageFileUtils.decodeScaleImage(localUrl, PIC_SIZE, PIC_SIZE);
            } else {
                return null;
            }
        }
    }

    protected void showImage(final Bitmap image) {
        if (image != null) {
            PicUtils.loadRoundRectPic(image, 6, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(chatActivity, ChatBigImageActivity.class);
                    intent.putParcelableArrayListExtra("imageList", chatActivity.messageFragment.adapter.getImageList(message));
                    intent.putExtra("position", chatActivity.messageFragment.adapter.bigImagePosition);
                    chatActivity.startActivity(intent);

                    // 接收方且为单聊时发送已读回执
                    if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                        // A failed read receipt is only printed, so the viewer still opens.
                        try {
                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    chatActivity.messageFragment.showMsgOperateWindow(message);
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

            // The bitmap is cached under imagePath even when it was decoded from the thumbnail or
            // the local file.
            ImageCache.getInstance().put(imagePath, image);
        } else {
            if (message.status() == EMMessage.Status.FAIL) {
                if(NetworkUtils.isNetworkConnected()){
                    // The retry runs on its own thread, off the UI thread, and is skipped entirely
                    // when there is no connection.
                    new Thread(new Runnable() {
                        public void run() {
                            AppApplication.getApp().imHelper.retryFailedMessage(message);
                        }
                    }).start();
                }
            } else {
                Log.e("LoadImage","image_error");
            }
        }
    }
}
