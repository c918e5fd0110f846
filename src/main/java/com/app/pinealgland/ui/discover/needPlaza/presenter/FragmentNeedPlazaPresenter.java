/*
 * Drives a paged, pull-to-refresh list of needs and binds each row. onRefresh fetches pages of 20
 * from the repository for the current title type and merges them into the shared items list, which
 * PlazaAdapter and all four holder classes index directly by adapter position. After a full
 * refresh a blank entry is inserted at position 1, and the adapter always draws that position as
 * the "add need" row. The voice-reply holder starts and stops playback through the hosting
 * activity and records the row in playingPosition, which updatePlayingState and the refresh path
 * use to keep the playing animation on the right row. Paid answers go through a confirm dialog and
 * GuobiPayHelper, and the list refreshes after a successful payment.
 */
package com.app.pinealgland.ui.discover.needPlaza.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageNeedPlazaItem;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.FragmentNeedPlaza;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedListView;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.utils.GuobiPayHelper;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens for pull events from the list, so onRefresh is the single entry point for both reloads
 * and load-more requests; bindView must have run through onAttachView first so fragment, titleType
 * and title are set.
 */
public class FragmentNeedPlazaPresenter extends BasePresenter implements PullRecycler.OnPullListener  {

    /**
     * Next page number to request: reset to 1 on a full refresh and advanced after every request,
     * so a refresh followed by two load-mores asks for pages 1, 2 and 3.
     */
    private int page = 1;

    /**
     * Default used when the fragment has no arguments; the value 1000 also tells the click
     * handlers not to overwrite an item's topic with title.
     */
    private int titleType = 1000;
    /**
     * Copied into a clicked item's topic when titleType is not 1000, and null when the arguments
     * hold no title.
     */
    private String title;
    /**
     * Index into items of the row whose voice was last started, or -1 when no row is tracked.
     */
    private int playingPosition = -1;

