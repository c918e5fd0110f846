/*
 * Paged list of users built on BaseListAdapter4, showing each user's avatar and username in an
 * item_group_detail row. Its loader is the nested UserDataSource, created afresh whenever the base
 * adapter resets. UserDataSource returns null from loadPage, so a synchronous query adds no rows,
 * keeps the page at 1 and reports a count of 0.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.utils.PicUtils;

import java.util.List;

public class UserListAdapter extends BaseListAdapter4<UserEntity,UserViewHolder> {

    private class UserDataSource implements PageLoader<UserEntity>{
        @Override
        public List<UserEntity> loadPage(int curPage, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int curPage, int pageSize, LoadCallback<List<UserEntity>> callback) {

        }
    }

    public UserListAdapter(Context context, int pageSize) {
        super(context,pageSize);
    }

    @Override
    protected PageLoader<UserEntity> createDataSource() {
        return new UserDataSource();
    }

    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_group_detail;
    }

    @Override
    protected UserViewHolder createViewHolder(View itemView,int position) {
        // Delegates to createUserHolder so a subclass can swap the holder type without touching
        // the layout choice.
        return createUserHolder(itemView,position);
    }

    protected UserViewHolder createUserHolder(View itemView,int position){
        return new UserViewHolder(itemView);
    }


    protected void bindUser(UserViewHolder holder, UserEntity user, int position){
        // The avatar is looked up by the user's uid and loaded straight into the row's thumbnail
        // view.
        PicUtils.loadRoundRectHead(user.getUid(),1,4,holder.thumbView);
        holder.nameView.setText(user.getUsername());
    }


    @Override
    protected void bindData(UserViewHolder holder, UserEntity item, int position) {
        bindUser(holder,item,position);
    }
}
