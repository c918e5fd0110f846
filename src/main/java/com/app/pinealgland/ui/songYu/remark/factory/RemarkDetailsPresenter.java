/*
 * Shows all remarks for one buyer and deletes the ones the user checks. loadRemarks fetches the
 * list for the "uid" extra into remarkList and hands it to the injected adapter. The check helpers
 * flip flags on the adapter's items. deleteSelected sends the checked ids to the server and, on
 * success, drops them from remarkList before refreshing the adapter.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ClientRemarkBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.remark.adapter.RemarkDetailsAdapter;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;

public class RemarkDetailsPresenter extends BasePresenter {



    /**
     * Shared between loading and deletion: deleteSelected removes items from it and passes it back
     * to the adapter.
     */
    List<ClientRemarkBean> remarkList = new ArrayList<>();
    RemarkDetailsActivity activity;
    AppRepository dataManager;

    RemarkDetailsAdapter adapter;

    @Override
    public void onAttachView(MvpView view) {
        loadRemarks((RemarkDetailsView) view);
    }

    @Inject
    public RemarkDetailsPresenter(AppRepository dataManager, Activity activity, RemarkDetailsAdapter adapter) {
        this.dataManager = dataManager;
        this.activity = (RemarkDetailsActivity) activity;
        this.adapter = adapter;
    }

    public RemarkDetailsAdapter getAdapter() {
        return adapter;
    }

    /**
     * A pageSize of 5000 asks for the whole history in a single request; nothing here loads
     * further pages.
     */
    public void loadRemarks(RemarkDetailsView view) {
        LoadingDialog.showLoading(true, activity);
        Map<String, String> params = new HashMap<>();
        params.put("buy_uid", activity.getIntent().getStringExtra("uid"));
        params.put("pageSize", "5000");

        Subscription subscription = dataManager.getRemarkList(params)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onNext(Object json) {
                        JSONObject jsonObject = (JSONObject)json;
                        try {
                            if (jsonObject != null && jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // When data lacks "list", remarkList keeps its previous contents
                                // and is still passed to the adapter.
                                if (data.has("list")) {
                                    remarkList.clear();
                                    JSONArray array = data.getJSONArray("list");
                                    for (int i = 0; i < array.length(); ++i) {
                                        JSONObject obj = array.getJSONObject(i);
                                        ClientRemarkBean bean = new ClientRemarkBean();
                                        // Each entry is parsed by ClientRemarkBean itself. Any
                                        // exception jumps to the catch, leaving remarkList partly
                                        // filled and skipping the adapter update.
                                        bean.parse(obj);
                                        remarkList.add(bean);
                                    }
                                }
                                adapter.setRemarks(remarkList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached both after success and after a caught exception, so the dialog
                        // closes once onNext runs.
                        LoadingDialog.showLoading(false, activity);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("获取备注信息失败！");
                        LoadingDialog.showLoading(false, activity);
                    }
                });
        addToSubscriptions(subscription);
    }

    @Override
    public void onDetachView() {
        remarkList.clear();
        remarkList = null;
    }

    /**
     * Sets every item the adapter holds to isCheck and redraws the whole list.
     */
    public void selectAll(boolean isCheck){
        for(ClientRemarkBean bean : adapter.getRemarks()){
            bean.setCheck(isCheck);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * true only redraws without touching any flag; false unchecks every item through selectAll.
     */
    public void updateAllChecked(boolean isCheck){
        if (isCheck) {
            adapter.notifyDataSetChanged();
        } else {
            selectAll(false);
        }
    }

    public void deleteSelected(){
        // Joins the ids of checked items with "_"; for example, ids 3 and 7 give "3_7_", cut to
        // "3_7" by dropping the last character. With nothing checked the string stays empty, and a
        // toast is shown instead of sending a request.
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < adapter.getRemarks().size(); ++i) {
            if (adapter.getRemarks().get(i).isCheck()) {
                strBuilder.append(adapter.getRemarks().get(i).getId()).append("_");
            }
        }
        String temp = strBuilder.toString().trim();
        if (temp.contains("_")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        if (!TextUtils.isEmpty(temp)) {
            LoadingDialog.showLoading(true, activity);
            Map<String, String> params = new HashMap<>();
            params.put("ids", temp);
            Subscription subscription = dataManager.deleteRemarks(params)
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onNext(Object json) {
                            JSONObject jsonObject = (JSONObject)json;
                            // The dialog is closed before parsing, so it closes even if the reply
                            // lacks "code".
                            LoadingDialog.showLoading(false, activity);
                            try {
                                // On code 0, each checked item is removed from remarkList and the
                                // adapter is given the shorter list. The server's msg is shown in
                                // either case.
                                if (jsonObject.getInt("code") == 0) {
                                    for (int i = 0; i < adapter.getRemarks().size(); ++i) {
                                        if (adapter.getRemarks().get(i).isCheck()) {
                                            remarkList.remove(adapter.getRemarks().get(i));
                                        }
                                    }
                                    adapter.setRemarks(remarkList);
                                }
                                ToastUtils.showText(jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.showLoading(false, activity);
                            ToastUtils.showText("删除失败！");
                        }
                    });
            addToSubscriptions(subscription);
        } else {
            ToastUtils.showText("请先选择要删除的备注");
        }
    }
}
