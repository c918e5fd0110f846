/*
 * Contract for loading one page of items, either blocking or through a LoadCallback.
 */
package com.app.pinealgland.data.other;

import java.util.List;

public interface PageLoader<T> {
    List<T> loadPage(int pageNo, int limit);
    void loadPageAsync(int pageNo, int limit, LoadCallback<List<T>> callback);
}
