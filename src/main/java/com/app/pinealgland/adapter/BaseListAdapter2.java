/*
 * Generic ListView adapter over a list of items. For each row it inflates the layout that the
 * subclass names, reuses a recycled row only when its holder was made for that same layout, and
 * leaves binding to the subclass. getView calls getLayoutId, then createViewHolder for a new row,
 * then bindData on every pass. The list mutators refresh the list after changing the shared data
 * list. A loading dialog and toasts use the context given at construction.
 */
package com.app.pinealgland.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.app.pinealgland.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type. H is the holder type: createViewHolder returns it, bindData receives it, and
 * it is stored as the tag of each inflated row.
 */
public abstract class BaseListAdapter2<T,H extends BaseViewHolder> extends BaseAdapter {
    private Context context;

    /**
     * Holds the same list object the constructor was given, and getList hands out that object too,
     * so outside changes are shown only after a notifyDataSetChanged.
     */
    protected List<T> data;

    public BaseListAdapter2(Context context) {
        this(context,null);
    }

    public BaseListAdapter2(Context context, List<T> data){
        this.context=context;
        // A null list becomes a fresh empty ArrayList, so getCount and the add methods never meet
        // null.
        if(data == null){
            this.data = new ArrayList<T>();
        }else{
            this.data = data;
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = getLayoutId(position);
        // A layout id of 0 builds no row: getView then returns convertView unchanged, which may be
        // null.
        if(layoutId != 0){
            BaseViewHolder holder = null;
            View view = null;
            if(convertView != null){
                holder = (H) convertView.getTag();
                // viewType holds the layout id the recycled row was inflated from. A row from a
                // different layout leaves view null, so a new row is inflated below instead of
                // binding into the wrong views.
                if(holder.viewType == layoutId){
                    view = convertView;
                }
            }

            if(view == null){
                // attachToRoot is false so the parent's layout params apply while the ListView
                // itself adds the row.
                view = LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
                holder = createViewHolder(view,position);
                holder.viewType = layoutId;
                view.setTag(holder);
            }
            // bindData runs on every call, for reused and new rows alike, so it must set every
            // view of the row.
            bindData((H)holder,getItem(position),position);
            return view;
        }
        return convertView;
    }

    protected abstract int getLayoutId(int position);

    protected abstract H createViewHolder(View view,int position);

    protected abstract void bindData(H holder,T item,int position);

    protected Context getContext(){
        return this.context;
    }

    protected String getStringRes(int id, Object... formatArgs){
        return this.context.getString(id,formatArgs);
    }

    public void addItem(T item) {
        if (item != null) {
            data.add(item);
            notifyDataSetChanged();
        }
    }
    public void addItemPosition(T item,int position) {
        if (item != null) {
            // position must be in 0..size, or ArrayList throws IndexOutOfBoundsException.
            data.add(position,item);
            notifyDataSetChanged();
        }
    }
    public void addItem(List<T> items){
        if(items != null){
            data.addAll(items);
            notifyDataSetChanged();
        }
    }
    /**
     * Replaces the item at an existing index without calling notifyDataSetChanged, so the change
     * is shown only on the next refresh.
     */
    public void setItem(int index, T item) {
        if (data != null) {
            data.set(index, item);
        }
    }


    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        if (data != null) {
            // Removes only the first item equal to item; if none matches, the list is still
            // refreshed.
            data.remove(item);
            notifyDataSetChanged();
        }
    }



    public List<T> getList(){
        return data;
    }

    //------------加载对话框--------------------------
    private ProgressDialog progressDialog;

    /**
     * 显示加载对话框
     */
    protected void showProgress() {
        // The dialog is created once and kept; later calls only show it again if it was dismissed.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtils.createLoadingDialog(this.context);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showProgressMessage(String msg) {
        // Once a dialog exists, msg is ignored, and the message of the dialog first created stays.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtils.createLoadingDialogWithMessage(this.context, msg);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    protected void showToastRes(int id, boolean longToast) {
        // id is a string resource id, which Toast.makeText resolves through the context.
        Toast.makeText(this.context, id, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text, boolean longToast) {
        Toast.makeText(this.context, text, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
