/*
 * Turns the "data" object of a chat server reply into optional sub-entities, building each one
 * only when its key is present. Each section is parsed inside its own try, so a bad section is
 * printed and skipped while the others still load. After parsing, the membership V flag is copied
 * onto the user and the user's identity fields are passed to User.updateUser. Getters return null
 * for an absent section, except getChatConfig.
 */
package com.app.pinealgland.data.entity;

import com.app.pinealgland.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatBean {
    private ChatUserEntity user;
    private ChatMembershipEntity membership;
    private ChatMemberSetEntity memberSet;
    private ChatOrderEntity order;
    private ChatExpandEntity expand;
    private ChatRefundsEntity refunds;
    private ChatConfig chatConfig;

    /**
     * Returns this so the call can be chained onto construction. If "data" is missing or not an
     * object, the exception is printed and nothing changes; a key absent from data leaves that
     * field with whatever an earlier parse set.
     */
    public ChatBean parse(JSONObject jobj) {
        JSONObject data = null;
        try {
            data = jobj.getJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            if (data.has("user")) {
                // The entity is assigned before its parse runs, so if parse throws the field holds
                // a partly filled object rather than null; refunds is the one section that works
                // differently.
                user = new ChatUserEntity();
                try {
                    user.parse(data.getJSONObject("user"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (data.has("memberShip")) {
                membership = new ChatMembershipEntity();
                try {
                    membership.parse(data.getJSONObject("memberShip"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This depends on user being parsed first: the V flag comes from the membership
                // section but is stored on the user, and nothing is copied when "user" is absent.
                if(user!=null){
                    user.setIsV(membership.getIsV());
                }
            }
            if (data.has("expand")) {
                expand = new ChatExpandEntity();
                try {
                    expand.parse(data.getJSONObject("expand"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (data.has("memberSet")) {
                memberSet = new ChatMemberSetEntity();
                try {
                    memberSet.parse(data.getJSONObject("memberSet"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (data.has("orderInfo")) {
                order = new ChatOrderEntity();
                try {
                    order.parse(data.getJSONObject("orderInfo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (data.has("refunds")) {
                try {
                    // The field receives the value parse returns, so if getJSONObject or parse
                    // throws, refunds is left unassigned instead of half-built.
                    refunds = new ChatRefundsEntity().parse(data.getJSONObject("refunds"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(data.has("chatConfig")){//聊天配置
                chatConfig=new ChatConfig();
                try {
                    chatConfig.parse(data.getJSONObject("chatConfig"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after every section so the user already carries the V flag copied from
            // membership; skipped when no user section was parsed.
            if (user != null) {//更新用户信息
                User.updateUser(user.getUid(), user.getOriginalName(), user.getUsername(), user.getType(),user.getIsV());
            }
        }
        return this;
    }

    /**
     * Never returns null: an empty ChatConfig is created and kept when none was parsed, so later
     * calls get the same instance and isLimitNotOrder reports false.
     */
    public ChatConfig getChatConfig() {
        if(chatConfig==null){
            chatConfig=new ChatConfig();
        }
        return chatConfig;
    }

    public void setChatConfig(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
    }

    public ChatRefundsEntity getRefunds() {
        return refunds;
    }

    public void setRefunds(ChatRefundsEntity refunds) {
        this.refunds = refunds;
    }

    public ChatUserEntity getUser() {
        return user;
    }

    public void setUser(ChatUserEntity user) {
        this.user = user;
    }

    public ChatMembershipEntity getMembership() {
        return membership;
    }

    public void setMembership(ChatMembershipEntity membership) {
        this.membership = membership;
    }

    public ChatMemberSetEntity getMemberSet() {
        return memberSet;
    }

    public void setMemberSet(ChatMemberSetEntity memberSet) {
        this.memberSet = memberSet;
    }

    public ChatOrderEntity getOrder() {
        return order;
    }

    public void setOrder(ChatOrderEntity order) {
        this.order = order;
    }

    public ChatExpandEntity getExpand() {
        return expand;
    }

    public void setExpand(ChatExpandEntity expand) {
        this.expand = expand;
    }
}
