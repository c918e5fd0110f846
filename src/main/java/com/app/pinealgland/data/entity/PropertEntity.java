/*
 * Models an asset summary parsed from an org.json object: five scalar string fields and five lists
 * of BeanInfo records. parse is the entry point. It assigns only keys that are present and hands
 * each list key to parseList. parseList expects a nested object holding a list array and builds
 * one BeanInfo per element, which then parses itself. Keys missing from the input leave their
 * fields untouched, so on a fresh instance they stay null.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产
 */
public class PropertEntity {
    private String total;
    private String current;
    private String lastMonth;
    private String nextMonth;
    private String currentTimeStamp;
    private List<BeanInfo> gifts;
    private List<BeanInfo> c2cs;
    private List<BeanInfo> packs;
    private List<BeanInfo> lives;

    /**
     * Keys are read in a fixed order inside one try block. A JSONException from any step stops
     * every later step, while fields read before it keep their new values. For example, a list key
     * whose value is not an object, or has no list array, throws such an exception. getString
     * coerces numbers to text, so {"total":12} gives "12".
     */
    public void parse(JSONObject jsonObject){
        try {
            if (jsonObject.has("total")) {
                total = jsonObject.getString("total");
            }
            if (jsonObject.has("current")) {
                current = jsonObject.getString("current");
            }
            if (jsonObject.has("lastMonth")) {
                lastMonth = jsonObject.getString("lastMonth");
            }
            if (jsonObject.has("nextMonth")) {
                nextMonth = jsonObject.getString("nextMonth");
            }
            if (jsonObject.has("currentTimeStamp")) {
                currentTimeStamp = jsonObject.getString("currentTimeStamp");
            }
            // The JSON keys are singular (gift, c2c, pack, live, group) while the fields are
            // plural.
            if (jsonObject.has("gift")) {
                gifts = parseList(jsonObject,"gift");
            }
            if (jsonObject.has("c2c")) {
                c2cs = parseList(jsonObject,"c2c");
            }
            if (jsonObject.has("pack")) {
                packs = parseList(jsonObject,"pack");
            }
            if (jsonObject.has("live")) {
                lives = parseList(jsonObject,"live");
            }
            if (jsonObject.has("group")) {
                groups = parseList(jsonObject,"group");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until parse sees a group key, like the other four lists.
     */
    private List<BeanInfo> groups;

    /**
     * Expects jsonObject[str] to be an object with a list array. For example,
     * {"gift":{"list":[{"uid":"7","money":"5"}]}} yields one BeanInfo with uid "7" and money "5".
     * An empty array gives an empty list, not null. Exceptions from getJSONObject or getJSONArray
     * propagate to parse.
     */
    private List<BeanInfo> parseList(JSONObject jsonObject,String str) throws JSONException {
        JSONObject object = jsonObject.getJSONObject(str);
        JSONArray array = object.getJSONArray("list");
        List<BeanInfo> beanInfos = new ArrayList<>();
        for(int i=0;i<array.length();i++){
            JSONObject jsonObject1 = array.getJSONObject(i);
            // BeanInfo is an inner, non-static class, so each one is created bound to this
            // PropertEntity. Code outside this class needs an enclosing instance to make one.
            BeanInfo info = new BeanInfo();
            info.parse(jsonObject1);
            beanInfos.add(info);
        }
        return beanInfos;
    }

    public List<BeanInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<BeanInfo> gifts) {
        this.gifts = gifts;
    }

    public List<BeanInfo> getC2cs() {
        return c2cs;
    }

    public void setC2cs(List<BeanInfo> c2cs) {
        this.c2cs = c2cs;
    }

    public List<BeanInfo> getPacks() {
        return packs;
    }

    public void setPacks(List<BeanInfo> packs) {
        this.packs = packs;
    }

    public List<BeanInfo> getLives() {
        return lives;
    }

    public void setLives(List<BeanInfo> lives) {
        this.lives = lives;
    }

    public List<BeanInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<BeanInfo> groups) {
        this.groups = groups;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public String getNextMonth() {
        return nextMonth;
    }

    public void setNextMonth(String nextMonth) {
        this.nextMonth = nextMonth;
    }

    public String getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public void setCurrentTimeStamp(String currentTimeStamp) {
        this.currentTimeStamp = currentTimeStamp;
    }

    /**
     * One record in an asset list. It is read-only from outside, and only its own parse sets the
     * fields.
     */
    public class BeanInfo {
        private String uid;
        private String username;
        private String money;
        private String time;
        private String title;
        private String id;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
        /**
         * Catches any Exception, so a bad field stops only this record's remaining fields.
         * parseList still adds the record to its list.
         */
        public void parse(JSONObject jsonObject){
            try{
                if (jsonObject.has("uid")) {
                    uid = jsonObject.getString("uid");
                }
                if (jsonObject.has("username")) {
                    username = jsonObject.getString("username");
                }
                if (jsonObject.has("money")) {
                    money = jsonObject.getString("money");
                }
                if (jsonObject.has("time")) {
                    time = jsonObject.getString("time");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("id")) {
                    id = jsonObject.getString("id");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
