/*
 * ActiveAndroid table "Comments" holding comments keyed by a server-side _id string, separate from
 * the Model's own row id. getCommentById returns the first row with that _id, or null.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "Comments")
public class Comment extends Model {
    @Column(name = "_id")
    public String _id;
    @Column(name = "userInfo")
    public User userInfo;
    @Column(name = "addTime")
    public String addTime;
    @Column(name = "content")
    public String content;
    @Column(name = "time")
    public String time;


    @SuppressWarnings("unchecked")
    public static Comment getCommentById(String $_id) {
        return new Select().from(Comment.class).where("_id = ?", $_id).executeSingle();

    }

}
