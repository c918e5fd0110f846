/*
 * Presenter behind the chat screen. It reads the other party's uid and the chat mode from the
 * launching Intent, fetches chat info from AppRepository, and drives both ChatView and the
 * ChatActivity's message fragment from the parsed ChatBean. bindView runs first, through
 * onAttachView; group chats stop there, and other chats go through loadChatInfo and then
 * renderUserState, which picks a layout, adds local prompt messages, may open ordering and offers
 * to cancel pending refunds. Later order events go through applyOrder, endOrder and
 * reloadChatInfo, which replace or patch chatBean and call refreshPlaceOrderStatus to recompute
 * the hint, status code and price label. Remaining free, text and call counts live in SharePref
 * under keys held by the activity, reconciled with server counts by updateFreeCount and
 * updateTextNumber.
 */
package com.app.pinealgland.ui.songYu.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatExpandEntity;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;
import com.app.pinealgland.data.entity.ChatMembershipEntity;
import com.app.pinealgland.data.entity.ChatOrderEntity;
import com.app.pinealgland.data.entity.ChatRefundsEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatView;
import com.app.pinealgland.ui.songYu.chat.view.NotFoundUserActivity;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.functions.Action1;

public class ChatPresenter extends BasePresenter {

    /**
     * Uid of the other party, from the "uid" extra. It is sent as serve_uid, toUid or fuid, and it
     * is the sender of every message this presenter adds to the list.
     */
    private String targetUid;
    /**
     * Only two values are tested: "group" makes bindView skip loading, and "chat" lets getChatBean
     * build a placeholder bean.
     */
    private String chatType;
    /**
     * Any non-empty value makes renderUserState choose the concise view, whatever the user types
     * are.
     */
    private String mainUid;
    /**
     * Read from the "huodongType" extra; a non-empty value other than "0" makes renderUserState
     * open the place-order flow.
     */
    private String activityType;
    /**
     * Read from the "huodongId" extra and sent as isActivity only when non-empty.
     */
    private String activityId;
    /**
     * "1" or "0" from the boolean "isAD" extra, sent as fromAD; it stays null when the Intent
     * carries no extras at all.
     */
    private String adFlag;
    /**
     * The host screen. Its public fields (free_num, free_chat_num, text_number, call_chat_num,
     * isLoadFinish, isCanSendVoice, messageFragment) are state shared with it and written directly
     * by this presenter.
     */
    private ChatActivity activity;
    private ChatView chatView;

    private AppRepository dataRepository;
    /**
     * Parsed chat info. Each successful load replaces it with a new object, and onDetachView sets
     * it to null, so many methods here assume a load has already succeeded.
     */
    private ChatBean chatBean;

    /**
     * The cast means the injected Activity has to be a ChatActivity; any other type fails here
     * with a ClassCastException.
     */
    @Inject
    ChatPresenter(Activity activity, AppRepository dataRepository) {
        this.activity = (ChatActivity) activity;
        this.dataRepository = dataRepository;

        if (activity.getIntent().getExtras() != null) {
            Intent intent = activity.getIntent();
            adFlag = intent.getBooleanExtra("isAD", false) ? "1" : "0";
        }
    }

    /**
     * readIntentExtras must run before the branch below, since chatType and targetUid are both
     * read from the Intent there.
     */
    public void bindView(ChatView chatView) {
        this.chatView = chatView;

        readIntentExtras();

        // A group chat makes no info request, so the load is marked finished at once; any other
        // type waits for loadChatInfo to set isLoadFinish.
        if ("group".equals(chatType)) {
            this.chatView.groupView();
            activity.isLoadFinish = true;
        } else {
            loadChatInfo();
        }
    }

