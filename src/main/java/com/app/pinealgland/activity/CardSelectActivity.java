/*
 * Lets the user pick a recipient, either to send a card or, in share mode (type 1), to share
 * content. The list holds one fixed entry at index 0 followed by recent chat partners, which are
 * read from IM conversations on a background thread and shown on the main thread. For types 0 and
 * 1, a header row links to CardActivity categories, MyConcernActivity or search. In share mode,
 * tapping a row opens a confirm dialog, then sends the share payload and any typed text through
 * ImHelper and returns RESULT_OK. In the other modes, the chosen uid and username are broadcast on
 * "com.cardselect.action" and the screen finishes. A receiver for that same action is registered
 * in onCreate and unregistered in onDestroy, so a pick made in CardActivity closes this screen as
 * well.
 */
package com.app.pinealgland.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.view.OrderActionView;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发送自定义的名片的消息
 */
public class CardSelectActivity extends BaseActivity implements View.OnClickListener, OrderActionView {
    private String title;
    /**
     * Mode from the intent: 1 is share mode, 0 shows the full header, and any other value
     * (including the -1 default) shows no header and hides the search layout.
     */
    private int type;
    private View backButton, searchArea, guanzhuView, kehuView, workRoomView, searchLayout;
    private TextView headText;
    private ListView listView;
    /**
     * Each row is a map with "username" and "uid"; index 0 is the fixed entry inserted after
     * loading.
     */
    private List<Map<String, String>> shareList;
    private CardSelectAdapter adapter;
    /**
     * Finishes this activity on any "com.cardselect.action" broadcast, including the one it sends
     * itself.
     */
    private CardSelectReceiver receiver;

    /**
     * These share parameters are only read when type is 1; otherwise they stay null.
     */
    private String paramTitle;
    private String paramContent;
    private String paramIcon;
    private String paramUrl;
    private String paramTopic;

