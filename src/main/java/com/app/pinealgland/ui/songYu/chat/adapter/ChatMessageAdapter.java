/*
 * Renders a chat conversation's EMMessage list in a ListView, using one view-holder class per kind
 * of row: self and other variants of voice, image, gift, big emoji, card, text and share, plus
 * service-link, revocation, prompt and warning rows. getItemType inspects each message's
 * attributes and body type to pick one of 18 row types, and getViewHolder builds the matching
 * holder. Each holder's bindData then calls shared bind helpers for the timestamp, avatar, send
 * status, body and warnings. State that spans rows lives in adapter fields: which own row shows
 * the off-platform warning, which voice row should auto-play next, and the index of the tapped
 * image within the gallery list. The activity calls refresh, refreshSelectLast and downRefresh
 * after the data changes, and the first two also tell the ChatConversation listener to mark
 * messages read.
 */
package com.app.pinealgland.ui.songYu.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.data.entity.ChatImageBean;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.EmojiBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.model.Msg;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.ui.songYu.chat.ChatConversation;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.utils.EmojiManager;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.utils.NetworkUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.app.pinealgland.utils.im.ImageCache;
import com.app.pinealgland.utils.im.ImageFileUtils;
import com.app.pinealgland.utils.im.LoadImageTask;
import com.app.pinealgland.utils.im.SmileUtils;
import com.app.pinealgland.utils.im.VoicePlayListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ChatMessageAdapter extends BaseListAdapter<EMMessage> {

    //聊天相关的类别
    private final int selfVoiceType = 0;
    /**
     * Together with selfVoiceType above, these row type ids are returned by getItemType and
     * switched on in getViewHolder; they run from 0 to 17 without gaps, which is why
     * getItemTypeCount returns 18, so a new type needs both a new holder case and a higher count.
     */
    private final int otherVoiceType = 1;
    private final int selfImageType = 2;
    private final int otherImageType = 3;
    private final int selfGiftType = 4;
    private final int otherGiftType = 5;
    private final int serviceJumpType = 6;
    private final int revocationType = 7;
    private final int promptType = 8;
    private final int selfBigEmojiType = 9;
    private final int otherBigEmojiType = 10;
    private final int selfCardType = 11;
    private final int otherCardType = 12;
    private final int selfTextType = 13;
    private final int otherTextType = 14;
    private final int warnTextType = 15;
    private final int selfShareType = 16;
    private final int otherShareType = 17;

    /**
     * Comma-separated words read once in the constructor and matched against message text in
     * bindWarn; an empty first entry is treated as an empty list and skips the scan.
     */
    private String[] forbidWords;
    private final int MSG_CLEAR_FORBID = 43;
    private final int MSG_SHOW_FORBID = 44;


    /**
     * -1 means no own text row has claimed the off-platform warning yet; bindWarn's non-report
     * path stores the first flagged row's position here, and later binds show the warning only on
     * that row.
     */
    private int warnPosition = -1;
    /**
     * Set by the voice playback-complete callback to the next unheard received voice row;
     * bindVoice consumes it by resetting it to -1 and clicking that row.
     */
    private int autoPlayPosition = -1;
    /**
     * Written by getImageList as the tapped image's index within the image-only list, and read
     * right after that call when the big-image viewer is started.
     */
    public int bigImagePosition = 0;

    /**
     * Reused buffer returned by getImageList; every call clears and refills this same instance, so
     * a list obtained earlier changes on the next call.
     */
    private ArrayList<ChatImageBean> imageList = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler forbidHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR_FORBID:
                    ToastUtils.showTextWithContext(chatActivity, "");
                    break;
                case MSG_SHOW_FORBID:
                    ToastUtils.showTextWithContext(chatActivity, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    private ChatActivity chatActivity;
    private ListView listView;
    private ChatConversation chatListener;

    /**
     * The forbids cache file is read once here, so words written to it later are not seen until a
     * new adapter is created.
     */
    public ChatMessageAdapter(ChatActivity chatActivity, ListView listView, ChatConversation chatListener) {
        this.chatActivity = chatActivity;
        this.listView = listView;
        this.chatListener = chatListener;
        forbidWords = FileUtils.readText(chatActivity.getCacheDir().toString(), "forbids").split(",");
    }

    /**
     * 设置群发送名称
     */
    private void showGroupSenderName(TextView tvUsername, EMMessage message) {
        // For group chats the name comes from the app's remark map keyed by sender id, then from
        // the message's "name" attribute, and the view is hidden when both are empty; every other
        // chat type hides it. TextUtils.isEmpty also covers a null result from the map lookup.
        final EMMessage.ChatType chatType = message.getChatType();
        if (chatType == EMMessage.ChatType.GroupChat) {
            tvUsername.setVisibility(View.VISIBLE);
            String senderName = "";
            if (AppApplication.userRemarkMap != null)
                senderName = AppApplication.userRemarkMap.get(message.getFrom());
            if (!TextUtils.isEmpty(senderName)) {
                tvUsername.setText(senderName);
            } else {
                senderName = message.getStringAttribute("name", "");
                if ("".equals(senderName)) {
                    tvUsername.setVisibility(View.GONE);
                } else {
                    tvUsername.setText(senderName);
                }
            }
        } else {
            tvUsername.setVisibility(View.GONE);
        }
    }

    /**
     * 显示头像
     *
     * @param userId    用户id
     * @param imageView 被赋值的ImageView
     */
    private void loadAvatar(String userId, final ImageView imageView, final int position, final boolean jumpFlag) {
        // Any exception while building the head URL or starting the load falls back to the bundled
        // default avatar.
        try {
            String url = PicUtils.getHeadUrl(userId, 2);
            PicUtils.loadCirclePic(url, imageView, R.drawable.default_avatar);
        } catch (Exception e) {
            PicUtils.loadCirclePic(R.drawable.default_avatar, imageView);
        }

        // The listener is set on every bind, even when jumpFlag is false, so a recycled view never
        // keeps a previous row's jump behavior; with false the click does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sender's zone opens only when jumpFlag is true, the chat peer
                // (chatActivity.uid) is not a guest, system or service uid, and mainUid is empty.
                if (jumpFlag && !StringUtils2.isGuestUid(chatActivity.uid) &&
                        TextUtils.isEmpty(chatActivity.mainUid) &&
                        !StringUtils2.isSystemUid(chatActivity.uid) &&
                        !StringUtils2.isServiceUid(chatActivity.uid)) {
                    // The item is looked up by the captured position at tap time rather than by
                    // the message bound earlier, so it reflects the list as it stands when tapped.
                    EMMessage message = getItem(position);
                    Intent intent = new Intent(chatActivity, NewZoneActivity.class);
                    intent.putExtra("uid", message.getFrom());
                    chatActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * 绑定 消息发送的状态
     */
    private void bindSendStatus(final EMMessage message, TextView tvSend, ImageView ivResend, ProgressBar pbSending) {
        // All three status views are hidden first because holders are recycled; each branch below
        // then shows only the one it needs.
        tvSend.setVisibility(View.GONE);
        ivResend.setVisibility(View.GONE);
        pbSending.setVisibility(View.GONE);
        // An acked message is shown as sent whatever its status says.
        if (message.isAcked()) {
            tvSend.setVisibility(View.VISIBLE);
            tvSend.setText("");
        } else {
            switch (message.status()) {
                case SUCCESS:
                    tvSend.setVisibility(View.VISIBLE);
                    tvSend.setText("");
                    break;
                case INPROGRESS:
                    pbSending.setVisibility(View.VISIBLE);
                    break;
                case FAIL:
                // FAIL and CREATE both show the resend icon; tapping it opens a confirmation
                // dialog before anything is sent.
                case CREATE:
                    ivResend.setVisibility(View.VISIBLE);
                    ivResend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PromptDialog(chatActivity, new PromptDialog.PromptListener() {
                                @Override
                                public void onConfirm() {
                                    // The status is set back to CREATE before resending, and
                                    // refresh() below redraws the list at once; both callbacks go
                                    // through runOnUiThread so notifyDataSetChanged runs on the UI
                                    // thread whatever thread the callback arrives on.
                                    message.setStatus(EMMessage.Status.CREATE);
                                    AppApplication.getApp().imHelper.resendMessage(message, new ImHelper.SendCallback() {
                                        @Override
                                        public void onSuccess() {
                                            chatActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifyDataSetChanged();
                                                }
                                            });

                                        }

                                        @Override
                                        public void onError(String error) {
                                            chatActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showTextWithContext(chatActivity, "");
                                                    notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    });
                                    refresh();
                                }

                                @Override
                                public void onCancel() {
                                }
                            })
                                    .setTitleText("")
                                    .setContentText("确认重发该信息？")
                                    .setConfirmText("")
                                    .setCancelText("")
                                    .show();
                        }
                    });
                    break;
                default:
                    // Any other status is only logged, leaving all three status views hidden for
                    // this row.
                    Log.e("ChatMessageAdapter", "message status error , status = " + message.status());
                    break;
            }
        }
    }

    /**
     * 绑定 时间戳
     */
    private void bindTimestamp(TextView tvTimestamp, EMMessage message, int position) {
        // The first row always shows its time; a later row shows it only when
        // DateUtils.isCloseEnough says the gap to the previous message is too large, so a burst of
        // close messages shares one timestamp.
        if (position == 0) {
            tvTimestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            tvTimestamp.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = getItem(position - 1);
            if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
                tvTimestamp.setVisibility(View.GONE);
            } else {
                tvTimestamp.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
                tvTimestamp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定 图片消息
     */
    private void bindImage(String filePath, ImageView iv, final EMMessage message) {
        // Only a cache hit draws the bitmap with rounded corners (radius 6) and wires the click
        // and long-click listeners; on a miss LoadImageTask is handed the path, view, message and
        // activity, and none of the listeners here are set.
        Bitmap bitmap = ImageCache.getInstance().get(filePath);
        if (bitmap != null) {
            PicUtils.loadRoundRectPic(bitmap, 6, iv);
            iv.setClickable(true);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getImageList must run before bigImagePosition is read, because that call is
                    // what computes the index.
                    Intent intent = new Intent(chatActivity, ChatBigImageActivity.class);
                    intent.putParcelableArrayListExtra("imageList", getImageList(message));
                    intent.putExtra("position", bigImagePosition);
                    chatActivity.startActivity(intent);
                    // Opening a received single-chat image that is not yet acked sends a read ack
                    // for it; any failure is only printed.
                    if (isReceived(message) && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                        try {
                            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            //添加长按消息处理
            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-press hands the message to the fragment's operation window, the same as
                    // the other row kinds.
                    chatActivity.messageFragment.showMsgOperateWindow(message);
                    return true;
                }
            });
        } else {
            new LoadImageTask().execute(filePath, iv, message, chatActivity);
        }
    }

    /**
     * Walks the whole adapter data in order, building a ChatImageBean for every IMAGE message
     * while counting the images before the given one, compared by reference. Example: images A, B,
     * C with message B: A bumps bigImagePosition to 1, B clears hasFind, C is not counted, so the
     * viewer opens at index 1. If the message is not in the data, hasFind never clears and the
     * index equals the number of images.
     */
    public ArrayList<ChatImageBean> getImageList(EMMessage message) {
        imageList.clear();
        bigImagePosition = 0;
        boolean hasFind = true;
        List<EMMessage> chatMessages = getData();
        for (EMMessage msg : chatMessages) {
            if (msg.getType() == EMMessage.Type.IMAGE) {
                if (hasFind && msg != message) {
                    bigImagePosition++;
                } else {
                    hasFind = false;
                }
                ChatImageBean entity = new ChatImageBean();
                EMImageMessageBody imageMessageBody = (EMImageMessageBody) msg.getBody();
                // An existing local file is passed as a file URI; otherwise the remote URL, its
                // secret and the expected local path are set on the bean instead.
                File file = new File(imageMessageBody.getLocalUrl());
                if (file.exists()) {
                    Uri contentUri = Uri.fromFile(file);
                    entity.setUri(contentUri.toString());
                } else {
                    entity.setSecret(imageMessageBody.getSecret());
                    entity.setRemotePath(imageMessageBody.getRemoteUrl());
                    entity.setLocalUrl(imageMessageBody.getLocalUrl());
                }
                imageList.add(entity);
            }
        }
        return imageList;
    }

    /**
     * 绑定 语音消息
     */
    private void bindVoice(TextView tvVoice, ImageView ivUnread, final EMMessage message) {
        // The duration in seconds becomes m:ss by subtracting 60 per minute; for example 125 s
        // ends with min 2 and len 5, padded to "2:05", and 42 s gives "0:42".
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        int len = voiceBody.getLength();
        int min = 0;
        while (len >= 60) {
            len -= 60;
            min++;
        }
        String sec = String.valueOf(len);
        if (sec.length() < 2) {
            sec = "0" + sec;
        }
        tvVoice.setText(String.valueOf(min) + ":" + sec);
        // Own voice rows pass null here, so the unread dot is only managed for received voices.
        if (ivUnread != null) {
            if (message.isListened()) {
                ivUnread.setVisibility(View.INVISIBLE);
            } else {
                ivUnread.setVisibility(View.VISIBLE);
            }
        }
        // VoicePlayListener handles taps; its completion callback searches forward from this
        // message for the next received voice that has not been listened to.
        tvVoice.setOnClickListener(new VoicePlayListener(message, tvVoice, ivUnread, this, new VoicePlayListener.VoicePlayCallback() {
            @Override
            public void onPlaybackCompleted() {
                int position = getItemPosition(message);
                // Nothing is chained when the message is no longer in the list or is already the
                // last row.
                if (position < 0 || position >= getCount() - 1) {
                    return;
                }
                for (int i = position + 1; i < getCount(); i++) {
                    EMMessage messageNew = getItem(i);
                    if (messageNew.getType() == EMMessage.Type.VOICE && !messageNew.isListened() && isReceived(messageNew)) {
                        // Only the first match is taken: storing its index, scrolling to it and
                        // refreshing makes that row rebind, and the check after this listener then
                        // starts it.
                        autoPlayPosition = i;
                        listView.smoothScrollToPosition(autoPlayPosition);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }));
        // The marker is reset before performClick so later rebinds of the same row do not start
        // playback again; the click goes to the VoicePlayListener set just above.
        if (getItemPosition(message) == autoPlayPosition) {
            autoPlayPosition = -1;
            tvVoice.performClick();
        }
        //添加语音长按监听
        tvVoice.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatActivity.messageFragment.showMsgOperateWindow(message);
                return true;
            }
        });
    }

    /**
     * 绑定表情
     */
    private void bindEmoji(ImageView ivEmoji, final EMMessage message) {
        // A second attribute is read when the first is empty. The stored value is a 1-based index
        // into EmojiManager's list, so "3" selects element 2.
        String emojiIndex = message.getStringAttribute("", "");
        if (TextUtils.isEmpty(emojiIndex)) {
            emojiIndex = message.getStringAttribute("", "");
        }
        ivEmoji.setImageResource(((EmojiBean) EmojiManager.getEmojis().get(Integer.parseInt(emojiIndex) - 1)).getResId());
        //添加长按监听
        ivEmoji.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatActivity.messageFragment.showMsgOperateWindow(message);
                return true;
            }
        });
    }

    /**
     * 绑定名片消息
     */
    private void bindCard(LinearLayout llCard, TextView tvCardName, TextView tvCardUid, ImageView ivCardHead, final EMMessage message) {
        // cardUid and cardName default to empty when absent; an exception anywhere in this block
        // is printed and leaves the remaining card views and listeners as they were.
        try {
            final String cardUid = message.getStringAttribute("cardUid", "");
            final String cardName = message.getStringAttribute("cardName", "");
            tvCardName.setText(cardName);
            tvCardUid.setText(cardUid);
            PicUtils.loadCirclePic(PicUtils.getHeadUrl(cardUid, 2), ivCardHead);

            //点击跳转到对应界面
            llCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card carrying the current user's uid opens their zone; any other uid opens
                    // a chat with that user, passing "1013" as the source code to
                    // ActivityIntentHelper.
                    if (cardUid.equals(UserSession.getInstance().getUid())) {
                        ActivityIntentHelper.toZoneActivity(chatActivity, cardUid);
                    } else {
                        ActivityIntentHelper.toChatActivityFrom(chatActivity, cardUid, cardName, "1013");
                    }
                }
            });
            //添加长按监听
            llCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    chatActivity.messageFragment.showMsgOperateWindow(message);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定分享消息
     */
    private void bindShare(LinearLayout llShare, ImageView ivShare, TextView tvTitle, TextView tvTopic, TextView tvShare, final EMMessage message) {
        // shareContent must hold all four keys: getString throws for a missing one, and the catch
        // then leaves the remaining views and the click listener as a previous bind set them.
        try {
            JSONObject jsonObject = message.getJSONObjectAttribute("shareContent");
            String PARAM_TOPIC = jsonObject.getString("PARAM_TOPIC");
            final String PARAM_CONTENT = jsonObject.getString("PARAM_CONTENT");
            String PARAM_ICON = jsonObject.getString("PARAM_ICON");
            final String PARAM_URL = jsonObject.getString("PARAM_URL");
            ImageLoader2.loadImage(PARAM_ICON, ivShare);
            tvTopic.setText(PARAM_TOPIC);
            // The topic is written to tvTopic but that view is hidden; it is shown through tvTitle
            // below instead.
            tvTopic.setVisibility(View.GONE);
            tvShare.setText(PARAM_CONTENT);
            //添加点击监听
            llShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the card opens PARAM_URL in SimpleWebActivity.
                    chatActivity.startActivity(SimpleWebActivity.newIntent(chatActivity, "", PARAM_URL));
                }
            });
            tvTitle.setText(PARAM_TOPIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定文本消息
     */
    private void bindText(TextView tvText, final EMMessage message) {
        // The cast assumes a text body; getItemType routes only TXT messages without emoji or card
        // markers to the text holders.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        tvText.setText(SmileUtils.getSmiledText(chatActivity, txtBody.getMessage(), 0f), TextView.BufferType.SPANNABLE);
        //设置长按事件监听
        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                chatActivity.messageFragment.showMsgOperateWindow(message);
                return true;
            }
        });
    }

    /**
     * 绑定敏感词警告 和 举报警告
     */
    private void bindWarn(final LinearLayout warnLayout, final TextView warnText, final EMMessage message, final int position, boolean unpositioned, boolean reportFlag) {
        // hasForbid is a one-element array. It is only computed when the chat peer is not "80000":
        // the text is checked against each forbidden word, stopping at the first hit, so it ends
        // true only if some word occurs in the text.
        final boolean[] hasForbid = {false};
        if (!"80000".equals(chatActivity.uid)) {
            String s = AppApplication.getApp().imHelper.getMessageText(message);
            // An empty first entry means the forbids list is empty, so the scan is skipped.
            if (!TextUtils.isEmpty(forbidWords[0])) {
                for (String forbidWord : forbidWords) {
                    hasForbid[0] = s.contains(forbidWord);
                    if (hasForbid[0]) {
                        break;
                    }
                }
            }
            // Empty text marked with local_msg_prompt "1", the same attribute getItemType maps to
            // warnTextType, is flagged too.
            if ("".equals(s)) {
                if ("1".equals(message.getStringAttribute("local_msg_prompt", ""))) {
                    hasForbid[0] = true;
                }
            }
        }
        String str = "";
        // The warning wording depends on whether the current user's type is a platform type.
        if (StringUtils2.isPlatformType(UserSession.getInstance().getType())) {
            str = "若发现倾听者与倾诉者在平台外进行交易，平台将对倾听者进行封号等处理。";
        } else {
            str = "为保证您的倾诉体验，请务必在平台内下单并倾诉。";
        }
        // Report rows (received text and warning rows) show the warning on every flagged row and
        // append a report link.
        if (reportFlag) {
            warnLayout.setVisibility(hasForbid[0] ? View.VISIBLE : View.GONE);
            if (warnLayout.getVisibility() == View.VISIBLE) {
                String hasForbidStr = str + "若有可疑情况，点此立即举报";
                // The last four characters of hasForbidStr, the tail of the appended phrase, carry
                // a ClickableSpan that opens ComplainActivity with the sender's uid, plus a color
                // span; LinkMovementMethod is what lets that span receive taps.
                SpannableString sp = new SpannableString(hasForbidStr);
                sp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        chatActivity.startActivity(new Intent(chatActivity, ComplainActivity.class)
                                .putExtra("uid", message.getFrom())
                        );
                    }

                }, hasForbidStr.length() - 4, hasForbidStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                sp.setSpan(new ForegroundColorSpan(ColorUtils.getColor("")), hasForbidStr.length() - 4, hasForbidStr.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                warnText.setText(sp);
                warnText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            // Non-report rows (own text) keep a single warning: while warnPosition is -1 the first
            // flagged row bound claims it, and after that only that row shows it. Example: rows 5
            // and 9 both flagged, with row 5 bound first, give warnPosition 5, so row 9 stays
            // hidden.
            warnText.setText(str);
            if (unpositioned) {
                if (hasForbid[0]) {
                    warnLayout.setVisibility(View.VISIBLE);
                    warnPosition = position;
                } else {
                    warnLayout.setVisibility(View.GONE);
                }
            } else {
                warnLayout.setVisibility(position == warnPosition ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * 刷新规则
     */
    public void refresh() {
        // If the last visible row is within the final three rows, the list jumps to the bottom;
        // otherwise it only redraws, so the current scroll position is kept. Example: with 20 rows
        // the threshold is 16, so last visible 17 jumps and 15 stays. Both paths mark the
        // conversation read.
        if (listView.getLastVisiblePosition() > getCount() - 4) {
            refreshSelectLast();
        } else {
            notifyDataSetChanged();
            chatListener.markAllRead();
        }
    }

    /**
     * 跳转到最底部
     */
    public void refreshSelectLast() {
        // The selection is posted so it runs after the list has handled the data change; a very
        // large index is passed instead of getCount() - 1.
        notifyDataSetChanged();
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(999999999);
            }
        });
        chatListener.markAllRead();
    }

    /**
     * 下拉刷新
     */
    public void downRefresh(List<EMMessage> messages) {
        // Older messages are inserted at index 0, and selecting afterSize - beforeSize keeps the
        // message that was first on top. Example: 20 rows plus 10 loaded gives selection 10, the
        // old first row. When nothing was added and chatActivity.isLoadFinish is set, the fragment
        // is told through downRefreshFalse.
        int beforeSize = getCount();
        addItem(messages, 0);
        notifyDataSetChanged();
        int afterSize = getCount();
        listView.setSelection(afterSize - beforeSize);
        if (chatActivity.isLoadFinish && afterSize == beforeSize) {
            chatActivity.messageFragment.downRefreshFalse();
        }
    }

    /**
     * 判断是否是接受类型的消息
     */
    private boolean isReceived(EMMessage message) {
        return message.direct() == EMMessage.Direct.RECEIVE;
    }

    /**
     * 绑定 文本条数提示
     */
    private void bindTextNumberPrompt(EMMessage message, TextView tvPrompt) {
        // Only for single chats: each bind of an unacked message sends an ack through imHelper,
        // and group rows leave tvPrompt untouched.
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            boolean isAcked = message.isAcked();
            if (!isAcked) {
                AppApplication.getApp().imHelper.ackMessage(message.getFrom(), message.getMsgId());
                Log.e("chatMessageAdapter", "msgId = " + message.getMsgId());
            }
            String textNumber = message.getStringAttribute("text_number", "");
            // A missing text_number hides the prompt; "0" shows a fixed text, and any other value
            // is put into the remaining-sentences message.
            if (TextUtils.isEmpty(textNumber)) {
                tvPrompt.setVisibility(View.GONE);
            } else {
                if ("0".equals(textNumber)) {
                    tvPrompt.setText("");
                } else {
                    tvPrompt.setText(String.format("距结束还剩%s句", textNumber));
                }
                tvPrompt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理特殊消息，返回true表示特殊消息已处理完毕
     */
    private boolean handleSpecialMessage(final EMMessage message) {
        // Voice or video call invites and a revocation notice that carries a msgId are removed
        // from the conversation through chatListener; the true result tells the text holders to
        // hide the row instead of binding it.
        String msg = AppApplication.getApp().imHelper.getMessageText(message);
        boolean isSpecialMsg = true;
        if (msg.equals(Msg.SPECIAL_WORD_INVITE_CALL) ||
                msg.equals(Msg.SPECIAL_VIDEO_INVITE_CALL) ||
                (msg.equals("撤回了一条消息") &&
                        !TextUtils.isEmpty(message.getStringAttribute("msgId", "")))
                ) {
            chatListener.removeMessage(message);
        } else {
            isSpecialMsg = false;
        }
        return isSpecialMsg;
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Returns null for a viewType outside 0 to 17.
        BaseViewHolder holder = null;
        switch (viewType) {
            case selfVoiceType:
                holder = new SelfVoiceHolder(parent);
                break;
            case otherVoiceType:
                holder = new OtherVoiceHolder(parent);
                break;
            case selfImageType:
                holder = new SelfImageHolder(parent);
                break;
            case otherImageType:
                holder = new OtherImageHolder(parent);
                break;
            case selfGiftType:
                holder = new SelfGiftHolder(parent);
                break;
            case otherGiftType:
                holder = new OtherGiftHolder(parent);
                break;
            case serviceJumpType:
                holder = new ServiceJumpHolder(parent);
                break;
            case revocationType:
                holder = new RevocationHolder(parent);
                break;
            case promptType:
                holder = new PromptHolder(parent);
                break;
            case selfBigEmojiType:
                holder = new SelfBigEmojiHolder(parent);
                break;
            case otherBigEmojiType:
                holder = new OtherBigEmojiHolder(parent);
                break;
            case selfCardType:
                holder = new SelfCardHolder(parent);
                break;
            case otherCardType:
                holder = new OtherCardHolder(parent);
                break;
            case selfTextType:
                holder = new SelfTextHolder(parent);
                break;
            case otherTextType:
                holder = new OtherTextHolder(parent);
                break;
            case warnTextType:
                holder = new WarnTextHolder(parent);
                break;
            case selfShareType:
                holder = new SelfShareHolder(parent);
                break;
            case otherShareType:
                holder = new OtherShareHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    public int getItemType(int position) {
        // Precedence is: a shareContent with PARAM_TOPIC, then a gift (both info fields non-empty;
        // self when buy_uid is the current user), then the isService, isRevocation, prompt and
        // local_msg_prompt flags, and only then the body type.
        EMMessage message = getItem(position);
        int type = -1;
        String buy_uid = "";
        String gift_type = "";
        try {
            // A missing info attribute throws, and the catch leaves both strings empty so the gift
            // branch is skipped.
            gift_type = message.getJSONObjectAttribute("info").optString("");
            buy_uid = message.getJSONObjectAttribute("info").optString("buy_uid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A missing shareContent also throws, and it is ignored here.
            JSONObject shareJson = message.getJSONObjectAttribute("shareContent");
            if (shareJson != null && shareJson.has("PARAM_TOPIC")) {
                return isReceived(message) ? otherShareType : selfShareType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(gift_type) && !TextUtils.isEmpty(buy_uid)) {
            type = buy_uid.equals(UserSession.getInstance().getUid()) ? selfGiftType : otherGiftType;
        } else if ("1".equals(message.getStringAttribute("isService", ""))) {
            type = serviceJumpType;
        } else if ("1".equals(message.getStringAttribute("isRevocation", ""))) {
            type = revocationType;
        } else if ("1".equals(message.getStringAttribute("isTextOrderPayMsg", "")) || "1".equals(message.getStringAttribute("isLocalMsg", ""))) {
            type = promptType;
        } else if ("1".equals(message.getStringAttribute("local_msg_prompt", ""))) {
            type = warnTextType;
        } else {
            switch (message.getType()) {
                case TXT:
                    String emojiIndex = message.getStringAttribute("", "");
                    String fallbackEmojiIndex = message.getStringAttribute("", "");
                    int msgType = message.getIntAttribute("msgType", 0);
                    // A TXT message becomes a big emoji when either emoji attribute is set, a card
                    // when msgType is 30000, and plain text otherwise; the receive direction picks
                    // the other-user variant.
                    if (!TextUtils.isEmpty(emojiIndex) || !TextUtils.isEmpty(fallbackEmojiIndex)) {
                        type = isReceived(message) ? otherBigEmojiType : selfBigEmojiType;
                    } else {
                        if (msgType == 30000) {
                            type = isReceived(message) ? otherCardType : selfCardType;
                        } else {
                            type = isReceived(message) ? otherTextType : selfTextType;
                        }
                    }
                    break;
                case VOICE:
                    type = isReceived(message) ? otherVoiceType : selfVoiceType;
                    break;
                case IMAGE:
                    type = isReceived(message) ? otherImageType : selfImageType;
                    break;
                // Every other body type is shown as a prompt row.
                default:
                    type = promptType;
                    break;
            }
        }
        return type;

    }

    @Override
    public int getItemTypeCount() {
        // Must equal the number of type ids above, 0 through 17.
        return 18;
    }


    /**
     * 自己发送的语音
     */
    private class SelfVoiceHolder extends BaseViewHolder {

        /**
         * Field initializers run after super(vg) returns, so every findView here is called only
         * once BaseViewHolder's constructor has finished.
         */
        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView voiceView = (TextView) findView(R.id.tv_voice);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView sendStatusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar sendingProgress = (ProgressBar) findView(R.id.pb_sending);

        SelfVoiceHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_voice;
        }

        @Override
        public void bindData(final int position) {
            final EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // Own rows load the current user's avatar with jumpFlag false.
            loadAvatar(UserSession.getInstance().getUid(), avatarView, position, false);

            bindSendStatus(message, sendStatusView, resendView, sendingProgress);

            // null unread view: own voices have no unread dot.
            bindVoice(voiceView, null, message);

        }
    }

    /**
     * 其他人发送的语音
     */
    private class OtherVoiceHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView voiceView = (TextView) findView(R.id.tv_voice);
        private final ImageView unreadView = (ImageView) findView(R.id.iv_unread);
        private final TextView textNumberPromptView = (TextView) findView(R.id.tv_text_number_prompt);

        OtherVoiceHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_voice;
        }

        @Override
        public void bindData(final int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // The sender's avatar is clickable, subject to the peer checks in loadAvatar.
            loadAvatar(message.getFrom(), avatarView, position, true);

            showGroupSenderName(nameView, message);

            bindVoice(voiceView, unreadView, message);

            // Binding this row also acks it when unacked in a single chat.
            bindTextNumberPrompt(message, textNumberPromptView);
        }
    }

    /**
     * 自己发送的图片
     */
    private class SelfImageHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final ImageView imageView = (ImageView) findView(R.id.iv_image);
        private final TextView sendStatusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar sendingProgress = (ProgressBar) findView(R.id.pb_sending);

        SelfImageHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_image;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(UserSession.getInstance().getUid(), avatarView, position, false);

            bindSendStatus(message, sendStatusView, resendView, sendingProgress);

            EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
            // The local image path is derived from the body's local URL through ImageFileUtils.
            String path = ImageFileUtils.getLocalImagePath(imgBody.getLocalUrl());
            bindImage(path, imageView, message);
        }
    }

    /**
     * 其他人发送的图片
     */
    private class OtherImageHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final ImageView imageView = (ImageView) findView(R.id.iv_image);
        private final ProgressBar loadingProgress = (ProgressBar) findView(R.id.pb_loading);
        private final TextView textNumberPromptView = (TextView) findView(R.id.tv_text_number_prompt);

        OtherImageHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_image;
        }

        @Override
        public void bindData(int position) {
            final EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(message.getFrom(), avatarView, position, true);

            showGroupSenderName(nameView, message);

            final EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
            // DOWNLOADING and PENDING both show the placeholder and spinner; only PENDING starts a
            // thumbnail download, on a new thread and only when the network is connected, so
            // without network the spinner stays until the row is bound again.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING) {
                imageView.setImageResource(R.drawable.default_image);
                loadingProgress.setVisibility(View.VISIBLE);
            } else if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {
                imageView.setImageResource(R.drawable.default_image);
                loadingProgress.setVisibility(View.VISIBLE);
                //对未下载的图片，进行下载
                if (NetworkUtils.isNetworkConnected()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //下载缩略图
                            AppApplication.getApp().imHelper.downloadThumbnail(message);
                        }
                    }).start();
                }
            } else {
                // Any other status hides the spinner and binds the thumbnail file, or the full
                // local image path when the thumbnail file does not exist.
                loadingProgress.setVisibility(View.INVISIBLE);
                imageView.setImageResource(R.drawable.default_image);
                String filePath = imgBody.thumbnailLocalPath();
                File file = new File(filePath);
                if (!file.exists()) {
                    filePath = ImageFileUtils.getLocalImagePath(imgBody.getLocalUrl());
                }
                bindImage(filePath, imageView, message);
            }

            bindTextNumberPrompt(message, textNumberPromptView);
        }

    }


    /**
     * 自己发放的礼物。
     */
    private class SelfGiftHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final ImageView giftImageView = (ImageView) findView(R.id.iv_gift);
        private final TextView giftTextView = (TextView) findView(R.id.tv_gift);

        SelfGiftHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_gift;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // The caption is the message text as returned by imHelper.
            giftTextView.setText(AppApplication.getApp().imHelper.getMessageText(message));

            try {
                // The avatar uses the buyer uid from info rather than the sender; if info is
                // missing only the gift image falls back to the default, and the avatar is left as
                // the recycled view had it.
                loadAvatar(message.getJSONObjectAttribute("info").optString("buy_uid"), avatarView, position, false);
                PicUtils.loadPic(message.getJSONObjectAttribute("info").optString(""), giftImageView);
            } catch (HyphenateException e) {
                PicUtils.loadPic(R.drawable.default_image, giftImageView);
            }

        }
    }

    private class OtherGiftHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final ImageView giftImageView = (ImageView) findView(R.id.iv_gift);
        private final TextView giftTextView = (TextView) findView(R.id.tv_gift);

        OtherGiftHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_gift;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            giftTextView.setText(AppApplication.getApp().imHelper.getMessageText(message));

            try {
                // Same binding as SelfGiftHolder; only the layout differs, and getItemType chooses
                // between them by comparing buy_uid with the current user.
                loadAvatar(message.getJSONObjectAttribute("info").optString("buy_uid"), avatarView, position, false);
                PicUtils.loadPic(message.getJSONObjectAttribute("info").optString(""), giftImageView);
            } catch (HyphenateException e) {
                PicUtils.loadPic(R.drawable.default_image, giftImageView);
            }

        }
    }


    /**
     * 服务跳转类型
     */
    private class ServiceJumpHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final LinearLayout serviceLayout = (LinearLayout) findView(R.id.ll_service_jump);
        /**
         * One LayoutParams with a 6 dp top margin, set in the constructor, is shared by every
         * title view except the first.
         */
        private final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        ServiceJumpHolder(ViewGroup vg) {
            super(vg);
            itemLayoutParams.setMargins(0, UiUtils.dipToPx(6), 0, 0);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_service_jump;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(message.getFrom(), avatarView, position, true);

            // The three attributes are split into parallel arrays indexed together by i, so params
            // and types need at least as many entries as titles.
            String type = message.getStringAttribute("service_type", "");
            String param = message.getStringAttribute("service_params", "");
            String title = message.getStringAttribute("service_title", "");

            String[] params = param.split("");
            String[] types = type.split("");
            String[] titles = title.split("");
            // removeAllViews clears the links added by a previous bind of this recycled holder.
            serviceLayout.removeAllViews();
            TextView textView;
            for (int i = 0; i < titles.length; i++) {
                textView = new TextView(chatActivity);
                textView.setText(titles[i]);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(ColorUtils.getColor(""));
                final String p = params[i];
                final String t = types[i];
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "1" opens p as a URL in HuodongWebActivity, "2" opens a chat with
                        // uid p passing "1008" as the source code, and any other type does nothing
                        // on tap.
                        switch (t) {
                            case "1":
                                chatActivity.startActivity(new Intent(chatActivity, HuodongWebActivity.class)
                                        .putExtra("url", p));
                                break;
                            case "2":
                                ActivityIntentHelper.toChatActivityFrom(chatActivity, p, "", "1008");
                                break;
                        }
                    }
                });
                if (i != 0) {
                    textView.setLayoutParams(itemLayoutParams);
                }
                serviceLayout.addView(textView);
            }
        }
    }

    /**
     * 撤回类型
     */
    private class RevocationHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView revocationView = (TextView) findView(R.id.tv_revocation);

        RevocationHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_revocation;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // The sender name is used only for received revocations; own ones pass an empty name.
            String name = isReceived(message) ? message.getStringAttribute("name", "") : "";
            revocationView.setText(String.format("", name, "撤回了一条消息"));
        }
    }

    /**
     * 提示消息类型
     */
    private class PromptHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final TextView promptView = (TextView) findView(R.id.tv_prompt);

        PromptHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_prompt_msg;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // The prompt text is whatever imHelper extracts from the message.
            promptView.setText(AppApplication.getApp().imHelper.getMessageText(message));
        }
    }

    /**
     * 自己发送的大表情
     */
    private class SelfBigEmojiHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final ImageView emojiView = (ImageView) findView(R.id.iv_image);
        private final TextView sendStatusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar sendingProgress = (ProgressBar) findView(R.id.pb_sending);

        SelfBigEmojiHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_big_emoji;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // Own emoji rows show the current user's avatar without a jump, and the send status
            // like the other own rows.
            loadAvatar(UserSession.getInstance().getUid(), avatarView, position, false);

            bindSendStatus(message, sendStatusView, resendView, sendingProgress);

            bindEmoji(emojiView, message);
        }
    }

    /**
     * 别人发送的大表情
     */
    private class OtherBigEmojiHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final ImageView emojiView = (ImageView) findView(R.id.iv_image);
        private final TextView textNumberPromptView = (TextView) findView(R.id.tv_text_number_prompt);

        OtherBigEmojiHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_big_emoji;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(message.getFrom(), avatarView, position, true);

            showGroupSenderName(nameView, message);

            // The emoji index comes from the message attributes read in bindEmoji.
            bindEmoji(emojiView, message);

            bindTextNumberPrompt(message, textNumberPromptView);
        }
    }

    /**
     * 自己发送的名片
     */
    private class SelfCardHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView sendStatusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar sendingProgress = (ProgressBar) findView(R.id.pb_sending);
        private final ImageView cardHeadView = (ImageView) findView(R.id.iv_card_head);
        private final TextView cardNameView = (TextView) findView(R.id.tv_card_name);
        private final TextView cardUidView = (TextView) findView(R.id.tv_card_uid);
        private final LinearLayout cardLayout = (LinearLayout) findView(R.id.ll_card);

        SelfCardHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_card;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(UserSession.getInstance().getUid(), avatarView, position, false);

            // The card is bound before the send status; the two helpers touch separate views, so
            // the order does not matter.
            bindCard(cardLayout, cardNameView, cardUidView, cardHeadView, message);

            bindSendStatus(message, sendStatusView, resendView, sendingProgress);
        }
    }

    /**
     * 别人发送的名片
     */
    private class OtherCardHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView textNumberPromptView = (TextView) findView(R.id.tv_text_number_prompt);
        private final ImageView cardHeadView = (ImageView) findView(R.id.iv_card_head);
        private final TextView cardNameView = (TextView) findView(R.id.tv_card_name);
        private final TextView cardUidView = (TextView) findView(R.id.tv_card_uid);
        private final LinearLayout cardLayout = (LinearLayout) findView(R.id.ll_card);


        OtherCardHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_card;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(message.getFrom(), avatarView, position, true);

            showGroupSenderName(nameView, message);

            // A received card also triggers the text-count prompt and its ack.
            bindCard(cardLayout, cardNameView, cardUidView, cardHeadView, message);

            bindTextNumberPrompt(message, textNumberPromptView);
        }
    }


    /**
     * 自己发送的文本消息
     */
    private class SelfTextHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView sendStatusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar sendingProgress = (ProgressBar) findView(R.id.pb_sending);
        private final TextView textView = (TextView) findView(R.id.tv_text);
        private final LinearLayout warnLayout = (LinearLayout) findView(R.id.ll_warn);
        private final TextView warnView = (TextView) findView(R.id.tv_warn);
        private final LinearLayout itemLayout = (LinearLayout) findView(R.id.ll_item);

        SelfTextHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_text;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            // handleSpecialMessage may remove the message through chatListener during this bind;
            // in that case only ll_item is hidden and nothing else is bound.
            if (!handleSpecialMessage(message)) {

                itemLayout.setVisibility(View.VISIBLE);

                bindTimestamp(timeView, message, position);

                loadAvatar(UserSession.getInstance().getUid(), avatarView, position, false);

                bindSendStatus(message, sendStatusView, resendView, sendingProgress);

                bindText(textView, message);

                // Own text uses the non-report path, so at most one own row shows the warning.
                bindWarn(warnLayout, warnView, message, position, warnPosition == -1, false);

            } else {
                itemLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 别人发送的文本消息
     */
    private class OtherTextHolder extends BaseViewHolder {

        private final TextView timeView = (TextView) findView(R.id.tv_time);
        private final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        private final TextView nameView = (TextView) findView(R.id.tv_name);
        private final TextView textNumberPromptView = (TextView) findView(R.id.tv_text_number_prompt);
        private final TextView textView = (TextView) findView(R.id.tv_text);
        private final LinearLayout warnLayout = (LinearLayout) findView(R.id.ll_warn);
        private final TextView warnView = (TextView) findView(R.id.tv_warn);
        private final LinearLayout itemLayout = (LinearLayout) findView(R.id.ll_item);

        OtherTextHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_text;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            if (!handleSpecialMessage(message)) {

                itemLayout.setVisibility(View.VISIBLE);

                bindTimestamp(timeView, message, position);

                loadAvatar(message.getFrom(), avatarView, position, true);

                showGroupSenderName(nameView, message);

                bindText(textView, message);

                // Rows marked local_intro "1" never show a warning.
                if ("1".equals(message.getStringAttribute("local_intro", ""))) {
                    warnLayout.setVisibility(View.GONE);
                } else {
                    // Received text uses the report variant, showing a warning on every flagged
                    // row.
                    bindWarn(warnLayout, warnView, message, position, warnPosition == -1, true);
                }

                bindTextNumberPrompt(message, textNumberPromptView);
            } else {
                itemLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 敏感词警告holder
     */
    private class WarnTextHolder extends BaseViewHolder {

        private final TextView warnView = (TextView) findView(R.id.tv_warn);
        private final LinearLayout warnLayout = (LinearLayout) findView(R.id.ll_warn);

        WarnTextHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_warn_text;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            // This is the report variant, so warnPosition is not changed by warning rows.
            bindWarn(warnLayout, warnView, message, position, warnPosition == -1, true);
        }
    }

    /**
     * 自己发送的分享消息
     */
    private class SelfShareHolder extends BaseViewHolder {

        private final TextView sendStatusView = (TextView) findView(R.id.tv_send_status);
        private final ImageView resendView = (ImageView) findView(R.id.iv_resend);
        private final ProgressBar sendingProgress = (ProgressBar) findView(R.id.pb_sending);
        final TextView timeView = (TextView) findView(R.id.tv_time);
        final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        final LinearLayout shareLayout = (LinearLayout) findView(R.id.ll_share);
        final ImageView shareImageView = (ImageView) findView(R.id.share_iv);
        final TextView shareTitleView = (TextView) findView(R.id.share_title);
        final TextView shareTopicView = (TextView) findView(R.id.share_topic);
        final TextView shareContentView = (TextView) findView(R.id.share_content);

        SelfShareHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_self_share;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            // Unlike the other own rows, the avatar is loaded from message.getFrom() with jumpFlag
            // true.
            loadAvatar(message.getFrom(), avatarView, position, true);

            bindShare(shareLayout, shareImageView, shareTitleView, shareTopicView, shareContentView, message);

            bindSendStatus(message, sendStatusView, resendView, sendingProgress);
        }
    }

    /**
     * 别人发送的分享消息
     */
    private class OtherShareHolder extends BaseViewHolder {

        final TextView timeView = (TextView) findView(R.id.tv_time);
        final ImageView avatarView = (ImageView) findView(R.id.iv_head);
        final TextView nameView = (TextView) findView(R.id.tv_name);
        final TextView textNumberPromptView = (TextView) findView(R.id.tv_text_number_prompt);
        final LinearLayout shareLayout = (LinearLayout) findView(R.id.ll_share);
        final ImageView shareImageView = (ImageView) findView(R.id.share_iv);
        final TextView shareTitleView = (TextView) findView(R.id.share_title);
        final TextView shareTopicView = (TextView) findView(R.id.share_topic);
        final TextView shareContentView = (TextView) findView(R.id.share_content);

        OtherShareHolder(ViewGroup vg) {
            super(vg);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_chat_other_share;
        }

        @Override
        public void bindData(int position) {
            EMMessage message = getItem(position);

            bindTimestamp(timeView, message, position);

            loadAvatar(message.getFrom(), avatarView, position, true);

            showGroupSenderName(nameView, message);

            bindShare(shareLayout, shareImageView, shareTitleView, shareTopicView, shareContentView, message);

            // The text-count prompt also acks the received share in a single chat.
            bindTextNumberPrompt(message, textNumberPromptView);
        }
    }
}
