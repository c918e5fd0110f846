/*
 * Models a list of ListBean entries, each with counts, owner data, content and a nested list of
 * Comment objects that carry their own UserInfoBean. Setters cover only the first nine fields. The
 * comment list, content, hasPraise, isShowAuthIcon, isV, ownUid, userType and viewNum can
 * therefore only be written by a reflective mapper.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageTopicHome {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class Comment {
        private String content;
        private String time;
        /**
         * Null when the comment arrived without a userInfo object; check before reading name or
         * uid.
         */
        private UserInfoBean userInfo;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            /**
             * name and username are separate fields, each filled from its own key.
             */
            private String name;
            private String uid;
            private String username;

            public String getName() {
                return name;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }
        }
    }

    public static class ListBean {
        /**
         * Can be changed in place through setCommentNum. Nothing here keeps it equal to the size
         * of the comment list.
         */
        private int commentNum;
        private String icon;
        private String id;
        private String newUrl;
        private String ownName;
        /**
         * Settable, and independent of hasPraise, which has no setter.
         */
        private int praiseNum;
        private String title;
        private String topicType;
        private int type;
        /**
         * Null, not empty, when the key is missing.
         */
        private List<Comment> comment;
        private String content;
        /**
         * An int with no setter that reads as 0 when absent.
         */
        private int hasPraise;
        private String isShowAuthIcon;
        private String isV;
        private String ownUid;
        private String userType;
        /**
         * A count kept as text, unlike commentNum and praiseNum, which are ints.
         */
        private String viewNum;

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }

        public void setOwnName(String ownName) {
            this.ownName = ownName;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Comment> getComment() {
            return comment;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public String getContent() {
            return content;
        }

        public int getHasPraise() {
            return hasPraise;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getIsShowAuthIcon() {
            return isShowAuthIcon;
        }

        public String getIsV() {
            return isV;
        }

        public String getOwnName() {
            return ownName;
        }

        public String getOwnUid() {
            return ownUid;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicType() {
            return topicType;
        }

        public int getType() {
            return type;
        }

        public String getUserType() {
            return userType;
        }

        public String getViewNum() {
            return viewNum;
        }
    }
}
