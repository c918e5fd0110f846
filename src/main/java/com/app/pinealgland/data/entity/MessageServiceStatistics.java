/*
 * Wraps one DataBean whose statistics are all TitleValueBean pairs, single or in lists, plus a
 * times string. Every field is private with no setter, so all values come from a reflective mapper
 * and missing ones read as null.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageServiceStatistics {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * active, indexView and orderDetail are lists of pairs, while gains, orderCount and work
         * are single pairs; each is null when absent.
         */
        private List<TitleValueBean> active;
        private TitleValueBean gains;
        private List<TitleValueBean> indexView;
        private TitleValueBean orderCount;
        private List<TitleValueBean> orderDetail;
        private String times;
        private TitleValueBean work;

        public List<TitleValueBean> getActive() {
            return active;
        }

        public TitleValueBean getGains() {
            return gains;
        }

        public List<TitleValueBean> getIndexView() {
            return indexView;
        }

        public TitleValueBean getOrderCount() {
            return orderCount;
        }

        public List<TitleValueBean> getOrderDetail() {
            return orderDetail;
        }

        public String getTimes() {
            return times;
        }

        public TitleValueBean getWork() {
            return work;
        }

        /**
         * One title and value pair, both strings, shared by all six statistic fields. The value is
         * text, so numbers must be parsed by the caller.
         */
        public static class TitleValueBean {
            private String title;
            private String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
