/*
 * Creates, updates and deletes a single custom combo for a CustomComboActivity and reports the
 * outcome to the activity that launched it. Each action shows a loading message, sends a parameter
 * map through AppRepository, and hides the indicator when the reply or error arrives. Create and
 * update share one reply handler, which parses the returned combo and sets it, with the list
 * position, as the activity result. Delete returns only the position. Both the position and the
 * combo being deleted come from the extras of the intent that started the activity.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.combo.view.CustomComboActivity;
import com.app.pinealgland.ui.mine.combo.view.CustomComboView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

public class CustomComboPresenter extends BasePresenter {

    private CustomComboActivity activity;

    private AppRepository repository;

    @Override
    public void onAttachView(MvpView view) {
        attachCustomComboView((CustomComboView) view);
    }

    @Inject
    public CustomComboPresenter(AppRepository repository) {
        this.repository = repository;
    }

    /**
     * The cast means a view of any other type throws. Attachment must come before any other
     * method, since they all use activity.
     */
    public void attachCustomComboView(CustomComboView view) {
        this.activity = (CustomComboActivity) view;
    }

    @Override
    public void onDetachView() {

    }

    /**
     * Differs from updateCombo only in sending no id and calling addCustomCombo.
     */
    public void submitCombo(String title, String duration, String price, String description) {
        activity.showLoading("提交数据中...");
        Map<String, String> params = new HashMap<>();
        params.put("name", title);
        params.put("duration", duration);
        params.put("totalPrice", price);
        params.put("introduction", description);
        addToSubscriptions(
                repository.addCustomCombo(params)
                        .subscribe(
                                createSaveObserver()
                        )
        );
    }

    public void updateCombo(String title, String duration, String price, String description, String id) {
        activity.showLoading("更新数据中...");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("name", title);
        params.put("duration", duration);
        params.put("totalPrice", price);
        params.put("introduction", description);
        addToSubscriptions(
                repository.updateCustomCombo(params)
                        .subscribe(
                                createSaveObserver()
                        )
        );
    }

    /**
     * The launching intent must carry a Parcelable custom extra, because the id is read from it
     * before the request is sent.
     */
    public void deleteCombo() {
        activity.showLoading("删除数据中...");
        Intent intent = activity.getIntent();
        ComboInfoBean.Custom custom = intent.getParcelableExtra("custom");
        Map<String, String> params = new HashMap<>();
        params.put("id", custom.getId());
        addToSubscriptions(
                repository.deleteCustomCombo(params)
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                activity.hideLoading();
                                ToastUtils.showText("网络异常");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                try {
                                    activity.hideLoading();
                                    // On code 0 the result carries only the position extra, which
                                    // defaults to -1 when the launching intent had none. The msg
                                    // toast after the if shows on success and failure alike.
                                    if (jsonObject.getInt("code") == 0) {
                                        Intent intent = new Intent();
                                        intent.putExtra("position", activity.getIntent().getIntExtra("position", -1));
                                        activity.setResult(Activity.RESULT_OK, intent);
                                        activity.finish();
                                    }
                                    ToastUtils.showText(jsonObject.getString("msg"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        ToastUtils.showText(jsonObject.getString("msg"));
                                    } catch (Exception ex) {
                                        ToastUtils.showText("数据解析异常");
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Builds a new subscriber for each call. hideLoading runs before the try, so the indicator
     * clears even when parsing fails.
     */
    private Subscriber<JSONObject> createSaveObserver() {
        return new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.hideLoading();
                ToastUtils.showText("网络异常");
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                activity.hideLoading();
                try {
                    // The result intent carries the parsed combo and the position. It is set
                    // before the status check, so it is in place whether the activity closes
                    // through the dialog or directly.
                    if (jsonObject.getInt("code") == 0) {
                        Intent intent = new Intent();
                        ComboInfoBean.Custom custom = new ComboInfoBean.Custom();
                        custom.parse(jsonObject.getJSONObject("data"));
                        intent.putExtra("custom", custom);
                        intent.putExtra("position", activity.getIntent().getIntExtra("position", -1));
                        activity.setResult(Activity.RESULT_OK, intent);
                        // A status of 0 shows msg in a dialog and finishes only on confirm, so
                        // cancelling leaves the activity open with the result already set. Any
                        // other status toasts msg and finishes at once.
                        if ("0".equals(custom.getStatus())) {
                            new PromptDialog(activity, new PromptDialog.PromptListener() {
                                @Override
                                public void onConfirm() {
                                    activity.finish();
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                                    .setTitleText("提示")
                                    .setContentText((CharSequence) jsonObject.getString("msg"))
                                    .show();
                        } else {
                            ToastUtils.showText(jsonObject.getString("msg"));
                            activity.finish();
                        }
                    } else {
                        ToastUtils.showText(jsonObject.getString("msg"));
                    }
                } catch (Exception e) {
                    // If the failure happens after setResult, that result stays set while the
                    // activity remains open. The toast uses msg when it can be read, and a fixed
                    // text otherwise.
                    e.printStackTrace();
                    try {
                        ToastUtils.showText(jsonObject.getString("msg"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ToastUtils.showText("数据异常");
                    }
                }
            }
        };
    }

}
