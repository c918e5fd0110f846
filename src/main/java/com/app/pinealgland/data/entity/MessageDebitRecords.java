/*
 * Holds a list of debit records, each with the amount debited, the balance after it, the source's
 * uid and name, and two times. Amounts and times all stay strings, so any arithmetic or date
 * display must parse them first.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageDebitRecords {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String afterBalance;
        private String debitMoney;
        private String fromName;
        private String fromTime;
        private String fromUid;
        private String replyTime;

        public String getAfterBalance() {
            return afterBalance;
        }

        public String getDebitMoney() {
            return debitMoney;
        }

        public String getFromName() {
            return fromName;
        }

        public String getFromTime() {
            return fromTime;
        }

        public String getFromUid() {
            return fromUid;
        }

        public String getReplyTime() {
            return replyTime;
        }
    }
}
