/*
 * ActiveAndroid table "Chats" that records uid/touid pairs, with static queries over it. getRandom
 * orders rows by SQL RANDOM() and returns one of them, or null when the table is empty.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Chats")
public class Chat extends Model {
    @Column(name = "uid")
    public String uid;
    @Column(name = "touid")
    public String touid;


    @SuppressWarnings("unchecked")
    public static Chat getRandom() {

        return new Select().from(Chat.class).orderBy("RANDOM()").executeSingle();
    }

    /**
     * Returns true when at least one row has exactly this uid and touid. The order of the pair
     * matters, so (a, b) does not match a stored (b, a).
     */
    public static boolean getChatFromuid(String uid, String touid) {
        Chat chat = new Select().from(Chat.class).where("uid=? and touid=?", uid, touid).executeSingle();
        return chat == null ? false : true;
    }

    /**
     * Deletes only the first matching row, so duplicate rows for the pair remain. Does nothing
     * when no row matches.
     */
    public static void delChatFromuid(String uid, String touid) {
        Chat chat = new Select().from(Chat.class).where("uid=? and touid=?", uid, touid).executeSingle();
        if (null != chat) {
            Chat.delete(Chat.class, chat.getId());
        }
    }


    @SuppressWarnings("unchecked")
    public static List<Chat> getAll() {

        return new Select().from(Chat.class).execute();
    }
}
