/*
 * Holds a list of live entries, each made of many string fields: ids (id, groupId, uid), title,
 * description and owner name, URL-like fields (aipaiUrl, hdlUrl, foreUrl, pic, capture,
 * foreCapture), price and popularity, start and recorded times, status, type, subType and
 * subAddress. All are read-only strings. Nothing here parses prices or times or checks status
 * values, so callers must handle any null or empty field.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageLiveList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One entry. The fore fields (foreUrl, foreCapture, foreDuration) are kept apart from the main
     * capture and URL fields, and foreDuration is text, so durations and times must be parsed
     * before they are compared.
     */
    public static class ListBean {
        private String aipaiUrl;
        private String capture;
        private String description;
        private String foreCapture;
        private String foreDuration;
        private String foreUrl;
        private String groupId;
        private String hdlUrl;
        private String id;
        private String pic;
        /**
         * popularity and price are strings, so sorting by them needs numeric parsing first; a text
         * compare would put "10" before "9".
         */
        private String popularity;
        private String price;
        private String recordedTime;
        private String startTime;
        private String status;
        private String subAddress;
        private String subType;
        private String title;
        private String type;
        private String uid;
        private String username;

        public String getAipaiUrl() {
            return aipaiUrl;
        }

        public String getCapture() {
            return capture;
        }

        public String getDescription() {
            return description;
        }

        public String getForeCapture() {
            return foreCapture;
        }

        public String getForeDuration() {
            return foreDuration;
        }

        public String getForeUrl() {
            return foreUrl;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHdlUrl() {
            return hdlUrl;
        }

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getPrice() {
            return price;
        }

        public String getRecordedTime() {
            return recordedTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getSubAddress() {
            return subAddress;
        }

        public String getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
