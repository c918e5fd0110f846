/*
 * Loads paged lists of evaluations or encouragement messages for a ReceiveEvaluateView and shows
 * them through one of two list adapters. onAttachView picks the adapter from the view's type, so
 * it must run before onRefresh or getAdapter. onRefresh builds an Rx chain that reads the type
 * from the attached view, calls the matching repository method for the current page, and on
 * success advances the page, sets the load-more and no-more-data states, updates the shared items
 * and tagList, and calls refreshContent. The view holders read items and tagList while binding.
 * EvaluateAdapter puts one tag row in front when tagList is non-empty, so the evaluation holder
 * shifts its position by one.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.ConsultantReplyActivity;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.CustomGridView;
import com.app.pinealgland.ui.base.widgets.FlowLayout;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.mine.view.EncourageActivity;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateView;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ColorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 指导员 评价管理Presenter
 */
public class ReceiveEvaluateFragmentPresenter extends BasePresenter implements PullRecycler.OnPullListener {
    /**
     * Source of the four list requests made in onRefresh.
     */
    private AppRepository dataSource;
    /**
     * Used to inflate label views and to start other screens, including the reply screen that
     * returns a result.
     */
    private Activity activity;
    /**
     * Next page to request. It is reset to 1 when onRefresh gets page index 1 and goes up by one
     * after each successful result, so after the first page loads a load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Backing list shared by both adapters and their holders: page 1 results replace it, later
     * pages append to it.
     */
    private List<MessageMyEncourage.ListBean> items;//评论列表
    /**
     * Replaced on every successful result, even with null; when non-empty, EvaluateAdapter shows
     * it as an extra first row.
     */
    private List<MessageMyEncourage.TagListBean> tagList;  // 高频标签
    /**
     * Created in initAdapter and stays null until the view is attached.
     */
    private BaseListAdapter adapter;

    /**
     * The adapter depends on the view's type, so it is chosen as soon as a view attaches.
     */
    @Override
    public void onAttachView(MvpView view) {
        initAdapter((ReceiveEvaluateView) view);
    }

    @Inject
    public ReceiveEvaluateFragmentPresenter(AppRepository dataSource, Activity activity) {
        this.dataSource = dataSource;
        this.activity = activity;
        this.items = new ArrayList<>();
    }

    /**
     * TYPE_ENCOURAGE gets its own adapter, while the video, workroom and evaluate types share
     * EvaluateAdapter because their items share one layout and an optional tag row.
     */
    public void initAdapter(ReceiveEvaluateView view) {
        switch (view.getmType()) {
            case TYPE_ENCOURAGE:
                adapter = new EncourageAdapter();
                break;
            case TYPE_VIDEO:
            case TYPE_WORKROOM:
            case TYPE_EVALUATE:
                adapter = new EvaluateAdapter();
                break;
        }
    }

    @Override
    public void onDetachView() {

    }


