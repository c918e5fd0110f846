/*
 * Takes a search word from its intent, shows it as the title and posts it once to the user search.
 * The answer's data.list fills the shared users list, which both the adapter and the row click
 * listener read by position. A row click opens that user's zone by uid. The no-result text shows
 * when the parsed list is empty or the request fails.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.SearchResultUser;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.widget.TagListView;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners found for a search word (search/user); a row opens the listener's zone.
 */
public class Listener_SearchActivity extends BaseActivity {

    /**
     * Intent key for the search word; newIntent is the only place that writes it, so callers start
     * this screen through newIntent.
     */
    private static final String EXTRA_WORD = "com.app.pinealgland.activity.Listener_SearchActivity.EXTRA_WORD";

    @Inject
    Bus bus;

    /**
     * Filled only by search's success callback and never cleared. Search runs once per onCreate,
     * so the list starts empty each time. Rows and clicks index it by list position.
     */
    private final List<SearchResultUser> users = new ArrayList<>();
    private ResultAdapter adapter;
    private TextView noResultView;

    public static Intent newIntent(Context context, String word) {
        Intent intent = new Intent(context, Listener_SearchActivity.class);
        intent.putExtra(EXTRA_WORD, word);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_search);
        getActivityComponent().inject(this);
        String word = getIntent().getStringExtra(EXTRA_WORD);
        ((TextView) findViewById(R.id.tv_title)).setText(word);
        noResultView = (TextView) findViewById(R.id.tv_no_result);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_result);
        adapter = new ResultAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches the index in users because the adapter returns one row per
                // entry, in the same order.
                ActivityIntentHelper.toZoneActivity(Listener_SearchActivity.this, users.get(position).getUid());
            }
        });
        search(word);
    }

    /**
     * Posts the word under keyword. On success, each object of data.list becomes a
     * SearchResultUser appended to users, and then the no-result view and the list are refreshed.
     */
    private void search(String word) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", word);
        httpClient.postAsyncWithFullURL(this, HttpUrl.SEARCH_USER, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                // A missing data or list key, or a malformed entry, stops parsing. Users parsed
                // before the failure stay in the list and are still shown.
                try {
                    JSONArray array = response.getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        SearchResultUser user = new SearchResultUser();
                        user.parseFromJson(array.getJSONObject(i));
                        users.add(user);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // For example, three parsed users hide the no-result text. An empty list, or one
                // that failed at its first entry, shows it.
                noResultView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onFailure(Throwable throwable, String errorNo, String msg) {
                // On failure the list stays as it was, empty on the first search, and the
                // callback's message is shown as a toast.
                noResultView.setVisibility(View.VISIBLE);
                showToast(msg, false);
            }
        });
    }

    /**
     * Reads users directly, so notifyDataSetChanged must follow any change to that list; getItemId
     * is simply the position.
     */
    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered. The holder rides in the
            // view's tag, so a reused row skips the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listener_search, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SearchResultUser user = users.get(position);
            // Only the name and the small picture are set per row; the holder's other views keep
            // what the row layout gives them.
            holder.nameLabel.setText(user.getUsername());
            PicUtils.loadPic(user.getPic().getSmall(), holder.thumb);
            return convertView;
        }
    }

    /**
     * Binds every view of the item_listener_search row through ButterKnife, once, when the row is
     * first inflated.
     */
    static class ViewHolder {
        @Bind(R.id.thumb)
        ImageView thumb;
        @Bind(R.id.img_offline)
        ImageView imgOffline;
        @Bind(R.id.vLabel)
        ImageView vLabel;
        @Bind(R.id.sex_tv)
        TextView sexTv;
        @Bind(R.id.thumb_are)
        RelativeLayout thumbAre;
        @Bind(R.id.nameLabel)
        TextView nameLabel;
        @Bind(R.id.layout_name)
        LinearLayout layoutName;
        @Bind(R.id.talk_label)
        TextView talkLabel;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.voice_ll)
        LinearLayout voiceLl;
        @Bind(R.id.user_reply_rating_ll)
        LinearLayout userReplyRatingLl;
        @Bind(R.id.commentNum)
        TextView commentNum;
        @Bind(R.id.ll_evaluate)
        LinearLayout llEvaluate;
        @Bind(R.id.layout_teyao_tag)
        LinearLayout layoutTeyaoTag;
        @Bind(R.id.moneyTextView)
        TextView moneyTextView;
        @Bind(R.id.tagList)
        TagListView tagList;
        @Bind(R.id.giftNum)
        TextView giftNum;
        @Bind(R.id.ll_giftNum)
        LinearLayout llGiftNum;
        @Bind(R.id.soldTime)
        TextView soldTime;
        @Bind(R.id.listen_online_back)
        ImageView listenOnlineBack;
        @Bind(R.id.jianjie)
        TextView jianjie;
        @Bind(R.id.tv_toggle_jianjie)
        TextView tvToggleJianjie;
        @Bind(R.id.rl_jianjie)
        RelativeLayout rlJianjie;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
