/*
 * Shows one user's profile page as a pull-to-refresh list. ZoneFeedLoader posts a page request and
 * parses the response into shared activity fields: the user entity, focusStatus, commentCount,
 * storeName, topicList, commentList and the trend list. ZoneAdapter.bindData reads those fields
 * for each row it draws. The view type selects the row: 0 is the profile header, 1 the message
 * board, 2 the post summary, and any other type a feed entry laid out by trend type. A separate
 * request fills voiceIntroUrl, and one shared MediaPlayer plays both the header voice intro and
 * feed recordings, driven by two click counters. onRestart reloads the comments through the
 * injected repository, so a comment written in another screen shows up on return.
 */
package com.app.pinealgland.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageCommentListOfZone;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.entity.ZoneTrend;
import com.app.pinealgland.http.HttpResponseHandler;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MyConcernActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.TagListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 用户中心
 */

@SuppressLint({"ClickableViewAccessibility", "CutPasteId"})
public class NewZoneActivity extends BaseActivity implements View.OnClickListener {

    // Trend type codes compared with trend.getType() in the feed-entry branch of bindData. The
    // groups are disjoint: 1 and 2 use the focus area, 3 the voice area, 4, 8, 10 and 12 the post
    // area, 5, 7, 9 and 11 the long-story area, and 6 and 13 the video area. For any other value,
    // or when no block matches, the whole mix row is hidden.
    private static final String TREND_TYPE_1 = "1";
    private static final String TREND_TYPE_2 = "2";
    private static final String TREND_TYPE_3 = "3";
    private static final String TREND_TYPE_4 = "4";
    private static final String TREND_TYPE_5 = "5";
    private static final String TREND_TYPE_6 = "6";
    private static final String TREND_TYPE_7 = "7";
    private static final String TREND_TYPE_8 = "8";
    private static final String TREND_TYPE_9 = "9";
    private static final String TREND_TYPE_10 = "10";
    private static final String TREND_TYPE_11 = "11";
    private static final String TREND_TYPE_12 = "12";
    private static final String TREND_TYPE_13 = "13";
    // Request code for starting IntroductionActivity from the header. onActivityResult reacts only
    // to this code.
    private static final int REQUEST_CODE_INTRODUCE = 5;
    // Created on the first successful page response and filled from its "topic" array. Later pages
    // never rebuild it, so the post-summary row keeps showing the first response's topics. At most
    // the first three entries are drawn.
    private List<TopicEntry> topicList;
    // Set from the page response only while it is still null. After that, only onRestart changes
    // it, by clearing and refilling the same list. LocalMessageBoardAdapter reads this field
    // directly for its count and its rows.
    private List<MessageCommentListOfZone> commentList;
    // A new adapter is created each time the message-board row binds with comments. onRestart
    // notifies it only if it already exists.
    private LocalMessageBoardAdapter messageBoardAdapter;
    // Created and added only on the first bind that has comments, so rebinding the row does not
    // stack more divider decorations on the RecyclerView.
    private DividerItemDecorationLinearLayout commentDivider;
    // The profile owner's uid, read from the "uid" intent extra. It is sent as "uid" in the page
    // and voice-intro requests, and the header compares it with the session uid to detect the
    // user's own profile.
    private String userId;
    // The raw "isFocus" string from the page response; null until the first page arrives.
    // followUser sets it to "1" and unfollowUser sets it to "0" on success. The header shows the
    // followed icon only for "1".
    private String focusStatus;
    // Set only when the user-info response contains "voiceIntro". While it is null or empty, the
    // header hides the voice button.
    private String voiceIntroUrl;
    // Pixel sizes appended to image URLs as "!width_height" in post-style feed entries. They are
    // computed in onCreate.
    private int imageWidth;
    private int imageHeight;
    // Taken from the user's extends block after each page. When non-empty, a studio tag is placed
    // first in the header tag list.
    private String storeName;
    // The "commentNum" value from the page response or the comment reload. It appears in the "view
    // more" label only when it is above zero.
    private int commentCount;

    // Multiplies dp by the display density and adds 0.5 before truncating, which rounds positive
    // results to the nearest pixel. Example: density 3 and dp 160 give 480.5, so 480. Density 1.5
    // and dp 56 give 84.5, so 84.
    public static int dpToPx(Context context, float dp) {
        float px = context.getResources().getDisplayMetrics().density * dp + 0.5f;
        return (int) px;
    }

    // The source of the comment stream reloaded in onRestart.
    @Inject
    AppRepository dataRepository;

    // Puts the uid under the "uid" extra, which onCreate reads back into userId.
    public static Intent newIntent(Context context, String uid) {
        Intent intent = new Intent(context, NewZoneActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    // Runs when the activity comes back to the foreground. It fetches page 1 of the profile's
    // comments and adds the subscription to subscriptions3, which onDestroy unsubscribes.
    @Override
    protected void onRestart() {
        super.onRestart();
        // subscribeOn(mainThread) makes the subscribe step run on the main thread, and with it the
        // doOnSubscribe callback that shows the loading dialog.
        subscriptions3.add(dataRepository.getZoneComments(userId, 1).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                // Each emitted item is cast to JSONObject, so the repository must emit JSON
                // objects here.
                onCommentsLoaded((JSONObject) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error, the stack trace is printed and the dialog closed. The list and the
                // counter keep their old values.
                e.printStackTrace();
                cancelLoadingDialog();
            }

            // Always closes the dialog first. If "data" or its "commentList" array is missing,
            // nothing else changes.
            public void onCommentsLoaded(JSONObject object) {
                cancelLoadingDialog();
                JSONObject dataObj = object.optJSONObject("data");
                if (dataObj != null && dataObj.optJSONArray("commentList") != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<MessageCommentListOfZone>>() {

                    }.getType();
                    commentCount = dataObj.optInt("commentNum");
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    // Refills the existing list in place rather than replacing it, so code that
                    // already holds this list sees the new comments.
                    commentList.clear();
                    commentList.addAll((List<MessageCommentListOfZone>) gson.fromJson(dataObj.optJSONArray("commentList").toString(), type));
                    if (messageBoardAdapter != null) {
                        messageBoardAdapter.notifyDataSetChanged();
                    }
                    // Rebinds the list rows so the message-board row can switch between its empty
                    // and filled layouts and refresh the count label.
                    zoneAdapter.notifyDataSetChanged();
                }
            }
        }));
    }

    // Order of steps: record statistics, inflate the layout, read the uid, start the voice-intro
    // request, build the list and schedule the first load, wire the back button, compute image
    // sizes, then inject. Rows bind only after the scheduled load returns, so the image sizes are
    // in place before any row uses them.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appStatistics("1006", false);
        setContentView(R.layout.activity_new_zone);
        userId = getIntent().getStringExtra("uid");
        // Asynchronous. The header reads voiceIntroUrl only while binding, and this response does
        // not notify the adapter. The voice button's visibility therefore reflects whatever value
        // is present at the last header bind.
        loadVoiceIntro();
        initList();