    /**
     * The request always uses the page field rather than pageIndex; pageIndex only decides whether
     * to start over. Starting over at 1 also clears the adapter's no-more-data state before the
     * request goes out.
     */
    @Override
    public void onRefresh(final int pageIndex) {
        if (1 == pageIndex) {
            page = 1;
            adapter.onNoMoreDataStateChange(false);
        }

        addToSubscriptions(
                Observable.create(new Observable.OnSubscribe<ReceiveEvaluateFragment.TYPE>() {
                    @Override
                    public void call(Subscriber<? super ReceiveEvaluateFragment.TYPE> subscriber) {
                        // The type is read from the view only while it is attached, because
                        // getMvpView is cast to ReceiveEvaluateView right after.
                        if (isViewAttached()) {
                            subscriber.onNext(((ReceiveEvaluateView) getMvpView()).getmType());
                        } else {
                            Observable.error(new IllegalArgumentException(""));
                        }
                    }
                })
                        .flatMap(new Func1<ReceiveEvaluateFragment.TYPE, Observable<MessageWrapper<MessageMyEncourage>>>() {
                            @Override
                            public Observable<MessageWrapper<MessageMyEncourage>> call(ReceiveEvaluateFragment.TYPE type) {
                                Observable<MessageWrapper<MessageMyEncourage>> result = null;
                                switch (type) {
                                    case TYPE_VIDEO:
                                        result = dataSource.getVideoEvaluateList(((ReceiveEvaluateView) getMvpView()).getmVideoID(), page, ((ReceiveEvaluateView) getMvpView()).isAlbum());
                                        break;
                                    case TYPE_ENCOURAGE:
                                        result = dataSource.getEncourageList(page, 20);
                                        break;
                                    case TYPE_WORKROOM:
                                        // Shows the profile uid from the view when it has one, and
                                        // falls back to the logged-in user's own uid otherwise.
                                        String uid = !TextUtils.isEmpty(((ReceiveEvaluateView) getMvpView()).getmUID()) ? ((ReceiveEvaluateView) getMvpView()).getmUID() : UserSession.getInstance().getUid();
                                        result = dataSource.getWorkroomEvaluateList(page, 20, uid);
                                        break;
                                    case TYPE_EVALUATE:
                                        String evaluateUid = !TextUtils.isEmpty(((ReceiveEvaluateView) getMvpView()).getmUID()) ? ((ReceiveEvaluateView) getMvpView()).getmUID() : UserSession.getInstance().getUid();
                                        result = dataSource.getEvaluateList(page, 20, evaluateUid);
                                        break;
                                }
                                return result;
                            }
                        })
                        .subscribe(new Subscriber<MessageWrapper<MessageMyEncourage>>() {
                            @Override
                            public void onCompleted() {

                            }

                            // On failure the pull indicator is stopped and the error layout is
                            // shown, but only if the view is still attached; items, tagList and
                            // page are left as they were.
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                if (isViewAttached()) {
                                    ((ReceiveEvaluateView) getMvpView()).getPullRecycler().onRefreshCompleted();
                                    ((ReceiveEvaluateView) getMvpView()).errorLayout();
                                }
                            }

                            @Override
                            public void onNext(MessageWrapper<MessageMyEncourage> wrapper) {
                                handleResult(wrapper);
                            }

                            // page is advanced before the attach check, so a result that arrives
                            // after the view detaches still moves the page forward.
                            private void handleResult(MessageWrapper<MessageMyEncourage> wrapper) {
                                page++;
                                if (isViewAttached()) {
                                    ((ReceiveEvaluateView) getMvpView()).getPullRecycler().onRefreshCompleted();
                                    // Load-more stays on only for a full page: 20 entries turn it
                                    // on, 12 or a null list turn it off.
                                    if (wrapper.getData().getList() != null && 20 <= wrapper.getData().getList().size()) {
                                        ((ReceiveEvaluateView) getMvpView()).getPullRecycler().enableLoadMore(true);
                                    } else {
                                        ((ReceiveEvaluateView) getMvpView()).getPullRecycler().enableLoadMore(false);
                                    }
                                    // A null list leaves items as they were, even for page 1.
                                    if (wrapper.getData().getList() != null) {
                                        // pageIndex comes from the enclosing onRefresh call, so a
                                        // first-page result replaces the list and any other page
                                        // appends to it.
                                        if (1 == pageIndex)
                                            items.clear();
                                        items.addAll(wrapper.getData().getList());
                                    }
                                    tagList = wrapper.getData().getTagList();
                                    // The no-more-data footer is set only for a partial, non-empty
                                    // page (1 to 19 entries); an empty page just turns load-more
                                    // off through the check above.
                                    if (wrapper.getData().getList() != null && wrapper.getData().getList().size() > 0 && wrapper.getData().getList().size() < 20) {
                                        adapter.onNoMoreDataStateChange(true);
                                    }
                                    refreshContent();
                                }
                            }
                        })
        );
    }

    /**
     * position is an index into items with no tag-row offset, the same value the reply button puts
     * in its intent. An out-of-range position or an empty reply changes nothing.
     */
    public void updateReply(int position, String reply) {
        if (position >= 0 && position < items.size() && !TextUtils.isEmpty(reply)) {
            items.get(position).setReply(reply);
            refreshContent();
        }
    }

    /**
     * With no items the empty layout is shown, even if tagList has entries. Its button returns to
     * the main screen's home tab and finishes the current activity.
     */
    private void refreshContent() {
        if (items == null || items.size() == 0) {
            ((ReceiveEvaluateView) getMvpView()).getPullRecycler().setEmptyDataArea(R.layout.evaluate_empty_layout, R.id.tv_click, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_home_page));
                    activity.finish();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    /**
     * item 为评价(VIEW_TYPE_EVALUATE)的ViewHolder
     */
    class LocalViewHolderEvaluate extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.container_header_rl)
        RelativeLayout containerHeaderRl;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.score_tv)
        TextView scoreTv;
        @Bind(R.id.service_type_tv)
        TextView serviceTypeTv;
        @Bind(R.id.label_fl)
        FlowLayout labelFl;
        @Bind(R.id.tv_reply_content)
        TextView tvReplyContent;

        LocalViewHolderEvaluate(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(int position) {
            // When the tag row is shown it takes adapter position 0, so position 3 maps to
            // items[2]; without tags, positions map straight onto items.
            final int pos = position - (tagList != null && tagList.size() != 0 ? 1 : 0);//位置需要 -1
            final
            MessageMyEncourage.ListBean item = items.get(pos);

            PicUtils.loadCircleHead(items.get(pos).getUid(), 1, avatarIv);

            nickTv.setText(item.getUsername());
            if (!TextUtils.isEmpty(item.getDetail())) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(item.getDetail());
            } else {
                contentTv.setVisibility(View.GONE);
            }
            timeTv.setText(item.getTime());

            // The tag field holds words separated by spaces, and each word becomes its own label.
            if (!TextUtils.isEmpty(item.getTag())) {
                labelFl.setVisibility(View.VISIBLE);
                fillTagsFromArray(labelFl, item.getTag().split(" "));
            } else {
                // Holders are reused, so labels from an earlier item are removed before the layout
                // is hidden.
                labelFl.removeAllViews();
                labelFl.setVisibility(View.GONE);
            }

            // The score arrives as a string and is sorted into three bands by comparing it with
            // the BAD and NOT_SO_BAD values of ServiceEstimateActivity.SERVICE_QUALITY: at or
            // below BAD, at or below NOT_SO_BAD, or above both.
            Float score = Float.parseFloat(item.getScore());
            if (Float.compare(score, ServiceEstimateActivity.SERVICE_QUALITY.BAD.getValue()) <= 0) {
                scoreTv.setText("");
            } else if (Float.compare(score, ServiceEstimateActivity.SERVICE_QUALITY.NOT_SO_BAD.getValue()) <= 0) {
                scoreTv.setText("");
            } else {
                scoreTv.setText("");
            }

            serviceTypeTv.setText(item.getOrderDetail());

            // With no reply yet, the reply button appears only when the item's serve_uid is the
            // logged-in user's uid. Once a reply exists, its text is shown and the button is
            // hidden.
            String reply = item.getReply();
            if (TextUtils.isEmpty(reply)) {
                tvReplyContent.setVisibility(View.GONE);

                if (item.getServe_uid().equals(UserSession.getInstance().getUid())) {
                    tvReply.setVisibility(View.VISIBLE);
                } else {
                    tvReply.setVisibility(View.GONE);
                }
            } else {
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReply.setVisibility(View.GONE);
                SpannableString ss = new SpannableString("" + reply);
                ss.setSpan(new ForegroundColorSpan(ColorUtil.parseColor("")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReplyContent.setText(ss);
            }

            // The listener is set again on each bind so it holds the current item and pos. It
            // opens ConsultantReplyActivity with request code 456, passing the serve uid, the
            // evaluation id and the index into items.
            tvReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ConsultantReplyActivity.class);
                    intent.putExtra("serve_uid", item.getServe_uid());
                    intent.putExtra("reply_id", item.getId());
                    intent.putExtra("position", pos);
                    activity.startActivityForResult(intent, 456);
                }
            });
        }
    }

    /**
     * Clears the layout and then inflates one label view for each string, in array order.
     */
    private void fillTagsFromArray(FlowLayout flowLayout, String[] list) {
        flowLayout.removeAllViews();
        for (String tag : list) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_vip_labels_b, flowLayout, false);
            textView.setText(tag);
            flowLayout.addView(textView);
        }
    }

    /**
     * 显示用户评论的标签
     */
    class TagListAdapter extends BaseAdapter {
        /**
         * May be null, in which case getCount reports 0.
         */
        private List<String> tags;

        TagListAdapter(List<String> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            if (tags == null) {
                return 0;
            }
            return tags.size();
        }

        public String getTagAt(int index) {
            return tags.get(index);
        }


        @Override
        public Object getItem(int position) {
            return getTagAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused as is; otherwise a new label is inflated. In both cases
         * the text is set from the tag at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = null;
            if (convertView != null) {
                textView = (TextView) convertView;
                textView.setText(getTagAt(position));
            } else {
                textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_labels_c, parent, false);
                textView.setText(getTagAt(position));
            }
            return textView;
        }
    }

    /**
     * Each label's text is the tag directly followed by its count with no separator, so a tag "x"
     * with num 5 shows "x5". The layout is cleared first so repeated fills do not stack labels.
     */
    private void fillTagsFromList(FlowLayout flowLayout, List<MessageMyEncourage.TagListBean> list) {
        flowLayout.removeAllViews();
        for (MessageMyEncourage.TagListBean tag : list) {
            TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_vip_labels_f, flowLayout, false);
            textView.setText(tag.getTag() + tag.getNum());
            flowLayout.addView(textView);
        }
    }

    /**
     * item 高频标签(VIEW_TYPE_TAG)的ViewHolder
     */
    class LocalViewHolderEvaluateTag extends BaseViewHolder {
        @Bind(R.id.container_label_fl)
        FlowLayout containerLabelFl;
        @Bind(R.id.more_fl)
        FrameLayout moreFl;

        public LocalViewHolderEvaluateTag(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Clicking the more view refills the layout from whatever tagList holds at click time.
            containerLabelFl.setMoreView(moreFl, 3, new FlowLayout.OnMoreClickListener() {
                @Override
                public void onMoreClick() {
                    fillTagsFromList(containerLabelFl, tagList);
                }
            });
            // The labels are filled on every bind from the shared tagList.
            fillTagsFromList(containerLabelFl, tagList);
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }


    private class EvaluateAdapter extends BaseListAdapter {
        /**
         * These two ids only need to differ from each other; getDataViewType returns them and
         * onCreateNormalViewHolder switches on them.
         */
        private static final int VIEW_TYPE_EVALUATE = 124;
        private static final int VIEW_TYPE_TAG = 138;

        /**
         * The count includes one extra row when tags exist, so 5 items with 3 tags give 6 rows,
         * and 5 items with no tags give 5.
         */
        @Override
        protected int getDataCount() {
            int count = items == null ? 0 : items.size();
            if (tagList != null && tagList.size() > 0) {
                count += 1;
            }
            return count;
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = null;
            View itemView = null;
            // Only the two view types defined here are handled; any other viewType returns a null
            // holder.
            switch (viewType) {
                case VIEW_TYPE_EVALUATE:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_evaluate, parent, false);
                    viewHolder = new LocalViewHolderEvaluate(itemView);
                    break;
                case VIEW_TYPE_TAG:
                    itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_evaluate_tag, parent, false);
                    viewHolder = new LocalViewHolderEvaluateTag(itemView);
                    break;
            }
            return viewHolder;
        }


        @Override
        protected int getDataViewType(int position) {
            // Only position 0 can be the tag row, and only when tagList is non-empty; every other
            // position is an evaluation.
            if (position == 0 && tagList != null && tagList.size() > 0) {
                return VIEW_TYPE_TAG;
            }
            return VIEW_TYPE_EVALUATE;
        }
    }

    /**
     * 赠言item
     */
    class LocalViewHolderEncourage extends BaseViewHolder {
        @Bind(R.id.avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.nick_tv)
        TextView nickTv;
        @Bind(R.id.container_talk_ll)
        LinearLayout containerTalkLl;
        @Bind(R.id.container_header_rl)
        RelativeLayout containerHeaderRl;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.label_gv)
        CustomGridView labelGv;

        LocalViewHolderEncourage(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position is used directly as an index into items because EncourageAdapter has no
         * header row. The tap opens EncourageActivity with the sender's uid, name, message and
         * tags.
         */
        @Override
        public void onItemClick(View view, int position) {
            final
            MessageMyEncourage.ListBean item = items.get(position);
            activity.startActivity(EncourageActivity.createIntent(activity, item.getUid(), item.getUsername(), item.getDetail(), item.getTag()));
        }

        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }

        @Override
        public void onBindViewHolder(int position) {
            final
            MessageMyEncourage.ListBean item = items.get(position);
            ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, item.getUid());
            nickTv.setText(item.getUsername());
            timeTv.setText(item.getTime());
            contentTv.setText(item.getDetail());
            // The space-separated tag words are shown in the grid; an empty tag string sets a null
            // adapter, which clears any tags left from a reused holder.
            if (!TextUtils.isEmpty(item.getTag())) {
                labelGv.setAdapter(new TagListAdapter(Arrays.asList(item.getTag().split(" "))));
            } else {
                labelGv.setAdapter(null);
            }

            // Tapping the talk area opens a chat with this item's sender, using the item captured
            // at bind time.
            containerTalkLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivity(activity, item.getUid(), item.getUsername());
                }
            });
        }
    }

    /**
     * Every row is an encouragement item, so the count equals the size of items and there is a
     * single view type.
     */
    private class EncourageAdapter extends BaseListAdapter {

        @Override
        protected int getDataCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_receive_encourage, parent, false);
            return new LocalViewHolderEncourage(itemView);
        }
    }
}
