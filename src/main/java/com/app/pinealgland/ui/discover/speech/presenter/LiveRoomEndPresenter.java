/*
 * Backs the end screen of a live room. It listens on the Otto bus for a "reset_live_room" string
 * pair and passes the pair's second value to the view. It also follows or unfollows the room's
 * user through the repository. The follow state lives in the activity field isAlreadyFocus: that
 * field selects the request, and it is flipped only when the server answers with code 0. bindView
 * stores the view before registering, so the handler always has a view, and onDetachView
 * unregisters.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndActivity;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomEndView;
import com.app.pinealgland.utils.ToastUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：结束界面的P层
 */
public class LiveRoomEndPresenter extends BasePresenter {

    private AppRepository dataManager;
    private Bus bus;
    private LiveRoomEndActivity activity;
    private LiveRoomEndView view;

    @Override
    public void onAttachView(MvpView view) {
        bindView((LiveRoomEndView) view);
    }

    @Inject
    public LiveRoomEndPresenter(AppRepository dataManager, Bus bus,
                                Activity activity) {
        this.dataManager = dataManager;
        this.bus = bus;
        this.activity = (LiveRoomEndActivity) activity;
    }

    public void bindView(LiveRoomEndView view) {
        this.view = view;
        bus.register(this);
    }

    @Subscribe
    public void reciverMsg(ChatDataModels.StringPair stringPair) {
        if ("reset_live_room".equals(stringPair.getFirst())) {
            view.resetLiveRoom(stringPair.getSecond());
        }
    }

    @Override
    public void onDetachView() {
        bus.unregister(this);
    }

    /**
     * The map always holds the current uid and the target fuid, and "type"="1" is added only when
     * not yet following. Example: isAlreadyFocus false gives {type:1, uid, fuid}. The flag is also
     * passed to updateFollow.
     */
    public void toggleFocus() {
        Map<String, String> map = new HashMap<>();
        if (!activity.isAlreadyFocus)
            map.put("type", "1");
        map.put("uid", UserSession.getInstance().getUid());
        map.put("fuid", activity.uid);
        addToSubscriptions(dataManager.updateFollow(map, activity.isAlreadyFocus)
                .subscribe(new rx.Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        onResult((JSONObject) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failed request leaves isAlreadyFocus unchanged and shows nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onResult(JSONObject jsonObject) {
                        try {
                            // Code 0 flips isAlreadyFocus and resets the label, 1000 shows the
                            // server's msg, and other codes are ignored; a missing key throws
                            // JSONException, which is only printed.
                            switch (jsonObject.getInt("code")) {
                                case 0: {
                                    if (activity.isAlreadyFocus) {
                                        activity.isAlreadyFocus = false;
                                        activity.setFoucsText("");
                                    } else {
                                        activity.isAlreadyFocus = true;
                                        activity.setFoucsText("");
                                    }
                                    break;
                                }
                                case 1000: {
                                    ToastUtils.showText(jsonObject.getString("msg"));
                                    break;
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }));
    }
}
