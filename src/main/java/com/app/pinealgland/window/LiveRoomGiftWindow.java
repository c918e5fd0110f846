/*
 * Shows a bottom popup in a live room where the user picks one gift from pages of six and buys it
 * for the recipient uid. Gifts load once through GiftUtil into a shared list; each ViewPager page
 * is a GridView whose adapter sees a slice of that list, and a row of dots tracks the current
 * page. Confirming asks GuobiPayHelper for a pay mode, then opens top-up, asks for confirmation,
 * or sends. Sending first tells the GiftPlayListener (a chat entry below the static limit, an
 * animation otherwise) and then posts the purchase, whose reply updates AppApplication.goldNum and
 * reaches the GiftSendListener. show registers a balance receiver and the real dismissal
 * unregisters it.
 */
package com.app.pinealgland.window;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.data.entity.PlayTourGiftBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.live.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomGiftWindow extends PopupWindow {
    private Context context;
    private String toUid;
    private String subId;
    /**
     * Gets the server outcome of each purchase, while sendListener gets the visual effect before
     * the request returns.
     */
    private GiftSendListener purchaseCallback;
    private GiftPlayListener sendListener;

    private LinearLayout bottomLayout;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private TextView goldNumView;
    private Button confirmButton;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    /**
     * True from the start of the slide-down until the next slide-up starts, so repeated dismiss
     * calls during the 200 ms hide do not restart it.
     */
    private boolean hidden;
    /**
     * Gifts per pager page; 14 gifts make pages of 6, 6 and 2.
     */
    private final int pageSize = 6;
    /**
     * Master list; each page adapter holds a subList view of it, so a check flag set on any page
     * is seen by the confirm loop and by the single-selection scan.
     */
    private List<GiftBean> gifts = new ArrayList<>();
    /**
     * One adapter per page, at the same index as the page, so onPageSelected can redraw the page
     * being shown.
     */
    private List<GiftAdapter> adapters;
    /**
     * Stays true until a load succeeds; after that show reuses the built pages and makes no
     * request, and a failed load sets it back to true.
     */
    private boolean needsReload = true;

    /**
     * Static, so every construction overwrites it for all windows; both the hit icon and sendGift
     * compare gift costs against it.
     */
    public static int limit;

    private final GoldNumReceiver goldNumReceiver;

    /**
     * @param context       上下文
     * @param toUid         礼物接收方uid
     * @param subId         请求参数subId
     * @param limit         低于该国币数的礼物以消息方式发送，否则播放礼物动画
     * @param purchaseCallback 购买礼物回调
     * @param sendListener     发送礼物回调
     */
    public LiveRoomGiftWindow(final Context context, String toUid, String subId, int limit, GiftSendListener purchaseCallback, GiftPlayListener sendListener) {
        // The height matches the 290 dp travel of both translate animations, so the panel slides
        // fully in and out.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(UiUtils.dipToPx(290));
        setFocusable(true);
        setOutsideTouchable(true);
        // Outside taps and the back key end in the overridden dismiss, so they also play the
        // slide-down.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.context = context;
        this.toUid = toUid;
        this.subId = subId;
        this.purchaseCallback = purchaseCallback;
        this.sendListener = sendListener;
        LiveRoomGiftWindow.limit = limit;

        initViews();
        initAnimations();

        goldNumReceiver = new GoldNumReceiver();
        // Runs only after super.dismiss at the end of the hide animation; it pairs with the
        // registration in show, which happens once per showing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                context.unregisterReceiver(goldNumReceiver);
            }
        });
    }

    @Override
    public void dismiss() {
        // Replaces immediate dismissal; the real one happens in hideAnimation's end callback.
        if (!hidden) {
            bottomLayout.startAnimation(hideAnimation);
        }
    }

    private void initAnimations() {
        showAnimation = new TranslateAnimation(0, 0, UiUtils.dipToPx(290), 0);
        showAnimation.setDuration(200);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is made visible again because the previous hide left it INVISIBLE.
                hidden = false;
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation = new TranslateAnimation(0, 0, 0, UiUtils.dipToPx(290));
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hidden = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.INVISIBLE);
                // Calls the real PopupWindow dismissal, which fires the OnDismissListener and
                // unregisters the receiver.
                LiveRoomGiftWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void show(View parent) {
        // Guarding on isShowing keeps the receiver from being registered twice.
        if (!isShowing()) {
            // Loading is asynchronous, so on the first show the window can appear before its pages
            // exist.
            loadGifts();
            context.registerReceiver(goldNumReceiver, new IntentFilter(
                    "order_refund_goldNum"));
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Drops any animation still attached before the slide-up starts.
            bottomLayout.clearAnimation();
            bottomLayout.startAnimation(showAnimation);
        }
    }

    private void loadGifts() {
        // After one successful load this skips both the request and the page building.
        if (needsReload) {
            LoadingDialog.showLoading(true, context);
            GiftUtil.getAllGift(2, new GiftUtil.GiftCallback() {

                @Override
                public void onSuccess(List<GiftBean> gifts) {
                    needsReload = false;

                    LiveRoomGiftWindow.this.gifts.clear();
                    LiveRoomGiftWindow.this.gifts.addAll(gifts);

                    // Ceiling division by pageSize: 14 gives 14, 8, 2, -4, so three pages; an
                    // empty list gives zero pages and an empty pager.
                    int leftCount = gifts.size();
                    int pageCount = 0;
                    while (leftCount > 0) {
                        pageCount++;
                        leftCount -= pageSize;
                    }
                    List<View> pages = new ArrayList<>();
                    // Must exist before the loop, because createPageView appends each page's
                    // adapter to it.
                    adapters = new ArrayList<>();
                    for (int i = 0; i < pageCount; i++) {
                        pages.add(createPageView(i));

                        // The first dot starts highlighted; each later dot gets 8 dp of left
                        // padding as spacing.
                        ImageView dot = new ImageView(context);
                        if (i == 0) {
                            dot.setImageResource(R.drawable.icon_o_h);
                        } else {
                            dot.setImageResource(R.drawable.icon_o_n);
                            dot.setPadding(UiUtils.dipToPx(8), 0, 0, 0);
                        }
                        dotLayout.addView(dot);
                    }

                    // Added only on a successful load, and needsReload keeps that from happening
                    // twice per window.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Besides moving the highlight, this redraws the selected page so a
                            // check cleared by a tap on another page disappears.
                            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                                if (position == i) {
                                    ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.icon_o_h);
                                    adapters.get(i).notifyDataSetChanged();
                                } else {
                                    ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.icon_o_n);
                                }
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    viewPager.setAdapter(new GiftPagerAdapter(pages));
                    LoadingDialog.showLoading(false, context);

                }

                @Override
                public void onFailure() {
                    // The failure leaves the window reloadable on the next show.
                    LoadingDialog.showLoading(false, context);
                    needsReload = true;
                    ToastUtils.showText("");
                }
            });
        }
    }

    /**
     * Builds one page showing gifts from index*pageSize up to the end of the list, wiring a click
     * rule that keeps at most one gift checked across all pages.
     */
    private View createPageView(int index) {
        View root = View.inflate(context, R.layout.gv_columns_3, null);
        GridView gridView = (GridView) root.findViewById(R.id.gv_content);
        final GiftAdapter gridAdapter = new GiftAdapter();
        adapters.add(gridAdapter);
        gridView.setAdapter(gridAdapter);

        // Example with 14 gifts and index 2: from 12, to 18, clamped below to 14, so the page
        // shows two gifts.
        int fromIndex = index * pageSize;
        int toIndex = (index + 1) * pageSize;
        if (toIndex > gifts.size()) {
            toIndex = gifts.size();
        }

        gridAdapter.setData(gifts.subList(fromIndex, toIndex));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftBean gift = (GiftBean) parent.getAdapter().getItem(position);
                // Selecting a new gift first clears the one already checked anywhere in the list;
                // since this rule allows at most one, stopping at the first match is enough.
                if (!gift.isCheck()) {
                    // 首先将其他已经勾选的礼物去除勾选
                    for (GiftBean checkedGift : gifts) {
                        if (checkedGift.isCheck()) {
                            checkedGift.setCheck(false);
                            break;
                        }
                    }
                    gift.setCheck(true);
                    confirmButton.setEnabled(true);
                } else {
                    gift.setCheck(false);
                    confirmButton.setEnabled(false);
                }

                // Only this page is redrawn; another page showing the cleared check updates when
                // onPageSelected notifies it.
                gridAdapter.notifyDataSetChanged();
            }
        });
        return root;
    }

    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_live_room_gift, null);
        setContentView(contentView);

        bottomLayout = (LinearLayout) contentView.findViewById(R.id.ll_bottom);
        viewPager = (ViewPager) contentView.findViewById(R.id.vp_content);
        dotLayout = (LinearLayout) contentView.findViewById(R.id.ll_dot);
        goldNumView = (TextView) contentView.findViewById(R.id.tv_gold_num);
        confirmButton = (Button) contentView.findViewById(R.id.btn_confirm);
        confirmButton.setEnabled(false);

        // The starting balance comes from the application-wide static, which purchases and the
        // broadcast receiver also update.
        goldNumView.setText(AppApplication.goldNum);

        contentView.findViewById(R.id.tv_top_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GuoBiTopUpActivity.class));
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the first checked gift only, then stops at the break.
                for (final GiftBean gift : gifts) {
                    if (gift.isCheck()) {
                        // The mode comes from the gift's integer cost: 0 opens top-up, 2 sends
                        // after the dialog's positive button, any other value sends at once.
                        int payMode = GuobiPayHelper.getInstance().getPayMode(Integer.parseInt(gift.getGoldCount()));
                        if (payMode == 0) {
                            // 国币不足，跳转充值
                            context.startActivity(new Intent(context, GuoBiTopUpActivity.class));
                        } else if (payMode == 2) {
                            // 需要确认后再支付
                            new AlertDialog.Builder(context)
                                    .setMessage("" + gift.getGoldCount() + "" +
                                            NumberUtils.convertToGold(gift.getGoldCount()) + "")
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            sendGift(gift);
                                        }
                                    })
                                    .setNegativeButton("", null)
                                    .show();
                        } else {
                            sendGift(gift);
                        }
                        break;
                    }
                }
            }
        });


    }

    /**
     * Shows the local effect first and then posts the purchase; postGift runs even when
     * sendListener is null.
     */
    private void sendGift(final GiftBean gift) {
        if (sendListener != null) {
            // A cost that cannot be parsed stays -1, which falls below any non-negative limit and
            // so is sent as a chat entry.
            int goldCount = -1;
            try {
                goldCount = Integer.parseInt(gift.getGoldCount());
            } catch (Exception e) {
                // 无法解析时按-1处理
            }

            // With limit 100, a 10-coin gift becomes a PlayTourGiftBean for the chat and the
            // window stays open; a 100-coin gift plays its picture as an animation and the window
            // slides away.
            if (goldCount < limit) {
                PlayTourGiftBean tidbits = new PlayTourGiftBean();
                tidbits.setUid(UserSession.getInstance().getUid());
                tidbits.setUsername(UserSession.getInstance().getUsername());
                tidbits.setGiftType(gift.getType());
                tidbits.setContent(gift.getRewardMsg());
                tidbits.setTime(System.currentTimeMillis());
                sendListener.onTourGiftSent(tidbits);
            } else {
                sendListener.onGiftAnimation(gift.getPicUrl());
                dismiss();
            }
        }

        // The effect above is shown before the server replies, so a failed purchase still leaves
        // that effect behind.
        postGift(gift);
    }

    /**
     * Posts the purchase with the sender, recipient, subId, cost and gift name, then applies the
     * new balance from the reply.
     */
    private void postGift(final GiftBean gift) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("giftType", gift.getType());
        params.put("toUid", toUid);
        params.put("subId", subId);
        params.put("cost", gift.getGoldCount());
        params.put("remark", gift.getName());
        params.put("type", "9");

        new HttpClient().postAsync(context, HttpUrl.GIFT_PURCHASE, params, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject json) {
                try {
                    JSONObject data = json.getJSONObject("data");
                    // The new balance is read from data.goldNum; a reply without it goes to
                    // onPurchaseFailed, and the label and static keep their old value.
                    AppApplication.goldNum = String.valueOf(data.getInt("goldNum"));
                    goldNumView.setText(AppApplication.goldNum);
                    purchaseCallback.onPurchaseSucceeded(gift);
                } catch (JSONException e) {
                    e.printStackTrace();
                    purchaseCallback.onPurchaseFailed();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errno, String strMsg) {
                ToastUtils.showText("");
                // Network or server failures reach the same failure callback as a malformed reply.
                purchaseCallback.onPurchaseFailed();
            }
        });
    }

    /**
     * Binds one grid cell per gift, showing its checked state, whether it falls under the limit,
     * its name, its cost and its picture.
     */
    private class GiftAdapter extends BaseListAdapter2<GiftBean> {

        @Override
        protected int getLayoutId() {
            return R.layout.item_chat_gift;
        }

        @Override
        protected BaseViewHolder createViewHolder(View convertView) {
            return new GiftViewHolder(convertView);
        }

        class GiftViewHolder extends BaseViewHolder {
            ImageView giftIcon;
            ImageView selectIcon;
            ImageView hitIcon;
            TextView nameView;
            TextView goldNumView;

            public GiftViewHolder(View convertView) {
                super(convertView);
                giftIcon = (ImageView) convertView.findViewById(R.id.iv_gift_icon);
                selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
                hitIcon = (ImageView) convertView.findViewById(R.id.iv_hit);
                nameView = (TextView) convertView.findViewById(R.id.tv_gift_name);
                goldNumView = (TextView) convertView.findViewById(R.id.tv_gold_num);
            }

            @Override
            public void bindData(int position) {
                final GiftBean gift = (GiftBean) getItem(position);

                if (gift.isCheck()) {
                    selectIcon.setVisibility(View.VISIBLE);
                    nameView.setTextColor(ColorUtils.parseColorSafe(""));
                    goldNumView.setTextColor(ColorUtils.parseColorSafe(""));
                } else {
                    selectIcon.setVisibility(View.INVISIBLE);
                    nameView.setTextColor(ColorUtils.parseColorSafe(""));
                    goldNumView.setTextColor(ColorUtils.parseColorSafe(""));
                }

                // The hit icon marks gifts cheaper than limit, the same test sendGift uses; an
                // unparsable cost hides the icon here, while sendGift treats such a cost as -1.
                try {
                    if (Integer.parseInt(gift.getGoldCount()) < limit) {
                        hitIcon.setVisibility(View.VISIBLE);
                    } else {
                        hitIcon.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    hitIcon.setVisibility(View.INVISIBLE);
                }


                nameView.setText(gift.getName());
                goldNumView.setText(String.format("", gift.getGoldCount()));
                PicUtils.loadPic(gift.getPicUrl(), giftIcon);
            }
        }
    }

    /**
     * Serves page views built in advance; instantiateItem returns the stored view itself as the
     * page key, so the identity test in isViewFromObject matches, and destroyItem only detaches it
     * for later reuse.
     */
    private class GiftPagerAdapter extends PagerAdapter {
        private List<View> pages;

        GiftPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }

    /**
     * Registered only while the window is showing; each broadcast replaces the shared balance with
     * the goldNum string extra and shows it.
     */
    class GoldNumReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppApplication.goldNum = intent.getStringExtra("goldNum");
            goldNumView.setText(AppApplication.goldNum);
        }

    }

    /**
     * Reports the server result of postGift: success after the balance has been updated, failure
     * on an unreadable reply or a failed request.
     */
    public interface GiftSendListener {
        void onPurchaseSucceeded(GiftBean gift);

        void onPurchaseFailed();
    }

    /**
     * Receives the immediate effect of a send, chosen by comparing the gift cost against limit.
     */
    public interface GiftPlayListener {
        /**
         * 发送低于限额的礼物消息
         *
         * @param tidbits
         */
        void onTourGiftSent(PlayTourGiftBean tidbits);

        /**
         * 播放礼物动画
         *
         * @param picUrl
         */
        void onGiftAnimation(String picUrl);
    }
}
