/*
 * Builds the personal-center tab of the main screen: it binds the profile header, counters, red
 * dots and menu rows, and fills them from the UserSession singleton and SharePref on view creation
 * and again on every resume. All row clicks go through one onClick switch, which opens other
 * screens or sends server requests. A BroadcastReceiver registered on the host activity runs the
 * same refresh paths again when other parts of the app send actions such as "refresh_mine" or
 * "checking". For listener accounts it also runs the online switch and an automatic rest schedule.
 * That schedule is edited through a time picker and a weekday dialog, saved via AppRepository, and
 * checked against the clock by validLocalLimit to decide whether the online switch shows on or
 * off.
 */
package com.app.pinealgland.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.HuodongActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageUserSleepTime;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.RedPacketDialog;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.TimeRangeFormatter;
import com.app.pinealgland.mine.activity.AboutUsActivity;
import com.app.pinealgland.mine.activity.Coupon1Activity;
import com.app.pinealgland.mine.activity.GainMyGiftActivity;
import com.app.pinealgland.mine.activity.HuDongActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.MyPostActivity;
import com.app.pinealgland.mine.activity.MyPropertyActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RoleActivity;
import com.app.pinealgland.mine.activity.SettingActivity;
import com.app.pinealgland.mine.activity.ShareAppActivity;
import com.app.pinealgland.mine.activity.Voice_SignActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.listener.view.ActivityApplyListener;
import com.app.pinealgland.ui.mine.feedback.view.FeedbackActivity;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateActivity;
import com.app.pinealgland.ui.mine.view.SetConsultantActivity;
import com.app.pinealgland.ui.mine.view.VisitorListActivity;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.JoinWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.RestTimeDataUtil;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.StringUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.PickerView;
import com.app.pinealgland.window.PickerPopupWindow;
import com.jakewharton.rxbinding.view.RxView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Suffix for the per-user reply counter. The key is the current uid followed by this string,
     * and refreshInteractRedDot reads it as an int and counts it toward the interact red dot.
     */
    public static final String PREF_REPLY_COUNT = "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT";
    /**
     * Request code for SetConsultantActivity, passed by showListenerSetting. SIGNINFAIL is the
     * Message.what that signIn posts to messageHandler when sign-in fails.
     */
    public static final int SETCONSULTANT = 97;
    public static final int SIGNINFAIL = 98;
    public static final int SIGNINSUCCESS = 99;

    /**
     * SharePref flags that mark one-time hints as done: the score guide overlay, the red dot on
     * the listener-apply row and the red dot on the settings row. Each stays false until its
     * action sets it, and after that the hint is never shown again.
     */
    private static final String PREF_GUIDE_KEY = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE";
    private static final String PREF_GUIDE_APPLY_VIP_KEY = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE_APPLY_VIP";
    private static final String PREF_GUIDE_SETTING_KEY = "com.app.pinealgland.fragment.MineFragment.PREF_GUIDE_SETTING";

    private MainActivity mainActivity;
    private ImageView headIv;//头像
    private TextView uidTv;
    private TextView nameTv;
    private TextView estimateTv;
    private TextView focusNumTv;//关注
    private TextView fansNumTv;
    private TextView visitorNumTv;
    private TextView editRedDotTv;
    private TextView listenerLabelTv;
    private TextView certifiedLabelTv;//认证标识
    private TextView interactRedDotTv;//互动红点
    private TextView levelTv;

    @Inject
    AppRepository dataRepository;

    /**
     * Guard for the "refresh_mine" broadcast. It is set true before the refresh that the broadcast
     * triggers, and every refreshUserInfo call sets it back to false.
     */
    private boolean refreshed;
    private ActionReceiver actionReceiver;

    private LinearLayout listenerBtn;//听众

    private ImageView changeRoleIv;
    private ImageView voiceIv;
    private ImageView editIv;

    private CheckBox stateCheckBox;

    /**
     * Request code for ApplyWorkRoomActivity. onActivityResult matches it through the literal 101
     * case, so the two values must stay equal. The field name also shadows onActivityResult's own
     * requestCode parameter.
     */
    private final int requestCode = 101;
    /**
     * Profile fields returned from MineCenterActivity (request 100) are stored here, and the
     * object is handed to SetConsultantActivity. It starts empty and is never loaded from
     * UserSession.
     */
    private UserEntity userEntity = new UserEntity();

    private TextView moneyTv;
    private TextView signInRedDotTv;
    private TextView signInTv;
    private CheckBox autoSleepCb;
    private ImageView autoSleepIv;
    /**
     * In-memory copy of PREF_GUIDE_KEY. showTipsDialog sets it true as soon as the overlay is
     * attached, but the preference itself is written only when the overlay is tapped, so a process
     * restart before that tap shows the guide again.
     */
    private boolean guideShown;

    /**
     * Formats only the two-digit day of month, e.g. "07". Sign-in stores that string and onResume
     * compares today's value against it, so the signed-in state lasts until the day of month
     * changes.
     */
    private SimpleDateFormat dayFormat;

    private LinearLayout scoreboardLayout;
    private LinearLayout ratingLayout;
    private TextView scoreNumTv;
    private ImageView beginnerBadgeIv;

    View assistantView;//助理
    private LinearLayout surveyLayout;//调查

    /**
     * Shows the interact red dot when any stored per-user counter is positive. The four string
     * counters are parsed with Integer.parseInt, and an empty or missing value counts as 0. A
     * stored string that is not a decimal integer throws NumberFormatException. Example:
     * like_count "2" with the others empty and a reply count of 0 gives a sum of 2, so the dot
     * shows. A sum of 0 hides the dot with INVISIBLE, which keeps its layout space.
     */
    private void refreshInteractRedDot() {
        int likeNum, commentNum, fansNum, focusNum, replyNum;
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "like_count"))) {
            likeNum = Integer.parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "like_count"));
            AppLog.verbose("likeNum" + likeNum);
        } else {
            likeNum = 0;
        }
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "comment_count"))) {
            commentNum = Integer.parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "comment_count"));
            AppLog.verbose("commentNum" + commentNum);
        } else {
            commentNum = 0;
        }
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "fans_count"))) {
            fansNum = Integer.parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "fans_count"));
            AppLog.verbose("fansNum" + fansNum);
        } else {
            fansNum = 0;
        }
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count"))) {
            focusNum = Integer.parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count"));
        } else {
            focusNum = 0;
        }
        // Stored as an int rather than a string, so it is read with getInt and needs no empty
        // check.
        replyNum = SharePref.getInstance().getInt(UserSession.getInstance().getUid() + PREF_REPLY_COUNT);
        if ((likeNum + commentNum + focusNum + fansNum + replyNum) > 0) {
            interactRedDotTv.setVisibility(View.VISIBLE);
        } else {
            interactRedDotTv.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The injection that follows must happen here, before onViewCreated, because
        // checkAutoSleepNetwork and the rest-time requests use dataRepository. The host must be a
        // BaseActivity, or the cast throws ClassCastException.
        appStatistics("5", false);
        ((BaseActivity) getActivity()).getActivityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.new_fragment_mine, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be MainActivity. The reference is used for its toast and for
        // getCurrentItem, which decides whether the guide overlay may be shown.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before anything compares or stores the sign-in day; onResume relies on it being
        // non-null.
        dayFormat = new SimpleDateFormat("dd");
        // Views must be bound before refreshUserInfo fills them and before the receiver is
        // registered, because every receiver branch writes to these views.
        bindViews(view);
        refreshUserInfo();
        registerActionReceiver();
        // Reads the "type" argument. The fragment must be created with an arguments Bundle,
        // because getInt is called on it without a null check.
        showMessageBadgeFromArgs();

        guideShown = SharePref.getInstance().getBoolean(PREF_GUIDE_KEY);
        // A global layout listener runs after every layout pass, so showTipsDialog is retried
        // until the guide is shown or skipped; once guideShown is set, later calls return at once.
        // The overlay position is measured from scoreNumTv, which only has real coordinates after
        // layout.
        changeRoleIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTipsDialog();
            }
        });
        // Clicks on the score text and on the rating stars are merged into one stream and
        // throttled, so taps within 500 ms of the first one open only one score web page for the
        // current uid. The subscription is kept in subscriptions and released in onDestroyView.
        subscriptions.add(Observable.merge(RxView.clicks(scoreNumTv), RxView.clicks(ratingLayout))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(SimpleWebActivity.newIntent(getContext(), null,
                                "https://www.app.example/index.php?r=/userScore/Index&uid=" + UserSession.getInstance().getUid()));
                    }
                }));
        // Fetches the saved rest schedule from the server. It does nothing for non-listeners, for
        // sub users, or when injection has not set dataRepository.
        checkAutoSleepNetwork();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads UserSession and SharePref, so changes made on other screens show
        // up without a broadcast.
        refreshUserInfo();
        refreshInteractRedDot();
        checkAutoSleepLocal();
        // Clears the signed-in flag when the stored day differs from today's. For example, a
        // stored "07" stays valid all through the 7th and is cleared on the 8th. An empty stored
        // day leaves the flag unchanged.
        if (SharePref.getInstance().getBoolean("checkInType")) {
            String checkInDay = SharePref.getInstance().getString("checkInTime");
            if (!TextUtils.isEmpty(checkInDay)) {
                if (!dayFormat.format(new Date(System.currentTimeMillis())).equals(checkInDay)) {
                    SharePref.getInstance().setBoolean("checkInType", false);
                }
            }
        }
        // Ordinary users and sub users get no voice, auto-rest or online controls, and INVISIBLE
        // keeps the space those controls take in the layout. For all other users the moon icon
        // follows the auto-rest box.
        if (StringUtils2.isOrdinaryUser(UserSession.getInstance().getUserType()) || AppApplication.isSubUser) {
            voiceIv.setVisibility(View.INVISIBLE);
            autoSleepCb.setVisibility(View.INVISIBLE);
            autoSleepIv.setVisibility(View.INVISIBLE);
            stateCheckBox.setVisibility(View.INVISIBLE);
        } else {
            autoSleepCb.setVisibility(View.VISIBLE);
            voiceIv.setVisibility(View.VISIBLE);
            stateCheckBox.setVisibility(View.VISIBLE);
            if (autoSleepCb.isChecked()) {
                autoSleepIv.setVisibility(View.VISIBLE);
            } else {
                autoSleepIv.setVisibility(View.INVISIBLE);
            }
        }

        // The score board shows only for listener accounts that are not sub users.
        if (StringUtils2.isListener(UserSession.getInstance().getUserType()) && !AppApplication.isSubUser) {
            scoreboardLayout.setVisibility(View.VISIBLE);
            // The rating uses the session level as an index into SCORE_RES_ID only when the star
            // count is positive and the level is inside the array. For example, level 2 with 3
            // stars picks SCORE_RES_ID[2] and 3 stars. Level -1 or a star count of 0 falls back to
            // entry 0 with 5 stars. The "action_upgrade_score" receiver branch repeats this rule,
            // so both must change together.
            if (UserSession.getInstance().getStarCount() > 0 && (UserSession.getInstance().getScoreLevel() >= 0)
                    && UserSession.getInstance().getScoreLevel() < FragmentListenerPresenter.SCORE_RES_ID.length) {
                FragmentListenerPresenter.buildRating(getActivity(), ratingLayout,
                        FragmentListenerPresenter.SCORE_RES_ID[UserSession.getInstance().getScoreLevel()], UserSession.getInstance().getStarCount());
            } else {
                FragmentListenerPresenter.buildRating(getActivity(), ratingLayout,
                        FragmentListenerPresenter.SCORE_RES_ID[0], 5);
            }
            // A negative score leaves the previous text in place.
            if (UserSession.getInstance().getScore() >= 0) {
                scoreNumTv.setText("服务积分 | " + UserSession.getInstance().getScore());
            }
            if(UserSession.getInstance().getListenerInfo()!= null
                    && "1".equals(UserSession.getInstance().getListenerInfo().getIsJack())) {
                beginnerBadgeIv.setVisibility(View.VISIBLE);
            } else {
                beginnerBadgeIv.setVisibility(View.INVISIBLE);
            }
        } else {
            scoreboardLayout.setVisibility(View.GONE);
            beginnerBadgeIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes everything but keeps the CompositeSubscription usable. This matters
        // because the field outlives the view, and onViewCreated adds to it again when the view is
        // recreated.
        subscriptions.clear();
    }

    private TextView studioTv;

    /**
     * Looks up every view by id, registers this fragment as the click listener for the menu rows,
     * and sets the one-time red dots. Several fields used by later refreshes are assigned only
     * here, so this must run before any of them.
     */
    private void bindViews(View convertView) {
        studioTv = (TextView) convertView.findViewById(R.id.tv_studio);
        surveyLayout = (LinearLayout) convertView.findViewById(R.id.ll_survey);
        TextView studio = (TextView) convertView.findViewById(R.id.tv_activity_text);
        // The activity banner's text, title and visibility come from static fields on
        // AppApplication and are read once, at bind time. Only the "hide_activity" broadcast hides
        // the row later.
        studio.setText(TextUtils.isEmpty(AppApplication.activeText) ? "" : AppApplication.activeText);
        TextView studioTitle = (TextView) convertView.findViewById(R.id.tv_activity_title);
        studioTitle.setText(TextUtils.isEmpty(AppApplication.activeTitle) ? "" : AppApplication.activeTitle);
        surveyLayout.setVisibility("1".equals(AppApplication.haveActive) ? View.VISIBLE : View.GONE);
        surveyLayout.setOnClickListener(this);
        estimateTv = (TextView) convertView.findViewById(R.id.tv_estimate);
        estimateTv.setOnClickListener(this);
        headIv = (ImageView) convertView.findViewById(R.id.iv_head);
        headIv.setOnClickListener(this);
        uidTv = (TextView) convertView.findViewById(R.id.guohao_tv);
        // Local variable that shadows the userEntity field; refreshUserInfo overwrites the uid
        // shown here right afterwards.
        UserEntity userEntity = UserSession.getInstance().getUserEntity();
        uidTv.setText(userEntity.getUid());
        nameTv = (TextView) convertView.findViewById(R.id.name_tv);

        //积分rating
        ratingLayout = (LinearLayout) convertView.findViewById(R.id.rating_ll);
        scoreNumTv = (TextView) convertView.findViewById(R.id.score_num_tv);
        scoreboardLayout = (LinearLayout) convertView.findViewById(R.id.scoreboard_ll);
        beginnerBadgeIv = (ImageView) convertView.findViewById(R.id.beginner_badge_iv);

        fansNumTv = (TextView) convertView.findViewById(R.id.fans_num);
        convertView.findViewById(R.id.fans_btn).setOnClickListener(this);
        focusNumTv = (TextView) convertView.findViewById(R.id.focus_num);
        convertView.findViewById(R.id.focus_btn).setOnClickListener(this);
        visitorNumTv = (TextView) convertView.findViewById(R.id.fangke_num);
        convertView.findViewById(R.id.fangke_btn).setOnClickListener(this);
        editRedDotTv = (TextView) convertView.findViewById(R.id.tv_edit_red_dot);
        editIv = (ImageView) convertView.findViewById(R.id.iv_edit);
        editIv.setOnClickListener(this);
        voiceIv = (ImageView) convertView.findViewById(R.id.iv_voice);
        voiceIv.setOnClickListener(this);
        changeRoleIv = (ImageView) convertView.findViewById(R.id.iv_change_role);
        changeRoleIv.setOnClickListener(this);
        levelTv = (TextView) convertView.findViewById(R.id.tv2level2);
        certifiedLabelTv = (TextView) convertView.findViewById(R.id.weirenzheng_label);
        listenerLabelTv = (TextView) convertView.findViewById(R.id.listener_label);
        listenerBtn = (LinearLayout) convertView.findViewById(R.id.listener_btn);
        listenerBtn.setOnClickListener(this);
        applyVipRedDotView = convertView.findViewById(R.id.red_dot_apply_vip_tv);
        // The apply-listener red dot shows only while its hint has not been dismissed and the
        // session has no apply status.
        if (!SharePref.getInstance().getBoolean(PREF_GUIDE_APPLY_VIP_KEY) && TextUtils.isEmpty(UserSession.getInstance().getApplyStatus())) {
            applyVipRedDotView.setVisibility(View.VISIBLE);
        }
        moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
        moneyTv.setOnClickListener(this);
        interactRedDotTv = (TextView) convertView.findViewById(R.id.tv_interact_red_dot);
        convertView.findViewById(R.id.tv_interact).setOnClickListener(this);
        convertView.findViewById(R.id.tv_order).setOnClickListener(this);
        convertView.findViewById(R.id.tv_activity).setOnClickListener(this);
        convertView.findViewById(R.id.tv_coupon).setOnClickListener(this);
        convertView.findViewById(R.id.tv_about_us).setOnClickListener(this);
        convertView.findViewById(R.id.tv_gift).setOnClickListener(this);
        convertView.findViewById(R.id.tv_post).setOnClickListener(this);
        convertView.findViewById(R.id.tv_share).setOnClickListener(this);
        convertView.findViewById(R.id.suggestion_feedback_btn).setOnClickListener(this);
        convertView.findViewById(R.id.setting_btn).setOnClickListener(this);
        settingRedDotView = convertView.findViewById(R.id.red_dot_setting_tv);
        // The settings red dot shows until the settings row is first opened.
        if (!SharePref.getInstance().getBoolean(PREF_GUIDE_SETTING_KEY)) {
            settingRedDotView.setVisibility(View.VISIBLE);
        }
        convertView.findViewById(R.id.kefu_btn).setOnClickListener(this);
        signInRedDotTv = (TextView) convertView.findViewById(R.id.tv_sign_in_red_dot);
        signInTv = (TextView) convertView.findViewById(R.id.tv_sign_in);
        signInTv.setOnClickListener(this);
        autoSleepCb = (CheckBox) convertView.findViewById(R.id.auto_sleep_cb);
        // setAutoSleepChecked reuses this same listener object, detaching and reattaching it
        // around changes made in code.
        autoSleepCb.setOnCheckedChangeListener(autoSleepListener);
        autoSleepIv = (ImageView) convertView.findViewById(R.id.auto_sleep_iv);
        stateCheckBox = (CheckBox) convertView.findViewById(R.id.cb_state);
        stateCheckBox.setOnClickListener(this);
        //助理
        assistantView = convertView.findViewById(R.id.tv_assistant);
        assistantView.setOnClickListener(this);
        //工作室
        organizationLayout = convertView.findViewById(R.id.ll_organization);
        organizationLayout.setOnClickListener(this);
        organizationTv = (TextView) convertView.findViewById(R.id.tv_organization);
        organizationPromptView = convertView.findViewById(R.id.ll_organization_prompt);
    }

    /**
     * Redraws the header from UserSession in a fixed order. First come the evaluation row's label
     * and icon (chosen by listener type), the edit red dot, the wallet label, the name, uid and
     * counters, and the voice icon (chosen by sex). Then it refreshes the role section, the avatar
     * and the sign-in row.
     */
    private void refreshUserInfo() {
        Drawable topDraw;
        String label;
        if (!StringUtils2.isListener(UserSession.getInstance().getUserType())) {
            topDraw = getResources().getDrawable(R.drawable.icon_encouragement);
            label = "收到的鼓励";
        } else {
            topDraw = getResources().getDrawable(R.drawable.new_mine_pingjia);
            label = "收到的评价";
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        topDraw.setBounds(0, 0, topDraw.getMinimumWidth(), topDraw.getMinimumHeight());
        estimateTv.setCompoundDrawables(null, topDraw, null, null);
        estimateTv.setText(label);
        // Resets the "refresh_mine" guard. Because onResume calls this method, the guard only
        // lasts while a single broadcast is being handled.
        refreshed = false;
        editRedDotTv.setVisibility(SharePref.getInstance().getBoolean("isAlreadyMinePen") ? View.INVISIBLE : View.VISIBLE);
        if ("1".equals(UserSession.getInstance().getUserType())) {
            moneyTv.setText("钱包");
        } else {
            moneyTv.setText("余额");
        }

        // A non-empty session username selects the session's own counters; otherwise the values
        // come from the session's UserEntity. In both branches a focus count below 0 is shown as
        // "0". Integer.valueOf throws NumberFormatException on a count that is not a number.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUsername())) {
            nameTv.setText(UserSession.getInstance().getUsername());
            uidTv.setText(UserSession.getInstance().getUid());
            fansNumTv.setText(UserSession.getInstance().getFansTotalValue());
            visitorNumTv.setText(UserSession.getInstance().getVisitorNum());
            if (UserSession.getInstance().getFocusTotal() != null) {
                if (Integer.valueOf(UserSession.getInstance().getFocusTotal()) < 0) {
                    focusNumTv.setText("0");
                } else {
                    focusNumTv.setText(UserSession.getInstance().getFocusTotal());//关注
                }
            }

        } else {
            nameTv.setText(UserSession.getInstance().getUserEntity().getUsername());
            uidTv.setText(UserSession.getInstance().getUserEntity().getUid());
            fansNumTv.setText(UserSession.getInstance().getUserEntity().getFansTotal());
            visitorNumTv.setText(UserSession.getInstance().getVisitorNum());
            if (Integer.valueOf(UserSession.getInstance().getUserEntity().getFocuTotal()) < 0) {
                focusNumTv.setText("0");
            } else {
                focusNumTv.setText(UserSession.getInstance().getUserEntity().getFocuTotal());
            }
        }

        if ("0".equals(UserSession.getInstance().getUserEntity().getSex())) {
            voiceIv.setImageResource(R.drawable.mine_boy_voice);
        } else {
            voiceIv.setImageResource(R.drawable.mine_girl_voice);
        }
        refreshRoleSection();
        //显示头像
        loadAvatar();
        refreshSignIn();
    }

    /**
     * Sets the auto-rest box without running AutoSleepCheckListener. The listener is removed, the
     * state is set, and the listener is put back; otherwise checking would open the time picker
     * and unchecking would send a disable request. It also copies the state into the session's
     * listener info as "1" or "0" and shows or hides the moon icon with GONE. It does nothing
     * before bindViews has run.
     */
    private void setAutoSleepChecked(boolean on) {
        if (autoSleepCb != null && autoSleepIv != null) {
            autoSleepCb.setOnCheckedChangeListener(null);
            autoSleepCb.setChecked(on);
            autoSleepCb.setOnCheckedChangeListener(autoSleepListener);
            autoSleepIv.setVisibility(on ? View.VISIBLE : View.GONE);
            if (UserSession.getInstance().getListenerInfo() != null) {
                UserSession.getInstance().getListenerInfo().setIsRestOn(on ? "1" : "0");
            }
        }
    }

    /**
     * Sets the online switch and copies the state into the session as "1" or "0". setChecked does
     * not fire the click listener, so no server request follows.
     */
    private void setOnlineChecked(boolean online) {
        if (stateCheckBox != null) {
            stateCheckBox.setChecked(online);
            UserSession.getInstance().setIsOnline(online ? "1" : "0");
        }
    }

    /**
     * Reacts when the user toggles auto-rest. Checking the box opens the time picker, and the
     * schedule is sent only when the picker is confirmed. Unchecking sends a disable request with
     * empty times at once. A server code of 0 confirms the change, while any other code or an
     * error sets the box back to checked.
     */
    private class AutoSleepCheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            if (checked) {
                // The three rest fields start with defaults and are only replaced by non-empty
                // server values, so this check normally passes.
                if (!TextUtils.isEmpty(restStart) && !TextUtils.isEmpty(restEnd) && !TextUtils.isEmpty(restWeek)) {
                    showTimePicker();
                }
            } else {
                dataRepository.updateRestTime("0", "", "", "").subscribe(new Action1<MessageWrapper<JSONObject>>() {
                    @Override
                    public void call(MessageWrapper<JSONObject> msg) {
                        if (msg.getCode() == 0) {
                            ToastUtils.showText("自动休息时间已关闭");
                            setAutoSleepChecked(false);
                        } else {
                            ToastUtils.showText("自动休息时间关闭失败");
                            setAutoSleepChecked(true);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable th) {
                        ToastUtils.showText("自动休息时间关闭失败");
                        setAutoSleepChecked(true);
                    }
                });
            }
        }
    }

    /**
     * Created at field initialisation, before bindViews registers it on the checkbox.
     */
    private AutoSleepCheckListener autoSleepListener = new AutoSleepCheckListener();

    /**
     * Loads the saved rest window from the server into restStart, restEnd and restWeek, keeping
     * the field default for any value that comes back empty. It then sets the auto-rest box from
     * the session's isRestOn flag. When rest is on, the online switch shows off while the current
     * time is inside the window. When rest is off, the switch follows the session's online flag.
     */
    public void checkAutoSleepNetwork() {
        if (dataRepository != null && StringUtils2.isListener(UserSession.getInstance().getUserType()) && !AppApplication.isSubUser) {
            subscriptions.add(dataRepository.getSleepTime().subscribe(new Action1<MessageWrapper<MessageUserSleepTime>>() {
                @Override
                public void call(MessageWrapper<MessageUserSleepTime> messageWrapper) {
                    if (!TextUtils.isEmpty(messageWrapper.getData().getRestStartTime())) {
                        restStart = messageWrapper.getData().getRestStartTime();
                    }
                    if (!TextUtils.isEmpty(messageWrapper.getData().getRestEndTime())) {
                        restEnd = messageWrapper.getData().getRestEndTime();
                    }
                    if (!TextUtils.isEmpty(messageWrapper.getData().getRestWeek())) {
                        restWeek = messageWrapper.getData().getRestWeek();
                    }
                    // weekFlags is refreshed here so that the weekday dialog opens with the
                    // server's days ticked.
                    if (!TextUtils.isEmpty(restWeek)) {
                        weekFlags = StringUtils.split(restWeek);
                        String isRestOn = UserSession.getInstance().getListenerInfo().getIsRestOn();
                        if (!TextUtils.isEmpty(isRestOn) && "1".equals(isRestOn)) {
                            setAutoSleepChecked(true);
                            setOnlineChecked(!validLocalLimit(restWeek.split("_"), restStart, restEnd));
                        } else {
                            setAutoSleepChecked(false);
                            setOnlineChecked("1".equals(UserSession.getInstance().getIsOnline()));
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            }));
        }
    }

    /**
     * Makes the same decision as the end of checkAutoSleepNetwork, but only from cached fields and
     * the session, so it can run on every resume without a request. Missing listener info in the
     * session is treated as rest off.
     */
    public void checkAutoSleepLocal() {
        String isRestOn = UserSession.getInstance().getListenerInfo() != null
                ? UserSession.getInstance().getListenerInfo().getIsRestOn() : null;
        if (!TextUtils.isEmpty(isRestOn) && "1".equals(isRestOn)) {
            setAutoSleepChecked(true);
            // validLocalLimit rotates the array it receives, so split passes it a fresh array each
            // time and restWeek itself is never changed.
            setOnlineChecked(!validLocalLimit(restWeek.split("_"), restStart, restEnd));
        } else {
            setAutoSleepChecked(false);
            setOnlineChecked("1".equals(UserSession.getInstance().getIsOnline()));
        }
    }

    /**
     * Draws the sign-in row from the "checkInType" flag. When signed in, the row is disabled and
     * its red dot hidden; otherwise the row is enabled and the dot shows. It returns early once
     * the fragment is detached, because it is also called from a network callback.
     */
    private void refreshSignIn() {
        if (isDetached()) {
            return;
        }
        Drawable topDraw;
        String label;
        if (SharePref.getInstance().getBoolean("checkInType")) {
            label = "已签到";
            topDraw = ResourceUtils.getDrawable2(R.drawable.already_sign_in);
            signInRedDotTv.setVisibility(View.INVISIBLE);
            signInTv.setEnabled(false);
        } else {
            label = "签到";
            topDraw = ResourceUtils.getDrawable2(R.drawable.sign_in);
            signInRedDotTv.setVisibility(View.VISIBLE);
            signInTv.setEnabled(true);
        }
        PicUtils.setCompoundDrawables(signInTv, null, topDraw, null, null);
        signInTv.setText(label);
    }

    //显示头像
    private void loadAvatar() {
        // The avatar URL is built from the uid and loaded without cache, so a changed avatar shows
        // on the next refresh.
        String headImg = PicUtils.getHeadUrl(UserSession.getInstance().getUid(), 2);
        PicUtils.loadCirclePicNoCache(headImg, headIv);
    }

    /**
     * Decides which role rows show. The work-room row is hidden when the listener info has isJack
     * "1", and for sub accounts, where uid differs from mainUid and mainUid is not "0". Otherwise
     * the row shows, and its label, prompt and studio name follow storeStatus. After that, the
     * listener and assistant rows are set by the main-account test, and the assistant row is
     * hidden again for non-listeners. The listener label and certification text follow userType.
     */
    private void refreshRoleSection() {
        if (UserSession.getInstance().getListenerInfo() != null
                && "1".equals(UserSession.getInstance().getListenerInfo().getIsJack())) {
            organizationLayout.setVisibility(View.GONE);
            studioTv.setVisibility(View.GONE);
        } else if (!UserSession.getInstance().getUid().equals(UserSession.getInstance().getMainUid())
                && !"0".equals(UserSession.getInstance().getMainUid())) {
            organizationLayout.setVisibility(View.GONE);
            studioTv.setVisibility(View.GONE);
        } else {
            organizationLayout.setVisibility(View.VISIBLE);
            organizationPromptView.setVisibility(View.INVISIBLE);
            studioTv.setVisibility(View.GONE);
            // storeStatus drives the row. "0" picks a join or apply label based on listener and
            // verify status, "1" shows the review prompt, and "2" or "3" show the studio name when
            // one exists. Any other value, or an empty one, leaves the previous label. onClick
            // branches on the same values.
            String organizationType = UserSession.getInstance().getStoreStatus();
            if (!TextUtils.isEmpty(organizationType)) {
                switch (organizationType) {
                    case "0":
                        if (StringUtils2.isListener(UserSession.getInstance().getUserType())
                                && ("0".equals(UserSession.getInstance().getVerifyStatus())
                                || "1".equals(UserSession.getInstance().getVerifyStatus()))) {
                            organizationTv.setText("加入工作室");
                        } else {
                            organizationTv.setText("工作室入驻");
                        }
                        break;
                    case "1":
                        organizationPromptView.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                    case "3":
                        organizationTv.setText("工作室");
                        if (!TextUtils.isEmpty(UserSession.getInstance().getStoreName())) {
                            studioTv.setText(UserSession.getInstance().getStoreName());
                            studioTv.setVisibility(View.VISIBLE);
                        } else {
                            studioTv.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
        // Main accounts, meaning uid equals mainUid or mainUid is "0", see the listener and
        // assistant rows.
        if ((UserSession.getInstance().getUid() != null && UserSession.getInstance().getUid().equals(UserSession.getInstance().getMainUid())) || "0".equals(UserSession.getInstance().getMainUid())) {
            //主帐户和工作室账户可见
            listenerBtn.setVisibility(View.VISIBLE);
            assistantView.setVisibility(View.VISIBLE);
        } else {
            listenerBtn.setVisibility(View.GONE);
            assistantView.setVisibility(View.GONE);
        }
        if (!StringUtils2.isListener(UserSession.getInstance().getUserType())) {
            //普通用户隐藏我的助理功能
            assistantView.setVisibility(View.GONE);
        }

        certifiedLabelTv.setVisibility(View.VISIBLE);
        // For userType "1", the session's listener flag and the UserEntity type are also set to
        // "1". showListenerSetting and the wallet and gift branches of onClick read these values
        // later.
        if ("1".equals(UserSession.getInstance().getUserType())) {
            listenerLabelTv.setText(String.valueOf("倾听者设置"));
            UserSession.getInstance().setListenerFlag("1");
            UserSession.getInstance().getUserEntity().setType("1");
            if (UserSession.getInstance().getListenerInfo() != null && "1".equals(UserSession.getInstance().getListenerInfo().getIsApply())) {
                refreshAuthStatus();
            }
        } else {
            listenerLabelTv.setText(String.valueOf("申请倾听者"));
            levelTv.setVisibility(View.VISIBLE);
            refreshAuthStatus();
        }
    }

    /**
     * Entity type "2" or an isApply of "1" shows the under-review text; anything else shows
     * uncertified. levelTv is written only in the review case, so otherwise it keeps its earlier
     * text.
     */
    private void refreshAuthStatus() {
        String isApplyStr = null;
        if (UserSession.getInstance().getListenerInfo() != null) {
            isApplyStr = UserSession.getInstance().getListenerInfo().getIsApply();
        }
        if ("2".equals(UserSession.getInstance().getUserEntity().getType()) || "1".equals(isApplyStr)) {
            certifiedLabelTv.setText("审核中");
            levelTv.setText("预计24小时审核完成");
        } else {
            certifiedLabelTv.setText("未认证");
        }
    }

    /**
     * Sends the switch's current state to the server; Android has already toggled the checkbox
     * before onClick runs. On success the state is written to the session, and if auto-rest was
     * on, it is switched off locally with a toast. On failure the server message (or a default
     * text) is shown and the switch is flipped back.
     */
    private void postOnlineState() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("isOnline", stateCheckBox.isChecked() ? "1" : "0");
        new HttpClient().postAsync(getActivity(), HttpUrl.SET_ONLINE, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                if (UserSession.getInstance().isAutoRestOn()) {
                    setAutoSleepChecked(false);
                    ToastUtils.showText("自动休息已关闭");
                }
                setOnlineChecked(stateCheckBox.isChecked());
            }

            @Override
            protected void onFailure(Throwable error, String code, String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showText(msg);
                } else {
                    ToastUtils.showText("设置失败，请重试！");
                }
                setOnlineChecked(!stateCheckBox.isChecked());
            }
        });
    }

    /**
     * Time of the last accepted click. It is shared by the avatar branch (2 s interval) and the
     * online switch branch (1 s interval), so a click on one counts against the other.
     */
    long lastClickTime;

    /**
     * Dispatches every menu click by view id. Most branches log an analytics event named after the
     * row and then start another screen. The avatar, online switch, listener, work-room, share and
     * settings branches add extra checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Header");
                // Opens the profile page at most once per 2000 ms; a faster second tap does
                // nothing.
                if (System.currentTimeMillis() - lastClickTime >= 2000) {
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent(getActivity(), NewZoneActivity.class);
                    intent.putExtra("uid", UserSession.getInstance().getUserEntity().getUid());
                    startActivity(intent);
                }
                break;
            case R.id.tv_estimate: // 收到的评价/鼓励
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Comments");
                Intent intent = ReceiveEvaluateActivity.getStratIntent(getContext(), StringUtils2.isListener(UserSession.getInstance().getUserType()));
                getActivity().startActivity(intent);
                break;
            case R.id.iv_voice:// 录制语音
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Audio");

                startActivity(new Intent(getActivity(), Voice_SignActivity.class));
                break;
            case R.id.tv_money:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Cash");
                Intent i = new Intent(getActivity(), MyPropertyActivity.class);
                if ("1".equals(UserSession.getInstance().getUserEntity().getType())) { //听众
                    i.putExtra("type", 1);
                } else {
                    i.putExtra("type", 0);
                }
                startActivity(i);
                break;
            case R.id.tv_gift:// 我的礼物
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_GiftsRecieved");
                if ("1".equals(UserSession.getInstance().getUserEntity().getType())) {
                    startActivity(GiftActivity.newIntent(getActivity(), UserSession.getInstance().getUid()));
                } else {
                    Intent my_gift = new Intent(getActivity(), GainMyGiftActivity.class);
                    getActivity().startActivity(my_gift);
                }
                break;
            case R.id.focus_btn: // 关注
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Follow");
                startActivity(MyConcernActivity.newStartIntent(getContext(), null));
                break;
            case R.id.cb_state: // 在线状态
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Switch");
                // A second toggle within 1000 ms of the last accepted click is undone locally and
                // never sent. Otherwise the click time is recorded and the new state is posted.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    setOnlineChecked(!stateCheckBox.isChecked());
                } else {
                    lastClickTime = System.currentTimeMillis();
                    postOnlineState();
                }
                break;
            case R.id.iv_change_role: // 切换角色
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Switchroles");
                Intent roleIntent = new Intent(getActivity(), RoleActivity.class);
                roleIntent.putExtra("uid", UserSession.getInstance().getUid());
                // This uses request code 4 and the edit branch below uses 100; onActivityResult
                // acts only on 100.
                startActivityForResult(roleIntent, 4);
                break;
            case R.id.iv_edit: // 编辑资料
                // Marks the edit hint as seen, so refreshUserInfo hides the edit red dot from then
                // on.
                SharePref.getInstance().setBoolean("isAlreadyMinePen", true);
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Editpersonaldetail");
                startActivityForResult(new Intent(getActivity(), MineCenterActivity.class), 100);
                break;
            case R.id.fans_btn: // 粉丝
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Followers");
                startActivity(new Intent(getActivity(), MyFansActivity.class));
                break;
            case R.id.fangke_btn: // 访客
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Visitors");
                startActivity(VisitorListActivity.getStartIntent(getContext(), null));
                break;
            case R.id.tv_sign_in: // 签到
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Checkin");
                signIn();
                break;
            case R.id.tv_order: // 订单管理
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Orders");
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;
            case R.id.tv_interact:// 互动
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_interactmessage");
                Intent interact = new Intent(getActivity(), HuDongActivity.class);
                getActivity().startActivity(interact);
                break;
            case R.id.tv_post:// 我的发布
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Release");
                Intent post = new Intent(getActivity(), MyPostActivity.class);
                post.putExtra("uid", UserSession.getInstance().getUid());
                startActivity(post);
                break;
            case R.id.tv_coupon:// 兑换券
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Redeem");
                Intent coupon = new Intent(getActivity(), Coupon1Activity.class);
                getActivity().startActivity(coupon);
                break;
            case R.id.tv_activity:// 活动
                startActivity(new Intent(getActivity(), HuodongActivity.class));
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Activities");
                break;
            case R.id.listener_btn:// 倾听者设置
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_VIPsettings");
                showListenerSetting();
                // The first visit to this row dismisses the apply red dot and saves that, so
                // bindViews never shows the dot again.
                if (applyVipRedDotView.getVisibility() == View.VISIBLE) {
                    applyVipRedDotView.setVisibility(View.GONE);
                    SharePref.getInstance().setBoolean(PREF_GUIDE_APPLY_VIP_KEY, true);
                }
                break;
            case R.id.ll_organization:
                // When storeStatus is known, the click goes to the join, apply, review toast,
                // work-room or work-room space branch. When the status is empty, it first fetches
                // work-room info; fetchWorkRoomInfo then stores the status and clicks this row
                // again.
                String organizationStatus = UserSession.getInstance().getStoreStatus();
                if (!TextUtils.isEmpty(organizationStatus)) {
                    switch (organizationStatus) {
                        case "0": {
                            //工作室未申请
                            if (StringUtils2.isListener(UserSession.getInstance().getUserType())
                                    && ("0".equals(UserSession.getInstance().getVerifyStatus())
                                    || "1".equals(UserSession.getInstance().getVerifyStatus()))) {
                                startActivity(new Intent(getActivity(), JoinWorkRoomActivity.class));
                            } else {
                                // Started for result with requestCode 101, so a successful
                                // application shows the review prompt without waiting for a
                                // refresh.
                                startActivityForResult(new Intent(getActivity(), ApplyWorkRoomActivity.class), requestCode);
                            }
                        }
                        break;
                        case "1": {
                            //工作室申请中
                            ToastUtils.showText("预计24小时内完成审核");
                        }
                        break;
                        case "2": {
                            //工作室申请成功
                            startActivity(new Intent(getActivity(), WorkRoomActivity.class));
                        }
                        break;
                        case "3": {
                            startActivity(WorkRoomSpaceActivity.newInent(getActivity(), UserSession.getInstance().getStoreId()));
                        }
                        break;
                    }
                } else {
                    //获取工作室信息
                    fetchWorkRoomInfo();
                }
                break;
            case R.id.tv_assistant:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Assistant");
                startActivity(new Intent(getActivity(), MyZhuLiActivity.class));
                break;
            case R.id.tv_share:// 我要推广
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Sharing");
                // Sub users are stopped from sharing with a toast.
                if (AppApplication.isSubUser) {
                    showToast("亲，匿名用户不能分享噢~", false);
                } else {
                    startActivity(new Intent(getActivity(), ShareAppActivity.class));
                }
                break;
            case R.id.setting_btn:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Settings");
                startActivity(new Intent(getActivity(), SettingActivity.class));
                // Same one-time hint handling as the listener row, here for the settings red dot.
                if (settingRedDotView.getVisibility() == View.VISIBLE) {
                    settingRedDotView.setVisibility(View.GONE);
                    SharePref.getInstance().setBoolean(PREF_GUIDE_SETTING_KEY, true);
                }
                break;
            case R.id.ll_survey://调查
                startActivity(new Intent(getActivity(), HuodongWebActivity.class).putExtra("url", AppApplication.activeUrl));

                break;
            case R.id.tv_about_us://关于我们
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_About");
                Intent about = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(about);
                break;
            case R.id.kefu_btn: // 客服
                // Opens the dialer with the service number; any failure to start it is only
                // printed.
                try {
                    com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Contactus");
                    Intent intent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.suggestion_feedback_btn: // 意见反馈
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "N_Mine_Feedback");
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }

    /**
     * Loads work-room data into UserSession while a loading dialog shows. It then broadcasts
     * "checking", which this fragment's receiver answers with refreshUserInfo, and clicks the
     * work-room row again so onClick now branches on the new storeStatus. optString returns an
     * empty string for missing keys, so the stored fields are never null. A failure hides the
     * dialog and toasts the server message.
     */
    private void fetchWorkRoomInfo() {
        LoadingDialog.showLoadingWithText(true, getContext(), "获取工作室信息中...");
        httpClient.postAsync(getActivity(), HttpUrl.WORK_ROOM_INFO, null, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    UserSession.getInstance().setJoinMoney(jsonObject.optString("joinMoney"));
                    UserSession.getInstance().setStoreStatus(jsonObject.optString("storeStatus"));
                    UserSession.getInstance().setHaveRecommend(jsonObject.optString("haveRecommend"));
                    UserSession.getInstance().setRecommendMoney(jsonObject.optString("recommendMoney"));
                    UserSession.getInstance().setSurplusMoney(jsonObject.optString("surplusMoney"));
                    UserSession.getInstance().setStoreId(jsonObject.optString("storeId"));
                    UserSession.getInstance().setStoreName(jsonObject.optString("storeName"));
                    AppApplication.getApp().getApplication().sendBroadcast(new Intent("checking"));
                    organizationLayout.performClick();
                    LoadingDialog.showLoading(false, getContext());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String code, String msg) {
                LoadingDialog.showLoading(false, getContext());
                ToastUtils.showText(msg);
            }
        });
    }

    /**
     * A single client reused by the sign-in and work-room requests; the online and assistant
     * requests create their own.
     */
    private HttpClient httpClient = new HttpClient();

    /**
     * Signs in for today. On success it opens a red packet dialog with the returned id and isOpen,
     * but only while the fragment is still attached. A missing field throws JSONException, which
     * is only printed. Failures are sent through messageHandler as SIGNINFAIL, carrying the server
     * message.
     */
    private void signIn() {
        httpClient.postAsync(getActivity(), HttpUrl.SIGNIN, null, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                // The flag and today's day of month are saved and the row redrawn before the
                // response is parsed, so the row shows signed in even when the data fields are
                // missing.
                SharePref.getInstance().setBoolean("checkInType", true);
                String today = dayFormat.format(new Date(System.currentTimeMillis()));
                SharePref.getInstance().saveString("checkInTime", today);
                refreshSignIn();
                try {
                    JSONObject object = obj.getJSONObject("data");
                    String id = object.getString("id");
                    String isOpen = object.getString("isOpen");
                    if (getActivity() != null) {
                        RedPacketDialog redPacketDialog = new RedPacketDialog(getActivity(), "每日签到，奖金等你来拿", id, isOpen);
                        redPacketDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String code, String msg) {
                Message msgx = Message.obtain();
                msgx.what = SIGNINFAIL;
                msgx.obj = msg;
                messageHandler.sendMessage(msgx);
            }
        });
    }

    /**
     * Routes the listener row by UserEntity type. Type "1" opens SetConsultantActivity for result,
     * with userEntity in a nested Bundle under "entity". Type "2" toasts that review is pending,
     * and any other type opens the listener application screen. Every branch also resets
     * listenerLabelTv.
     */
    public void showListenerSetting() {
        if ("1".equals(UserSession.getInstance().getUserEntity().getType())) {
            Intent intent = new Intent(getActivity(), SetConsultantActivity.class);
            listenerLabelTv.setText(String.valueOf("倾听者设置"));
            Bundle bundle = new Bundle();
            bundle.putParcelable("entity", userEntity);
            intent.putExtra("entity", bundle);
            startActivityForResult(intent, SETCONSULTANT);
            return;
        }
        if ("2".equals(UserSession.getInstance().getUserEntity().getType())) {
            mainActivity.showToast("预计24小时内完成审核", false);
            listenerLabelTv.setText(String.valueOf("申请倾听者"));
        } else {
            if (UserSession.getInstance().getApplyStatus() == null || UserSession.getInstance().getApplyStatus().equals("")) {
                listenerLabelTv.setText(String.valueOf("申请倾听者"));
                startActivity(ActivityApplyListener.newIntent(getContext()));
            } else {
                listenerLabelTv.setText(String.valueOf("申请倾听者"));
                startActivity(ActivityApplyListener.newIntent(getContext()));
            }
        }
    }

    /**
     * Only RESULT_OK is handled. Request 100 copies age and sex into userEntity. An age extra of 0
     * is skipped, and a missing age extra falls back to 25, which is stored. Request 101 shows the
     * work-room review prompt.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data.getIntExtra("age", 25) != 0) {
                        userEntity.setAge(data.getIntExtra("age", 25) + "");
                    }
                    userEntity.setSex(data.getStringExtra("sex"));
                    userEntity.setSex(data.getStringExtra("sex"));
                    break;
                case 101:
                    organizationPromptView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Asks whether to enable the assistant. On confirm, two posts with type "1" go to the
     * assistant endpoint and the system assistant endpoint; the first toasts its result and the
     * second only logs. The dialog is then dismissed.
     */
    private void showAssistantDialog() {
        new android.support.v7.app.AlertDialog.Builder(getActivity()).setMessage("开启助理功能，接待未下单的用户").setPositiveButton("开启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "1");
                new HttpClient().postAsync(getActivity(), HttpUrl.ZHULI_CHANGE, map, new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject obj) {
                        showToast("已开启接待助理功能", false);
                    }

                    @Override
                    protected void onFailure(Throwable error, String code, String msg) {
                        showToast(msg, false);
                    }
                });

                Map<String, String> map1 = new HashMap<String, String>();
                map1.put("type", "1");
                new HttpClient().postAsync(getActivity(), HttpUrl.SYSTEM_ZHULI_CHANGE, map, new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject obj) {
                        Log.d("TAG", "aa");
                    }

                    @Override
                    protected void onFailure(Throwable error, String code, String msg) {

                    }
                });

                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the activity the receiver was registered on. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered, and that exception is
        // caught and printed.
        try {
            getActivity().unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * A non-zero "type" argument shows the interact red dot. Zero, or a missing key, leaves the
     * dot as refreshInteractRedDot set it.
     */
    private void showMessageBadgeFromArgs() {
        Bundle bundle = getArguments();
        int type = bundle.getInt("type");
        if (type != 0) {
            interactRedDotTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The filter lists every action that the receiver's switch handles, so a new action must be
     * added in both places. The receiver is registered on the host activity, not on the fragment.
     */
    private void registerActionReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("push_msg");
        actionFilter.addAction("checking");
        actionFilter.addAction("reLogin");
        actionFilter.addAction("refresh_mine");
        actionFilter.addAction("hide_activity");
        actionFilter.addAction("ACITON_UPGRADE_LISTENER");
        actionFilter.addAction("action_upgrade_score");
        actionFilter.addAction("set_listener_rested");

        actionReceiver = new ActionReceiver();
        getActivity().registerReceiver(actionReceiver, actionFilter);
    }

    /**
     * Applies app-wide broadcasts to this fragment's views. A receiver registered without a
     * Handler runs on the main thread, so the views can be touched directly.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "refresh_mine":
                    // Calls onResume directly to repeat the whole resume refresh, then runs
                    // refreshRoleSection once more after it.
                    if (!refreshed) {
                        refreshed = true;
                        onResume();
                        refreshRoleSection();
                    }
                    break;
                case "push_msg":
                    UMengEntity entity = (UMengEntity) intent.getSerializableExtra("UMengEntity");
                    // A missing entity or an empty type counts as 0; a type that is not a number
                    // throws NumberFormatException.
                    int type = entity == null || TextUtils.isEmpty(entity.getType()) ? 0 : Integer.parseInt(entity.getType());
                    if (type != 0) {
                        interactRedDotTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case "checking":
                    refreshUserInfo();
                    break;
                case "reLogin":
                    onResume();
                    break;
                case "hide_activity":
                    surveyLayout.setVisibility(View.GONE);
                    break;
                // After an upgrade to listener, the online switch is shown for non-sub users.
                // Unless auto-rest is on, the account is also set online and that state is posted
                // to the server.
                case "ACITON_UPGRADE_LISTENER":
                    if (StringUtils2.isListener(UserSession.getInstance().getUserType()) && !AppApplication.isSubUser) {
                        stateCheckBox.setVisibility(View.VISIBLE);
                    }
                    if (!UserSession.getInstance().isAutoRestOn()) {
                        setOnlineChecked(true);
                        postOnlineState();
                    }
                    break;
                case "action_upgrade_score":
                    if (UserSession.getInstance().getStarCount() > 0 && (UserSession.getInstance().getScoreLevel() >= 0)
                            && UserSession.getInstance().getScoreLevel() < FragmentListenerPresenter.SCORE_RES_ID.length ) {
                        FragmentListenerPresenter.buildRating(getActivity(), ratingLayout,
                                FragmentListenerPresenter.SCORE_RES_ID[UserSession.getInstance().getScoreLevel()], UserSession.getInstance().getStarCount());
                    } else {
                        FragmentListenerPresenter.buildRating(getActivity(), ratingLayout,
                                FragmentListenerPresenter.SCORE_RES_ID[0], 5);
                    }
                    if (UserSession.getInstance().getScore() >= 0) {
                        scoreNumTv.setText("服务积分 | " + UserSession.getInstance().getScore());
                    }
                    break;
                case "set_listener_rested":
                    if (stateCheckBox != null) {
                        // Posted to the switch's message queue, so it runs after the current work
                        // on the main thread. Only the checkbox changes; the session's online flag
                        // is left as it is.
                        stateCheckBox.post(new Runnable() {
                            @Override
                            public void run() {
                                stateCheckBox.setChecked(false);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Receives sign-in failures from the HTTP callback and shows them as toasts.
     */
    private Handler messageHandler = new MessageHandler(this);

    /**
     * Static, and holds only a weak reference, so pending messages do not keep the fragment alive.
     * A message that arrives after the fragment is collected is dropped. Only SIGNINFAIL is
     * handled, using msg.obj as the toast text.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<MineFragment> fragmentRef;

        public MessageHandler(MineFragment mineFragment) {

            fragmentRef = new WeakReference<>(mineFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MineFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case SIGNINFAIL:
                        fragment.showToast((String) msg.obj, false);
                        break;
                }
            }

        }

    }

    /**
     * Holds the Rx subscriptions tied to the view; cleared in onDestroyView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    private PickerPopupWindow timePicker;
    /**
     * Rest schedule state. restWeek is seven "_"-separated flags, with "1" marking a rest day, and
     * is kept in step with weekFlags. restStart and restEnd are HHMM strings, 2200 to 0800 by
     * default, so the default window crosses midnight.
     */
    private String restWeek = "1_1_1_1_1_0_0";
    private String[] weekFlags = {"1", "1", "1", "1", "1", "0", "0"};
    private String restStart = "2200";
    private String restEnd = "0800";
    /**
     * Times being edited in the picker. They are copied into restStart and restEnd only after the
     * server accepts them.
     */
    String restStartInput;
    String restEndInput;
    private TextView modeTv;
    /**
     * Row views assigned in bindViews and used by refreshRoleSection, onClick and
     * onActivityResult.
     */
    private View organizationPromptView;
    private View applyVipRedDotView;
    private View organizationLayout;
    private TextView organizationTv;
    private View settingRedDotView;

    /**
     * Shows the one-time score guide overlay for listeners. The overlay is added to the activity's
     * content view and placed under scoreNumTv. It is attached only while this tab is selected;
     * otherwise nothing is marked, and the next layout pass tries again. Tapping the overlay
     * removes it and saves the flag. Non-listeners never see it and are marked done at once.
     */
    public void showTipsDialog() {
        if (guideShown) {
            return;
        }
        if (StringUtils2.isListener(UserSession.getInstance().getUserType())) {
            final FrameLayout parent = (FrameLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.dialog_mine_guide, null);
            final ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            ImageView scoreGuideIv = (ImageView) parent.findViewById(R.id.guide_score_iv);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scoreGuideIv.getLayoutParams();
            // The left margin is scoreNumTv's x in the window minus half the guide image's width,
            // which centres the image on the text's left edge. The top margin is the text's bottom
            // inside the content view minus 40 px. Example: an x of 100 and an image 60 px wide
            // give a left margin of 70.
            layoutParams.setMargins(getLeftInWindow(scoreNumTv) - scoreGuideIv.getDrawable().getIntrinsicWidth() / 2,
                    getTopInGroup(scoreNumTv, contentView) + scoreNumTv.getHeight() - 40, 0, 0);

            // getCurrentItem is compared with the rb_my tab id, so the overlay is never drawn over
            // another tab.
            if (R.id.rb_my == mainActivity.getCurrentItem()) {
                contentView.addView(parent);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contentView.removeView(parent);
                        SharePref.getInstance().setBoolean(PREF_GUIDE_KEY, true);
                    }
                });
                guideShown = true;
            }
        } else {
            // Non-listeners have no score board, so the guide is marked done for good.
            SharePref.getInstance().setBoolean(PREF_GUIDE_KEY, true);
            guideShown = true;
        }
    }

    /**
     * Adds up getLeft along the parent chain until the parent is the root view, which gives the x
     * offset from the root. Example: left 10 inside a parent at 30, whose own parent is the root,
     * gives 40.
     */
    private int getLeftInWindow(View view) {
        if (view.getParent() == view.getRootView()) {
            return view.getLeft();
        }
        return view.getLeft() + getLeftInWindow((View) view.getParent());
    }

    /**
     * Same summation for top offsets, stopping at the given group. The view must be a descendant
     * of group.
     */
    private int getTopInGroup(View view, ViewGroup group) {
        if (view.getParent() == group) {
            return view.getTop();
        }
        return view.getTop() + getTopInGroup((View) view.getParent(), group);
    }

    /**
     * Opens the rest-time picker, seeded with the saved times. The popup is built once and reused.
     * The left and right wheels update restStartInput and restEndInput and the preview text.
     * Confirm sends those values with restWeek and the enable flag "1", and commits them to
     * restStart and restEnd only when the server code is 0. A failure, an error or a cancel
     * unchecks auto-rest without sending anything.
     */
    private void showTimePicker() {
        restStartInput = restStart;
        restEndInput = restEnd;
        // Wheel positions are set from the saved times only here, when the popup is first built.
        if (timePicker == null) {
            View timeBucketView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_bsucket, null);
            final TextView timeTv = (TextView) timeBucketView.findViewById(R.id.tv_time);
            timeTv.setText(TimeRangeFormatter.format(restStartInput, restEndInput));
            modeTv = (TextView) timeBucketView.findViewById(R.id.tv_mode);
            modeTv.setText(RestTimeDataUtil.getWeekState(restWeek));//周模式
            modeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showWeekPicker();//按周条件筛选
                }
            });
            timePicker = new PickerPopupWindow(getActivity(), new PickerPopupWindow.PickerPopupCallback() {
                @Override
                public void onConfirm(String firstValue, String secondValue) {
                    // firstValue and secondValue are ignored; the values tracked by the wheel
                    // listeners are sent instead.
                    subscriptions.add(dataRepository.updateRestTime("1", restStartInput, restEndInput, restWeek).subscribe(new Action1<MessageWrapper<JSONObject>>() {
                        @Override
                        public void call(MessageWrapper<JSONObject> msgWarpper) {
                            if (msgWarpper.getCode() == 0) {
                                ToastUtils.showText(msgWarpper.getMsg());
                                restStart = restStartInput;
                                restEnd = restEndInput;
                                setAutoSleepChecked(true);
                                // Recomputes the online state against the new window. For example,
                                // a 2200–0800 window confirmed at 23:00 on a rest day shows the
                                // switch off.
                                setOnlineChecked(!validLocalLimit(restWeek.split("_"), restStart, restEnd));
                            } else {
                                ToastUtils.showText("自动休息时间开启失败");
                                setAutoSleepChecked(false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable th) {
                            ToastUtils.showText("自动休息时间开启失败");
                            setAutoSleepChecked(false);
                        }
                    }));
                }

                @Override
                public void onCancel() {
                    setAutoSleepChecked(false);
                }
            }, RestTimeDataUtil.getPickerData(), RestTimeDataUtil.getPickerData(), false).setTransit("至");
            timePicker.setTitle(ResourceUtils.getString2(R.string.select_time)).initAnimations(timeBucketView).setOnChangeListeners(new PickerView.OnPickerSelectListener() {
                @Override
                public void onSelect(int index) {
                    String start = timePicker.getLeftText();
                    restStartInput = RestTimeDataUtil.remonveChar(start);
                    timeTv.setText(TimeRangeFormatter.format(restStartInput, restEndInput));
                }
            }, new PickerView.OnPickerSelectListener() {
                @Override
                public void onSelect(int index) {
                    String end = timePicker.getRightText();
                    restEndInput = RestTimeDataUtil.remonveChar(end);
                    timeTv.setText(TimeRangeFormatter.format(restStartInput, restEndInput));
                }
            }).setLeftIndex(RestTimeDataUtil.getIndexByStr(RestTimeDataUtil.addCharByIndex(restStart, 2)))
                    .setRightIndex(RestTimeDataUtil.getIndexByStr(RestTimeDataUtil.addCharByIndex(restEnd, 2)));
        }
        timePicker.showAt(getView());
    }

    /**
     * Lets the user tick rest weekdays. Each box writes its flag into weekFlags as it changes,
     * with cb_1 mapped to index 0 through cb_7 mapped to index 6. Submit joins the flags into
     * restWeek and updates the mode label; for example, every box ticked except the last gives
     * "1_1_1_1_1_1_0". The dialog cannot be dismissed with back or an outside tap.
     */
    private void showWeekPicker() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.DialogStyle).create();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_seslecter_day, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sumbit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only restWeek and the mode label change here. The new week is sent when the time
                // picker is next confirmed.
                restWeek = StringUtils.joinArray(weekFlags, "_");
                modeTv.setText(RestTimeDataUtil.getWeekState(restWeek));//周模式
                dialog.dismiss();
            }
        });
        final CheckBox[] boxs = new CheckBox[]{(CheckBox) view.findViewById(R.id.cb_1), (CheckBox) view.findViewById(R.id.cb_2),
                (CheckBox) view.findViewById(R.id.cb_3), (CheckBox) view.findViewById(R.id.cb_4),
                (CheckBox) view.findViewById(R.id.cb_5), (CheckBox) view.findViewById(R.id.cb_6),
                (CheckBox) view.findViewById(R.id.cb_7)};
        // Listeners are attached before the initial setChecked, so setting the initial state
        // writes the same flag values back.
        for (int i = 0; i < boxs.length; i++) {
            boxs[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    switch (compoundButton.getId()) {
                        case R.id.cb_1:
                            if (checked) {
                                weekFlags[0] = "1";
                            } else {
                                weekFlags[0] = "0";
                            }
                            break;
                        case R.id.cb_2:
                            if (checked) {
                                weekFlags[1] = "1";
                            } else {
                                weekFlags[1] = "0";
                            }
                            break;
                        case R.id.cb_3:
                            if (checked) {
                                weekFlags[2] = "1";
                            } else {
                                weekFlags[2] = "0";
                            }
                            break;
                        case R.id.cb_4:
                            if (checked) {
                                weekFlags[3] = "1";
                            } else {
                                weekFlags[3] = "0";
                            }
                            break;
                        case R.id.cb_5:
                            if (checked) {
                                weekFlags[4] = "1";
                            } else {
                                weekFlags[4] = "0";
                            }
                            break;
                        case R.id.cb_6:
                            if (checked) {
                                weekFlags[5] = "1";
                            } else {
                                weekFlags[5] = "0";
                            }
                            break;
                        case R.id.cb_7:
                            if (checked) {
                                weekFlags[6] = "1";
                            } else {
                                weekFlags[6] = "0";
                            }
                            break;
                    }
                }
            });
            if ("1".equals(weekFlags[i])) {
                boxs[i].setChecked(true);
            } else {
                boxs[i].setChecked(false);
            }
        }
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns true when the current time falls inside a rest window, and callers show the online
     * switch as the opposite. feast holds seven flags with Monday first. It is rotated in place
     * one step to the right so that index 0 becomes Sunday, matching Calendar.DAY_OF_WEEK minus 1.
     * A null array or empty times return false.
     */
    public boolean validLocalLimit(String[] feast, String s, String e) {
        if (feast == null || TextUtils.isEmpty(s) || TextUtils.isEmpty(e)) {
            return false;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        String tmp = feast[feast.length - 1];
        // Rotation example: "1_1_1_1_1_0_0" becomes 0,1,1,1,1,1,0, so on a Sunday index 0 reads
        // "0", and on a Monday index 1 reads "1".
        System.arraycopy(feast, 0, feast, 1, feast.length - 1);
        feast[0] = tmp;
        boolean today = "1".equals(feast[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        int start = Integer.parseInt(s);
        int end = Integer.parseInt(e);
        // A start that is not before the end, such as 2200 to 0800, is a window that crosses
        // midnight, and equal times cover the whole day. Only the hour is compared here, because
        // curMin is the hour times 100; 23:45 becomes 2300.
        if (start >= end) {
            int curMin = calendar.get(Calendar.HOUR_OF_DAY) * 100;
            if (curMin < start) {
                // Before the start time, the only possible rest is the tail of yesterday's window,
                // so yesterday's flag decides, with Sunday wrapping to the last index. Example
                // with 2200 to 0800: at 03:00 curMin is 300, which is below both 2200 and 800, so
                // the result is true if yesterday was a rest day. At 10:00 the result is false,
                // because 1000 is not below 800.
                int index = calendar.get(Calendar.DAY_OF_WEEK) - 2;
                return "1".equals(feast[index < 0 ? feast.length - 1 : index]) && curMin < end;
            }
            // At or after the start time, e.g. 23:00 with a start of 2200, today's flag decides.
            return today && curMin >= start;
        }
        // A same-day window such as 1200 to 1400 turns both ends into calendars for today,
        // including minutes. The check includes the start and excludes the end: 13:59 is inside
        // and 14:00 is not.
        Calendar cs = buildLimitCalendar(s);
        Calendar ce = buildLimitCalendar(e);
        return today && cs != null && ce != null && calendar.compareTo(cs) >= 0 && calendar.compareTo(ce) < 0;
    }

    /**
     * Turns an HHMM string into a Calendar for today at that time, with seconds and milliseconds
     * set to zero; "2230" gives 22:30:00.000. A string shorter than four characters yields null,
     * which validLocalLimit treats as outside the window. Non-digits throw NumberFormatException.
     */
    public Calendar buildLimitCalendar(String s) {
        if (TextUtils.isEmpty(s) || s.length() < 4) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINESE);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(s.substring(0, 2)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(s.substring(2, 4)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

}
