/*
 * ActiveAndroid table "ListenerTopics" of topic entries, each with an id, a topics_up value, a
 * type, text and a canMove flag. Queries return all rows or those with a given topics_up. update
 * acts as an upsert keyed by topics_id: it changes topics_up and canMove on the first match, or
 * inserts a new row. removew deletes by id and topics_up together.
 */
package com.app.pinealgland.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "ListenerTopics")
public class ListenerTopic extends Model {
    @Column(name = "topics_up")
    public String topics_up;
    @Column(name = "topics_id")
    public String topics_id;
    @Column(name = "type")
    public String type;
    @Column(name = "topics_text")
    public String topics_text;
    @Column(name = "canMove")
    public boolean canMove;

    @SuppressWarnings("unchecked")
    public static List<ListenerTopic> getAllData(String $topics_up) {

        return new Select().from(ListenerTopic.class).where("topics_up = ?", $topics_up).execute();
    }

    @SuppressWarnings("unchecked")
    public static List<ListenerTopic> getAllData() {
        return new Select().from(ListenerTopic.class).execute();
    }


    /**
     * 根据id删除字断
     *
     * @param topics_id
     */
    public static void removew(String topics_id, String ups) {
        // Does nothing when nothing matches this id and up value.
        ListenerTopic topic = new Select().from(ListenerTopic.class).where("topics_id = ? and topics_up = ?", topics_id, ups).executeSingle();
        if (topic != null) {
            topic.delete();
        }
    }

    /**
     * A null or empty topics_id does nothing. Example: update("5", "1", true) with no row "5"
     * inserts one, and a second call update("5", "0", false) changes that same row.
     */
    public static void update(String topics_id, String up, boolean canMove) {
        if (!TextUtils.isEmpty(topics_id)) {
            // Matches on topics_id alone, unlike removew, which also needs topics_up.
            ListenerTopic chat = new Select().from(ListenerTopic.class).where("topics_id = ?", topics_id).executeSingle();
            if (chat != null) {
                chat.topics_up = up;
                chat.canMove = canMove;
                chat.save();
            } else {
                insert(topics_id, up, canMove);
            }
        }
    }

    public static void insert(String topics_id, String up, boolean canMove) {
        // Only topics_up, topics_id and canMove are set, so type and topics_text stay null in the
        // new row.
        ListenerTopic topic = new ListenerTopic();
        topic.topics_up = up;
        topic.topics_id = topics_id;
        topic.canMove = canMove;
        topic.save();
    }

    /**
     * Returns the first row with that id, or null when none exists.
     */
    public static ListenerTopic query(String topics_id) {
        return new Select().from(ListenerTopic.class).where("topics_id=?", topics_id).executeSingle();
    }
}
