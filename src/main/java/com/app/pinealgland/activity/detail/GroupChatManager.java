/*
 * Wraps the group-chat endpoints: applying to join, loading group info, the group list and
 * members, deleting members, quitting and renaming. Each call posts a form map asynchronously on a
 * shared HttpClient and reports through the given callback. Action calls pass the server's "msg"
 * text on success and the failure message otherwise. The group list lives in a static list shared
 * by all instances. loadGroupList clears and refills it, and refreshLastMessages stamps it with
 * last-message times from the chat SDK and sorts it newest first.
 */
package com.app.pinealgland.activity.detail;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.callback.TextActionCallback;
import com.app.pinealgland.activity.callback.TextActionHandler;
import com.app.pinealgland.activity.callback.TextActionListener;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.entity.GroupChatEntity;
import com.app.pinealgland.entity.GroupInfo;
import com.app.pinealgland.entity.GroupMemberEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupChatManager {

    /**
     * groups is static and getGroups returns this same list object, so holders of it see every
     * later clear, refill and sort made by any instance.
     */
    private static List<GroupChatEntity> groups = new ArrayList<>();
    public static List<GroupChatEntity> getGroups() {
        return groups;
    }

    /**
     * groupInfo stays null until loadGroupInfo succeeds, and each success replaces it with a new
     * object.
     */
    private GroupInfo groupInfo;
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    private HttpClient httpClient = new HttpClient();

    /**
     * The type parameter is sent only when type is "1"; any other value omits it. A body without
     * "msg" prints the JSONException and calls neither listener method.
     */
    public void applyToGroup(String uid, String groupNo, String type, final TextActionListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("groupNo", groupNo);
        if ("1".equals(type)) {
            map.put("type", "1");
        }

        httpClient.postAsync(HttpUrl.CHAT_GROUP_APPLY, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {

                try {
                    String msg = body.getString("msg");
                    if(listener != null){
                        listener.onPrimary(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                if(listener != null){
                    listener.onSecondary(msg);
                }
            }
        });
    }

    /**
     * On success the handler is signalled with an empty string after groupInfo is filled. Request
     * failures and parse errors produce no callback.
     */
    public void loadGroupInfo(String groupNo, final TextActionHandler handler){
        Map<String, String> map = new HashMap<>();
        map.put("groupNo", groupNo);
        map.put("uid", UserSession.getInstance().getUid());

        httpClient.postAsync(HttpUrl.CHAT_GROUP_INFO, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                try {
                    JSONObject data = body.getJSONObject("data");
                    groupInfo = new GroupInfo();
                    groupInfo.fillFromJson(data);

                    if(handler != null){
                        handler.onPrimary("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {

            }
        });
    }

    /**
     * type is forwarded only when it is "1" or "2". When filterEmpty is true, only groups whose
     * chat conversation already has a last message are kept.
     */
    public void loadGroupList(final LoadCallback<List<GroupChatEntity>> callback, String type, final boolean filterEmpty, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        if ("1".equals(type) || "2".equals(type)) {
            map.put("type", type);
        }

        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));

        httpClient.postAsync(HttpUrl.CHAT_GROUP_LIST, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {

                // The shared list is cleared before parsing. A parse error therefore leaves it
                // empty or partly filled, and the callback is not called.
                groups.clear();

                try {
                    JSONObject data = body.getJSONObject("data");
                    JSONArray groupArray = data.getJSONArray("list");

                    for (int index = 0; index < groupArray.length(); index++) {
                        GroupChatEntity entity = new GroupChatEntity();
                        entity.fillFromJson(groupArray.getJSONObject(index));

                        if (filterEmpty) {
                            if (AppApplication.getApp().imHelper.getConversation(entity.getGroupNo(), "group").getLastMessage() != null) {
                                groups.add(entity);
                            }
                        } else {
                            groups.add(entity);
                        }
                    }

                    // Only for type "1" are last-message times refreshed and the list re-sorted;
                    // other types keep the order the server returned.
                    if ("1".equals(type)) {
                        refreshLastMessages();
                    }

                    callback.onSuccess(groups);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                callback.onFailure(msg);
            }
        });
    }

    /**
     * Each conversation is compared with each group, matching on the trimmed conversation id and
     * the GroupChat type. The cost is conversations × groups. A group with no matching
     * conversation, or one without a last message, keeps its previous last time.
     */
    public void refreshLastMessages() {
        java.util.Collection<EMConversation> list = AppApplication.getApp().imHelper.getAllConversations();
        for (EMConversation conversation : list) {
            for (GroupChatEntity me : groups) {
                if (me.getGroupNo().equals(conversation.conversationId().trim()) && conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    if ((conversation.getLastMessage() != null)) {
                        me.setLastTime(conversation.getLastMessage().getMsgTime());
                    }
                }
            }
        }

        sortByTime(groups);
    }

    /**
     * Sorts newest first. With last times 5 and 9, compare(entity5, entity9) sees 9 > 5 and
     * returns 1, so entity9 comes first. Equal times return 0, and Collections.sort is stable, so
     * such entries keep their relative order.
     */
    private void sortByTime(List<GroupChatEntity> groups) {
        Collections.sort(groups, new Comparator() {
            public int compare(Object o1, Object o2) {
                GroupChatEntity me1 = (GroupChatEntity) o1;
                GroupChatEntity me2 = (GroupChatEntity) o2;
                if (me1.getLastTime() == me2.getLastTime()) {
                    return 0;
                }
                return me2.getLastTime() > me1.getLastTime() ? 1 : -1;
            }
        });
    }

    /**
     * Builds a fresh member list on each call and does not store it. Only modes "@" and "gift"
     * drop the current user; other modes keep every member.
     */
    public void loadGroupMembers(String groupNo, final String mode, final LoadCallback<List<GroupMemberEntity>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("groupNo", groupNo);

        httpClient.postAsync(HttpUrl.GROUP_MEMBERS, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                try {
                    List<GroupMemberEntity> mList = new ArrayList<>();
                    JSONObject data = body.getJSONObject("data");
                    JSONArray array = data.getJSONArray("list");
                    for (int index = 0; index < array.length(); index++) {
                        GroupMemberEntity member = new GroupMemberEntity();
                        member.fillFromJson(array.getJSONObject(index));

                        // The current user is left out when picking someone to mention or send a gift to
                        if ("@".equals(mode) || "gift".equals(mode)) {
                            if (member.getUid().equals(UserSession.getInstance().getUid())) {
                                continue;
                            }
                        }

                        mList.add(member);
                    }

                    callback.onSuccess(mList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                callback.onFailure(msg);
                
            }
        });
    }

    /**
     * mids is sent as memberUids exactly as given. A success body must contain a data object; if
     * it does not, the JSONException is printed and no callback fires.
     */
    public void deleteMembers(String groupNo, String mids, final TextActionCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("groupNo", groupNo);
        map.put("memberUids", mids);
        map.put("uid", UserSession.getInstance().getUid());

        httpClient.postAsync(HttpUrl.GROUP_DELETE, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                try {
                    JSONObject data = body.getJSONObject("data");
                    String message = body.getString("msg");

                    if (callback != null) {
                        callback.onPrimary(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                if (callback != null) {
                    callback.onSecondary(msg);
                }
            }
        });
    }

    /**
     * Removes the current session user from the group and passes the server's msg to onPrimary, or
     * the failure message to onSecondary.
     */
    public void quitGroup(String groupNo, final TextActionCallback callback) {

        Map<String, String> map = new HashMap<>();
        map.put("groupNo", groupNo);
        map.put("uid", UserSession.getInstance().getUid());

        httpClient.postAsync(HttpUrl.GROUP_QUIT, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                try {
                    String message = body.getString("msg");

                    if (callback != null) {
                        callback.onPrimary(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                if (callback != null) {
                    callback.onSecondary(msg);
                }
            }
        });
    }

    /**
     * Renames the group on behalf of the current user. Results are reported the same way as in
     * quitGroup, and a null callback is allowed.
     */
    public void renameGroup(String groupNo, String newName, final TextActionCallback callback) {

        Map<String, String> map = new HashMap<>();
        map.put("groupNo", groupNo);
        map.put("groupName", newName);
        map.put("uid", UserSession.getInstance().getUid());

        httpClient.postAsync(HttpUrl.GROUP_RENAME, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                try {
                    String message = body.getString("msg");

                    if (callback != null) {
                        callback.onPrimary(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                if (callback != null) {
                    callback.onSecondary(msg);
                }
            }
        });
    }
}
