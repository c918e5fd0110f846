/*
 * Shows a popup-style order screen where the user picks one service offered by the listener: a
 * package, a call of some length, a video session or text chat. The screen then shows the price,
 * applies an optional coupon and opens the payment screen. The intent extras, the tabs and the
 * first selection (from the first tab or from the preset skip code) must all be set before the
 * presenter loads prices. The screen state lives in serviceType, textMode, the call count shown in
 * tvCallNum and the three coupon fields. Price text is both displayed and read back: the coupon
 * math and the payment amount parse the strings in tvTotalPrice and tvDiscountPrice. The payment
 * result is turned into an order entity and returned to the caller.
 */
package com.app.pinealgland.ui.songYu.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.ChatMemberSetEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.mine.activity.CouponActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.ui.songYu.order.presenter.PlaceOrderPresenter;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Popup activity for placing an order; touches outside the content close it, and goToPay builds
 * the payment request from the current selection.
 */
public class PlaceOrderActivity extends RBaseActivity implements OrderExtraKeys {

    /**
     * Created only in initContent when the first tab holds the package. The package tab is always
     * added first, so it exists whenever packTypes is non-null.
     */
    private ComboAdapter comboAdapter;

    /**
     * Request code for PaywayActivity; its OK result ends this screen with the order attached.
     */
    public static final int REQ_CODE_PAY = 1102;
    /**
     * Request code for CouponActivity; its OK result fills the coupon fields and applies a chosen
     * coupon.
     */
    private final int couponRequestCode = 1101;
    /**
     * Values for textMode: billing chat by message count or by time.
     */
    private final int textNumberMode = 111;
    private final int textTimeMode = 112;
    /**
     * Arguments to adjustCallCount choosing whether the call count goes down or up by one
     * callStep.
     */
    private final int callMinusStep = 113;
    private final int callPlusStep = 114;
    /**
     * Values for serviceType; goToPay switches on them to pick the payment type and extras.
     */
    private final int packService = 211;
    private final int videoService = 212;
    private final int callService = 213;
    private final int textService = 214;
    /**
     * Payment types sent as "type": TYPE_ONE for call-like and small package orders, TYPE_TWO for
     * chat-like ones, TYPE_VIDEO for video.
     */
    private final String TYPE_ONE = "1";
    private final String TYPE_TWO = "2";
    private final String TYPE_VIDEO = "-3";

    /**
     * Injected in setUpView; it is attached in setUpData before prices are fetched and detached in
     * onDestroy.
     */
    @Inject PlaceOrderPresenter presenter;

    @Bind(R.id.iv_resting) ImageView ivResting;
    @Bind(R.id.iv_can_order) ImageView ivCanOrder;
    @Bind(R.id.iv_servicing) ImageView ivServicing;

    @Bind(R.id.iv_user_head) ImageView ivUserHead;
    @Bind(R.id.iv_level) ImageView ivLevel;
    @Bind(R.id.iv_work_room) ImageView ivWorkRoom;
    @Bind(R.id.tv_username) TextView tvUsername;

    @Bind(R.id.tl_server_type) TabLayout tlServerType;
    @Bind(R.id.btn_confirm) Button btnConfirm;

    //套餐套餐
    @Bind(R.id.gv_combo) GridView gvCombo;

    //语音
    @Bind(R.id.iv_voice) ImageView ivVoice;
    @Bind(R.id.tv_select_num) TextView tvSelectNum;
    @Bind(R.id.tv_select_time) TextView tvSelectTime;
    @Bind(R.id.tv_buy_num) TextView tvBuyNum;
    @Bind(R.id.tv_unit_price) TextView tvUnitPrice;
    @Bind(R.id.tv_num) TextView tvNum;
    @Bind(R.id.ll_voice_operate) LinearLayout llVoiceOperate;
    @Bind(R.id.ll_not_voice) LinearLayout llNotVoice;
    @Bind(R.id.tv_call_num) TextView tvCallNum;
    @Bind(R.id.btn_subtract) Button btnSubtract;
    @Bind(R.id.btn_plus) Button btnPlus;

    //订单总价
    @Bind(R.id.tv_total_price) TextView tvTotalPrice;
    //优惠券
    @Bind(R.id.iv_arrow_right) ImageView ivArrowRight;
    @Bind(R.id.tv_discount_money) TextView tvDiscountMoney;
    @Bind(R.id.tv_discount_coupon) TextView tvDiscountCoupon;
    @Bind(R.id.tv_discount_price) TextView tvDiscountPrice;

