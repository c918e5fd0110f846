/*
 * Shows the private message list inside MainActivity and sets its loading, network and
 * clear-prompt overlays when MessageListPresenter calls the MessageListView methods. The presenter
 * is injected in onCreate, attached and given the ListView in onViewCreated, asked to update the
 * list on resume and detached in onDestroy. One flag tracks loading: showLoadingView sets it and
 * schedules showNetPrompt three seconds later, and hideLoadingView clears it so that a late
 * callback leaves the network prompt hidden. onClick handles the search bar, the customer service
 * entry and the two clear-prompt buttons.
 */
package com.app.pinealgland.ui.songYu.messageList.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.SearchActivity;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideActivity;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.app.pinealgland.utils.im.ImHelper;

import javax.inject.Inject;

/**
 * 私信列表
 */
public class MessageListFragment extends RBaseFragment implements MessageListView {

    @Bind(R.id.fl_loading)
    FrameLayout flLoading;
    @Bind(R.id.iv_loading)
    ImageView   ivLoading;
    @Bind(R.id.lv_content)
    ListView    lvContent;
    @Bind(R.id.fl_net_prompt)
    FrameLayout flNetPrompt;
    @Bind(R.id.ll_clear_msg_prompt)
    LinearLayout llClearMsgPrompt;
    @Bind(R.id.tv_clear_msg_num)
    TextView     tvClearMsgNum;

    /**
     * Host activity, cast in onCreate; used for injection, starting screens and analytics events.
     */
    private MainActivity         activity;
    /**
     * True between showLoadingView and hideLoadingView; showNetPrompt reveals the prompt only
     * while it is true.
     */
    private boolean              loading = false;
    /**
     * Set once the presenter has the ListView, and never reset here; it guards the refresh in
     * onHiddenChanged.
     */
    private boolean              viewReady;

    @Inject MessageListPresenter presenter;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a MainActivity, or this cast throws ClassCastException. Injection has
        // to happen here, before onViewCreated uses presenter.
        activity = (MainActivity) getActivity();
        activity.getActivityComponent().inject(this);
        appStatistics("4", false);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again after its view is set up. It drops the
        // IM callback and rebuilds the conversations from the shared AppApplication.dataList.
        if (!hidden && viewReady) {
            AgoraSignalHandler.getInstance(getActivity()).setImCallback((ImHelper.IMCallback) null);
            ConversationListManager.getInstance().refreshConversations(AppApplication.dataList);
        }
    }

    //显示清扰暂停使用 清扰按钮
    @Override public void showClearMsgPrompt(int visible) {
        // Views are null before binding and after onDestroyView unbinds them, so each view method
        // checks first.
        if (llClearMsgPrompt == null) {
            return;
        }

        if (visible == View.VISIBLE) {
            if (tvClearMsgNum != null) {
                String tempStr = String.format("%d条无效会话", AppApplication.invalidMsgNum);
                Spannable spannableTemp = new SpannableString(tempStr);
                // The span colours everything before the five-character suffix red. With
                // invalidMsgNum 12, the text "12条无效会话" has length 7, so the span runs from 0 to 2
                // and covers just the digits.
                spannableTemp.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                      tempStr.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvClearMsgNum.setText(spannableTemp);
            }
        }

        llClearMsgPrompt.setVisibility(visible);
    }

    @Override public void hideLoadingView() {
        loading = false;

        if (flLoading != null) {
            flLoading.setVisibility(View.INVISIBLE);
        }
        if (flNetPrompt != null) {
            flNetPrompt.setVisibility(View.GONE);
        }
    }

    @Override public void showLoadingView() {
        loading = true;

        if (flLoading != null) {
            flLoading.setVisibility(View.VISIBLE);

            // hideLoadingView does not cancel this callback. showNetPrompt checks the loading
            // flag, so after a hide the callback only makes flLoading invisible.
            flLoading.postDelayed(new Runnable() {
                @Override public void run() {
                    showNetPrompt();
                }
            }, 3000);
        }
        if (flNetPrompt != null) {
            flNetPrompt.setVisibility(View.GONE);
        }
    }

    @Override public void showNetPrompt() {
        if (flLoading != null) {
            flLoading.setVisibility(View.INVISIBLE);
        }

        // The network prompt stays hidden unless loading is still set and the clear prompt is
        // fully GONE, so it never shows while the clear prompt is visible or invisible.
        if (!loading || flNetPrompt == null || llClearMsgPrompt == null
            || llClearMsgPrompt.getVisibility() != View.GONE)
            return;

        flNetPrompt.setVisibility(View.VISIBLE);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound here; getLayoutResId returns 0 and initViews does
        // nothing.
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        ButterKnife.bind(this, view);

        // One full turn about the image centre every 1000 ms at constant speed, repeated without
        // end.
        RotateAnimation rotate = new RotateAnimation(0f, 359f,
                                                     Animation.RELATIVE_TO_SELF, 0.5f,
                                                     Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        ivLoading.startAnimation(rotate);

        return view;
    }

    @Override protected int getLayoutResId() {return 0;}

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        presenter.setListView(lvContent, activity);
        // Set only after the presenter has both the view and the list, so onHiddenChanged cannot
        // refresh earlier.
        viewReady = true;
    }

    @Override public void onResume() {
        super.onResume();
        // When a remembered conversation has a last message, only that entry is updated. The field
        // is then cleared, so the next resume does a full presenter.updateList.
        if (AppApplication.dataList != null
            && AppApplication.currentConversation != null
            && AppApplication.currentConversation.getLastMessage() != null) {
            ConversationListManager.getInstance().updateConversation(AppApplication.currentConversation);
            AppApplication.currentConversation = null;
        } else {
            presenter.updateList();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and the null checks in the view methods above
        // rely on that.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.fl_search, R.id.tv_customer_service,
            R.id.iv_close_msg_clear_prompt, R.id.tv_start_use})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_search:
                com.umeng.analytics.MobclickAgent.onEvent(activity, "N_Message_Searchbar");
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.tv_customer_service:
                com.umeng.analytics.MobclickAgent.onEvent(activity, "N_Message_Oassistant");
                StatisticsUtils.getInstance().uploadData("102");
                ActivityIntentHelper.toChatActivity(activity, "80000", "示例客服");
                break;

            case R.id.tv_start_use: //前往开启清扰按钮
                startActivity(new Intent(getActivity(), ClearAideActivity.class));
                break;

            case R.id.iv_close_msg_clear_prompt: //关闭清扰按钮
                // Hides the prompt at once, before the timestamp is stored in SharePref.
                llClearMsgPrompt.setVisibility(View.GONE);
                //清扰按钮关闭提示时刻
                SharePref.getInstance().setLong("clear_msg_time",System.currentTimeMillis());
                break;
        }
    }
}
