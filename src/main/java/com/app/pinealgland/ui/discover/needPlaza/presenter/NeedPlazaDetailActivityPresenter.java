/*
 * Runs a demand detail screen. It reads the need id from the launching intent and pages the demand
 * and its comments from AppRepository into the shared sections list. That list feeds a four-type
 * adapter whose rows are the question, then an accepted answer when one has a uid, then the
 * comments. Every view holder reads the shared fields demand, sections and playingPosition. A row
 * position maps to a sections index by subtracting one for the question, plus one more when the
 * accepted answer exists. Voice rows send taps either to a coin-payment dialog or to the
 * activity's initVoice and stopVoice. Reply, delete, follow, report and finish requests are each
 * added through addToSubscriptions, and onAttachView must run before onRefresh so needId is set.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageNeedPlazaDetail;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.SectionData;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedDetailView;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Acts as the pull listener for the list, so pull-to-refresh and load-more both arrive at
 * onRefresh with a type value.
 */
public class NeedPlazaDetailActivityPresenter extends BasePresenter implements PullRecycler.OnPullListener {

    private AppRepository dataService;
    private NeedPlazaDetailActivity activity;
    /**
     * Filled from the intent extra in readNeedIdFromIntent and passed unchanged to
     * getDemandCommentList; it stays null when the activity has no intent.
     */
    private String needId;

    /**
     * Replaced by every successful page response and null before the first one; while null,
     * getDataCount returns 0 and refreshContent shows the empty area. sendReply, deleteNeed,
     * followUser, reportNeed and finishNeed read it directly, so they depend on a page having
     * loaded.
     */
    private MessageNeedPlazaDetail.DemandBean demand;

    /**
     * One entry per comment in display order, accumulated across pages; the entry at index 0
     * carries isHeader so the reply-count header appears above it.
     */
    private List<SectionData<MessageNeedPlazaDetail.ListBean>> sections;
    private NeedPlazaAdapter adapter;

    /**
     * Next page to request; it is post-incremented on every request, including ones that later
     * fail, so a type-1 refresh asks for page 1 and leaves 2 for the following load-more.
     */
    private int pageIndex = 1;
    /**
     * Adapter position of the row whose voice was last started, or -1 before any; voice click
     * handlers set it and setPlayingAnimation maps it back to a row.
     */
    private int playingPosition = -1;
    /**
     * Collects the RxBinding click subscriptions created while binding rows, so they can be held
     * in one place.
     */
    private rx.subscriptions.CompositeSubscription clickSubscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onAttachView(MvpView view) {
        // Only the need id is read at attach time; the data load starts when the pull recycler
        // calls onRefresh.
        readNeedIdFromIntent( (NeedDetailView) view);
    }

    @Override
    public void onDetachView() {

    }

    /**
     * The injected Activity is cast to NeedPlazaDetailActivity, so injecting any other activity
     * throws ClassCastException here. The adapter is built now so getAdapter returns the same
     * instance before any data arrives.
     */
    @Inject
    public NeedPlazaDetailActivityPresenter(AppRepository dataService, Activity activity) {
        this.dataService = dataService;
        this.activity = (NeedPlazaDetailActivity) activity;
        sections = new ArrayList<>();
        adapter = new NeedPlazaAdapter();
    }

    /**
     * The view argument is not used; the id comes from the activity's own intent.
     */
    public void readNeedIdFromIntent(NeedDetailView view) {
        if (activity.getIntent() != null) {
            needId = activity.getIntent().getStringExtra("com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity.PARAM_NEED_ID");
        }
    }

