/*
 * Drives a workroom space screen by loading one store's data for the uid given to setUid, both on
 * pull-to-refresh and when following or unfollowing it. onRefresh fetches store info, parses it
 * into a StoreEntity, and refills three backing lists: members, comments and trends. It then has
 * the activity redraw its header and notifies the three inner adapters, whose view holders read
 * those lists by position. onAttachView binds an audio playback service that member rows use to
 * play their intro voice, and onDetachView unbinds it. setUid must run before onRefresh or
 * setFocus, because both send uid to the repository.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.StoreEntity;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.ConsultantReplyActivity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullScrollView;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.mine.workroom.activity.WorkRoomSpaceActivity;
import com.app.pinealgland.utils.ColorUtil;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.PageNavigator;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.TagListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Acts as the pull-to-refresh listener itself, so the activity's PullScrollView calls onRefresh
 * directly, and every handler path below ends by calling stopRefreshing on that same view.
 */
public class WorkRoomSpacePresneter extends BasePresenter<MvpView> implements PullScrollView.OnRefreshListener {
    AppRepository repository;
    WorkRoomSpaceActivity activity;
    StoreEntity store;
    /**
     * These three lists are created once in the constructor and afterwards only cleared and
     * refilled. The adapters read these fields directly, so they always see the current contents
     * without being handed a new list.
     */
    List<MessageNewListener.ListBean> memberList;
    List<MessageMyEncourage.ListBean> commentList;
    List<StoreEntity.TrendInfo> trendList;

    BaseListAdapter listenerAdapter;
    BaseListAdapter evaluateAdapter;
    BaseListAdapter trendAdapter;

