/*
 * Shows listeners found by a search, built from JSON passed in the starting intent under "data"
 * and then updated by reply broadcasts. setUpView injects dependencies, binds views and registers
 * the receiver. setUpData parses the JSON and attaches the adapter, either at once or, when the
 * intent's "type" is "1", after a five-second wait behind a loading dialog. The receiver checks
 * dataLoaded to decide how to insert each reply, and onDestroy unregisters it.
 */
package com.app.pinealgland.ui.listener.view.Search.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.listener.view.Search.adapter.AccuracySearchResultAdapter;
import com.app.pinealgland.ui.listener.view.Search.presenter.AccuracySearchPresenter;
import com.app.pinealgland.utils.LoadingDialog;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccuracySearchResultActivity extends RBaseActivity implements AccuracySearchView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_content)
    ListView lvContent;

    @Inject
    AccuracySearchPresenter presenter;

    private AccuracySearchResultAdapter adapter;
    private List<MessageNewListener.ListBean> results;
    private SearchResultReceiver resultReceiver;

    private Handler handler = new Handler();

    /**
     * Set to true once the adapter is attached to lvContent. Before that, replies go straight into
     * results; after it, they go through the adapter so the list view redraws.
     */
    private boolean dataLoaded = false;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_accuracy_search_result);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        tvTitle.setText("筛选结果");
        // Each reply arrives as a "search_person_response" broadcast. The receiver is registered
        // here and unregistered in onDestroy.
        final IntentFilter intentFilter = new IntentFilter("search_person_response");
        resultReceiver = new SearchResultReceiver();
        // From API 33 on, the exported flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, intentFilter);
        }
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);

        // A malformed "data" string is only logged. jsonObject then stays null, and each parse
        // block below catches the resulting failure, leaving results empty.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(getIntent().getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new AccuracySearchResultAdapter();
        // results holds the list returned by getData; items are added to it before the adapter is
        // attached.
        results = adapter.getData();

        // Type "1" reads the nested subListener.list array and shows it only after a delay. Any
        // other type reads the top-level list array and shows it at once.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            LoadingDialog.showLoading(true, this);

            try {
                assert jsonObject != null;
                JSONObject json = jsonObject.getJSONObject("subListener");
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Entries for which parseL returns null are skipped.
                    MessageNewListener.ListBean listBean = MessageNewListener.ListBean.parseL(jsonArray.getJSONObject(i));
                    if (listBean != null) {
                        results.add(listBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Give listeners time to respond before showing the list
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.showLoadingWithText(false, AccuracySearchResultActivity.this, "等待响应");
                    // The activity may have been unbound during the five-second wait, leaving
                    // lvContent null. The dialog call comes first so it runs in either case.
                    if (lvContent == null) {
                        return;
                    }
                    lvContent.setAdapter(adapter);
                    dataLoaded = true;
                }
            }, 5000);
        } else {
            try {
                assert jsonObject != null;
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MessageNewListener.ListBean listBean = MessageNewListener.ListBean.parseL(jsonArray.getJSONObject(i));
                    if (listBean != null) {
                        results.add(listBean);
                    }
                }

                // If parsing throws partway, this line is skipped, so the adapter is never
                // attached and dataLoaded stays false.
                lvContent.setAdapter(adapter);
                dataLoaded = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        ButterKnife.unbind(this);
        // Pairs with the registration in setUpView; without it the receiver would keep receiving
        // after the activity is gone.
        unregisterReceiver(resultReceiver);
    }

    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }

    /**
     * Turns one reply broadcast into a list entry, reading every field from a string extra, with
     * the listener's id under "response_uid".
     */
    class SearchResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MessageNewListener.ListBean listBean = new MessageNewListener.ListBean();
            listBean.setUsername(intent.getStringExtra("username"));
            listBean.setSex(intent.getStringExtra("sex"));
            listBean.setType(intent.getStringExtra("type"));
            listBean.setUid(intent.getStringExtra("response_uid"));
            listBean.setLabel(intent.getStringExtra("label"));
            listBean.setLabelColor(intent.getStringExtra("labelColor"));
            listBean.setLabelCount(intent.getStringExtra("labelCount"));
            listBean.setRemark(intent.getStringExtra("remark"));
            listBean.setIsV(intent.getStringExtra("isV"));
            listBean.setAge(intent.getStringExtra("age"));
            listBean.setRank(intent.getStringExtra("rank"));
            listBean.setCallTime(intent.getStringExtra("callTime"));
            listBean.setMiniCharge(intent.getStringExtra("miniCharge"));
            listBean.setTag(intent.getStringExtra("tag"));
            listBean.setIntroduce(intent.getStringExtra("intro"));
            listBean.setCommentNum(intent.getStringExtra("CommentNum"));

            // A reply for a uid already in the list replaces the earlier entry. For uids [A, B, C]
            // and a reply from B, index 1 is removed and the new B goes to the front, giving [B,
            // A, C].
            int index = 0;
            boolean isExist = false;
            for (int i = 0; i < results.size(); i++) {
                if (listBean.getUid().equals(results.get(i).getUid())) {
                    isExist = true;
                    index = i;
                    break;
                }
            }

            if (isExist) {
                results.remove(index);
            }
            // Before the adapter is attached, inserting into results is enough because setAdapter
            // shows it later. Afterwards, the item goes through the adapter at position 0 and
            // notifyDataSetChanged redraws the list.
            if (dataLoaded) {
                adapter.addItem(listBean, 0);
                adapter.notifyDataSetChanged();
            } else {
                results.add(0, listBean);
            }
        }
    }
}
