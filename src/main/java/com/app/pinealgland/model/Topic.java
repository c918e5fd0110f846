/*
 * Stores topic posts in the Topics table through ActiveAndroid, along with their author details,
 * counters and flags. It offers lookups by _id or topicType and a bulk delete by topicType and
 * isHot. The _id column is a string of its own, separate from the row id that Model keeps.
 * ownUserInfo links each topic to a User row. None of the queries are scoped to the logged-in
 * user.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Topics")
public class Topic extends Model {
    @Column(name = "commentNum")
    public int commentNum;

    @Column(name = "icon")
    public String icon;

    @Column(name = "thumbIcon")
    public String thumbIcon;

    @Column(name = "describe")
    public String describe;

    @Column(name = "_id")
    public String _id;

    @Column(name = "isHot")
    public String isHot;

    @Column(name = "praiseNum")
    public int praiseNum;

    @Column(name = "topicType")
    public String topicType;

    @Column(name = "type")
    public int type;

    @Column(name = "userType")
    public int userType;

    @Column(name = "uid")
    public String uid;

    @Column(name = "title")
    public String title;

    @Column(name = "strCommentId")
    public String strCommentId;

    @Column(name = "content")
    public String content;

    @Column(name = "ownUserInfo")
    public User ownUserInfo;

    @Column(name = "ownUid")
    public String ownUid;

    @Column(name = "ownName")
    public String ownName;

    @Column(name = "isShowAuthIcon")
    public int isShowAuthIcon;

    @Column(name = "isV")
    public String isV;

    @Column(name = "sex")
    public int sex;

    @Column(name = "hasPraise")
    public int hasPraise;

    public static List<Topic> getTopics() {
        return new Select()
                .from(Topic.class)
                .execute();
    }

    /**
     * True if at least one row has this _id; nothing here keeps _id unique.
     */
    public static boolean isContainById(String _id) {
        Topic topic = new Select()
                .from(Topic.class)
                .where("_id = ?", _id)
                .executeSingle();
        return (topic == null) ? false : true;
    }

    /**
     * True as soon as any row of this topicType exists, whatever its isHot value.
     */
    public static boolean isContainByTopicType(String topicType) {
        Topic topic = new Select()
                .from(Topic.class)
                .where("topicType = ?", topicType)
                .executeSingle();
        return (topic == null) ? false : true;
    }

    /**
     * No orderBy is given, so rows come back in whatever order SQLite returns them.
     */
    public static List<Topic> getTopicByToicType(String topicType) {
        return new Select()
                .from(Topic.class)
                .where("topicType = ?", topicType)
                .execute();
    }

    /**
     * Both values must match: removeTopicByTopicType("news", "1") leaves rows of topicType "news"
     * whose isHot is "0".
     */
    public static void removeTopicByTopicType(String topicType, String isHot) {
        new Delete().from(Topic.class).where("topicType = ? and isHot = ?", topicType, isHot).execute();
    }

}
