/*
 * Tracks paging for a list request. The current page number, sent as text, starts at startPage and
 * advances with nextPage. hasMore compares the server's total count with the items covered by the
 * pages already passed. reset returns to the first page and clears the count; totalPages is only
 * stored and read back.
 */
package com.app.pinealgland.utils;

public class PageCounter {

    private int startPage;
    private int totalCount = 0;
    private int currentPage;
    private int pageSize;
    private int totalPages;

    public PageCounter(int pageSize) {
        this(1, pageSize);
    }

    public PageCounter(int startPage, int pageSize) {
        this.startPage = startPage;
        this.currentPage = startPage;
        // A page size of zero or less is replaced by 10; setPageSize applies no such check.
        this.pageSize = pageSize > 0 ? pageSize : 10;
    }

    public boolean isEmpty() {
        // Also true before any total has been set, because totalCount starts at 0.
        return this.totalCount == 0;
    }

    public boolean isAtFirstPage() {
        // True right after construction or reset, and false once nextPage has run.
        return startPage == currentPage;
    }

    public void reset() {
        // totalPages is left as it was.
        currentPage = startPage;
        totalCount = 0;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public String getPageSizeText() {
        return pageSize + "";
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getCurrentPageText() {
        return currentPage + "";
    }

    public void nextPage() {
        currentPage++;
    }

    public boolean hasMore() {
        // This is true while totalCount is 0 or greater than pageSize*(currentPage-1); for example
        // page 3 at size 10 with 25 items gives 25 > 20, which is true.
        return totalCount == 0 || totalCount > (pageSize * (currentPage - 1));
    }
}
