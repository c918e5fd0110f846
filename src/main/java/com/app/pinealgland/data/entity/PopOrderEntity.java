/*
 * Holds a list of ListEntity rows built in one step from a JSON string by objectFromData. That
 * method uses Gson to map keys onto the private fields by name.
 */
package com.app.pinealgland.data.entity;

import java.util.List;
import com.google.gson.Gson;

public class PopOrderEntity {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed text,
     * so callers must handle both outcomes.
     */
    public static PopOrderEntity objectFromData(String str) {
        return new Gson().fromJson(str, PopOrderEntity.class);
    }

    public static class ListEntity {
        private String buyTime;
        /**
         * cost and the other fields stay strings, so amounts and times must be parsed by the
         * caller.
         */
        private String cost;
        private String id;
        private String saleStatus;
        private String showTime;
        private String topicType;

        public String getBuyTime() {
            return buyTime;
        }

        public String getCost() {
            return cost;
        }

        public String getId() {
            return id;
        }

        public String getSaleStatus() {
            return saleStatus;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getTopicType() {
            return topicType;
        }
    }
}
