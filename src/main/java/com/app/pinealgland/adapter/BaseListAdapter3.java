/*
 * Base for ListView adapters backed by a caller-supplied list. It keeps the list, the context and
 * a LayoutInflater built once from that context. Count, item and id come straight from the list,
 * and subclasses supply getView.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter3<T> extends BaseAdapter {
    private List<T> items;
    private Context context;
    private LayoutInflater inflater;


    public BaseListAdapter3(List<T> items,Context context){
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A non-null replacement first empties the list held so far, then the adapter keeps the given
     * list itself. No redraw happens here, so callers must call notifyDataSetChanged.
     */
    public void setItems(List<T> items) {
        if(items != null){
            this.items.clear();
        }
        this.items = items;
    }

    public Context getContext(){
        return this.context;
    }

    public LayoutInflater getInflater(){
        return this.inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items are inserted or
        // removed ahead of it.
        return position;
    }

}
