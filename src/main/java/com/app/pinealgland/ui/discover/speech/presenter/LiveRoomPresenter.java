/*
 * Drives the live room screen. On attach it reads the room id from the launching intent and asks
 * the repository to enter the room. It fills one LiveRoomBean from the reply, pushes it to the
 * view and, depending on room type, starts a service and broadcasts its start parameters to it.
 * Follow toggling, the intro dialog, reporting and muting all read that same bean, so they show
 * default bean values until the entry reply has arrived. Replies come back through Rx subscribers
 * kept via addToSubscriptions; a JSON code of 0 means success and 1000 means failure. The static
 * giftUrl set here is read by GiftRankAdapter.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.LiveRoomBean;
import com.app.pinealgland.data.ChatDataModels.PlaybackState;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.LiveRoomService;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomView;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomPresenter extends BasePresenter<LiveRoomView> {

    private LiveRoomView view;
    /**
     * Cast from the injected Activity in the constructor; its intent, handler and isShowAttention
     * are used directly.
     */
    private LiveRoomActivity activity;
    private AppRepository dataRepository;
    /**
     * Created empty in the constructor and filled in place by the entry reply, so every method
     * here reads the latest room data.
     */
    private LiveRoomBean liveRoom;
    /**
     * Set true by an entry error or code 1000 and false by code 0; exposed through isConnFail.
     */
    private boolean connFailed = false;

    /**
     * Defaults to true; loadInfo overwrites it from the intent extra isNeedInitAgora.
     */
    private boolean needInitAgora = true;

    /**
     * Static so GiftRankAdapter can open the chart page without a presenter reference; it is
     * rebuilt on every loadInfo call.
     */
    public static String giftUrl = "";

    @Inject
    public LiveRoomPresenter(Activity activity, AppRepository dataRepository) {
        // The cast fails at construction if the injected activity is not a LiveRoomActivity.
        this.activity = (LiveRoomActivity) activity;
        this.dataRepository = dataRepository;
        liveRoom = new LiveRoomBean();

    }

    public boolean isConnFail() {
        return connFailed;
    }

    public void setConnStatus(boolean isFail) {
        this.connFailed = isFail;
    }

    @Override
    public void onAttachView(LiveRoomView view) {
        this.view = view;
        // Attaching the view starts the room entry request straight away.
        loadInfo();
    }

    /**
     * Can be called again to re-enter the room; each call adds another subscription and fills the
     * same liveRoom bean again.
     */
    public void loadInfo() {
        needInitAgora = activity.getIntent().getBooleanExtra("isNeedInitAgora", true);
        Map<String, String> map = new HashMap<>();
        final String id = activity.getIntent().getStringExtra("id");
        giftUrl = "https://www.app.example/html/radio/chart.html?id=" + id + "&uid=" + UserSession.getInstance().getUid();
        // The id is sent only when non-empty; with an empty id the request goes out with no
        // parameters.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }

        addToSubscriptions(dataRepository.enterRadio(map)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // A transport or stream error is treated the same as a code 1000 reply: a
                    // toast, the view's failure state and connFailed set to true.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("加入直播间失败");
                        view.setConnFail();
                        connFailed = true;

                    }

                    @Override
                    public void onNext(Object response) {
                        parseResponse((JSONObject) response);
                    }

                    public void parseResponse(JSONObject response) {
                        try {
                            // Only codes 0 and 1000 are handled; any other code changes nothing
                            // and leaves connFailed as it was. A missing code or data field
                            // throws, which the catch below only logs.
                            switch (response.getInt("code")) {
                                case 0:
                                    liveRoom.parse(response.getJSONObject("data"));
                                    // The id comes from the intent, not from the reply, so the
                                    // bean keeps the id that was requested.
                                    liveRoom.setId(id);
                                    view.updateView(liveRoom);
                                    // When the extra isNeedInitAgora is false, the view is still
                                    // updated, but no service is started and nothing is broadcast.
                                    if (needInitAgora) {
                                        // Type "1" starts LiveRoomService and, 1500 ms later on
                                        // the activity's handler, broadcasts live_room_init with
                                        // the two keys, the channel name and the host uid. Type
                                        // "3" starts the foreground audio service instead. Any
                                        // other type starts neither.
                                        if ("1".equals(liveRoom.getType())) {
                                            activity.startService(new Intent(activity, LiveRoomService.class));
                                            activity.handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent("live_room_init");
                                                    intent.putExtra("agoraKey", liveRoom.getAgoraKey());
                                                    intent.putExtra("agoraRecordKey", liveRoom.getAgoraRecordKey());
                                                    intent.putExtra("channel", liveRoom.getChannelName());
                                                    intent.putExtra("uid", liveRoom.getUid());
                                                    activity.sendBroadcast(intent);
                                                }
                                            }, 1500);

                                        } else if ("3".equals(liveRoom.getType())) {
                                            // Type "3": the room's playback URL is played through
                                            // the foreground audio service.
                                            activity.startService(new Intent(activity, AudioPlayServiceForeground.class));
                                            activity.handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Runs 1500 ms after startService. It clears
                                                    // AppApplication.liveRoom and stores a new
                                                    // PlaybackState in AppApplication.mediaStatus. That
                                                    // state holds the room id as cover and the host uid
                                                    // as album. The play broadcast follows.
                                                    AppApplication.liveRoom = null;
                                                    PlaybackState state = new PlaybackState(AudioPlayServiceForeground.MediaStatus.MEDIA_PLAYER_STATUS_ERROR);
                                                    state.setSourceUrl("1");
                                                    state.setCover(id);
                                                    state.setAlbum(liveRoom.getUid());
                                                    state.setLocalPath("0");
                                                    AppApplication.mediaStatus = state;
                                                    Intent intent = new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_PLAY_SOURCE");
                                                    intent.putExtra("com.app.pinealgland.data.service.AudioPlayServiceForeground.ARG_PARAM_SOURCE", liveRoom.getPlaybackUrl());
                                                    activity.sendBroadcast(intent);
                                                }
                                            }, 1500);

                                        }

                                    }
                                    connFailed = false;
                                    break;
                                // Code 1000 shows the same failure as onError, but a fixed toast
                                // is shown instead of the server's msg.
                                case 1000:
                                    ToastUtils.showText("加入直播间失败");
                                    view.setConnFail();
                                    connFailed = true;
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

    }

    /**
     * Lets callers override the intent flag, but loadInfo resets it from the intent on its next
     * call.
     */
    public void setNeedInitAgora(boolean needInitAgora) {
        this.needInitAgora = needInitAgora;
    }

    @Override
    public void onDetachView() {
    }

    /**
     * Only broadcasts; whatever receives live_room_close_voice or live_room_open_voice does the
     * actual muting.
     */
    public void setMuted(boolean isBanded) {
        activity.sendBroadcast(new Intent(isBanded ? "live_room_close_voice" : "live_room_open_voice"));
    }

    /**
     * Toggles following of the room host. The current state is read from liveRoom.isFocus, where
     * "1" means followed. The direction is passed to updateFollow, and type=1 is added only when
     * following.
     */
    public void clickFocus(final FocusCallback callback) {
        // Example: isFocus is "0", so focused is false. The map gets type=1, and a code 0 reply
        // sets isFocus to "1" and calls isShowAttention(true).
        final boolean focused = "1".equals(liveRoom.getIsFocus());
        Map<String, String> map = new HashMap<>();
        if (!focused) {
            map.put("type", "1");
        }
        map.put("uid", UserSession.getInstance().getUid());
        map.put("fuid", liveRoom.getUid());
        // The local state flips only after a code 0 reply, so the bean never shows a follow change
        // that the server has not accepted.
        addToSubscriptions(dataRepository.updateFollow(map, focused)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Network errors and code 1000 both reach onFocusFailed; only code 1000 also
                    // shows the server's msg.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFocusFailed();
                        }
                    }

                    @Override
                    public void onNext(Object response) {
                        parseResponse((JSONObject) response);
                    }

                    public void parseResponse(JSONObject response) {
                        try {
                            switch (response.getInt("code")) {
                                case 0:
                                    if (focused) {
                                        liveRoom.setIsFocus("0");
                                    } else {
                                        liveRoom.setIsFocus("1");
                                    }
                                    // Keeps the activity's follow control in step with the new
                                    // state, apart from any dialog that the callback updates.
                                    activity.isShowAttention(!focused);
                                    if (callback != null) {
                                        callback.onFocusChanged();
                                    }
                                    break;
                                case 1000:
                                    if (callback != null) {
                                        callback.onFocusFailed();
                                    }
                                    ToastUtils.showText(response.getString("msg"));
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Builds and shows a dialog about the host from the current liveRoom: avatar, name, uid,
     * introduction, follow toggle, chat, report and close. It reads the bean at the moment it is
     * called, so it should be opened after the entry reply has filled liveRoom.
     */
    public void showIntroduction() {
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogStyles).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_live_room_intro, null);

        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        // Size code 3 asks for a different head-image size than the lists use.
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(liveRoom.getUid(), 3), head);

        ((TextView) view.findViewById(R.id.tv_name)).setText(liveRoom.getUsername());
        ((TextView) view.findViewById(R.id.tv_uid)).setText(String.format("果号：%s", liveRoom.getUid()));
        ((TextView) view.findViewById(R.id.tv_intro)).setText(String.format("简介：%s", liveRoom.getUserIntroduce()));
        // The dialog is dismissed before the report request is sent.
        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                report();
            }
        });
        final TextView attentionView = (TextView) view.findViewById(R.id.tv_attention);
        Drawable drawable = null;
        // Followed shows dark text with the live_room_right icon, and not followed shows blue text
        // with icon_add. The same choice is repeated in onFocusChanged after a toggle.
        if ("1".equals(liveRoom.getIsFocus())) {
            attentionView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
            drawable = activity.getResources().getDrawable(R.drawable.live_room_right);
        } else {
            attentionView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
            drawable = activity.getResources().getDrawable(R.drawable.icon_add);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        attentionView.setCompoundDrawables(drawable, null, null, null);
        view.findViewById(R.id.fl_attention).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open during the request; only a successful change restyles the
                // attention view, and a failure leaves it as it was.
                clickFocus(new FocusCallback() {
                    @Override
                    public void onFocusChanged() {
                        Drawable drawable = null;
                        if ("1".equals(liveRoom.getIsFocus())) {
                            attentionView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
                            drawable = activity.getResources().getDrawable(R.drawable.live_room_right);
                        } else {
                            attentionView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                            drawable = activity.getResources().getDrawable(R.drawable.icon_add);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        attentionView.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    public void onFocusFailed() {

                    }
                });

            }
        });
        view.findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a chat with the host, using the same constant source tag on every call.
                ActivityIntentHelper.toChatActivityFrom(activity, liveRoom.getUid(), "", "1020");
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(view);
        dialog.show();
    }


    /**
     * Reports the room with a fixed content text and type "7", sending the room id from the intent
     * and the host uid from liveRoom. The server's msg is shown as a toast.
     */
    public void report() {
        Map<String, String> map = new HashMap<>();
        map.put("id", activity.getIntent().getStringExtra("id"));
        map.put("uid", liveRoom.getUid());
        map.put("content", "互动电台举报");
        map.put("type", "7");
        addToSubscriptions(dataRepository.reportLive(map)
                .subscribe(new rx.Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    // Request failures are dropped silently; the user gets no feedback.
                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onNext(Object response) {
                        parseResponse((JSONObject) response);
                    }

                    public void parseResponse(JSONObject response) {
                        try {
                            ToastUtils.showText(response.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Passed to clickFocus so that callers such as the intro dialog can react to the result; a
     * null callback is allowed.
     */
    public interface FocusCallback {
        void onFocusChanged();

        void onFocusFailed();
    }
}
