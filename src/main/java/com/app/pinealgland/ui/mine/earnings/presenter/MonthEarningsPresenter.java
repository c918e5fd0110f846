/*
 * Drives the yearly earnings screen: a year picker, the list of months for a year, a second list
 * of months selected for settlement, and the submission of a settlement application. bindView
 * builds the picker, loadMonthEarnings fills both adapters from the server, onMonthItemClick
 * toggles a selection or opens progress or details depending on the month's status, and
 * submitApplication sends the selected months. Both adapters hold the same MonthEarningsBean
 * objects, so a check flag changed on a bean is seen through either adapter. The settlement year
 * is read from the picker's selected text at submit time.
 */
package com.app.pinealgland.ui.mine.earnings.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MonthEarningsBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.earnings.adapter.MonthDetailsAdapter;
import com.app.pinealgland.ui.mine.earnings.adapter.MonthEarningsAdapter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsActionView;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.window.CarouselWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthEarningsPresenter extends BasePresenter {
    private EarningsActionView view;
    private AppRepository dataManager;
    private MonthEarningsAdapter earningsAdapter;
    private MonthDetailsAdapter monthAdapter;


    @Inject
    public MonthEarningsPresenter(AppRepository datamanager) {
        this.dataManager = datamanager;
        earningsAdapter = new MonthEarningsAdapter();
        monthAdapter = new MonthDetailsAdapter();
    }

    public void bindView(EarningsActionView v) {
        view = v;
        // The view is cast to Context, so it must be an Android Context. It must also be stored
        // first, because initYearPicker calls view.showYear.
        initYearPicker((Context) view);
    }

    @Override
    public void onAttachView(MvpView mvpview) {
        bindView((EarningsActionView) mvpview);
    }

    @Override
    public void onDetachView() {
        // Items are cleared in place and no adapter notification is sent.
        if (earningsAdapter != null && earningsAdapter.getItems() != null)
            earningsAdapter.getItems().clear();
        if (monthAdapter != null && monthAdapter.getItems() != null)
            monthAdapter.getItems().clear();
    }


    public MonthEarningsAdapter getEarningsAdapter() {
        return earningsAdapter;
    }

    public MonthDetailsAdapter getMonthAdapter() {
        return monthAdapter;
    }

    private CarouselWindow windowPicker;



    /**
     * The picker is built lazily if it does not exist yet; initYearPicker still calls
     * view.showYear, so a view must already be bound.
     */
    public void showYearPicker(LinearLayout view) {
        if (windowPicker == null) {
            initYearPicker(view.getContext());
        }
        windowPicker.showAt(view);
    }

    private void initYearPicker(Context context) {
        List<String> years = new ArrayList<>();
        // If the year cannot be parsed, currentYear stays 0, so the loop adds no years and index
        // stays 0.
        int currentYear = 0;
        try {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            Date currentDate = new Date(System.currentTimeMillis());
            currentYear = Integer.parseInt(yearFormat.format(currentDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int index = 0;
        years.clear();
        // Years run from 2016 to the current year and are labelled "%d年". In 2018 this gives
        // "2016年", "2017年" and "2018年", with index 2 selected and "2018年" shown.
        for (int i = 2016; i <= currentYear; i++) {
            String year = String.format("%d年", i);
            years.add(year);
            if (currentYear == i) {
                view.showYear(year);
                index = i - 2016;
            }
        }
        windowPicker = new CarouselWindow(context, new CarouselWindow.OnConfirmListener() {
            @Override
            public void onConfirm(String result) {
                // Confirming only updates the displayed year; it does not reload the month data.
                view.showYear(result);
            }
        }, years, false);
        windowPicker.setSelectedIndex(index);
    }

    public void loadMonthEarnings(String time) {
        view.showLoading(String.format("获取%s数据中...", time));
        HashMap<String, String> params = new HashMap<>();
        // The trailing character is dropped, so "2018年" is sent as "2018".
        params.put("year", time.substring(0, time.length() - 1));
        params.put("uid", UserSession.getInstance().getUid());
        addToSubscriptions(dataManager.getMonthEarnings(params).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleMonthEarnings((JSONObject) o);
            }

            public void handleMonthEarnings(JSONObject data) {
                try {
                    int code = data.getInt("code");
                    if (code == 0) {
                        JSONArray jsonArray = data.getJSONObject("data")
                                .getJSONArray("list");
                        // Both lists are cleared before they are refilled, so a reload replaces
                        // the months shown instead of adding to them.
                        monthAdapter.getItems().clear();
                        earningsAdapter.getItems().clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            MonthEarningsBean bean = new MonthEarningsBean().parse(obj);
                            // The month label comes from the item's position and not from the
                            // data, so entry 0 becomes "1月"; the list must arrive in month order
                            // starting from January.
                            bean.setMonth(String.format("%d月", (i + 1)));
                            // Months with status "0" start out checked and are placed in the
                            // selection list as well as the full list.
                            if ("0".equals(bean.getStatus())) {
                                bean.setCheck(true);
                                monthAdapter.addItem(bean);
                            }
                            earningsAdapter.addItem(bean);
                        }
                        earningsAdapter.notifyDataSetChanged();
                        monthAdapter.notifyDataSetChanged();
                        // showCount receives GONE when at least one month is selected and VISIBLE
                        // when none are.
                        view.showCount(monthAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        ToastUtils.showText(data.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("获取数据失败");
                    e.printStackTrace();
                }
                // Loading is hidden after the try block, so it closes whatever the outcome of the
                // response.
                view.hideLoading();
            }
        }, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                handleMonthError((Throwable) o);
            }

            public void handleMonthError(Throwable e) {
                ToastUtils.showText("网络异常");
                view.hideLoading();
            }
        }));
    }

    /**
     * The position indexes the full month list. Status "0" toggles selection: unchecking removes
     * the bean from the selection list, and checking unfolds it and appends it, so the selection
     * keeps click order. Status "2" opens progress for the bean's applyId, status "1" opens
     * details with the picker's year, and any other status is ignored.
     */
    public void onMonthItemClick(int position) {
        MonthEarningsBean bean = (MonthEarningsBean) earningsAdapter.getItems().get(position);
        switch (bean.getStatus()) {
            case "0":
                //点击切换状态
                if (bean.isCheck()) {
                    bean.setCheck(false);
                    monthAdapter.removeItem(bean);
                } else {
                    bean.setCheck(true);
                    bean.setFold(false);
                    monthAdapter.addItem(bean);
                }
                earningsAdapter.notifyDataSetChanged();
                view.showCount(monthAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                break;
            case "2":
                view.toBalanceProgressActivity(bean.getApplyId());
                break;
            case "1":
                view.showMonthDetails(bean.getMonth(), windowPicker.getSelectedText());
                break;
        }
    }

    public void submitApplication() {
        view.showLoading("提交申请中...");
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        // Builds a bracketed list such as "[201803,201811]": the picker's "2018年" becomes "2018",
        // and month "3月" becomes "3", padded to "03". A bean is skipped when its month or the
        // picker text is empty.
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        String select, month;
        for (int i = 0; i < monthAdapter.getItemCount(); i++) {
            MonthEarningsBean bean = (MonthEarningsBean) monthAdapter.getItems().get(i);
            // The year comes from the picker's current selection, not from the value last passed
            // to loadMonthEarnings.
            select = windowPicker.getSelectedText();
            month = bean.getMonth();
            if (!TextUtils.isEmpty(select) && !TextUtils.isEmpty(month)) {
                select = select.substring(0, select.length() - 1);
                sb.append(select);
                month = month.substring(0, month.length() - 1);
                if (month.length() <= 1) sb.append("0");
                sb.append(month);
                if (i != monthAdapter.getItemCount() - 1)
                    sb.append(",");
            }
        }
        sb.append("]");
        map.put("times", sb.toString());
        addToSubscriptions(dataManager.applySettlement(map).subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // A network error hides loading and shows the failure toast.
                view.hideLoading();
                ToastUtils.showText("申请失败");
            }

            @Override
            public void onNext(Object o) {
                handleSubmitResponse((JSONObject) o);
            }


            public void handleSubmitResponse(JSONObject data) {
                try {
                    // A non-zero code shows the server's "msg"; a missing "data" object goes to
                    // the catch and shows the failure toast.
                    int code = data.getInt("code");
                    if (code == 0) {
                        JSONObject object = data.getJSONObject("data");
                        // If "isUnBind" is "1" the bind-withdraw-way prompt is shown and the screen stays
                        // open; any other value opens the balance progress of the returned id and then
                        // finishes the screen.
                        if ("1".equals(object.optString("isUnBind"))) {
                            view.showBindWithdrawWayPrompt();
                        } else {
                            view.toBalanceProgressActivity(object.optString("id"));
                            view.finish();
                        }
                    } else {
                        ToastUtils.showText(data.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("申请失败");
                    e.printStackTrace();
                }
                // Loading is hidden after the try block, so it closes on every response, including
                // the prompt case where the screen stays open.
                view.hideLoading();
            }
        }));
    }
}
