/*
 * Adds paging to BaseListAdapter2. A subclass supplies a PageLoader, and each query asks it for
 * page currentPage of pageSize items, appends what arrives to the inherited data list and advances
 * the page. The refresh methods go back to page 1 and clear the list before querying, and
 * resetData also replaces the loader. Results reach the caller through QueryCallback as the number
 * of items received.
 */
package com.app.pinealgland.adapter;

import android.content.Context;

import com.app.pinealgland.data.other.PageLoader;

import java.util.List;

public abstract class BaseListAdapter4<T,H extends BaseViewHolder> extends BaseListAdapter2<T,H> {

    private PageLoader<T> dataSource;

    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; it advances only when a page actually arrives.
     */
    private int currentPage;

    public BaseListAdapter4(Context context,List<T> data,int pageSize) {
        super(context,data);
        this.pageSize = pageSize;
        // This runs the subclass's createDataSource during construction, before the subclass's own
        // field initializers have run.
        resetData();
    }

    public BaseListAdapter4(Context context,int pageSize) {
        this(context,null,pageSize);
    }

    public void resetData(){
        currentPage = 1;
        dataSource = createDataSource();
        data.clear();
        notifyDataSetChanged();
    }

    public void setCurrentPage(int curPage){
        this.currentPage = curPage;
    }

    /**
     * count acts as an exclusive end index, clamped to the list size: start 2 and count 5 remove
     * three items, those at indexes 2 to 4. No redraw is triggered.
     */
    public void removeData(int start,int count){
        if(count > data.size()){
            count = data.size();
        }
        // removing at "start" shifts the remaining items down, so shrink the end instead
        for(;start<count;count--){
            data.remove(start);
        }
    }

    public void  removeItem(int position){
        data.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Drops everything from start to the end of the list without notifying the view.
     */
    public void removeData(int start){
        while(start<data.size()){
            data.remove(start);
        }
    }

    protected abstract PageLoader<T> createDataSource();

    public int getPage(){
        return currentPage;
    }

    public void refleshSync(final QueryCallback callback){
        this.currentPage = 1;
        data.clear();
        queryDataSync(callback);
    }
    public void refleshAsync(final QueryCallback callback){
        this.currentPage = 1;
        data.clear();
        queryDataAsync(callback);
    }
    /**
     * Runs the loader on the calling thread and appends the page before reporting to the callback.
     */
    public void queryDataSync(final QueryCallback callback){
        List<T> items = dataSource.loadPage(this.currentPage, pageSize);
        appendData(items);
        if(callback != null){
            // A null page is reported as 0 items.
            callback.onSuccess(items == null ? 0 : items.size());
        }
    }

    public void queryDataAsync(final QueryCallback callback){
        dataSource.loadPageAsync(this.currentPage, pageSize, new com.app.pinealgland.data.other.LoadCallback<List<T>>() {
            @Override
            public void onSuccess(List<T> items) {
                appendData(items);
                if(callback != null){
                    callback.onSuccess(items == null ? 0 : items.size());
                }
            }

            @Override
            public void onFailure(String err) {
                if(callback != null){
                    callback.onFailure(err);
                }
            }
        });
    }

    /**
     * Only a non-null page advances currentPage, so a null load is asked for again at the same
     * page, while an empty list still advances it. Example: page 1 returns 10 users, currentPage
     * becomes 2, and the next query asks for page 2.
     */
    private void appendData(List<T> items){
        if(items != null){
            this.currentPage++;
            data.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * count is the size of the page just received, or 0 for a null page.
     */
    public interface QueryCallback{
        void onSuccess(int count);
        void onFailure(String err);
    }

}
