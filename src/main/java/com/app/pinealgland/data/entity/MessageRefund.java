/*
 * Holds applyTime and index as strings and a list of entries with title, descript and time. No
 * code here writes any field, so all read null unless a reflective mapper fills them.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageRefund {
    private String applyTime;
    private String index;
    private List<ListBean> list;

    public String getApplyTime() {
        return applyTime;
    }

    public String getIndex() {
        return index;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String descript;
        private String time;
        private String title;

        public String getDescript() {
            return descript;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }
}