    /**
     * Type 1 restarts from page 1 and clears the no-more-data footer; any other type appends the
     * next page. Example: the first refresh requests page 1 and leaves pageIndex at 2, and a
     * load-more then requests page 2 and leaves 3.
     */
    @Override
    public void onRefresh(final int type) {
        if (1 == type) {
            pageIndex = 1;
            adapter.onNoMoreDataStateChange(false);
        }
        addToSubscriptions(
                dataService
                        .getDemandCommentList(needId, pageIndex++)
                        .subscribe(new Subscriber<MessageWrapper<MessageNeedPlazaDetail>>() {
                            @Override
                            public void onCompleted() {
                            }

                            // The refresh indicator is stopped on any error, but a toast appears
                            // only when the device reports no network.
                            @Override
                            public void onError(Throwable e) {
                                ((NeedDetailView) getMvpView()).getPullRecycler().onRefreshCompleted();
                                e.printStackTrace();
                                if (!NetworkUtil.isNetworkConnected()) {
                                    ToastUtils.showTextWithContext(activity, activity.getResources().getText(R.string.message_network_error));
                                }
                            }

                            @Override
                            public void onNext(MessageWrapper<MessageNeedPlazaDetail> messageNeedPlazaDetailMessageWrapper) {
                                // The response can arrive after the view has detached, so nothing
                                // is touched unless it is still attached.
                                if (isViewAttached()) {
                                    ((NeedDetailView) getMvpView()).getPullRecycler().onRefreshCompleted();

                                    // Only a full refresh discards earlier pages; load-more
                                    // appends to what is already there.
                                    if (1 == type) {
                                        sections.clear();
                                    }
                                    // A page of 20 or more items is treated as possibly followed
                                    // by another, so load-more stays enabled; a shorter or missing
                                    // list disables it. For example, 20 items enables it and 7
                                    // disables it.
                                    if (messageNeedPlazaDetailMessageWrapper.getData().getList() != null && messageNeedPlazaDetailMessageWrapper.getData().getList().size() >= 20) {
                                        ((NeedDetailView) getMvpView()).getPullRecycler().enableLoadMore(true);
                                    } else {
                                        ((NeedDetailView) getMvpView()).getPullRecycler().enableLoadMore(false);
                                    }

                                    // The demand object is taken from every page, not just the
                                    // first, and its respondNum is overwritten with the response
                                    // count shown by the question row and the comment header.
                                    demand = messageNeedPlazaDetailMessageWrapper.getData().getDemand();
                                    demand.setRespondNum(messageNeedPlazaDetailMessageWrapper.getData().getCount());

                                    if (messageNeedPlazaDetailMessageWrapper.getData().getList() != null && messageNeedPlazaDetailMessageWrapper.getData().getList().size() > 0) {
                                        for (MessageNeedPlazaDetail.ListBean listBean : messageNeedPlazaDetailMessageWrapper.getData().getList()) {
                                            // Each comment is wrapped as a non-header SectionData
                                            // whose list bean goes into t.
                                            SectionData<MessageNeedPlazaDetail.ListBean> section = new SectionData<>(false, -1, null);
                                            section.t = listBean;
                                            sections.add(section);
                                        }
                                        // This marks index 0 of the whole list, not of the new
                                        // page, so after a load-more the appended entries stay
                                        // non-header.
                                        sections.get(0).isHeader = true;
                                    }

                                    // The no-more-data footer is set only for a non-empty page
                                    // under 20 items; an empty page disables load-more above but
                                    // leaves the footer unchanged.
                                    if (messageNeedPlazaDetailMessageWrapper.getData().getList() != null && messageNeedPlazaDetailMessageWrapper.getData().getList().size() > 0 && messageNeedPlazaDetailMessageWrapper.getData().getList().size() < 20) {
                                        adapter.onNoMoreDataStateChange(true);
                                    }

                                    ((NeedDetailView) getMvpView()).initRxView();
                                    refreshContent();
                                }
                            }
                        }));
    }

