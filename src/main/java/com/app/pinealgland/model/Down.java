/*
 * ActiveAndroid table "StationDown" that tracks station audio downloads. Each row keeps the
 * station_id, the audio url, display fields, a string flag for whether the download is complete,
 * and the local file path. Static helpers check whether a station has a row, list rows by flag,
 * mark a download finished with its path, look up the path and delete a row.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "StationDown")
public class Down extends Model {

    @Column(name = "url")
    public String url;//音频链接
    @Column(name = "type")
    public String type;
    @Column(name = "playNum")
    public String playNum;
    @Column(name = "lockPic")
    public String lockPic;
    @Column(name = "topic")
    public String topic;
    @Column(name = "username")
    public String username;
    @Column(name = "isDown")
    public String isDown;//下载是否完成
    @Column(name = "path")
    public String path;
    @Column(name = "total")
    public String total;
    @Column(name = "station_id")
    public String station_id;


    /**
     * Returns true when any row has this station_id, whatever its isDown value.
     */
    public static boolean getDownInfo(String $station_id) {
        Down u = new Select().from(Down.class).where("station_id = ?", $station_id).executeSingle();
        return u == null ? false : true;
    }

    /**
     * @param isDownTrue 下载是否完成
     */
    @SuppressWarnings("unchecked")
    public static List<Down> getDownByIsDown(String isDownTrue) {

        // isDown is stored as text, so the argument must match the saved string exactly, for
        // example "true" as written by updateIsDown.
        return new Select().from(Down.class).where("isDown = ?", isDownTrue).execute();
    }

    public static void updateIsDown(String $users, String isDownTrue, String $path) {
        // $users is matched against station_id and isDownTrue against isDown. A row matching both
        // must exist before this is called.
        Down u = new Select().from(Down.class).where("isDown = ? and station_id = ?", isDownTrue, $users).executeSingle();
        // Always writes "true", whatever isDownTrue was used to find the row.
        u.isDown = "true";
        u.path = $path;
        u.save();
    }


    public static String queryPath(String $users) {
        String $path = null;
        // Returns null when no row exists for the station or its path has not been set yet.
        Down u = new Select().from(Down.class).where("station_id = ?", $users).executeSingle();
        if (u != null) {
            $path = u.path;
        }
        return $path;
    }


    /**
     * 根据id删除字断
     *
     * @param user_id
     */
    public static void removew(String user_id) {
        // Does nothing when no row matches; only the first match is deleted.
        Down down = new Select().from(Down.class).where("station_id = ?", user_id).executeSingle();
        if (down != null) {
            down.delete();
        }
    }
}
