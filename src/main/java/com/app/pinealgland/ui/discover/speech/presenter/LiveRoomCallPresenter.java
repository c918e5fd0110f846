/*
 * Reacts to call command messages posted on the Otto bus and sends the request that opens a call
 * from a live room. When the view attaches, bindView registers on the bus. It then either resumes
 * a call that already has elapsed time, or arms a 30-second close timer and, for a non-owner,
 * sends a "request_call" command to activity.uid. Incoming messages are switched on their
 * conversation id: agree starts timekeeping, and reject and busy finish the call. The
 * "live_room_call" preference value is read and cleared here, and compared with the sender of an
 * owner's reject. onDetachView must unregister what bindView registered.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.discover.speech.view.CallConstants;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomCallActivity;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LiveRoomCallPresenter extends BasePresenter {
    private Bus bus;
    private LiveRoomCallActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        bindView((CallConstants) view);
    }

    @Inject
    public LiveRoomCallPresenter(Activity activity,
                                 Bus bus) {
        this.activity = (LiveRoomCallActivity) activity;
        this.bus = bus;

    }

    /**
     * Every ChatDataModels.MessageEntry posted while registered arrives here; conversation ids
     * other than the three cases fall through with no effect.
     */
    @Subscribe
    public void receiveMsg(ChatDataModels.MessageEntry messageEntry){
        switch (messageEntry.getConversationId()){
            case "agree_call": // 同意的消息
                activity.callStatus = 12;
                activity.startTimekeeping();
                break;
            case "reject_call": // 拒绝
                // An owner ends the call on a reject only when no "live_room_call" value is
                // stored, or when the message sender equals that value. Example: stored "a",
                // reject from "b" leaves the call running.
                if(activity.isOwner) {
                    String room = SharePref.getInstance().getString("live_room_call");
                    if(TextUtils.isEmpty(room))
                    {
                        activity.callStatus = 13;
                        activity.finishCall();
                        return;
                    }
                    if (messageEntry.getMessage().getFrom().equals(room)) {
                        // The stored value is cleared before finishing, so a later reject for the
                        // owner takes the empty branch.
                        SharePref.getInstance().saveString("live_room_call", "");
                        activity.callStatus = 13;
                        activity.finishCall();
                    }
                }else{
                    activity.callStatus = 13;
                    activity.finishCall();
                }
                break;
            case "busy_call":
                activity.callStatus = 13;
                activity.finishCall();
                ToastUtils.showText("过会儿再来吧，主播还在连线中。");
                return;
        }
    }


    public void bindView(CallConstants view){
        bus.register(this);
        // A positive call time means a call is already under way, so it is resumed with no timeout
        // and no new request.
        if(activity.getCallTime() > 0){
            activity.startCall();
        }else{
            // 30 秒内未接通则关闭
            Timer timer = new Timer();
            // Fires once after 30 000 ms on the Timer's own thread, and closes the screen and
            // clears the stored value only if call time is still not positive.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(activity.getCallTime() <= 0) {
                        SharePref.getInstance().saveString("live_room_call","");
                        activity.finish();
                    }
                }
            }, 30 * 1000);

            // Only a non-owner sends the request, carrying the current username; a send error
            // finishes the screen.
            if(!activity.isOwner){
                Map<String,String> map = new HashMap<>();
                map.put("username", UserSession.getInstance().getUsername());
                AppApplication.getApp().imHelper.sendCmdMessage(activity.uid, "request_call", map, new ImHelper.SendCallback() {
                    @Override
                    public void onSuccess() {}

                    @Override
                    public void onError(String msg) {
                        ToastUtils.showText("");
                        activity.finish();
                    }
                });
            }

        }

    }

    @Override
    public void onDetachView() {
        // Without this the bus keeps delivering messages to a detached presenter.
        bus.unregister(this);
    }
}
