/*
 * Holds the home page data built from one JSON object: parse turns each known key into a list of
 * small entities, a nested entity or a plain string, and the getters hand them out afterwards.
 * Trend, coupon, tag and focus entries keep only the text of their JSON, while Entrence, Huodong
 * and Icon pick out named string fields. The list getters return null until parse or a setter has
 * run. Each parse call starts the lists over, but the string fields and title, icon and huodong
 * keep values from an earlier call when their keys are missing.
 */
package com.app.pinealgland.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHomePageEntity implements Serializable {

    /**
     * Fixed at 1 so Java serialization accepts stored instances as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled from the "trend" array; each element becomes one HomeTrendEntity holding its JSON
     * text.
     */
    ArrayList<HomeTrendEntity> homeTrendEntities;
    /**
     * Filled from the "coupon" array, not from a key named after ads.
     */
    ArrayList<AdEntity> adEntity;
    ArrayList<TopicEntity> topicEntities;
    ArrayList<ArticleEntity> articleEntity;
    /**
     * Filled from the "zhibo" array.
     */
    ArrayList<StationEntity> station;
    /**
     * Filled from the "user" array, one CommentEntity.UserInfo per element.
     */
    private ArrayList<CommentEntity.UserInfo> user;
    /**
     * Filled from the "listener" array.
     */
    ArrayList<ListenerEntity> listen;
    /**
     * Filled from the "title_list" array, one TitleEntity per element.
     */
    ArrayList<TitleEntity> title_list;

    /**
     * Not touched by parse; only setLastUpdateTime changes it.
     */
    private long lastUpdateTime;
    /**
     * Read as strings from the "topic", "question" and "isBound" keys; parse leaves each unchanged
     * when its key is absent.
     */
    String topic, question, isBound;
    /**
     * Built from the "tag_type" object, unlike title_list which comes from the "title_list" array.
     */
    TitleEntity title;
    /**
     * Replaced by a new FocusEntity on each parse that reaches that step, even when neither focus
     * key is present, so it is then non-null but holds no JSON.
     */
    FocusEntity focusEntity;
    /**
     * Only set through setEntrence; parse fills the entrences list instead.
     */
    Entrence entrence;
    Huodong huodong;
    private Icon icon;
    /**
     * Filled from the "list" array inside the "entrance" object, in array order.
     */
    List<Entrence> entrences;


    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }
    public String getIsBound() {
        return isBound;
    }

    public void setIsBound(String isBound) {
        this.isBound = isBound;
    }

    public Huodong getHuodong() {
        return huodong;
    }

    public void setHuodong(Huodong huodong) {
        this.huodong = huodong;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public Entrence getEntrence() {
        return entrence;
    }

    public void setEntrence(Entrence entrence) {
        this.entrence = entrence;
    }

    public List<Entrence> getEntrences() {
        return entrences;
    }

    public void setEntrences(List<Entrence> entrences) {
        this.entrences = entrences;
    }

    public TitleEntity getTitle() {
        return title;
    }

    public void setTitle(TitleEntity title) {
        this.title = title;
    }

    public ArrayList<TitleEntity> getTitle_list() {
        return title_list;
    }

    public void setTitle_list(ArrayList<TitleEntity> title_list) {
        this.title_list = title_list;
    }

    public ArrayList<HomeTrendEntity> getHomeTrendEntities() {
        return homeTrendEntities;
    }

    public void setHomeTrendEntities(ArrayList<HomeTrendEntity> homeTrendEntities) {
        this.homeTrendEntities = homeTrendEntities;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public ArrayList<AdEntity> getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(ArrayList<AdEntity> adEntity) {
        this.adEntity = adEntity;
    }


    public ArrayList<TopicEntity> getTopicEntities() {
        return topicEntities;
    }

    public void setTopicEntities(ArrayList<TopicEntity> topicEntities) {
        this.topicEntities = topicEntities;
    }

    public ArrayList<ArticleEntity> getArticleEntity() {
        return articleEntity;
    }

    public void setArticleEntity(ArrayList<ArticleEntity> articleEntity) {
        this.articleEntity = articleEntity;
    }

    public ArrayList<StationEntity> getStation() {
        return station;
    }

    public void setStation(ArrayList<StationEntity> station) {
        this.station = station;
    }

    public ArrayList<CommentEntity.UserInfo> getUser() {
        return user;
    }

    public void setUser(ArrayList<CommentEntity.UserInfo> user) {
        this.user = user;
    }

    public ArrayList<ListenerEntity> getListen() {
        return listen;
    }

    public void setListen(ArrayList<ListenerEntity> listen) {
        this.listen = listen;
    }

    /**
     * Resets every list field to a new empty list first, so a second call drops the earlier
     * entries instead of appending, and the lists are non-null after any call, even a failed one.
     * Each key is optional and checked with has before it is read. All reads share one try block:
     * if a present key has the wrong shape, for example "user" holding an object instead of an
     * array, the JSONException is printed and every later step is skipped, leaving later lists
     * empty and, when the failure comes before the focus step, focusEntity as it was.
     */
    public void parse(JSONObject jsonObject) {
        user = new ArrayList<>();
        listen = new ArrayList<>();
        station = new ArrayList<>();
        articleEntity = new ArrayList<>();
        topicEntities = new ArrayList<>();
        homeTrendEntities = new ArrayList<>();
        adEntity = new ArrayList<>();
        title_list = new ArrayList<>();
        entrences = new ArrayList<>();

        try {

            if (jsonObject.has("entrance")) {
                // Expects "entrance" to be an object wrapping the array under "list"; an
                // "entrance" object without "list" throws and ends the whole parse here.
                JSONArray jsonArray = jsonObject.getJSONObject("entrance").getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    Entrence entrence = new Entrence();
                    entrence.parse(jsonArray.getJSONObject(i));
                    entrences.add(entrence);
                }

            }

            if (jsonObject.has("tag_type")) {
                title = new TitleEntity();
                title.parse(jsonObject.getJSONObject("tag_type"));
            }

            if (jsonObject.has("icon")) {
                icon = new Icon();
                JSONObject iconObject = jsonObject.getJSONObject("icon");
                icon.parse(iconObject);
            }
            if (jsonObject.has("huodong")) {
                huodong = new Huodong();
                JSONObject huodongObject = jsonObject.getJSONObject("huodong");
                huodong.parse(huodongObject);
            }

            if (jsonObject.has("title_list")) {
                JSONArray array = jsonObject.getJSONArray("title_list");
                for (int i = 0; i < array.length(); i++) {
                    TitleEntity entity = new TitleEntity();
                    entity.parse(array.getJSONObject(i));
                    title_list.add(entity);
                }
            }
            if (jsonObject.has("user")) {
                JSONArray array = jsonObject.getJSONArray("user");
                for (int i = 0; i < array.length(); i++) {
                    CommentEntity.UserInfo entity = new CommentEntity.UserInfo();
                    entity.parse(array.getJSONObject(i));
                    user.add(entity);
                }
            }
            if (jsonObject.has("listener")) {
                JSONArray array = jsonObject.getJSONArray("listener");
                for (int i = 0; i < array.length(); i++) {
                    ListenerEntity entity = new ListenerEntity();
                    entity.parse(array.getJSONObject(i));
                    listen.add(entity);
                }
            }
            if (jsonObject.has("zhibo")) {
                JSONArray array = jsonObject.getJSONArray("zhibo");
                for (int i = 0; i < array.length(); i++) {
                    StationEntity entity = new StationEntity();
                    entity.parse(array.getJSONObject(i));
                    station.add(entity);
                }
            }
            if (jsonObject.has("article")) {
                JSONArray array = jsonObject.getJSONArray("article");
                for (int i = 0; i < array.length(); i++) {
                    ArticleEntity entity = new ArticleEntity();
                    // Articles are filled through fillFromJson rather than parse.
                    entity.fillFromJson(array.getJSONObject(i));
                    articleEntity.add(entity);
                }
            }

            if (jsonObject.has("trend")) {
                JSONArray array = jsonObject.getJSONArray("trend");
                for (int i = 0; i < array.length(); i++) {
                    HomeTrendEntity entity = new HomeTrendEntity();
                    // Trend entries use the method spelled prase, defined on HomeTrendEntity
                    // below.
                    entity.prase(array.getJSONObject(i));
                    homeTrendEntities.add(entity);
                }
            }

            // Created before the focus keys are checked, so the getter returns an empty
            // FocusEntity rather than null when the response has no focus data.
            focusEntity = new FocusEntity();

            if (jsonObject.has("topic")) {
                topic = jsonObject.getString("topic");
            }

            if (jsonObject.has("question")) {
                question = jsonObject.getString("question");
            }

            if (jsonObject.has("focus")) {
                focusEntity.parse(jsonObject.getJSONObject("focus"));
            }
            // Parses into the same FocusEntity as "focus", so when both keys are present the
            // "focus_new" JSON replaces the "focus" JSON.
            if (jsonObject.has("focus_new")) {
                focusEntity.parse(jsonObject.getJSONObject("focus_new"));
            }
            if (jsonObject.has("isBound")) {
                isBound = jsonObject.getString("isBound");
            }


            // Coupon entries go into adEntity, which getAdEntity returns.
            if (jsonObject.has("coupon")) {
                JSONArray array = jsonObject.getJSONArray("coupon");
                for (int i = 0; i < array.length(); i++) {
                    AdEntity entity = new AdEntity();
                    entity.parse(array.getJSONObject(i));
                    adEntity.add(entity);
                }
            }
        } catch (JSONException e) {
            // The printed stack trace is the only sign of failure; callers get no exception and
            // must cope with partly filled data.
            e.printStackTrace();
        }
    }

    public FocusEntity getFocusEntity() {
        return focusEntity;
    }

    public void setFocusEntity(FocusEntity focusEntity) {
        this.focusEntity = focusEntity;
    }



    /**
     * Static, so it can be built without an outer instance; parse fills one from each element of
     * the entrance list.
     */
    public static class Entrence implements Serializable {
        private String picUrl, type;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Reads picUrl before type, so a failure on picUrl skips type; a missing key leaves its
         * current value.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("picUrl")) picUrl = jsonObject.getString("picUrl");
                if (jsonObject.has("type")) type = jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Filled from the "huodong" object; as a non-static inner class, each instance refers to the
     * NewHomePageEntity that created it.
     */
    public class Huodong implements Serializable {
        private String id;
        private String url;
        private String pic;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /**
         * Reads id, url, pic and type in that order; a missing key leaves its field unchanged, and
         * a JSONException stops the remaining reads.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("id")) {
                    id = jsonObject.getString("id");
                }
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                if (jsonObject.has("pic")) {
                    pic = jsonObject.getString("pic");
                }
                if (jsonObject.has("type")) {
                    type = jsonObject.getString("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filled from the "icon" object; isOpen is kept as a string, not turned into a boolean.
     */
    public class Icon implements Serializable {

        private String address;
        private  String isOpen;

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("isOpen")) {
                    isOpen = jsonObject.getString("isOpen");
                }
                if (jsonObject.has("address")) {
                    address = jsonObject.getString("address");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * One part of the home page, kept as the JSON it came in.
     */
    public static class HomeTrendEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String json;

        /**
         * Keeps the compact text from toString so the object can be read again as JSON later; a
         * second call replaces the stored text.
         */
        public void prase(JSONObject object) {
            json = object.toString();
        }
    }

    /**
     * One part of the home page, kept as the JSON it came in.
     */
    public static class AdEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String json;

        public void parse(JSONObject object) {
            json = object.toString();
        }
    }

    /**
     * One part of the home page, kept as the JSON it came in.
     */
    public static class TitleEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String json;

        /**
         * Used both for the single "tag_type" object and for each element of "title_list".
         */
        public void parse(JSONObject object) {
            json = object.toString();
        }
    }

    /**
     * One part of the home page, kept as the JSON it came in.
     */
    public static class FocusEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        private String json;

        public void parse(JSONObject object) {
            json = object.toString();
        }
    }



}