    /**
     * Builds the share-mode launch intent; the extras it sets are only read back in onCreate when
     * type equals 1.
     */
    public static Intent newIntent(Context context, String title, String topic, String content, String icon, String url, int type) {
        Intent intent = new Intent(context, CardSelectActivity.class);

        intent.putExtra("PARAM_TITLE", title);
        intent.putExtra("PARAM_CONTENT", content);
        intent.putExtra("PARAM_ICON", icon);
        intent.putExtra("PARAM_URL", url);
        intent.putExtra("PARAM_TOPIC", topic);
        intent.putExtra("type", type);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_select);
        receiver = new CardSelectReceiver();
        // Registered before any click can broadcast; must stay paired with the unregisterReceiver
        // call in onDestroy.
        registerReceiver(receiver, new IntentFilter("com.cardselect.action"));
        searchArea = findViewById(R.id.searchArea);
        listView = (ListView) findViewById(R.id.listView);
        backButton = findViewById(R.id.backBtn);
        searchLayout = findViewById(R.id.search_layout);
        headText = (TextView) findViewById(R.id.head);
        searchArea.setOnClickListener(this);
        backButton.setOnClickListener(this);
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", -1);
        headText.setText(title);
        // Outside share mode paramTitle stays null, so sendShareMessage returns early.
        if (type == 1) {
            paramTitle = getIntent().getStringExtra("PARAM_TITLE");
            paramContent = getIntent().getStringExtra("PARAM_CONTENT");
            paramIcon = getIntent().getStringExtra("PARAM_ICON");
            paramUrl = getIntent().getStringExtra("PARAM_URL");
            paramTopic = getIntent().getStringExtra("PARAM_TOPIC");
        }
        setupList();
    }

    /**
     * Called from the background thread started in setupList; returns one MessageListBean per kept
     * conversation.
     */
    private List<MessageListBean> loadConversations() {
        Collection<EMConversation> values = AppApplication.getApp().imHelper.getAllConversations();
        List<EMConversation> sortList = new ArrayList<EMConversation>();
        // 过滤掉聊天室、messages size为0以及发给10000的conversation
        synchronized (CardSelectActivity.class) {
            for (EMConversation value : values) {
                if (value.getType() == EMConversation.EMConversationType.ChatRoom) {
                    continue;
                }

                // Because of the size check, getLastMessage is only reached for conversations that
                // have messages.
                if (value.getAllMessages().size() != 0 && !"10000".equals(value.getLastMessage().getTo())) {
                    sortList.add(value);
                }
            }
        }

        List<MessageListBean> list = new ArrayList<MessageListBean>();
        for (EMConversation client : sortList) {
            // Conversations whose last message lacks a sender or receiver are dropped; the rest
            // are converted.
            if (client.getLastMessage() != null) {
                EMMessage lastMessage = client.getLastMessage();
                if (TextUtils.isEmpty(lastMessage.getFrom()) || TextUtils.isEmpty(lastMessage.getTo())) {
                } else {
                    MessageListBean converter = MessageListBean.convertData(client);
                    list.add(converter);
                }
            }
        }
        return list;
    }

    /***
     * 初始化
     */
    private void setupList() {
        // Types 0 and 1 inflate the same header; type 1 then hides the customer and studio
        // entries, leaving only the follow entry.
        if (type == 0) {
            View contentView = getLayoutInflater().inflate(R.layout.item_cardselect_head, null, false);

            kehuView = contentView.findViewById(R.id.ll_kehu);
            guanzhuView = contentView.findViewById(R.id.ll_guanzhu);
            workRoomView = contentView.findViewById(R.id.ll_work_room);
            // The studio entry is shown only when the session has a store id.
            workRoomView.setVisibility(TextUtils.isEmpty(UserSession.getInstance().getStoreId()) ? View.GONE : View.VISIBLE);
            kehuView.setOnClickListener(this);
            guanzhuView.setOnClickListener(this);
            workRoomView.setOnClickListener(this);

            // The header is added here, before setAdapter runs later in the async callback; older
            // ListView versions need that order.
            listView.addHeaderView(contentView);
            PicUtils.loadRoundRectPic(R.drawable.gzs, 2, (ImageView) contentView.findViewById(R.id.iv_work_room));
            PicUtils.loadRoundRectPic(R.drawable.guanzhu, 2, (ImageView) contentView.findViewById(R.id.iv_focus));
            PicUtils.loadRoundRectPic(R.drawable.my_account_list, 2, (ImageView) contentView.findViewById(R.id.iv_acc));
        } else if (type == 1) {
            View contentView = getLayoutInflater().inflate(R.layout.item_cardselect_head, null, false);

            kehuView = contentView.findViewById(R.id.ll_kehu);
            guanzhuView = contentView.findViewById(R.id.ll_guanzhu);
            workRoomView = contentView.findViewById(R.id.ll_work_room);
            workRoomView.setVisibility(TextUtils.isEmpty(UserSession.getInstance().getStoreId()) ? View.GONE : View.VISIBLE);
            kehuView.setOnClickListener(this);
            guanzhuView.setOnClickListener(this);
            workRoomView.setOnClickListener(this);

            listView.addHeaderView(contentView);
            kehuView.setVisibility(View.GONE);
            workRoomView.setVisibility(View.GONE);
            PicUtils.loadRoundRectPic(R.drawable.gzs, 2, (ImageView) contentView.findViewById(R.id.iv_work_room));
            PicUtils.loadRoundRectPic(R.drawable.guanzhu, 2, (ImageView) contentView.findViewById(R.id.iv_focus));
            PicUtils.loadRoundRectPic(R.drawable.my_account_list, 2, (ImageView) contentView.findViewById(R.id.iv_acc));
        } else {
            searchLayout.setVisibility(View.GONE);
        }
        shareList = new ArrayList<>();
        // Conversations load on a new thread and the result is delivered on the main thread; only
        // onNext is emitted.
        Observable.create(new Observable.OnSubscribe<List<MessageListBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageListBean>> subscriber) {
                List<MessageListBean> messageListBeen = loadConversations();
                subscriber.onNext(messageListBeen);
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MessageListBean>>() {
            @Override
            public void call(List<MessageListBean> messageListBeans) {
                if (messageListBeans == null) {

                } else {
                    for (MessageListBean item : messageListBeans) {
                        // Rows are skipped for special chat types, system or official uids, and
                        // any item with a main uid; the label prefers originalName over name.
                        if (StringUtils2.isSpecialChatType(item.getChatType()) || StringUtils2.isSystemUid(item.getUid()) || StringUtils2.isOfficialUid(item.getUid()) || !TextUtils.isEmpty(item.getMainUid())) {

                        } else {
                            Map<String, String> map = new HashMap();
                            String userName = TextUtils.isEmpty(item.getOriginalName()) ? item.getName() : item.getOriginalName();
                            map.put("username", userName);
                            map.put("uid", item.getUid());
                            shareList.add(map);
                        }
                    }
                }
                // The fixed entry is inserted at index 0 after filtering, so every loaded partner
                // sits one index later.
                Map<String, String> ksmap = new HashMap<String, String>();
                ksmap.put("username", "\u793a\u4f8b\u5ba2\u670d");
                ksmap.put("uid", "80000");
                shareList.add(0, ksmap);

                // The adapter exists only after loading finishes; until then the list shows at
                // most the header.
                adapter = new CardSelectAdapter(shareList);
                listView.setAdapter(adapter);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // With a header (types 0 and 1), position 0 is the header and row p maps to
                // shareList[p-1], so tapping position 3 uses shareList[2]; without a header,
                // position maps straight to shareList, so the fixed entry at index 0 cannot be
                // picked.
                if (position == 0)
                    return;
                Intent intent = new Intent("com.cardselect.action");
                if (type == 1) {
                    if (position > 0 || 1 <= shareList.size()) {
                        // Sharing to the logged-in user's own uid is refused with a toast.
                        if (shareList.get(position - 1).get("uid").equals(UserSession.getInstance().getUid())) {
                            showToast("\u4e0d\u80fd\u5411\u81ea\u5df1\u5206\u4eab~", false);
                        } else {
                            // The dialog shows the content, the avatar URL built from the uid and
                            // the username; confirming passes the typed text to shareToUser.
                            DialogFactory.showShare(CardSelectActivity.this, paramContent, User.getUserPic(shareList.get(position - 1).get("uid"), "normal.png")
                                    , shareList.get(position - 1).get("username"), new SimpleCallback() {
                                        @Override
                                        public void onConfirm(String message) {
                                            // position is final, so the confirm callback reads the
                                            // same row that was tapped.
                                            shareToUser(message, shareList.get(position - 1).get("uid"));
                                        }

                                        @Override
                                        public void onCancel() {
                                            ToastUtils.showText("\u53d6\u6d88");
                                        }
                                    });
                        }
                    }
                } else {
                    if (type != 0) {
                        // No header in this branch, so position indexes shareList directly; a row
                        // matching the uid extra is refused.
                        if (shareList.get(position).get("uid").equals(getIntent().getStringExtra("uid"))) {
                            showToast("\u4e0d\u80fd\u5411\u5f53\u524d\u7528\u6237\u53d1\u9001\u8be5\u540d\u7247~", false);
                        } else {
                            intent.putExtra("username", shareList.get(position).get("username"));
                            intent.putExtra("uid", shareList.get(position).get("uid"));
                            sendBroadcast(intent);
                            finish();
                        }
                    } else {
                        // Header offset applies here; a row whose uid matches the uid extra is
                        // refused with a toast.
                        if (shareList.get(position - 1).get("uid").equals(getIntent().getStringExtra("uid"))) {
                            showToast("\u4e0d\u80fd\u5411\u5f53\u524d\u7528\u6237\u53d1\u9001\u8be5\u540d\u7247~", false);
                        } else if (position == 0)
                            return;
                        else {
                            intent.putExtra("username", shareList.get(position - 1).get("username"));
                            intent.putExtra("uid", shareList.get(position - 1).get("uid"));
                            sendBroadcast(intent);
                            finish();
                        }
                    }
                }


            }
        });
    }


    @Override
    public void initActivityHelper() {

    }

    @Override
    public void refreshLogic() {

    }

    @Override
    public void onClick(View v) {
        // Starts empty; the share-mode branches replace it with fully built intents.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.searchArea:
                if (type == 1) {
                    // Share-mode search gets the share parameters with mode 2 and reports back
                    // under request 101, which onActivityResult uses to close this screen.
                    intent = SearchActivity.createIntent(this, paramTitle, paramTopic, paramContent, paramIcon, paramUrl, 2);
                    startActivityForResult(intent, 101);
                } else {
                    intent.setClass(this, SearchActivity.class);
                    // Outside share mode, search opens with type 1 and no result is awaited.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.ll_kehu:
                startCardActivity("\u6211\u7684\u5ba2\u6237", 2001);
                break;
            case R.id.ll_guanzhu:
                if (type == 1) {
                    // In share mode the follow entry opens MyConcernActivity with the share
                    // parameters under request 102.
                    intent = MyConcernActivity.newStartIntent(this, null, true, paramTitle, paramTopic, paramContent, paramIcon, paramUrl);
                    startActivityForResult(intent, 102);
                } else {
                    startCardActivity("\u6211\u7684\u5173\u6ce8", 2002);
                }

                break;
            case R.id.ll_work_room:
                startCardActivity("\u6211\u7684\u5de5\u4f5c\u5ba4", 2003);
                break;
        }

    }

    @Override
    public void confirm(String oId, String money, String mode) {
        // Forwards the order confirmation straight to ActivityIntentHelper.
        ActivityIntentHelper.toZhuliChatActivity(this, oId, money, mode);
    }

    @Override
    public void setMode(int i) {

    }

    @Override
    public void setStatus(int i) {

    }

    @Override
    public void submit(String s, String s1, String s2) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    /***
     * 跳转名片选择
     */
    private void startCardActivity(String title, int type) {
        Intent intent = new Intent(this, CardActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("userType", getIntent().getStringExtra("userType"));
        intent.putExtra("uid", getIntent().getStringExtra("uid"));

        startActivity(intent);
    }


    /***
     * 分享给到具体的用户
     */
    public void shareToUser(String message, String uid) {
        sendShareMessage(uid);
        sendTextMessage(message, uid);
        this.setResult(RESULT_OK);
        finish();
    }

    private void sendShareMessage(String userId) {
        // Returns early whenever paramTitle is null or empty, which includes every non-share mode.
        if (TextUtils.isEmpty(paramTitle))
            return;
        try {
            // The share details travel as a JSON attribute "shareContent" on a text message whose
            // body is the title.
            JSONObject object = new JSONObject();
            object.put("PARAM_TOPIC", paramTopic);
            object.put("PARAM_CONTENT", paramContent);
            object.put("PARAM_ICON", paramIcon);
            object.put("PARAM_URL", paramUrl);

            EMMessage emessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
            emessage.setTo(userId);
            EMTextMessageBody body = new EMTextMessageBody(paramTitle);
            emessage.setAttribute("shareContent", object);
            emessage.addBody(body);
            // 发送消息
            ImHelper.getInstance().sendMessage(emessage, null);


        } catch (JSONException e) {
            // On a JSON failure the error is only logged and no share message is sent.
            e.printStackTrace();
        }

    }

    private void sendTextMessage(String message, String toUid) {
        // Empty or null text is skipped, so confirming without typing sends only the share
        // message.
        if (TextUtils.isEmpty(message))
            return;
        EMMessage emessage = EMMessage.createSendMessage(EMMessage.Type.TXT);
        emessage.setTo(toUid);
        emessage.addBody(new EMTextMessageBody(message));
        ImHelper.getInstance().sendMessage(emessage, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from either search (101) or the follow list (102) means the share finished
        // there, so this screen closes too.
        if (RESULT_OK == resultCode) {
            if (requestCode == 101 || requestCode == 102) {
                finish();
            }
        }
    }

    /**
     * Finishes the activity on any matching broadcast, without reading its extras.
     */
    class CardSelectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            CardSelectActivity.this.finish();
        }
    }

    class CardSelectHolder extends BaseViewHolder {
        ImageView thumb;
        TextView nameLabel;

        public CardSelectHolder(View view) {
            super(view);
            thumb = (ImageView) view.findViewById(R.id.thumb);
            nameLabel = (TextView) view.findViewById(R.id.nameLabel);
        }
    }

    /***
     * 适配器
     */
    class CardSelectAdapter extends BaseAdapter {
        /**
         * Holds the shareList reference itself, so adapter indices match the shareList indices
         * used in the click handler.
         */
        private List<Map<String, String>> items;

        public CardSelectAdapter(List<Map<String, String>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the item id.
            return position;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            CardSelectHolder holder;
            // Reuses a recycled row through the holder stored in its tag; only new rows are
            // inflated.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_card_select, viewGroup, false);
                holder = new CardSelectHolder(view);
                view.setTag(holder);
            } else {
                holder = (CardSelectHolder) view.getTag();
            }
            String username = items.get(i).get("username");
            final String uid = items.get(i).get("uid");
            PicUtils.loadRoundRectHead(uid, 2, 4, holder.thumb);
            holder.nameLabel.setText(username);

            return view;
        }
    }
}
