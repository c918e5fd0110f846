/*
 * Drives a one-to-one or group chat screen: it validates the intent extras and the messaging
 * login, then hosts a pager whose first page is the message list and whose second page, the phone
 * page, is added once the peer turns out to be a member or an ordinary user. ChatPresenter owns
 * the ChatBean and calls back through the ChatView methods such as groupView, membershipView and
 * setPlaceOrderStatus; this activity renders those results and turns clicks into presenter calls
 * or into activities started for results 401 and 410. The finishing flag ties the lifecycle
 * together: when setUpContentView aborts, setUpView, setUpData and onDestroy skip binding, the
 * receiver, the presenter and the fragments. Per-conversation preference keys built from both user
 * ids carry the text number, the free-chat count and the unsent draft across sessions.
 */
package com.app.pinealgland.ui.songYu.chat.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GiftBagActivity;
import com.app.pinealgland.activity.GroupDetailActivity;
import com.app.pinealgland.activity.GroupNoticeActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.data.entity.ChatBean;
import com.app.pinealgland.data.entity.ChatMembershipEntity;
import com.app.pinealgland.data.entity.ChatUserEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.ChatEvaluateDialog;
import com.app.pinealgland.dialog.MatchDialog;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.NewChatPhoneFragment;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatFragmentPagerAdapter;
import com.app.pinealgland.ui.songYu.chat.presenter.ChatPresenter;
import com.app.pinealgland.ui.songYu.complain.view.ComplainActivity;
import com.app.pinealgland.ui.songYu.order.view.PlaceOrderActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.socket.SocketManager;
import com.app.pinealgland.widget.BaseViewPage;
import com.app.pinealgland.window.ChatMoreWindow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChatActivity extends RBaseActivity implements ChatView {

    /**
     * Only ever reset to false here, in onDestroy; other code may read or set it.
     */
    public boolean isLoadFinish;
    /**
     * Bridges the more-options popup to the presenter: a follow click toggles focus, and a
     * blacklist change is written straight into the cached user so that isBlack and the popup
     * agree without a reload.
     */
    private final ChatMoreWindow.ChatMoreListener windowListener = new ChatMoreWindow.ChatMoreListener() {
        @Override
        public void onFollowClick() {
            presenter.toggleFocus();
        }

        @Override
        public void onBlacklistChanged(String blacklisted) {
            presenter.getChatBean().getUser().setIsMyBlack(blacklisted);
        }
    };
    @Inject public ChatPresenter presenter;
    public boolean isNeedGiftBtn = true;
    public boolean isCanSendVoice = true;
    @Bind(R.id.tv_top_prompt) TextView tvTopPrompt;
    @Bind(R.id.iv_right) ImageView ivRight;
    @Bind(R.id.iv_loading) ImageView ivLoading;
    @Bind(R.id.fl_loading) public FrameLayout flLoading;
    public View view;
    public String uid;
    public String notice;
    public String noticeTime;
    public String title;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.iv_level) ImageView ivLevel;
    @Bind(R.id.iv_head) ImageView ivHead;
    @Bind(R.id.tv_grade_num) TextView tvGradeNum;
    @Bind(R.id.tv_listened_count) TextView tvListenedCount;
    @Bind(R.id.tv_already_sell_time) TextView tvAlreadySellTime;
    @Bind(R.id.iv_estimate_head) ImageView ivEstimateHead;
    @Bind(R.id.tv_estimate) TextView tvEstimate;
    @Bind(R.id.tv_estimate_num) TextView tvEstimateNum;
    @Bind(R.id.vp_content) BaseViewPage vpContent;
    @Bind(R.id.tv_concern) TextView tvConcern;
    @Bind(R.id.iv_message) ImageView ivMessage;
    @Bind(R.id.iv_phone) ImageView ivPhone;
    @Bind(R.id.rl_order_operate) RelativeLayout rlOrderOperate;
    @Bind(R.id.iv_place_order) ImageView ivPlaceOrder;
    @Bind(R.id.tv_minimum_price) TextView tvMinimumPrice;
    @Bind(R.id.v_d) View vD;
    @Bind(R.id.rl_user_info) RelativeLayout rlUserInfo;
    @Bind(R.id.tv_man_bi_pei) TextView tvManBiPei;
    @Bind(R.id.tv_zi_zhi_ren_zheng) TextView tvZiZhiRenZheng;
    @Bind(R.id.fl_tag) FrameLayout flTag;
    @Bind(R.id.iv_complain) ImageView ivComplain;
    @Bind(R.id.tv_complain_prompt) TextView tvComplainPrompt;
    public String chat_content;
    private ChatFragmentPagerAdapter pagerAdapter;
    public String text_number;
    public String chatType;
    public String call_chat_num;
    public int free_num;
    public String chat_notice;
    private String blackGroupFlag;
    /**
     * Last status given to setPlaceOrderStatus; the place-order click branches on 406, 407 and
     * 408, and any other value, including the initial 0, makes the click do nothing.
     */
    private int placeOrderStatus;
    private ChatMoreWindow rightWindow;
    public String free_chat_num;
    private NewChatPhoneFragment phoneFragment;
    public String mainUid;
    public ChatMessageFragment messageFragment;
    private ChatActionReceiver actionReceiver;
    // 是否是持续下单
    private boolean isContinueOrder;
    private String placeOrderParam;
    /**
     * Time of the last accepted place-order click, used for the one-second debounce in onClick.
     */
    private long lastClickTime = 0;
    /**
     * Set at the end of onDestroy and polled by the thread started in onNewIntent, which waits for
     * it before launching the replacement screen.
     */
    private boolean isDestroyed = false;
    // 初始化失败并已调用 finish()
    private boolean finishing = false;


    /**
     * Runs before any view exists; on failure it calls finish and raises finishing, so the later
     * setup hooks skip their work and setContentView is never called.
     */
    @Override protected void setUpContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        readIntentExtras();
        // Both the peer uid and the logged-in uid are needed because every preference key and the
        // whole presenter state are built from the pair.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(UserSession.getInstance().getUid())) {
            finish();
            finishing = true;
            ToastUtils.showText("用户数据错误");
            return;
        }
        // A disconnected or logged-out messaging client aborts the screen rather than waiting;
        // checkImLogin has already started the reconnect or login, so the user can open the chat
        // again later.
        if (!checkImLogin()) {
            finish();
            finishing = true;
            ToastUtils.showText("登录异常，请稍候重试");
            return;
        }
        // The keys must exist before any later step reads or writes preferences for this
        // conversation.
        initChatKeys();
        setContentView(R.layout.activity_new_chat);
    }

    /**
     * Extras that are missing come back as null; only uid is checked, and a null chatType, mainUid
     * or title simply takes the default branches later.
     */
    private void readIntentExtras() {
        uid = getIntent().getStringExtra("uid");
        chatType = getIntent().getStringExtra("chatType");
        mainUid = getIntent().getStringExtra("mainUid");
        blackGroupFlag = getIntent().getStringExtra("isBlackGroup");
        title = getIntent().getStringExtra("title");
        placeOrderParam = getIntent().getStringExtra("place_order");
    }

    /**
     * Keys are scoped to the pair of users, so switching accounts on one device never mixes drafts
     * or text numbers; for example own uid 12 and peer 34 give 12textNumber34 and
     * 12_chat_content_34.
     */
    private void initChatKeys() {
        text_number = UserSession.getInstance().getUid() + "textNumber" + uid;
        chat_content = UserSession.getInstance().getUid() + "_chat_content_" + uid;
        call_chat_num = UserSession.getInstance().getUid() + "call_chat_num" + uid;
        chat_notice = UserSession.getInstance().getUid() + "chat_notice" + uid;
        // The free-chat key is scoped to the peer only, so it is shared by every account on the
        // device that chats with that peer.
        free_chat_num = "free_chat_num" + uid;
    }

    /**
     * Returns the raw place_order extra, or null when the intent did not carry one.
     */
    public String getPleceOrder() {
        return placeOrderParam;
    }

    /**
     * Returns true only when the client is both logged in and connected; otherwise it starts a
     * reconnect or a login with no callback and returns false at once, without waiting for the
     * outcome.
     */
    private boolean checkImLogin() {
        if (AppApplication.getApp().imHelper.isLoggedIn()) {
            if (AppApplication.getApp().imHelper.isConnected()) {
                return true;
            } else {
                AppApplication.getApp().imHelper.reconnect(null);
            }
        } else {
            AppApplication.getApp().imHelper.login(null);
        }
        return false;
    }

    // 不调用 super，不保存界面状态
    @Override protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Blocking in either direction stops the order flow before any refund check, and the
     * self-block message takes precedence when both flags are set.
     */
    public void openPlaceOrder() {
        if(isBlack()){
            ToastUtils.showText("你拉黑了对方");
            return;
        }else if(isBeBlack()){
            ToastUtils.showText("你已被对方拉黑！");
            return;
        }

        // A pending voice refund with a positive id diverts to the refund flow instead of opening
        // the order page; a missing or unparsable id parses to 0, for example "abc" becomes 0 and
        // the order page opens.
        if (NumberUtils.parseIntOrDefault(presenter.getChatBean().getRefunds().getVoice().getId(), 0) > 0) {
            presenter.handleRefund();
        } else {
            Intent intent = new Intent(this, PlaceOrderActivity.class);
            intent.putExtra("user", presenter.getChatBean().getUser());
            intent.putExtra("member_set", presenter.getChatBean().getMemberSet());
            intent.putExtra("store_id", presenter.getChatBean().getUser().getStoreId());
            // The order page receives a boolean that is true only when the expand flag is exactly
            // "1".
            intent.putExtra("can_place_order", "1".equals(presenter.getChatBean().getExpand().getIs_chat_on()));
            // True when the chat info holds no current order.
            intent.putExtra("is_need_text", presenter.getChatBean().getOrder() == null);
            // Passes the parsed text refund id, 0 when it is absent or unparsable, so the order
            // page can tell whether a text refund is pending.
            intent.putExtra("has_refund", NumberUtils.parseIntOrDefault(presenter.getChatBean().getRefunds().getText().getId(), 0));

            // The original place_order extra is forwarded unchanged, so an order request that came
            // in with this screen reaches the order page.
            if(getIntent() != null && !TextUtils.isEmpty(placeOrderParam)){
                intent.putExtra("place_order",placeOrderParam);
            }

            // Request 401 is also used by toEstimateActivity; onActivityResult handles both the
            // same way.
            startActivityForResult(intent, 401);
        }
    }

    /**
     * The order of steps matters: views must be bound before the title is set and before the pager
     * is built, and injection must happen before anything touches the presenter.
     */
    @Override protected void setUpView() {
        if(!finishing){
            ButterKnife.bind(this);
            tvTitle.setText(title);
            rightWindow = new ChatMoreWindow(this, uid, windowListener);
            registerActionReceiver();
            initPageListener();
            // The presenter is injected only here, so windowListener and the click handlers depend
            // on setUpView having run.
            getActivityComponent().inject(this);
            initMessagePager();
            // Spins the loading icon one full turn per second at constant speed around its centre
            // until the view is hidden or the animation is cleared.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator interpolator = new LinearInterpolator();
            rotateAnimation.setInterpolator(interpolator);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            ivLoading.startAnimation(rotateAnimation);
        }
    }

    /**
     * Asks the signalling handler to log in again on every resume, with no callback, so the screen
     * does not react to the result.
     */
    @Override protected void onResume() {
        super.onResume();
        AgoraSignalHandler.getInstance(this).loginWithCallback(null);
    }

    /**
     * Backs the pager adapter; onDestroy clears it and then sets it to null, so nothing may use it
     * after destruction.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The message page is always page 0; initPhoneFragment later appends the phone page as page 1.
     */
    private void initMessagePager() {
        messageFragment = new ChatMessageFragment(uid, chatType);
        fragments.add(messageFragment);
        pagerAdapter = new ChatFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpContent.setAdapter(pagerAdapter);
    }

    /**
     * Request 401 comes back from PlaceOrderActivity or ServiceEstimateActivity and 410 from
     * GiftBagActivity; results other than RESULT_OK are ignored.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 401:
                    // A successful result without data is treated as a refund case rather than a
                    // new order.
                    if (data == null) {
                        presenter.handleRefund();
                        break;
                    }
                    OrderEntity order = data.getParcelableExtra("order");
                    // Stores the new order's text number under the pair key and clears the
                    // free-chat counter, then reloads the chat info for the pair of own uid and
                    // peer uid so the header and order button refresh.
                    SharePref.getInstance().saveString(text_number, order.getTextNumber());
                    SharePref.getInstance().saveString(free_chat_num, "");
                    presenter.reloadChatInfo(UserSession.getInstance().getUid(), uid);
                    break;
                // The gift bag result follows the same steps as a new order, but a null data here
                // is not checked before reading the order.
                case 410:
                    OrderEntity entity = data.getParcelableExtra("order");
                    SharePref.getInstance().saveString(text_number, entity.getTextNumber());
                    SharePref.getInstance().saveString(free_chat_num, "");
                    presenter.reloadChatInfo(UserSession.getInstance().getUid(), uid);
                    break;
            }
        }
    }

    /**
     * Attaching the view starts the presenter's loading, which answers through the ChatView
     * callbacks; it is skipped when setup aborted, because no views were bound.
     */
    @Override protected void setUpData() {
        if(!finishing){
            presenter.attachView(this);
        }
        // The socket reconnect runs even when setup aborted.
        SocketManager.getInstance().reconnect();
    }

    /**
     * Keeps the two tab icons in step with the pager, including swipes that do not come from the
     * icon clicks.
     */
    private void initPageListener() {
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                if (position == 0) {
                    ivPhone.setImageResource(R.drawable.chat_phone_off);
                    ivMessage.setImageResource(R.drawable.chat_message_on);
                } else if (position == 1) {
                    ivPhone.setImageResource(R.drawable.chat_phone_on);
                    ivMessage.setImageResource(R.drawable.chat_message_off);
                    rlUserInfo.setVisibility(View.GONE);
                    messageFragment.keyboardIsShow(false);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * super runs first; everything else is skipped when setup aborted, because the receiver was
     * never registered and the presenter never attached, so unregistering would fail.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if(!finishing){
            unregisterReceiver(actionReceiver);
            presenter.detachView();
            if (messageFragment.adapter != null)
                messageFragment.adapter.getData().clear();
            fragments.clear();
            // Setting isDestroyed here releases the waiting thread in onNewIntent.
            isDestroyed = true;
            fragments = null;
            isLoadFinish = false;
        }
    }

    /**
     * Group screens reuse uid as the group number.
     */
    public void toGroupDetailActivity() {
        Intent intent = new Intent(this, GroupDetailActivity.class);
        intent.putExtra("groupNo", uid);
        intent.putExtra("noticeTime", noticeTime);
        startActivity(intent);
    }

    /**
     * The keyboard is hidden first so the popup is not covered; the popup is filled from the
     * cached chat info on every open, so it shows the latest follow, blacklist and remark state.
     */
    public void showRightBtnWindow() {
        messageFragment.keyboardIsShow(false);
        StatisticsUtils.getInstance().uploadData("1008");//记录统计

        rightWindow.setOriginalName(presenter.getChatBean().getUser().getOriginalName());
        rightWindow.setFollowText(presenter.isFocused());
        // Any value other than "0", including null or empty, is shown as blacklisted here, while
        // isBlack treats null and empty as not blacklisted.
        rightWindow.setBlacklisted(!"0".equals(presenter.getChatBean().getUser().getIsMyBlack()));
        rightWindow.setRemarkName(tvTitle.getText().toString());
        rightWindow.showAt(vpContent);
    }

    /**
     * The presenter may veto leaving; only when it allows it is the trimmed draft stored under the
     * pair key, so it can be restored on the next visit.
     */
    @Override public void onBackPressed() {
        if (presenter.canExit()) {
            SharePref.getInstance().saveString(chat_content, messageFragment.etContent.getText().toString().trim());
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_phone, R.id.iv_message, R.id.iv_place_order,
            R.id.iv_head, R.id.tv_concern, R.id.ll_estimate, R.id.iv_right, R.id.ll_title, R.id.iv_complain, R.id.tv_man_bi_pei,
            R.id.tv_complain_prompt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_head:

                com.umeng.analytics.MobclickAgent.onEvent(this, "N_Main08_Header");//记录统计

                Intent intent = new Intent(this, NewZoneActivity.class);
                intent.putExtra("uid", uid);
                startActivity(intent);
                break;
            case R.id.tv_concern:

                com.umeng.analytics.MobclickAgent.onEvent(this, "N_Main08_Follow");//记录统计

                presenter.toggleFocus();
                break;
            case R.id.iv_message:
                vpContent.setCurrentItem(0);
                break;
            case R.id.iv_phone:
                vpContent.setCurrentItem(1);
                break;
            case R.id.iv_place_order:
                // One-second debounce: with clicks at 5000 ms and 5800 ms only the first is
                // handled, because 800 is not greater than 1000; the first click after launch
                // always passes because lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    // The icon and this branch both come from placeOrderStatus, so the action
                    // always matches the image set in setPlaceOrderStatus.
                    switch (placeOrderStatus) {
                        case 406:
                            openPlaceOrder();
                            StatisticsUtils.getInstance().uploadData("1003");//记录统计
                            break;
                        case 407:
                            presenter.showEndOrderDialog();
                            StatisticsUtils.getInstance().uploadData("1017");//记录统计
                            break;
                        case 408:
                            toGiveGiftBag();
                            StatisticsUtils.getInstance().uploadData("1005");//记录统计
                            break;
                    }
                }
                break;
            case R.id.iv_right:
                if ("group".equals(chatType)) {
                    toGroupDetailActivity();
                } else {
                    showRightBtnWindow();
                }
                break;
            case R.id.ll_estimate:
                // The reply list opens only when there is a real comment; an empty one or the
                // placeholder text shown when there are no reviews does nothing.
                if (!TextUtils.isEmpty(presenter.getChatBean().getMembership().getCommentContent()) && !"暂无评价".equals(presenter.getChatBean().getMembership().getCommentContent())) {
                    StatisticsUtils.getInstance().uploadData("1007");//记录统计

                    startActivity(UserReplyActivity.getstartIntent(this, uid));
                }
                break;
            case R.id.ll_title:
                // Title clicks act only for ordinary chat types, a loaded chat info, no mainUid
                // extra, valid uids on both sides and a peer that is not a service account.
                if (!StringUtils2.isSpecialChatType(chatType)) {
                    if(presenter.getChatBean() != null && TextUtils.isEmpty(mainUid) && !StringUtils2.isInvalidUid(UserSession.getInstance().getUid()) && !StringUtils2.isInvalidUid(uid) && !StringUtils2.isServiceUid(uid)  ){
                        // Members toggle the inline info panel; other users open their profile
                        // page instead.
                        if(StringUtils2.isMemberType(presenter.getChatBean().getUser().getType())){
                            userInfoIsShow(rlUserInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }else{
                            startActivity(new Intent(this, NewZoneActivity.class).putExtra("uid",uid));
                        }
                    }
                }
                break;
            case R.id.iv_complain:
                // Hides the one-time complaint hint as soon as the complaint icon is used.
                tvComplainPrompt.setVisibility(View.INVISIBLE);
                startActivity(new Intent(this, ComplainActivity.class).putExtra("uid", uid));
                break;
            case R.id.tv_man_bi_pei:
                MatchDialog matchDialog = new MatchDialog(this);
                matchDialog.show();
                break;
        }
    }

    /**
     * Null, empty or "0" means not blacklisted; any other value counts as blacklisted.
     */
    public boolean isBlack() {
        ChatUserEntity userEntity = presenter.getChatBean().getUser();
       return !TextUtils.isEmpty(userEntity.getIsMyBlack()) && !"0".equals(userEntity.getIsMyBlack());
    }

    /**
     * Same rule as isBlack, applied to the flag meaning the peer has blocked the current user.
     */
    public boolean isBeBlack() {
        ChatUserEntity userEntity = presenter.getChatBean().getUser();
        return !TextUtils.isEmpty(userEntity.getIsMyBeBlack()) && !"0".equals(userEntity.getIsMyBeBlack());
    }


    /**
     * Group chats swap the more icon for the group-info icon, which onClick routes to the group
     * detail screen.
     */
    @Override public void groupView() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_group_info_green);
        tvTitle.setText(title);
        // A black group hides the whole input bar and the gift button, but only when the message
        // fragment has already bound its bar.
        if ("1".equals(blackGroupFlag)) {
            if (messageFragment.rlBottomBar != null) {
                messageFragment.rlBottomBar.setVisibility(View.GONE);

                isNeedGiftBtn = false;
            }
        }
    }

    /**
     * Plain chats keep the title from the intent and drop the gift button.
     */
    @Override public void conciseView() {
        tvTitle.setText(title);
        isNeedGiftBtn = false;
    }

    /**
     * Shows the cached username and a top prompt, and removes the input bar so no message can be
     * sent to a missing user.
     */
    @Override public void notFoundUser() {
        tvTitle.setText(presenter.getChatBean().getUser().getUsername());
        tvTopPrompt.setVisibility(View.VISIBLE);
        tvTopPrompt.setText("用户不存在");
        messageFragment.rlBottomBar.setVisibility(View.GONE);
        isNeedGiftBtn = false;
    }

    @Override public void setUserConcernStatus(String con) {
        tvConcern.setText(con);
    }

    /**
     * Fills the member header from the chat info, then adds the phone page and asks the presenter
     * for the order button state, which reaches setPlaceOrderStatus.
     */
    @Override public void membershipView(ChatBean chatBean) {
        showComplainPrompt();
        messageFragment.ivGift.setVisibility(View.VISIBLE);
        ChatMembershipEntity membership = chatBean.getMembership();
        ChatUserEntity user = chatBean.getUser();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.btn_more_black);
        tvTitle.setText(user.getUsername());
        if (!TextUtils.isEmpty(chatBean.getUser().getStoreId())) {
            PicUtils.setCompoundDrawables(tvTitle, 0, 0, R.drawable.icon_studio_tag_im, 0);
        }
        rlUserInfo.setVisibility(View.VISIBLE);
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(user.getUid(), 2), ivHead);
        PicUtils.setUserLevel(chatBean.getUser().getIsV(), ivLevel);
        tvConcern.setText("1".equals(user.getIsFocus()) ? "已关注" : "+关注");
        tvListenedCount.setText(membership.getListenedCount());
        tvAlreadySellTime.setText(membership.getTotalTime());
        tvGradeNum.setText(membership.getScore());
        PicUtils.loadCirclePic(PicUtils.getHeadUrl(membership.getCommentUid(), 1), ivEstimateHead);
        tvEstimate.setText(membership.getCommentContent());
        // A commended member trades the latest review line for the tag row and its badge.
        if ("1".equals(membership.getIsCommend())) {
            tvEstimate.setVisibility(View.GONE);
            ivEstimateHead.setVisibility(View.GONE);
            flTag.setVisibility(View.VISIBLE);

            tvManBiPei.setVisibility(View.VISIBLE);
        }

        // A certified member also gets the tag row; the divider appears only when both badges are
        // shown.
        if ("1".equals(membership.getIsPsycho())) {
            if (tvManBiPei.getVisibility() == View.VISIBLE) {
                vD.setVisibility(View.VISIBLE);
            }

            tvEstimate.setVisibility(View.GONE);
            ivEstimateHead.setVisibility(View.GONE);
            flTag.setVisibility(View.VISIBLE);

            tvZiZhiRenZheng.setVisibility(View.VISIBLE);
        }
        tvEstimateNum.setText(String.format("评价(%s)", membership.getCommentCount()));
        rlOrderOperate.setVisibility(View.VISIBLE);
        initPhoneFragment();
        presenter.refreshPlaceOrderStatus();
    }

    /**
     * The hint is shown once per install, tracked by the chat_complain preference, and is centred
     * under the complaint icon; for example, icon left 600, icon width 60 and hint width 200 give
     * a left margin of 530.
     */
    private void showComplainPrompt() {
        ivComplain.setVisibility(View.VISIBLE);
        if (!SharePref.getInstance().getBoolean("chat_complain")) {
            int left = ivComplain.getLeft();
            int width = ivComplain.getWidth();
            int height = ivComplain.getHeight();
            int width1 = tvComplainPrompt.getWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            // The top margin puts the hint 10 dp above the icon's bottom edge.
            layoutParams.setMargins(left + width / 2 - width1 / 2, height - UiUtils.dipToPx(10), 0, 0);
            tvComplainPrompt.setLayoutParams(layoutParams);
            tvComplainPrompt.setVisibility(View.VISIBLE);
            SharePref.getInstance().setBoolean("chat_complain", true);
        }
    }

    /**
     * Finishes this screen and, from a background thread, waits in 200 ms steps for onDestroy to
     * mark it destroyed before starting the new intent, so a fresh instance replaces this one
     * instead of reusing it.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        finish();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDestroyed) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                startActivity(intent);
            }
        }).start();

    }

    /**
     * Ordinary users get the same order bar and phone page as members but no info panel.
     */
    @Override public void averagePersonView(ChatBean chatBean) {
        showComplainPrompt();
        messageFragment.ivGift.setVisibility(View.VISIBLE);
        ChatUserEntity user = chatBean.getUser();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.btn_more_black);
        tvTitle.setText(user.getUsername());
        rlUserInfo.setVisibility(View.GONE);
        rlOrderOperate.setVisibility(View.VISIBLE);
        initPhoneFragment();
        presenter.refreshPlaceOrderStatus();
    }


    /**
     * Hands the order to the presenter, which owns all order state.
     */
    public void setOrder(OrderEntity entity) {
        presenter.applyOrder(entity);
    }

    /**
     * The phone page is added only once, however often the user views are rendered, so the pager
     * never holds two phone pages.
     */
    private void initPhoneFragment() {
        if (phoneFragment == null) {
            phoneFragment = NewChatPhoneFragment.newInstance(uid);
            pagerAdapter.addFragment(phoneFragment);
        }
    }

    /**
     * The notice screen is always opened as a non-owner, with the group number, notice time and
     * notice text.
     */
    public void toGroupNoticeActivity() {
        Intent intent = new Intent(this, GroupNoticeActivity.class);
        intent.putExtra("groupNo", uid);
        intent.putExtra("noticeTime", noticeTime);
        intent.putExtra("isOwner", false);
        intent.putExtra("notice", notice);
        startActivity(intent);
    }

    public void endOrderCallBack(String orderId, String orderType) {
        presenter.openEvaluate(orderId, orderType);
    }

    /**
     * Remembers whether the ended order should continue; toEstimateActivity passes the flag on and
     * then resets it, so it applies to one evaluation only.
     */
    public void endOrderCallBack(boolean isContinueOrder, String orderId, String orderType) {
        this.isContinueOrder = isContinueOrder;
        presenter.prepareContinueOrder();
        presenter.openEvaluate(orderId, orderType);
    }

    /**
     * Forwards the order id and type as the two arguments of reloadChatInfo, which elsewhere
     * receives the pair of user ids.
     */
    public void refreshOrderEntity(String orderId, String orderType) {
        presenter.reloadChatInfo(orderId, orderType);
    }

    public void sendLocalMsg(String content, String type) {
        presenter.addLocalMessage(content, type);
    }

    /**
     * The rating is always submitted, but the dialog closes only for a rating above 3 or a
     * non-empty comment; a rating of 2 with no text stays open.
     */
    public void showEvaluateDialog(final String orderId, final ChatUserEntity user) {
        new ChatEvaluateDialog(this, new ChatEvaluateDialog.EvaluateListener() {
            @Override public void onEvaluate(ChatEvaluateDialog dialog, int rating, String content, String tags) {

                StatisticsUtils.getInstance().uploadData("1015");//记录统计

                presenter.submitEvaluate(rating, content, orderId, tags);
                com.umeng.analytics.MobclickAgent.onEvent(ChatActivity.this, "N_IM08_Rating");
                if (rating > 3 || !TextUtils.isEmpty(content)) {
                    dialog.dismiss();
                }
            }
        }).setOrderId(orderId).bindUser(user).show();
    }

    /**
     * Same block and refund gate as openPlaceOrder; the gift result comes back as request 410.
     */
    public void toGiveGiftBag() {
        if(isBlack()){
            ToastUtils.showText("你拉黑了对方");
            return;
        }else if(isBeBlack()){
            ToastUtils.showText("你已被对方拉黑！");
            return;
        }
        if (NumberUtils.parseIntOrDefault(presenter.getChatBean().getRefunds().getVoice().getId(), 0) > 0) {
            presenter.handleRefund();
        } else {
            Intent intent = new Intent(this, GiftBagActivity.class)
                    .putExtra("toUid", uid);
            startActivityForResult(intent, 410);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void userInfoIsShow(int visibility) {
        rlUserInfo.setVisibility(visibility);
    }

    /**
     * Reuses request 401, so a finished evaluation reloads the chat info like a new order.
     */
    public void toEstimateActivity(ChatUserEntity user, String orderId, String orderType, String type) {
        Intent intent = new Intent(this, ServiceEstimateActivity.class);
        intent.putExtra("uid", user.getUid());
        intent.putExtra("username", user.getUsername());
        intent.putExtra("orderId", orderId);
        intent.putExtra("level", type);
        intent.putExtra("orderServiceType", orderType);
        intent.putExtra("memberSetEntity", presenter.getChatBean().getMemberSet());

        // Consumes the continue flag set by endOrderCallBack so that a later evaluation starts
        // from false.
        intent.putExtra("isContinue", isContinueOrder);
        isContinueOrder = false;
        startActivityForResult(intent, 401);
    }


    @Override public void selectPhone() {
        vpContent.setCurrentItem(1);
    }

    /**
     * Caches the status for the click handler and then picks the icon: 406 place order, 407 end
     * order, 408 gift bag, 409 hidden.
     */
    @Override public void setPlaceOrderStatus(int status) {
        placeOrderStatus = status;
        ivPlaceOrder.setVisibility(View.VISIBLE);
        switch (status) {
            case 406:
                ivPlaceOrder.setImageResource(R.drawable.chat_place_order);
                break;
            case 407:
                ivPlaceOrder.setImageResource(R.drawable.chat_end_order);
                // Case 407 reads the current order, so it needs the chat info to hold an order;
                // the button stays visible only for order type "2".
                if ("2".equals(presenter.getChatBean().getOrder().getOrderType())) {
                    ivPlaceOrder.setVisibility(View.VISIBLE);
                } else {
                    ivPlaceOrder.setVisibility(View.INVISIBLE);
                }
                break;
            case 408:
                ivPlaceOrder.setImageResource(R.drawable.chat_gift_bag);
                break;
            case 409:
                ivPlaceOrder.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Registered in setUpView and unregistered in onDestroy; both are skipped together when setup
     * aborted.
     */
    private void registerActionReceiver() {
        actionReceiver = new ChatActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("renameGroup");
        intentFilter.addAction("remark_success");
        intentFilter.addAction("com.cardselect.action");
        registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space when there is no price.
     */
    @Override public void setCallMinPrice(String minPrice) {
        if (TextUtils.isEmpty(minPrice)) {
            tvMinimumPrice.setVisibility(View.INVISIBLE);
        } else {
            tvMinimumPrice.setVisibility(View.VISIBLE);
            tvMinimumPrice.setText(minPrice);
        }
    }

    /**
     * GONE removes the prompt and its space entirely when there is no text.
     */
    @Override public void setTopPrompt(String topPrompt) {
        if (TextUtils.isEmpty(topPrompt)) {
            tvTopPrompt.setVisibility(View.GONE);
        } else {
            tvTopPrompt.setVisibility(View.VISIBLE);
            tvTopPrompt.setText(topPrompt);
        }
    }

    /**
     * Needs the message fragment to have bound its input field before the presenter calls this.
     */
    @Override public void setEtContentHint(String hint) {
        messageFragment.etContent.setHint(hint);
    }

    /**
     * Forwards to the presenter, which owns all order state.
     */
    public void endOrder(String orderId, String orderType) {
        presenter.endOrder(orderId, orderType);
    }

    /**
     * Inner class so that it can update the title and reach the message fragment of the running
     * screen.
     */
    class ChatActionReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, final Intent intent) {
            switch (intent.getAction()) {
                case "renameGroup":
                    tvTitle.setText(intent.getStringExtra("name"));
                    ChatActivity.this.title = tvTitle.getText().toString();
                    break;
                case "remark_success":
                    tvTitle.setText(intent.getStringExtra("remark"));
                    ChatActivity.this.title = tvTitle.getText().toString();
                    break;
                // Asks for confirmation before sending the selected card; the username and uid are
                // read from the broadcast only when the user confirms.
                case "com.cardselect.action":
                    new AlertDialog.Builder(ChatActivity.this).setMessage("发送" + intent.getStringExtra("username") + "的名片到当前聊天？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    messageFragment.presenter.sendBusinessCard(intent.getStringExtra("username")
                                            , intent.getStringExtra("uid"));
                                }
                            }).setNegativeButton("取消", null)
                            .show();
                    break;
            }
        }
    }

    /**
     * Needs the phone page to exist, so it may be called only after membershipView or
     * averagePersonView ran initPhoneFragment.
     */
    @Override public void initPhoneData() {
        phoneFragment.initData(presenter.getChatBean().getOrder(), presenter.getChatBean().getUser(),
                presenter.getChatBean().getExpand());
    }
}
