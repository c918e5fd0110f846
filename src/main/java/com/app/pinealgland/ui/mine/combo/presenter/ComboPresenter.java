/*
 * Loads the user's combo settings into a ComboView and sends changed settings back, and the view
 * must also be a ComboActivity. Attaching the view starts loadComboInfo. A successful reply is
 * parsed into the shared comboInfo field and pushed to view.updateView. isVerified, saveSettings
 * and getComboInfo all read that same field. saveSettings writes the call and text toggles into
 * comboInfo and posts them with three prices. Depending on the reply, it then routes to payment,
 * finishes the activity, or stays open with a toast.
 */
package com.app.pinealgland.ui.mine.combo.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Subscriber;

public class ComboPresenter extends BasePresenter {

    /**
     * view and activity hold the same attached object under two types: view is used for updateView
     * and gotoPaid, and activity for loading and finish.
     */
    private ComboView view;

    private AppRepository repository;

    private ComboActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        attachComboView((ComboView) view);
    }

    @Inject
    ComboPresenter(AppRepository repository) {
        this.repository = repository;
    }

    /**
     * The cast to ComboActivity means attaching any other ComboView throws ClassCastException. The
     * data load starts again on every attach.
     */
    public void attachComboView(ComboView view) {
        this.view = view;
        this.activity = (ComboActivity) view;
        loadComboInfo();
    }

    @Override
    public void onDetachView() {

    }

    /**
     * The loading indicator is hidden in both onError and onNext, so every finished request clears
     * it. A reply with code 0 replaces comboInfo with a new bean parsed from data. Any other code
     * shows the server's msg and keeps the previous bean.
     */
    private void loadComboInfo() {
        activity.showLoading("获取数据中...");
        addToSubscriptions(
                repository.fetchComboInfo()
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
                                    if (jsonObject.getInt("code") == 0) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        comboInfo = new ComboInfoBean();
                                        comboInfo.parse(data);
                                        view.updateView(comboInfo);
                                    } else {
                                        ToastUtils.showText(jsonObject.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    // Reached when code, data or msg is missing or parse throws.
                                    // Because comboInfo is assigned before parse runs, it can then
                                    // hold a partly filled bean.
                                    ToastUtils.showText("获取数据异常");
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }

    private ComboInfoBean comboInfo;

    /**
     * Reads comboInfo with no null check, so a successful load or a getComboInfo call must come
     * first. Only the string 1 counts as verified.
     */
    public boolean isVerified() {
        return "1".equals(comboInfo.getValidation());
    }

    /**
     * comboInfo must be non-null here too. The toggles are stored in comboInfo as 1 or 0 before
     * the request goes out, so the bean keeps them whatever the server answers. The three price
     * strings are sent as given under textPrice1 to textPrice3.
     */
    public void saveSettings(boolean isCallChecked,
                             boolean isMsgChecked,
                             String free,
                             String monthly,
                             String yearly) {
        activity.showLoading("上传数据中...");
        Map<String, String> params = new HashMap<>();
        params.put("uid" , UserSession.getInstance().getUid());

        comboInfo.setIsCall(isCallChecked ? "1" : "0");
        params.put("isCall", comboInfo.getIsCall());

        comboInfo.setIsText(isMsgChecked ? "1" : "0");
        params.put("isText", comboInfo.getIsText());

        params.put("textPrice1", free);
        params.put("textPrice2", monthly);
        params.put("textPrice3", yearly);

        addToSubscriptions(
          repository.saveComboSettings(params)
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
                              if (jsonObject.getInt("code") == 0) {
                                  JSONObject data = jsonObject.getJSONObject("data");
                                  // A newPackage of 1 passes cost and name to gotoPaid and leaves
                                  // the activity open. Any other value finishes the activity and
                                  // toasts msg.
                                  if ("1".equals(data.getString("newPackage"))) {
                                      view.gotoPaid(data.getString("cost"),
                                              data.getString("name"));
                                  } else {
                                      activity.finish();
                                      ToastUtils.showText(jsonObject.getString("msg"));
                                  }
                              } else {
                                  ToastUtils.showText(jsonObject.getString("msg"));
                              }
                          } catch (Exception e) {
                              // On a parse failure the activity closes first. The toast then tries
                              // the server msg and falls back to a fixed text if msg is missing
                              // too.
                              e.printStackTrace();
                              activity.finish();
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
     * Creates an empty bean with an empty customs list on first use, so callers get a non-null
     * list before the load returns. A later successful load replaces this instance.
     */
    public ComboInfoBean getComboInfo() {
        if (comboInfo == null) {
            comboInfo = new ComboInfoBean();
            comboInfo.setCustoms(new ArrayList<ComboInfoBean.Custom>());
        }
        return comboInfo;
    }
}
