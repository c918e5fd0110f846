/*
 * Drives the work-room member management list: it loads pages of members from the repository into
 * one shared list, renders each member as a row, and sends recommend, remove and work-schedule
 * changes back to the server. onRefresh fetches a page and appends it, or replaces the list for a
 * type-1 refresh, and the inner adapter and holder read that same list by position. Row actions
 * call recommendMember, removeMember or the view's dialogs. On a code 0 reply the matching list
 * entry is updated and the adapter is notified for that position, while code 1000 shows the server
 * message. Throttled row click streams are collected in clickSubscriptions and dropped together in
 * onDetachView.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.WorkRoomMenberEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMangerActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomMoreSettingsActivity;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomMangerView;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.RestTimeDataUtil;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class WorkRoomMangerPresenter extends BasePresenter<WorkRoomMangerView> implements PullRecycler.OnPullListener {
    /**
     * Prefix for per-member keys in SharePref. Once a key made of this prefix plus a uid has been
     * stored, that member's schedule red dot counts as seen.
     */
    public static final String TAG_BADGE = "com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenter.TAG_BADGE.";
    /**
     * The next page to request. It starts at 1 and is advanced as each request is issued, so
     * requests run 1, 2, 3 and so on until a type-1 refresh resets it.
     */
    private int pageIndex = 1;
    AppRepository dataManager;
    WorkRoomMemberAdapter adapter;
    /**
     * Backing list for the adapter. Every holder and every server callback indexes it by adapter
     * position, so it should change only together with an adapter notification.
     */
    List<WorkRoomMenberEntity.BeanInfo> members;
    /**
     * A single parse target reused for every page reply, so its fields are overwritten on each
     * response.
     */
    WorkRoomMenberEntity memberEntity;
    WorkRoomMangerActivity activity;

    /**
     * Holds the throttled click subscriptions created while rows are bound, so that one
     * unsubscribe call ends all of them.
     */
    private CompositeSubscription clickSubscriptions = new CompositeSubscription();

    /**
     * The last recommend explanation dialog. It is kept so that a copy still showing can be
     * dismissed before a new one opens.
     */
    private Dialog dialog;

    @Inject
    public WorkRoomMangerPresenter(AppRepository dataManager ,Activity activity) {
        this.dataManager = dataManager;
        // The cast requires the injected Activity to be a WorkRoomMangerActivity; any other
        // activity throws ClassCastException here.
        this.activity = (WorkRoomMangerActivity) activity;
        this.adapter = new WorkRoomMemberAdapter();
        memberEntity = new WorkRoomMenberEntity();
        members = new ArrayList<>();
    }

    @Override
    public void onAttachView(WorkRoomMangerView view) {

    }

    @Override
    public void onDetachView() {
        // A CompositeSubscription that has been unsubscribed also unsubscribes anything added to
        // it later. Rows bound after this point therefore get no throttled click handling.
        clickSubscriptions.unsubscribe();
    }

    public WorkRoomMemberAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh(final int type) {
        if (1 == type) {
            pageIndex = 1;
            activity.showMainLoading(true);
        }
        // pageIndex++ passes the current value and then increments it. The counter therefore
        // advances as soon as the request is made, whatever the outcome.
        addToSubscriptions(dataManager.getWorkRoomMembers(pageIndex++)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // A failed request only hides the loading indicator and leaves the list
                        // unchanged.
                        activity.showMainLoading(false);
                    }

                    @Override
                    public void onNext(Object jsonObject) {
                        handleResponse((JSONObject) jsonObject);
                    }
                    // On a code-0 reply the fetched page is appended; a type-1 refresh clears the
                    // list first. Code 1000 shows the server message,
                    // and any other code is ignored.
                    public void handleResponse(JSONObject response){
                        // The indicator is hidden before the code is checked, so it goes away on
                        // every reply, including replies with a non-zero code.
                        activity.showMainLoading(false);
                        memberEntity.parse(response);
                        if (memberEntity.getCode() == 0) {
                            if (1 == type) {
                                members.clear();
                            }
                            members.addAll(memberEntity.getBeanInfos());
                            adapter.notifyDataSetChanged();
                        }else if(memberEntity.getCode()==1000){
                            ToastUtils.showText(memberEntity.getMsg());
                        }
                    }
                }));
    }

    /**
     * Adapter whose item count and rows come from the presenter's members list; it keeps no data
     * of its own.
     */
    public class WorkRoomMemberAdapter extends BaseListAdapter {

        /**
         * Private, so only the presenter can create it, which it does in its constructor.
         */
        private WorkRoomMemberAdapter() {
        }

        @Override
        protected int getDataCount() {
            return members == null ? 0 : members.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever the viewType.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_member_1, parent, false);
            return new MemberHolder(view);
        }
    }

    /**
     * Shows the explanation text once before a recommendation. Confirming calls recommendMember
     * with the given id, flag and position; cancelling does nothing.
     */
    public void showDialog(final String id, final String recommend, final int position) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogFactory.createGenericDialog(activity, "推荐后，成员在首页的曝光将会大幅度提升。每个工作室只能同时推荐5个成员。", "确定推荐", "取消", new SimpleCallback() {
            @Override
            public void onConfirm(String data) {
                recommendMember(id, recommend, position);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Sends the recommend flag for a member, "1" to recommend and "0" to withdraw. On code 0 the
     * member at that position takes the new flag and only that row is redrawn, so the button image
     * follows the server state. Code 1000 shows the server message, and a failed request leaves
     * the row unchanged.
     */
    public void recommendMember(final String id, final String recommend, final int position) {
        addToSubscriptions(dataManager.recommendWorkRoomMember(id, recommend)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Object jsonObject) {
                        handleResponse((JSONObject) jsonObject);
                    }
                    public void handleResponse(JSONObject out){
                        try {
                            // getInt throws JSONException when code is missing or not numeric. The
                            // catch below logs it and leaves the list as it was.
                            int code = out.getInt("code");
                            if (code == 0) {
                                members.get(position).setRecommend(recommend);
                                adapter.notifyItemChanged(position);
                            }else if(1000 == code){
                                ToastUtils.showText(out.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Saves a member's work schedule. On code 0 it copies status, week and both times into that
     * member's schedule and redraws the row. The times are sent as passed, but stored with
     * RestTimeDataUtil.addCharByIndex(..., 2) applied. When the row is bound, the stored times go
     * through remonveChar before they reach the schedule dialog.
     */
    public void setWorkTime(final String uid, final String status, final String week, final String startTime, final String endTime, final int position) {
        addToSubscriptions(
                dataManager.setMemberWorkTime(uid, status, week, startTime, endTime)
                        .subscribe(new Action1<MessageBean>() {
                            @Override
                            public void call(MessageBean messageBean) {
                                handleResult(messageBean);
                            }

                            public void handleResult(MessageBean messageBean) {
                                // Any non-empty server message is shown, whether or not the save
                                // succeeded.
                                if (!TextUtils.isEmpty(messageBean.getMsg())) {
                                    ToastUtils.showText(messageBean.getMsg());
                                }
                                if (messageBean.getCode() == 0) {
                                    members.get(position).getWorkSchedule().setStatus(status);
                                    members.get(position).getWorkSchedule().setWeek(week);
                                    members.get(position).getWorkSchedule().setStartTime(RestTimeDataUtil.addCharByIndex(startTime, 2));
                                    members.get(position).getWorkSchedule().setEndTime(RestTimeDataUtil.addCharByIndex(endTime, 2));
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }

                            public void handleError(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Asks for confirmation and only then calls the remove endpoint. On code 0 the entry at that
     * position is deleted from members and the adapter is told; code 1000 shows the server
     * message.
     */
    private void removeMember(final String id, final int position) {
        ConfirmDialog.create(activity, "是否移除改成员", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                addToSubscriptions(dataManager.removeWorkRoomMember(id)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(Object jsonObject) {
                                handleResponse((JSONObject) jsonObject);
                            }

                            public void handleResponse(JSONObject object) {
                                try {
                                    int code = object.getInt("code");
                                    if (code == 0) {
                                        // position was captured when the dialog opened, so the
                                        // list must still hold the same entry at that index when
                                        // the reply arrives.
                                        members.remove(position);
                                        adapter.notifyItemRemoved(position);
                                        adapter.notifyDataSetChanged();
                                    } else if (1000 == code) {
                                        ToastUtils.showText(object.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
            }
        }).show();
    }

    /**
     * Row holder for one member. Its views are bound through ButterKnife in the constructor, and
     * onBindViewHolder reads members at the given position on every bind.
     */
    class MemberHolder extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.status_tv)
        TextView statusTv;
        @Bind(R.id.label_container_fl)
        FlowLayout labelContainerFl;
        @Bind(R.id.recommend_ib)
        ImageButton recommendIb;
        @Bind(R.id.today_order_tv)
        TextView todayOrderTv;
        @Bind(R.id.today_charge_tv)
        TextView todayChargeTv;
        @Bind(R.id.working_time_tv)
        TextView workingTimeTv;
        @Bind(R.id.working_time_label_tv)
        TextView workingTimeLabelTv;
        @Bind(R.id.plan_red_dot_v)
        View planRedDotV;
        @Bind(R.id.plan_container_fl)
        FrameLayout planContainerFl;
        @Bind(R.id.score_board_ll)
        LinearLayout scoreBoardLl;
        @Bind(R.id.divider_below_score_borad_v)
        View dividerBelowScoreBoradV;
        @Bind(R.id.plan_tv)
        TextView planTv;
        @Bind(R.id.tv_more)
        TextView tvMore;
        @Bind(R.id.service_statistics_tv)
        TextView serviceStatisticsTv;

        public MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        /**
         * A long press removes a member only when their user status is "0"; any other status shows
         * a toast instead. Returning true consumes the long press.
         */
        @Override
        public boolean onItemLongClick(View view, int position) {
            WorkRoomMenberEntity.BeanInfo info = members.get(position);
            if ("0".equals(info.getUserStatus())) {
                removeMember(info.getId(), position);
            } else {
                ToastUtils.showText("存在订单,不能移除");
            }
            return true;
        }


        @Override
        public void onBindViewHolder(final int position) {
            final WorkRoomMenberEntity.BeanInfo info = members.get(position);
            PicUtils.loadCircleHead(info.getUid(), 3, avatarIv);
            nickTv.setText(info.getUsername());
            todayOrderTv.setText(info.getOrderNum());
            setLabels(labelContainerFl, info.getLabel(), info.getLabelColor());
            // User status "1" is shown in green as able to take orders; any other value is shown
            // in red as resting.
            if ("1".equals(info.getUserStatus())) {
                statusTv.setTextColor(Color.GREEN);
                statusTv.setText("可接单");
            } else {
                statusTv.setTextColor(Color.RED);
                statusTv.setText("休息中");
            }
            // Recommend flag "0" means not recommended. In that case the image depends on whether
            // the label string contains a particular tag, choosing between two off images. Any
            // other flag shows the on image.
            if ("0".equals(info.getRecommend())) {
                if (TextUtils.isEmpty(info.getLabel()) || !info.getLabel().contains("慢必赔")) {
                    recommendIb.setImageResource(R.drawable.btn_tuijian_mo);
                }else{
                    recommendIb.setImageResource(R.drawable.tuijian_off);
                }

            } else {
                recommendIb.setImageResource(R.drawable.tuijian_on);
            }
            // A tap toggles the flag. A member with "0" is recommended with "1", going through
            // showDialog while the stored preference is unset; any other value is withdrawn with
            // "0". The position used is the one captured at bind time.
            recommendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(info.getRecommend())) {
                        // The explanation dialog is shown only on the first recommendation
                        if (!SharePref.getInstance().getBoolean("work_room_member_recommend", false)) {
                            SharePref.getInstance().setBoolean("work_room_member_recommend", true);
                            showDialog(info.getId(), "1", position);
                        } else {
                            recommendMember(info.getId(), "1", position);
                        }
                    } else {
                        recommendMember(info.getId(), "0", position);
                    }
                }
            });

            // throttleFirst(500 ms) lets only the first click in each half-second window through,
            // so a double tap opens the statistics screen once.
            clickSubscriptions.add(
                    RxView.clicks(serviceStatisticsTv)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    handleClick(aVoid);
                                }

                                public void handleClick(Void aVoid) {
                                    activity.startActivity(ActivityWorkRoomMemberStatistics.getStartIntent(activity, info.getUid()));
                                }
                            }));
            // Single-element arrays let the click handler below read values assigned later in this
            // method while the references stay final. Status defaults to "1", and the times and
            // week stay null when the member has no schedule.
            final String[] planStatus = {"1"};
            final String[] startT = {null};
            final String[] endT = {null};
            final String[] week = {null};
            final String workTime;
            final String weekState;
            // A schedule is shown only when start time, end time and week are all non-empty.
            // Otherwise the row shows the none label, hides the red dot and clears the plan
            // container's click listener.
            if (!TextUtils.isEmpty(info.getWorkSchedule().getStartTime()) && !TextUtils.isEmpty(info.getWorkSchedule().getEndTime()) && !TextUtils.isEmpty(info.getWorkSchedule().getWeek())) {
                planStatus[0] = info.getWorkSchedule().getStatus();
                startT[0] = RestTimeDataUtil.remonveChar(info.getWorkSchedule().getStartTime());
                endT[0] = RestTimeDataUtil.remonveChar(info.getWorkSchedule().getEndTime());
                week[0] = info.getWorkSchedule().getWeek();
                // The work_room_time string resource is formatted with the start and end time as
                // its two arguments.
                workTime = String.format(activity.getResources().getString(R.string.work_room_time), info.getWorkSchedule().getStartTime(), info.getWorkSchedule().getEndTime());
                weekState = RestTimeDataUtil.getWeekState(info.getWorkSchedule().getWeek());
                workingTimeTv.setText(workTime);

                clickSubscriptions.add(
                        RxView.clicks(planContainerFl)
                                .throttleFirst(500, TimeUnit.MILLISECONDS)
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        handleClick(aVoid);
                                    }

                                    public void handleClick(Void aVoid) {
                                        // The red dot is hidden on any click. The popup and the
                                        // badge key are only handled while the view is attached.
                                        planRedDotV.setVisibility(View.GONE);
                                        if (isViewAttached()) {
                                            getMvpView().showPopupWinow(workTime, weekState, workingTimeLabelTv);
                                            // Remember that this member's schedule badge has been seen
                                            if (!TextUtils.isEmpty(info.getUid()) && TextUtils.isEmpty(SharePref.getInstance().getString(TAG_BADGE + info.getUid()))) {
                                                SharePref.getInstance().saveString("com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomMangerPresenter.TAG_BADGE." + info.getUid(), "flag");
                                            }
                                        }
                                    }
                                })
                );
                // The dot shows only for a member with a uid whose badge key has never been
                // stored, that is, until the plan container has been clicked once for that member.
                if (!TextUtils.isEmpty(info.getUid()) && TextUtils.isEmpty(SharePref.getInstance().getString(TAG_BADGE + info.getUid()))) {
                    planRedDotV.setVisibility(View.VISIBLE);
                } else {
                    planRedDotV.setVisibility(View.GONE);
                }

            } else {
                workingTimeTv.setText(activity.getResources().getText(R.string.label_none));
                planRedDotV.setVisibility(View.GONE);
                planContainerFl.setOnClickListener(null);
            }
            // The plan text opens the schedule dialog with the values gathered above, including
            // nulls for a member without a schedule, together with the row position.
            clickSubscriptions.add(
                    RxView.clicks(planTv)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    handleClick(aVoid);
                                }

                                public void handleClick(Void aVoid) {
                                    getMvpView().showTimeMineDialog(planStatus[0], startT[0], endT[0], week[0], info.getUid(), position);
                                }
                            }));

            // This click uses a one-second throttle, longer than the other row clicks. The
            // settings screen is started for a result with request code 111, which the activity's
            // result handling must match.
            clickSubscriptions.add(
                    RxView.clicks(tvMore)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    handleClick(aVoid);
                                }

                                public void handleClick(Void aVoid) {
                                    activity.startActivityForResult(WorkRoomMoreSettingsActivity.createIntent(activity, info.getId(), info.getUid(), info.getUsername()), 111);
                                }
                            }));

            // The day's gain is shown with the yuan unit appended. By Java string concatenation, a
            // null value would appear as the text "null".
            todayChargeTv.setText(info.getToDayGain() + "元");

        }
    }

    /**
     * Rebuilds the label chips. Labels and colors are both underscore-separated lists paired by
     * index, and only as many chips are made as the shorter list has entries. Example: "A_B_C"
     * with "c1_c2" gives two chips, A coloured by c1 and B by c2. If either string is empty, the
     * container is only cleared.
     */
    private void setLabels(ViewGroup container, String labels, String color) {
        container.removeAllViews();
        if (!(TextUtils.isEmpty(labels) || TextUtils.isEmpty(color))) {
            String[] label = labels.split("_");
            String[] colors = color.split("_");
            int min = label.length < colors.length ? label.length : colors.length;
            for (int i = 0; i < min; i++) {
                TextView tv = new TextView(container.getContext());
                tv.setText(label[i]);
                int realColor = ColorUtils.parseColor(colors[i]);
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(11);
                tv.setBackgroundColor(realColor);
                tv.setPadding(3, 0, 3, 0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(9, 9, 9, 9);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Width wraps the text while height is fixed at 15 dp converted to pixels. The
                // margins and padding are raw pixel values.
                layoutParams.height = ScreenUtils2.dp2px(15, container.getContext());
                tv.setLayoutParams(layoutParams);
                tv.setGravity(Gravity.CENTER);
                container.addView(tv);
            }
        }
    }
}
