/*
 * Turns a member-list response into objects. parse reads the status code and message, and only
 * when the code is 0 does it hand the nested list to Gson, which fills BeanInfo and its
 * WorkScheduleBean by reflection. Gson matches JSON keys to field names, so renaming a field such
 * as toDayGain or labelColor silently leaves it null. For any other code, beanInfos keeps its
 * previous value, which is null on a new object, and getMsg returns the message.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import org.json.JSONObject;

public class WorkRoomMenberEntity {
    /**
     * Null until a parse with code 0 has run, so callers should check it before iterating.
     */
    private List<BeanInfo> beanInfos;
    private int code;
    private String msg;

    public List<BeanInfo> getBeanInfos() {
        return beanInfos;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void parse(JSONObject json) {
        code = json.optInt("code");
        msg = json.optString("msg");
        // A code of 0 requires both data and its list to be present; optJSONObject returns null
        // for a missing data key, and the chained call then throws NullPointerException.
        if (code == 0) {
            // the members' page under data.list, field for field as BeanInfo names them
            beanInfos = new Gson().fromJson(json.optJSONObject("data").optJSONArray("list").toString(),
                    new TypeToken<List<BeanInfo>>() { }.getType());
        }
    }

    public static class BeanInfo {
        private String recommend;
        private String id;
        private String label;
        private String labelColor;
        private String orderNum;
        private String toDayGain;
        private String uid;
        private String userStatus;
        private String username;
        /**
         * Filled from a nested object of the same name in each list entry, and left null when the
         * entry has none.
         */
        private WorkScheduleBean workSchedule;

        /**
         * Apart from the schedule's setters, this is the only setter on BeanInfo; it lets code
         * change recommend after Gson has built the entry.
         */
        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getLabelColor() {
            return labelColor;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getToDayGain() {
            return toDayGain;
        }

        public String getUid() {
            return uid;
        }

        public String getUserStatus() {
            return userStatus;
        }

        public String getUsername() {
            return username;
        }

        public WorkScheduleBean getWorkSchedule() {
            return workSchedule;
        }

        public static class WorkScheduleBean {
            private String endTime;
            private String startTime;
            private String status;
            private String week;

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStatus() {
                return status;
            }

            public String getWeek() {
                return week;
            }
        }
    }
}