    /**
     * A null demand shows the recycler's empty area; otherwise every row is redrawn, since the
     * header rows depend on the demand too.
     */
    private void refreshContent() {
        if (demand == null) {
            ((NeedDetailView) getMvpView()).getPullRecycler().setEmptyDataArea();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false before the first page loads; afterwards it compares the demand owner's uid
     * with the logged-in user's uid.
     */
    public boolean isOwnDemand() {
        return demand != null && demand.getUid().equals(UserSession.getInstance().getUid());
    }

    public NeedPlazaAdapter getAdapter() {
        return adapter;
    }

    /**
     * Maps playingPosition back to its data and flips the voice animation flag. Example: with an
     * accepted answer the offset is 2, so position 5 updates sections[3]. Position 1, or any
     * position outside the comment range, falls through to the demand's own flag and redraws row
     * 1, the accepted answer. Click handlers call this with false before changing playingPosition,
     * so the previously playing row is the one switched off.
     */
    public void setPlayingAnimation(boolean isAnimation) {
        if (-1 != playingPosition) {
            //已选中答案时，item下标变化
            int offset = TextUtils.isEmpty(demand.getAccepted().getUid()) ? 0 : 1;
            offset++;  //问题有一个item

            if (playingPosition >= offset && playingPosition - offset < sections.size()) {
                sections.get(playingPosition - offset).setAnimation(isAnimation);
                adapter.notifyItemChanged(playingPosition);
            } else {
                demand.setAnimation(isAnimation);
                adapter.notifyItemChanged(1);
            }
        }
    }

    /**
     * View holder for row 0, the question posted by the demand owner.
     */
    class ViewHolderHeaderQuestion extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.solve_status_tv)
        TextView solveStatusTv;
        @Bind(R.id.price_tips_tv)
        TextView priceTipsTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.container_root_rl)
        RelativeLayout containerRootRl;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.topic_type_tv)
        TextView topicTypeTv;
        @Bind(R.id.reply_count_tv)
        TextView replyCountTv;

        ViewHolderHeaderQuestion(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Leaves the row as inflated when no demand has loaded yet.
            if (demand != null) {
                ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, demand.getUid());
                // Tapping the avatar opens a chat with the demand owner; the "1005" argument is
                // passed through as is.
                clickSubscriptions
                        .add(com.jakewharton.rxbinding.view.RxView
                                .clicks(avatarIv)
                                .subscribe(new rx.functions.Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        ActivityIntentHelper.toChatActivityFrom(activity,
                                                demand.getUid(),
                                                demand.getUsername(),
                                                "1005");
                                    }
                                }));

                nickTv.setText(demand.getUsername());
                // isSolve "0" gets the grey clock icon; any other value gets the green icon.
                if ("0".equals(demand.getIsSolve())) {
                    solveStatusTv.setText("");
                    solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_grey));
                    solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock, 0, 0, 0);
                } else {
                    solveStatusTv.setText("");
                    solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_green_8));
                    solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right, 0, 0, 0);
                }
                priceTv.setText(demand.getPrice());
                contentTv.setText(demand.getContent());
                // addTime must be a numeric string, because Long.parseLong throws
                // NumberFormatException otherwise.
                topicTypeTv.setText(DataUtil.getStandardDate(Long.parseLong(demand.getAddTime())) + "" + demand.getTopic() + "");
                replyCountTv.setText(demand.getRespondNum() + "");
            }
        }

        @Override
        public void onItemClick(View view, int p) {

        }

        @Override
        public boolean onItemLongClick(View view, int p) {
            return false;
        }

    }

    /**
     * View holder for row 1, created only when the accepted answer has a non-empty uid.
     */
    class ViewHolderHeaderAcceptAnswer extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.medal_iv)
        ImageView medalIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.num_of_listener_tv)
        TextView numOfListenerTv;
        @Bind(R.id.reply_content_tv)
        TextView replyContentTv;
        @Bind(R.id.container_reply_user_info)
        LinearLayout containerReplyUserInfo;
        @Bind(R.id.price_voice_tv)
        TextView priceVoiceTv;
        @Bind(R.id.time_voice_tv)
        TextView timeVoiceTv;
        @Bind(R.id.bubble_voice_anim_iv)
        ImageView bubbleVoiceAnimIv;
        @Bind(R.id.container_reply_voice)
        RelativeLayout containerReplyVoice;

        ViewHolderHeaderAcceptAnswer(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(final int p) {
            if (demand.getAccepted().getUid() != null) {
                ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, demand.getAccepted().getUid());
                nickTv.setText(demand.getAccepted().getUsername());
                timeTv.setText(demand.getAccepted().getTime());

                // Types 0 and 1 show text; type 2 shows the voice bubble; any other type leaves
                // both containers with whatever visibility the view already had.
                if (1 == demand.getAccepted().getType() || 0 == demand.getAccepted().getType()) {
                    containerReplyVoice.setVisibility(View.GONE);
                    replyContentTv.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(demand.getAccepted().getContent())) {
                        replyContentTv.setText(demand.getAccepted().getContent());
                    }
                } else if (2 == demand.getAccepted().getType()) {
                    replyContentTv.setVisibility(View.GONE);
                    containerReplyVoice.setVisibility(View.VISIBLE);

                    timeVoiceTv.setText(String.valueOf(demand.getAccepted().getVoiceTotal()));
                    FragmentListenerPresenter.voiceAnimation(demand.isAnimation(), R.drawable.animation_voice_bubble_need_plaza_white, bubbleVoiceAnimIv); //语音动画

                    // The price string is parsed as a float and truncated, so "3.9" becomes 3 and
                    // "0.5" becomes 0, which is treated as free.
                    int price = (int) Float.parseFloat(demand.getAccepted().getPrice());
                    // The paid prompt appears only when the price is above 0 and the viewer is
                    // neither the answerer nor the demand owner; everyone else gets the free play
                    // branch below.
                    if (price > 0
                            && !demand.getAccepted().getUid().equals(UserSession.getInstance().getUid())
                            && !demand.getUid().equals(UserSession.getInstance().getUid())) {
                        //payed为0未付费，非0都算付过费
                        if (0 == demand.getAccepted().getPayed()) {
                            priceVoiceTv.setText(price + "个果币无限听");
                            // throttleFirst keeps only the first tap in each 500 ms window, so a
                            // quick double tap opens one pay dialog.
                            clickSubscriptions
                                    .add(com.jakewharton.rxbinding.view.RxView
                                            .clicks(containerReplyVoice)
                                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                            .subscribe(new rx.functions.Action1<Void>() {
                                                @Override
                                                public void call(Void aVoid) {
                                                    showGuobiPayDialog(String.valueOf(demand.getAccepted().getCommentId()),
                                                            demand.getUid(),
                                                            demand.getAccepted().getPrice());
                                                }
                                            }));
                        } else {
                            priceVoiceTv.setText("已付费, 马上听");
                            clickSubscriptions
                                    .add(com.jakewharton.rxbinding.view.RxView
                                            .clicks(containerReplyVoice)
                                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                            .subscribe(new rx.functions.Action1<Void>() {
                                                @Override
                                                public void call(Void aVoid) {
                                                    // A tap on the row that is already playing stops
                                                    // playback; a tap on another row first switches off
                                                    // the old row's animation, then starts this row's
                                                    // voice and records its position.
                                                    if (playingPosition == p) {
                                                        setPlayingAnimation(false);
                                                        activity.stopVoice();
                                                    } else {
                                                        setPlayingAnimation(false);
                                                        activity.initVoice(demand.getAccepted().getVoiceUrl());
                                                        playingPosition = p;
                                                    }
                                                }
                                            }));
                        }
                    } else {
                        // Free or own answers play directly on tap, without throttling.
                        priceVoiceTv.setText("");
                        clickSubscriptions
                                .add(com.jakewharton.rxbinding.view.RxView
                                        .clicks(containerReplyVoice)
                                        .subscribe(new rx.functions.Action1<Void>() {
                                            @Override
                                            public void call(Void aVoid) {
                                                if (playingPosition == p) {
                                                    setPlayingAnimation(false);
                                                    activity.stopVoice();
                                                } else {
                                                    setPlayingAnimation(false);
                                                    activity.initVoice(demand.getAccepted().getVoiceUrl());
                                                    playingPosition = p;
                                                }
                                            }
                                        }));
                    }

                }
            }
        }


        @Override
        public void onItemClick(View view, int p) {
        }

        @Override
        public boolean onItemLongClick(View view, int p) {
            return false;
        }
    }

    /**
     * View holder for comment rows whose comment has an empty voice URL.
     */
    class ViewHolderNormalText extends BaseViewHolder {
        @Bind(R.id.container_reply_user_info)
        LinearLayout containerReplyUserInfo;
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.reply_count_tv)
        TextView replyCountTV;
        @Bind(R.id.reply_content_tv)
        TextView replyContentTv;
        @Bind(R.id.header_container_ll)
        LinearLayout headerContainerLl;
        @Bind(R.id.last_reply_tv)
        TextView lastRelyTv;

        ViewHolderNormalText(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(final int p) {
            // Converts the adapter position to a sections index. Example: without an accepted
            // answer the offset is 1, so position 1 reads sections[0]; with one the offset is 2,
            // so position 2 reads sections[0].
            int offset = TextUtils.isEmpty(demand.getAccepted().getUid()) ? 0 : 1;
            offset++;  //问题有一个item

            final SectionData<MessageNeedPlazaDetail.ListBean> section = sections.get(p - offset);
            // Only the header entry shows the container holding the total reply count.
            if (section.isHeader) {
                headerContainerLl.setVisibility(View.VISIBLE);
                replyCountTV.setText("" + demand.getRespondNum() + ")");
            } else {
                headerContainerLl.setVisibility(View.GONE);
            }
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, section.t.getComment().getUid());

            nickTv.setText(section.t.getComment().getUsername());
            timeTv.setText(DataUtil.getStandardDate(Long.parseLong(section.t.getComment().getTime())));
            replyContentTv.setText(section.t.getComment().getContent());

            // setOnClickListener replaces any listener left on a recycled view, so the avatar
            // opens a chat with this row's commenter.
            avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivityFrom(activity,
                            section.t.getComment().getUid(),
                            section.t.getComment().getUsername(),
                            "1005");
                }
            });

            // A quoted reply is shown as the replied user's name plus ":" in cyan.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended reply content outside the colour span.
            if (section.t.getReply() != null) {
                SpannableString spannableString = new SpannableString(section.t.getReply().getUsername() + ":");
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_cyan)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastRelyTv.setVisibility(View.VISIBLE);
                lastRelyTv.setText(spannableString);
                lastRelyTv.append(section.t.getReply().getContent());
            } else {
                lastRelyTv.setVisibility(View.GONE);
            }

        }

        /**
         * When the viewer owns the demand, tapping a comment fills the send box with that
         * commenter as the reply target. Local placeholder comments with id "-1", created by
         * addLocalComment, are skipped.
         */
        @Override
        public void onItemClick(View view, int p) {
            int offset = TextUtils.isEmpty(demand.getAccepted().getUid()) ? 0 : 1;
            offset++;  //问题有一个item

            final SectionData<MessageNeedPlazaDetail.ListBean> section = sections.get(p - offset);
            if (isOwnDemand() && !"-1".equals(section.t.getComment().getId())) {
                ((NeedDetailView) getMvpView())
                        .setSendEdit(
                                "" + section.t.getComment().getUsername(),
                                section.t.getComment().getId()
                        );
            }
        }

        @Override
        public boolean onItemLongClick(View view, int p) {
            return false;
        }
    }

    /**
     * View holder for comment rows that carry a voice URL, or whose comment is null.
     */
    class ViewHolderNormalVoice extends BaseViewHolder {
        @Bind(R.id.container_reply_user_info)
        LinearLayout containerReplyUserInfo;
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.price_voice_tv)
        TextView priceVoiceTv;
        @Bind(R.id.time_voice_tv)
        TextView timeVoiceTv;
        @Bind(R.id.bubble_voice_anim_iv)
        ImageView bubbleVoiceAnimIv;
        @Bind(R.id.num_of_listener_tv)
        TextView numOfListenerTv;
        @Bind(R.id.container_reply_voice)
        RelativeLayout containerReplyVoice;
        @Bind(R.id.reply_count_tv)
        TextView replyCountTV;
        @Bind(R.id.header_container_ll)
        LinearLayout headerContainerLl;

        ViewHolderNormalVoice(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(final int p) {
            int offset = TextUtils.isEmpty(demand.getAccepted().getUid()) ? 0 : 1;
            offset++;  //问题有一个item

            final SectionData<MessageNeedPlazaDetail.ListBean> section = sections.get(p - offset);
            if (section.isHeader) {
                headerContainerLl.setVisibility(View.VISIBLE);
                replyCountTV.setText("" + demand.getRespondNum() + ")");
            } else {
                headerContainerLl.setVisibility(View.GONE);
            }

            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, section.t.getComment().getUid());

            // Owners of the demand also get an RxBinding click subscription on the avatar that
            // opens a chat with the commenter.
            if (UserSession.getInstance().getUid().equals(demand.getUid())) {
                clickSubscriptions
                        .add(com.jakewharton.rxbinding.view.RxView
                                .clicks(avatarIv)
                                .subscribe(new rx.functions.Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        ActivityIntentHelper.toChatActivityFrom(activity,
                                                section.t.getComment().getUid(),
                                                section.t.getComment().getUsername(),
                                                "1005");
                                    }
                                }));


            }

            nickTv.setText(section.t.getComment().getUsername());
            timeTv.setText(DataUtil.getStandardDate(Long.parseLong(section.t.getComment().getTime())));
            // The voice length is shown as a plain number; for locally added comments it is the
            // time value passed to sendReply.
            timeVoiceTv.setText(String.valueOf(section.t.getComment().getVoiceTotal()));
            FragmentListenerPresenter.voiceAnimation(section.isAnimation(), R.drawable.animation_voice_bubble_need_plaza_white, bubbleVoiceAnimIv); //语音动画

            // Same pricing rule as the accepted answer: the value is truncated to an int, and only
            // a positive price seen by a third party leads to payment.
            int price = (int) Float.parseFloat(section.t.getComment().getPrice());
            if (price > 0
                    && !section.t.getComment().getUid().equals(UserSession.getInstance().getUid())
                    && !demand.getUid().equals(UserSession.getInstance().getUid())) {
                //payed为0未付费，非0都算付过费
                if (0 == section.t.getComment().getPayed()) {
                    priceVoiceTv.setText(price + "个果币无限听");
                    clickSubscriptions
                            .add(com.jakewharton.rxbinding.view.RxView
                                    .clicks(containerReplyVoice)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(new rx.functions.Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            showGuobiPayDialog(String.valueOf(section.t.getComment().getId()),
                                                    section.t.getComment().getUid(),
                                                    section.t.getComment().getPrice());
                                        }
                                    }));
                } else {
                    priceVoiceTv.setText("已付费, 马上听");
                    clickSubscriptions
                            .add(com.jakewharton.rxbinding.view.RxView
                                    .clicks(containerReplyVoice)
                                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                                    .subscribe(new rx.functions.Action1<Void>() {
                                        @Override
                                        public void call(Void aVoid) {
                                            if (playingPosition == p) {
                                                setPlayingAnimation(false);
                                                activity.stopVoice();
                                            } else {
                                                setPlayingAnimation(false);
                                                // For a comment added locally this URL is the
                                                // recorded file's path set in addLocalComment, not a
                                                // server URL.
                                                activity.initVoice(section.t.getComment().getVoiceUrl());
                                                playingPosition = p;
                                            }
                                        }
                                    }));
                }
            } else {
                priceVoiceTv.setText("");
                clickSubscriptions
                        .add(com.jakewharton.rxbinding.view.RxView
                                .clicks(containerReplyVoice)
                                .subscribe(new rx.functions.Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        if (playingPosition == p) {
                                            setPlayingAnimation(false);
                                            activity.stopVoice();
                                        } else {
                                            setPlayingAnimation(false);
                                            activity.initVoice(section.t.getComment().getVoiceUrl());
                                            playingPosition = p;
                                        }
                                    }
                                }));
            }

            // Runs for every viewer and sets the avatar tap to open a chat with the commenter.
            avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivityFrom(activity,
                            section.t.getComment().getUid(),
                            section.t.getComment().getUsername(),
                            "1005");
                }
            });
        }

        @Override
        public void onItemClick(View view, int p) {
        }

        @Override
        public boolean onItemLongClick(View view, int p) {
            return false;
        }
    }

    /**
     * Lays out the question row, an optional accepted-answer row, and then one row per sections
     * entry.
     */
    public class NeedPlazaAdapter extends BaseListAdapter {
        /**
         * Distinct view type ids; getDataViewType's -1 matches none of them and would reach the
         * throwing default case in onCreateNormalViewHolder.
         */
        private final static int TYPE_HEADER_QUESTION = 28;
        private final static int TYPE_HEADER_ACCEPT_ANSWER = 106;
        private final static int TYPE_NORMAL_TEXT = 126;
        private final static int TYPE_NORMAL_VOICE = 159;

        private NeedPlazaAdapter() {
        }

        /**
         * Example: a demand with an accepted answer and 5 sections gives 7 rows, without one gives
         * 6, and no demand gives 0.
         */
        @Override
        protected int getDataCount() {  //问题（固定） + 答案（被采纳后固定） + 评论列表
            return demand != null && !TextUtils.isEmpty(demand.getAccepted().getUid()) ? sections.size() + 2 : (demand == null ? 0 : sections.size() + 1);
        }

        /**
         * Each view type inflates its own layout; an unknown type throws IllegalArgumentException.
         */
        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            View view = null;

            switch (viewType) {
                case TYPE_HEADER_QUESTION:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza_detail, parent, false);
                    holder = new ViewHolderHeaderQuestion(view);
                    break;
                case TYPE_HEADER_ACCEPT_ANSWER:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award_reply, parent, false);
                    holder = new ViewHolderHeaderAcceptAnswer(view);
                    break;
                case TYPE_NORMAL_TEXT:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza_detail_with_reply_text, parent, false);
                    holder = new ViewHolderNormalText(view);
                    break;
                case TYPE_NORMAL_VOICE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza_detail_with_reply_voice, parent, false);
                    holder = new ViewHolderNormalVoice(view);
                    break;
                default:
                    throw new IllegalArgumentException("不正确的视图类型");
            }

            return holder;
        }

        /**
         * Position 0 is the question, and position 1 is the accepted answer when one exists. Every
         * later position indexes sections after the same offset the view holders use. A comment
         * with an empty voice URL becomes a text row, while a null comment or a non-empty URL
         * becomes a voice row.
         */
        @Override
        protected int getDataViewType(int position) {
            if (0 == position) {  // header
                return TYPE_HEADER_QUESTION;
            } else if (demand != null && !TextUtils.isEmpty(demand.getAccepted().getUid()) && 1 == position) {   //被采纳后答案
                return TYPE_HEADER_ACCEPT_ANSWER;
            } else if (0 == sections.size()) {
                return -1;
            } else {
                int offset = TextUtils.isEmpty(demand.getAccepted().getUid()) ? 0 : 1;
                offset++;  //问题有一个item

                SectionData<MessageNeedPlazaDetail.ListBean> section = sections.get(position - offset);

                if (section.t.getComment() != null && TextUtils.isEmpty(section.t.getComment().getVoiceUrl())) {
                    return TYPE_NORMAL_TEXT;
                } else {
                    return TYPE_NORMAL_VOICE;
                }
            }
        }
    }

    /**
     * GuobiPayHelper decides the pay mode from the cost as a float. Mode 0 sends the user to the
     * top-up screen; any other mode shows a confirm dialog that places the order on confirmation.
     */
    private void showGuobiPayDialog(final String commentId, final String toUid, final String cost) {
        final int hudgePay = GuobiPayHelper.getInstance().getPayMode(Float.parseFloat(cost));
        if (hudgePay == 0) {
            activity.startActivity(new Intent(activity, GuoBiTopUpActivity.class));
        } else {
            String tips = hudgePay == 2
                    ? ""
                    : "";
            ConfirmDialog.create(activity, "" + cost + "" + tips,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The order's param field carries the comment id as a JSON string; a
                            // JSONException is only printed.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("commentId", commentId);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            // The full cost goes into balancePayMoney with thirdPayMoney "0"; the
                            // type and payType codes are passed as given.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("uid", UserSession.getInstance().getUid());
                            map.put("param", jsonObject.toString());
                            map.put("type", "19");
                            map.put("isSmart", "1");
                            map.put("toUid", toUid);
                            map.put("cost", cost);
                            map.put("balancePayMoney", cost);
                            map.put("thirdPayMoney", "0");
                            map.put("payType", "7");
                            GuobiPayHelper.getInstance().createOrder(map, new ApplyLiveActivity.PayCallback() {
                                @Override
                                public void onPaySuccess() {
                                    // After a successful payment the list is reloaded through the
                                    // pull recycler, so rows redraw from fresh server data.
                                    ToastUtils.showText("");
                                    ((NeedDetailView) getMvpView()).getPullRecycler().setRefreshing();
                                }

                                @Override
                                public void onPayFailure() {
                                    ToastUtils.showText("");
                                }
                            });
                        }
                    }).show();
        }
    }

    /**
     * Posts a comment or reply on the current demand, then appends a local copy on success.
     * subscribeOn the main thread makes the doOnSubscribe loading indicator run on the main
     * thread.
     */
    public void sendReply(final String content, final long time, final String price, final String type, final File file, final String replyId) {
        addToSubscriptions(dataService
                .addDemandComment(content,
                        demand.getId(),
                        demand.getUid(),
                        replyId,
                        type,
                        price,
                        time,
                        file)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ((NeedDetailView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((NeedDetailView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtils.showTextWithContext(activity, activity.getResources().getText(R.string.message_network_error));
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> messageWrapper) {
                        ((NeedDetailView) getMvpView()).showMainLoading(false);
                        ToastUtils.showText(messageWrapper.getMsg());

                        // The server message is toasted either way, but the input is cleared and
                        // the local copy added only for code 0.
                        if (0 == messageWrapper.getCode()) {
                            ((NeedDetailView) getMvpView()).getSendEt().setText(null);
                            ((NeedDetailView) getMvpView()).resetCommentPanel();
                            addLocalComment(
                                    content,
                                    time,
                                    price,
                                    type,
                                    file,
                                    replyId);
                        }
                    }
                }));
    }

    /**
     * Builds a placeholder comment for the current user and appends it without reloading from the
     * server. Its id "-1" keeps onItemClick from using it as a reply target. Its time is the
     * current epoch time in seconds; for example, 1700000000123 ms becomes "1700000000".
     */
    public void addLocalComment(
            String content,
            long time,
            String price,
            String type,
            File file,
            String replyId
    ) {
        MessageNeedPlazaDetail.ListBean listBean = new MessageNeedPlazaDetail.ListBean();

        listBean.setComment(new MessageNeedPlazaDetail.ListBean.CommentBean());
        listBean.getComment().setId("-1");
        listBean.getComment().setUid(UserSession.getInstance().getUid());
        listBean.getComment().setUsername(UserSession.getInstance().getUsername());
        listBean.getComment().setSubType("-1");
        listBean.getComment().setContent(content);
        listBean.getComment().setIsV(UserSession.getInstance().getFansTotal());

        listBean.getComment().setSex(UserSession.getInstance().getSex());
        listBean.getComment().setTime(String.valueOf(System.currentTimeMillis() / 1000));
        // Only type "1" gets voice fields, and that path needs a non-null file. The non-empty
        // voice URL then makes the row render as a voice row.
        if ("1".equals(type)) {
            listBean.getComment().setVoiceUrl(file.getPath());
            listBean.getComment().setVoiceTotal((int) time);
            listBean.getComment().setPrice(price);
        }

        // The quoted reply is copied from the loaded comment with that id; when none is found, the
        // placeholder has no reply section.
        if (!TextUtils.isEmpty(replyId)) {
            MessageNeedPlazaDetail.ListBean.CommentBean replyBean = findComment(replyId);
            if (replyBean != null) {
                listBean.setReply(new MessageNeedPlazaDetail.ListBean.ReplyBean());
                listBean.getReply().setId(replyBean.getId());
                listBean.getReply().setUid(replyBean.getUid());
                listBean.getReply().setUsername(replyBean.getUsername());
                listBean.getReply().setContent(replyBean.getContent());
                listBean.getReply().setTime(replyBean.getTime());
                listBean.getReply().setIsV(replyBean.getIsV());
            }
        }

        SectionData<MessageNeedPlazaDetail.ListBean> listBeanSectionData = new SectionData<>(false, -1, null);
        listBeanSectionData.t = listBean;

        // Appended after all loaded pages with isHeader false, so when sections was empty the new
        // comment has no header above it.
        sections.add(listBeanSectionData);
        refreshContent();
    }

    /**
     * Scans every section and returns the last comment whose id matches, or null when the id is
     * empty or absent.
     */
    public MessageNeedPlazaDetail.ListBean.CommentBean findComment(String commentId) {
        MessageNeedPlazaDetail.ListBean.CommentBean bean = null;

        if (!TextUtils.isEmpty(commentId)) {
            for (SectionData<MessageNeedPlazaDetail.ListBean> section : sections) {
                if (commentId.equals(section.t.getComment().getId())) {
                    bean = section.t.getComment();
                }
            }
        }

        return bean;
    }

    /**
     * Asks the server to delete the demand and toasts its message; the screen stays open.
     */
    public void deleteNeed() {
        addToSubscriptions(dataService
                .deleteDemand(demand.getId())
                .subscribe(new Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtils.showTextWithContext(activity, activity.getResources().getText(R.string.message_network_error));
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> messageWrapper) {
                        ToastUtils.showText(messageWrapper.getMsg());
                    }
                }));
    }

    /**
     * Sends the demand owner's uid to addDemandClient and toasts the server message.
     */
    public void followUser() {
        addToSubscriptions(dataService
                .addDemandClient(demand.getUid())
                .subscribe(new Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtils.showTextWithContext(activity, activity.getResources().getText(R.string.message_network_error));
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> messageWrapper) {
                        ToastUtils.showText(messageWrapper.getMsg());
                    }
                }));
    }

    /**
     * Reports the current demand by id and toasts the server message.
     */
    public void reportNeed() {
        addToSubscriptions(dataService
                .reportDemand(demand.getId())
                .subscribe(new rx.Subscriber<MessageWrapper<Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (!NetworkUtil.isNetworkConnected()) {
                            ToastUtils.showTextWithContext(activity, activity.getResources().getText(R.string.message_network_error));
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<Object> messageWrapper) {
                        ToastUtils.showText(messageWrapper.getMsg());
                    }
                }));
    }

    public MessageNeedPlazaDetail.DemandBean getNeed() {
        return demand;
    }

    /**
     * Uses the same deleteDemand call as deleteNeed, with a loading indicator. On code 0 it closes
     * the screen with result code 154; it does nothing when the demand id is empty.
     */
    public void finishNeed() {
        if (!TextUtils.isEmpty(demand.getId())) {
            addToSubscriptions(dataService
                    .deleteDemand(demand.getId())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            ((NeedDetailView) getMvpView()).showMainLoading(true);
                        }
                    })
                    .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MessageWrapper<Object>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ((NeedDetailView) getMvpView()).showMainLoading(false);
                        }

                        @Override
                        public void onNext(MessageWrapper<Object> messageWrapper) {
                            ((NeedDetailView) getMvpView()).showMainLoading(false);
                            if (0 == messageWrapper.getCode()) {
                                ToastUtils.showText("");
                                // The calling screen receives 154 as the result code.
                                activity.setResult(154);
                                activity.finish();
                            } else {
                                ToastUtils.showText(messageWrapper.getMsg());
                            }
                        }
                    }));
        }
    }
}
