package com.app.pinealgland.data.entity;

import java.util.ArrayList;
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

    public void parse(JSONObject json) {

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

    public static class Recommend {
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
}
