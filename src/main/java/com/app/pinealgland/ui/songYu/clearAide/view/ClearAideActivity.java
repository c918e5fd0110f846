/*
 * Lets the user pick expired conversations and delete them in one go. refreshList reloads the list
 * from ConversationListManager, and both row clicks and the select-all checkbox flip each bean's
 * check flag while keeping selectedCount in step with the header text and checkbox. deleteSelected
 * removes checked conversations on a background thread, then on the main thread reloads the list,
 * lowers AppApplication.invalidMsgNum, sets RESULT_OK and shows a confirmation dialog. setUpView
 * must bind views and inject the presenter before setUpData uses both.
 */
package com.app.pinealgland.ui.songYu.clearAide.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.clearAide.adapter.ClearAideAdapter;
import com.app.pinealgland.ui.songYu.clearAide.presenter.ClearAidePresenter;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ConversationListManager;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ClearAideActivity extends RBaseActivity implements ClearAideView {


    @Inject
    ClearAidePresenter clearAidePresenter;

    @Bind(R.id.ll_prompt)
    LinearLayout llPrompt;
    @Bind(R.id.lv_content)
    ListView lvContent;
    @Bind(R.id.cb_all)
    CheckBox cbAll;
    @Bind(R.id.tv_all_num)
    TextView tvAllNum;
    /**
     * Count of selected beans; it drives the select-all checkbox and caps how many conversations
     * deleteSelected removes.
     */
    private int selectedCount;
    private ClearAideAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so refreshList clears and refills it rather
     * than replacing it.
     */
    private ArrayList<MessageListBean> messageList = new ArrayList<>();
    /**
     * Holds the delete subscription so onDestroy can cancel it before a late result touches
     * unbound views.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_clear_aide);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // The presenter field stays null until this injection runs, and setUpData dereferences it.
        getActivityComponent().inject(this);
    }

    @Override
    protected void setUpData() {
        clearAidePresenter.attachView(this);
        initList();
    }

    private void initList() {
        adapter = new ClearAideAdapter();
        lvContent.setAdapter(adapter);
        // refreshList calls setData on the adapter, so the adapter must exist first.
        refreshList();
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageListBean item = adapter.getItem(position);
                if (item.isCheck()){
                    item.setCheck(false);
                    selectedCount--;
                }else{
                    item.setCheck(true);
                    selectedCount++;
                }
                // Example: with 3 rows all selected, tapping one gives selectedCount 2, so cbAll
                // clears; tapping it again gives 3 == 3 and cbAll is ticked again.
                cbAll.setChecked(selectedCount == messageList.size());
                tvAllNum.setText(String.format("共选择%d个无效会话",selectedCount));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 统计无效会话个数
     */
    private void refreshList() {
        messageList.clear();
        messageList.addAll(ConversationListManager.getInstance().getExpiredConversations());
        // selectedCount is set to the full list size here, without reading the beans' flags.
        selectedCount = messageList.size();
        // An empty list leaves cbAll unticked and the header reading zero.
        cbAll.setChecked(selectedCount>0);
        tvAllNum.setText(String.format("共选择%d个无效会话",selectedCount));
        adapter.setData(messageList);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before ButterKnife.unbind nulls the views stops a pending delete result
        // from calling refreshList on them.
        subscriptions.unsubscribe();
        super.onDestroy();
        ButterKnife.unbind(this);
        clearAidePresenter.detachView();
    }


    @OnClick({R.id.iv_close, R.id.iv_close_prompt, R.id.tv_clear,R.id.cb_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_close_prompt:
                llPrompt.setVisibility(View.GONE);
                break;
            case R.id.tv_clear:
                deleteSelected();
                break;
            case R.id.cb_all:
                // The CheckBox has already toggled itself, so isChecked is the new state and these
                // setChecked calls only restate it.
                if (!cbAll.isChecked()) {
                    cbAll.setChecked(false);
                    selectedCount = 0;
                } else {
                    cbAll.setChecked(true);
                    selectedCount = messageList.size();
                }
                for (MessageListBean bean : messageList) {
                    bean.setCheck(cbAll.isChecked());
                }
                tvAllNum.setText(String.format("共选择%d个无效会话", selectedCount));
                adapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 删除所有选中
     */
    private void deleteSelected() {
        // A one-element array lets the anonymous classes below update the counter, since captured
        // locals must be effectively final.
        final int[] count = {0};
        LoadingDialog.showLoadingWithText(true, this, "正在删除，请稍候");
        // The loop runs on a new thread and the result is observed on the main thread, where the
        // views are updated.
        subscriptions.add(Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                removeChecked((Subscriber) o);
            }

            public void removeChecked(Subscriber<? super Object> subscriber) {
                for (MessageListBean bean : messageList) {
                    if (!bean.isCheck()) {
                        continue;
                    }
                    AppApplication.dataList.remove(bean);

                    AppApplication.getApp().imHelper.deleteConversation(bean.getUid(), false);

                    count[0]++;
                    // Deletion stops after selectedCount conversations, so with selectedCount 2
                    // and three checked beans only the first two are removed.
                    if (count[0] == selectedCount) {
                        break;
                    }
                }
                // One onNext is emitted even when nothing was deleted; the result handler then
                // only hides the loading dialog.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object aBoolean) {
                        // With zero deletions the list, global count and result are left
                        // unchanged.
                        if (count[0] > 0) {
                            refreshList();
                            //减少无效会话个数
                            AppApplication.invalidMsgNum -= count[0];
                            setResult(Activity.RESULT_OK);

                            final AlertDialog dialog = new AlertDialog.Builder(ClearAideActivity.this, R.style.DialogStyles).create();
                            View view = LayoutInflater.from(ClearAideActivity.this).inflate(R.layout.dialog_clear_aide, null);
                            dialog.setView(view);
                            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The screen closes only once the global invalid count reaches
                                    // zero; otherwise it stays open on the refreshed list.
                                    if (AppApplication.invalidMsgNum == 0) {
                                        finish();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        LoadingDialog.showLoading(false, ClearAideActivity.this);
                    }

                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // The error path does not refresh the list, so rows deleted before the
                        // failure are still shown.
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        LoadingDialog.showLoading(false, ClearAideActivity.this);
                        ToastUtils.showText("删除会话错误，请重试");
                    }

                }));


    }

}