        findViewById(R.id.back_btn).setOnClickListener(this);
        // Example at density 2: width is 160 × 2 + 0.5 = 320.5, so 320. Height is 56 × 2 + 0.5 =
        // 112.5, so 112, plus 50, which gives 162. The image suffix becomes "!320_162".
        imageWidth = dpToPx(this, 160);
        imageHeight = dpToPx(this, 56) + 50;
        // Injection runs after initList. dataRepository is first used in onRestart,
        // which comes after onCreate.
        getActivityComponent().inject(this);
    }

    // Click counters shared by every voice button on the page. playVoice starts playback only when
    // one of them is odd. Each click handler zeroes the other counter, and the player's completion
    // listener resets both.
    int headerVoiceClicks = 0;
    int itemVoiceClicks = 0;

    private PullToRefreshListView listView;
    private ZoneAdapter zoneAdapter;
    // The header holder recorded by the most recent header bind. onActivityResult and the
    // follow-button click use it to update the header directly.
    ZoneHeaderHolder headerHolder;
    // Holds the onRestart comment subscription. onDestroy unsubscribes it.
    private CompositeSubscription subscriptions3 = new CompositeSubscription();

    // The pull listener refers to zoneAdapter before the adapter is assigned a few lines below.
    // This works because the listener and the posted runnable run only after initList returns.
    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Acts only while the view reports the REFRESHING state. It restarts paging with
                // the shared callback and then appends four empty ZoneTrend items straight to the
                // adapter, before the asynchronous response arrives.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    zoneAdapter.refleshAsync(refreshCallback);
                    zoneAdapter.addItem(new ZoneTrend());
                    zoneAdapter.addItem(new ZoneTrend());
                    zoneAdapter.addItem(new ZoneTrend());
                    zoneAdapter.addItem(new ZoneTrend());
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page through the same callback as a refresh, so both paths end by
                // closing the pull indicator.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    zoneAdapter.queryDataAsync(refreshCallback);
                }
            }
        });

        // The runnable goes to the main thread's queue, so it cannot run until onCreate has
        // returned. The loading dialog it shows is closed by the page loader's success handler.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
                showLoadingDialog();
            }
        }, 1000);

        // Page size 20 goes to the base adapter. ZoneFeedLoader sends only the page index, so the
        // server decides how many entries a page holds.
        zoneAdapter = new ZoneAdapter(this, 20);
        listView.setAdapter(zoneAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of resume and pause as a pair so it can track the time spent
        // on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // Shows the refresh indicator, then requests the first page. While an earlier request is still
    // in flight, ZoneFeedLoader drops this one.
    private void loadFirstPage() {
        listView.setRefreshing();
        zoneAdapter.refleshAsync(refreshCallback);
    }

    // Saves the introduction for the logged-in session uid, not for the profile's userId. The
    // success response is ignored, and a failure shows the server's message as a toast.
    private void saveIntroduce(String introduce) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("field", "introduce");
        params.put("value", introduce);
        httpClient.postAsync(this, HttpUrl.EDIT_INFO, params, new HttpResponseHandler() {

            @Override
            protected void onSuccess(JSONObject response) {
            }

            @Override
            protected void onFailure(Throwable e, String code, String msg) {
                showToast(msg, false);
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty or missing result shows the add-introduction placeholder and clears the user's
        // introduce text. A non-empty result is stored on both the user and the session. In both
        // cases the user's introduce text is sent to saveIntroduce.
        if (requestCode == REQUEST_CODE_INTRODUCE) {
            String introduce = null;
            if (data != null) {
                introduce = data.getStringExtra("result");
            }
            // 添加简介
            if (TextUtils.isEmpty(introduce)) {
                introduce = "添加简介\n\n";
                user.setIntroduceNormal("");
            } else {
                // 修改简介
                user.setIntroduceNormal(introduce);
                UserSession.getInstance().setIntroduce(introduce);
            }
            // The raw text is written to the header without the prefix that the listener-type bind
            // adds, so the shown text differs until the next rebind.
            headerHolder.introduceContentText.setText("" + introduce);
            // Sends the value now stored on the user, which is an empty string in the placeholder
            // case.
            saveIntroduce(user.getIntroduceNormal());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. Header and row clicks go to the listeners in
        // ZoneAdapter and ZoneHeaderHolder.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    // Asks for page 1 with page size 1 of the user-info detail for userId, and reads only the
    // "voiceIntro" field from it. A JSONException is printed, and a failed request is ignored,
    // which leaves the URL null.
    private void loadVoiceIntro() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", userId);
        params.put("page", "1");
        params.put("pageSize", "1");
        httpClient.postAsync(this, HttpUrl.GET_USER_INFO_DETAIL, params, new HttpResponseHandler() {

            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    if (data.has("voiceIntro")) {
                        voiceIntroUrl = data.getString("voiceIntro");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String code, String msg) {
            }

        });
    }

    // One player is shared by the header voice intro and all feed recordings. playVoice resets it
    // before every use, and onDestroy stops it.
    private MediaPlayer player = new MediaPlayer();

    // A paged list adapter whose four row layouts are picked by view type. It also serves as the
    // click listener for the header's avatar, follow button, share view, chat button and rating
    // area.
    class ZoneAdapter extends BaseListAdapter4<ZoneTrend, BaseViewHolder> implements View.OnClickListener {
        public ZoneAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<ZoneTrend> createDataSource() {
            return new ZoneFeedLoader();
        }

        @Override
        protected int getLayoutId(int type) {
            if (type == 0) {
                return R.layout.item_zone_userinfo;
            } else if (1 == type) {
                return R.layout.item_message_board;
            } else if (2 == type) {
                return R.layout.item_zone_post;
            } else return R.layout.item_zone_mix;
        }

        @Override
        protected BaseViewHolder createViewHolder(View contentView, int type) {
            if (type == 0) {
                return new ZoneHeaderHolder(contentView);
            } else if (type == 1) {
                return new MessageBoardHolder(contentView);
            } else if (2 == type) {
                return new ZonePostHolder(contentView);
            } else {
                return new ZoneMixHolder(contentView);
            }
        }

        @Override
        protected void bindData(BaseViewHolder holder, final ZoneTrend trend, int type) {
            if (type == 0) {
                final ZoneHeaderHolder headerHolder = (ZoneHeaderHolder) holder;
                // Records the holder on the activity so onActivityResult and the follow-click
                // handler can reach the header views later.
                NewZoneActivity.this.headerHolder = headerHolder;
                headerHolder.constellationText.setText(user.getConstellation());

                if (user != null) {
                    // An empty focusStatus, or the literal string "null" that org.json returns for
                    // a JSON null, leaves the follow button as the layout defines it.
                    if (TextUtils.isEmpty(focusStatus) || focusStatus.equals("null")) {
                    } else if (focusStatus.equals("1")) {
                        headerHolder.focusButton.setImageResource(R.drawable.zone_is_focus);
                        headerHolder.focusText.setText("已关注");
                    } else {
                        headerHolder.focusButton.setImageResource(R.drawable.zone_add_focus);
                        headerHolder.focusText.setText("关注");
                    }
                    // The uid is shown as the user's number text.
                    headerHolder.guohaoText.setText(user.getUid());

                    if (user.getExtends() != null && !TextUtils.isEmpty(user.getExtends().getCity())) {
                        headerHolder.cityText.setVisibility(View.VISIBLE);
                        headerHolder.cityText.setText(user.getExtends().getCity());
                    }
                    // For type "1" users, the create value from the extends block is shown with a
                    // certification suffix. Other types hide the date line.
                    if (user.getType().equals("1")) {
                        headerHolder.applyDateText.setText(user.getExtends().getCreate() + "认证");
                    } else {
                        headerHolder.applyDateText.setVisibility(View.GONE);
                    }
                    headerHolder.nameText.setText(user.getUsername());
                    headerHolder.thumbView.setOnClickListener(this);

                    // The button is hidden whenever voiceIntroUrl is empty at bind time.
                    if (!TextUtils.isEmpty(voiceIntroUrl)) {
                        headerHolder.voiceButton.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.voiceButton.setVisibility(View.GONE);
                    }
                    // The completion listener is registered again on every header bind and
                    // replaces the previous one. When playback ends it restores the gender icon
                    // and resets both click counters.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        // 播放结束后恢复按钮图标
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            headerVoiceClicks = 0;
                            itemVoiceClicks = 0;
                            if (user.getSex().equals("0")) {
                                headerHolder.voiceButton.setImageResource(R.drawable.zone_boy_voice);
                            } else {
                                headerHolder.voiceButton.setImageResource(R.drawable.zone_girl_voice);
                            }
                        }
                    });
                    headerHolder.voiceButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Odd click counts mean playing and even counts mean stopped. The
                            // counter belongs to the activity, not to the button. A header click
                            // clears itemVoiceClicks, so playVoice follows the last tapped button.
                            headerVoiceClicks++;
                            itemVoiceClicks = 0;
                            if (voiceIntroUrl != null) {
                                playVoice(voiceIntroUrl);
                                if (user.getSex().equals("0")) {
                                    if (headerVoiceClicks % 2 == 1) {
                                        headerHolder.voiceButton.setImageResource(R.drawable.voice_m_pause);
                                    } else {
                                        headerHolder.voiceButton.setImageResource(R.drawable.zone_boy_voice);
                                    }
                                } else {
                                    if (headerVoiceClicks % 2 == 1) {
                                        headerHolder.voiceButton.setImageResource(R.drawable.voice_f_pause);
                                    } else {
                                        headerHolder.voiceButton.setImageResource(R.drawable.zone_girl_voice);
                                    }
                                }
                            }
                        }
                    });

                    // These views all route to ZoneAdapter.onClick, which tells them apart by view
                    // id.
                    headerHolder.focusButton.setOnClickListener(this);
                    headerHolder.shareView.setOnClickListener(this);
                    headerHolder.chatButton.setOnClickListener(this);
                    headerHolder.rateArea.setOnClickListener(this);

                    //不是听众的话，是不能分享的
                    if (user.getType().equals("1")) { //听众
                        headerHolder.shareView.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.shareView.setVisibility(View.GONE);
                    }
                    //自己的话不可以关注自己
                    if (userId.equals(UserSession.getInstance().getUid())) {
                        // INVISIBLE rather than GONE, so the header keeps its layout on the user's
                        // own profile.
                        headerHolder.focusArea.setVisibility(View.INVISIBLE);
                        headerHolder.chatButton.setVisibility(View.INVISIBLE);
                    }
                    //按性别设置声音按钮图标
                    if (user.getSex().equals("0")) {
                        headerHolder.voiceButton.setImageResource(R.drawable.zone_boy_voice);
                    } else {
                        headerHolder.voiceButton.setImageResource(R.drawable.zone_girl_voice);
                    }
                    ImageLoader2.loadImage(user.getPic().getBig(), headerHolder.thumbView);
                    headerHolder.scoreCountText.setText(user.getScoreTotal());
                    headerHolder.fansCountText.setText(user.getFansTotal());
                    headerHolder.focusCountText.setText(user.getFocuTotal());
                    headerHolder.giftCountText.setText(user.getGiftTotal());
                    // When the type fails StringUtils2.isValid, the level icon is hidden instead
                    // of set.
                    if (StringUtils2.isValid(user.getType())) {
                        PicUtils.setUserLevel(user.getIsV(), headerHolder.vIconView);
                    } else {
                        headerHolder.vIconView.setVisibility(View.INVISIBLE);
                    }
                    // 如果是听众状态
                    if (user.getType().equals("1")) {
                        headerHolder.startPayPrice.setText(user.getExtends().getMiniCharge());
                        headerHolder.sumCallTime.setText(user.getExtends().getListenedCount());
                        headerHolder.sumTextTimes.setText(user.getExtends().getTotalTime());
                        // An empty score counts as 0. The value is multiplied through NumberUtils,
                        // and a trailing ".0" is cut off at the dot, so "95.0" is shown as "95%".
                        double rate = 0;
                        if (!TextUtils.isEmpty(user.getExtends().getScore())) {
                            rate = Double.parseDouble(user.getExtends().getScore());
                        }
                        String convertRate = String.valueOf(NumberUtils.multiplyIntByDouble(10, rate));
                        if (convertRate.contains(".0")) {
                            convertRate = convertRate.substring(0, convertRate.indexOf("."));
                        }
                        headerHolder.goodRateText.setText(convertRate + "%");
                        headerHolder.commentRateText.setText(user.getExtends().getComment());

                        headerHolder.chatButton.setImageResource(R.drawable.zone_qingsubtn);

                        headerHolder.consultArea.setVisibility(View.VISIBLE);
                        headerHolder.rateArea.setVisibility(View.VISIBLE);
                        headerHolder.tagArea.setVisibility(View.VISIBLE);
                        headerHolder.topicArea.setVisibility(View.VISIBLE);
                        headerHolder.introduceArea.setVisibility(View.VISIBLE);
                        headerHolder.normalUserArea.setVisibility(View.GONE);

                        // Tags are split on single spaces. Pieces that are empty after trimming,
                        // for example from two spaces in a row, are skipped, but the index passed
                        // to createColoredTag still counts them.
                        String tags[] = user.getExtends().getTag().split(" ");
                        // The tag list is cleared before refilling, so rebinds don't duplicate
                        // tags. The order is: studio tag if any, then the gender tag with age,
                        // then the colored tags.
                        headerHolder.tagList.removeAllViews();

                        if (!TextUtils.isEmpty(storeName)) {
                            headerHolder.tagList.addView(UiUtils.createStudioTag(getContext(), storeName, null, false));
                        }
                        if (user.getSex().equals("0")) {
                            headerHolder.tagList.addView(UiUtils.createGenderTag(getContext(), 0, user.getAge()));
                        } else {
                            headerHolder.tagList.addView(UiUtils.createGenderTag(getContext(), 1, user.getAge()));
                        }
                        for (int i = 0; i < tags.length; i++) {
                            String tag = tags[i].trim();
                            if (!TextUtils.isEmpty(tag)) {
                                headerHolder.tagList.addView(UiUtils.createColoredTag(getContext(), tag, i));
                            }
                        }
                        headerHolder.topicText.setText(user.getExtends().getTopic());
                        // Listener-type profiles always show a labelled introduction, with a
                        // placeholder when it is empty. Only the normal-user branch below offers
                        // the add-introduction text.
                        String introduce = TextUtils.isEmpty(user.getIntroduceNormal()) ? "暂无简介" : user.getIntroduceNormal();
                        headerHolder.introduceContentText.setText("个人简介：" + introduce);
                    } else { // 如果是普通用户
                        headerHolder.normalUserArea.setVisibility(View.VISIBLE);
                        // 显示性别特征
                        if (user.getSex().equals("0")) {
                            headerHolder.boyAgeText.setVisibility(View.VISIBLE);
                            headerHolder.boyAgeText.setText(user.getAge());
                            headerHolder.girlAgeText.setVisibility(View.GONE);
                            headerHolder.constellationText.setBackgroundResource(R.drawable.btn_listener_boy_shape);
                            headerHolder.constellationText.setTextColor(getResources().getColor(R.color.boy_label));
                        } else {
                            headerHolder.girlAgeText.setVisibility(View.VISIBLE);
                            headerHolder.girlAgeText.setText(user.getAge());
                            headerHolder.boyAgeText.setVisibility(View.GONE);
                            headerHolder.constellationText.setBackgroundResource(R.drawable.btn_listener_girl_shape);
                            headerHolder.constellationText.setTextColor(getResources().getColor(R.color.girl_label));
                        }
                        // Gravity value 1 is CENTER_HORIZONTAL, which centres the normal user's
                        // introduction.
                        headerHolder.introduceContentText.setGravity(1);
                        // 如果 简介为空，是自己的时候显示 添加简介，不是自己的时候显示 暂无简介
                        String introduce = null;
                        if (TextUtils.isEmpty(user.getIntroduceNormal())) {
                            introduce = "暂无简介\n\n";
                            if (user.getUid().equals(UserSession.getInstance().getUid())) {
                                introduce = "添加简介\n\n";
                            }
                        } else {
                            introduce = user.getIntroduceNormal();
                        }
                        headerHolder.introduceContentText.setText(introduce);
                        // setTextSize with a plain float is in sp.
                        headerHolder.introduceContentText.setTextSize(15);
                        headerHolder.chatButton.setImageResource(R.drawable.zone_normol_chat);
                        headerHolder.consultArea.setVisibility(View.GONE);
                        headerHolder.rateArea.setVisibility(View.GONE);
                        headerHolder.tagArea.setVisibility(View.GONE);
                        headerHolder.topicArea.setVisibility(View.GONE);
                    }
                }
            } else if (1 == type) {
                // The message-board row is hidden entirely when the user type fails
                // StringUtils2.isValid.
                MessageBoardHolder messageHolder = (MessageBoardHolder) holder;
                if (!StringUtils2.isValid(user.getType())) {
                    messageHolder.messageContainer.setVisibility(View.GONE);
                } else if (commentList != null && commentList.size() != 0) {
                    // With comments present, the empty-state stub is hidden and the button icon
                    // cleared. A fresh layout manager and a fresh LocalMessageBoardAdapter are
                    // then attached on every bind.
                    messageHolder.viewStub.setVisibility(View.GONE);
                    messageHolder.btnIV.setImageDrawable(null);
                    messageHolder.recyclerView.setLayoutManager(new MyLinearLayoutManager(getContext(), MyLinearLayoutManager.VERTICAL, false));
                    messageBoardAdapter = new LocalMessageBoardAdapter();
                    messageHolder.recyclerView.setAdapter(messageBoardAdapter);
                    // Example: a commentCount of 7 gives a label ending in "( 7 )". A count of 0
                    // shows the label without a number.
                    if (commentCount > 0) {
                        messageHolder.actionMoreTv.setText("查看更多留言" + "( " + commentCount + " )");
                    } else {
                        messageHolder.actionMoreTv.setText("查看更多留言");
                    }
                    if (commentDivider == null) {
                        commentDivider = new com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout(activity, R.drawable.item_message_board_divide, 1);
                        messageHolder.recyclerView.addItemDecoration(commentDivider);
                    }

                    messageHolder.btnMoreLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(ActivityComment.getStartIntent(getContext(), user.getUid()));
                        }
                    });
                } else {   // 没有数据
                    // A ViewStub has a parent only until its first inflate. Later binds make it
                    // visible instead, which ViewStub passes on to the inflated view.
                    if (messageHolder.viewStub.getParent() != null) {
                        messageHolder.viewStub.inflate();
                    } else {
                        messageHolder.viewStub.setVisibility(View.VISIBLE);
                    }
                    // The empty state turns the button into a write action that opens
                    // WriteACommentActivity for the profile owner.
                    messageHolder.actionMoreTv.setText("留言");
                    messageHolder.btnIV.setImageResource(R.drawable.icon_write);
                    messageHolder.btnMoreLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(WriteACommentActivity.getStartIntent(NewZoneActivity.this, user.getUid(), null));
                        }
                    });
                }
            } else if (2 == type) {
                ZonePostHolder postHolder = (ZonePostHolder) holder;
                // The total is shown in brackets, for example "(12)". The label text changes only
                // on the user's own profile.
                postHolder.emotionCountText.setText("(" + user.getPostTotal() + ")");
                if (user.getUid().equals(UserSession.getInstance().getUid())) {
                    postHolder.postLabelText.setText("我的心情");
                }
                if (topicList != null) {
                    // Reveals one icon per available topic, up to three, taken in list order.
                    if (topicList.size() > 0) {
                        postHolder.emotionIcon1.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(getContext(), postHolder.emotionIcon1, topicList.get(0).getTopicIcon());
                    }
                    if (topicList.size() > 1) {
                        postHolder.emotionIcon2.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(getContext(), postHolder.emotionIcon2, topicList.get(1).getTopicIcon());
                    }
                    if (topicList.size() > 2) {
                        postHolder.emotionIcon3.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(getContext(), postHolder.emotionIcon3, topicList.get(2).getTopicIcon());
                    }
                }
                // Opens the post list for the profile owner's uid.
                postHolder.emotionArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(NewZoneActivity.this, MyPostActivity.class);
                        intent.putExtra("uid", user.getUid());
                        startActivity(intent);
                    }
                });
            } else {
                final ZoneMixHolder mixHolder = (ZoneMixHolder) holder;
                // Drawable alpha runs from 0 to 255, so 80 makes the dark overlay roughly 31%
                // opaque.
                mixHolder.postBlackBg.getBackground().setAlpha(80);
                mixHolder.timeLabelText.setText(trend.getTime());
                mixHolder.nameText.setText(user.getUsername());
                // The row is reset to visible on each bind, because a recycled row may have been
                // hidden by an unmatched type earlier.
                mixHolder.mixArea.setVisibility(View.VISIBLE);

                // Set by whichever type block matches. When it stays false, every sub-area is
                // hidden at the end of the bind.
                boolean isAvail = false;
                if (trend.getType().equals(TREND_TYPE_1)) {
                    mixHolder.videoArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.VISIBLE);
                    mixHolder.postArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.content2Text.setVisibility(View.GONE);

                    mixHolder.actionLabelText.setText("关注了");
                    mixHolder.content1Text.setText(trend.getName());
                    PicUtils.loadRoundRectHead(trend.getUid(), 1, 5, mixHolder.avatarImage);
                    mixHolder.actionTypeImage.setImageResource(R.drawable.zone_focus);

                    mixHolder.focusArea.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    isAvail = true;
                }

                if (trend.getType().equals(TREND_TYPE_2)) {
                    mixHolder.videoArea.setVisibility(View.GONE);
                    mixHolder.postArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.VISIBLE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.content2Text.setVisibility(View.VISIBLE);

                    mixHolder.actionLabelText.setText("送出了礼物");
                    mixHolder.content1Text.setText(trend.getName());
                    PicUtils.loadRoundRectHead(trend.getUid(), 1, 5, mixHolder.avatarImage);
                    mixHolder.actionTypeImage.setImageResource(R.drawable.zone_gift);
                    // Example: a gift name "Rose" with count 3 shows as "RoseX3".
                    mixHolder.content2Text.setText(trend.getGiftName() + "X" + trend.getGiftCount());

                    mixHolder.focusArea.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (trend.getType().equals("2")) {
                                startActivity(GiftActivity.newIntent(NewZoneActivity.this, user.getUid()));
                            }
                        }
                    });
                    isAvail = true;
                }

                if (trend.getType().equals(TREND_TYPE_3)) {
                    mixHolder.actionLabelText.setText("更新了声音签名");
                    mixHolder.videoArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.VISIBLE);
                    mixHolder.postArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    // The duration is followed by a closing quotation mark, for example "12“".
                    mixHolder.secondText.setText(trend.getDuration() + "“");
                    mixHolder.actionTypeImage.setImageResource(R.drawable.zone_new_voice);
                    if (user.getSex().equals("0")) {
                        mixHolder.voiceImage.setImageResource(R.drawable.image_voice_man);
                    } else {
                        mixHolder.voiceImage.setImageResource(R.drawable.image_voice_wome);
                    }
                    isAvail = true;
                }
                // Captured as final for the listener below, which is attached to every mixed row
                // even when its voice area is hidden.
                final String voiceUrl = trend.getVoiceUrl();
                mixHolder.voiceImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // itemVoiceClicks is shared by all rows. A tap on a second row right after
                        // starting the first counts as the even, stopping tap: playVoice resets
                        // the player and does not load the new URL.
                        itemVoiceClicks++;
                        headerVoiceClicks = 0;
                        if (voiceUrl == null) {
                            ZoneAdapter.this.showToast("你要找的录音不存在", false);
                        } else {
                            // The icon follows parity: odd shows the pause icon and even the play
                            // icon, chosen by sex. The same parity decides inside playVoice
                            // whether playback starts.
                            if (itemVoiceClicks % 2 == 1) {
                                if (user.getSex().equals("0")) {
                                    mixHolder.voiceImage.setImageResource(R.drawable.image_voice_pause_man);
                                } else {
                                    mixHolder.voiceImage.setImageResource(R.drawable.image_voice_pause_women);
                                }
                            } else if (itemVoiceClicks % 2 == 0) {
                                if (user.getSex().equals("0")) {
                                    mixHolder.voiceImage.setImageResource(R.drawable.image_voice_man);
                                } else {
                                    mixHolder.voiceImage.setImageResource(R.drawable.image_voice_wome);
                                }
                            }
                            playVoice(voiceUrl);
                        }
                    }
                });

                // Runs after the type 1 and type 2 blocks, so it replaces the focusArea listeners
                // they set. Tapping such an entry opens NewZoneActivity for trend.getUid().
                mixHolder.focusArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), NewZoneActivity.class);
                        intent.putExtra("uid", trend.getUid());
                        startActivity(intent);
                    }
                });

                // Opens the article screen with the trend's topic id under the "topic_Id" key.
                mixHolder.longStoryArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
                        intent.putExtra("topic_Id", trend.getTopicId());
                        startActivity(intent);
                    }
                });
                // Builds the topic detail intent from the trend. Missing owner name and uid fall
                // back to the profile user, and an empty comment count is sent as 0.
                mixHolder.postArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                        intent.putExtra("title", trend.getContent());
                        intent.putExtra("topic_id", trend.getTopicId());
                        intent.putExtra("content", trend.getContent());
                        intent.putExtra("topic_icon", trend.getIcon());
                        intent.putExtra("userType", trend.getUserType());
                        String ownname = trend.getName();
                        intent.putExtra("ownname", ownname == null ? user.getUsername() : ownname);
                        if (!TextUtils.isEmpty(trend.getCommentNum())) {
                            intent.putExtra("commentNum", Integer.parseInt(trend.getCommentNum()));
                        } else {
                            intent.putExtra("commentNum", 0);
                        }
                        if (!TextUtils.isEmpty(trend.getViewNum())) {
                            intent.putExtra("viewNum", trend.getViewNum());
                        } else {
                            intent.putExtra("viewNum", 0);
                        }
                        if (!TextUtils.isEmpty(trend.getUid())) {
                            intent.putExtra("uid", trend.getUid());
                        } else {
                            intent.putExtra("uid", user.getUid());
                        }
                        intent.putExtra("reload", true);
                        getContext().startActivity(intent);
                    }
                });
                if (trend.getType().equals(TREND_TYPE_4)) {
                    mixHolder.videoArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.postArea.setVisibility(View.VISIBLE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    mixHolder.postContentText.setText(trend.getContent());
                    mixHolder.actionLabelText.setText("发布了心情");
                    // The image URL gets the pixel-size suffix, for example icon + "!320_162" at
                    // density 2.
                    ImageLoader.loadImage(getContext(), mixHolder.postBg, trend.getIcon() + "!" + imageWidth + "_" + imageHeight);
                    mixHolder.contentThumb.setVisibility(View.GONE);
                    mixHolder.actionTypeImage.setImageResource(R.drawable.zone_post);
                    mixHolder.likeText.setText(trend.getViewNum());
                    mixHolder.commentText.setText(trend.getCommentNum());
                    isAvail = true;
                }
                // Types 6 and 13 share the video area. The share icon is set first, and type 13
                // then replaces it with the comment icon.
                if (trend.getType().equals(TREND_TYPE_6) || trend.getType().equals(TREND_TYPE_13)) {
                    mixHolder.focusArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.postArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    mixHolder.videoArea.setVisibility(View.VISIBLE);
                    mixHolder.actionTypeImage.setImageResource(R.drawable.zone_share);
                    mixHolder.videoContent.setText(trend.getContent());
                    PicUtils.loadRoundRectPic(trend.getIcon(), 5, mixHolder.videoIcon);
                    if (trend.getType().equals(TREND_TYPE_6)) {
                        mixHolder.actionLabelText.setText("分享了电台");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_share);
                    }
                    if (trend.getType().equals(TREND_TYPE_13)) {
                        mixHolder.actionLabelText.setText("评论了电台");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_comment);
                    }
                    isAvail = true;
                }

                // Types 5, 7, 9 and 11 share the long-story area and its counts. Only the label
                // and icon differ per type, and type 5 keeps whatever action icon the row already
                // had.
                if (trend.getType().equals(TREND_TYPE_5) || trend.getType().equals(TREND_TYPE_7) || trend.getType().equals(TREND_TYPE_9) || trend.getType().equals(TREND_TYPE_11)) {
                    mixHolder.videoArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.postArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.VISIBLE);
                    mixHolder.longCommentText.setText(trend.getCommentNum());
                    mixHolder.longLikeText.setText(trend.getViewNum());
                    mixHolder.longStoryText.setText(trend.getStoryTitle());
                    ImageLoader.loadImage(getContext(), mixHolder.longStoryImage, trend.getIcon());
                    ImageLoader.loadImage(getContext(), mixHolder.longStoryThumb, trend.getPic().getSmall());
                    if (trend.getType().equals(TREND_TYPE_5)) {
                        mixHolder.actionLabelText.setText("发布了文章");
                    }
                    if (trend.getType().equals(TREND_TYPE_7)) {
                        mixHolder.actionLabelText.setText("分享了文章");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_share);
                    }
                    if (trend.getType().equals(TREND_TYPE_9)) {
                        mixHolder.actionLabelText.setText("赞了文章");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_like);
                    }
                    if (trend.getType().equals(TREND_TYPE_11)) {
                        mixHolder.actionLabelText.setText("评论了文章");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_comment);
                    }
                    isAvail = true;
                }

                // Types 8, 10 and 12 use the post area together with the content thumbnail, which
                // type 4 hides. This block also loads the profile owner's avatar into thumbImage.
                if (trend.getType().equals(TREND_TYPE_10) || trend.getType().equals(TREND_TYPE_8) || trend.getType().equals(TREND_TYPE_12)) {
                    mixHolder.videoArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    mixHolder.postArea.setVisibility(View.VISIBLE);
                    mixHolder.postContentText.setText(trend.getContent());
                    mixHolder.contentThumb.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(getContext(), mixHolder.postBg, trend.getIcon() + "!" + imageWidth + "_" + imageHeight);
                    mixHolder.likeText.setText(trend.getViewNum());
                    mixHolder.commentText.setText(trend.getCommentNum());
                    ImageLoader.loadImage(getContext(), mixHolder.contentThumb, trend.getPic().getSmall());
                    mixHolder.nameText.setText(user.getUsername());
                    UserViewHelper.loadUserPic(user.getUid(), user.getPic().getBig(), mixHolder.thumbImage);
                    if (trend.getType().equals(TREND_TYPE_10)) {
                        mixHolder.actionLabelText.setText("赞了心情");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_like);
                    }
                    if (trend.getType().equals(TREND_TYPE_8)) {
                        mixHolder.actionLabelText.setText("分享了心情");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_share);
                    }
                    if (trend.getType().equals(TREND_TYPE_12)) {
                        mixHolder.actionLabelText.setText("评论了心情");
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_comment);
                        mixHolder.actionTypeImage.setImageResource(R.drawable.zone_comment);
                    }
                    isAvail = true;
                }
                // Reached when the trend type matched none of the blocks above, including a
                // null-free but unknown code. The whole row collapses.
                if (!isAvail) {
                    mixHolder.mixArea.setVisibility(View.GONE);
                    mixHolder.focusArea.setVisibility(View.GONE);
                    mixHolder.voiceArea.setVisibility(View.GONE);
                    mixHolder.postArea.setVisibility(View.GONE);
                    mixHolder.longStoryArea.setVisibility(View.GONE);
                    mixHolder.videoArea.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Follows the profile owner on behalf of the session user. The header icon was already
         * switched before the request. On success, the session follow total is raised by parsing
         * it and adding one, and a parse error is only logged. On failure, a toast is shown and
         * focusStatus keeps its old value.
         */
        public void followUser() {
            final Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("fuid", user.getUid());
            httpClient.postAsync(NewZoneActivity.this, HttpUrl.FOCUS_USER, params, new HttpResponseHandler() {

                @Override
                protected void onSuccess(JSONObject response) {
                    ZoneAdapter.this.showToast("关注成功", false);

                    try {
                        UserSession.getInstance().getUser().focuTotal = (Integer.parseInt(UserSession.getInstance().getFocuTotal()) + 1) + "";
                        UserSession.getInstance().setFocuTotal((Integer.parseInt(UserSession.getInstance().getFocuTotal()) + 1) + "");
                    } catch (Exception e) {
                        AppLog.error("出错了");
                    }

                    focusStatus = "1";
                }

                @Override
                protected void onFailure(Throwable e, String code, String msg) {
                    ZoneAdapter.this.showToast("关注失败", false);
                }
            });
        }

        /**
         * On success, an empty session follow total becomes 0, otherwise the parsed total minus
         * one; for example, "12" becomes "11". The result is written to both the session user and
         * the session, and focusStatus becomes "0".
         */
        private void unfollowUser() {
            final Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("fuid", user.getUid());
            httpClient.postAsync(NewZoneActivity.this, HttpUrl.DEL_FOLLOW, params, new HttpResponseHandler() {

                @Override
                protected void onSuccess(JSONObject response) {
                    int count = 0;
                    String st = UserSession.getInstance().getFocuTotal();
                    if (TextUtils.isEmpty(st)) {
                        count = 0;
                    } else {
                        count = Integer.parseInt(st) - 1;
                    }
                    UserSession.getInstance().getUser().focuTotal = count + "";
                    UserSession.getInstance().setFocuTotal(count + "");
                    focusStatus = "0";
                }

                @Override
                protected void onFailure(Throwable e, String code, String msg) {
                    ZoneAdapter.this.showToast("取消关注失败", false);
                }
            });
        }

        private void playVoice(final String url) {
            // reset stops any playback and puts the player back in the idle state that
            // setDataSource requires. When both counters are even, the reset alone is what stops
            // the sound.
            if (player.isPlaying() || player != null) {
                player.reset();
            }
            // prepareAsync() prepares in the background and playback starts once the source is
            // ready. An IOException is only printed, and the button icon keeps whatever state the click
            // handler already set.
            if (headerVoiceClicks % 2 == 1 || itemVoiceClicks % 2 == 1) {
                try {
                    player.setDataSource(url);
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    player.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.thumb:
                    // The avatar opens ThumbActivity with the user's original-size picture URL.
                    Intent intent1 = new Intent(NewZoneActivity.this, ThumbActivity.class);
                    intent1.putExtra("url", user.getPic().getOrigin());
                    startActivity(intent1);
                    break;

                case R.id.zone_focus_btn:
                    // Only "0" takes the follow path. Any other value, including "1", takes the
                    // unfollow path, and the icon changes before the request returns.
                    if (focusStatus.equals("0")) {
                        headerHolder.focusButton.setImageResource(R.drawable.zone_is_focus);
                        headerHolder.focusText.setText("已关注");

                        followUser();
                    } else {
                        headerHolder.focusButton.setImageResource(R.drawable.zone_add_focus);
                        headerHolder.focusText.setText("未关注");

                        unfollowUser();
                    }
                    break;
                case R.id.listner_share:
                    // Shares the profile with its introduction, or with a placeholder when the
                    // introduction is empty.
                    if (user.getIntroduceNormal().length() > 0) {
                        ShareHelper.getInstance().shareListners(getContext(), user.getUid(),
                                user.getUsername(), user.getIntroduceNormal());
                    } else {
                        ShareHelper.getInstance().shareListners(getContext(), user.getUid(),
                                user.getUsername(), "暂无简介");
                    }

                    break;
                case R.id.zone_qingsubtn:
                    StatisticsUtils.getInstance().uploadData("101");
                    // Opens chat with the profile owner after the statistics upload.
                    ActivityIntentHelper.toChatActivityFrom(NewZoneActivity.this, user.getUid(), user.getUsername(), "1024");
                    break;
                case R.id.zone_rate_area:
                    startActivity(UserReplyActivity.getstartIntent(NewZoneActivity.this, user.getUid()));
                    break;
                default:
                    break;
            }
        }
    }

    // A single entity reused for the whole page. Each page response parses into it, and every row
    // binding reads from it.
    private UserEntity user = new UserEntity();
    // Makes sure the two empty ZoneTrend items are added only after the first successful page,
    // before that page's entries are delivered.
    private boolean isFirstPage = true;
    // True while no page request is in flight. It is cleared when a request starts and set again
    // on success or failure.
    private boolean isLoading = true;

    // Only the asynchronous path does any work; loadPage returns null.
    class ZoneFeedLoader implements PageLoader<ZoneTrend> {
        @Override
        public List<ZoneTrend> loadPage(int index, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(final int index, int pageSize, final LoadCallback<List<ZoneTrend>> callback) {
            // While a request is in flight, the call returns without sending anything, and the
            // callback passed to this call never fires.
            if (isLoading) {
                isLoading = false;
                final Map<String, String> params = new HashMap<>();
                params.put("loginUid", UserSession.getInstance().getUid());
                params.put("uid", userId);
                params.put("page", String.valueOf(index));

                httpClient.postAsync(NewZoneActivity.this, HttpUrl.VISIT_ZONE, params, new HttpResponseHandler() {
                    @Override
                    protected void onSuccess(JSONObject response) {
                        try {
                            // The dialog is closed and the busy flag cleared before any parsing. A
                            // parse error jumps to onFailure, which clears the busy flag again, so
                            // the loader is never left busy.
                            cancelLoadingDialog();
                            isLoading = true;
                            JSONObject data = response.getJSONObject("data");
                            // getString throws when "isFocus" is missing, which turns the whole
                            // response into the "no more data" failure.
                            focusStatus = data.getString("isFocus");
                            commentCount = data.optInt("commentNum");
                            user.parse(data);
                            if (user != null && user.getExtends() != null) {
                                storeName = user.getExtends().getStoreName();
                            }
                            // The topic array is parsed only while topicList is null. A malformed
                            // topic entry throws and fails this page.
                            if (topicList == null) {
                                topicList = new ArrayList<TopicEntry>();
                                if (data.has("topic")) {
                                    JSONArray array = data.getJSONArray("topic");
                                    for (int i = 0; i < array.length(); i++) {
                                        TopicEntry topic = new TopicEntry();
                                        topic.parse(array.getJSONObject(i));
                                        topicList.add(topic);
                                    }
                                }
                            }

                            // Comments come from the page response only the first time. After
                            // that, the onRestart reload replaces them.
                            if (commentList == null && data.optJSONArray("commentList") != null) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<MessageCommentListOfZone>>() {

                                }.getType();
                                commentList = gson.fromJson(data.optJSONArray("commentList").toString(), type);
                            }

                            List<ZoneTrend> list = new ArrayList<>();
                            // Example: a "trendsNum" of "0" gives an empty page even when a
                            // "userTrends" array is present.
                            int trendsNum = Integer.parseInt(data.getString("trendsNum"));
                            if (data.has("userTrends") && trendsNum > 0) {
                                JSONArray array = data.getJSONArray("userTrends");
                                for (int i = 0; i < array.length(); i++) {
                                    ZoneTrend trend = new ZoneTrend();
                                    trend.parse(array.getJSONObject(i));
                                    list.add(trend);
                                }
                            }

                            if (isFirstPage) {
                                isFirstPage = false;
                                zoneAdapter.addItem(new ZoneTrend());
                                zoneAdapter.addItem(new ZoneTrend());
                            }
                            // Passes the parsed entries to the base adapter, then rebinds every
                            // row so the header and other fixed rows pick up the freshly parsed
                            // user.
                            callback.onSuccess(list);
                            zoneAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            // Reuses the failure path with a fixed message, so the callback's
                            // onFailure runs and the busy flag is reset.
                            onFailure(null, "", "无更多数据");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String code, String msg) {
                        callback.onFailure(msg);
                        isLoading = true;
                    }
                });
            }
        }
    }

    // Shared by pull-down, pull-up and the first load. Both outcomes close the pull indicator, and
    // a failure also shows the message as a toast.
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int loadCount) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String errMsg) {
            listView.onRefreshComplete();
            showToast(errMsg, false);
        }
    };


    @Override
    protected void onDestroy() {
        // The player is stopped before the activity is torn down, and then the comment
        // subscription is dropped.
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
        subscriptions3.unsubscribe();
    }

    // Looks up the header views once. Its own listener handles the introduction, follow-count,
    // fans and gift taps. The other header buttons get ZoneAdapter as their listener during
    // bindData.
    class ZoneHeaderHolder extends BaseViewHolder implements View.OnClickListener {
        public ZoneHeaderHolder(View itemView) {
            super(itemView);
            focusArea = (LinearLayout) itemView.findViewById(R.id.focus_are);
            fansNumLayout = (RelativeLayout) itemView.findViewById(R.id.fans_num_tv);
            focusNumLayout = (RelativeLayout) itemView.findViewById(R.id.focus_num_tv);
            scoreNumLayout = (RelativeLayout) itemView.findViewById(R.id.score_num_rl);
            giftNumLayout = (RelativeLayout) itemView.findViewById(R.id.gift_num_tv);

            fansNumLayout.setOnClickListener(this);
            focusNumLayout.setOnClickListener(this);
            giftNumLayout.setOnClickListener(this);

            vIconView = (ImageView) itemView.findViewById(R.id.vLabel);
            tagList = (TagListView) itemView.findViewById(R.id.zone_tag);
            topicText = (TextView) itemView.findViewById(R.id.zone_topic);
            introduceText = (TextView) itemView.findViewById(R.id.zone_introduce);
            introduceText.setOnClickListener(this);

            startPayPrice = (TextView) itemView.findViewById(R.id.start_pay_price);
            sumCallTime = (TextView) itemView.findViewById(R.id.sum_call_time);
            sumTextTimes = (TextView) itemView.findViewById(R.id.sum_text_times);
            goodRateText = (TextView) itemView.findViewById(R.id.goodRate_tv);
            commentRateText = (TextView) itemView.findViewById(R.id.pingjia_tv);

            normalUserArea = (RelativeLayout) itemView.findViewById(R.id.normal_user_area);
            constellationText = (TextView) itemView.findViewById(R.id.xingzuoLabel);
            boyAgeText = (TextView) itemView.findViewById(R.id.userboyLabel);
            girlAgeText = (TextView) itemView.findViewById(R.id.usergirlLabel);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
            // Uses the same id as introduceText, so both fields refer to the same TextView, and
            // both click registrations land on that one view.
            introduceContentText = (TextView) itemView.findViewById(R.id.zone_introduce);
            nameText = (TextView) itemView.findViewById(R.id.name);
            voiceButton = (ImageButton) itemView.findViewById(R.id.voice_btn);
            guohaoText = (TextView) itemView.findViewById(R.id.guohao_tv);
            cityText = (TextView) itemView.findViewById(R.id.tv_city);
            applyDateText = (TextView) itemView.findViewById(R.id.apply_date_tv);
            focusButton = (ImageView) itemView.findViewById(R.id.zone_focus_btn);
            focusText = (TextView) itemView.findViewById(R.id.zone_focus_text);

            shareView = (TextView) itemView.findViewById(R.id.listner_share);

            focusCountText = (TextView) itemView.findViewById(R.id.focus_tv);
            giftCountText = (TextView) itemView.findViewById(R.id.gift_tv);
            fansCountText = (TextView) itemView.findViewById(R.id.fans_tv);
            scoreCountText = (TextView) itemView.findViewById(R.id.score_tv);

            chatButton = (ImageButton) itemView.findViewById(R.id.zone_qingsubtn);
            consultArea = (RelativeLayout) itemView.findViewById(R.id.consultan_area_1);
            rateArea = (LinearLayout) itemView.findViewById(R.id.zone_rate_area);

            tagArea = (LinearLayout) itemView.findViewById(R.id.zone_tag_area);
            topicArea = (LinearLayout) itemView.findViewById(R.id.zone_topic_area);
            introduceArea = (LinearLayout) itemView.findViewById(R.id.zone_introduce_area);
            levelLayout = (LinearLayout) itemView.findViewById(R.id.ll_level);
            introduceArea.setOnClickListener(this);
            introduceContentText.setOnClickListener(this);


        }

        LinearLayout focusArea;

        RelativeLayout fansNumLayout;
        RelativeLayout focusNumLayout;
        RelativeLayout scoreNumLayout;
        RelativeLayout giftNumLayout;

        ImageView vIconView;
        TagListView tagList;
        TextView topicText;
        TextView introduceText;
        TextView sumTextTimes;
        TextView sumCallTime;
        TextView startPayPrice;
        TextView goodRateText;
        TextView commentRateText;
        TextView introduceContentText;

        RelativeLayout normalUserArea;
        TextView girlAgeText;
        TextView boyAgeText;
        TextView constellationText;

        ImageView thumbView;
        TextView nameText;
        ImageButton voiceButton;
        TextView guohaoText;
        TextView cityText;
        TextView applyDateText;
        ImageView focusButton;
        TextView focusText;
        TextView shareView;

        TextView scoreCountText;
        TextView fansCountText;
        TextView focusCountText;
        TextView giftCountText;

        ImageButton chatButton;

        LinearLayout rateArea;

        LinearLayout tagArea;
        LinearLayout topicArea;
        LinearLayout introduceArea;

        RelativeLayout consultArea;
        LinearLayout levelLayout;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.zone_introduce:
                    // The empty "content" extra is built every time, but the editor starts only
                    // for the user's own profile while the introduction is empty. In every other
                    // case the tap does nothing.
                    Intent intent = new Intent(NewZoneActivity.this, IntroductionActivity.class);
                    intent.putExtra("content", "");
                    if (TextUtils.isEmpty(user.getIntroduceNormal()) && user.getUid().equals(UserSession.getInstance().getUid())) {
                        startActivityForResult(intent, REQUEST_CODE_INTRODUCE);
                    }
                    break;
                case R.id.focus_num_tv:
                    // Each count tap records an analytics event before opening the matching list
                    // for the profile owner.
                    MobclickAgent.onEvent(getBaseContext(), "N_Myspace_Follow");
                    startActivity(MyConcernActivity.newStartIntent(getBaseContext(), user.getUid()));
                    break;
                case R.id.fans_num_tv:
                    MobclickAgent.onEvent(getBaseContext(), "N_Myspace_Followers");
                    startActivity(MyFansActivity.newIntent(getBaseContext(), user.getUid()));
                    break;
                case R.id.gift_num_tv:
                    MobclickAgent.onEvent(getBaseContext(), "N_Myspace_Gifts");
                    startActivity(GiftActivity.newIntent(NewZoneActivity.this, user.getUid()));
                    break;
                default:
                    break;
            }
        }
    }

    // ButterKnife fills the annotated fields from the row view in the constructor.
    class MessageBoardHolder extends BaseViewHolder {

        @Bind(R.id.message_board_container)
        LinearLayout messageContainer;
        @Bind(R.id.view_stub)
        ViewStub viewStub;
        @Bind(R.id.action_more_tv)
        TextView actionMoreTv;
        @Bind(R.id.btn_more_ll)
        LinearLayout btnMoreLL;
        @Bind(R.id.btn_iv)
        ImageView btnIV;
        @Bind(R.id.recycler_view)
        RecyclerView recyclerView;

        public MessageBoardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // All four icons start hidden. bindData reveals up to three of them, one for each topic
    // present.
    class ZonePostHolder extends BaseViewHolder {

        public ZonePostHolder(View itemView) {
            super(itemView);
            emotionArea = (LinearLayout) itemView.findViewById(R.id.xinqing_area);
            postLabelText = (TextView) itemView.findViewById(R.id.post_label);
            emotionCountText = (TextView) itemView.findViewById(R.id.xinqing_num);
            emotionIcon1 = (ImageView) itemView.findViewById(R.id.xinqing_1);
            emotionIcon2 = (ImageView) itemView.findViewById(R.id.xinqing_2);
            emotionIcon4 = (ImageView) itemView.findViewById(R.id.xinqing_4);
            emotionIcon3 = (ImageView) itemView.findViewById(R.id.xinqing_3);

            emotionIcon1.setVisibility(View.GONE);
            emotionIcon2.setVisibility(View.GONE);
            emotionIcon3.setVisibility(View.GONE);
            emotionIcon4.setVisibility(View.GONE);
        }

        LinearLayout emotionArea;
        TextView postLabelText;
        TextView emotionCountText;
        ImageView emotionIcon1;
        ImageView emotionIcon2;
        ImageView emotionIcon4;
        ImageView emotionIcon3;

    }

    // Holds every sub-area of a feed entry. bindData decides per trend type which of them is
    // visible.
    class ZoneMixHolder extends BaseViewHolder {

        public ZoneMixHolder(View itemView) {
            super(itemView);
            mixArea = (LinearLayout) itemView.findViewById(R.id.mix_area);
            longStoryImage = (ImageView) itemView.findViewById(R.id.long_story_img);
            postBlackBg = (ImageView) itemView.findViewById(R.id.post_black_bg);
            videoArea = (LinearLayout) itemView.findViewById(R.id.zone_vedio_area);
            videoIcon = (ImageView) itemView.findViewById(R.id.vedio_icon);
            videoContent = (TextView) itemView.findViewById(R.id.vedio_content);
            longShareText = (TextView) itemView.findViewById(R.id.long_share_tv);
            longCommentText = (TextView) itemView.findViewById(R.id.long_comment_tv);
            longLikeText = (TextView) itemView.findViewById(R.id.long_like_tv);
            longStoryText = (TextView) itemView.findViewById(R.id.long_story_tv);
            longStoryThumb = (ImageView) itemView.findViewById(R.id.long_story_thumb);
            shareText = (TextView) itemView.findViewById(R.id.share_tv);
            likeText = (TextView) itemView.findViewById(R.id.like_tv);
            commentText = (TextView) itemView.findViewById(R.id.comment_tv);
            voiceImage = (ImageView) itemView.findViewById(R.id.voice);
            contentThumb = (ImageView) itemView.findViewById(R.id.content_thumb);
            postArea = (RelativeLayout) itemView.findViewById(R.id.post_area);
            postBg = (ImageView) itemView.findViewById(R.id.post_bg);
            postContentText = (TextView) itemView.findViewById(R.id.post_content);
            secondText = (TextView) itemView.findViewById(R.id.second_tv);
            voiceArea = (RelativeLayout) itemView.findViewById(R.id.voice_area);
            actionTypeImage = (ImageView) itemView.findViewById(R.id.dongtai_type_img);
            thumbImage = (ImageView) itemView.findViewById(R.id.thumb);
            avatarImage = (ImageView) itemView.findViewById(R.id.icon);
            nameText = (TextView) itemView.findViewById(R.id.name);
            actionLabelText = (TextView) itemView.findViewById(R.id.action_label);
            timeLabelText = (TextView) itemView.findViewById(R.id.time_label);
            focusArea = (LinearLayout) itemView.findViewById(R.id.zone_focus_area);
            content2Text = (TextView) itemView.findViewById(R.id.content_2);
            content1Text = (TextView) itemView.findViewById(R.id.content_1);
            longStoryArea = (RelativeLayout) itemView.findViewById(R.id.zone_long_story_area);
        }

        LinearLayout mixArea;
        ImageView longStoryImage;
        ImageView postBlackBg;
        LinearLayout videoArea;
        ImageView videoIcon;
        TextView videoContent;

        TextView longShareText;
        TextView longCommentText;
        TextView longLikeText;
        TextView longStoryText;
        ImageView longStoryThumb;
        TextView shareText;
        TextView likeText;
        TextView commentText;
        ImageView voiceImage;
        ImageView contentThumb;
        RelativeLayout postArea;
        ImageView postBg;
        TextView postContentText;
        TextView secondText;
        RelativeLayout voiceArea;
        ImageView actionTypeImage;
        ImageView thumbImage;
        ImageView avatarImage;
        TextView nameText;
        TextView actionLabelText;
        TextView timeLabelText;
        LinearLayout focusArea;

        TextView content2Text;
        TextView content1Text;
        RelativeLayout longStoryArea;

    }


    // One topic from the page response. parse requires both "icon" and "topicId", and a missing
    // key throws JSONException, which fails the whole page load.
    class TopicEntry {
        private String topicIcon;
        private String topicId;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicIcon() {
            return topicIcon;
        }

        public void setTopicIcon(String topicIcon) {
            this.topicIcon = topicIcon;
        }

        public void parse(JSONObject data) throws JSONException {
            topicIcon = data.getString("icon");
            topicId = data.getString("topicId");
        }
    }

    // Draws commentList directly from the activity field, and reports zero rows while it is null.
    public class LocalMessageBoardAdapter extends BaseListAdapter {


        @Override
        protected int getDataCount() {
            return commentList == null ? 0 : commentList.size();
        }

        @Override
        protected com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_board_child, parent, false);
            return new LocalViewHolder(item);
        }

        class LocalViewHolder extends com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder {
            @Bind(R.id.avatar_iv)
            ImageView avatarIv;
            @Bind(R.id.iv_level)
            ImageView ivLevel;
            @Bind(R.id.nick_tv)
            TextView nickTv;
            @Bind(R.id.time_tv)
            TextView timeTv;
            @Bind(R.id.delete_iv)
            ImageView deleteIv;
            @Bind(R.id.reply_iv)
            ImageView replyIv;
            @Bind(R.id.content_tv)
            TextView contentTv;
            @Bind(R.id.view_stub)
            ViewStub viewStub;
            /**
             * Caches the inflated reply view per holder. A ViewStub can inflate only once, and a
             * second inflate would throw once the stub has left its parent.
             */
            private View replyView;

            public LocalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onItemClick(View v, int pos) {

            }

            @Override
            public boolean onItemLongClick(View v, int pos) {
                return false;
            }

            @Override
            public void onBindViewHolder(int pos) {
                final MessageCommentListOfZone comment = commentList.get(pos);
                deleteIv.setVisibility(View.GONE);
                // The reply button shows only when the comment has no reply yet and the session
                // uid is either empty or equal to the profile owner's uid. In every other case it
                // is hidden.
                if ((!TextUtils.isEmpty(UserSession.getInstance().getUid()) && !UserSession.getInstance().getUid().equals(user.getUid())) || comment.getReply() != null) {
                    replyIv.setVisibility(View.GONE);
                } else {
                    replyIv.setVisibility(View.VISIBLE);
                    replyIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The reply editor receives the comment's id and author name, so the
                            // answer is attached to that comment.
                            startActivity(WriteACommentActivity.getStartIntent(NewZoneActivity.this, user.getUid(), comment.getId(), comment.getUsername()));
                        }
                    });
                }
                ImageLoader.loadCircleAvatarIfNotEmpty(NewZoneActivity.this, avatarIv, comment.getUid());
                PicUtils.setUserLevel(comment.getIsV(), ivLevel);
                nickTv.setText(comment.getUsername());
                timeTv.setText(comment.getTime());
                contentTv.setText(comment.getContent());

                // 如果有回复，显示回复，否则隐藏
                if (comment.getReply() != null) {
                    // Inflates on first use only. Later binds reuse the cached view and make it
                    // visible again.
                    if (replyView == null) {
                        replyView = viewStub.inflate();
                    }
                    replyView.setVisibility(View.VISIBLE);
                    TextView replyContentTv = (TextView) replyView.findViewById(R.id.reply_comment_tv);
                    replyContentTv.setClickable(true);
                    TextView replyTimeTv = (TextView) replyView.findViewById(R.id.reply_comment_time_tv);
                    replyTimeTv.setText(comment.getReply().getTime());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString spanString = new SpannableString(comment.getReply().getUsername());
                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_green)), 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Clicking does nothing. updateDrawState keeps the default link styling apart
                    // from the underline, which it turns off.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    };
                    spanString.setSpan(clickableSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spanString);
                    // Example: a reply by "Lee" saying "thanks" renders as "Lee回复:thanks", with
                    // the name in green.
                    spannableStringBuilder.append("回复:" + comment.getReply().getContent());
                    // Without LinkMovementMethod, the TextView would not pass touches to the
                    // ClickableSpan.
                    replyContentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    replyContentTv.setText(spannableStringBuilder);
                } else {
                    // A recycled holder may still show an earlier comment's reply, so the reply
                    // view is hidden when this comment has none.
                    if (replyView != null) {
                        replyView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
