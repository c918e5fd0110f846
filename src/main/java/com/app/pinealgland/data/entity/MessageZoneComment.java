/*
 * Wraps a list of MessageCommentListOfZone entries, which stays null until a reflective mapper
 * fills it.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageZoneComment {
    private List<MessageCommentListOfZone> list;

    public List<MessageCommentListOfZone> getList() {
        return list;
    }
}
