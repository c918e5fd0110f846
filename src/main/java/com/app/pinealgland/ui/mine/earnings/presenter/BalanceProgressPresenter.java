/*
 * Loads the settlement progress of one balance application, turns it into a four-step timeline in
 * the adapter and passes a summary to the view. The constructor casts the injected Activity to
 * BalanceProgressActivity and creates the adapter. Attaching a view starts loadProgress at once,
 * so the adapter returned by getAdapter is filled asynchronously. The application id comes from
 * the activity's intent extra "id" and the user id from UserSession. The loading dialog is shown
 * before the request and hidden on both the error path and the response path.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.BalanceProgressBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.earnings.activity.BalanceProgressActivity;
import com.app.pinealgland.ui.mine.earnings.adapter.BalanceProgressAdapter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsDetailView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 账户余额结算进度
 */

public class BalanceProgressPresenter extends BasePresenter {
    private BalanceProgressAdapter adapter;
    private AppRepository dataManager;
    private BalanceProgressActivity activity;

    @Inject
    public BalanceProgressPresenter(AppRepository datamanager, Activity activity) {
        this.dataManager = datamanager;
        // The cast requires the injected Activity to be a BalanceProgressActivity; any other
        // Activity throws ClassCastException during construction.
        this.activity = (BalanceProgressActivity) activity;
        adapter = new BalanceProgressAdapter();

    }

    @Override
    public void onAttachView(MvpView mvpview) {
        // The attached view must be an EarningsDetailView, since loadProgress is called with the
        // cast result and later calls showDetail on it.
        loadProgress((EarningsDetailView) mvpview);
    }

    @Override
    public void onDetachView() {
    }

    public BalanceProgressAdapter getAdapter() {
        return adapter;
    }

    public void loadProgress(final EarningsDetailView view) {
        LoadingDialog.showLoading(true, activity);
        final Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("id", activity.getIntent().getStringExtra("id"));
        addToSubscriptions(dataManager.getBalanceProgress(params).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors only close the dialog; no toast is shown and the adapter is left
                // unchanged.
                LoadingDialog.showLoading(false, activity);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);

            }

            // The dialog is closed before any parsing, so it closes even when a JSON lookup
            // throws. A non-zero code shows the server's "msg", and a missing key such as "data"
            // or "status" falls to the generic failure toast.
            public void handleResponse(JSONObject response) {
                LoadingDialog.showLoading(false, activity);
                try {
                    int code = response.getInt("code");
                    if (code == 0) {
                        JSONObject data = response.getJSONObject("data");
                        String status = data.getString("status");
                        // The status sets how many of the four steps get "1" as their last
                        // argument: "0" marks the first two, "1" the first three and "3" all four,
                        // while "2" and any other value add no steps. For example, status "1"
                        // gives applied, review and approved "1" and arrived "0". Step times use
                        // optString, so a missing time becomes an empty string, and the review
                        // step always has an empty time.
                        switch (status) {
                            case "0":
                                //第一步
                                adapter.addItem(new BalanceProgressBean("你已申请结算收益", "已将申请提交客服，预计7个工作日内到账", data.optString("appliedTimeStr"), "1"));
                                //第二步客服审核中
                                adapter.addItem(new BalanceProgressBean("客服审核中", "您的收益将转入绑定的提现账户", "", "1"));
                                //第三步结算申请通过
                                adapter.addItem(new BalanceProgressBean("结算申请通过", "您的收益将转入绑定的提现账户", data.optString("auditedTimeStr"), "0"));
                                //第四步已到账
                                adapter.addItem(new BalanceProgressBean("已到账", "请查收，感谢您对青橙的信任与支持", data.optString("balancedTimeStr"), "0"));
                                break;
                            case "1":
                                //第一步
                                adapter.addItem(new BalanceProgressBean("你已申请结算收益", "已将申请提交客服，预计7个工作日内到账", data.optString("appliedTimeStr"), "1"));
                                //第二步客服审核中
                                adapter.addItem(new BalanceProgressBean("客服审核中", "您的收益将转入绑定的提现账户", "", "1"));
                                //第三步结算申请通过
                                adapter.addItem(new BalanceProgressBean("结算申请通过", "您的收益将转入绑定的提现账户", data.optString("auditedTimeStr"), "1"));
                                //第四步已到账
                                adapter.addItem(new BalanceProgressBean("已到账", "请查收，感谢您对青橙的信任与支持", data.optString("balancedTimeStr"), "0"));
                                break;
                            case "2":
                                //不显示进度
                                break;
                            case "3":
                                //已到账
                                //第一步
                                adapter.addItem(new BalanceProgressBean("你已申请结算收益", "已将申请提交客服，预计7个工作日内到账", data.optString("appliedTimeStr"), "1"));
                                //第二步客服审核中
                                adapter.addItem(new BalanceProgressBean("客服审核中", "您的收益将转入绑定的提现账户", "", "1"));
                                //第三步结算申请通过
                                adapter.addItem(new BalanceProgressBean("结算申请通过", "您的收益将转入绑定的提现账户", data.optString("auditedTimeStr"), "1"));
                                //第四步已到账
                                adapter.addItem(new BalanceProgressBean("已到账", "请查收，感谢您对青橙的信任与支持", data.optString("balancedTimeStr"), "1"));
                                break;
                        }
                        // One refresh after the switch covers every step added. It also runs for
                        // status "2", when nothing was added.
                        adapter.notifyDataSetChanged();
                        // The money string gets the yuan suffix, so "120.00" is shown as
                        // "120.00元". A missing "months" or "money" throws here after the adapter
                        // has already been filled, and that lands in the generic failure toast.
                        view.showDetail(data.getString("months"), data.getString("money") + "元", data.optString("appliedTimeStr"));


                    } else {
                        ToastUtils.showText(response.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("获取数据失败");
                    e.printStackTrace();
                }
            }
        }));
    }
}
