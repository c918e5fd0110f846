/*
 * Lets a listener edit their service settings: topics, tags, prices and durations for call, text
 * and video, service switches, rest schedule and complaint shielding. onCreate binds the views and
 * wires their listeners, then loadListenerInfo posts the uid and fills userEntity, the tag and
 * topic lists and every control from the response. Prices, topics and tags are edited in child
 * activities, and onActivityResult writes each result back into the matching text view or list.
 * Rest time is edited in chained dialogs that stage values in tempStart, tempEnd and weekFlags
 * before copying them into restStartTime, restEndTime and restWeek. The commit button checks
 * topics and tags, then submitSettings reads the controls and userEntity's extends into one POST
 * and closes the screen on code 0.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.HttpRequest;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.activity.WebActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.GuranteenSucActivity;
import com.app.pinealgland.mine.activity.ListenTopicActivity;
import com.app.pinealgland.mine.activity.MineCenterActivity;
import com.app.pinealgland.mine.activity.PriceActivity;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.mine.combo.view.ComboActivity;
import com.app.pinealgland.ui.mine.presenter.AssistantPresenter;
import com.app.pinealgland.utils.RestTimeDataUtil;
import com.app.pinealgland.utils.StringUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.UserTypeUtils;
import com.app.pinealgland.widget.PickerView;
import com.app.pinealgland.widget.SettingItemView;
import com.app.pinealgland.widget.TagListView;
import com.app.pinealgland.window.CarouselWindow;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as the shared click and checked-change listener for most controls and dispatches on view
 * id. CertificateView is the view interface the injected presenter is attached to.
 */
public class SetConsultantActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CertificateView {
    /**
     * When a request with this code returns RESULT_OK, onActivityResult finishes the screen.
     */
    public static final int REQ_UPVIP = 11;
    /**
     * Used to start the recommend-privilege web page. Whatever that page returns, onActivityResult
     * clears the lists and reloads.
     */
    private static final int RIGHT_LAW_REQUEST_CODE = 7;
    /**
     * Request code used to start the certificate upload screen from the throttled certificate-area
     * click.
     */
    private static final int CERTIFICATE_REQUEST_CODE = 0x8a;
    /**
     * Selected tags. After a load or a tag-picker result it is filled index by index with
     * tagTypeList. It is handed to SelectTagActivity, and on commit its size is checked against
     * the limit of eight.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    private ArrayList<String> tagTypeList = new ArrayList<>();
    /**
     * Current topics. Commit is refused while this is empty, and ListenTopicActivity's result
     * replaces the whole list object.
     */
    private ArrayList<String> topicList = new ArrayList<>();

    /**
     * Space-separated tags sent as the "tags" parameter. When rebuilt locally, each tag is
     * followed by a space, so tags a and b give "a b ".
     */
    private String tagsString;
    /**
     * Space-separated topics sent as "topic". It is filled by loadListenerInfo and rebuilt from
     * the topic picker's result; submitSettings calls contains on it.
     */
    private String topicString;
    /**
     * Read from the load response and passed as "money" to the recommend-privilege page.
     */
    private String commendMoney;
    /**
     * Space-separated tag types, index-aligned with tagsString and sent as "tagType".
     */
    private String tagTypeString;

    private Button upgradeButton;
    private TextView talkPriceText;
    private TextView videoPriceText;
    private TextView videoTimeText;
    private TextView mixPriceText;
    private ImageView comboNew;
    private SettingItemView rightItem;
    private TagListView tagListView;
    private ImageView placeOrderHelp;
    private ImageView listenerHelp;
    private TagListView topicListView;
    private ImageView jiedaiHelp;
    private CheckBox talkIcon;

    private CheckBox mixIcon;
    private CheckBox placeOrderIcon, listenerIcon, videoIcon;
    private CheckBox textNumCheck;
    private TextView introductionText;
    private TextView studyView;
    private View personSettingView;
    private TextView textPriceText;
    private ImageView experienceHelp;
    private CheckBox experienceIcon;

    /**
     * Stays null until loadListenerInfo succeeds. submitSettings returns without sending while it
     * or its extends is null. Several listeners write directly into its extends, so those values
     * reach the submit even though they are not read back from views.
     */
    private UserEntity userEntity;
    private TextView textNumPrice;
    /**
     * Set when extends' isJack value is "1". While true, most paid options are refused with a
     * level toast, and their checkboxes are forced back.
     */
    private boolean isJack;
    private SettingItemView popularItem;

    /**
     * Holds the throttled RxView click subscriptions for the certificate and upgrade buttons;
     * onDestroy unsubscribes all of them.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Bottom picker of call durations, created in onCreate and shown from the call-time row.
     */
    private CarouselWindow carouselWindow;

