/*
 * A full-screen popup over a ChatActivity that lets the user pick one gift from a paged grid and
 * send it to toUid, paid from the gold balance. show registers a balance receiver, loads the gift
 * list once and slides the bottom panel in; tapping outside the panel slides it out and dismisses
 * the window. On confirm the pay mode is checked, then sendGift loads the gift picture and runs a
 * chain of animations while postGift buys the gift on the server. The chain is: panel slides out,
 * gift flies while a star fades in, both fade out, window closes. The animating and giftShowing
 * flags are shared by the touch handler and the animation listeners and keep these sequences from
 * overlapping.
 */
package com.app.pinealgland.window;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.base.widgets.GlideImageTarget;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.utils.GiftUtil;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.ColorUtil.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 送出礼物的视图
 *
 */
public class GiftWindow extends PopupWindow {

    private ViewPager viewPager;
    /**
     * Number of gifts on each grid page. The page count is the gift count divided by this, rounded
     * up.
     */
    private final int pageSize = 6; // 每页的礼物数量
    private Button confirmButton; // 确认按钮
    private ChatActivity chatActivity;
    /**
     * One adapter per page, kept in page order, so onPageSelected can refresh the page at the same
     * index.
     */
    private List<GiftAdapter> adapters;

    private LinearLayout dotLayout;
    private LinearLayout bottomLayout;

    private TextView goldNumText; // 可用果币显示

    private Animation giftMoveAnim; // 礼物飞行动画
    private TranslateAnimation slideOutAnim; // 底部视图移出动画
    private TranslateAnimation slideInAnim; // 底部视图移入动画
    private AlphaAnimation fadeInAnim; // 星星渐现动画
    private AlphaAnimation fadeOutAnim; // 星星渐隐和礼物渐隐动画

    private ImageView giftImage; // 送出的礼物图
    private ImageView starImage; // 送出礼物时的星星

    private List<GiftBean> gifts = new ArrayList<>();
    private String toUid;

    /**
     * Set when an outside tap starts the slide-out and cleared when a slide-in starts, so repeated
     * taps do not restart the slide.
     */
    private boolean animating = false; // 是否正在进行底部视图的动画
    /**
     * True from the moment the gift picture has loaded until the final fade-out ends. While it is
     * set, outside taps are ignored and the slide-out leads into the gift animation instead of
     * dismissing.
     */
    private boolean giftShowing = false; // 是否正在显示送出礼物时的动画

    private final GiftReceiver receiver;
    /**
     * Stays true until the gift list has loaded once. A failed load sets it back to true so the
     * next show tries again.
     */
    private boolean loading = true;

    public GiftWindow(final Activity activity, String toUid) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The activity must be a ChatActivity, or the cast throws ClassCastException.
        chatActivity = (ChatActivity) activity;
        this.toUid = toUid;
        initViews();
        initAnimations();

