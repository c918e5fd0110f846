/*
 * Presenter for the order detail screen. Every request reads the current uid from UserSession and
 * reports back to OrderDetailView only while isViewAttached() holds. loadOrderDetail and
 * changePauseState register their Rx subscriptions with the base presenter through
 * addToSubscriptions. A successful changePauseState calls loadOrderDetail again, so the screen
 * redraws from server state rather than patching itself. replyComment goes through HttpClient
 * directly, and its callback is not registered anywhere.
 */
package com.app.pinealgland.ui.mine.order.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.OrderDetailBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.mine.order.view.OrderDetailView;
import com.app.pinealgland.utils.ToastUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Loads one order's details, pauses or restarts a text order, and posts the reply to the order's
 * evaluation.
 */
public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private AppRepository dataManager;

    @Inject
    public OrderDetailPresenter(AppRepository dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * No setup or teardown of its own. The attached state lives in BasePresenter and is read back
     * through isViewAttached().
     */
    @Override
    public void onAttachView(OrderDetailView mvpView) {
    }

    @Override
    public void onDetachView() {
    }

    /**
     * viewRole is the screen's role: "1" as buyer, "2" as seller.
     */
    public void loadOrderDetail(String orderId, String viewRole) {
        // The order id, the current uid and the role go in the same request, so one order can be
        // fetched from the buyer's side or the seller's side.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("uid", UserSession.getInstance().getUid());
        params.put("type", viewRole);
        addToSubscriptions(dataManager.getOrderView(params).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures surface only as a toast. The view is not called, so it keeps whatever
                // it showed before.
                ToastUtils.showText("获取订单详情失败");
            }

            @Override
            public void onNext(JSONObject response) {
                // The response can arrive after the screen was closed. Returning here keeps a
                // detached view from being touched.
                if (!isViewAttached()) {
                    return;
                }
                // Success needs both code 0 and a data object. A missing code defaults to -1 and
                // counts as failure, and the toast then shows msg, which optString turns into an
                // empty string when absent.
                if (response.optInt("code", -1) == 0 && response.optJSONObject("data") != null) {
                    OrderDetailBean bean = new OrderDetailBean();
                    bean.parse(response.optJSONObject("data"));
                    getMvpView().updateView(bean);
                } else {
                    ToastUtils.showText(response.optString("msg"));
                }
            }
        }));
    }

    /**
     * isPaused true restarts a paused order ("0"), false pauses it ("1"); the details load again
     * afterwards.
     */
    public void changePauseState(final String orderId, boolean isPaused, final String viewRole) {
        // Unlike loadOrderDetail, the uid, order id and target flag go to the repository as
        // separate arguments rather than as a params map.
        addToSubscriptions(dataManager.updatePauseStatus(UserSession.getInstance().getUid(), orderId, isPaused ? "0" : "1")
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("操作失败，请重试");
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        // The server's msg is toasted whatever the code, so success messages are
                        // shown too.
                        ToastUtils.showText(response.optString("msg"));
                        // Reloading passes the same viewRole, so the refreshed detail comes from
                        // the same side. A non-zero code reloads nothing and leaves the old pause
                        // state on screen.
                        if (response.optInt("code", -1) == 0 && isViewAttached()) {
                            loadOrderDetail(orderId, viewRole);
                        }
                    }
                }));
    }

    /**
     * Posts the seller's reply to the buyer's evaluation, as the consultant reply screen does.
     */
    public void replyComment(final String content, String commentId) {
        // uid and serve_uid are both the current user. score is fixed at "0", and reply_id carries
        // the id of the evaluation being answered.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("username", UserSession.getInstance().getUsername());
        params.put("serve_uid", UserSession.getInstance().getUid());
        params.put("detail", content);
        params.put("score", "0");
        params.put("reply_id", commentId);
        new HttpClient().postAsync(HttpUrl.COMMENT_ADD, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                if (isViewAttached()) {
                    // The text that was sent is passed back to the view, not anything from the
                    // response.
                    getMvpView().commentSuccess(content);
                }
            }

            @Override
            protected void onFailure(Throwable error, String errCode, String errMessage) {
                // Falls back to a fixed message when the server sends an empty or missing error
                // message.
                ToastUtils.showText(TextUtils.isEmpty(errMessage) ? "回复失败，请重试" : errMessage);
            }
        });
    }
}
