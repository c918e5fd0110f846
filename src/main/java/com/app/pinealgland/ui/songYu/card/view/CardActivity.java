/*
 * Offers a list of chat partners and shortcut categories from which the user picks a contact card,
 * then returns that contact's uid and name to the caller as the activity result. setUpData builds
 * the list off the main thread from AppApplication.dataList plus shortcut rows, and hands it to
 * CardTypeAdapter. A tap either returns the contact directly or opens CardListActivity for a
 * category, and onActivityResult passes that screen's result straight back. Each picked contact is
 * checked against the uid extra and refused when it matches.
 */
package com.app.pinealgland.ui.songYu.card.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.card.adapter.CardTypeAdapter;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CardActivity extends RBaseActivity implements CardView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_content)
    ListView lvContent;
    private CardTypeAdapter adapter;
    /**
     * Read in setUpView from the launching intent. If the caller passed no extra it is null, and
     * then no row's uid equals it.
     */
    private String uid;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_name_card);
    }

    @Override
    protected void setUpView() {
        uid = getIntent().getStringExtra("uid");
        // Binding must happen before tvTitle and lvContent are touched below, since both are null
        // until then.
        ButterKnife.bind(this);
        tvTitle.setText("选择名片");
        adapter = new CardTypeAdapter();
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageListBean messageListBean = (MessageListBean) adapter.getItem(position);
                // Rows are told apart by uid alone: shortcut rows carry the fixed ids from
                // CardView or "3456", and every other uid is treated as a real contact.
                switch (messageListBean.getUid()) {
                    case RECENTLY_CHAT:
                        // Section header, nothing to select
                        break;
                    case WORK_ROOM:
                        // Each category row opens CardListActivity with the same number as both
                        // its type and its request code, so onActivityResult can recognise the
                        // reply.
                        startActivityForResult(CardListActivity.createIntent(CardActivity.this, REQ_WORK_ROOM, uid), REQ_WORK_ROOM);
                        break;
                    case MY_FOCUS:
                        startActivityForResult(CardListActivity.createIntent(CardActivity.this, REQ_FOCUS, uid), REQ_FOCUS);
                        break;
                    case "3456":
                        startActivityForResult(CardListActivity.createIntent(CardActivity.this, REQ_CLIENT, uid), REQ_CLIENT);
                        break;
                    default:
                        // A contact whose uid equals the uid extra is rejected, and the activity
                        // stays open.
                        if (messageListBean.getUid().equals(uid)) {
                            ToastUtils.showText("不能向当前用户发送该名片");
                            break;
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("uid", messageListBean.getUid());
                            // The original name wins when present. For example, a row with
                            // original name "A" and name "B" returns "A", while an empty original
                            // name falls back to "B".
                            if (TextUtils.isEmpty(messageListBean.getOriginalName())) {
                                intent.putExtra("name", messageListBean.getName());
                            } else {
                                intent.putExtra("name", messageListBean.getOriginalName());
                            }
                            // Finishing with RESULT_OK hands the intent to whichever activity
                            // started this one for a result.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled sub-lists leave this activity open, so the user can pick again.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_WORK_ROOM:
                case REQ_FOCUS:
                case REQ_CLIENT:
                    // The sub-list's intent is forwarded unchanged, so the caller gets the extras
                    // that screen set in place of the ones a direct pick here would set.
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void setUpData() {
        // The list is assembled on a new thread and delivered on the main thread, where the
        // adapter may touch the ListView.
        Observable.create(new Observable.OnSubscribe<List<MessageListBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageListBean>> subscriber) {
                List<MessageListBean> result = new ArrayList<MessageListBean>();
                if (AppApplication.dataList != null)
                    for (MessageListBean messageListBean : AppApplication.dataList) {
                        // Only entries with chat type "chat" are kept, and uids "10000" and
                        // "80000" are dropped. "80000" is added back below as a fixed row, so it
                        // appears once.
                        if ("chat".equals(messageListBean.getChatType()) && !"10000".equals(messageListBean.getUid()) && !"80000".equals(messageListBean.getUid())) {
                            result.add(messageListBean);
                        }
                    }
                // Shortcut entries are inserted at the top of the list
                MessageListBean customerService = new MessageListBean();
                customerService.setName("星辰客服");
                customerService.setUid("80000");
                result.add(0, customerService);
                MessageListBean recentlyChat = new MessageListBean();
                recentlyChat.setUid(RECENTLY_CHAT);
                recentlyChat.setName("近期聊天");
                result.add(0, recentlyChat);
                // The work room row appears only when the session has a non-empty store id.
                if (!TextUtils.isEmpty(UserSession.getInstance().getStoreId())) {
                    MessageListBean workRoom = new MessageListBean();
                    workRoom.setUid(WORK_ROOM);
                    workRoom.setName("我的工作室");
                    result.add(0, workRoom);
                }
                MessageListBean myFocus = new MessageListBean();
                myFocus.setUid(MY_FOCUS);
                myFocus.setName("我的关注");
                result.add(0, myFocus);
                // The "3456" row appears only when the session has a non-empty user type.
                if (StringUtils2.isNotEmpty(UserSession.getInstance().getType())) {
                    MessageListBean myCleint = new MessageListBean();
                    myCleint.setUid("3456");
                    myCleint.setName("我的客户");
                    result.add(0, myCleint);
                }
                // Each shortcut went in at index 0, so the order is the reverse of insertion. With
                // both a store id and a type set, the list reads: "3456", MY_FOCUS, WORK_ROOM,
                // RECENTLY_CHAT, "80000", then the kept chats. Without them, the "3456" and
                // WORK_ROOM rows are absent.
                subscriber.onNext(result);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MessageListBean>>() {
                    @Override
                    public void call(List<MessageListBean> messageListBeans) {
                        // The rows reach the adapter here, and onItemClick reads them back by
                        // position through getItem.
                        CardActivity.this.adapter.setData(messageListBeans);
                    }
                });
    }

    @OnClick({R.id.iv_left, R.id.fl_search})
    public void onClick(View view) {
        // Only the back view acts. A click on the search view reaches this method but matches no
        // case.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super clears the view fields that were filled in setUpView.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
