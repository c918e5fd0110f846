/*
 * Shows a selectable grid of gifts, lets the user send one to another user paid from a coin
 * balance, and keeps the displayed balance up to date. onCreate finds the views, starts loading
 * the gift list into a list shared with the adapter, and registers a broadcast receiver for
 * balance changes. A grid tap marks one gift as checked. The confirm button looks up that gift,
 * asks GuobiPayHelper for a pay mode, and then opens top-up, asks for confirmation, or calls
 * purchaseGift directly. The balance lives in AppApplication.goldNum, which the purchase response,
 * the receiver and onResume read or write.
 */
package com.app.pinealgland.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftPlayTourActivity extends BaseActivity {
    private TextView goldNumText;
    private GridView giftGrid;
    private GiftAdapter adapter;
    /**
     * Shared list: the adapter holds this same instance, so filling it in place and calling
     * notifyDataSetChanged is enough to refresh the grid.
     */
    private List<GiftBean> gifts;
    /**
     * Read once from the launching intent in onCreate and sent as the type parameter of every
     * purchase request.
     */
    private String type;

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private GoldNumReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list);
        type = getIntent().getStringExtra("type");

        // Views must be found before the gift grid is set up and before the receiver is
        // registered, because both use fields that initViews fills.
        initViews();
        initGiftGrid();

        receiver = new GoldNumReceiver();
        // Registered after initViews, so a broadcast that arrives at once already finds
        // goldNumText set.
        registerReceiver(receiver, new IntentFilter("order_refund_goldNum"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay bound to a
        // destroyed activity.
        unregisterReceiver(receiver);
    }

    private void initGiftGrid() {
        gifts = new ArrayList<GiftBean>();
        adapter = new GiftAdapter(gifts, this);
        giftGrid.setAdapter(adapter);
        giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every gift is unchecked except the tapped one, so tapping
                // position 2 of 5 leaves only index 2 checked.
                for (int index = 0; index < gifts.size(); index++) {
                    gifts.get(index).setCheck(index == position);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Loads the gift list asynchronously; on success the shared list is replaced in place, and
        // on failure nothing changes, so the grid keeps whatever it showed before.
        GiftUtil.getAllGift(1, new GiftUtil.GiftCallback() {
            @Override
            public void onSuccess(List<GiftBean> giftBeanList) {
                gifts.clear();
                gifts.addAll(giftBeanList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initViews() {
        goldNumText = (TextView) (findViewById(R.id.tv_goldNum));
        giftGrid = (GridView) findViewById(R.id.gridview);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Takes the first checked gift; the grid click handler keeps at most one checked,
                // so this is the current selection.
                GiftBean giftBean = null;
                for (GiftBean gift : gifts) {
                    if (gift.isCheck()) {
                        giftBean = gift;
                        break;
                    }
                }

                if (null != giftBean) {
                    // The gift price must be a numeric string, since parseInt throws
                    // NumberFormatException otherwise. The returned mode picks the branch: 0 opens
                    // top-up, 2 asks for confirmation first, and any other value buys at once.
                    int hudgePay = GuobiPayHelper.getInstance().getPayMode(Integer.parseInt(giftBean.getGoldCount()));
                    if (hudgePay == 0) {
                        startActivity(new Intent(GiftPlayTourActivity.this, GuoBiTopUpActivity.class));
                    } else if (hudgePay == 2) {
                        // Copied into a final local so the dialog listener can capture it.
                        final GiftBean selectedGift = giftBean;
                        ConfirmDialog.create(GiftPlayTourActivity.this, giftBean.getGoldCount() + "" + NumberUtils.convertToGold(giftBean.getGoldCount()) + "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                purchaseGift(selectedGift);
                            }
                        }).show();
                    } else {
                        purchaseGift(giftBean);
                    }
                } else {
                    showToast("", false);
                }
            }
        });

        findViewById(R.id.tv_guobi_topup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GiftPlayTourActivity.this, GuoBiTopUpActivity.class));
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Posts the purchase for the chosen gift; subId is added only when the launching intent
     * carries a non-empty one, so otherwise the key is left out of the request entirely.
     */
    private void purchaseGift(GiftBean giftBean) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("giftType", giftBean.getType());
        map.put("toUid", getIntent().getStringExtra("toUid"));
        map.put("cost", giftBean.getGoldCount());
        String subId = getIntent().getStringExtra("subId");
        if (!TextUtils.isEmpty(subId)) {
            map.put("subId", subId);
        }
        map.put("remark", giftBean.getName());
        map.put("type", type);

        httpClient.postAsync(this, HttpUrl.GIFT_PURCHASE, map, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject jsonObject) {
                try {
                    // The new balance comes from data.goldNum in the response and is stored
                    // globally as a string, where onResume and other code can read it. A missing
                    // data.goldNum throws before the result is set, so the activity then stays
                    // open.
                    AppApplication.goldNum = jsonObject.getJSONObject("data").getInt("goldNum") + "";
                    // RESULT_OK tells the caller the gift was sent; finish runs before the
                    // analytics event and toast, which still use this activity as their context.
                    setResult(RESULT_OK);
                    finish();
                    com.umeng.analytics.MobclickAgent.onEvent(GiftPlayTourActivity.this, "N_IM08_Gifts");
                    showToast(jsonObject.getString("msg"), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String rawJsonData, String msg) {
                showToast(msg, false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes from the global balance each time the screen comes back, which picks up a
        // change made on the top-up screen.
        goldNumText.setText(AppApplication.goldNum + "");
    }

    /**
     * Adapter over the activity's gift list; it keeps the reference it is given, so its count
     * follows the shared list.
     */
    class GiftAdapter extends BaseAdapter {
        private List<GiftBean> gifts;
        private LayoutInflater inflater;

        public GiftAdapter(List<GiftBean> gifts, Context context) {
            this.gifts = gifts;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return getGift(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler works from the position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Inflates and looks up child views only for a new row; recycled rows reuse the
            // ViewHolder stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gift_list, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_gift_name);
                holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                holder.background = (RelativeLayout) convertView.findViewById(R.id.background);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GiftBean gift = gifts.get(position);
            PicUtils.loadPic(gift.getPicUrl(), holder.icon);
            holder.priceText.setText(gift.getGoldCount());
            holder.nameText.setText(gift.getName());
            holder.nameText.setTextColor(Color.GRAY);
            // Both branches set the background because a recycled row may still carry the
            // selection drawable from an earlier gift.
            if (gift.isCheck()) {
                holder.background.setBackgroundResource(R.drawable.xuanzhong);
            } else {
                holder.background.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }

        public GiftBean getGift(int position) {
            return gifts.get(position);
        }

        /**
         * 用来减少findviewbyid次数
         */
        class ViewHolder {
            ImageView icon;
            TextView nameText;
            TextView priceText;
            RelativeLayout background;

        }

    }

    /**
     * Receives balance updates broadcast under order_refund_goldNum, stores the goldNum extra
     * globally and shows it at once.
     */
    class GoldNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppApplication.goldNum = intent.getStringExtra("goldNum");
            goldNumText.setText(AppApplication.goldNum + "");
        }
    }
}
