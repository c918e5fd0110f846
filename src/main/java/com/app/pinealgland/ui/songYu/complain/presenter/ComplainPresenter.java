/*
 * Sends a report for one user and reports the server's answer back to the user. The reply's msg is
 * always shown, and a reply with code 0 also tells the attached view to close. Both attach hooks
 * are empty, so the view is reached only through isViewAttached and getMvpView when a reply
 * arrives.
 */
package com.app.pinealgland.ui.songYu.complain.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.songYu.complain.view.ComplainView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Reports a chat partner through report/ChatReport, which takes the reported user as targetUid.
 */
public class ComplainPresenter extends BasePresenter<ComplainView> {

    /**
     * Source of the reportChat call; set once in the constructor.
     */
    private AppRepository dataRepository;

    @Inject
    public ComplainPresenter(AppRepository dataRepository) {
        this.dataRepository = dataRepository;
    }

    @Override
    public void onAttachView(ComplainView view) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * targetUid goes into the request map unchanged, so a null uid becomes a null value rather
     * than being rejected here.
     */
    public void complain(String targetUid) {
        Map<String, String> params = new HashMap<>();
        params.put("targetUid", targetUid);
        addToSubscriptions(dataRepository.reportChat(params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The screen stays open after a failure, so the user can press confirm again.
                ToastUtils.showText("网络异常");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // If msg is missing, the JSONException skips the code check and nothing further
                // happens; if msg is present but code is missing, the toast still shows but the
                // screen stays open.
                try {
                    ToastUtils.showText(jsonObject.getString("msg"));
                    // Only code 0 closes the screen; otherwise the user can send it again.
                    if (jsonObject.getInt("code") == 0 && isViewAttached()) {
                        getMvpView().complainSent();
                    }
                } catch (JSONException e) {
                    // Parse failures are only printed, so the user sees no error for a malformed
                    // reply.
                    e.printStackTrace();
                }
            }
        }));
    }
}
