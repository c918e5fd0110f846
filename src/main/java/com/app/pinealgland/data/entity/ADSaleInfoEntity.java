/*
 * Holds ad sale data that Gson parses from JSON: a list of topics, each with a list of shows
 * carrying an id, a date, a price and a remaining count. objectFromData is the only way in. Gson
 * fills the fields by reflection, so the field names must match the JSON keys.
 */
package com.app.pinealgland.data.entity;

import java.util.List;
import com.google.gson.Gson;

public class ADSaleInfoEntity {
    /**
     * Null when the JSON has no topic key, because Gson leaves missing fields unset.
     */
    private List<ADSaleInfoEntity.TopicEntity> topic;

    public List<ADSaleInfoEntity.TopicEntity> getTopic() {
        return topic;
    }

    public static ADSaleInfoEntity objectFromData(String str) {
        // Uses a new Gson per call. Malformed JSON makes fromJson throw JsonSyntaxException, and a
        // null or empty string returns null.
        return new Gson().fromJson(str, ADSaleInfoEntity.class);
    }

    public static class TopicEntity {
        private List<ADSaleInfoEntity.TopicEntity.ShowEntity> show;
        private String topicId;
        private String topicName;

        public List<ADSaleInfoEntity.TopicEntity.ShowEntity> getShow() {
            return show;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public static class ShowEntity {
            private String adId;
            private String adTId;
            private String date;
            private String price;
            /**
             * 0 when the key is absent, the default for an int.
             */
            private int remain;

            public String getAdId() {
                return adId;
            }

            public String getAdTId() {
                return adTId;
            }

            public String getDate() {
                return date;
            }

            public String getPrice() {
                return price;
            }

            public int getRemain() {
                return remain;
            }
        }
    }
}
