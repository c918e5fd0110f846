/*
 * Submits one remark for the order named in the launching intent. A remark is made of text, chosen
 * tags, an optional audio file and a value sent as username. bindView and onDetachView hold no
 * logic; all the work is in submitRemark. It checks the input, builds form and file parameters,
 * and closes the activity on a success reply.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;

public class RemarkPresenter extends BasePresenter {


    RemarkActivity activity;
    AppRepository dataManager;

    @Override
    public void onAttachView(MvpView view) {
        bindView((RemarkView) view);
    }

    @Inject
    public RemarkPresenter(AppRepository dataManager, Activity activity){
        this.activity = (RemarkActivity) activity;
        this.dataManager = dataManager;
    }

    public void bindView(RemarkView view) {
        
    }

    @Override
    public void onDetachView() {
        
    }

    // 提交备注、标签和录音
    public void submitRemark(ArrayList<TagBean> tagList, String desText, String audioPath, String moneySum) {
        // At least one of text, audio path or tags must be present. tagList must not be null,
        // because its size is read.
        if (TextUtils.isEmpty(desText) && TextUtils.isEmpty(audioPath) && tagList.size() == 0) {
            ToastUtils.showText("至少填写一项内容！");
        } else {
            LoadingDialog.showLoading(true, activity);
            // 参数
            Map<String, String> params = new HashMap<>();
            Map<String, File> fileParams = new HashMap<>();
            String orderId = activity.getIntent().getStringExtra("orderId");
            // A missing orderId extra is sent as an empty value rather than left out.
            params.put("orderId", orderId == null ? "" : orderId);
            params.put("remark", desText);
            params.put("username", moneySum);
            // 标签封装成如(轻音乐&*_温柔&*_...)这样的格式
            StringBuilder strBuilder = new StringBuilder();
            // Tags are joined with no trailing separator: titles A and B become "A&*_B".
            for (int i = 0; i < tagList.size(); ++i) {
                if (i == 0) {
                    strBuilder.append(tagList.get(i).getTitle());
                } else {
                    strBuilder.append("&*_").append(tagList.get(i).getTitle());
                }
            }
            params.put("tag", strBuilder.toString());
            // 音频
            File file = new File(audioPath);
            // The audio is attached only when audioPath names an existing regular file; a missing
            // file or a directory sends the remark without audio.
            if (file.exists() && file.isFile()) {
                fileParams.put("audio", file);
            }
            Subscription subscription = dataManager.submitRemarkWithAudio(params, fileParams)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onNext(Object jsonObject) {
                            JSONObject json = (JSONObject)jsonObject;
                            try {
                                // Success needs code 0. The server's msg is shown when present,
                                // otherwise a default text, and the activity finishes only on
                                // success.
                                if (json.has("code") && json.getInt("code") == 0) {
                                    ToastUtils.showText(json.has("msg") ? json.getString("msg") : "提交成功！");
                                    activity.finish();
                                } else {
                                    ToastUtils.showText(json.has("msg") ? json.getString("msg") : "提交失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after both branches and after a JSONException, so the dialog is
                            // hidden whenever a reply arrives.
                            LoadingDialog.showLoading(false, activity);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showText("提交失败！");
                            LoadingDialog.showLoading(false, activity);
                            e.printStackTrace();
                        }
                    });
            addToSubscriptions(subscription);
        }
    }
}
