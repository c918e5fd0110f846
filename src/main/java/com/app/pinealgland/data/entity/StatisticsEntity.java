/*
 * Builds records through setters alone and moves lists of them to and from JSON text through Gson,
 * which reads and writes the private fields by name.
 */
package com.app.pinealgland.data.entity;

import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class StatisticsEntity {
    private String action;
    private String endTime;
    private String pos;
    private String startTime;
    private String targetId;

    public void setAction(String action) {
        this.action = action;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic List type, so Gson builds
     * StatisticsEntity elements rather than generic maps.
     */
    public static List<StatisticsEntity> jsonToObj(String json) {
        return new Gson().fromJson(json, new TypeToken<List<StatisticsEntity>>() {
        }.getType());
    }

    /**
     * Fields never set are null and are left out of the output, since Gson skips nulls by default.
     */
    public static String toJson(List<StatisticsEntity> list) {
        return new Gson().toJson(list);
    }
}