    /**
     * Service settings taken from memberSet in setupTabs; a null value means that service has no
     * tab and no skip target.
     */
    public ChatMemberSetEntity.Pack pack;
    public ChatMemberSetEntity.Call call;
    public ChatMemberSetEntity.Text text;
    public ChatMemberSetEntity.Video video;
    /**
     * Package items shown in the grid. They are filtered when text is not needed, and null when no
     * package is offered. initContent may insert a placeholder item into this list.
     */
    List<ChatMemberSetEntity.Pack.PackType> packTypes;

    /**
     * Current chat billing mode, set only through setTextMode; goToPay sends textNumber only in
     * number mode.
     */
    private int textMode;
    private ChatUserEntity chatUser;
    private ChatMemberSetEntity memberSet;
    /**
     * Comes from the "is_need_text" extra (default true). When false, it hides the video and text
     * tabs and keeps only package types below 10.
     */
    private boolean needText;
    private String storeId;
    /**
     * Which service is selected. It stays 0 if there are no tabs, and goToPay then shows a toast
     * and stops.
     */
    private int serviceType;
    /**
     * Upper call length and increment. Both are parsed from the call settings and fall back to 720
     * and 15 when parsing fails or the value is 0.
     */
    private int maxCallTime;
    private int callStep;
    /**
     * Coupon in use. resetDiscountView zeroes all three fields and applyCoupon reads them. A
     * couponId of 0 means no coupon.
     */
    private int couponId;
    private int couponMoney;
    private int couponMinMoney;
    /**
     * A positive value (from "has_refund") hides the video tab and makes a TYPE_TWO confirm return
     * RESULT_OK without opening payment.
     */
    private int hasRefund;
    /**
     * When false, the confirm button is gray and pressing it only shows a toast.
     */
    private boolean canPlaceOrder;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_place_order);
    }

    @Override
    protected void setUpView() {
        // Injection runs before binding, so the presenter exists before setUpData attaches it.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        Log.i("placeOrder", "join_select");
        readIntentExtras();
        initUserView();
        setupTabs();
        initContent();
        initListeners();
        presenter.attachView(this);
        // Fetching starts only after attachView, so the presenter has a view to deliver to.
        presenter.fetchPrices(chatUser.getUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound and the presenter detached so later callbacks cannot reach this
        // destroyed screen.
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    private void readIntentExtras() {
        chatUser = (ChatUserEntity) getIntent().getParcelableExtra("user");
        memberSet = getIntent().getParcelableExtra("member_set");
        // Missing booleans default to true, so by default the screen allows ordering and shows the
        // text-dependent tabs.
        needText = getIntent().getBooleanExtra("is_need_text", true);
        canPlaceOrder = getIntent().getBooleanExtra("can_place_order", true);
        storeId = getIntent().getStringExtra("store_id");
        // Defaults to 0, meaning no refund, which leaves the video tab and normal payment in
        // place.
        hasRefund = getIntent().getIntExtra("has_refund", 0);
    }

    /**
     * 拦截内容区域的触摸，触摸外部区域时关闭页面
     */
    private void initListeners() {
        // Each content container consumes its touches by returning true. Those touches never reach
        // rl_root's listener, so only touches on the bare root close the page.
        findViewById(R.id.ll_user_info).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        findViewById(R.id.ll_all).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        findViewById(R.id.rl_head).setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        findViewById(R.id.rl_root).setOnTouchListener(new View.OnTouchListener() {
            @Override

            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch that reaches the root closes the popup; returning false lets the event
                // keep propagating.
                finish();
                Log.i("placeOrder", "finish");
                return false;
            }
        });
        tlServerType.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag is the settings object it represents, so the instanceof checks
                // map the tab to a view setup and a serviceType.
                Object obj = tab.getTag();
                if (obj instanceof ChatMemberSetEntity.Pack) {
                    showComboPack();
                    serviceType = packService;
                } else if (obj instanceof ChatMemberSetEntity.Video) {
                    setupVideoView();
                    serviceType = videoService;
                } else if (obj instanceof ChatMemberSetEntity.Call) {
                    setupCallView();
                    serviceType = callService;
                } else if (obj instanceof ChatMemberSetEntity.Text) {
                    setupTextView();
                    serviceType = textService;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initUserView() {
        tvUsername.setText(chatUser.getUsername());
        PicUtils.loadRoundRectHead(chatUser.getUid(), 2, 5, ivUserHead);
        PicUtils.setUserLevel(chatUser.getIsV(), ivLevel);
        // Service status "3", "2" and "1" each show exactly one of the three status badges; any
        // other value hides all three.
        ivResting.setVisibility("3".equals(chatUser.getServiceText()) ? View.VISIBLE : View.GONE);
        ivCanOrder.setVisibility("2".equals(chatUser.getServiceText()) ? View.VISIBLE : View.GONE);
        ivServicing.setVisibility("1".equals(chatUser.getServiceText()) ? View.VISIBLE : View.GONE);
        // The work room badge appears only when a store id was passed in.
        ivWorkRoom.setVisibility(!TextUtils.isEmpty(storeId) ? View.VISIBLE : View.GONE);
        btnConfirm.setBackgroundResource(canPlaceOrder ? R.drawable.btn_orange_color_selector : R.drawable.btn_gray_pressed_shape);
    }

    private void setupTabs() {
        pack = memberSet.getPack();
        // The package tab is only added when the pack has at least one item, and it is always
        // added before the other tabs.
        if (pack != null && pack.getPackList().size() > 0) {//组合
            if (needText) {
                TabLayout.Tab packTab = tlServerType.newTab();
                packTab.setText("");
                packTab.setTag(pack);
                tlServerType.addTab(packTab);
                // With text needed, the full pack list is used directly, so inserting a
                // placeholder later changes that same list.
                packTypes = pack.getPackList();
            } else {
                packTypes = new ArrayList<>();
                for (ChatMemberSetEntity.Pack.PackType packType : pack.getPackList()) {
                    // Only package types whose numeric code is below 10 are kept here. A
                    // non-numeric code throws NumberFormatException out of setupTabs.
                    if (Integer.parseInt(packType.getPackType()) < 10) {
                        packTypes.add(packType);
                    }
                }
                if (packTypes.size() > 0) {
                    TabLayout.Tab packTab = tlServerType.newTab();
                    packTab.setText("");
                    packTab.setTag(pack);
                    tlServerType.addTab(packTab);
                } else {
                    // Null rather than an empty list, so applySkipStep's null check treats the
                    // package as unavailable.
                    packTypes = null;
                }
            }
        }
        call = memberSet.getCall();
        if (call != null) {//通话
            try {
                maxCallTime = Integer.parseInt(call.getCallMaxTime());
                if (maxCallTime == 0) {
                    // A missing or zero maximum becomes 720. For example, "0" → 720 and "abc" →
                    // exception → 720.
                    maxCallTime = 720;
                }
            } catch (Exception e) {
                maxCallTime = 720;
            }
            try {
                callStep = Integer.parseInt(call.getCallFrom());
                if (callStep == 0) {
                    // The step is also the smallest call length, since setupCallView starts
                    // tvCallNum at callStep.
                    callStep = 15;
                }
            } catch (Exception e) {
                callStep = 15;
            }
            // The count starts at one step, so subtract starts disabled; plus is disabled too when
            // one step already reaches the maximum.
            btnSubtract.setEnabled(false);
            btnPlus.setEnabled(callStep == maxCallTime ? false : true);
            TabLayout.Tab callTab = tlServerType.newTab();
            callTab.setText("");
            callTab.setTag(call);
            tlServerType.addTab(callTab);
        }
        video = memberSet.getVideo();
        // Video requires text to be needed and no refund pending.
        if (video != null && needText&& hasRefund == 0) {//视频
            TabLayout.Tab videoTab = tlServerType.newTab();
            videoTab.setText("");
            videoTab.setTag(video);
            tlServerType.addTab(videoTab);
        }
        text = memberSet.getText();
        if (text != null && (needText)) {//聊天
            TabLayout.Tab textTab = tlServerType.newTab();
            textTab.setText("");
            textTab.setTag(text);
            tlServerType.addTab(textTab);
            // The count includes the text tab just added, so the text tab is the last one. The
            // padding places ivVoice over it by offsetting from the left of the screen.
            int tabNum = tlServerType.getTabCount();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int padding = 0;
            switch (tabNum) {
                case 1:
                    padding = width / 2 + UiUtils.dipToPx(14);
                    break;
                case 2:
                    // Worked example: width 1080 with 2 tabs gives 1080 / 4 * 3 = 810 px, plus 8
                    // dp converted to px. Integer division truncates before multiplying.
                    padding = width / 4 * 3 + UiUtils.dipToPx(8);
                    break;
                case 3:
                    padding = width / 7 * 6;
                    break;
                case 4:
                    padding = width / 8 * 7 + UiUtils.dipToPx(5);
                    break;
                // With five or more tabs the padding stays 0.
                default:
            }
            ivVoice.setPadding(padding, UiUtils.dipToPx(2), 0, 0);
            ivVoice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    public void initContent() {
        // The original price is always struck through; resetDiscountView hides it when it equals
        // the pay price.
        tvTotalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // Tab 0 is the initial selection; with no tabs nothing is set up, serviceType stays 0 and
        // the skip code is ignored.
        TabLayout.Tab tab = tlServerType.getTabAt(0);
        if (tab != null) {
            Object obj = tab.getTag();
            if (obj instanceof ChatMemberSetEntity.Pack) {//套餐
                serviceType = packService;
                gvCombo.setVisibility(View.VISIBLE);
                comboAdapter = new ComboAdapter();
                int customIndex = -1;
                // Only the first custom package is found; any later ones are not moved.
                for (int i = 0; i < packTypes.size(); i++) {
                    if ("1".equals(packTypes.get(i).getIsCustom())) {
                        customIndex = i;
                        break;
                    }
                }
                //定制套餐位于奇数位置时，在其前插入一个不可见的占位项
                if (customIndex != -1 && customIndex % 2 != 0) {
                    // Example: a custom item at index 3 gets a placeholder inserted at 3 and moves
                    // to index 4, an even position. The placeholder is marked "2", drawn invisible
                    // and ignores clicks.
                    packTypes.add(customIndex, new ChatMemberSetEntity.Pack.PackType().setIsCustom("2"));
                }
                comboAdapter.setData(packTypes);
                gvCombo.setAdapter(comboAdapter);
                gvCombo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                        // The position indexes packTypes directly, which matches the adapter
                        // because setData received this same list.
                        ChatMemberSetEntity.Pack.PackType packType = packTypes.get(i);
                        // Placeholder items cannot be selected, so the selection always stays on a
                        // real package.
                        if ("2".equals(packType.getIsCustom()) && !"1".equals(packType.getIsDefault())) {
                            return;
                        }
                        for (int j = 0; j < packTypes.size(); j++) {
                            // Exactly one item ends up marked "1" as the default. goToPay later
                            // reads that marked item, and bindData prices it.
                            packTypes.get(j).setIsDefault(j == i ? "1" : "");
                        }
                        // Changing the package clears the coupon because its minimum spend was
                        // checked against the old price.
                        resetDiscountView();//点选套餐时重置优惠券
                        comboAdapter.notifyDataSetChanged();
                    }
                });
            } else if (obj instanceof ChatMemberSetEntity.Call) {//通话
                serviceType = callService;
                setupCallView();
            } else if (obj instanceof ChatMemberSetEntity.Video) {//视频
                serviceType = videoService;
                setupVideoView();
            } else if (obj instanceof ChatMemberSetEntity.Text) {//聊天
                serviceType = textService;
                setupTextView();
            }
            // A preset skip code can override the tab-0 selection and bring a preset coupon with
            // it.
            applySkipStep();
        }
    }

    private void applySkipStep() {
        boolean itemSelected = true;
        // Skip codes: "0" package, "1" call, "2" text by time, "3" video, "4" text by count. Each
        // applies only if that service exists; an unknown code selects nothing.
        String skipStep = memberSet.getSkip();
        if (!TextUtils.isEmpty(skipStep)) {
            switch (skipStep) {
                case "0":
                    if (packTypes != null) {
                        showComboPack();
                        serviceType = packService;
                    } else {
                        itemSelected = false;
                    }
                    break;
                case "1":
                    if (call != null) {
                        setupCallView();
                        serviceType = callService;
                    } else {
                        itemSelected = false;
                    }
                    break;
                case "2":
                    if (text != null) {
                        setupTextView();
                        serviceType = textService;
                    } else {
                        itemSelected = false;
                    }
                    break;
                case "3":
                    if (video != null) {
                        setupVideoView();
                        serviceType = videoService;
                    } else {
                        itemSelected = false;
                    }
                    break;
                case "4":
                    // Count mode needs a text count that is present and not "0"; otherwise no item
                    // is selected.
                    if (text != null && !TextUtils.isEmpty(text.getTextNumber()) && !"0".equals(text.getTextNumber())) {
                        setupTextView();
                        serviceType = textService;
                        setTextMode(textNumberMode);
                    } else {
                        itemSelected = false;
                    }
                    break;
                default:
                    itemSelected = false;
                    break;
            }
            if (itemSelected) {
                try {
                    // The coupon is set after the view setup, because the setup runs
                    // resetDiscountView and would clear it. Parse failures are logged and no
                    // coupon is applied.
                    couponId = Integer.parseInt(memberSet.getPromoCodeId());
                    couponMoney = Integer.parseInt(memberSet.getPromoCodeMoney());
                    // For the package, the coupon is applied by bindData after the grid redraws.
                    // Pack prices are only set at that point, so applying the coupon now would use
                    // stale text.
                    if (serviceType != packService) {//套餐的价格在其绑定时才显示，绑定时使用优惠券
                        applyCoupon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setupVideoView() {
        //切换到视频模式
        gvCombo.setVisibility(View.GONE);
        llVoiceOperate.setVisibility(View.GONE);
        llNotVoice.setVisibility(View.VISIBLE);
        tvSelectNum.setVisibility(View.GONE);
        tvSelectTime.setVisibility(View.GONE);
        tvBuyNum.setText("");
        // Video pricing is unit price times the minimum quantity, and that quantity is also sent
        // as "time" in goToPay.
        tvUnitPrice.setText(video.getVideoPrice() + "");
        tvNum.setText(video.getVideoFrom() + "");
        try {
            double unitMoney = Double.parseDouble(video.getVideoPrice());
            double num = Double.parseDouble(video.getVideoFrom());
            // Pay and total are equal here; showPrices then hides the struck-through total and
            // clears any coupon.
            showPrices(unitMoney * num, unitMoney * num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCallView() {
        //切换到电话模式
        gvCombo.setVisibility(View.GONE);
        tvBuyNum.setText("");
        tvUnitPrice.setText(String.format("", call.getCallPrice()));
        llVoiceOperate.setVisibility(View.VISIBLE);
        llNotVoice.setVisibility(View.GONE);
        // Each switch to the call tab restarts the count at one step.
        tvCallNum.setText(String.valueOf(callStep));
        try {
            double unitMoney = Double.parseDouble(call.getCallPrice());
            // The price is computed from the displayed count, so the text in tvCallNum is the
            // single source for the call length.
            double num = Double.parseDouble(tvCallNum.getText().toString());
            showPrices(unitMoney * num, unitMoney * num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupTextView() {
        //切换到聊天模式
        gvCombo.setVisibility(View.GONE);
        llVoiceOperate.setVisibility(View.GONE);
        llNotVoice.setVisibility(View.VISIBLE);
        // The mode selectors appear only when a message count is offered; otherwise only time
        // billing exists.
        if (!TextUtils.isEmpty(text.getTextNumber()) && !"0".equals(text.getTextNumber())) {
            tvSelectNum.setVisibility(View.VISIBLE);
            tvSelectTime.setVisibility(View.VISIBLE);
        } else {
            tvSelectNum.setVisibility(View.GONE);
            tvSelectTime.setVisibility(View.GONE);
        }
        // Entering text mode always starts in time billing, whatever mode was used before.
        setTextMode(textTimeMode);
    }

    private void showComboPack() {
        gvCombo.setVisibility(View.VISIBLE);
        resetDiscountView();//切换到套餐时重置优惠券
        // The redraw makes bindData reprice the default package and reapply any coupon still set.
        comboAdapter.notifyDataSetChanged();
    }

    private void setTextMode(int mode) {
        textMode = mode;
        switch (textMode) {
            case textNumberMode:
                tvSelectNum.setTextColor(ColorUtils.parseColor(""));
                tvSelectNum.setBackgroundResource(R.drawable.solid_2abbb4_right_shape);
                tvSelectTime.setTextColor(ColorUtils.parseColor(""));
                tvSelectTime.setBackgroundResource(R.drawable.wireframe_2abbb4_left_shape);
                tvUnitPrice.setText(String.format("", text.getTextNumberPrice()));
                tvBuyNum.setText("");
                tvNum.setText(String.format("", text.getTextNumber()));
                try {
                    // In count mode the package price is the full price, so pay and total match.
                    showPrices(Double.parseDouble(text.getTextNumberPrice()), Double.parseDouble(text.getTextNumberPrice()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case textTimeMode:
                tvSelectNum.setTextColor(ColorUtils.parseColor(""));
                tvSelectNum.setBackgroundResource(R.drawable.wireframe_2abbb4_right_shape);
                tvSelectTime.setTextColor(ColorUtils.parseColor(""));
                tvSelectTime.setBackgroundResource(R.drawable.solid_2abbb4_left_shape);
                tvUnitPrice.setText(String.format("", text.getTextPrice()));
                tvBuyNum.setText("");
                // In time mode tvNum holds the minimum time, which goToPay sends as "textFrom".
                tvNum.setText(text.getTextMin());
                try {
                    showPrices(Double.parseDouble(text.getTextPrice()), Double.parseDouble(text.getTextPrice()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void adjustCallCount(int count) {
        // The current count is read back from the view; it is always an integer written by this
        // class.
        int nowCallCount = Integer.parseInt(tvCallNum.getText().toString());
        switch (count) {
            case callMinusStep:
                nowCallCount -= callStep;
                // Example with step 15 and max 60: 30 minus 15 gives 15 ≤ 15, so the count stays
                // 15 and subtract is disabled.
                if (nowCallCount <= callStep) {
                    nowCallCount = callStep;
                    btnSubtract.setEnabled(false);
                } else {
                    btnSubtract.setEnabled(true);
                }
                // When one step equals the maximum, the plus button stays disabled.
                if (callStep != maxCallTime) {
                    btnPlus.setEnabled(true);
                }
                tvCallNum.setText(String.valueOf(nowCallCount));
                break;
            case callPlusStep:
                nowCallCount += callStep;
                // Example: 45 plus 15 gives 60 ≥ 60, so the count is held at 60 and plus is
                // disabled. A result past the maximum is clamped to it.
                if (nowCallCount >= maxCallTime) {
                    nowCallCount = maxCallTime;
                    btnPlus.setEnabled(false);
                } else {
                    btnPlus.setEnabled(true);
                }
                if (callStep != maxCallTime) {
                    btnSubtract.setEnabled(true);
                }
                tvCallNum.setText(String.valueOf(nowCallCount));
                break;
        }
        try {
            double unitMoney = Double.parseDouble(call.getCallPrice());
            double num = Double.parseDouble(tvCallNum.getText().toString());
            // Repricing goes through showPrices, which also clears any coupon; the user must
            // choose it again.
            showPrices(unitMoney * num, unitMoney * num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument is the amount to pay and the second is the original price; both are
     * rounded to two decimals for display.
     */
    private void showPrices(double pay, double total) {//订单总价应显示的钱，已优惠，原价
        tvDiscountPrice.setText(NumberUtils.roundDoubleToString(pay, 2));
        tvTotalPrice.setText(NumberUtils.roundDoubleToString(total, 2));
        resetDiscountView();
    }

    /**
     * 重置优惠券
     */
    private void resetDiscountView() {
        tvDiscountMoney.setVisibility(View.INVISIBLE);
        ivArrowRight.setVisibility(View.VISIBLE);
        // Prices are compared as displayed strings, so the strike-through total shows only when
        // rounding leaves a difference.
        if (tvTotalPrice.getText().toString().equals(tvDiscountPrice.getText().toString())) {
            tvTotalPrice.setVisibility(View.INVISIBLE);
        } else {
            tvTotalPrice.setVisibility(View.VISIBLE);
        }
        tvDiscountCoupon.setTextColor(getResources().getColor(R.color.newpay_coupon_text_hui));
        // Clearing the fields here means any caller that wants to keep a coupon must save and
        // restore it, as bindData does.
        couponId = 0;
        couponMoney = 0;
        couponMinMoney = 0;
    }

    /**
     * 使用优惠券
     */
    private void applyCoupon() {
        tvDiscountMoney.setVisibility(View.VISIBLE);
        ivArrowRight.setVisibility(View.GONE);
        tvDiscountCoupon.setTextColor(getResources().getColor(R.color.newpay_coupon_text_hei));
        try {
            // The coupon's minimum spend is checked against the original (struck-through) price,
            // not the discounted price.
            double originalCost = Double.parseDouble(tvTotalPrice.getText().toString());
            if (originalCost >= couponMinMoney) {
                tvTotalPrice.setVisibility(View.VISIBLE);
                tvDiscountMoney.setText(String.format("", couponMoney));
                // Example: original 100, coupon 20, minimum 50 gives 80.0. A coupon of 120 would
                // give -20, which is shown as "0.00".
                double payPrice = NumberUtils.roundDouble(originalCost - couponMoney, 2);
                if (payPrice < 0) {
                    tvDiscountPrice.setText("0.00");
                } else {
                    tvDiscountPrice.setText(String.valueOf(payPrice));
                }
            } else {
                // Below the minimum, the user is told the threshold and the coupon is dropped.
                ToastUtils.showText("亲只有消费在" + couponMinMoney + "元以上才能使用优惠券哦");
                resetDiscountView();
            }
        } catch (Exception e) {
            // Unparseable price text also drops the coupon.
            resetDiscountView();
            e.printStackTrace();
        }
    }

    /**
     * Time of the last accepted confirm; a second press within 2000 ms is ignored.
     */
    private long lastClickTime = 0;

    @OnClick({R.id.btn_confirm, R.id.btn_subtract, R.id.btn_plus, R.id.tv_select_time, R.id.tv_select_num, R.id.ll_discount_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://去支付
                if (canPlaceOrder) {
                    long thisTime = System.currentTimeMillis();
                    if (thisTime - lastClickTime > 2000) {
                        lastClickTime = thisTime;
                        StatisticsUtils.getInstance().uploadData("1018");
                        goToPay();
                    }
                } else {
                    ToastUtils.showText("倾听者休息中，暂时不方便接单，可前往首页选择其他倾听者为您服务哦");
                }
                break;
            case R.id.btn_subtract://通话减
                adjustCallCount(callMinusStep);
                break;
            case R.id.btn_plus://通话加
                adjustCallCount(callPlusStep);
                break;
            case R.id.tv_select_time://聊天按时间
                setTextMode(textTimeMode);
                break;
            case R.id.tv_select_num://聊天按条数
                setTextMode(textNumberMode);
                break;
            case R.id.ll_discount_coupon://优惠券
                // The chosen coupon comes back through onActivityResult with couponRequestCode.
                startActivityForResult(new Intent(this, CouponActivity.class), couponRequestCode);
                break;
        }
    }

    private void goToPay() {
        Intent intent = new Intent(this, PaywayActivity.class);
        String type = "";
        switch (serviceType) {
            case packService:
                // Only the first item marked "1" is used. If none is marked, type stays empty and
                // the intent is still sent.
                for (ChatMemberSetEntity.Pack.PackType packType : packTypes) {
                    if ("1".equals(packType.getIsDefault())) {
                        String pType = packType.getPackType();
                        intent.putExtra("packType", pType);
                        // Codes from 0 to 9 pay as TYPE_ONE with a duration; any other code,
                        // including one that does not parse (→ -1), pays as TYPE_TWO.
                        int iPType = NumberUtils.parseIntOrDefault(pType, -1);
                        if (iPType < 10 && iPType >= 0) {
                            if ("1".equals(packType.getIsCustom())) {//定制套餐
                                // Custom packages send their own duration and id; the others
                                // derive "time" from the title.
                                intent.putExtra("time", packType.getDuration());
                                intent.putExtra("customId", packType.getId());
                            } else {
                                intent.putExtra("time", packType.getTitle().substring(0, packType.getTitle().indexOf("")));
                            }
                            type = TYPE_ONE;
                        } else {
                            type = TYPE_TWO;
                        }
                        break;
                    }
                }
                break;
            case videoService:
                type = TYPE_VIDEO;//视频
                intent.putExtra("time", video.getVideoFrom());
                break;
            case callService:
                type = TYPE_ONE;//通话
                // The selected call length is taken from the count on screen.
                intent.putExtra("time", tvCallNum.getText().toString());
                break;
            case textService:
                // "textFrom" is whatever tvNum shows for the current text mode.
                intent.putExtra("textFrom", tvNum.getText().toString());
                if (textMode == textNumberMode) {
                    com.umeng.analytics.MobclickAgent.onEvent(this, "N_IM08_TypeOrder10");
                    intent.putExtra("textNumber", text.getTextNumber());
                }
                type = TYPE_TWO;//消息
                break;
            default:
                ToastUtils.showText("当前还有订单未完成，结束订单后可继续下单");
                return;
        }
        // With a pending refund, a TYPE_TWO order skips payment. The screen returns RESULT_OK with
        // no data, and the caller handles it.
        if (hasRefund>0 && TYPE_TWO.equals(type)){
            setResult(RESULT_OK);
            Log.i("placeOrder", "finish has text refund");
            finish();
            return;
        }
        intent.putExtra("type", type);
        intent.putExtra("name", chatUser.getUsername());
        // The amount to pay is parsed from the displayed discounted price, so it already includes
        // any coupon.
        intent.putExtra("needmoney", Float.valueOf(tvDiscountPrice.getText().toString()));
        intent.putExtra("", chatUser.getUid());
        // Coupon values are whatever remains after the last reset or apply; 0 means no coupon.
        intent.putExtra("promoCodeMoney", String.valueOf(couponMoney));
        intent.putExtra("promoCodeId", couponId);
        intent.putExtra("demandGold", memberSet.getDemandGold());
        intent.putExtra("storeId", storeId);
        // The "place_order" extra is only passed on when the caller provided it.
        if (getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("place_order"))){
            intent.putExtra("place_order", getIntent().getStringExtra("place_order"));
        }
        Log.i("placeOrder", "join place order intent data:"+intent.getExtras().toString());
        startActivityForResult(intent, REQ_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_PAY) {
                Log.i("placeOrder", "place order succeed");
                // The paid order's status is set from its service type: type "2" becomes status
                // "2" and any other becomes "1".
                OrderEntity orderEntity = data.getParcelableExtra("order");
                if ("2".equals(orderEntity.getServiceType())) {
                    orderEntity.setServiceStatus("2");
                } else {
                    orderEntity.setServiceStatus("1");
                }
                Intent intent = new Intent();
                intent.putExtra("order", orderEntity);
                // The updated order is passed back to the caller and this popup closes.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (requestCode == couponRequestCode) {//优惠券
                // Missing extras default to 0. A couponId of 0 applies nothing, and the coupon
                // cleared by earlier repricing stays cleared.
                couponId = data.getIntExtra("couponid", 0);
                couponMoney = data.getIntExtra("money", 0);
                couponMinMoney = data.getIntExtra("limitMoney", 0);
                if (couponId != 0) {//选中优惠券
                    applyCoupon();
                }
            }
        }
    }

    /**
     * Grid adapter for package items; each item's selection, custom flag and placeholder flag
     * decide how it is drawn.
     */
    class ComboAdapter extends BaseListAdapter2<ChatMemberSetEntity.Pack.PackType> {
        @Override
        protected BaseViewHolder createViewHolder(View view) {
            return new ComboViewHolder(view);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_combo;
        }

        class ComboViewHolder extends BaseViewHolder {
            TextView tvTitle;
            TextView tvRate;
            TextView tvTime;
            LinearLayout llCombo;

            public ComboViewHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) findView(R.id.tv_title);
                tvRate = (TextView) findView(R.id.tv_rate);
                tvTime = (TextView) findView(R.id.tv_time);
                llCombo = (LinearLayout) findView(R.id.ll_combo);
            }

            @Override
            public void bindData(int pos) {
                // Items are read from the adapter's data, which is the packTypes list passed to
                // setData.
                ChatMemberSetEntity.Pack.PackType item = (ChatMemberSetEntity.Pack.PackType) ComboAdapter.this.getItem(pos);
                String rate = item.getRate();
                if (TextUtils.isEmpty(rate)) {
                    tvRate.setVisibility(View.INVISIBLE);
                } else {
                    tvRate.setVisibility(View.VISIBLE);
                    tvRate.setText(rate);
                }
                // Custom packages show their duration and a two-line, left-aligned title; the
                // others use one centered line.
                if ("1".equals(item.getIsCustom())) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(String.format("", item.getDuration()));
                    tvTitle.setLines(2);
                    tvTitle.setGravity(Gravity.LEFT);
                } else {
                    tvTime.setVisibility(View.GONE);
                    tvTitle.setLines(1);
                    tvTitle.setGravity(Gravity.CENTER);
                }
                tvTitle.setText(item.getTitle());
                // Binding the selected item also sets the screen prices, so redrawing the grid
                // reprices the order.
                if ("1".equals(item.getIsDefault())) {
                    llCombo.setBackgroundResource(R.drawable.solid_44d3cc_r5);
                    tvTitle.setTextColor(0xffffffff);
                    tvTime.setTextColor(0xffffffff);
                    try {
                        // The coupon is saved first because showPrices calls resetDiscountView,
                        // which zeroes all three fields. The saved values are restored afterwards.
                        int chosenId = couponId, chosenMoney = couponMoney, chosenMinMoney = couponMinMoney;
                        // The discounted rate price is shown as the amount to pay and the original
                        // price is struck through.
                        showPrices(Double.parseDouble(item.getRatePrice()), Double.parseDouble(item.getOriginalPrice()));
                        if (chosenId != 0) {//已选（或预设）的优惠券在套餐重绘后仍然使用
                            couponId = chosenId;
                            couponMoney = chosenMoney;
                            couponMinMoney = chosenMinMoney;
                            // applyCoupon rechecks the minimum spend against this package's
                            // original price and may drop the coupon.
                            applyCoupon();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    llCombo.setBackgroundResource(R.drawable.stroke_cccccc_solid_ffffff_r5);
                    tvTitle.setTextColor(ColorUtils.parseColor(""));
                    tvTime.setTextColor(ColorUtils.parseColor(""));
                }
                // Placeholder items take their grid cell but stay invisible.
                if ("2".equals(item.getIsCustom())) {
                    llCombo.setVisibility(View.INVISIBLE);
                } else {
                    llCombo.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
