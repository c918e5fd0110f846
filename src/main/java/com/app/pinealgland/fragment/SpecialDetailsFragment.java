/*
 * Lists the items of a column and reports a tapped row's position to the host, which must
 * implement OnItemPlayListener or onAttach throws. The adapter reads the items field on every
 * call, so setItems or notifyDataSetChanged is how new data reaches the list. Rows are styled from
 * static fields of SpecialDetailsActivity: price controls the count label, and position marks the
 * row that is playing.
 */
package com.app.pinealgland.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.activity.detail.SpecialDetail;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情里面的列表
 */
public class SpecialDetailsFragment extends BaseFragment {


    private ListView listView;
    private SpecialDetailsAdapter adapter;
    private List<SpecialDetail.SpecialItem> items;
    /**
     * Set to the host context in onAttach and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private OnItemPlayListener playListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemPlayListener) {
            playListener = (OnItemPlayListener) context;
        } else {
            throw new UnsupportedOperationException("");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playListener = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.listview);
        // setItems may already have supplied a list before the view existed. That list is kept;
        // otherwise an empty one is created so getCount never reads null.
        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new SpecialDetailsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null check covers clicks that arrive after onDetach has cleared the
                // listener.
                if (playListener != null) {
                    playListener.onItemplayVideo(position);
                }
            }
        });
    }

    /**
     * The adapter only exists after onViewCreated, so this must not be called before then.
     * setItems, by contrast, checks for it.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public interface OnItemPlayListener {
        void onItemplayVideo(int position);
    }

    public void setItems(List<SpecialDetail.SpecialItem> items) {
        // The caller's list is stored as is, not copied, so later changes to it show up after the
        // next notifyDataSetChanged.
        this.items = items;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    class ItemHolder {
        ImageView playIcon;
        TextView titleView, countView;
    }

    class SpecialDetailsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            View view;
            // Holder pattern: a row is inflated and its views looked up only when there is no
            // recycled view. Otherwise the holder comes back from the view's tag.
            if (convertView == null) {
                holder = new ItemHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_special, null);
                holder.playIcon = (ImageView) view.findViewById(R.id.iv_play);
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.countView = (TextView) view.findViewById(R.id.shikan);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ItemHolder) view.getTag();
            }
            // With no price on the activity, the count label is always hidden. With a price, each
            // item's getIsFree value decides whether the label is shown.
            if (TextUtils.isEmpty(SpecialDetailsActivity.price) || "".equals(SpecialDetailsActivity.price)) {
                holder.countView.setVisibility(View.GONE);
            } else {
                if (items.get(position).getIsFree().equals("")) {
                    holder.countView.setVisibility(View.VISIBLE);
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            }
            holder.titleView.setText(items.get(position).getTitle());

            // Both branches set the icon and both text colours, so a recycled row never keeps the
            // highlight of the row it last showed.
            if (SpecialDetailsActivity.position == position) {
                holder.playIcon.setImageResource(R.drawable.image_play_no);
                holder.titleView.setTextColor(ColorUtils.parseColor(""));
                holder.countView.setTextColor(ColorUtils.parseColor(""));
            } else {
                holder.playIcon.setImageResource(R.drawable.image_play_off);
                holder.titleView.setTextColor(ColorUtils.parseColor(""));
                holder.countView.setTextColor(ColorUtils.parseColor(""));
            }
            return view;
        }
    }
}
