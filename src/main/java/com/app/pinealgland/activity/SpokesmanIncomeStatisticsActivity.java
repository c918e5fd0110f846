/*
 * Lists the spokesman's income records under a total, switching between two income sources with
 * radio tabs. refreshList runs on resume and on each tab change. IncomeLoader reads selectedType
 * and the global isAgent flag to choose the endpoint, posts the session uid, writes the "gain"
 * total into the header and returns parsed IncomeRecord items for IncomeAdapter to bind.
 * refreshCallback closes the spinner and toasts failures. When isAgent is "2" the tab area is
 * hidden, only SPOKESMAN_INCOME is used, and each row also shows its source.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.entity.IncomeRecord;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代言人收入统计Activity
 */
public class SpokesmanIncomeStatisticsActivity extends BaseActivity {
    private IncomeAdapter adapter;
    /**
     * Current tab, 1 or 2. The radio listener sets it and IncomeLoader reads it when the next load
     * starts; it begins at 1 to match the first tab.
     */
    private int selectedType = 1;
    private TextView incomeTotalView;
    private PullToRefreshListView listView;
    private RadioGroup incomeTypeGroup;
    private ImageView cursorOneIv, cursorTwoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_income);

        initViews();

        // initViews must run first: the radio listener it installs calls refreshList, which
        // needs the adapter created here.
        initList();
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        adapter = new IncomeAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        findViewById(R.id.btn_cencel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When isAgent is "2" the tab area is hidden, and IncomeLoader then ignores selectedType
        // as well.
        findViewById(R.id.rg_area).setVisibility("2".equals(AppApplication.isAgent) ? View.GONE : View.VISIBLE);
        incomeTotalView = (TextView) findViewById(R.id.tv_income_total);
        incomeTypeGroup = (RadioGroup) findViewById(R.id.rg);
        cursorOneIv = (ImageView) findViewById(R.id.cursor_1);
        cursorTwoIv = (ImageView) findViewById(R.id.cursor_2);
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);

        // Each tab swaps which cursor image is visible, stores its type and reloads at once;
        // checked ids other than rb1 and rb2 do nothing.
        incomeTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        cursorOneIv.setVisibility(View.VISIBLE);
                        cursorTwoIv.setVisibility(View.INVISIBLE);
                        selectedType = 1;
                        refreshList();
                        break;
                    case R.id.rb2:
                        cursorOneIv.setVisibility(View.INVISIBLE);
                        cursorTwoIv.setVisibility(View.VISIBLE);
                        selectedType = 2;
                        refreshList();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        // The spinner is shown before the adapter reloads so that refreshCallback's
        // onRefreshComplete closes it on either outcome.
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int size) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String msg) {
            showToast(msg, false);
            listView.onRefreshComplete();
        }
    };

    class IncomeAdapter extends BaseListAdapter4<IncomeRecord, IncomeViewHolder> {
        public IncomeAdapter(Context context) {
            super(context, 300);
        }

        @Override
        protected PageLoader<IncomeRecord> createDataSource() {
            return new IncomeLoader();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_spokesman_income;
        }

        @Override
        protected IncomeViewHolder createViewHolder(View convertView, int viewType) {
            return new IncomeViewHolder(convertView);
        }

        /**
         * Rows are recycled, so both branches set the source view's visibility explicitly;
         * otherwise a reused row could keep the other state. INVISIBLE rather than GONE keeps the
         * row's layout space the same.
         */
        @Override
        protected void bindData(IncomeViewHolder holder, IncomeRecord item, int position) {
            if ("2".equals(AppApplication.isAgent)) {
                holder.fromView.setText(item.getFrom());
                holder.fromView.setVisibility(View.VISIBLE);
            } else holder.fromView.setVisibility(View.INVISIBLE);
            holder.priceView.setText(item.getPrice());
            holder.messageView.setText(item.getMessage());
            holder.dateView.setText(item.getDate());
            holder.timeView.setText(item.getTime());
            // The thumbnail is loaded by PicUtils with a corner value of 4 into the row's
            // ImageView.
            PicUtils.loadRoundRectPic(item.getThumb(), 4, holder.thumbView);
        }
    }

    class IncomeLoader implements PageLoader<IncomeRecord> {

        @Override
        public List<IncomeRecord> loadPage(int pageIndex, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<IncomeRecord>> callback) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getInstance().getUid());
            // When isAgent is "2", SPOKESMAN_INCOME is used whatever the tab. Otherwise
            // selectedType 1 maps to SPOKESMAN_INCOME and 2 maps to SPOKESMAN_INCOME_TWO.
            String url = "";
            if ("2".equals(AppApplication.isAgent)) url = HttpUrl.SPOKESMAN_INCOME;
            else {
                switch (selectedType) {
                    case 1:
                        url = HttpUrl.SPOKESMAN_INCOME;
                        break;
                    case 2:
                        url = HttpUrl.SPOKESMAN_INCOME_TWO;
                        break;
                    default:
                        break;
                }
            }
            httpClient.postAsync(SpokesmanIncomeStatisticsActivity.this, url, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    // The list is built in full before it reaches the callback, so a malformed
                    // entry fails the whole load.
                    List<IncomeRecord> list = new ArrayList<>();
                    try {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray ja = data.getJSONArray("list");
                        for (int i = 0; i < ja.length(); i++) {
                            IncomeRecord record = new IncomeRecord();
                            record.parse(ja.getJSONObject(i));
                            list.add(record);
                        }
                        // A reply without "gain" throws here, so the load fails even though the
                        // list already parsed, and the header keeps its old total.
                        incomeTotalView.setText("￥ " + data.getString("gain"));
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Parse errors reuse this callback's onFailure with a fixed no-more-data
                        // message, so they surface like HTTP errors.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String response, String msg) {
                    // When the device is offline, a fixed offline message replaces the HTTP
                    // layer's msg; otherwise msg is passed on unchanged.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(msg);
                }
            });
        }
    }

    /**
     * Holds the six row views, looked up once per inflated row for bindData.
     */
    class IncomeViewHolder extends BaseViewHolder {
        TextView dateView, timeView, priceView, messageView, fromView;
        ImageView thumbView;

        public IncomeViewHolder(View v) {
            super(v);
            dateView = (TextView) v.findViewById(R.id.tv_date);
            timeView = (TextView) v.findViewById(R.id.tv_time);
            priceView = (TextView) v.findViewById(R.id.tv_price);
            messageView = (TextView) v.findViewById(R.id.tv_msg);
            fromView = (TextView) v.findViewById(R.id.tv_from);
            thumbView = (ImageView) v.findViewById(R.id.thumb);
        }
    }
}
