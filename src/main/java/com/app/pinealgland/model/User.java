/*
 * Caches user profiles in the UsersTest table, looked up by uid, and moves data between them and
 * the logged-in UserSession, loose profile values and message list items. insertUser always adds a
 * row. updateUser(UserSession) only changes an existing row, overwriting a field only when the
 * session value is non-empty, while the five-string updateUser updates or creates a row.
 * setMessageItem copies the stored name, type and level into a MessageListBean. getUserPic builds
 * a picture URL from the uid without touching the table.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.app.pinealgland.data.entity.MessageListBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.StringUtils2;

import java.util.List;

@Table(name = "UsersTest")
public class User extends Model {
    @Column(name = "uid")
    public String uid;

    @Column(name = "username")
    public String username;

    @Column(name = "originalName")
    public String originalName;

    @Column(name = "sex")
    public String sex;

    @Column(name = "age")
    public String age;

    @Column(name = "xingzuo")
    public String xingzuo;

    @Column(name = "isV")
    public String isV;

    @Column(name = "birthday")
    public String birthday;

    @Column(name = "type")
    public String type;

    /**
     * focuTotal, fansTotal and visitorNum start as "0", so a row created by the five-argument
     * updateUser stores "0" for them rather than null.
     */
    @Column(name = "focuTotal")
    public String focuTotal = "0";//关注

    @Column(name = "fansTotal")
    public String fansTotal = "0";//粉丝

    @Column(name = "postTotal")
    public String postTotal;//帖子

    @Column(name = "status")
    public String status;

    @Column(name = "mobile")
    public String mobile;

    @Column(name = "money")
    public String money;

    @Column(name = "giftTotal")
    public String giftTotal;

    @Column(name = "subuid")
    public String subuid;

    @Column(name = "visitorNum")
    public String visitorNum = "0";

    @Column(name = "goldNum")
    public String goldNum;

    /**
     * 用户等级积分
     */
    @Column(name = "levelScore")
    public int levelScore;

    /**
     * 等级徽章类型
     */
    @Column(name = "levelIcoType")
    public int levelIcoType;

    /**
     * 等级徽章数量
     */
    @Column(name = "levelIcoNum")
    public int levelIcoNum;

    public static List<User> getAll() {
        return new Select()
                .from(User.class)
                .execute();
    }

    /**
     * An empty or null uid returns null without a query; otherwise this returns the first row with
     * that uid, or null.
     */
    public static User getUserFromUid(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            User user = new Select()
                    .from(User.class)
                    .where("uid=?", uid)
                    .executeSingle();
            return user;
        }
        return null;
    }


    /**
     * Always inserts; an existing row for the same uid is neither reused nor removed.
     */
    public static void insertUser(UserSession userSession) {
        User user = new User();
        user.uid = userSession.getUid();
        user.username = userSession.getUsername();
        user.xingzuo = userSession.getXingzuo();
        user.isV = userSession.getFansTotal();
        user.age = userSession.getAge();
        user.birthday = userSession.getBirthday();
        user.fansTotal = userSession.getFansTotalValue();
        user.focuTotal = userSession.getFocuTotal();
        user.mobile = userSession.getMobile();
        user.money = userSession.getMoney();
        user.sex = userSession.getSex();
        user.status = userSession.getStatus();
        user.subuid = userSession.getSubuid();
        user.type = userSession.getType();
        user.visitorNum = userSession.getVisitTotal();
        user.goldNum = userSession.getGoldNum();
        user.levelScore = userSession.getLevelScore();
        user.levelIcoType = userSession.getLevelIconType();
        user.levelIcoNum = userSession.getLevelIconNum();
        user.save();
    }

    /**
     * Updates the first row with this uid or creates one. Every argument is written as given, so a
     * null here overwrites the stored value, unlike the UserSession overload.
     */
    public static void updateUser(String uid, String originalName, String username, String type, String isV) {
        User user = new Select()
                .from(User.class)
                .where("uid = ?", uid)
                .executeSingle();

        if (user != null) {
            user.username = username;
            user.type = type;
            user.isV = isV;
            user.originalName = originalName;
            user.save();
        } else {
            user = new User();
            user.uid = uid;
            user.username = username;
            user.type = type;
            user.isV = isV;
            user.originalName = originalName;
            user.save();
        }
    }

    public static void updateUser(UserSession userSession) {
        // When no row exists for the session uid, nothing is saved.
        User user = getUserFromUid(userSession.getUid());
        if (user != null) {
            if (!TextUtils.isEmpty(userSession.getUsername()))
                user.username = userSession.getUsername();
            if (!TextUtils.isEmpty(userSession.getXingzuo()))
                user.xingzuo = userSession.getXingzuo();
            if (!TextUtils.isEmpty(userSession.getFansTotal()))
                user.isV = userSession.getFansTotal();
            if (!TextUtils.isEmpty(userSession.getAge()))
                user.age = userSession.getAge();
            if (!TextUtils.isEmpty(userSession.getBirthday()))
                user.birthday = userSession.getBirthday();
            if (!TextUtils.isEmpty(userSession.getFansTotalValue()))
                user.fansTotal = userSession.getFansTotalValue();
            if (!TextUtils.isEmpty(userSession.getFocuTotal()))
                user.focuTotal = userSession.getFocuTotal();
            if (!TextUtils.isEmpty(userSession.getMobile()))
                user.mobile = userSession.getMobile();
            if (!TextUtils.isEmpty(userSession.getMoney()))
                user.money = userSession.getMoney();
            if (!TextUtils.isEmpty(userSession.getSex()))
                user.sex = userSession.getSex();
            if (!TextUtils.isEmpty(userSession.getStatus()))
                user.status = userSession.getStatus();
            if (!TextUtils.isEmpty(userSession.getSubuid()))
                user.subuid = userSession.getSubuid();
            if (!TextUtils.isEmpty(userSession.getType()))
                user.type = userSession.getType();
            if (!TextUtils.isEmpty(userSession.getVisitTotal()))
                user.visitorNum = userSession.getVisitTotal();
            if (!TextUtils.isEmpty(userSession.getGoldNum()))
                user.goldNum = userSession.getGoldNum();
            // The level ints are copied every time because an int cannot be empty, so a session
            // value of 0 resets them.
            user.levelScore = userSession.getLevelScore();
            user.levelIcoType = userSession.getLevelIconType();
            user.levelIcoNum = userSession.getLevelIconNum();
            user.save();
        }
    }

    public static void setMessageItem(MessageListBean item) {

        // With no cached row, the item is left untouched.
        User user = new Select()
                .from(User.class)
                .where("uid = ?", item.getUid())
                .executeSingle();
        if (user != null) {
            // Type is written first so the verification check below sees the stored type, not the
            // item's earlier one.
            item.setType(user.type);
            // For a type that StringUtils2.isVerifiedType rejects, the level is cleared to ""
            // rather than left as it was.
            if (StringUtils2.isVerifiedType(item.getType())) {
                item.setLevel(user.isV);
            } else {
                item.setLevel("");
            }

            item.setName(user.username);
            item.setOriginalName(user.originalName);
        }
    }

    /**
     * Returns null when either argument is empty or uid contains a non-digit character.
     */
    public static String getUserPic(String uid, String pic) {

        String url = null;
        if (!(TextUtils.isEmpty(uid) || TextUtils.isEmpty(pic))) {
            if (TextUtils.isDigitsOnly(uid)) {
                // For uid "1000" and pic "a.jpg": 1000 % 255 = 235, giving PIC_DOMAIN +
                // "235/1000/a.jpg".
                long tmpUid = Long.parseLong(uid);
                // the picture folder is derived from the uid modulo 255
                url = HttpUrl.PIC_DOMAIN + (tmpUid % 255) + "/" + uid + "/" + pic;
            }
        }
        return url;
    }

}
