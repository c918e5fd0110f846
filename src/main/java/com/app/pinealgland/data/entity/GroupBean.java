/*
 * Holds a list of groups with name, number, isBlocking and money, all as strings. There are no
 * setters or parse method, so the list stays null until it is filled some way other than through
 * this class's methods.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class GroupBean {
    private List<GroupBean.ListBean> list;

    public List<GroupBean.ListBean> getList() {
        return list;
    }

    /**
     * One group entry, whose isBlocking and money stay in the string form they were given.
     */
    public static class ListBean {
        private String groupName;
        private String groupNo;
        private String isBlocking;
        private String money;

        public String getGroupName() {
            return groupName;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public String getIsBlocking() {
            return isBlocking;
        }

        public String getMoney() {
            return money;
        }
    }
}
