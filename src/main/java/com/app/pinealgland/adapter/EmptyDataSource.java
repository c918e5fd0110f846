/*
 * PageLoader for chat sessions that yields nothing: loadPage returns null, and loadPageAsync never
 * calls its callback. A paging adapter using it therefore appends no rows.
 */
package com.app.pinealgland.adapter;

import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.ChatSession;

import java.util.List;

class EmptyDataSource implements PageLoader<ChatSession> {
    @Override
    public List<ChatSession> loadPage(int curPage, int pageSize) {
        return null;
    }

    @Override
    public void loadPageAsync(int curPage, int pageSize, LoadCallback<List<ChatSession>> callback) {

    }
}
