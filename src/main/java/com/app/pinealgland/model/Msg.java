/*
 * Keeps one chat-session row in the Msgs_ table through ActiveAndroid for each pair of logged-in
 * user and peer, and converts between those rows and ChatSession objects. Every lookup except
 * getAll filters on uid equal to UserSession's current uid, so rows saved under one account do not
 * show up for another. insert saves a linked User row first and then the Msg that points to it.
 * hideSessions and getMsgIsShow write and read the isShow flag that marks a session visible or
 * hidden.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.app.pinealgland.entity.ChatSession;
import com.app.pinealgland.entity.Entity;
import com.app.pinealgland.entity.UserSession;

import java.util.List;

@Table(name = "Msgs_")
public class Msg extends Model {
    @Column(name = "sid")
    public String sid;

    @Column(name = "status")
    public String status;

    @Column(name = "tag")
    public String tag;

    @Column(name = "msgNum")
    public int msgNum;

    @Column(name = "userType")
    public String userType;

    /**
     * Stored as a reference to a User row; getSession reads the peer's name, type and uid from it.
     */
    @Column(name = "userInfo")
    public User userInfo;

    @Column(name = "uid")
    public String uid;

    @Column(name = "toUid")
    public String toUid;

    @Column(name = "isShow")
    public String isShow;

    public static String SPECIAL_WORD_INVITE_CALL = "邀请你通话...";
    public static String SPECIAL_VIDEO_INVITE_CALL = "邀请你视频通话...";

    public static List<Msg> getAll() {
        return new Select()
                .from(Msg.class)
                .execute();
    }

    /**
     * True when the current user has no rows at all; the RANDOM() order only changes which row is
     * fetched, not whether one exists.
     */
    public static boolean isEmpty() {
        return new Select()
                .from(Msg.class)
                .where("uid=?", UserSession.getInstance().getUid())
                .orderBy("RANDOM()")
                .executeSingle() == null;
    }

    public static Msg getMsgFromUid(String uid) {
        return new Select()
                .from(Msg.class)
                .where("uid =? and toUid =?", UserSession.getInstance().getUid(), uid)
                .executeSingle();
    }

    /**
     * Hides sessions instead of deleting them by setting isShow to "0". Sessions with no row for
     * the current uid are skipped.
     */
    public static void hideSessions(List<ChatSession> sessions) {
        // Each session is matched by its peer's uid, the same value insert stores in toUid.
        for (int i = 0; i < sessions.size(); i++) {
            Msg msg = new Select()
                    .from(Msg.class)
                    .where("uid =? and toUid =?", UserSession.getInstance().getUid(), sessions.get(i).getUserInfo().getUid())
                    .executeSingle();
            if (msg == null) {
                continue;
            }
            msg.isShow = "0";
            msg.save();
        }
    }

    /**
     * A missing row reads as hidden: with no row for toUid the result is "0", while a row saved by
     * insert gives "1" until hideSessions runs.
     */
    public static String getMsgIsShow(String toUid) {
        Msg msg = new Select()
                .from(Msg.class)
                .where("uid = ? and toUid = ?", UserSession.getInstance().getUid(), toUid)
                .executeSingle();
        return (msg == null) ? "0" : msg.isShow;
    }

    public static ChatSession getSession(String uid) {
        Msg msg = new Select()
                .from(Msg.class)
                .where("uid =? and toUid =?", UserSession.getInstance().getUid(), uid)
                .executeSingle();
        // The result is never null; with no stored row every field of the returned session keeps
        // its default value.
        ChatSession session = new ChatSession();
        if (msg != null) {
            ChatSession.SessionUser sessionUser = new ChatSession.SessionUser();
            // A fresh Entity.Pic is attached, so no picture data comes from the stored row.
            Entity.Pic pic = new Entity.Pic();
            sessionUser.setName(msg.userInfo.username);
            sessionUser.setPic(pic);
            sessionUser.setType(msg.userInfo.type);
            sessionUser.setUid(msg.userInfo.uid);
            session.setSid(msg.sid);
            session.setUserInfo(sessionUser);
            session.setUserType(msg.userType);
        }
        return session;
    }

    public static boolean isExistByUid(String uid) {
        // With no logged-in uid this returns false without querying.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
            Msg msg = new Select()
                    .from(Msg.class)
                    .where("uid =? and toUid =?", UserSession.getInstance().getUid(), uid)
                    .executeSingle();
            return (msg == null) ? false : true;
        }
        return false;
    }

    /**
     * No existing row is checked for, so each call adds a new User row and a new Msg row.
     */
    public static void insert(ChatSession session) {
        Msg msg = new Msg();
        msg.sid = session.getSid();
        msg.status = session.getStatus();
        msg.tag = session.getTag();
        User user = new User();
        user.uid = session.getUserInfo().getUid();
        user.type = session.getUserInfo().getType();
        user.username = session.getUserInfo().getName();
        user.isV = session.getUserInfo().getIsV();
        // The User is saved before being linked so it already has a row when the Msg references
        // it.
        user.save();
        msg.userInfo = user;
        msg.userType = session.getUserType();
        msg.uid = UserSession.getInstance().getUid();
        msg.toUid = session.getUserInfo().getUid();
        // New sessions start visible ("1"); hideSessions sets them back to "0".
        msg.isShow = "1";
        msg.save();
    }
}
