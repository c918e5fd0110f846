/*
 * Shows the signed-in user's coupons in a pull-to-refresh list and lets the user redeem a promo
 * code through a dialog. initList creates the adapter. The adapter's CouponDataSource fetches the
 * coupon list over HTTP, parses it into Coupon objects and switches between the list and the
 * empty-state view. refreshListener stops the progress indicators once each load ends. A confirmed
 * code goes to takeCoupon, which on success clears the adapter and reloads the first page. Back
 * returns RESULT_CANCELED with a zero coupon id and limit.
 */
package com.app.pinealgland.mine.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.Coupon;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon1Activity extends BaseActivity implements View.OnClickListener {



    private PullToRefreshListView listView;
    private ProgressBar loadingBar;
    private Coupon1Activity.CouponAdapter adapter;
    private EditText dialogInput;
    private  View emptyView;
    /**
     * Overwritten with the dialog's text just before takeCoupon reads it.
     */
    private  String couponCode = "sb";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // initList runs before loadingBar is looked up below. This still works because the queued
        // first load runs only after onCreate has returned.
        initList();

        ImageView backImg = (ImageView)this.findViewById(R.id.my_coupon_back);
        TextView couponAddText = (TextView)this.findViewById(R.id.coupon_add);
        RelativeLayout createCouponLayout = (RelativeLayout)this.findViewById(R.id.make_coupon_area);
          emptyView= this.findViewById(R.id.empty_coupon_area);
        loadingBar = (ProgressBar) this.findViewById(R.id.loadingBar);

        createCouponLayout.setOnClickListener(this);
        couponAddText.setOnClickListener(this);
        backImg.setOnClickListener(this);



    }



    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private void initList() {
        listView = (PullToRefreshListView)findViewById(R.id.couListView);
        // Pull gestures are disabled, so loads start from code (loadFirstPage, takeCoupon) rather
        // than from the user dragging the list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads only while the widget reports REFRESHING; callbacks arriving in any other
                // state are ignored.
                if(refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)){
                    adapter.refleshAsync(refreshListener);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)){
                    adapter.queryDataAsync(refreshListener);
                }
            }
        });
        // The runnable goes onto the main thread's message queue, so loadFirstPage runs after
        // onCreate returns, by which time adapter below has been assigned.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        },1000);
        // 20 is the page size given to the adapter. CouponDataSource does not send page or limit
        // to the server.
        adapter = new CouponAdapter(this, 20);
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // Starts the refresh indicator before the request, so refreshListener has an animation to
        // stop when the load succeeds or fails.
        listView.setRefreshing();
        adapter.refleshAsync(refreshListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_coupon_back:
                Intent i =new Intent() ;
                // Both extras are 0 and the result is RESULT_CANCELED, so the caller receives no
                // coupon choice.
                i.putExtra("couponid",0);
                i.putExtra("limitMoney",0);
                setResult(RESULT_CANCELED,i);
                finish();
                break;
            case R.id.coupon_add:
                //创建对话框创建器
                LayoutInflater inflater = LayoutInflater.from(this);
                // A new view and dialogInput are created each time the dialog opens, so the
                // positive button always reads the field of the dialog currently shown.
                View v2 = inflater.inflate(R.layout.activity_dialog, null);
                dialogInput = (EditText)v2.findViewById(R.id.dialog_et);
                AlertDialog.Builder builder = new  AlertDialog.Builder(this)
                        .setView(v2).setPositiveButton("确定",
                                new    DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface   dialog, int which) {
                                        // The raw text, untrimmed, becomes the code to redeem; an
                                        // empty field still triggers a request.
                                        couponCode =dialogInput.getText().toString();
                                        Log.e("et",couponCode);
                                        takeCoupon();

                                    }

                                }).setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.make_coupon_area:
                startActivity(SimpleWebActivity.newIntent(this, null,
                        "http://www.coupon-app.example/index/promoCodeRule"));
                break;
            default:
                break;
        }
    }

    /**
     * 优惠码使用接口
     */
    private void takeCoupon(){
        Log.e("ddddddddddd",couponCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("codeNo", couponCode);


        httpClient.postAsync(this, HttpUrl.GET_take_coupon, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {

                 // Clearing first drops the old rows, so the reload shows the list exactly as the
                 // server now returns it, including a newly redeemed coupon.
                 adapter.clear();
                loadFirstPage();


            }
            @Override
            protected void onFailure(Throwable error, String errCode, String errMessage) {
                // Every failure shows the same toast. The server's message is only logged, and
                // only for error code "1000".
                ToastUtils.showText("访问失败,请重试");
                if(errCode.equals("1000")) {
                    Log.e("错误提示",errMessage);
                }
            }
        });
    }



    /**
     * Binds Coupon items to item_coupon rows. createDataSource supplies CouponDataSource as the
     * adapter's loader, and the page size is fixed at construction.
     */
    class CouponAdapter extends BaseListAdapter4<Coupon, Coupon1ViewHolder> {



        public CouponAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_coupon;
        }

        @Override
        protected Coupon1ViewHolder createViewHolder(View view, int viewType) {
            // The viewType value lands in the holder's third constructor parameter; the holder
            // uses neither it nor the context.
            return new Coupon1ViewHolder(view,getContext(),viewType);
        }

        @Override
        protected PageLoader<Coupon> createDataSource() {
            return new CouponDataSource();
        }



        @Override
        protected void bindData(Coupon1ViewHolder holder, Coupon item, int position) {




            // Every field is set on each bind because holders are reused for different coupons.
            holder.nameText.setText(item.getName());
            holder.describeText.setText(item.getDescribe());
            holder.tipsText.setText(item.getTips());
            holder.remainTimeText.setText(item.getRemainTime());
            holder.endTimeText.setText("有效期至:"+item.getEndTime());



            // 状态为"0"的优惠券显示为已使用
            if(item.getStatus().equals("0"))holder.couponArea.setBackgroundResource(R.drawable.coupon_used);
            else {
                // Any status other than "0" gets the unselected background. Setting a background
                // in both branches keeps a recycled row from showing a previous coupon's state.
                holder.couponArea.setBackgroundResource(R.drawable.coupon_without_selected);
            }

            // The amount appears as a picture loaded from the coupon's image URL rather than as
            // text.
            PicUtils.loadPic(item.getImageUrl(), holder.moneyImage);

        }
    }

    class CouponDataSource implements PageLoader<Coupon> {

        @Override
        public List<Coupon> loadPage(int page, int limit) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int limit, final LoadCallback<List<Coupon>> callback) {
            // Only uid is sent and page and limit are ignored, so every call requests the user's
            // full coupon list.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", UserSession.getInstance().getUid());

            httpClient.postAsync(Coupon1Activity.this, HttpUrl.GET_coupon, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<Coupon> orderList = new ArrayList<Coupon>();
                    try {
                        JSONObject data = response.getJSONObject("data");
                        // count only decides which view is visible; the rows themselves come from
                        // the list array.
                        int count = data.getInt("count");

                        if(count > 0){
                            listView.setVisibility(View.VISIBLE);

                            JSONArray arr = data.getJSONArray("list");
                            for (int i = 0; i < arr.length(); i++) {
                                Coupon o = new Coupon();

                                JSONObject item = arr.getJSONObject(i);
                                o.parse(item);
                                // Entries without a name are dropped, so the list can be shorter
                                // than count: count 3 with one nameless entry yields 2 rows.
                                if (TextUtils.isEmpty(o.getName())) continue;

                                orderList.add(o);
                            }
                          emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        else {
                            // With count 0 or below, the list is hidden and the empty-state area
                            // shown; the empty list still goes to callback.onSuccess below.
                            listView.setVisibility(View.GONE);
                              emptyView.setVisibility(View.VISIBLE);
                        }
                        callback.onSuccess(orderList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response follows the same failure path as a request error,
                        // with an empty error code and a fixed message.
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }
                @Override
                protected void onFailure(Throwable error, String errCode, String errMessage) {
                    // When offline, only the callback hears of it. Otherwise the user also sees a
                    // toast, and the adapter receives the same text.
                    if (!NetworkUtil.isConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    }
                    else {
                        ToastUtils.showText("访问失败,请重试");
                        callback.onFailure("访问失败,请重试");
                    }
                }
            });
        }
    }

    /**
     * Caches the views of one item_coupon row so bindData can fill them without repeated lookups.
     */
    static class Coupon1ViewHolder extends BaseViewHolder {


        private LinearLayout couponArea;
        private TextView nameText;
        private TextView describeText;
        private TextView tipsText;
        private TextView remainTimeText;
        private TextView endTimeText;
         private  ImageView moneyImage;



        public Coupon1ViewHolder(View view, Context mContext, int mPageSize) {
            super(view);


            // The ids must exist in item_coupon; a missing one leaves the field null and fails
            // when bindData sets it.
            couponArea = (LinearLayout)view.findViewById(R.id.coupon_area);
            nameText = (TextView)view.findViewById(R.id.coupon_name);
            describeText = (TextView)view.findViewById(R.id.coupon_describe);
            tipsText = (TextView)view.findViewById(R.id.coupon_tips);
            remainTimeText = (TextView)view.findViewById(R.id.coupon_remainTime);
            endTimeText = (TextView)view.findViewById(R.id.coupon_endTime);
            moneyImage = (ImageView)view.findViewById(R.id.iv_coupon_money);

        }







    }

    // 加载结束或失败后都停止刷新动画
    private BaseListAdapter4.QueryCallback refreshListener = new BaseListAdapter4.QueryCallback() {

        @Override
        public void onSuccess(int length) {
            // Success and failure both end the pull animation and hide loadingBar. As a field
            // initialised when the activity is constructed, this listener already exists when
            // onCreate's code first references it.
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String message) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }
    };
}
