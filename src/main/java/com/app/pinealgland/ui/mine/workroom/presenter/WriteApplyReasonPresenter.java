/*
 * Sends an application with a reason and a share ratio, then shows a prompt whose confirm button
 * finishes the calling activity with RESULT_OK. The attached view must be a
 * WriteApplyReasonActivity: setView casts to it, and submitApply reads the store id from that
 * activity's launching intent. The request goes through AppRepository.getSettings. A response code
 * of 0 opens the prompt, and any other code toasts the server's msg.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.workroom.activity.WriteApplyReasonActivity;
import com.app.pinealgland.ui.mine.workroom.view.WriteApplyReasonView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public class WriteApplyReasonPresenter extends BasePresenter {

    private WriteApplyReasonActivity activity;
    private AppRepository dataManager;

    @Inject
    public WriteApplyReasonPresenter(AppRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(WriteApplyReasonView view) {
        // Because the field holds the concrete activity, any other WriteApplyReasonView
        // implementation fails here with ClassCastException.
        this.activity = (WriteApplyReasonActivity) view;
    }

    @Override
    public void onAttachView(MvpView view) {
        setView((WriteApplyReasonView) view);
    }

    @Override
    public void onDetachView() {

    }

    /**
     * 提交申请
     */
    public void submitApply(String reason, String scale) {
        activity.showLoading("申请中...");
        Map<String, String> query = new HashMap<>();
        // The store id comes from the intent extra named storeId. If the activity was started
        // without it, null is put into the map.
        query.put("storeId", activity.getIntent().getStringExtra("storeId"));
        query.put("reason", reason);
        query.put("scale", scale);
        addToSubscriptions(dataManager.getSettings(query).subscribe(new Action1<JSONObject>() {
            @Override
            public void call(JSONObject object) {
                handleSubmitResponse(object);
            }

            public void handleSubmitResponse(JSONObject object) {
                try {
                    activity.hideLoading();
                    if (0 == object.getInt("code")) {
                        // Only confirming sets RESULT_OK and closes the screen. Cancelling leaves
                        // the user on this screen even though the application was already
                        // accepted.
                        new PromptDialog(activity, new PromptDialog.PromptListener() {
                            @Override
                            public void onConfirm() {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).setTitleText("提示").setContentText("申请成功，若工作室负责人同意本次申请，工作人员将在24小时内完成审核").show();
                    } else {
                        ToastUtils.showText(object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("数据解析异常");
                    e.printStackTrace();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleSubmitError(throwable);
            }

            public void handleSubmitError(Throwable throwable) {
                // Every throwable from the observable gets this same toast. Here, unlike in the
                // success path, the toast is shown before loading is hidden.
                ToastUtils.showText("网络异常");
                activity.hideLoading();
            }
        }));
    }
}
