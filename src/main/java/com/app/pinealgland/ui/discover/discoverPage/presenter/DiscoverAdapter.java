/*
 * Shows one ranked list of DiscoverBean rows, each with an avatar, a user name and a value line
 * whose label depends on the list type passed to the constructor. setData replaces the whole list
 * and redraws it. Each bound row gets a click handler that uploads a statistics event and opens a
 * chat with that user. The same type drives the label, the event code and the chat source, so the
 * three lists share this one class.
 */
package com.app.pinealgland.ui.discover.discoverPage.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DiscoverBean;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * List type constants; each one selects a label in bindData and a statistics code and chat
     * source in the click handler.
     */
    public static final int NEW_PEOPLE = 1;
    public static final int CONTRIBUTE = 2;
    public static final int GIFT = 3;

    private List<DiscoverBean> data = new ArrayList<>();

    private int type;

    /**
     * Shared by every row of this adapter: it is reset on each bind and set again on each click,
     * just before the chat is opened.
     */
    private String chatSource;

    public DiscoverAdapter(int type){
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover, parent, false));
    }

    public List<DiscoverBean> getData(){
        return data;
    }

    /**
     * Copies into the adapter's own list rather than keeping the caller's, so later changes to the
     * passed list don't show until setData is called again.
     */
    public void setData(List<DiscoverBean> data){
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(data,position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_content)
        TextView tvContent;

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            ButterKnife.bind(this,itemView);
        }

        public void bindData(List<DiscoverBean> data,final int position){
            // position must be within data; it is also captured for the click handler, where
            // position+1 gives a 1-based rank, so position 0 uploads "1".
            final DiscoverBean item = data.get(position);

            PicUtils.loadPic(PicUtils.getHeadUrl(item.getUid(),2),ivHead);
            tvUsername.setText(item.getUsername());
            // For example, with type CONTRIBUTE and money 120 the line reads "贡献:120"; a type
            // outside the three constants leaves tvContent's previous text in place.
            switch (type){
                case CONTRIBUTE:
                    tvContent.setText(String.format("贡献:%s", item.getMoney()));
                    break;
                case NEW_PEOPLE:
                    tvContent.setText(String.format("热度:%s", item.getMoney()));
                    break;
                case GIFT:
                    tvContent.setText(String.format("魅力:%s", item.getMoney()));
                    break;
            }

            chatSource="";

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (type){
                        case CONTRIBUTE:
                            StatisticsUtils.getInstance().uploadData("4011",item.getUid(),(position+1)+"");
                            chatSource = "1001";
                            break;
                        case NEW_PEOPLE:
                            StatisticsUtils.getInstance().uploadData("4013",item.getUid(),(position+1)+"");
                            chatSource = "1003";
                            break;
                        case GIFT:
                            StatisticsUtils.getInstance().uploadData("4012",item.getUid(),(position+1)+"");
                            chatSource = "1002";
                            break;
                    }
                    ActivityIntentHelper.toChatActivityFrom(rootView.getContext(),item.getUid(),item.getUsername(),chatSource);
                }
            });
        }
    }
}
