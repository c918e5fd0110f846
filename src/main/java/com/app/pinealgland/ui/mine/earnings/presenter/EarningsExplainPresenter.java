/*
 * Loads the earnings explanation for a given time period and user, keeps the parsed result in
 * explainBean and sends it to one of three view methods. The view is set on attach through
 * setView, and loadExplain needs it because it calls explainView. loadPreviousMonth and
 * loadNextMonth read the neighbouring periods from the last parsed bean and reuse loadExplain, so
 * they do nothing until one load has succeeded. Detaching empties the earnings lists held in the
 * bean.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.EarningsExplainBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.earnings.view.EarningsExplainView;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

import org.json.JSONObject;

public class EarningsExplainPresenter extends BasePresenter {
    private AppRepository dataManager;
    private EarningsExplainView explainView;
    private EarningsExplainBean explainBean;

    @Inject
    public EarningsExplainPresenter(AppRepository datamanager) {
        this.dataManager = datamanager;
    }


    @Override
    public void onAttachView(MvpView mvpview) {
        setView((EarningsExplainView) mvpview);
    }

    @Override
    public void onDetachView() {
        // The bean's lists are cleared in place and the bean itself is kept; each list is
        // null-checked because parsing may leave it unset.
        if (explainBean == null) return;
        if (explainBean.getWorkRoomEarnings() != null)
            explainBean.getWorkRoomEarnings().clear();
        if (explainBean.getOneToOneEarnings() != null)
            explainBean.getOneToOneEarnings().clear();
        if (explainBean.getComboEarnings() != null)
            explainBean.getComboEarnings().clear();
        if (explainBean.getGiftEarnings() != null)
            explainBean.getGiftEarnings().clear();
        if (explainBean.getPublicClassEarnings() != null)
            explainBean.getPublicClassEarnings().clear();
        if (explainBean.getGroupEarnings() != null)
            explainBean.getGroupEarnings().clear();
    }

    public void setView(EarningsExplainView view) {
        explainView = view;
    }


    public void loadExplain(final String time, final String uid) {
        // The uid is checked before the time. Either check failing shows a toast and returns
        // before any loading indicator or request.
        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showText("用户ID错误");
            return;
        }

        if (TextUtils.isEmpty(time)) {
            ToastUtils.showText("时间段错误");
            return;
        }

        explainView.showLoading("获取数据中...");
        // The first Action1 handles responses and the second handles errors; there is no
        // completion callback.
        addToSubscriptions(dataManager.getEarningsExplain(time,uid).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleExplainResponse((JSONObject) o);
            }

            public void handleExplainResponse(JSONObject data) {
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        // explainBean is replaced only on code 0, so after a failed load the
                        // previous and next buttons still navigate from the last successful
                        // period.
                        explainBean = new EarningsExplainBean().parse(data.getJSONObject("data"));
                        // The bean records the period that was requested, which is not necessarily
                        // the one parsed from the response.
                        explainBean.setCurrentTime(time);
                        // The user's own uid with isWorkRoom true shows the summary. The user's
                        // own uid otherwise shows the detail. Any other uid shows the info view.
                        if( uid.equals(UserSession.getInstance().getUid())){
                                if(StringUtils2.isWorkRoom()){
                                    explainView.showExplainSummary(explainBean);
                                }else{
                                    explainView.showExplainDetail(explainBean);
                                }
                        }else{
                             explainView.showExplainInfo(explainBean);
                        }

                    } else {
                        ToastUtils.showText(data.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText("数据解析异常");
                }

                // Loading is hidden after the try block, so it closes on success, on an error code
                // and on a parse failure alike.
                explainView.hideLoading();
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleExplainError((Throwable) o);
            }

            public void handleExplainError(Throwable e) {
                explainView.hideLoading();
                ToastUtils.showText("网络异常");
            }
        }));
    }

    /**
     * Returns silently before the first successful load. An empty previous period shows a toast
     * instead of a request.
     */
    public void loadPreviousMonth(String uid) {
        if (explainBean == null) return;

        String lastTime = explainBean.getLastTime();
        if (TextUtils.isEmpty(lastTime)) {
            ToastUtils.showText("没有上个月了");
        } else {
            loadExplain(lastTime, uid);
        }
    }

    /**
     * Mirrors loadPreviousMonth, but uses the bean's next period and its own toast.
     */
    public void loadNextMonth(String uid) {
        if (explainBean == null) return;

        String nextTime = explainBean.getNextTime();
        if (TextUtils.isEmpty(nextTime)) {
            ToastUtils.showText("没有下个月了");
        } else {
            loadExplain(nextTime, uid);
        }
    }
}
