/*
 * Caches a user's picture URLs in the Pics table, with one column per size variant plus a local
 * entry, and reads them back by uid.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "Pics")
public class Pic extends Model {
    @Column(name = "uid")
    public String uid;

    @Column(name = "big")
    public String big;

    @Column(name = "small")
    public String small;

    @Column(name = "normal")
    public String normal;

    @Column(name = "size_70")//作为70
    public String size_70;

    @Column(name = "size_110")//作为110
    public String size_110;

    @Column(name = "size_240")//作为240
    public String size_240;

    @Column(name = "size_58")//作为58精准指定
    public String size_58;

    @Column(name = "local")
    public String local;

    public static List<Pic> getAll() {
        return new Select()
                .from(Pic.class)
                .execute();
    }

    public static void updatePicByUid() {
    }

    /**
     * A null uid yields a new unsaved Pic with every field null, but a uid with no row yields
     * null, so callers must handle both.
     */
    public static Pic getPicFromUid(String uid) {
        if (uid == null) {
            return new Pic();
        }
        return new Select()
                .from(Pic.class)
                .where("uid = ?", uid)
                .executeSingle();
    }

}
