/*
 * Holds a count and a list of fans, each with an Entity.Pic icon, a uid and a username. count is a
 * separate string and is not computed from the list; both read null until filled.
 */
package com.app.pinealgland.data.entity;

import java.util.List;
import com.app.pinealgland.entity.Entity;

public class MessageMyFans {
    private String count;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private Entity.Pic icon;
        private String uid;
        private String username;

        public Entity.Pic getIcon() {
            return icon;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
