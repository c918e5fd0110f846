/*
 * Stores per-user praise records for comments in the PraiseComments2 table and answers whether one
 * user has praised a given comment.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(name = "PraiseComments2")
public class PraiseComment extends Model {
    @Column(name = "comment_id")
    public String comment_id;

    @Column(name = "praise_id")
    public String praise_id;

    @Column(name = "uid")
    public String uid;

    @Column(name = "is_praise")
    public String is_praise;

    /**
     * media_id is matched against the comment_id column. Any null argument gives false without a
     * query, and only a row whose is_praise is "1" counts, so a stored "0" reads as not praised.
     */
    public static boolean getIsPraise(String media_id, String praise_id, String uid) {

        if (uid == null || media_id == null || praise_id == null) {
            return false;
        }

        boolean flag = false;
        PraiseComment praiseComment = new Select()
                .from(PraiseComment.class)
                .where("uid=? and comment_id=? and praise_id=? and is_praise=?", uid, media_id, praise_id, "1")
                .executeSingle();
        if (praiseComment != null) {
            flag = true;
        }
        return flag;

    }

}