    private PlazaAdapter adapter;
    /**
     * Shared by the presenter and every holder; adapter positions index straight into it,
     * including the placeholder at position 1.
     */
    private ArrayList<MessageNeedPlazaItem.ListBean> items;
    private AppRepository repository;
    private FragmentNeedPlaza fragment;
    /**
     * Hosts voice playback (initVoice and stopVoice), starts new screens, and supplies the context
     * for images and dialogs.
     */
    private NeedPlazaActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        // The view must be a NeedListView that is also a FragmentNeedPlaza, or the casts here and
        // in bindView throw ClassCastException.
        this.bindView((NeedListView) view);
    }

    @Override
    public void onDetachView() {

    }


    @Inject
    public FragmentNeedPlazaPresenter(AppRepository repository, Activity activity) {
        this.repository = repository;
        this.activity = (NeedPlazaActivity) activity;
        this.adapter = new PlazaAdapter();
        this.items = new ArrayList<>();
    }

    public void bindView(NeedListView view) {
        this.fragment = (FragmentNeedPlaza) view;
        if (this.fragment.getArguments() != null) {
            // With arguments present but a key missing, Bundle.getInt yields 0 and getString
            // yields null, so the defaults are kept only when there are no arguments at all.
            this.titleType = this.fragment.getArguments().getInt("com.app.pinealgland.ui.discover.view.ARG_TITLE_TYPE");
            this.title = this.fragment.getArguments().getString("com.app.pinealgland.ui.discover.view.ARG_TITLE");
        }
    }

    /**
     * A refreshType of 1 reloads from the first page and replaces the list; any other value
     * appends the next page.
     */
    @Override
    public void onRefresh(final int refreshType) {
        if (refreshType == 1) {
            page = 1;
            // Clears the no-more-data footer state so that loading more works again after a
            // reload.
            this.adapter.onNoMoreDataStateChange(false);
            if (this.isViewAttached()) {
                ((NeedListView) this.getMvpView()).getPullRecycler().smoothToTop();
            }
        }
        // page is advanced when the request is built, before any result arrives, so the next call
        // asks for the following page whether or not this one succeeds.
        this.addToSubscriptions(
                repository.getDemandList(page++, 20, titleType)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                // The repository emits untyped objects, so each is cast to the
                                // wrapper type expected for this request.
                                handleData((MessageWrapper<MessageNeedPlazaItem>) o);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ((NeedListView) getMvpView()).getPullRecycler().onRefreshCompleted();
                                e.printStackTrace();
                                if (isViewAttached()) {
                                    ((NeedListView) getMvpView()).errorLayout();
                                }
                            }

                            // Does nothing once the view is detached, so late responses neither
                            // touch a missing view nor change items.
                            private void handleData(MessageWrapper<MessageNeedPlazaItem> data) {
                                if (isViewAttached()) {
                                    ((NeedListView) getMvpView()).getPullRecycler().onRefreshCompleted();
                                    // A full page of 20 means more may follow; for example, 20
                                    // results keep load-more on, while 7 results turn it off and,
                                    // below, set the no-more-data footer.
                                    if (data.getData().getList() != null && data.getData().getList().size() >= 20) {
                                        ((NeedListView) getMvpView()).getPullRecycler().enableLoadMore(true);
                                    } else {
                                        ((NeedListView) getMvpView()).getPullRecycler().enableLoadMore(false);
                                    }

                                    if (data.getData().getList() != null) {
                                        if (1 == refreshType) {
                                            // the need whose voice was played, to find its row again
                                            String playedId = -1 != playingPosition ? items.get(playingPosition).getId() : null;
                                            // The played id is read before clearing, while
                                            // playingPosition still points into the old list.
                                            items.clear();
                                            items.addAll(data.getData().getList());
                                            // position 1 is reserved for the "add need" entry
                                            if (data.getData().getList().size() > 1) {
                                                // Example: 5 needs from the server give 6 entries,
                                                // with the blank placeholder at index 1 and the
                                                // server's second need moved to index 2; a single
                                                // need gets no placeholder.
                                                items.add(1, new MessageNeedPlazaItem.ListBean());
                                            }
                                            // the voice playing may be past the end of the refreshed list, or its row now another need's
                                            if (null == playedId || playingPosition >= items.size() || !playedId.equals(items.get(playingPosition).getId())) {
                                                // Example: voice started at row 3 with id "a"; if
                                                // row 3 now holds id "b", or the list has only 3
                                                // entries, tracking is reset so updatePlayingState
                                                // will not animate an unrelated row.
                                                playingPosition = -1;
                                            }
                                        } else {
                                            items.addAll(data.getData().getList());
                                        }
                                        // The no-more-data footer is set only for a partial page
                                        // of 1 to 19 items; an empty page leaves the flag as it
                                        // was, though load-more was already turned off above.
                                        if(data.getData().getList() != null && data.getData().getList().size()>0 && data.getData().getList().size() < 20){
                                            adapter.onNoMoreDataStateChange(true);
                                        }
                                        refreshListState();
                                    }
                                }
                            }
                        }));
    }

    /**
     * Shows the empty area when there is nothing to list, and in every case redraws the whole
     * adapter from items.
     */
    private void refreshListState() {
        if (items == null || items.size() == 0) {
            ((NeedListView) this.getMvpView()).getPullRecycler().setEmptyDataArea();
            this.adapter.notifyDataSetChanged();
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    public PlazaAdapter getAdapter() {
        return adapter;
    }

    /**
     * Sets the animation flag on the tracked row and redraws only that row; when no row is tracked
     * (-1) nothing happens.
     */
    public void updatePlayingState(boolean state) {
        if (playingPosition != -1) {
            items.get(playingPosition).setAnimation(state);
            this.adapter.notifyItemChanged(playingPosition);
        }
    }

    /**
     * The price string is parsed as a float for GuobiPayHelper; a pay mode of 0 opens the top-up
     * screen instead of the dialog, and any other mode shows a confirmation, with mode 2 adding a
     * reminder to the message.
     */
    private void payForComment(final String commentId, final String uid, final String price) {
        int payError = GuobiPayHelper.getInstance().getPayMode(Float.parseFloat(price));
        if (payError == 0) {
            activity.startActivity(new Intent(activity, GuoBiTopUpActivity.class));
        } else {
            String remindMessage = "";
            if (payError == 2) {
                remindMessage = "";
            }

            ConfirmDialog.create(activity,
                    "" + price + "" + remindMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The comment id goes inside a JSON string carried by the "param"
                            // entry of the order.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("commentId", commentId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The order charges the whole price to the balance ("balancePayMoney"
                            // equals "cost") with nothing taken from a third-party payment.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("uid", UserSession.getInstance().getUid());
                            params.put("param", jsonObject.toString());
                            params.put("type", "19");
                            params.put("isSmart", "1");
                            params.put("toUid", uid);
                            params.put("cost", price);
                            params.put("balancePayMoney", price);
                            params.put("thirdPayMoney", "0");
                            params.put("payType", "7");
                            GuobiPayHelper.getInstance().createOrder(params, new ApplyLiveActivity.PayCallback() {
                                @Override
                                public void onPaySuccess() {
                                    ToastUtils.showText("");
                                    ((NeedListView) getMvpView()).getPullRecycler().setRefreshing();
                                }

                                @Override
                                public void onPayFailure() {
                                    ToastUtils.showText("");
                                }
                            });
                        }
                    }
            ).show();
        }
    }

    /**
     * The four view-type numbers only need to be distinct and to match between getDataViewType and
     * onCreateNormalViewHolder; any other type makes creation throw.
     */
    public class PlazaAdapter extends BaseListAdapter {
        private static final int TYPE_ITEM = 28;
        private static final int TYPE_REPLY_VOICE = 181;
        private static final int TYPE_REPLY_TEXT = 172;
        private static final int TYPE_ADD = 126;

        private PlazaAdapter() {
        }

        @Override
        protected int getDataCount() {
            // The count includes the blank "add need" placeholder, since it is stored in items
            // like any other entry.
            return items.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType) {
                case TYPE_ITEM:
                    holder = new LocalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza, parent, false));
                    break;
                case TYPE_REPLY_TEXT:
                    holder = new LocalViewHolderWithReplyContent(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza_with_reply_text, parent, false));
                    break;
                case TYPE_REPLY_VOICE:
                    holder = new LocalViewHolderWithReplyVoice(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza_with_reply_voice, parent, false));
                    break;
                case TYPE_ADD:
                    holder = new LocalViewHolderNormalADD(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_need_plaza_with_add, parent, false));
                    break;
                default:
                    throw new IllegalArgumentException("");
            }
            return holder;
        }

        @Override
        protected int getDataViewType(int position) {
            // Position 1 is always the add row; elsewhere an empty accepted uid means no accepted
            // answer, accepted type 2 means a voice answer, and type 1 or any other type uses the
            // text layout. Example: accepted uid "x" with type 2 gives TYPE_REPLY_VOICE.
            // getAccepted() must return non-null for every position other than 1.
            if (1 == position) {
                return TYPE_ADD;
            } else if (TextUtils.isEmpty(items.get(position).getAccepted().getUid())) {
                return TYPE_ITEM;
            } else {
                if (1 == items.get(position).getAccepted().getType()) {
                    return TYPE_REPLY_TEXT;
                } else if (2 == items.get(position).getAccepted().getType()) {
                    return TYPE_REPLY_VOICE;
                } else {
                    return TYPE_REPLY_TEXT;
                }
            }
        }
    }

    /**
     * Row for a need with no accepted answer: poster, solve status, price, content, topic and
     * reply count.
     */
    class LocalViewHolder extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.solve_status_tv)
        TextView solveStatusTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.price_tips_tv)
        TextView priceTipsTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.topic_type_tv)
        TextView topicTypeTv;
        @Bind(R.id.reply_count_tv)
        TextView replyCountTv;

        public LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            // A position of -1 does not index items, so the click is ignored.
            if (-1 != position) {
                // Clears the row's animation flag, stamps the tab's title as the topic when a
                // specific tab is shown, then opens the detail screen with request code 127, whose
                // result returns to the fragment.
                items.get(position).setAnimation(false);
                if (1000 != titleType) {
                    items.get(position).setTopic(title);
                }
                fragment.startActivityForResult(NeedPlazaDetailActivity.getStartIntent(items.get(position).getId(), activity), 127);
            }
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(int position) {
            MessageNeedPlazaItem.ListBean info = items.get(position);
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, info.getUid());
            nickTv.setText(info.getUsername());
            // Only the exact string "0" counts as unsolved (grey clock); any other value,
            // including null, shows the solved style with the green check.
            if ("0".equals(info.getIsSolve())) {
                solveStatusTv.setText("");
                solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_grey));
                solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock, 0,0,0);
            } else {
                solveStatusTv.setText("");
                solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_green_8));
                solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right, 0,0,0);
            }
            priceTv.setText(info.getPrice());
            contentTv.setText(info.getContent());
            // The topic view is updated only when the topic is non-empty; otherwise its current
            // text is left as it is.
            if (!TextUtils.isEmpty(info.getTopic())) {
                topicTypeTv.setText(info.getTopic() + "");
            }
            replyCountTv.setText(info.getRespondNum() + "");
        }

    }

    /**
     * Row for a need whose accepted answer is text: the plain row plus the answerer's name and
     * content.
     */
    class LocalViewHolderWithReplyContent extends BaseViewHolder {


        @Bind(R.id.accept_answer_tips_tv)
        TextView acceptAnswerTipsTv;
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.accept_answer_container_fl)
        LinearLayout acceptAnswerContainerFl;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.solve_status_tv)
        TextView solveStatusTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.price_tips_tv)
        TextView priceTipsTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.topic_type_tv)
        TextView topicTypeTv;
        @Bind(R.id.reply_count_tv)
        TextView replyCountTv;
        @Bind(R.id.accept_answer_tv)
        TextView acceptAnswerTv;

        public LocalViewHolderWithReplyContent(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            items.get(position).setAnimation(false);
            if (1000 != titleType) {
                items.get(position).setTopic(title);
            }
            fragment.startActivityForResult(NeedPlazaDetailActivity.getStartIntent(items.get(position).getId(), activity), 127);
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(int position) {
            MessageNeedPlazaItem.ListBean info = items.get(position);
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, info.getUid());
            nickTv.setText(info.getUsername());
            if ("0".equals(info.getIsSolve())) {
                solveStatusTv.setText("");
                solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_grey));
                solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock, 0,0,0);
            } else {
                solveStatusTv.setText("");
                solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_green_8));
                solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right, 0,0,0);
            }
            priceTv.setText(info.getPrice());
            contentTv.setText(info.getContent());
            if (!TextUtils.isEmpty(info.getTopic())) {
                topicTypeTv.setText(info.getTopic() + "");
            }
            replyCountTv.setText(info.getRespondNum() + "");

            // Builds "name:" in one color and appends the answer text in another; with empty
            // content only "name:" is shown, and with no accepted bean the answer view keeps its
            // current text.
            MessageNeedPlazaItem.ListBean.AcceptedBean acceptedBean = info.getAccepted();
            if (acceptedBean != null) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_color_black_3));
                SpannableStringBuilder content1 = new SpannableStringBuilder();
                SpannableString title = new SpannableString(acceptedBean.getUsername() + ":");
                title.setSpan(colorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                content1.append(title);
                if (!TextUtils.isEmpty(acceptedBean.getContent())) {
                    colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.grey_light_1));
                    SpannableString content = new SpannableString(acceptedBean.getContent());
                    content.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content1.append(content);
                }
                acceptAnswerTv.setText(content1);
            }

        }
    }


    /**
     * Row for a need whose accepted answer is a voice clip, with a bubble that either charges for
     * the clip or plays it.
     */
    class LocalViewHolderWithReplyVoice extends BaseViewHolder {
        @Bind(R.id.accept_answer_tips_tv)
        TextView acceptAnswerTipsTv;
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.accept_answer_container_fl)
        LinearLayout acceptAnswerContainerFl;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.solve_status_tv)
        TextView solveStatusTv;
        @Bind(R.id.price_tv)
        TextView priceTv;
        @Bind(R.id.price_tips_tv)
        TextView priceTipsTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.topic_type_tv)
        TextView topicTypeTv;
        @Bind(R.id.reply_count_tv)
        TextView replyCountTv;
        @Bind(R.id.bubble_container_rl)
        RelativeLayout BubbleContainerRL;
        @Bind(R.id.bubble_avatar_iv)
        ImageView bubbleAvatarIv;
        @Bind(R.id.bubble_voice_anim_iv)
        ImageView bubbleVoiceAnimIv;
        @Bind(R.id.bubble_time_tv)
        TextView bubbleTimeTv;
        @Bind(R.id.bubble_price_tv)
        TextView bubblePriceTv;

        LocalViewHolderWithReplyVoice(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
            items.get(position).setAnimation(false);
            if (1000 != titleType) {
                items.get(position).setTopic(title);
            }
            fragment.startActivityForResult(NeedPlazaDetailActivity.getStartIntent(items.get(position).getId(), activity), 127);
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(final int position) {
            final MessageNeedPlazaItem.ListBean info = items.get(position);
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, info.getUid());
            nickTv.setText(info.getUsername());
            if ("0".equals(info.getIsSolve())) {
                solveStatusTv.setText("");
                solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_grey));
                solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_clock, 0,0,0);
            } else {
                solveStatusTv.setText("");
                solveStatusTv.setTextColor(activity.getResources().getColor(R.color.text_color_green_8));
                solveStatusTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right, 0,0,0);
            }
            priceTv.setText(info.getPrice());
            contentTv.setText(info.getContent());
            if (!TextUtils.isEmpty(info.getTopic())) {
                topicTypeTv.setText(info.getTopic() + "");
            }
            replyCountTv.setText(info.getRespondNum() + "");

            MessageNeedPlazaItem.ListBean.AcceptedBean acceptedBean = info.getAccepted();
            // The accepted bean is read without a null check, since this holder is chosen only
            // when the accepted uid is non-empty.
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, bubbleAvatarIv, acceptedBean.getUid());
            bubbleTimeTv.setText(String.valueOf(acceptedBean.getVoiceTotal()));
            // The bubble animation follows the item's animation flag, which updatePlayingState
            // sets and each item click clears.
            FragmentListenerPresenter.voiceAnimation(info.isAnimation(), R.drawable.animation_voice_bubble_need_plaza, bubbleVoiceAnimIv);


            // The price is truncated toward zero, so "2.9" becomes 2 and "0.5" becomes 0, which
            // counts as free below.
            int price = (int) Float.parseFloat(acceptedBean.getPrice());
            // paid answers from other users must be bought before they can be played
            if (price > 0 && !acceptedBean.getUid().equals(UserSession.getInstance().getUid()) && !info.getUid().equals(UserSession.getInstance().getUid()) ) {
                // A payed value of 0 means the clip has not been bought, so a tap starts payment;
                // any other value lets a tap play it. throttleFirst drops taps that come within
                // 500 ms of the last one taken.
                if(0 == acceptedBean.getPayed()){
                    bubblePriceTv.setText(price + "\u4e2a\u679c\u5e01\u65e0\u9650\u542c");
                    clickSubscriptions.add(RxView.clicks(BubbleContainerRL).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The commentId and price are read from the item captured at bind
                            // time, and the session's uid is passed as the uid argument.
                            payForComment(String.valueOf(info.getAccepted().getCommentId()), UserSession.getInstance().getUid(), info.getAccepted().getPrice());
                        }
                    }));
                }else{
                    bubblePriceTv.setText("\u5df2\u4ed8\u8d39, \u9a6c\u4e0a\u542c");
                    clickSubscriptions.add(RxView.clicks(BubbleContainerRL).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Tapping the tracked row stops playback; tapping another row clears
                            // the old row's animation, starts this clip and tracks this row.
                            // Example: row 4 playing and row 6 tapped leaves row 4 still, plays
                            // row 6's url and sets playingPosition to 6.
                            if (playingPosition == position) {
                                updatePlayingState(false);
                                activity.stopVoice();
                            } else {
                                updatePlayingState(false);
                                activity.initVoice(info.getAccepted().getVoiceUrl());
                                playingPosition = position;
                            }
                        }
                    }));
                }

            } else {
                // Free clips, and clips that belong to the current user as answerer or poster,
                // play on tap with no price gate and no throttle.
                bubblePriceTv.setText("");
                clickSubscriptions.add(RxView.clicks(BubbleContainerRL).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (playingPosition == position) {
                            updatePlayingState(false);
                            activity.stopVoice();
                        } else {
                            updatePlayingState(false);
                            activity.initVoice(info.getAccepted().getVoiceUrl());
                            playingPosition = position;
                        }
                    }
                }));
            }
        }
    }

    /**
     * The add-need entry: taps on the row itself do nothing, and its two text views carry the
     * actions instead.
     */
    class LocalViewHolderNormalADD extends BaseViewHolder {

        @Bind(R.id.need_help_tv)
        TextView needHelpTv;
        @Bind(R.id.need_help_desc_tv)
        TextView needHelpDescTv;

        public LocalViewHolderNormalADD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(int position) {
            // Opens the screen for posting a new need.
            clickSubscriptions.add(RxView.clicks(needHelpTv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    activity.startActivity(AddNeedActivity.newIntent(activity));
                }
            }));

            clickSubscriptions.add(RxView.clicks(needHelpDescTv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Opens a web page in HuodongWebActivity from the description text.
                    activity.startActivity(HuodongWebActivity.getStartIntent(null, "https://www.app.example/html/orderIndex/demandDetail.html", "", activity));
                }
            }));
        }
    }

  /**
   * Collects the click subscriptions that holders create while binding; as a field initializer it
   * exists before any holder binds.
   */
  private CompositeSubscription clickSubscriptions = new CompositeSubscription();
}