    /**
     * Injected in onCreate after view binding, attached there, and detached in onDestroy.
     */
    @Inject
    AssistantPresenter presenter;
    private TextView funTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_consultant_detail);
        // Binding must come before initViews, because initViews uses @Bind fields such as
        // cbSetBreakTime, tvCallTime and setCertificateArea.
        ButterKnife.bind(this);
        // Injection must come before attachView, or presenter would still be null.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initViews();
        // On confirm, the trimmed choice (for example "25分钟") replaces tvCallTime. submitSettings
        // later strips the last two characters from that text and sends "25" as callFrom. A blank
        // choice is ignored.
        carouselWindow = new CarouselWindow(this, new CarouselWindow.OnConfirmListener() {

            @Override
            public void onConfirm(String time) {
                String newTime = time.trim();
                if (!TextUtils.isEmpty(newTime)) {
                    tvCallTime.setText(newTime);
                }
            }
        }, new ArrayList<String>(Arrays.asList("15分钟", "25分钟", "40分钟", "60分钟", "90分钟", "120分钟")), false);
        // The picker starts on the first entry, "15分钟", whatever duration was loaded.
        carouselWindow.setSelectedIndex(0);
        // The request is asynchronous, so the controls keep their layout defaults until the
        // response arrives.
        loadListenerInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent gets a matching onResume and onPause call for this activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and cancels the click streams, so neither calls back into this
        // finished activity.
        presenter.detachView();
        subscriptions.unsubscribe();
    }

    /**
     * Bottom area shown only when the loaded isJack flag is set.
     */
    @Bind(R.id.down)
    LinearLayout llDown;

    /**
     * Looks up the views that are not bound, then routes most clicks and checked changes to this
     * activity's onClick and onCheckedChanged. Anonymous listeners cover the shield, per-count
     * text and certificate controls.
     */
    private void initViews() {
        videoLayout = (LinearLayout) findViewById(R.id.ll_video);
        ImageView con = (ImageView) findViewById(R.id.set_consultant_back);
        jiedaiHelp = (ImageView) findViewById(R.id.set_consultant_jiedai_help);
        experienceHelp = (ImageView) findViewById(R.id.set_consultant_experience_help);
        listenerHelp = (ImageView) findViewById(R.id.set_listener_help);
        placeOrderHelp = (ImageView) findViewById(R.id.set_consultant_place_order_help);
        comboNew = (ImageView) findViewById(R.id.iv_new_combo);
        placeOrderIcon = (CheckBox) findViewById(R.id.set_consultant_place_order_icon);
        experienceIcon = (CheckBox) findViewById(R.id.set_consultant_experience_icon);
        listenerIcon = (CheckBox) findViewById(R.id.cb_is_listener);
        videoIcon = (CheckBox) findViewById(R.id.cb_is_video);
        talkIcon = (CheckBox) findViewById(R.id.set_consultant_talk_icon);
        mixIcon = (CheckBox) findViewById(R.id.set_consultant_mix_icon);
        introductionText = (TextView) findViewById(R.id.set_consultant_introduction);
        tagListView = (TagListView) findViewById(R.id.set_consultant_tag);
        TextView sumbit = (TextView) findViewById(R.id.commitBtn);
        RelativeLayout introductionArea = (RelativeLayout) findViewById(R.id.set_consultant_introduction_area);
        RelativeLayout topicArea = (RelativeLayout) findViewById(R.id.set_consultant_topic_area);
        RelativeLayout tagArea = (RelativeLayout) findViewById(R.id.set_consultant_tag_area);
        RelativeLayout conboArea = (RelativeLayout) findViewById(R.id.layout_combo);
        upgradeButton = (Button) findViewById(R.id.btn_upgrade_listener);
        talkPriceText = (TextView) findViewById(R.id.set_talk_price_edit);
        videoPriceText = (TextView) findViewById(R.id.set_video_price_edit);
        videoTimeText = (TextView) findViewById(R.id.set_video_time_edit);
        mixPriceText = (TextView) findViewById(R.id.set_mix_price_edit);
        textPriceText = (TextView) findViewById(R.id.tv_text_price);
        funTipsView = (TextView) findViewById(R.id.tv_fun_tips);
        topicListView = (TagListView) findViewById(R.id.add_listen_topic_lv);
        rightItem = (SettingItemView) findViewById(R.id.siv_right);
        View jiedaiView = findViewById(R.id.set_consultant_jiedai);
        popularItem = (SettingItemView) findViewById(R.id.siv_popular);
        studyView = (TextView) findViewById(R.id.tv_study);
        // The page URL for this link is kept in the view's tag, which loadListenerInfo sets from
        // "strategy".
        studyView.setOnClickListener(this);
        textNumCheck = (CheckBox) findViewById(R.id.cb_text_num);
        textNumPrice = (TextView) findViewById(R.id.tv_text_num_price);
        shieldComplainCheck = (CheckBox) findViewById(R.id.cb_shield_complain);
        // Writes "1" or "0" straight into extends, which submitSettings sends as isShieldComplain.
        // Taps made before the load finishes are not stored, and loadListenerInfo's own setChecked
        // writes the loaded value back through this listener.
        shieldComplainCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (userEntity != null) {
                    userEntity.getExtends().setIsShieldComplain(isChecked ? "1" : "0");
                }
            }
        });
        // The heading view takes focus when the screen opens, so focus does not start on any other
        // control.
        personSettingView = findViewById(R.id.tv_person_setting);
        personSettingView.setFocusable(true);
        personSettingView.setFocusableInTouchMode(true);
        personSettingView.requestFocus();

        jiedaiHelp.setOnClickListener(this);
        listenerHelp.setOnClickListener(this);
        talkIcon.setOnCheckedChangeListener(this);
        // The break-time box has both listeners. The checked handler shows or hides the rest row
        // and reverts the box when isJack is set. The click handler opens the rest dialogs only
        // when a tap leaves the box checked.
        cbSetBreakTime.setOnClickListener(this);
        cbSetBreakTime.setOnCheckedChangeListener(this);
        mixIcon.setOnCheckedChangeListener(this);
        experienceIcon.setOnCheckedChangeListener(this);
        listenerIcon.setOnCheckedChangeListener(this);
        // Turning per-count text on also turns the text service (mixIcon) on. The state goes into
        // extends as is_textNumber_on. Turning text off clears this box, so per-count text is
        // never left on while text is off.
        textNumCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking from inside the listener calls it again with false, so the box ends
                // unchecked.
                if (isJack) {
                    textNumCheck.setChecked(false);
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else {
                    if (isChecked) {
                        mixIcon.setChecked(true);
                    }
                    if (userEntity != null && userEntity.getExtends() != null) {
                        userEntity.getExtends().setIs_textNumber_on(isChecked ? "1" : "0");
                    }
                }
            }
        });
        videoIcon.setOnCheckedChangeListener(this);
        upgradeButton.setOnClickListener(this);
        talkPriceText.setOnClickListener(this);
        videoPriceText.setOnClickListener(this);
        textNumCheck.setOnClickListener(this);
        videoTimeText.setOnClickListener(this);
        mixPriceText.setOnClickListener(this);
        experienceHelp.setOnClickListener(this);
        placeOrderHelp.setOnClickListener(this);
        // The bound rows share onClick cases with the price and time text views inside them, so a
        // tap on either one opens the same editor.
        setConsultantNumtextPrice.setOnClickListener(this);
        setConsultantTextPrice.setOnClickListener(this);
        setConsultantVideoPrice.setOnClickListener(this);
        setConsultantVideoTime.setOnClickListener(this);
        setConsultantVoicePrice.setOnClickListener(this);
        flCallTime.setOnClickListener(this);

        jiedaiView.setOnClickListener(this);
        sumbit.setOnClickListener(this);
        introductionArea.setOnClickListener(this);
        topicArea.setOnClickListener(this);
        tagArea.setOnClickListener(this);
        con.setOnClickListener(this);
        conboArea.setOnClickListener(this);
        rightItem.setOnClickListener(this);
        // The prompts depend only on the session's getFansTotal value, so they are set here
        // without waiting for the network response.
        refreshPrompts();
        nickTv.setText(UserSession.getInstance().getUsername());
        // throttleFirst(500 ms) passes the first tap and drops any repeat within half a second, so
        // a quick double tap starts only one upload screen. The type value "102" is passed through
        // as is.
        subscriptions.add(RxView.clicks(setCertificateArea).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onCertificateClick(aVoid);
            }

            public void onCertificateClick(Void aVoid) {
                Intent intent = new Intent(SetConsultantActivity.this, UploadCertificateActivity.class);
                intent.putExtra("type", "102");
                startActivityForResult(intent, CERTIFICATE_REQUEST_CODE);
            }

        }));

    }

    /**
     * Sets up the underlined tips link, then shows or hides the price prompts and the video row.
     */
    private void refreshPrompts() {
        setupFunTips();
        updatePromptVisibility();
    }

    private void setupFunTips() {
        // setFlags replaces all paint flags, which also clears anti-aliasing, so anti-aliasing is
        // switched back on right after.
        funTipsView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        funTipsView.getPaint().setAntiAlias(true);
        funTipsView.setOnClickListener(this);
    }

    /**
     * Adjusts the prompts using the listener's level (getFansTotal) stored in the session. A null or non-numeric
     * level throws inside the try, and the prompts are left as they are.
     */
    private void updatePromptVisibility() {
        try {
            int count = Integer.parseInt(UserSession.getInstance().getFansTotal());
            // At level V2, the per-service prompts are hidden and the per-count text
            // prompt shows its minimum instead. 4.99 matches the minPrice passed to the per-count
            // price editor.
            if (count >= 2) {
                tvCallPrompt.setVisibility(View.GONE);
                tvTextPrompt.setVisibility(View.GONE);
                tvVideoPrompt.setVisibility(View.GONE);
                tvTextNumberPrompt.setText("最低不能少于4.99元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The video row is hidden only when the level is exactly "0". The video price and time
        // handlers in onClick use the same check.
        if (UserSession.getInstance().getExtendInfo() != null) {
            if ("0".equals(UserSession.getInstance().getFansTotal())) {
                videoLayout.setVisibility(View.GONE);
            } else {
                videoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.commitBtn:
                MobclickAgent.onEvent(this, "N_Asettings_Submit");
                // Checks run in order, and only the first failure is shown: no topics, then empty
                // tagsString, then more than eight entries in tagList (nine tags are refused).
                if (topicList.size() == 0) {
                    showToast("倾听话题不能为空", false);
                } else if (TextUtils.isEmpty(tagsString)) {
                    showToast("标签不能为空", false);
                } else if (tagList.size() > 8) {
                    showToast("标签不能多于8个", false);
                } else {
                    submitSettings();
                }
                break;
            case R.id.set_consultant_back:
                finish();
                break;
            case R.id.set_consultant_introduction_area:
                startActivity(new Intent(this, MineCenterActivity.class));
                break;
            case R.id.set_consultant_topic_area:
                intent = new Intent(this, ListenTopicActivity.class);
                // The current topics go out as "list1". The new list returns as "list" under
                // request code 2.
                intent.putStringArrayListExtra("list1", topicList);
                startActivityForResult(intent, 2);
                break;
            case R.id.set_consultant_tag_area:
                // Tags and their types go out together. The selection returns under 0x2b as "data"
                // and "data_type".
                intent = new Intent(this, SelectTagActivity.class);
                intent.putStringArrayListExtra("tag_list", tagList);
                intent.putStringArrayListExtra("tag_type_list", tagTypeList);
                startActivityForResult(intent, 0x2b);
                break;
            case R.id.layout_combo:
                if (isJack) {
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else {
                    startActivity(new Intent(this, ComboActivity.class));
                }
                break;
            case R.id.siv_right:
                if (isJack) {
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else {
                    // When isCommend is "0", the privilege page opens for a result, so its return
                    // triggers the reload. Otherwise GuranteenSucActivity opens without a result.
                    if (userEntity != null && "0".equals(userEntity.getIsCommend())) {
                        Intent intent2 = new Intent(this, WebActivity.class);
                        intent2.putExtra("url", HttpUrl.RIGHT_LAW);
                        intent2.putExtra("title", "推荐特权");
                        intent2.putExtra("money", commendMoney);
                        startActivityForResult(intent2, RIGHT_LAW_REQUEST_CODE);
                    } else {
                        startActivity(new Intent(this, GuranteenSucActivity.class));
                    }
                }
                break;
            case R.id.tv_study:
                // The URL is the tag stored from the load response; it is null if the load has not
                // filled it.
                startActivity(SimpleWebActivity.newIntent(this, null, (String) studyView.getTag()));
                break;
            case R.id.set_consultant_place_order_help:
                showToast("开启此选项后，未给您下单的用户将不能发送消息", true);
                break;
            case R.id.cb_set_break_time:
                // Runs only when the tap leaves the box checked. If this uid's "rest_hint"
                // preference is set, the time dialog opens directly; otherwise the hint dialog
                // opens first. Unchecking opens nothing.
                if (cbSetBreakTime.isChecked()) {
                    if (SharePref.getInstance().getBoolean("rest_hint" + UserSession.getInstance().getUid())) {
                        showRestTimeDialog();
                    } else {
                        showRestHintDialog();
                    }
                }
                break;
            case R.id.set_consultant_experience_help:
                showToast("非套餐的首单通话订单服务时长3分钟以内，用户可无条件申请退款。", true);
                break;
            case R.id.set_listener_help:
                showToast("开启此选项代表您提供情感倾听类服务", true);
                break;
            case R.id.set_consultant_jiedai:
                startActivity(new Intent(this, MyZhuLiActivity.class));
                break;
            case R.id.set_consultant_jiedai_help:
                showToast("开启此功能后，未下单果友消息由助理接待，下单果友消息由您接待", false);
                break;
            case R.id.set_consultant_video_price:
            case R.id.set_video_price_edit:
                // The video options require a level other than "0". The toast's wording is
                // what the user is shown.
                if ("0".equals(UserSession.getInstance().getFansTotal())) {
                    ToastUtils.showText("倾听者等级为3心及以上方可使用");
                } else {
                    intent = new Intent(this, PriceActivity.class);
                    intent.putExtra("price", videoPriceText.getText().toString());
                    startActivityForResult(intent, 6);
                }
                break;
            case R.id.set_consultant_video_time:
            case R.id.set_video_time_edit:
                if ("0".equals(UserSession.getInstance().getFansTotal())) {
                    ToastUtils.showText("倾听者等级为3心及以上方可使用");
                } else {
                    intent = new Intent(this, PriceActivity.class);
                    intent.putExtra("price", videoTimeText.getText().toString());
                    // The extra "time" is added only for the duration editor. Its result comes
                    // back under 8 into videoTimeText.
                    intent.putExtra("time", "time");
                    startActivityForResult(intent, 8);
                }
                break;
            case R.id.set_consultant_voice_price:
            case R.id.set_talk_price_edit:
                if (isJack) {
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else {
                    intent = new Intent(this, PriceActivity.class);
                    intent.putExtra("price", talkPriceText.getText().toString());
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.fl_call_time:
                if (isJack) {
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else {
                    // Shows the call-duration picker anchored on the root layout.
                    carouselWindow.showAt(rlRoot);
                }
                break;
            case R.id.set_consultant_text_price:
            case R.id.set_mix_price_edit:
                // The isJack check comes first, so when isJack is set that user sees the 1-heart
                // toast even when the level is also "0".
                if (isJack) {
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else if ("0".equals(UserSession.getInstance().getFansTotal())) {
                    ToastUtils.showText("倾听者等级为3心及以上方可使用");
                } else {
                    intent = new Intent(this, PriceActivity.class);
                    intent.putExtra("price", mixPriceText.getText().toString());
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.set_consultant_numtext_price:
                if (isJack) {
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else if ("0".equals(UserSession.getInstance().getFansTotal())) {
                    ToastUtils.showText("倾听者等级为3心及以上方可使用");
                } else {
                    intent = new Intent(this, PriceActivity.class);
                    // The shown text looks like "9.9元/10条". Cutting at the first "元" passes "9.9"
                    // as the price, along with the minimum 4.99. Text without "元" is passed whole.
                    intent.putExtra("minPrice", 4.99);
                    String price = textNumPrice.getText().toString();
                    int index = price.indexOf("元");
                    if (index != -1) {
                        price = price.substring(0, index);
                    }
                    intent.putExtra("price", price);
                    startActivityForResult(intent, 12);
                }
                break;
            case R.id.tv_fun_tips:
                showToast("敬请期待", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.set_consultant_place_order_icon:
                // Any change is reverted to unchecked while isJack is set. This listener is
                // attached only after the load has restored the box, so the restore itself
                // triggers no toast.
                if (isJack) {
                    placeOrderIcon.setChecked(false);
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                }
                break;
            case R.id.cb_set_break_time:
                // When isJack is set, only turning the break time on is refused; turning it off is
                // allowed.
                if (isJack) {
                    if (isChecked) {
                        cbSetBreakTime.setChecked(false);
                        ToastUtils.showText("倾听者等级为1心及以上方可使用");
                    }
                } else {
                    if (isChecked) {
                        llBreakTime.setVisibility(View.VISIBLE);
                    } else {
                        llBreakTime.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.set_consultant_experience_icon:
                if (isJack && isChecked) {
                    experienceIcon.setChecked(false);
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                }
                break;
            case R.id.set_consultant_talk_icon:
                // Call and text cannot both be off. Turning call off forces text on. When isJack
                // is set, call is always forced back on, and the toast appears only for an attempt
                // to turn it off.
                if (isJack) {
                    if (!isChecked) {
                        ToastUtils.showText("倾听者等级为1心及以上方可使用");
                    }
                    talkIcon.setChecked(true);
                } else {
                    if (!isChecked) {
                        setMixChecked(true);
                    }
                }

                break;
            case R.id.set_consultant_mix_icon:
                // When isJack is set, text is forced off, which together with the call rule leaves
                // only call. Otherwise, turning text off forces call on and clears per-count text.
                if (isJack) {
                    mixIcon.setChecked(false);
                    ToastUtils.showText("倾听者等级为1心及以上方可使用");
                } else {
                    if (!isChecked) {
                        setTalkChecked(true);
                        textNumCheck.setChecked(false);
                    }
                }
                break;
            case R.id.cb_1:
                // cb_1 to cb_7 write "1" or "0" into weekFlags indexes 0 to 6. The flags are only
                // staged; the week dialog's confirm joins them into restWeek.
                if (isChecked) {
                    weekFlags[0] = "1";
                } else {
                    weekFlags[0] = "0";
                }
                break;
            case R.id.cb_2:
                if (isChecked) {
                    weekFlags[1] = "1";
                } else {
                    weekFlags[1] = "0";
                }
                break;
            case R.id.cb_3:
                if (isChecked) {
                    weekFlags[2] = "1";
                } else {
                    weekFlags[2] = "0";
                }
                break;
            case R.id.cb_4:
                if (isChecked) {
                    weekFlags[3] = "1";
                } else {
                    weekFlags[3] = "0";
                }
                break;
            case R.id.cb_5:
                if (isChecked) {
                    weekFlags[4] = "1";
                } else {
                    weekFlags[4] = "0";
                }
                break;
            case R.id.cb_6:
                if (isChecked) {
                    weekFlags[5] = "1";
                } else {
                    weekFlags[5] = "0";
                }
                break;
            case R.id.cb_7:
                if (isChecked) {
                    weekFlags[6] = "1";
                } else {
                    weekFlags[6] = "0";
                }
                break;

        }
    }

    /**
     * Collects the settings into one POST to USER_APPLY_EDIT. Nothing is sent while userEntity or
     * its extends is null.
     */
    private void submitSettings() {
        if (userEntity == null || userEntity.getExtends() == null)
            return;
        // Captured as final for the callback. A checked box is sent as is_chat_on "0", and after a
        // successful save it makes the screen return RESULT_OK to its caller.
        final boolean placeOrderChecked = placeOrderIcon.isChecked();
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());


        // Rebuilds tagsString from tagList before it is added to the request.
        buildTagsString();
        // The per-count text and shield values come from extends, which the listeners and the
        // request-12 result keep updated, not from the views.
        params.put("is_textNumber_on", userEntity.getExtends().getIs_textNumber_on());
        params.put("textNumberPrice", userEntity.getExtends().getTextNumberPrice());
        params.put("textNumberFrom", userEntity.getExtends().getTextNumberFrom());
        params.put("isShieldComplain", userEntity.getExtends().getIsShieldComplain());
        params.put("tags", tagsString);
        params.put("tagType", tagTypeString);
        // drop the two-character minutes unit shown after the number
        params.put("callFrom", tvCallTime.getText().toString().substring(0, tvCallTime.length() - 2));
        params.put("topic", topicString);
        // When this topic is present, the introduction that loadListenerInfo saved under the same
        // preference key is sent as zmIntroduce. The key, including its leading space, must match
        // the saving side exactly.
        if (topicString.contains("知命")) {
            params.put("zmIntroduce", SharePref.getInstance().getString(" com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_FATE_CONTENT"));
        }

        params.put("introduce", introductionText.getText().toString());
        params.put("callPrice", talkPriceText.getText().toString());
        params.put("videoPrice", videoPriceText.getText().toString());
        params.put("videoFrom", videoTimeText.getText().toString());
        params.put("textPrice", mixPriceText.getText().toString());
        // Each checkbox is sent as "1" or "0". is_chat_on is the inverse of the place-order box.
        params.put("is_call_on", talkIcon.isChecked() ? "1" : "0");
        params.put("is_text_on", mixIcon.isChecked() ? "1" : "0");
        params.put("is_chat_on", placeOrderChecked ? "0" : "1");
        params.put("is_listener", listenerIcon.isChecked() ? "1" : "0");
        params.put("is_video_on", videoIcon.isChecked() ? "1" : "0");
        params.put("is_taste_on", experienceIcon.isChecked() ? "1" : "0");
        // The rest parameters are added only while the break-time box is checked. They carry the
        // values last confirmed in the rest-time and week dialogs, or the loaded ones.
        if (cbSetBreakTime.isChecked()) {
            params.put("isRestOn", cbSetBreakTime.isChecked() ? "1" : "0");
            params.put("restStartTime", restStartTime);
            params.put("restEndTime", restEndTime);
            params.put("restWeek", restWeek);
        }
        params.put("newVersion", "1");
        HttpRequest.postAsync(this, HttpUrl.USER_APPLY_EDIT, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    // The session's register is called with null on every success callback, before
                    // the code is checked.
                    UserSession.getInstance().register(null);
                    showToast(response.getString("msg"), false);
                    // Only code 0 closes the screen. Any other code just shows the server's msg
                    // and leaves the form open.
                    if (response.optInt("code") == 0) {
                        if (placeOrderChecked) setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                // A failure shows the server message when there is one; otherwise nothing is
                // shown.
                if (!TextUtils.isEmpty(strMsg)) {
                    showToast(strMsg, false);
                }
            }
        });
    }

    /**
     * Appends each non-null tag followed by a space; for example, [a, null, b] gives "a b ". With
     * an empty list, the earlier tagsString is kept.
     */
    private void buildTagsString() {
        if (tagList == null)
            return;
        if (tagList.size() > 0)
            tagsString = "";
        for (int i = 0; i < tagList.size(); i++) {
            if (tagList.get(i) == null)
                continue;
            tagsString += tagList.get(i) + " ";
        }
    }

    /**
     * Rest schedule as loaded, replaced when the dialogs are confirmed. restWeek is weekFlags
     * joined with "_".
     */
    private String restStartTime;
    private String restEndTime;
    private String restWeek;

    /**
     * Posts the uid to LISTENER_EDIT and fills the controls from "data". It appends to tagList,
     * tagTypeList, topicList and both tag views, so any reload must clear those first, as the
     * privilege result does. An exception anywhere stops the rest of the restore and is only
     * printed.
     */
    private void loadListenerInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        HttpRequest.postAsync(this, HttpUrl.LISTENER_EDIT, params, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject response) {

                try {
                    cancelLoadingDialog();
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("strategy")) {
                        JSONObject strategy = data.getJSONObject("strategy");
                        // Stores the guide URL in the study link's tag, where onClick reads it.
                        studyView.setTag(strategy.optString("url"));
                    }
                    userEntity = new UserEntity();
                    userEntity.parse(data);
                    // The privilege row shows its "new" mark while isCommend is "0". The combo
                    // marker becomes invisible once hasCombo is "1".
                    rightItem.setmIsShowNew(userEntity != null && "0".equals(userEntity.getIsCommend()));
                    comboNew.setVisibility(userEntity != null && "1".equals(userEntity.getHasCombo()) ? View.INVISIBLE : View.VISIBLE);
                    if (userEntity.getExtends() != null) {
                        // isJack is set only when extends exists; otherwise it keeps its previous
                        // value.
                        isJack = "1".equals(userEntity.getExtends().getIsJack());
                    }
                    if (isJack) {
                        llDown.setVisibility(View.VISIBLE);
                        // The upgrade button gets a click stream only when isJack is set. The
                        // stream passes one tap per 500 ms.
                        subscriptions.add(RxView.clicks(upgradeButton).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                onUpgradeClick(aVoid);
                            }

                            public void onUpgradeClick(Void aVoid) {
                                // Opens the task web page with the user's uid appended as a query
                                // parameter and with the upgrade skip type.
                                startActivity(SimpleWebActivity.newIntentWithSkipType(SetConsultantActivity.this, "实习期任务",
                                        "https://www.listener-app.example/html/jackaroo/index.html?uid=" + UserSession.getInstance().getUid(),
                                        SimpleWebActivity.SKIP_TYPE.TYPE_UPGRADE, "直接升级"));
                            }

                        }));
                    }
                    topicString = userEntity.getExtends().getTopic();
                    if (data.has("commendMoney"))
                        commendMoney = data.getString("commendMoney");

                    if (data.has("extends")) {
                        JSONObject aExtends = data.getJSONObject("extends");
                        // Saves zmIntroduce under the preference key that submitSettings reads
                        // back when the fate topic is selected.
                        SharePref.getInstance().saveString(" com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_FATE_CONTENT", aExtends.optString("zmIntroduce"));
                    }
                    // Splitting on single spaces turns "a b" into topics a and b. A doubled space
                    // produces an empty topic entry.
                    if (!topicString.equals("")) {
                        String[] topicStrings = topicString.split(" ");
                        for (int i = 0; i < topicStrings.length; i++) {
                            String s = topicStrings[i];
                            addTopicView(s);
                            topicList.add(s);
                        }
                    }
                    tagsString = userEntity.getExtends().getTag();
                    tagTypeString = userEntity.getExtends().getTagType();
                    if (!TextUtils.isEmpty(tagsString)) {
                        tagsString = tagsString.trim();
                    }
                    if (!TextUtils.isEmpty(tagTypeString)) {
                        tagTypeString = tagTypeString.trim();
                    }

                    if (!TextUtils.isEmpty(tagsString) && !TextUtils.isEmpty(tagTypeString)) {

                        // Tags and types are paired only up to the shorter array. For example, 3
                        // tags with 2 types put 2 entries in each list, while the drawing loop
                        // below still draws all 3 from tagsString.
                        String[] splitTagString = tagsString.split(" ");
                        String[] splitTagTypeString = tagTypeString.split(" ");
                        int mixLength = splitTagString.length > splitTagTypeString.length ? splitTagTypeString.length : splitTagString.length;
                        for (int i = 0; i < mixLength; i++) {

                            tagList.add(splitTagString[i]);
                            tagTypeList.add(splitTagTypeString[i]);
                        }
                    } else {

                        if (!TextUtils.isEmpty(tagsString)) {
                            // Without any types, every split piece is added to tagList and
                            // tagTypeList stays empty.
                            String[] splitTagString = tagsString.split(" ");
                            for (int i = 0; i < splitTagString.length; i++) {
                                tagList.add(splitTagString[i]);
                            }
                        }
                    }
                    // 选中的标签
                    if (!TextUtils.isEmpty(tagsString)) {
                        // Views are drawn from tagsString itself, skipping empty pieces.
                        String[] arr = tagsString.split(" ");
                        for (String s : arr) {
                            if (!TextUtils.isEmpty(s)) {
                                addTagView(s);
                            }
                        }
                    }
                    // Each setChecked here runs the box's listener when the state changes, so the
                    // call/text rules can override saved values. If both flags are "0" and both
                    // boxes change, turning call off turns text on, then turning text off turns
                    // call back on and clears per-count text, leaving call only.
                    shieldComplainCheck.setChecked("1".equals(userEntity.getExtends().getIsShieldComplain()));
                    textNumCheck.setChecked("1".equals(userEntity.getExtends().getIs_textNumber_on()));
                    textNumPrice.setText(String.format("%s元/%s条", userEntity.getExtends().getTextNumberPrice(), userEntity.getExtends().getTextNumberFrom()));
                    setTalkChecked("1".equals(userEntity.getExtends().getIs_call_on()));
                    setMixChecked("1".equals(userEntity.getExtends().getIs_text_on()));
                    // The place-order box is the inverse of is_chat_on. Its listener is attached
                    // only after this restore.
                    setPlaceOrderChecked("0".equals(userEntity.getExtends().getIs_chat_on()));
                    // Visibility is also set directly, because setChecked runs the handler only
                    // when the state actually changes.
                    cbSetBreakTime.setChecked("1".equals(userEntity.getExtends().getIsRestOn()));
                    if (cbSetBreakTime.isChecked()) {
                        llBreakTime.setVisibility(View.VISIBLE);
                    } else {
                        llBreakTime.setVisibility(View.GONE);
                    }
                    setExperienceChecked("1".equals(userEntity.getExtends().getIs_taste_on()));
                    setMixPrice(userEntity.getExtends().getTextPrice());
                    setCallPrice(userEntity.getExtends().getCallPrice());
                    setVideoPrice(userEntity.getExtends().getVideoPrice());
                    placeOrderIcon.setOnCheckedChangeListener(SetConsultantActivity.this);
                    setVideoFrom(userEntity.getExtends().getVideoFrom());
                    setListenerChecked("1".equals(userEntity.getExtends().getIs_listener()));
                    setVideoChecked("1".equals(userEntity.getExtends().getIs_video_on()));
                    setTextPrice(userEntity.getExtends().getMiniTextTime());
                    restWeek = userEntity.getExtends().getRestWeek();
                    // weekFlags is replaced by StringUtils.split(restWeek). The week dialog reads
                    // it by indexes 0 to 6 and later joins it with "_".
                    weekFlags = StringUtils.split(restWeek);
                    tvRestWeek.setText(RestTimeDataUtil.getWeekState(restWeek));

                    restStartTime = userEntity.getExtends().getRestStartTime();
                    restEndTime = userEntity.getExtends().getRestEndTime();
                    tvTime.setText(RestTimeDataUtil.getTimeBucket(restStartTime, restEndTime));
                    // isAD equal to 1 switches the popular row to its data mode.
                    setupPopular(userEntity.getIsAD() == 1);
                    // The duration is shown as the number plus the two-character "分钟" unit, which
                    // submitSettings strips off again.
                    tvCallTime.setText(String.format("%s分钟", userEntity.getExtends().getCallFrom()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String errorNo, String strMsg) {
                // A failure shows a toast only when the device is offline; other failures are
                // silent.
                if (!NetworkUtil.isNetworkConnected()) {
                    showToast("貌似没网络哦~", false);
                }
            }
        });
    }

    /**
     * The row is visible only for user types that allow it. When showPosition is true, the row is
     * labelled as data and opens the order list. Otherwise it shows the "new" mark and opens the
     * buy screen. Request 0x1003's OK result re-runs this method with true.
     */
    private void setupPopular(final boolean showPosition) {
        if (UserTypeUtils.isPopularAvailable(UserSession.getInstance().getType())) {
            popularItem.setVisibility(View.VISIBLE);
        } else {
            popularItem.setVisibility(View.GONE);
        }
        popularItem.setLabel(showPosition ? "展示位数据" : "展示位");
        popularItem.setmIsShowNew(!showPosition);
        popularItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showPosition) {
                    ActivityIntentHelper.toPopularOrderListActivity(SetConsultantActivity.this);
                } else {
                    ActivityIntentHelper.toBuyPopularActivity(SetConsultantActivity.this);
                }
            }
        });
    }

    private void setTextPrice(String miniTextTime) {
        textPriceText.setText(miniTextTime);
    }

    private void setCallPrice(String callPrice) {
        talkPriceText.setText(callPrice);
    }

    private void setVideoPrice(String videoPrice) {
        videoPriceText.setText(videoPrice);
    }

    private void setVideoFrom(String videoFrom) {
        videoTimeText.setText(videoFrom);
    }

    private void setMixPrice(String textPrice) {
        mixPriceText.setText(textPrice);
    }

    /**
     * Week label of the currently open rest-time dialog. It is reassigned each time that dialog
     * opens, and the week dialog's confirm writes to it, so the week dialog is reached only from
     * the rest-time dialog.
     */
    TextView weekText;

    /**
     * Video settings row, hidden only when the getFansTotal value is "0".
     */
    private LinearLayout videoLayout;


    /**
     * These setters go through setChecked, so they run onCheckedChanged when the state changes,
     * including the call/text and isJack rules.
     */
    private void setTalkChecked(boolean checked) {
        talkIcon.setChecked(checked);
    }

    private void setMixChecked(boolean checked) {
        mixIcon.setChecked(checked);
    }

    private void setPlaceOrderChecked(boolean checked) {
        placeOrderIcon.setChecked(checked);
    }

    private void setExperienceChecked(boolean checked) {
        experienceIcon.setChecked(checked);
    }

    private void setListenerChecked(boolean checked) {
        listenerIcon.setChecked(checked);
    }

    private void setVideoChecked(boolean checked) {
        videoIcon.setChecked(checked);
    }

    private void addTagView(String tag) {
        tagListView.addView(UiUtils.createTag(this, tag, R.color.white, R.drawable.ascc));
    }

    /**
     * Draws one topic chip, vertically centered, in the single-mode topic list.
     */
    private void addTopicView(String topicString) {
        TextView tag = UiUtils.createTag(this, topicString, R.color.white, R.drawable.lsca);
        tag.setGravity(Gravity.CENTER_VERTICAL);
        topicListView.setSingle(true);
        topicListView.addView(tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 2:
                // Any result except cancel replaces the topics. topicString is rebuilt with a
                // trailing space after each entry, so [a, b] gives "a b ", and the views are
                // redrawn.
                if (resultCode != RESULT_CANCELED) {
                    topicList.clear();
                    topicList = intent.getStringArrayListExtra("list");
                    topicListView.removeAllViews();
                    topicString = "";
                    for (int i = 0; i < topicList.size(); i++) {
                        topicString += topicList.get(i) + " ";
                    }
                    for (int i = 0; i < topicList.size(); i++) {
                        addTopicView(topicList.get(i));
                    }
                }
                break;
            case 4:
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                    setMixPrice(intent.getStringExtra("result"));
                }
                break;
            case 8:
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                    setVideoFrom(intent.getStringExtra("result"));
                }
                break;
            case 6:
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                    setVideoPrice(intent.getStringExtra("result"));
                }
                break;
            case 5:
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                    setCallPrice(intent.getStringExtra("result"));
                }
                break;
            case 12:
                if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("result"))) {
                    // Shows the new price with the stored count and writes it into extends for
                    // submitSettings. This needs userEntity loaded.
                    textNumPrice.setText(String.format("%s元/%s条", intent.getStringExtra("result"), userEntity.getExtends().getTextNumberFrom()));
                    userEntity.getExtends().setTextNumberPrice(intent.getStringExtra("result"));
                }
                break;
            case 0x2b:
                // As in the load, the strings pair tags and types only up to the shorter list, but
                // every returned tag gets a view.
                if (RESULT_OK == resultCode) {
                    tagList.clear();
                    tagList.addAll(intent.getStringArrayListExtra("data"));
                    tagTypeList.clear();
                    tagTypeList.addAll(intent.getStringArrayListExtra("data_type"));
                    tagListView.removeAllViews();
                    tagsString = "";
                    tagTypeString = "";
                    int mixLength = tagList.size() > tagTypeList.size() ? tagTypeList.size() : tagList.size();
                    for (int i = 0; i < mixLength; i++) {
                        tagsString += tagList.get(i) + " ";
                        tagTypeString += tagTypeList.get(i) + " ";
                    }
                    for (int i = 0; i < tagList.size(); i++) {
                        addTagView(tagList.get(i));
                    }
                }

                break;
            case 0x1003:
                if (RESULT_OK == resultCode) {
                    setupPopular(true);
                }
                break;
            case REQ_UPVIP:
                if (resultCode == RESULT_OK) {
                    this.finish();
                }
                break;
            // The reload runs whatever the result. The old views and lists are cleared first because
            // loading appends to them. On success, the flag is also set locally.
            case RIGHT_LAW_REQUEST_CODE:
                tagListView.removeAllViews();
                topicListView.removeAllViews();
                topicList.clear();
                tagList.clear();
                tagTypeList.clear();
                loadListenerInfo();
                if (RESULT_OK == resultCode) {
                    userEntity.setIsCommend("1");
                }
                break;
        }
    }


    @Override
    public void closeAssistantMode() {
        // Asks the presenter to sync the assistant state with false.
        presenter.syncAssistant(false);
    }

    @Override
    public void showCertificate(boolean hasCertificate) {
    }


    @Bind(R.id.cb_set_break_time)
    CheckBox cbSetBreakTime;
    @Bind(R.id.tv_rest_week)
    TextView tvRestWeek;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.nick_tv)
    TextView nickTv;
    @Bind(R.id.ll_break_time)
    LinearLayout llBreakTime;
    /**
     * Seven "0"/"1" flags, from cb_1 at index 0 to cb_7 at index 6. For example, with only cb_1
     * and cb_3 checked, confirm gives restWeek "1_0_1_0_0_0_0".
     */
    private String[] weekFlags = new String[]{"0", "0", "0", "0", "0", "0", "0"};
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.set_consultant_voice_price)
    RelativeLayout setConsultantVoicePrice;
    @Bind(R.id.fl_call_time)
    FrameLayout flCallTime;
    /**
     * Its text always ends in the two-character unit "分钟", which submitSettings strips.
     */
    @Bind(R.id.tv_call_time)
    TextView tvCallTime;
    @Bind(R.id.set_consultant_video_time)
    RelativeLayout setConsultantVideoTime;
    @Bind(R.id.tv_video_prompt)
    TextView tvVideoPrompt;
    @Bind(R.id.set_consultant_video_price)
    RelativeLayout setConsultantVideoPrice;
    @Bind(R.id.set_consultant_text_price)
    RelativeLayout setConsultantTextPrice;
    @Bind(R.id.tv_text_prompt)
    TextView tvTextPrompt;
    @Bind(R.id.tv_call_prompt)
    TextView tvCallPrompt;
    @Bind(R.id.tv_text_number_prompt)
    TextView tvTextNumberPrompt;
    @Bind(R.id.tv_prompt_1)
    TextView tvPrompt1;
    @Bind(R.id.tv_prompt_2)
    TextView tvPrompt2;
    @Bind(R.id.set_certificate_area)
    RelativeLayout setCertificateArea;


    /**
     * Shown before the rest-time dialog until this user ticks "no prompt". The checkbox writes the
     * per-uid preference as soon as it changes. The dialog is not cancelable, so only its confirm
     * button closes it, and that button opens the rest-time dialog.
     */
    private void showRestHintDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(SetConsultantActivity.this, R.style.DialogStyle)
                .create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rest_time_hint, null);
        CheckBox cbNoPrompt = (CheckBox) view.findViewById(R.id.cb_no_prompt);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_sumbit);
        cbNoPrompt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharePref.getInstance().setBoolean("rest_hint" + UserSession.getInstance().getUid(), true);
                } else {
                    SharePref.getInstance().setBoolean("rest_hint" + UserSession.getInstance().getUid(), false);
                }
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRestTimeDialog();
                dialog.dismiss();
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Picker values staged while the rest-time dialog is open. Confirm copies them into
     * restStartTime and restEndTime; cancel discards them.
     */
    String tempStart;
    String tempEnd;

    /**
     * Stored times are converted with addCharByIndex(…, 2) for display and for picker
     * preselection. Each picked text is converted back with remonveChar before it is staged, so
     * the stored form is kept.
     */
    private void showRestTimeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_bucket, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSumbit = (TextView) view.findViewById(R.id.tv_sumbit);
        weekText = (TextView) view.findViewById(R.id.tv_mode);
        final TextView time = (TextView) view.findViewById(R.id.tv_time);
        ImageView icon = (ImageView) view.findViewById(R.id.btn_next);
        PickerView pvStartTime = (PickerView) view.findViewById(R.id.pv_start_time);
        PickerView pvEndTime = (PickerView) view.findViewById(R.id.pv_end_time);

        weekText.setText(RestTimeDataUtil.getWeekState(restWeek));
        tempStart = restStartTime;
        tempEnd = restEndTime;
        // The range label is refreshed after every picker change from both staged values.
        time.setText(RestTimeDataUtil.addCharByIndex(tempStart, 2) + " - " + RestTimeDataUtil.addCharByIndex(tempEnd, 2));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restStartTime = tempStart;
                restEndTime = tempEnd;
                tvTime.setText(RestTimeDataUtil.getTimeBucket(restStartTime, restEndTime));
                // Confirm also refreshes the main screen's week text from restWeek, which the week
                // dialog's confirm updates.
                tvRestWeek.setText(RestTimeDataUtil.getWeekState(restWeek));
                dialog.dismiss();
            }
        });
        weekText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekDialog();
            }
        });
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeekDialog();
            }
        });
        pvStartTime.setData(RestTimeDataUtil.getPickerData());
        pvStartTime.setSelected(RestTimeDataUtil.getIndexByStr(RestTimeDataUtil.addCharByIndex(restStartTime, 2)));
        pvStartTime.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                tempStart = RestTimeDataUtil.remonveChar(text);
                time.setText(RestTimeDataUtil.addCharByIndex(tempStart, 2) + " - " + RestTimeDataUtil.addCharByIndex(tempEnd, 2));
            }
        });
        pvEndTime.setData(RestTimeDataUtil.getPickerData());
        pvEndTime.setSelected(RestTimeDataUtil.getIndexByStr(RestTimeDataUtil.addCharByIndex(restEndTime, 2)));
        pvEndTime.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                tempEnd = RestTimeDataUtil.remonveChar(text);
                time.setText(RestTimeDataUtil.addCharByIndex(tempStart, 2) + " - " + RestTimeDataUtil.addCharByIndex(tempEnd, 2));
            }
        });
        // Window settings and content are applied after show(), because an AlertDialog installs
        // its own content when it is first shown. Setting them afterward replaces that content
        // with the bottom-aligned, full-width, transparent-background layout.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * Restores check states from weekFlags after attaching this activity as their listener, so
     * each setChecked rewrites the same flag. Confirm joins the flags into restWeek and updates
     * the open rest dialog's week label.
     */
    private void showWeekDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(SetConsultantActivity.this, R.style.DialogStyle).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selecter_day, null);
        CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb_1);
        CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb_2);
        CheckBox cb3 = (CheckBox) view.findViewById(R.id.cb_3);
        CheckBox cb4 = (CheckBox) view.findViewById(R.id.cb_4);
        CheckBox cb5 = (CheckBox) view.findViewById(R.id.cb_5);
        CheckBox cb6 = (CheckBox) view.findViewById(R.id.cb_6);
        CheckBox cb7 = (CheckBox) view.findViewById(R.id.cb_7);
        TextView cancelText = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sumbitText = (TextView) view.findViewById(R.id.tv_sumbit);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sumbitText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                restWeek = StringUtils.joinArray(weekFlags, "_");
                weekText.setText(RestTimeDataUtil.getWeekState(restWeek));
                dialog.dismiss();
            }
        });
        CheckBox[] cbs = new CheckBox[7];
        cbs[0] = cb1;
        cbs[1] = cb2;
        cbs[2] = cb3;
        cbs[3] = cb4;
        cbs[4] = cb5;
        cbs[5] = cb6;
        cbs[6] = cb7;
        // The box order matches the weekFlags indexes that onCheckedChanged writes for cb_1 to
        // cb_7.
        for (int i = 0; i < cbs.length; i++) {
            cbs[i].setOnCheckedChangeListener(this);
            if ("1".equals(weekFlags[i])) {
                cbs[i].setChecked(true);
            } else {
                cbs[i].setChecked(false);
            }
        }
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Bind(R.id.set_consultant_numtext_price)
    RelativeLayout setConsultantNumtextPrice;
    @Bind(R.id.set_certificate_tv)
    TextView setCertificateTv;
    @Bind(R.id.upload_success_tv)
    TextView uploadSuccessTv;
    /**
     * Found in initViews. Its listener writes into extends, and the load restores it from
     * isShieldComplain.
     */
    private CheckBox shieldComplainCheck;

}