        receiver = new GiftReceiver();
        // Pairs with the registerReceiver call in show, so each showing registers the balance
        // receiver and each dismissal unregisters it.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                activity.unregisterReceiver(receiver);
            }
        });
    }

    /**
     * 初始化各个动画
     */
    private void initAnimations() {
        // 渐现动画
        fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        // Runs for 500 ms, started together with the gift's flight once the panel is off screen.
        fadeInAnim.setDuration(500);
        fadeInAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 星星渐现结束时，更改星星可见性
                starImage.setVisibility(View.VISIBLE);
            }
        });

        // 渐隐动画
        fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        // Runs for 1500 ms with acceleration. The one instance is started on both the gift and the
        // star, and its end listener hides both and closes the window.
        fadeOutAnim.setDuration(1500);
        fadeOutAnim.setInterpolator(new AccelerateInterpolator());
        fadeOutAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 渐隐结束，隐藏礼物和星星，更改是否正在显示礼物动画的标记
                giftImage.setVisibility(View.INVISIBLE);
                starImage.setVisibility(View.INVISIBLE);

                // Clearing the flag here lets outside taps work again the next time the window is
                // shown.
                giftShowing = false;
                // Closes the window to end the send sequence, but only while it is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 礼物飞行动画
        giftMoveAnim = AnimationUtils.loadAnimation(chatActivity, R.anim.chat_gift_move);
        giftMoveAnim.setInterpolator(new AnticipateOvershootInterpolator());
        giftMoveAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Made visible at the end of the flight so the gift stays on screen while the
                // fade-out runs.
                giftImage.setVisibility(View.VISIBLE);

                giftImage.startAnimation(fadeOutAnim);

                starImage.startAnimation(fadeOutAnim);
            }
        });

        // 底部视图滑入
        slideInAnim = new TranslateAnimation(0, 0, UiUtils.dipToPx(290), 0);
        // Moves the panel up from 290 dp below its place over 200 ms.
        slideInAnim.setDuration(200);
        slideInAnim.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomLayout.setVisibility(View.VISIBLE);
                // The flag is cleared when the slide-in starts, not when it ends, so an outside
                // tap during the 200 ms slide-in can already start the slide-out.
                animating = false;  // 标记动画完毕
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        // 底部视图滑出
        slideOutAnim = new TranslateAnimation(0, 0, 0, UiUtils.dipToPx(290));
        slideOutAnim.setDuration(200);
        slideOutAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomLayout.setVisibility(View.INVISIBLE);
                // The same slide-out serves both the outside tap and the send. After a send it
                // hands over to the gift animations; otherwise it closes the window.
                if (giftShowing) {
                    giftImage.startAnimation(giftMoveAnim); // 显示送出礼物时，移出动画结束后开始移动动画
                    starImage.startAnimation(fadeInAnim);   // 显示送出礼物时，移出动画结束后开始渐现动画
                } else
                    dismiss();
            }
        });
    }

    public void show(View view) {
        // Returning early keeps the receiver from being registered twice for one showing.
        if (isShowing())
            return;

        if (loading)
            loadGifts();

        chatActivity.registerReceiver(receiver, new IntentFilter("order_refund_goldNum"));
        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Clearing first drops any leftover animation on the panel before the slide-in starts.
        bottomLayout.clearAnimation();
        bottomLayout.startAnimation(slideInAnim);
    }

    private void loadGifts() {
        if (loading) {
            LoadingDialog.showLoading(true, chatActivity);
            GiftUtil.getAllGift(2, new GiftUtil.GiftCallback() {
                @Override
                public void onSuccess(List<GiftBean> list) {
                    // The list is marked as loaded first, so later showings reuse the pages built
                    // here.
                    loading = false;
                    gifts.clear();
                    gifts.addAll(list);

                    // This is division by pageSize rounded up. With 14 gifts, size goes 14, 8, 2,
                    // -4, giving 3 pages; an empty list gives 0 pages and no dots.
                    int size = gifts.size();
                    int number = 0;
                    while (size > 0) {
                        size -= pageSize;
                        number++;
                    }

                    List<View> pageList = new ArrayList<>();
                    adapters = new ArrayList<>();
                    for (int i = 0; i < number; i++) {
                        pageList.add(createPage(i));

                        ImageView dotImage = new ImageView(chatActivity);
                        // The first dot starts highlighted because the pager opens on page 0. The
                        // other dots get an 8 dp gap on the left.
                        if (i == 0)
                            dotImage.setImageResource(R.drawable.icon_o_h);
                        else {
                            dotImage.setImageResource(R.drawable.icon_o_n);
                            dotImage.setPadding(UiUtils.dipToPx(8), 0, 0, 0);
                        }

                        dotLayout.addView(dotImage);
                    }

                    // 初始化ViewPager
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // 当前选择的页更改，标记相应的小圆点
                            for (int i = 0; i < dotLayout.getChildCount(); i++) {
                                // Selection is stored in the shared GiftBean objects, and a tap
                                // refreshes only its own page. The newly shown page is refreshed
                                // here so it drops a check that was moved to another page.
                                if (position == i) {
                                    ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.icon_o_h);

                                    //刷新此页面的视图
                                    adapters.get(i).notifyDataSetChanged();
                                } else
                                    ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.icon_o_n);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    viewPager.setAdapter(new PagePagerAdapter(pageList));
                    LoadingDialog.showLoading(false, chatActivity);
                }

                @Override
                public void onFailure() {
                    LoadingDialog.showLoading(false, chatActivity);
                    // Resetting the flag lets the next show try the load again.
                    loading = true;
                    ToastUtils.showText("");
                }
            });
        }
    }

    private View createPage(int page) {
        View view = View.inflate(chatActivity, R.layout.gv_columns_3, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_content);

        final GiftAdapter adapter = new GiftAdapter();
        adapters.add(adapter);

        gridView.setAdapter(adapter);

        // Example for page 2 of 14 gifts: start is 12 and end is 18, clipped to 14, so the page
        // shows two gifts.
        int start = pageSize * page;
        int end = pageSize * (page + 1);
        if (end > gifts.size())
            end = gifts.size();

        // subList is a view over gifts, so every page shares the same GiftBean objects and check
        // flags with the other pages and with the confirm handler.
        adapter.setData(gifts.subList(start, end));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftBean gift = (GiftBean) parent.getAdapter().getItem(position);
                // Keeps at most one gift checked across all pages. Checking a new gift clears the
                // first checked one found in the whole list. Tapping the checked gift unchecks it
                // and disables confirm.
                if (!gift.isCheck()) {
                    for (GiftBean gb : gifts)
                        if (gb.isCheck()) {
                            gb.setCheck(false);
                            break;
                        }

                    gift.setCheck(true);

                    confirmButton.setEnabled(true);
                } else {
                    gift.setCheck(false);

                    confirmButton.setEnabled(false);
                }

                // Only this page's adapter is refreshed; other pages catch up in onPageSelected.
                adapter.notifyDataSetChanged();
            }
        });

        return view;
    }

    private void initViews() {
        View view = LayoutInflater.from(chatActivity).inflate(R.layout.window_chat_gift, null);
        setContentView(view);

        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        viewPager = (ViewPager) view.findViewById(R.id.vp_content);
        dotLayout = (LinearLayout) view.findViewById(R.id.ll_dot);

        goldNumText = (TextView) view.findViewById(R.id.tv_gold_num);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm); // 确认
        giftImage = (ImageView) view.findViewById(R.id.iv_gift);
        starImage = (ImageView) view.findViewById(R.id.iv_star);
        confirmButton.setEnabled(false);
        // The balance starts from the app-wide value. The receiver and postGift later update both
        // the value and the label.
        goldNumText.setText(AppApplication.goldNum);

        view.findViewById(R.id.fl_root).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Ignored while a slide or the send animation is running, so one tap starts
                    // one slide-out, which then closes the window.
                    if (!animating && !giftShowing) {
                        animating = true;

                        bottomLayout.clearAnimation();
                        bottomLayout.startAnimation(slideOutAnim);  // 移出底部动画
                    }

                }

                // Returns true for every event so the whole touch sequence stays with this
                // listener.
                return true;
            }
        });

        // 充值
        view.findViewById(R.id.tv_top_up).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatActivity.startActivity(new Intent(chatActivity, GuoBiTopUpActivity.class));
            }
        });

        // Consumes touches on the panel itself, so taps there do not reach the root listener and
        // close the window.
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 确认
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on the first checked gift, then stops the loop.
                for (final GiftBean gift : gifts) {
                    if (!gift.isCheck())
                        continue;

                    // The gold count is parsed as an int for the pay helper, and a value that is
                    // not a number makes parseInt throw NumberFormatException. Mode 0 opens
                    // top-up, mode 2 asks for confirmation first, and any other mode sends at
                    // once.
                    switch (GuobiPayHelper.getInstance().getPayMode(Integer.parseInt(gift.getGoldCount()))) {
                        case 0:
                            // 充值
                            chatActivity.startActivity(new Intent(chatActivity, GuoBiTopUpActivity.class));
                            break;
                        case 2:
                            // 弹出提示并询问是否送出
                            new android.support.v7.app.AlertDialog.Builder(chatActivity)
                                    .setMessage("" + gift.getGoldCount() + "" + NumberUtils.convertToGold(gift.getGoldCount()) + "")
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            sendGift(gift);
                                        }
                                    })
                                    .setNegativeButton("", null)
                                    .show();
                            break;
                        default:
                            sendGift(gift);
                            break;
                    }

                    break;
                }
            }
        });
    }

    /**
     * 开始送礼物的动画，同时向服务器发送购买礼物的消息
     *
     * @param gift 礼物实体
     */
    private void sendGift(GiftBean gift) {
        // The picture is loaded into giftImage before the animation starts, so the flying gift is
        // ready to show. If loading fails, no animation runs and the window stays open.
        PicUtils.loadPic(gift.getPicUrl(), giftImage, new GlideImageTarget.LoadCallback() {
            @Override
            public void onLoaded() {
                // Stays invisible until the end listener of giftMoveAnim shows it.
                giftImage.setVisibility(View.INVISIBLE);
                giftShowing = true;

                bottomLayout.startAnimation(slideOutAnim);  // 下移底部不可见，然后执行礼物移动动画
            }

            @Override
            public void onLoadError() {

            }
        });

        // The purchase is posted right away, without waiting for the picture to load.
        postGift(gift);
    }

    private void postGift(GiftBean gift) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("giftType", gift.getType());
        params.put("toUid", toUid);
        params.put("cost", gift.getGoldCount());
        params.put("remark", gift.getName());
        params.put("type", "3");

        new HttpClient().postAsync(HttpUrl.GIFT_PURCHASE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Takes the new balance from data.goldNum and stores it as a string, the same
                    // form the receiver writes.
                    AppApplication.goldNum = String.valueOf(data.getInt("goldNum"));
                    goldNumText.setText(AppApplication.goldNum);

                    //刷新聊天界面的消息列表
                    chatActivity.messageFragment.adapter.refreshSelectLast();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorMsg, String errorCode) {
                // Failures are only logged; the balance and the chat list stay unchanged.
                if (t != null)
                    t.printStackTrace();
            }
        });
    }

    /**
     * 礼物网格的适配器
     */
    private class GiftAdapter extends BaseListAdapter2<GiftBean> {

        @Override
        protected BaseViewHolder createViewHolder(View itemView) {
            return new GiftViewHolder(itemView);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_chat_gift;
        }

        class GiftViewHolder extends BaseViewHolder {

            ImageView iconView, selectView;
            TextView nameView, goldView;

            public GiftViewHolder(View itemView) {
                super(itemView);

                iconView = (ImageView) itemView.findViewById(R.id.iv_gift_icon);
                selectView = (ImageView) itemView.findViewById(R.id.iv_select);

                nameView = (TextView) itemView.findViewById(R.id.tv_gift_name);
                goldView = (TextView) itemView.findViewById(R.id.tv_gold_num);
            }

            @Override
            public void bindData(int position) {
                AppLog.error("position--->>>"+position);
                GiftBean gift = (GiftBean) getItem(position);
                // A checked gift shows the select mark and switches the name and price colours; an
                // unchecked gift hides the mark.
                if (gift.isCheck()) {
                    selectView.setVisibility(View.VISIBLE);
                    nameView.setTextColor(ColorUtils.parseColor(""));
                    goldView.setTextColor(ColorUtils.parseColor(""));
                } else {
                    selectView.setVisibility(View.INVISIBLE);
                    nameView.setTextColor(ColorUtils.parseColor(""));
                    goldView.setTextColor(ColorUtils.parseColor(""));
                }

                nameView.setText(gift.getName());
                goldView.setText(String.format("", gift.getGoldCount()));

                PicUtils.loadPic(gift.getPicUrl(), iconView);
            }
        }
    }

    class GiftReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast carrying goldNum replaces both the app-wide balance and the label while
            // the window is registered.
            AppApplication.goldNum = intent.getStringExtra("goldNum");
            goldNumText.setText(AppApplication.goldNum);
        }
    }

    /**
     * ViewPager适配器
     */
    private class PagePagerAdapter extends PagerAdapter {

        private List<View> pages;

        PagePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched to their keys by identity, because instantiateItem returns the
            // page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        /**
         * Detaches the view but keeps it in the list, ready for when the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }
    }
}