    /**
     * Asks the server how many free messages were used today and turns that into the number left.
     * Example: free_num 5 and count 2 give "3", which updateFreeCount may lower to a smaller
     * stored value. The result becomes the message fragment's send allowance, and becomes the
     * input hint while there is no order. Network errors are ignored.
     */
    public void loadFreeChatNum(){
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("toUid", targetUid);
        addToSubscriptions(dataRepository.getFreeChatNum(params)
                .subscribe(new Subscriber() {
                               @Override
                               public void onCompleted() {}

                               @Override
                               public void onError(Throwable e) {}

                               @Override
                               public void onNext(Object o) {
                                   JSONObject responseObject = (JSONObject) o;
                                   handleResponse(responseObject);
                               }

                               public void handleResponse(JSONObject jsonObject) {
                                   try {
                                       int code = jsonObject.getInt("code");
                                       // A freeKey inside data makes the SharePref key for today's
                                       // free count, for example "free_chat_num" + targetUid +
                                       // freeKey. Without it the activity keeps its earlier key. A
                                       // missing data object throws and is only printed.
                                       if ( jsonObject.getJSONObject("data").has("freeKey")){
                                           activity.free_chat_num = "free_chat_num" + targetUid + jsonObject.getJSONObject("data").getString("freeKey");
                                       }
                                       switch (code) {
                                           case 0:
                                               if (jsonObject.has("freeKey")) {
                                                   activity.free_chat_num = activity.free_chat_num + jsonObject.getString(jsonObject.getString("freeKey"));
                                               }

                                               int count = jsonObject.getJSONObject("data").getInt("count");
                                               // Can go below zero when count exceeds the limit, as
                                               // in 5 - 7 = -2; no clamp is applied before the
                                               // value is stored and shown.
                                               int freeNumInt = activity.free_num - count;
                                               String freeNumStr = String.valueOf(freeNumInt);

                                               freeNumStr = updateFreeCount(activity.free_chat_num, freeNumStr);
                                               // parseInt throws on a non-numeric string; the catch
                                               // below then skips the hint update.
                                               activity.messageFragment.presenter.timesSend = Integer.parseInt(freeNumStr);

                                               // The free-message hint only replaces the input hint
                                               // when no order exists, so an active order keeps its
                                               // own hint.
                                               if (chatBean.getOrder() == null) {
                                                   String hint;
                                                   if (TextUtils.isEmpty(freeNumStr)) {
                                                       hint = String.format("今天您还能免费聊%d句", activity.free_num);
                                                   } else if ("0".equals(freeNumStr)) {
                                                       hint = "立即下单聊个痛快";
                                                   } else {
                                                       hint = "今天您还能免费聊" + freeNumStr + "句";
                                                   }
                                                   chatView.setEtContentHint(hint);
                                               }
                                               break;

                                           // Code 1000 sets the allowance to zero and shows the
                                           // prompt to place an order.
                                           case 1000:
                                               activity.messageFragment.presenter.timesSend = 0;
                                               if (chatBean.getOrder() == null) {
                                                   chatView.setEtContentHint("立即下单聊个痛快");
                                               }
                                               break;

                                       }
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }
                           }
                ));
    }

    /**
     * For a "chat" screen that has not loaded yet, builds a bean whose parts are all empty
     * entities, so callers can read them without null checks. It also calls
     * ActivityIntentHelper.toChatActivity with the activity's uid and title. For any other chat
     * type it returns null until a load succeeds.
     */
    public ChatBean getChatBean() {
        if (chatBean == null && "chat".equals(chatType)) {
            chatBean = new ChatBean();
            chatBean.setExpand(new ChatExpandEntity());
            chatBean.setMemberSet(new ChatMemberSetEntity());
            chatBean.setMembership(new ChatMembershipEntity());
            chatBean.setOrder(new ChatOrderEntity());
            chatBean.setUser(new ChatUserEntity());
            ActivityIntentHelper.toChatActivity(activity, activity.uid, activity.title);
        }
        return chatBean;
    }

    /**
     * Main load, called from bindView and again after a refund is cancelled. It shows the loading
     * dialog, sends the request, and on code 0 parses the result into a fresh chatBean before
     * handing off to renderUserState. Every path through handleResponse, and onError, hides the
     * dialog again.
     */
    public void loadChatInfo() {
        LoadingDialog.showLoading(true, activity);
        Map<String, String> params = new HashMap<>();
        params.put("serve_uid", targetUid);
        params.put("fromAD", adFlag);
        params.put("type", UserSession.getInstance().getType());
        // placeType is sent only when the activity reports a non-empty place-order value.
        if (activity != null && !TextUtils.isEmpty(activity.getPleceOrder())) {
            params.put("placeType", activity.getPleceOrder());
        }
        if (!TextUtils.isEmpty(activityId)) {
            params.put("isActivity", activityId);
        }
        addToSubscriptions(
                dataRepository.getChatInfo(params)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                // A network failure closes the screen, because nothing can be
                                // shown without chat info.
                                activity.finish();
                                ToastUtils.showText("网络异常");
                                LoadingDialog.showLoading(false, activity);
                            }

                            @Override
                            public void onNext(Object o) {
                                JSONObject jsonObject = (JSONObject) o;
                                handleResponse(jsonObject);
                            }

                            public void handleResponse(JSONObject jsonObject) {
                                try {
                                    int code = jsonObject.getInt("code");
                                    switch (code) {
                                        case 0:
                                            chatBean = new ChatBean();
                                            chatBean.parse(jsonObject);
                                            activity.isLoadFinish = true;

                                            // textLimit sets the daily free allowance. "10" gives
                                            // 10, while a null or non-numeric value falls back to
                                            // 5.
                                            try {
                                                activity.free_num = Integer.parseInt(chatBean.getExpand().getTextLimit());
                                            } catch (Exception exception) {
                                                activity.free_num = 5;
                                            }

                                            // Status "-1" marks a missing user. If the
                                            // conversation already has messages the screen stays
                                            // open with the not-found view; otherwise
                                            // NotFoundUserActivity replaces this screen.
                                            if ("-1".equals(chatBean.getUser().getStatus())) {
                                                if (activity.messageFragment.adapter.getCount() > 0) {
                                                    chatView.notFoundUser();
                                                } else {
                                                    Intent intent = new Intent(activity, NotFoundUserActivity.class);
                                                    intent.putExtra("title", chatBean.getUser().getUsername());
                                                    intent.putExtra("msg", "用户不存在");
                                                    activity.startActivity(intent);
                                                    activity.finish();
                                                }
                                            } else {
                                                renderUserState();
                                            }
                                            break;

                                        // Code 1000 shows the server's message and closes the
                                        // screen.
                                        case 1000:
                                            ToastUtils.showText(jsonObject.getString("msg"));
                                            activity.finish();
                                            break;
                                    }
                                } catch (Exception e) {
                                    ToastUtils.showText("数据错误");
                                    HttpClient httpClient = new HttpClient();
                                    httpClient.postErroLog("error:" + e.getMessage(), "23");
                                    ImageFileUtils.logError(AppApplication.getApp().getApplication(), "error:" + e.getMessage() + ",type=21");
                                    activity.finish();
                                    e.printStackTrace();
                                }
                                LoadingDialog.showLoading(false, activity);
                            }
                        }));
    }

    /**
     * Picks the layout for the loaded user. Then it always adds the local prompt messages, may
     * open the order flow, and checks for pending refunds, in that order.
     */
    private void renderUserState() {
        // The concise view is used when either uid is "80000", either uid is a system uid, or a
        // mainUid was passed in.
        if ("80000".equals(targetUid) || "80000".equals(UserSession.getInstance().getUid())
                || StringUtils2.isSystemUid(targetUid)
                || StringUtils2.isSystemUid(UserSession.getInstance().getUid())
                || !TextUtils.isEmpty(mainUid)) {
            chatView.conciseView();
        } else {

            if (chatBean.getUser() != null) {
                if (StringUtils2.isMembershipType(chatBean.getUser().getType())) {
                    chatView.membershipView(chatBean);
                } else {
                    chatView.averagePersonView(chatBean);
                }

                // The free count is fetched only for a membership-type user with chat switched on
                // ("1") and no assistant uid, since only then does the free-message hint apply.
                if (StringUtils2.isMembershipType(chatBean.getUser().getType()) &&
                        "1".equals(chatBean.getExpand().getIs_chat_on())
                        && TextUtils.isEmpty(chatBean.getExpand().getAidUid())) {
                    loadFreeChatNum();
                }
            }
        }

        sendLocalMessages();

        if (!TextUtils.isEmpty(activityType) && !"0".equals(activityType)) {
            activity.openPlaceOrder();
        }

        handleRefund();
    }

    /**
     * Offers to cancel refunds that are pending for this chat. Each refund id is turned into a
     * number with 0 as the default, and only a positive value counts as pending. It needs chatBean
     * with non-null refunds and non-null voice and text entries.
     */
    public void handleRefund(){
        final ChatRefundsEntity.Type voiceRefund = chatBean.getRefunds().getVoice();
        final ChatRefundsEntity.Type textRefund = chatBean.getRefunds().getText();
        final int countTextRefund = NumberUtils.parseIntOrDefault(textRefund.getId(), 0);
        final int countVoiceRefund = NumberUtils.parseIntOrDefault(voiceRefund.getId(), 0);

        // These stay empty in the both-pending branch, so the single-refund dialog below is not
        // shown as well.
        String refundTip = "";
        String refundOrderId = "";
        if (countTextRefund > 0 && countVoiceRefund > 0) {
            // Both refunds pending: cancel the voice refund first, then the text refund
            new PromptDialog(activity, new PromptDialog.PromptListener() {
                @Override
                public void onConfirm() {
                    addToSubscriptions(dataRepository.confirmOrder(voiceRefund.getId())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    MessageWrapper wrapper = (MessageWrapper) o;
                                    handleWrapper(wrapper);
                                }

                                public void handleWrapper(MessageWrapper<Object> wrapper) {
                                    // The text refund is cancelled only after the voice cancel
                                    // returns code 0. Any other code shows the server message and
                                    // stops there.
                                    if (wrapper.getCode() == 0) {
                                        addToSubscriptions(dataRepository.confirmOrder(textRefund.getId())
                                                .subscribe(new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        MessageWrapper wrapper = (MessageWrapper) o;
                                                        handleWrapper(wrapper);
                                                    }

                                                    // Both the success handler and the error handler of
                                                    // the text cancel report success and reload chat
                                                    // info, so the refund state shown comes from the
                                                    // reload.
                                                    public void handleWrapper(MessageWrapper<Object> wrapper) {
                                                        ToastUtils.showTextWithContext(activity, "取消退款成功");
                                                        activity.hideLoading();
                                                        loadChatInfo();
                                                    }
                                                }, new Action1() {
                                                    @Override
                                                    public void call(Object o) {
                                                        Throwable throwable = (Throwable) o;
                                                        handleError(throwable);
                                                    }

                                                    public void handleError(Throwable throwable) {
                                                        ToastUtils.showTextWithContext(activity, "取消退款成功");
                                                        activity.hideLoading();
                                                        loadChatInfo();
                                                    }
                                                }));
                                    } else {
                                        ToastUtils.showText(wrapper.getMsg());
                                    }
                                    activity.hideLoading();
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object throwable) {
                                    handleError((Throwable) throwable);
                                }

                                public void handleError(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity, "取消退款失败");
                                    activity.hideLoading();
                                }
                            }));
                }

                @Override
                public void onCancel() {

                }
            }).setCancelText("暂不取消").setConfirmText("取消退款").setContentText(voiceRefund.getMsg()).setTitleText("提示").show();
        } else if (countTextRefund > 0) {
            refundOrderId = textRefund.getId();
            refundTip = textRefund.getMsg();
        } else if (countVoiceRefund > 0) {
            refundOrderId = voiceRefund.getId();
            refundTip = voiceRefund.getMsg();
        }

        // An id found in either single-refund branch leads to one dialog that cancels just that
        // order.
        if (!TextUtils.isEmpty(refundOrderId)) {
            final String orderId = refundOrderId;
            new PromptDialog(activity, new PromptDialog.PromptListener() {
                @Override
                public void onConfirm() {
                    activity.showLoading("取消退款中...");
                    addToSubscriptions(dataRepository.confirmOrder(orderId)
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    MessageWrapper wrapper = (MessageWrapper) o;
                                    handleWrapper(wrapper);
                                }

                                public void handleWrapper(MessageWrapper<Object> wrapper) {
                                    // Code 0 reloads chat info so the refund state and screen are
                                    // rebuilt. Any other code only shows the server message.
                                    if (wrapper.getCode() == 0) {
                                        ToastUtils.showTextWithContext(activity, "取消退款成功");
                                        loadChatInfo();
                                    } else {
                                        ToastUtils.showText(wrapper.getMsg());
                                    }
                                    activity.hideLoading();
                                }
                            }, new Action1() {
                                @Override
                                public void call(Object throwable) {
                                    handleError((Throwable) throwable);
                                }

                                public void handleError(Throwable throwable) {
                                    ToastUtils.showTextWithContext(activity, "取消退款失败");
                                    activity.hideLoading();
                                }
                            }));
                }

                @Override
                public void onCancel() {

                }
            }).setCancelText("暂不取消").setConfirmText("取消退款").setContentText(refundTip).setTitleText("提示").show();
        }
    }

    /**
     * Adds server-provided prompt texts to the message list as messages received from the other
     * party.
     */
    private void sendLocalMessages() {
        ChatExpandEntity expand = chatBean.getExpand();
        if (expand != null) {
            // Intro, dT and commend texts are added only when the list is empty, so reopening a
            // chat with history does not repeat them. The tips, assistant and question items below
            // are added on every render.
            if (activity.messageFragment.adapter.getCount() <= 0) {
                String introduce = expand.getIntroduce();
                if (!TextUtils.isEmpty(introduce)) {
                    addLocalMessage(introduce, "local_intro");
                }

                String msg = expand.getdTMsg();
                if (!TextUtils.isEmpty(msg)) {
                    addLocalMessage(msg, "isLocalMsg");
                }

                String commendMsg = expand.getIsCommendMsg();
                if (!TextUtils.isEmpty(commendMsg)) {
                    addLocalMessage(commendMsg, "isLocalMsg");
                }
            }

            String localTips = expand.getLocalTips();
            if (!TextUtils.isEmpty(localTips)) {
                addLocalMessage(localTips, "isLocalMsg");
            }

            String aidUid = expand.getAidUid();
            if (!TextUtils.isEmpty(aidUid)) {
                // Stores the display name, the username followed by "助理", under aidUid +
                // "CheckZhuLi" + own uid. It then opens the assistant's conversation and adds the
                // assistant notice.
                SharePref.getInstance().saveString(aidUid + "CheckZhuLi" + UserSession.getInstance().getUid(), (chatBean.getUser().getUsername() + "助理"));
                activity.messageFragment.getModel().openConversation(aidUid);
                addLocalMessage(activity.getString(R.string.aid_server), "isLocalMsg");
            }

            String commentOrder = expand.getCommentOrder();
            // A non-empty commentOrder id opens the evaluation dialog for that order.
            if (!TextUtils.isEmpty(commentOrder)) {
                activity.showEvaluateDialog(commentOrder, chatBean.getUser());
            }

            ArrayList<ChatExpandEntity.CommonService> commonQuestion = expand.getCommonQuestion();
            // An empty list is skipped, so get(0) and the substring calls always have an entry.
            if (commonQuestion != null && !commonQuestion.isEmpty()) {
                // Service entries are joined with "#%_@#" into single message attributes
                EMMessage emMessages = EMMessage.createSendMessage(EMMessage.Type.TXT);
                String type = "";
                String params = "";
                String title = "";
                for (ChatExpandEntity.CommonService item : commonQuestion) {
                    type += item.getType() + "#%_@#";
                    params += item.getParams() + "#%_@#";
                    title += item.getTitle() + "#%_@#";
                }
                // The trailing separator is removed here. Example: titles "A" and "B" build
                // "A#%_@#B#%_@#", which is cut to "A#%_@#B".
                type = type.substring(0, type.length() - "#%_@#".length());
                params = params.substring(0, params.length() - "#%_@#".length());
                title = title.substring(0, title.length() - "#%_@#".length());

                // The visible body is the first question's title; the full lists travel in the
                // service_* attributes.
                emMessages.addBody(new EMTextMessageBody(commonQuestion.get(0).getTitle()));
                emMessages.setAttribute("isService", "1");
                emMessages.setAttribute("service_type", type);
                emMessages.setAttribute("service_params", params);
                emMessages.setAttribute("service_title", title);
                sendMessage(emMessages);
            }
        }
    }

    /**
     * Returns whether the screen may close right away. While a system assistant ("1") with a uid
     * is serving, it shows a confirm dialog and returns false; confirming closes the assistant's
     * conversation and finishes the activity.
     */
    public boolean canExit() {
        if (chatBean != null && chatBean.getExpand() != null &&
                !TextUtils.isEmpty(chatBean.getExpand().getAidUid()) &&
                "1".equals(chatBean.getExpand().getIsSystemAid())) {
            new PromptDialog(activity, new PromptDialog.PromptListener() {
                @Override
                public void onConfirm() {
                    activity.messageFragment.getModel().closeConversation(chatBean.getExpand().getAidUid());
                    activity.finish();
                }

                @Override
                public void onCancel() {

                }
            }).setTitleText("提示").setContentText("助理正在接待中，退出本界面将消除聊天记录，是否退出").setCancelText("取消").setConfirmText("确定").show();
            return false;
        }
        return true;
    }

    /**
     * Posts an evaluation for the given order and shows the server's msg. The score is doubled
     * before sending, so 4 becomes "8". A missing msg or a network error only goes to the log or
     * is ignored.
     */
    public void submitEvaluate(int score, String content, String orderId, String flag) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("username", UserSession.getInstance().getUsername());
        params.put("serve_uid", targetUid);
        params.put("detail", content);
        params.put("score", String.valueOf(score * 2));
        params.put("oid", orderId);
        params.put("tag", flag);

        addToSubscriptions(dataRepository.submitEvaluate(params)
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        JSONObject responseObject = (JSONObject) o;
                        handleResponse(responseObject);
                    }

                    public void handleResponse(JSONObject jsonObject) {
                        try {
                            String msg = jsonObject.getString("msg");
                            ToastUtils.showText(msg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Joins the texts of checked boxes with spaces. Example: "A" and "C" checked build "A C ", and
     * the last character is cut to give "A C". With none checked it returns "". Every child of the
     * layout is cast to CheckBox.
     */
    public String getSelectedTags(FlowLayout tagsLayout) {
        String tag = "";
        for (int i = 0; i < tagsLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) tagsLayout.getChildAt(i);
            tag += checkBox.isChecked() ? (checkBox.getText().toString() + " ") : "";
        }
        tag = !TextUtils.isEmpty(tag) ? tag.substring(0, tag.length() - 1) : tag;
        return tag;
    }

    /**
     * Builds a text message that appears to come from targetUid to the current user. A non-empty
     * attributeType is set to "1" as a marker flag. The message only goes into the fragment's
     * adapter, which scrolls to it; no send call is made here.
     */
    public void addLocalMessage(String text, String attributeType) {
        EMMessage emMessages = EMMessage.createSendMessage(EMMessage.Type.TXT);
        emMessages.setAttribute("name", activity.title);
        EMTextMessageBody body = new EMTextMessageBody(text);
        emMessages.addBody(body);
        emMessages.setTo(UserSession.getInstance().getUid());
        emMessages.setFrom(targetUid);
        emMessages.setDirection(EMMessage.Direct.RECEIVE);
        if (!TextUtils.isEmpty(attributeType)) {
            emMessages.setAttribute(attributeType, "1");
        }
        activity.messageFragment.adapter.addItem(emMessages);
        activity.messageFragment.adapter.refreshSelectLast();
    }

    /**
     * Gives a prebuilt message the same name, addressing and received direction as addLocalMessage
     * and appends it to the list. Nothing is transmitted here.
     */
    public void sendMessage(EMMessage message) {
        message.setAttribute("name", activity.title);
        message.setTo(UserSession.getInstance().getUid());
        message.setFrom(targetUid);
        message.setDirection(EMMessage.Direct.RECEIVE);
        activity.messageFragment.adapter.addItem(message);
        activity.messageFragment.adapter.refreshSelectLast();
    }

    private void readIntentExtras() {
        Intent intent = activity.getIntent();
        targetUid = intent.getStringExtra("uid");
        chatType = intent.getStringExtra("chatType");
        mainUid = intent.getStringExtra("mainUid");
        activityType = intent.getStringExtra("huodongType");
        activityId = intent.getStringExtra("huodongId");

        // Publishes the current chat partner to the app-wide chatingUid field.
        AppApplication.chatingUid = targetUid;
    }

    @Override
    public void onAttachView(MvpView view) {
        bindView((ChatView) view);
    }

    @Override
    public void onDetachView() {
        // Dropping the bean means later callbacks that use chatBean without a null check can fail
        // once the view is detached.
        chatBean = null;
    }

    /**
     * Confirm dialog for ending the current order. Confirming passes the order's id and service
     * type from chatBean to endOrder.
     */
    public void showEndOrderDialog() {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity, R.style.DialogStyles).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end_order, null);
        dialog.setView(view);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endOrder(chatBean.getOrder().getId(), chatBean.getOrder().getServiceType());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Settles the current order. Nothing happens unless chatBean has an order whose id is not "0".
     * The request carries the given orderId, the order's actual duration, and agoraDur only when
     * it is non-empty.
     */
    public void endOrder(final String orderId, final String serviceType) {
        ChatOrderEntity chatOrderEntity = chatBean.getOrder();
        if (chatOrderEntity != null && !"0".equals(chatOrderEntity.getId())) {
            StatisticsUtils.getInstance().uploadData("1010");
            LoadingDialog.showLoading(true, activity);
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("duration", chatOrderEntity.getActualDuration());
            if (!TextUtils.isEmpty(chatOrderEntity.getAgoraDuration())) {
                params.put("agoraDur", chatOrderEntity.getAgoraDuration());
            }
            addToSubscriptions(
                    dataRepository.settleOrder(params)
                            .subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {}

                                @Override
                                public void onError(Throwable e) {
                                    LoadingDialog.showLoading(false, activity);
                                }

                                @Override
                                public void onNext(Object o) {
                                    JSONObject jsonObject = (JSONObject) o;
                                    handleResponse(jsonObject);
                                }

                                public void handleResponse(JSONObject jsonObject) {
                                    try {
                                        int code = jsonObject.getInt("code");
                                        switch (code) {
                                            case 0:
                                                // On success the evaluation screen opens and the
                                                // order is cleared through openEvaluate.
                                                openEvaluate(orderId, serviceType);
                                                // For a membership user with chat on and no
                                                // assistant, the free count is fetched again after
                                                // 3000 ms on the main thread, once the order has
                                                // been cleared.
                                                if (chatBean != null && chatBean.getUser() != null && chatBean.getExpand() != null &&
                                                        StringUtils2.isMembershipType(chatBean.getUser().getType()) &&
                                                        "1".equals(chatBean.getExpand().getIs_chat_on())
                                                        && TextUtils.isEmpty(chatBean.getExpand().getAidUid())) {
                                                    ThreadUtils.postToMainThreadDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            loadFreeChatNum();
                                                        }
                                                    }, 3000);
                                                }
                                                break;

                                            case 1000:
                                                ToastUtils.showText(jsonObject.getString("msg"));
                                                break;
                                        }
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                    LoadingDialog.showLoading(false, activity);
                                }
                            })
            );
        }
    }

    /**
     * Opens the evaluation screen unless the order type is "2". A user of type "1" gets the
     * service type and the isV flag; others get empty strings. Then applyOrder(null) resets the
     * order state and reloads, and the list is refreshed.
     */
    public void openEvaluate(String orderId, String serviceType) {
        ChatUserEntity userEntity;
        if (!"2".equals(chatBean.getOrder().getOrderType())) {
            userEntity = chatBean.getUser();
            if ("1".equals(userEntity.getType())) {
                activity.toEstimateActivity(userEntity, orderId, serviceType, chatBean.getMembership().getIsV());
            } else {
                activity.toEstimateActivity(userEntity, orderId, "", "");
            }
        }
        applyOrder((OrderEntity) null);
        activity.messageFragment.adapter.refresh();
    }

    /**
     * Like loadChatInfo but without the loading dialog, the type and placeType params, or
     * renderUserState. It only rebuilds the bean and recomputes the order status and hints. The
     * uid and serverUid arguments are not put into the request.
     */
    public void reloadChatInfo(String uid, String serverUid) {
        Map<String, String> params = new HashMap<>();
        params.put("serve_uid", targetUid);
        params.put("fromAD", adFlag);
        if (!TextUtils.isEmpty(activityId)) {
            params.put("isActivity", activityId);
        }
        addToSubscriptions(
                dataRepository.getChatInfo(params)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {
                                activity.finish();
                                ToastUtils.showText("网络异常");
                            }

                            @Override
                            public void onNext(Object o) {
                                JSONObject jsonObject = (JSONObject) o;
                                handleResponse(jsonObject);
                            }

                            public void handleResponse(JSONObject jsonObject) {
                                try {
                                    int code = jsonObject.getInt("code");
                                    switch (code) {
                                        case 0:
                                            chatBean = new ChatBean();
                                            chatBean.parse(jsonObject);
                                            activity.isLoadFinish = true;

                                            try {
                                                activity.free_num = Integer.parseInt(chatBean.getExpand().getTextLimit());
                                            } catch (Exception exception) {
                                                activity.free_num = 5;
                                            }

                                            // Only a text-service order ("2") adds the "service
                                            // started" notice with the current date.
                                            if (chatBean == null || chatBean.getOrder() == null || !"2".equals(chatBean.getOrder().getServiceType())) {
                                            } else {
                                                addLocalMessage("服务已于" + DataUtil.getStandardDate(System.currentTimeMillis(), false) + "开始，请做好准备", "isTextOrderPayMsg");
                                                activity.messageFragment.adapter.refresh();
                                            }

                                            refreshPlaceOrderStatus();
                                            break;

                                        // Here code 1000 is handled as user-not-found, using the
                                        // server msg and the activity title, unlike loadChatInfo,
                                        // which shows a toast and closes.
                                        case 1000:
                                            if (activity.messageFragment.adapter.getCount() > 0) {
                                                chatView.notFoundUser();
                                            } else {
                                                Intent intent = new Intent(activity, NotFoundUserActivity.class);
                                                intent.putExtra("title", activity.title);
                                                intent.putExtra("msg", jsonObject.getString("msg"));
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    activity.finish();
                                    e.printStackTrace();
                                }
                            }
                        }));
    }

    /**
     * Applies an order event. A non-null order is copied field by field into a new ChatOrderEntity
     * that replaces chatBean's order. A null order means no active order: voice messages are
     * enabled again and chat info is reloaded from the server.
     */
    public void applyOrder(OrderEntity orderEntity) {
        // demandGold is reset to "0" on both paths.
        if (chatBean.getMemberSet() != null) {
            chatBean.getMemberSet().setDemandGold("0");
        }
        if (orderEntity != null) {
            ChatOrderEntity chatOrderEntity = new ChatOrderEntity();
            chatOrderEntity.setBuy_uid(orderEntity.getBuy_uid());
            chatOrderEntity.setId(orderEntity.getId());
            chatOrderEntity.setSell_uid(orderEntity.getSell_uid());
            chatOrderEntity.setTextLongTime(orderEntity.getOrderTextLongTime());
            chatOrderEntity.setServiceType(orderEntity.getServiceType());
            chatOrderEntity.setOrderType(orderEntity.getOrderType());
            chatOrderEntity.setTextNumber(orderEntity.getTextNumber());
            chatOrderEntity.setCallLongTime(orderEntity.getOrderCallLongTime());
            chatOrderEntity.setVideoLongTime(orderEntity.getVideoLongTime());
            chatOrderEntity.setActualDuration(orderEntity.getActualDuration());
            chatOrderEntity.setIsSLine(orderEntity.getIsSLine());
            chatOrderEntity.setOrderText(orderEntity.getOrderText());
            chatOrderEntity.setTitleText(orderEntity.getTitleText());
            chatOrderEntity.setServiceDuration(orderEntity.getServiceDuration());
            chatOrderEntity.setAppearLineCount(orderEntity.getAppearLineCount());
            chatOrderEntity.setAgoraDuration(orderEntity.getAgoraDuration());
            chatOrderEntity.setCall(orderEntity.getCall());
            chatOrderEntity.setCallNum(orderEntity.getCallNum());
            chatOrderEntity.setText(orderEntity.getText());
            chatOrderEntity.setTextNum(orderEntity.getTextNum());
            chatOrderEntity.setVideo(orderEntity.getVideo());
            chatBean.setOrder(chatOrderEntity);

            // A text-service order posts the "service started" notice as soon as it is applied.
            if ("2".equals(orderEntity.getServiceType())) {
                addLocalMessage("服务已于" + DataUtil.getStandardDate(System.currentTimeMillis(), false) + "开始，请做好准备", "isTextOrderPayMsg");
                activity.messageFragment.adapter.refresh();
            }
            refreshPlaceOrderStatus();
        } else {
            activity.isCanSendVoice = true;
            reloadChatInfo(UserSession.getInstance().getUid(), targetUid);
        }
    }

    /**
     * A continued order brings its own counts. With local counting on, updateTextNumber keeps the
     * smaller of the stored and the server count, so the ended order's stored counts are cleared.
     */
    public void prepareContinueOrder() {
        // The keys are held by the activity; saving an empty string is what makes the count
        // updates treat them as unset.
        SharePref.getInstance().saveString(activity.text_number, "");
        SharePref.getInstance().saveString(activity.call_chat_num, "");
    }

    /**
     * Recomputes the order status code, price label, top prompt and input hint from chatBean, then
     * pushes them all to the view. The status starts at 409, becomes 407 when the current user is
     * the buyer, and, without an order, becomes 408 or 406 by user type.
     */
    public void refreshPlaceOrderStatus() {
        String hintMessage = "";
        int orderStatus = 409;
        String callMinPrice = "";
        String titleTextValue;
        ChatOrderEntity order = chatBean.getOrder();
        ChatUserEntity user = chatBean.getUser();
        ChatMembershipEntity membership = chatBean.getMembership();
        ChatExpandEntity expand = chatBean.getExpand();
        if (order != null) {
            titleTextValue = order.getTitleText();
            if (order.getBuy_uid().equals(UserSession.getInstance().getUid())) {
                orderStatus = 407;
            }
            String textLongTime;
            // For a text order ("2") the buyer sees remaining messages when textNumber is set and
            // not "0". textNum is preferred, and textNumber is used when textNum is empty.
            // Example: textNum "12", stored "10" with local counting on gives "您剩余聊天数10条".
            if ("2".equals(order.getServiceType())) {
                textLongTime = order.getTextNumber();
                if (407 == orderStatus && !TextUtils.isEmpty(textLongTime) && !"0".equals(textLongTime)) {
                    textLongTime = order.getTextNum();
                    if (TextUtils.isEmpty(textLongTime)) {
                        textLongTime = order.getTextNumber();
                    } else if ("0".equals(textLongTime)) {
                        endOrder(order.getId(), "2");
                        return;
                    }

                    textLongTime = updateTextNumber(activity.text_number, textLongTime);
                    if (UserSession.getInstance().getUid().equals(order.getBuy_uid())) {
                        hintMessage = "您剩余聊天数" + textLongTime + "条";
                    }
                }

            } else if ("1".equals(order.getServiceType())) {
                String callNum = order.getNumberCallOrder();
                // For a call order the hint is skipped unless the user is the buyer and
                // numberCallOrder is non-empty and not "1".
                if (407 != orderStatus || TextUtils.isEmpty(callNum) || "1".equals(callNum)) {
                } else {
                    callNum = updateTextNumber(activity.call_chat_num, order.getCallNum());
                    if (UserSession.getInstance().getUid().equals(order.getBuy_uid())) {
                        // The call hint shows when (text is empty or "0", or textNum is not "0")
                        // and the two sides are not both average type, or when isPause is
                        // non-empty.
                        if (((TextUtils.isEmpty(chatBean.getOrder().getText()) || "0".equals(chatBean.getOrder().getText()) || !"0".equals(chatBean.getOrder().getTextNum()))
                                && (!StringUtils2.isAveragePersonType(UserSession.getInstance().getType())
                                || !StringUtils2.isAveragePersonType(chatBean.getUser().getType())))
                                || !TextUtils.isEmpty(chatBean.getOrder().getIsPause())) {
                            // No call chats left means the hint asks the user to call, and voice
                            // messages are turned off.
                            if ("0".equals(callNum)) {
                                hintMessage = "约好时间就快通话吧";
                                activity.isCanSendVoice = false;
                            } else {
                                hintMessage = "通话服务赠送聊天剩" + callNum + "句";
                            }
                        }
                    }

                    // A call order that also carries text with a non-zero textNum replaces the
                    // hint with the text count reconciled under text_number.
                    if (!TextUtils.isEmpty(order.getText()) && !"0".equals(order.getTextNum())) {
                        callNum = order.getTextNum();
                        callNum = updateTextNumber(activity.text_number, callNum);
                        hintMessage = String.format("您文字单剩余聊天数%s条", callNum);
                    }
                }

                callMinPrice = isSelfBuyer(order) ? "去通话" : "";
                chatView.selectPhone();
            } else if ("3".equals(order.getServiceType())) {
                callMinPrice = isSelfBuyer(order) ? "去视频" : "";
                chatView.selectPhone();
            }

            // Once an order exists the assistant hand-off is undone: the target's conversation is
            // opened and aidUid is cleared, so this block runs only once per load.
            if (!TextUtils.isEmpty(expand.getAidUid())) {
                activity.messageFragment.getModel().openConversation(targetUid);
                activity.messageFragment.adapter.refresh();
                expand.setAidUid("");
            }
        } else {
            titleTextValue = user.getTitleText();
            if (membership != null) {
                // The decimal part is dropped. Example: "99.00" gives "99" and the label "￥99起";
                // an empty price gives no label.
                String minService = membership.getMinPrice().trim();
                int index = minService.indexOf(".");
                if (index != -1) {
                    minService = minService.substring(0, index);
                }
                if (!TextUtils.isEmpty(minService))
                    callMinPrice = "￥" + minService + "起";
            }

            // No order means no stored text count applies, so it is cleared.
            SharePref.getInstance().saveString(activity.text_number, "");
            String userType = UserSession.getInstance().getType();
            if (StringUtils2.isAveragePersonType(userType) && StringUtils2.isAveragePersonType(chatBean.getUser().getType())) {
                hintMessage = "赠送礼包后才能聊天哦";
                orderStatus = 408;

            } else {
                if (StringUtils2.isMembershipType(user.getType())) {
                    orderStatus = 406;
                }
            }

            // An assistant hint takes precedence. For membership users the stored free count
            // decides the hint: empty shows the fixed 5, "0" prompts an order, and any other value
            // is shown as is.
            if (!TextUtils.isEmpty(expand.getAidUid())) {
                hintMessage = "消息将发给Ta的助理哦";
            } else if (StringUtils2.isMembershipType(user.getType())) {
                if ("1".equals(expand.getIs_chat_on())) {
                    String free_num = SharePref.getInstance().getString(activity.free_chat_num);
                    if (TextUtils.isEmpty(free_num)) {
                        hintMessage = "今天您还能免费聊5句";
                    } else {
                        if ("0".equals(free_num)) {
                            hintMessage = "立即下单聊个痛快";
                        } else {
                            hintMessage = "今天您还能免费聊" + free_num + "句";
                        }
                    }
                } else {
                    hintMessage = "倾听者休息中...";
                }
            }
        }

        // Fallback hint for an average-type current user when no other hint was set.
        if (TextUtils.isEmpty(hintMessage) && StringUtils2.isAveragePersonType(UserSession.getInstance().getType())) {
            hintMessage = "说说心事吧...";
        }

        chatView.setPlaceOrderStatus(orderStatus);
        chatView.setCallMinPrice(callMinPrice);
        chatView.setTopPrompt(titleTextValue);
        chatView.setEtContentHint(hintMessage);
        chatView.initPhoneData();
    }

    // With local counting on, keeps the smaller of the stored and the server count
    private String updateFreeCount(final String key, String freeNumStr) {
        try {
            if ("1".equals(chatBean.getExpand().getOpenLocalCount())) {
                String old = SharePref.getInstance().getString(key);
                if (TextUtils.isEmpty(old)) {
                    old = freeNumStr;
                } else {
                    if (TextUtils.isEmpty(freeNumStr)) {
                    } else {
                        int oldInt = Integer.parseInt(old);
                        int serviceInt = Integer.parseInt(freeNumStr);
                        if (oldInt <= serviceInt) {
                        } else {
                            old = freeNumStr;
                        }
                    }
                }

                SharePref.getInstance().saveString(key, old);
                freeNumStr = old;
            } else {
                SharePref.getInstance().saveString(key, freeNumStr);
            }
        } catch (Exception e) {
            Log.e("compareFreeImNum", "Exception:" + e.getMessage());
            SharePref.getInstance().saveString(key, freeNumStr);
        }
        return freeNumStr;
    }

    // With local counting on, a stored non-zero count wins when it is not larger
    private String updateTextNumber(final String key, String number) {
        if ("1".equals(chatBean.getExpand().getOpenLocalCount())) {
            String old = SharePref.getInstance().getString(key);
            if (TextUtils.isEmpty(old) || "0".equals(old)) {
            } else {
                if (TextUtils.isEmpty(number)) {
                    number = old;
                } else {
                    int oldInt = Integer.parseInt(old);
                    int currentInt = Integer.parseInt(number);
                    if (oldInt <= currentInt) {
                        number = old;
                    }
                }
            }

            SharePref.getInstance().saveString(key, number);
        } else {
            SharePref.getInstance().saveString(key, number);
        }
        return number;
    }

    /**
     * Needs a non-null buy_uid on the order's side only; the session uid is the receiver of
     * equals.
     */
    public boolean isSelfBuyer(ChatOrderEntity orderEntity) {
        return UserSession.getInstance().getUid().equals(orderEntity.getBuy_uid());
    }

    /**
     * Flips the follow state. The direction comes from the current isFocus flag, and count is the
     * matching change to the session's follow total.
     */
    public void toggleFocus() {
        final boolean focused = "1".equals(chatBean.getUser().getIsFocus());
        final int count = focused ? -1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("fuid", targetUid);
        LoadingDialog.showLoading(true, activity);

        addToSubscriptions(dataRepository.updateFollow(params, focused).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                LoadingDialog.showLoading(false, activity);
            }

            @Override
            public void onNext(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    switch (code) {
                        case 0:
                            if (focused) {
                                chatBean.getUser().setIsFocus("0");
                                chatView.setUserConcernStatus("+关注");
                                ToastUtils.showText("取消关注");
                            } else {
                                chatBean.getUser().setIsFocus("1");
                                chatView.setUserConcernStatus("已关注");
                                ToastUtils.showText("关注成功");
                            }

                            // The total is adjusted on the user object and through the session
                            // setter. Example: "12" and an unfollow give "11". A non-numeric total
                            // throws and is only logged.
                            if (UserSession.getInstance().getFocuTotal() != null) {
                                UserSession.getInstance().getUser().focuTotal = "" + (Integer.parseInt(UserSession.getInstance().getFocuTotal()) + count);
                                UserSession.getInstance().setFocuTotal("" + (Integer.valueOf(UserSession.getInstance().getFocuTotal())
                                        + count));
                            }
                            break;

                        case 1000:
                            ToastUtils.showText(jsonObject.getString("msg"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadingDialog.showLoading(false, activity);
            }
        }));
    }

    /**
     * Returns false when nothing is loaded yet, so callers do not need their own null check.
     */
    public boolean isFocused(){
        if (chatBean != null && chatBean.getUser() != null){
            return "1".equals(chatBean.getUser().getIsFocus());
        }
        return false;
    }
}