    private AudioPlayService audioService;
    /**
     * -1 means no member voice has been started. Otherwise it is the memberList index of the row
     * whose voice was last started; the voice click handler and setItemAnimation both use it.
     */
    private int playingPosition = -1;
    private String uid;
    /**
     * Set true only when onServiceConnected runs; onDetachView unbinds only while this is true.
     */
    private boolean serviceBound = false;
    /**
     * Keeps the service instance taken from the binder. A disconnect clears only serviceBound, so
     * audioService keeps its last value.
     */
    private ServiceConnection audioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.PlaybackBinder binder = (AudioPlayService.PlaybackBinder) service;
            audioService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    /**
     * The injected Activity is cast to WorkRoomSpaceActivity, so any other activity type throws
     * ClassCastException here. The lists are built before the adapters so getDataCount never runs
     * against unset fields.
     */
    @Inject
    public WorkRoomSpacePresneter(AppRepository repository, Activity activity) {
        this.repository = repository;
        this.activity = (WorkRoomSpaceActivity) activity;
        memberList = new ArrayList<MessageNewListener.ListBean>();
        commentList = new ArrayList<>();
        trendList = new ArrayList<>();

        listenerAdapter = new ListenerAdapter();
        evaluateAdapter = new EvaluateAdapter();
        trendAdapter = new TrendAdapter();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed, but the connection callback arrives
     * asynchronously, so audioService stays null until then. stopAudio guards against that null.
     */
    @Override
    public void onAttachView(MvpView view) {
        Intent intent = AudioPlayService.getIntent(activity);
        activity.bindService(intent, audioConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDetachView() {
        if (serviceBound) {
            activity.unbindService(audioConnection);
            serviceBound = false;
        }
    }

    /**
     * Requests the store for the current uid and registers the subscription through
     * addToSubscriptions. onCompleted does nothing; all UI work happens in onNext through
     * handleResult.
     */
    @Override
    public void onRefresh() {
        addToSubscriptions(repository.getStoreInfo(uid).subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((JSONObject) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                activity.getPullScrollView().stopRefreshing();
                e.printStackTrace();
            }

            // Every outcome stops the refresh spinner: success, a non-zero code (which toasts the
            // server msg), and any exception while reading the JSON or parsing data. onError
            // covers a failed request the same way.
            public void handleResult(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 0) {
                        activity.getPullScrollView().stopRefreshing();
                        store = new StoreEntity();
                        store.parse(jsonObject.getJSONObject("data"));

                        // 更新列表数据
                        memberList.clear();
                        memberList.addAll(store.getMemberList());
                        // Only the index is compared, not the member. For example, with
                        // playingPosition 5 and a refresh that returns 4 members, 5 >= 4 resets it
                        // to -1, so setItemAnimation cannot read past the end; an index of 2 would
                        // be kept for whoever now sits at row 2.
                        if (playingPosition >= memberList.size()) {// 播放中的成员已不在列表中
                            playingPosition = -1;
                        }

                        commentList.clear();
                        commentList.addAll(store.getCommentList());

                        trendList.clear();
                        trendList.addAll(store.getTrendList());
                        // Runs only on code 0, after all three lists hold the new data, so no
                        // adapter is notified while a list is half filled.
                        refreshViews();
                    } else {
                        activity.getPullScrollView().stopRefreshing();
                        ToastUtils.showText(jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    activity.getPullScrollView().stopRefreshing();
                    ToastUtils.showText("");
                }
            }
        }));
    }

    public BaseListAdapter getListenerAdapter() {
        return listenerAdapter;
    }

    public BaseListAdapter getEvaluateAdapter() {
        return evaluateAdapter;
    }

    public BaseListAdapter getTrendAdapter() {
        return trendAdapter;
    }

    /**
     * Pushes the new store to the header first, then refreshes all three lists in full.
     */
    private void refreshViews() {
        activity.notifyHead(store);
        listenerAdapter.notifyDataSetChanged();
        evaluateAdapter.notifyDataSetChanged();
        trendAdapter.notifyDataSetChanged();
    }

    public StoreEntity getStore() {
        return store;
    }

    /**
     * Does nothing until the service connection has delivered audioService.
     */
    public void stopAudio() {
        if (audioService != null) {
            audioService.stop();
        }
    }

    /**
     * 清除之前的状态
     */
    public void setItemAnimation(boolean isAnimation) {
        // Writes the animation flag into the bean of the playing row and redraws just that row;
        // onBindViewHolder passes bean.isAnimation() to voiceAnimation. With playingPosition at -1
        // nothing happens.
        if (-1 != playingPosition) {
            memberList.get(playingPosition).setAnimation(isAnimation);
            listenerAdapter.notifyItemChanged(playingPosition);
        }
    }

    /**
     * Clears the FlowLayout first because view holders are recycled and old labels would remain.
     * One label is inflated per array entry, including empty ones: "a  b".split(" ") gives ["a",
     * "", "b"] and so three labels.
     */
    private void addLabels(FlowLayout labelFl, String[] split) {
        labelFl.removeAllViews();
        for (String s : split) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_vip_labels_b, labelFl, false);
            textView.setText(s);
            labelFl.addView(textView);
        }
    }

    /**
     * 取消或点击关注
     */
    public void setFocus(final boolean focus) {
        // Shows a loading dialog, then posts the session user's uid, the store uid and the wanted
        // state. On code 0 the cached store's isFocus becomes "1" or "0" and the header is
        // redrawn, provided a store has already been loaded. Code 1000 only toasts, and other
        // codes change nothing.
        LoadingDialog.showLoading(true, activity);
        addToSubscriptions(repository.setStoreStatus(UserSession.getInstance().getUid(), uid, focus).subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleResult((MessageWrapper) o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.showLoading(false, activity);
            }

            // The dialog is hidden after the try block, so it closes even when the switch throws.
            // onError hides it too.
            public void handleResult(MessageWrapper<Object> messageWrapper) {
                try {
                    switch (messageWrapper.getCode()) {
                        case 0:
                            ToastUtils.showText(messageWrapper.getMsg());
                            if (focus) {
                                if (activity != null && store != null && store.getOtherInfo() != null) {
                                    store.getOtherInfo().setIsFocus("1");
                                    activity.notifyHead(store);
                                }
                            } else {
                                if (activity != null && store != null && store.getOtherInfo() != null) {
                                    store.getOtherInfo().setIsFocus("0");
                                    activity.notifyHead(store);
                                }
                            }
                            break;

                        case 1000:
                            ToastUtils.showText(messageWrapper.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LoadingDialog.showLoading(false, activity);
            }
        }));
    }

    /**
     * Binds one member card from memberList at the adapter position, including price, tags, intro
     * text and the optional voice intro button.
     */
    class NewListenerViewHolderNormal extends BaseViewHolder {
        @Bind(R.id.vLabel) ImageView vLabel;
        @Bind(R.id.nameLabel) TextView nameLabel;
        @Bind(R.id.sex_tv) TextView sexTV;
        @Bind(R.id.thumb) ImageView thumb;
        @Bind(R.id.moneyTextView) TextView moneyTextView;
        @Bind(R.id.commentNum) TextView commentNum;
        @Bind(R.id.v_line) View vLine;
        @Bind(R.id.soldTime) TextView soldTime;
        @Bind(R.id.tagList) TagListView tagList;
        @Bind(R.id.layout_teyao_tag) LinearLayout layoutTeyaoTag;
        @Bind(R.id.jianjie) TextView jianjie;
        @Bind(R.id.tv_toggle_jianjie) TextView tvToggleJianjie;
        @Bind(R.id.rl_jianjie) RelativeLayout rlJianjie;
        @Bind(R.id.user_reply_rating_ll) LinearLayout user_reply_rating_ll;
        @Bind(R.id.voice_ll) LinearLayout voiceLl;
        @Bind(R.id.giftNum) TextView giftNum;
        @Bind(R.id.ll_giftNum) LinearLayout ll_giftNum;
        @Bind(R.id.time_tv) TextView timeTv;
        @Bind(R.id.talk_label) ImageView talkLabel;
        @Bind(R.id.listen_online_back) ImageView listenOnlineBack;
        private PopupWindow popupWindow;

        public NewListenerViewHolderNormal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, final int layoutPosition) {
            // Ignores rows with a null uid and the signed-in user's own row. For other rows it
            // opens chat right away.
            if (memberList.get(layoutPosition).getUid() != null && !memberList.get(layoutPosition).getUid().equals(UserSession.getInstance().getUid())) {

                // The statistics runnable reads memberList when it runs, 1500 ms after the click,
                // not at click time.
                ThreadUtils.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StatisticsUtils.getInstance().uploadData("103", memberList.get(layoutPosition).getUid(), layoutPosition + "");
                        StatisticsUtils.getInstance().uploadData("101", memberList.get(layoutPosition).getUid(), layoutPosition + "");
                    }
                }, 1500L);
                ActivityIntentHelper.toChatActivityFrom(activity, memberList.get(layoutPosition).getUid(), memberList.get(layoutPosition).getUsername(), "1012");
            }
        }

        @Override
        public boolean onItemLongClick(View v, int layoutPosition) {
            return false;
        }

        @Override
        public void onBindViewHolder(final int position) {
            final MessageNewListener.ListBean bean = memberList.get(position);
            PicUtils.setUserLevel(bean.getIsV(), vLabel);

            if ("0".equals(bean.getOnline())) {
                listenOnlineBack.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleAvatar(activity, thumb, bean.getUid());
            } else {
                listenOnlineBack.setVisibility(View.GONE);
                PicUtils.loadCirclePic(PicUtils.getHeadUrl(bean.getUid(), 3), thumb);
            }

            nameLabel.setText(bean.getUsername());

            // Both branches format the same charge text, with an empty mini charge shown as 0;
            // only the text color and background depend on isFmale.
            if (bean.isFmale()) {
                moneyTextView.setText(String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(bean.getMiniCharge()) ? 0 : bean.getMiniCharge()));
                moneyTextView.setTextColor(activity.getResources().getColor(R.color.card_female_label_text));
                moneyTextView.setBackgroundResource(R.drawable.label_price_fmale);
            } else {
                moneyTextView.setText(
                        String.format(activity.getResources().getText(R.string.format_charge).toString(), TextUtils.isEmpty(bean.getMiniCharge()) ? 0 : bean.getMiniCharge()));
                moneyTextView.setTextColor(activity.getResources().getColor(R.color.card_male_label_text));
                moneyTextView.setBackgroundResource(R.drawable.label_price_male);
            }

            commentNum.setText(String.format(activity.getResources().getText(R.string.format_comment_num).toString(), bean.getCommentNum()));
            vLine.setVisibility(View.GONE);

            soldTime.setText(String.format(activity.getResources().getText(R.string.format_sell_time).toString(), bean.getCallTime()));

            // Listeners are set again on every bind, so a recycled view acts on the bean it
            // currently shows.
            commentNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(UserReplyActivity.getstartIntent(activity, bean.getUid()));
                }
            });
            if ("0".equals(bean.getSex())) {
                sexTV.setBackgroundResource(R.drawable.man);
                sexTV.setText(String.format("", bean.getAge()));
            } else {
                sexTV.setBackgroundResource(R.drawable.lady);
                sexTV.setText(String.format("", bean.getAge()));
            }

            // 遍历标签
            tagList.removeAllViews();
            // tagList is cleared above because holders are reused. A non-empty isStore adds the
            // studio tag first. Then each space-separated part of the tag string adds one tag: an
            // empty part adds a grey tag built from getPsychoPic, and any other part adds a
            // colored tag keyed by its index. An empty tag string splits into [""] and so yields
            // one grey tag.
            String[] split = bean.getTag().split(" ");
            //工作室标签
            if (!TextUtils.isEmpty(bean.getIsStore())) {
                tagList.addView(UiUtils.createStudioTag(activity, bean.getIsStore(), null, false));
            }
            for (int i = 0; i < split.length; i++) {
                String s1 = split[i];

                if ("".equals(s1)) {
                    tagList.addView(UiUtils.createGreyTag(activity, bean.getPsychoPic()));
                } else {
                    tagList.addView(UiUtils.createColoredTag(activity, s1, i));
                }
            }

            // 填入标签及备注
            UiUtils.fillLabelTags(layoutTeyaoTag, bean.getLabel(), bean.getLabelColor(), bean.getRemark());

            // Colors characters 0 to 3 of the intro with gray_normal through buildHighlightedText.
            jianjie.setText(buildHighlightedText(activity, "" + bean.getIntroduce(), 0, 3, R.color.gray_normal));

            // The expanded state lives in the bean's isOpen flag rather than the holder, so it
            // survives recycling and is reapplied on each bind.
            applyIntroState(bean, this);
            View.OnClickListener toggleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleIntro(bean, NewListenerViewHolderNormal.this);
                }
            };
            rlJianjie.setOnClickListener(toggleClickListener);

            tvToggleJianjie.setText("");

            // With no voice intro the whole voice block is hidden, so recycled rows never show an
            // earlier member's button.
            if (bean.getUserIntroVoice() != null) {
                voiceLl.setVisibility(View.VISIBLE);
                if (bean.isFmale()) {
                    voiceLl.setBackgroundResource(R.drawable.voice_back_fmale);
                    timeTv.setText(bean.getUserIntroVoice().getTotal() + activity.getResources().getString(R.string.voice_time));
                    timeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_fmale));
                    talkLabel.setBackgroundResource(R.drawable.animation_voice_fmale);

                    FragmentListenerPresenter.voiceAnimation(bean.isAnimation(), R.drawable.animation_voice_fmale, talkLabel);
                } else {
                    timeTv.setTextColor(activity.getResources().getColor(R.color.card_voice_button_male));
                    voiceLl.setBackgroundResource(R.drawable.voice_back_male);
                    timeTv.setText(bean.getUserIntroVoice().getTotal() + activity.getResources().getString(R.string.voice_time));
                    talkLabel.setBackgroundResource(R.drawable.animation_voice_male);

                    FragmentListenerPresenter.voiceAnimation(bean.isAnimation(), R.drawable.animation_voice_male, talkLabel);
                }

                voiceLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setItemAnimation(false) runs while playingPosition still points at the
                        // old row, so that row's animation flag is cleared before the index moves.
                        // For example, playing row 2 and tapping row 4 clears row 2, sets 4 and
                        // plays row 4's URL. Tapping the same row again only toggles pause.
                        if (playingPosition != position) {
                            setItemAnimation(false);
                            playingPosition = position;
                            audioService.play(bean.getUserIntroVoice().getVoiceIntro());
                        } else {
                            audioService.togglePause();
                        }
                    }
                });

            } else {
                voiceLl.setVisibility(View.GONE);
            }
        }

        /**
         * Flips the bean's isOpen flag and applies the matching layout immediately, without
         * waiting for a rebind.
         */
        public void toggleIntro(MessageNewListener.ListBean data, NewListenerViewHolderNormal holder) {
            if (data.isOpen()) {
                collapseIntro(holder);
                data.setOpen(false);
                tvToggleJianjie.setText("");
            } else {
                expandIntro(holder);
                data.setOpen(true);
                tvToggleJianjie.setText("");
            }
        }

        public void applyIntroState(MessageNewListener.ListBean data, NewListenerViewHolderNormal holder) {
            if (data.isOpen()) {
                expandIntro(holder);
            } else {
                collapseIntro(holder);
            }
        }

        /**
         * Limits the intro to 2 lines with a trailing ellipsis; valueOf("END") resolves to
         * TruncateAt.END.
         */
        public void collapseIntro(NewListenerViewHolderNormal holder) {
            holder.jianjie.setLines(2);
            holder.jianjie.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        }

        /**
         * Removes the ellipsis and single-line mode so the intro can grow past the collapsed
         * height.
         */
        public void expandIntro(NewListenerViewHolderNormal holder) {
            holder.jianjie.setEllipsize(null);
            holder.jianjie.setSingleLine(false);
        }

        /**
         * Colors the range [start, end) of content. Flag 34 equals
         * Spannable.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of the range takes the
         * color too.
         */
        private SpannableStringBuilder buildHighlightedText(Context ctx, String content, int start, int end, int colorRes) {
            SpannableStringBuilder sp = new SpannableStringBuilder(content);
            sp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(colorRes)), start, end, 34);
            return sp;
        }
    }

    /**
     * 成员
     */
    private class ListenerAdapter extends BaseListAdapter {
        /**
         * The count is read live from memberList, so notifyDataSetChanged after a refill picks up
         * the new size; a null list counts as 0.
         */
        @Override
        protected int getDataCount() {
            return memberList == null ? 0 : memberList.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            // Passes the parent with attachToRoot false, so the row gets the parent's layout
            // params without being added twice.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_listener, parent, false);
            return new NewListenerViewHolderNormal(view);
        }
    }

    /**
     * Binds one received comment from commentList: avatar, nickname, detail text, labels, score
     * bucket, order detail and reply.
     */
    class LocalViewHolderEvaluate extends BaseViewHolder {
        @Bind(R.id.avatar_iv) ImageView avatarIv;
        @Bind(R.id.nick_tv) TextView nickTv;

        @Bind(R.id.time_tv) TextView timeTv;
        @Bind(R.id.label_fl) FlowLayout labelFl;
        @Bind(R.id.content_tv) TextView contentTv;
        @Bind(R.id.score_tv) TextView scoreTv;
        @Bind(R.id.service_type_tv) TextView serviceTypeTv;
        @Bind(R.id.tv_reply_content) TextView tvReplyContent;
        @Bind(R.id.tv_reply) TextView tvReply;
        @Bind(R.id.container_header_rl) RelativeLayout containerHeaderRl;

        LocalViewHolderEvaluate(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int layoutPosition) {

        }

        @Override
        public boolean onItemLongClick(View v, int layoutPosition) {
            return false;
        }

        @Override
        public void onBindViewHolder(final int position) {
            final MessageMyEncourage.ListBean bean = commentList.get(position);

            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, bean.getUid());
            nickTv.setText(bean.getUsername());
            // The detail view is hidden, not just emptied, when there is no detail, so rows
            // without one take no space.
            if (!TextUtils.isEmpty(bean.getDetail())) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(bean.getDetail());
            } else {
                contentTv.setVisibility(View.GONE);
            }

            timeTv.setText(bean.getTime());

            // Non-empty tags are shown through addLabels. Otherwise the layout is cleared and
            // hidden so a recycled row keeps no earlier labels.
            if (!TextUtils.isEmpty(bean.getTag())) {
                labelFl.setVisibility(View.VISIBLE);
                addLabels(labelFl, bean.getTag().split(" "));
            } else {
                labelFl.removeAllViews();
                labelFl.setVisibility(View.GONE);
            }

            Float score = Float.parseFloat(bean.getScore());
            // Float.compare(...) <= 0 means less than or equal, so there are three buckets: up to
            // BAD's value, up to NOT_SO_BAD's value, and above that. A score exactly equal to
            // BAD's value falls into the first bucket.
            if (Float.compare(score, ServiceEstimateActivity.SERVICE_QUALITY.BAD.getValue()) <= 0) {
                scoreTv.setText("");
            } else if (Float.compare(score, ServiceEstimateActivity.SERVICE_QUALITY.NOT_SO_BAD.getValue()) <= 0) {
                scoreTv.setText("");
            } else {
                scoreTv.setText("");
            }

            serviceTypeTv.setText(bean.getOrderDetail());

            String reply = bean.getReply();
            // tvReply is hidden in both branches. With a reply, its text is shown with a color
            // span over characters 0 to 6.
            tvReply.setVisibility(View.GONE);
            if (TextUtils.isEmpty(reply)) {
                tvReplyContent.setVisibility(View.GONE);
            } else {
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.GONE);
                SpannableString styledText =
                        new SpannableString("" + reply);
                styledText.setSpan(new ForegroundColorSpan(ColorUtil.ColorUtils.parseColor("")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReplyContent.setText(styledText);
            }

            // Starts ConsultantReplyActivity for a result, passing the serve uid, the comment id
            // and this row's position as extras.
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ConsultantReplyActivity.class);
                    intent.putExtra("serve_uid", bean.getServe_uid());
                    intent.putExtra("reply_id", bean.getId());
                    intent.putExtra("position", position);
                    activity.startActivityForResult(intent, 456);
                }
            });
        }
    }

    /**
     * 评价
     */
    private class EvaluateAdapter extends BaseListAdapter {
        @Override
        protected int getDataCount() {
            // Counts commentList directly, so a refresh shows up after
            // evaluateAdapter.notifyDataSetChanged.
            return commentList == null ? 0 : commentList.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_evaluate, parent, false);
            return new LocalViewHolderEvaluate(view);
        }
    }

    /**
     * 动态
     */
    private class TrendAdapter extends BaseListAdapter {
        @Override
        protected int getDataCount() {
            // Counts trendList directly; it is refilled by onRefresh like the other two lists.
            return trendList == null ? 0 : trendList.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_layout, parent, false);
            return new LocalHolderTrend(view);
        }
    }

    /**
     * Binds one trend entry from trendList: picture, title, comment count, praise count and time.
     */
    class LocalHolderTrend extends BaseViewHolder {
        @Bind(R.id.pic_iv) ImageView picIv;
        @Bind(R.id.dynamic_title) TextView dynamicTitle;
        @Bind(R.id.dynamic_comment_tv) TextView dynamicCommentTv;
        @Bind(R.id.dynamic_zan_tv) TextView dynamicZanTv;
        @Bind(R.id.dynamic_time_tv) TextView dynamicTimeTv;

        public LocalHolderTrend(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int layoutPosition) {
            // Opens the article detail for the trend's id at the clicked position.
            PageNavigator.getInstance(activity).openArticleDetail(activity, trendList.get(layoutPosition).getId());
        }

        @Override
        public boolean onItemLongClick(View v, int layoutPosition) {
            return false;
        }

        @Override
        public void onBindViewHolder(int i) {
            // The counts are passed straight to setText, so they are shown as the entity returns
            // them.
            StoreEntity.TrendInfo trendInfo = trendList.get(i);
            PicUtils.loadPic(trendInfo.getPic(), picIv);
            dynamicTitle.setText(trendInfo.getTitle());
            dynamicCommentTv.setText(trendInfo.getCommentNum());
            dynamicZanTv.setText(trendInfo.getPraiseNum());
            dynamicTimeTv.setText(trendInfo.getTime());
        }
    }
}
