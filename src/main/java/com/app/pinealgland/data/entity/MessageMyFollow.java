/*
 * Holds a count and a list of followed users, each with ficon, fuid and fusername strings. count
 * is its own string field and is not computed from the list; both read null until filled.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageMyFollow {
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String ficon;
        private String fuid;
        private String fusername;

        public String getFicon() {
            return ficon;
        }

        public String getFuid() {
            return fuid;
        }

        public String getFusername() {
            return fusername;
        }
    }
}
