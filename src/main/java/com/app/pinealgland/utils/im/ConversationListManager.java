package com.app.pinealgland.utils.im;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.ChatDataModels;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.ui.songYu.messageList.presenter.MessageListPresenter;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

public class ConversationListManager {

    @Inject
    RxBus rxBus;
    @Inject
    AppRepository dataManager;

    private boolean hasAllGroups = false;
    private boolean hasListeners = false;
    private boolean hasCustomers = false;

    private static ConversationListManager instance;
    private final long expiryMillis = 2592000000L; // 30天后过期
    private ArrayList<MessageListBean> expiredConversations = new ArrayList<>();

    private ConversationListManager() {
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    public static ConversationListManager getInstance() {
        if (instance == null) {
            instance = new ConversationListManager();
        }
        return instance;
    }

    public int getUnreadCount() {
        int sum = 0;
        if (AppApplication.dataList != null && AppApplication.dataList.size() != 0) {
            for (MessageListBean bean : AppApplication.dataList)
                sum += NumberUtils.parseIntOrZero(bean.getNumber());
        }
        return sum;
    }

    public void loadConversations() {
        new LoadConversationsTask().execute();
    }

    /**
     * Shows list as the conversation list again, as a finished load does.
     */
    public void refreshConversations(List<MessageListBean> list) {
        AppApplication.dataList = list;
        rxBus.post(new ChatDataModels.ConversationHolder("update_msg_list"));
    }

    public synchronized void updateConversation(EMConversation emConversation) {
        EMMessage emMessage = emConversation.getLastMessage();
        if (emMessage == null) {
            AppApplication.getApp().imHelper.deleteConversation(emConversation.conversationId().trim(), true);
            return;
        } else {
            if (emMessage.getBody() == null || TextUtils.isEmpty(emMessage.getFrom()) || TextUtils.isEmpty(emMessage.getTo())) {
                emConversation.removeMessage(emMessage.getMsgId());
                return;
            }
        }
        MessageListBean b = MessageListBean.convertData(emConversation);
        if (AppApplication.dataList == null) {
            loadConversations();
            return;
        }

        boolean isExist = false;
        for (MessageListBean item : AppApplication.dataList) {
            if (item.getUid().equals(b.getUid())) {
                AppApplication.dataList.remove(item);
                insertSorted(b);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            insertSorted(b);
        }

        rxBus.post(new ChatDataModels.ConversationHolder("update_msg_list"));
    }

    public synchronized void updateConversationMessage(EMConversation emConversation, EMMessage emMessage) {

        if (emMessage == null) {
            if (emConversation.getAllMsgCount() <= 0) {
                AppApplication.getApp().imHelper.deleteConversation(emConversation.conversationId().trim(), true);
                Log.e("deleteConversation", "because message is null and count <= 0");
                return; // 空会话，把这条数据删除
            } else {
                Log.e("untreated", "because message is null and count > 0");
                return; // 会话还有数据，没有渲染
            }
        } else {
            if (emMessage.getBody() == null || TextUtils.isEmpty(emMessage.getFrom()) || TextUtils.isEmpty(emMessage.getTo())) {
                emConversation.removeMessage(emMessage.getMsgId());
                Log.e("removeMessage", "message:  body = " + emMessage.getBody() + "; from = " + emMessage.getFrom() + "; to = " + emMessage.getTo());
                return;
            }
        }
        MessageListBean b = MessageListBean.convertData(emMessage);
        b.setNumber(String.valueOf(emConversation.getUnreadMsgCount()));
        if (AppApplication.dataList == null) {
            loadConversations();
            return;
        }

        boolean isExist = false;
        for (MessageListBean item : AppApplication.dataList) {
            if (item.getUid().equals(b.getUid())) {
                AppApplication.dataList.remove(item);
                insertSorted(b);
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            insertSorted(b);
        }

        rxBus.post(new ChatDataModels.ConversationHolder("update_msg_list"));
    }

    // 插在置顶的入口之后
    private void insertSorted(MessageListBean item) {
        if (hasCustomers && hasListeners && hasAllGroups) {
            AppApplication.dataList.add(3, item);
        } else if ((hasCustomers && hasListeners) ||
                (hasCustomers && hasAllGroups) ||
                (hasListeners && hasAllGroups)) {
            AppApplication.dataList.add(2, item);
        } else if (!hasCustomers && !hasListeners && !hasAllGroups) {
            AppApplication.dataList.add(item);
        } else {
            AppApplication.dataList.add(1, item);
        }
    }

    private List<MessageListBean> buildConversationList() {

        Collection<EMConversation> emConversations = AppApplication.getApp().imHelper.getAllConversations();
        List<MessageListBean> list = new ArrayList<>();
        long current_time = System.currentTimeMillis();

        hasAllGroups = false;
        hasListeners = false;
        hasCustomers = false;
        synchronized (MessageListPresenter.class) {
            AppApplication.invalidMsgNum = 0;

            for (EMConversation emConversation : emConversations) {
                collectConversation(list, current_time, emConversation);
            }
        }
        try {
            sortByTimestamp(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // desc: 上报用户分类
        if (!MessageListPresenter.isAlreadyRequest) {
            reportListTypes(list);
        }

        addAllGroupsEntry(0, list);
        if ("1".equals(UserSession.getInstance().getHaveOrder())) {
            addListenersEntry(0, list);
        }
        if (StringUtils2.isListenerType(UserSession.getInstance().getType())) {
            addCustomersEntry(0, list);
        }

        return list;
    }

    private synchronized void collectConversation(List<MessageListBean> list, long current_time, EMConversation emConversation) {
        if (emConversation == null || list == null) {
            return;
        }

        int count = emConversation.getAllMsgCount();
        if (count <= 0) {
            AppApplication.getApp().imHelper.deleteConversation(emConversation.conversationId().trim(), true);
            Log.e("deleteConversation", "count <= 0");
            return;
        }

        if (UserSession.getInstance().getUid().equals(emConversation.conversationId().trim())) {
            AppApplication.getApp().imHelper.deleteConversation(emConversation.conversationId().trim(), true);
            Log.e("deleteConversation", "conversationId is self");
            return; // 剔除掉自己
        }

        if (emConversation.getType() == EMConversation.EMConversationType.Chat ||
                emConversation.getType() == EMConversation.EMConversationType.GroupChat) {

            EMMessage emMessage = emConversation.getLastMessage();
            if (emMessage.getBody() == null || TextUtils.isEmpty(emMessage.getFrom()) || TextUtils.isEmpty(emMessage.getTo())) {
                emConversation.removeMessage(emMessage.getMsgId());
                Log.e("removeMessage", "message:  body = " + emMessage.getBody() + "; from = " + emMessage.getFrom() + "; to = " + emMessage.getTo());
                collectConversation(list, current_time, emConversation);
                return;
            }

            MessageListBean b = MessageListBean.convertData(emConversation);
            list.add(b);

            // filter timeout chat session
            if (current_time - b.getTimestamp() > expiryMillis) {
                if (!StringUtils2.isOrderAccount(emConversation.getLastMessage().getFrom()) &&
                        !StringUtils2.isBroadcastAccount(emConversation.getLastMessage().getFrom()) ) {
                    AppApplication.invalidMsgNum += 1;
                }

            }


        } else {
            Log.e("untreated", "type != chat and type != groupChat");
        }

    }

    private void sortByTimestamp(List<MessageListBean> list) {
        //按时间戳排序
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                long diff = ((MessageListBean) o2).getTimestamp() - ((MessageListBean) o1).getTimestamp();
                return diff == 0L ? 0 : diff > 0L ? 1 : -1;
            }
        });
    }

    /**
     * 用户分类上报
     */
    public void reportListTypes(List<MessageListBean> list) {
        MessageListPresenter.isAlreadyRequest = true;
        MessageListBean temp;
        String type = "";
        boolean isHaveAssistant = false;
        boolean isHaveOrder = false;
        for (MessageListBean aList : list) {
            temp = aList;

            String uid = temp.getUid();
            if (StringUtils2.isAssistantAccount(uid)) {
                isHaveAssistant = true;
            } else if (StringUtils2.isOrderAccount(uid)) {
                isHaveOrder = true;
            }

            if (isHaveAssistant && isHaveOrder) {
                break;
            }
        }
        if (!isHaveAssistant && !isHaveOrder) {
            type = "0";
        } else if (!isHaveOrder) {
            type = "1";
        } else if (!isHaveAssistant) {
            type = "2";
        }
        if (!TextUtils.isEmpty(type)) {
            dataManager.getUserType(UserSession.getInstance().getUid(), type)
                    .subscribe(new Action1<JSONObject>() {
                        @Override
                        public void call(JSONObject jsonObject) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }

    }


    private void addAllGroupsEntry(int position, List<MessageListBean> list) {
        hasAllGroups = true;
        MessageListBean b = new MessageListBean();
        // uid 作为逻辑判断
        b.setUid("4567");
        b.setName("全部群组");
        b.setContent("青枫群组，期待你的加入！");
        list.add(position, b);
    }

    private void addListenersEntry(int position, List<MessageListBean> list) {
        hasListeners = true;
        MessageListBean b = new MessageListBean();
        b.setUid("6789");
        b.setName("我的倾听者");
        b.setContent("曾经下过单的倾听者");
        list.add(position, b);
    }

    private void addCustomersEntry(int position, List<MessageListBean> list) {
        hasCustomers = true;
        MessageListBean b = new MessageListBean();
        b.setUid("3456");
        b.setName("客户");
        b.setContent("曾经对你下单的用户");
        list.add(position, b);
    }

    public ArrayList<MessageListBean> getExpiredConversations() {
        expiredConversations.clear();
        long current = System.currentTimeMillis();
        if (AppApplication.dataList != null) {
            for (MessageListBean b : AppApplication.dataList) {
                String uid = b.getUid();
                if (!StringUtils2.isOfficialAccount(uid) && !StringUtils2.isSystemAccount(uid) && !StringUtils2.isAssistantAccount(uid)
                        && !StringUtils2.isBroadcastAccount(uid) && !StringUtils2.isOrderAccount(uid) && "chat".equals(b.getChatType())) {
                    if (current - b.getTimestamp() > expiryMillis) {
                        b.setCheck(true);
                        expiredConversations.add(b);
                    }

                }
            }
        }
        return expiredConversations;
    }

    private class LoadConversationsTask extends AsyncTask<Void, Void, List<MessageListBean>> {

        @Override
        protected List<MessageListBean> doInBackground(Void... voids) {
            return loadConversationList();
        }

        @Override
        protected void onPostExecute(List<MessageListBean> list) {
            publishResult(list);
        }

        protected List<MessageListBean> loadConversationList(Void... voids) {
            return buildConversationList();
        }

        protected void publishResult(List<MessageListBean> list) {
            super.onPostExecute(list);
            AppApplication.dataList = list;
            rxBus.post(new ChatDataModels.ConversationHolder("update_msg_list"));
            EventBus.getDefault().post("update_UnRead_Msg_Label");
        }
    }
}
