/*
 * A bottom PopupWindow built from the gift-list layout. showPopupWindow shows the coin balance and
 * loads the gifts once through GiftUtil. Tapping a grid cell makes that gift the only checked one,
 * and the confirm button passes the checked gift to a flow chosen by the pay mode for its price.
 * purchaseGift posts to the gift endpoint. On success the balance from the response goes into
 * AppApplication.goldNum and the label, the window closes, and the listener is told; on failure
 * the listener gets the error message. The gifts list is shared by the grid adapter, the click
 * handler and confirm.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gift list of GiftPlayTourActivity as a bottom window over a playing video or call: pick a
 * gift, pay it in gold coins (topping up or confirming as GuobiPayHelper decides), and the
 * listener hears the gift that was sent so the screen can play it.
 */
public class GiftPlayTourWindow extends PopupWindow {

    /**
     * Called from the HTTP callback in purchaseGift; onGiftSent runs only after the balance has
     * been updated and the window dismissed.
     */
    public interface GiftPlayListener {
        void onGiftSent(String giftMsg, String giftType, String giftUrl);

        void onGiftError(String error);
    }

    private final Context context;
    private final String toUid;
    private final String subId;
    private final String payType;
    private final int giftType;
    private final GiftPlayListener listener;
    /**
     * Empty until GiftUtil answers, then kept for later shows, so the gifts load only once per
     * window.
     */
    private final List<GiftBean> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private final TextView goldNumText;

    /**
     * @param toUid    礼物接收方uid
     * @param subId    请求参数subId，可为空
     * @param payType  购买礼物的订单类型
     * @param giftType GiftUtil.getAllGift 的礼物类别
     */
    public GiftPlayTourWindow(Context context, String toUid, String subId, String payType, int giftType,
                              GiftPlayListener listener) {
        this.context = context;
        this.toUid = toUid;
        this.subId = subId;
        this.payType = payType;
        this.giftType = giftType;
        this.listener = listener;

        // Inflated with a null parent, so the layout params of the layout's root are not applied;
        // the window's size comes from setWidth and setHeight.
        View contentView = LayoutInflater.from(context).inflate(R.layout.activity_gift_list, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background, so both Back and a touch outside
        // dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        goldNumText = (TextView) contentView.findViewById(R.id.tv_goldNum);
        GridView giftGrid = (GridView) contentView.findViewById(R.id.gridview);
        giftGrid.setAdapter(adapter);
        giftGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in each GiftBean's check flag; clearing every other flag
                // keeps at most one gift checked.
                for (int index = 0; index < gifts.size(); index++) {
                    gifts.get(index).setCheck(index == position);
                }
                // Redraws the grid so getView moves the highlight to the tapped cell.
                adapter.notifyDataSetChanged();
            }
        });
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        contentView.findViewById(R.id.tv_guobi_topup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the top-up screen without closing the window; the balance label changes
                // only on the next showPopupWindow or after a purchase.
                GiftPlayTourWindow.this.context.startActivity(new Intent(GiftPlayTourWindow.this.context, GuoBiTopUpActivity.class));
            }
        });
        contentView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showPopupWindow(View parent) {
        // Read from AppApplication on every show, so it includes changes made since the last show.
        goldNumText.setText(AppApplication.goldNum + "");
        // Gifts are loaded only while the list is empty: on the first show, or again after a load
        // that returned nothing.
        if (gifts.isEmpty()) {
            GiftUtil.getAllGift(giftType, new GiftUtil.GiftCallback() {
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
        // The window is shown at once; the grid fills in when the load returns.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void confirm() {
        GiftBean checked = null;
        for (GiftBean gift : gifts) {
            if (gift.isCheck()) {
                checked = gift;
                break;
            }
        }
        // Confirm does nothing until a gift has been tapped.
        if (checked == null) {
            return;
        }
        final GiftBean gift = checked;
        // The price string is parsed as an integer. Pay mode 0 sends the user to top up, 2 asks
        // for confirmation first, and any other value buys at once.
        int payMode = GuobiPayHelper.getInstance().getPayMode(Integer.parseInt(gift.getGoldCount()));
        if (payMode == 0) {
            // 国币不足，跳转充值
            context.startActivity(new Intent(context, GuoBiTopUpActivity.class));
        } else if (payMode == 2) {
            // The dialog text is the price string followed by NumberUtils.convertToGold of the
            // same price.
            ConfirmDialog.create(context, gift.getGoldCount() + NumberUtils.convertToGold(gift.getGoldCount()),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The purchase starts only when the dialog's button is clicked.
                            purchaseGift(gift);
                        }
                    }).show();
        } else {
            purchaseGift(gift);
        }
    }

    private void purchaseGift(final GiftBean gift) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("giftType", gift.getType());
        map.put("toUid", toUid);
        map.put("cost", gift.getGoldCount());
        // subId is sent only when it is non-empty.
        if (!TextUtils.isEmpty(subId)) {
            map.put("subId", subId);
        }
        map.put("remark", gift.getName());
        map.put("type", payType);

        new HttpClient().postAsync(context, HttpUrl.GIFT_PURCHASE, map, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject jsonObject) {
                try {
                    // The balance from the response is stored in AppApplication.goldNum as a
                    // string; for example {"data":{"goldNum":120}} stores "120", which the label
                    // then shows.
                    AppApplication.goldNum = jsonObject.getJSONObject("data").getInt("goldNum") + "";
                    goldNumText.setText(AppApplication.goldNum);
                    dismiss();
                    if (listener != null) {
                        listener.onGiftSent(gift.getRewardMsg(), gift.getType(), gift.getPicUrl());
                    }
                } catch (JSONException e) {
                    // If data.goldNum is missing, the window stays open and the listener is not
                    // called.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String rawJsonData, String msg) {
                if (listener != null) {
                    listener.onGiftError(msg);
                }
            }
        });
    }

    private class GiftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // convertView is reused when the grid passes one in, so every field is rewritten
                // for the current gift.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_list, parent, false);
            }
            GiftBean gift = gifts.get(position);
            PicUtils.loadPic(gift.getPicUrl(), (ImageView) convertView.findViewById(R.id.iv_gift_icon));
            ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(gift.getName());
            ((TextView) convertView.findViewById(R.id.tv_price)).setText(gift.getGoldCount());
            RelativeLayout background = (RelativeLayout) convertView.findViewById(R.id.background);
            // Both branches set the background, so a recycled cell never keeps the highlight of
            // the gift it showed before.
            if (gift.isCheck()) {
                background.setBackgroundResource(R.drawable.xuanzhong);
            } else {
                background.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}
