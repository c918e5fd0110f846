/*
 * Reads three lists, dailies, lives and recommends, from a JSONObject. parse hands each array to
 * parseList, which turns every element back into text and lets Gson map it onto Daily, Live or
 * Recommend by field name. Recommend inherits all of Daily's fields, so those two lists share one
 * shape.
 */
package com.app.pinealgland.data.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class SpeechHomeBean {
    private ArrayList<SpeechHomeBean.Daily> dailies;
    private ArrayList<SpeechHomeBean.Live> lives;
    private ArrayList<SpeechHomeBean.Recommend> recommends;

    public ArrayList<SpeechHomeBean.Daily> getDailies() {
        return dailies;
    }

    public ArrayList<SpeechHomeBean.Live> getLives() {
        return lives;
    }

    public ArrayList<SpeechHomeBean.Recommend> getRecommends() {
        return recommends;
    }

    /** Reads the three lists under the names of the fields; an absent list stays null. */
    public void parse(JSONObject json) {
        dailies = parseList(json.optJSONArray("dailies"), Daily.class);
        lives = parseList(json.optJSONArray("lives"), Live.class);
        recommends = parseList(json.optJSONArray("recommends"), Recommend.class);
    }

    /**
     * Generic over the element type, so one loop serves all three lists. Each element is
     * serialised with toString and parsed again by a new Gson instance per item.
     */
    private static <T> ArrayList<T> parseList(JSONArray array, Class<T> type) {
        if (array == null) {
            return null;
        }
        // An empty array gives an empty list, distinct from the null returned for an absent key.
        ArrayList<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Every element must be a JSON object. optJSONObject gives null for anything else, and
            // the toString call on it would then throw.
            list.add(new Gson().fromJson(array.optJSONObject(i).toString(), type));
        }
        return list;
    }

    public static class Daily {
        private String color;
        private String id;
        private String lockPic;
        private String playNum;
        private String topic;
        private String total;
        private String type;
        private String typeName;
        private String url;
        private String username;

        public String getColor() {
            return color;
        }

        public String getId() {
            return id;
        }

        public String getLockPic() {
            return lockPic;
        }

        public String getPlayNum() {
            return playNum;
        }

        public String getTopic() {
            return topic;
        }

        public String getTotal() {
            return total;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }
    }

    public static class Live {
        private String id;
        private String pic;
        private String type;

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getType() {
            return type;
        }
    }

    /** A recommended programme: the same fields as a daily one. */
    public static class Recommend extends Daily {
    }
}
