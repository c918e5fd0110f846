/*
 * Drives a topic feed that loads pages in either a "latest" or a "hot" order, chosen by the view's
 * select type, and shows them in a pull-to-refresh list. Each page fetched over the network is
 * also written as JSON to a cache file for its order; when the device is offline, that cached page
 * is read back instead. All rows share one list, topicList: onRefresh fills it, and the adapter
 * and every view holder read it by position. Row holders wire up sharing, private chat, inline
 * commenting, reply previews and navigation to detail screens. Their Rx subscriptions go into
 * viewSubscriptions, and onDetachView releases them all.
 */
package com.app.pinealgland.ui.topic.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.ui.topic.view.TopicContentView;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.view.RecyclerImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 话题列表
 */
public class FeelingActivityPresenter extends BasePresenter<TopicContentView> implements PullRecycler.OnPullListener {
    /**
     * Name of the cache file that keeps the last network page of the latest-order feed. It is
     * written in the map stage of onRefresh and read back when the device is offline.
     */
    private final static String CACHE_JSON_NEW_KEY = "com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter.CACHE_JSON_NEW";

    /**
     * Name of the cache file for the hot-order feed, used the same way as the latest-order key.
     */
    private final static String CACHE_JSON_HOT_KEY = "com.app.pinealgland.ui.topic.presenter.FeelingActivityPresenter.CACHE_JSON_HOT";

    public static final String TAG = FeelingActivityPresenter.class.getSimpleName();

    private AppRepository dataManager;
    private Activity activity;
    /**
     * The single list behind every row. A refresh (type 1) clears it and then refills it, while
     * load-more appends to it, and all holders index into it with their adapter position.
     */
    private List<MessageTopicHome.ListBean> topicList;
    private FeelingAdapter adapter;
    /**
     * Next page number to request. It starts at 0, a refresh sets it to 1, and only network
     * requests advance it, through a post-increment.
     */
    private int pageIndex = 0;

    /**
     * Toast with a custom layout, shown in the centre of the screen when an inline comment is
     * accepted with code 0.
     */
    private final Toast toast;
    /**
     * Collects the subscriptions made in onRefresh, in the inline comment box and by the refresh
     * button, so that onDetachView can drop them all at once.
     */
    private rx.subscriptions.CompositeSubscription viewSubscriptions = new rx.subscriptions.CompositeSubscription();

    @Inject
    public FeelingActivityPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
        // The adapter keeps no copy of the data and reads topicList through this presenter on each
        // call. It must therefore not count items before the next line has assigned the list.
        this.adapter = new FeelingAdapter();
        this.topicList = new ArrayList<>();


        // The toast is built from a constructor plus an inflated view, not from makeText, so the
        // view, duration and gravity each have to be set by hand below.
        toast = new Toast(activity);
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_comment_success, null);


        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }


    /**
     * 列表滚动时暂停图片加载，停止滚动后恢复
     *
     * @param topicContentView
     */
    @Override
    public void onAttachView(TopicContentView topicContentView) {
        //添加注册ScrollListener
        if (isViewAttached()) {
            // Glide loading is paused during any drag or fling and resumed once the list settles.
            // This keeps image work off the UI while the list is scrolling fast.
            getMvpView().getPullRecycler().getmRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Only SCROLL_STATE_IDLE resumes loading; both DRAGGING and SETTLING pause it.
                    // The calls go to the Glide manager tied to the application context, not to
                    // this activity.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                        Glide.with(AppApplication.getApp().getApplication()).resumeRequests();
                    else
                        Glide.with(AppApplication.getApp().getApplication()).pauseRequests();
                }
            });
        }
    }


    @Override
    public void onDetachView() {
        // In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes at
        // once anything added to it later. This includes subscriptions made by holders that bind
        // after this point.
        viewSubscriptions.unsubscribe();
    }

    @Override
    public void onRefresh(final int type) {

        // The pager is locked while a page loads. onCompleted, onError and onNext below each
        // unlock it again.
        if (isViewAttached())
            getMvpView().disableViewPagerScroll(true);

        // A type of 1 is a full refresh: the list restarts at page 1 and the "no more data" footer
        // is cleared. Any other type is a load-more call that keeps pageIndex and the existing
        // rows.
        if (1 == type) {
            pageIndex = 1;
            adapter.onNoMoreDataStateChange(false);
        }
        // The select type is read from the view when the stream is subscribed, not when onRefresh
        // is called, and it decides which source the flatMap uses.
        addToSubscriptions(Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                if (isViewAttached()) {
                    subscriber.onNext(getMvpView().getSelectType());
                    subscriber.onCompleted();
                } else
                    Observable.error(new IllegalArgumentException("不正确的类型"));
            }
        })
                .flatMap(new Func1<Integer, Observable<MessageWrapper<MessageTopicHome>>>() {
                    @Override
                    public Observable<MessageWrapper<MessageTopicHome>> call(Integer selectType) {
                        // Select type 1 is the latest-order feed.
                        if (1 == selectType) {//最新
                            // The request uses the current pageIndex and then advances it. For
                            // example, after a refresh it sends page 1 and leaves pageIndex at 2
                            // for the next load-more.
                            if (NetworkUtil.isNetworkAvailable())
                                return dataManager.getTopicsByNew("0", pageIndex++);
                            else
                                return Observable
                                        .create((Observable.OnSubscribe<MessageWrapper<MessageTopicHome>>) subscriber -> {
                                    Type type = new TypeToken<MessageWrapper<MessageTopicHome>>() {
                                    }.getType();

                                    String jsonStr = null;
                                    try {
                                        // The offline path reads the cached page on an io thread
                                        // and does not advance pageIndex, so the next online
                                        // request asks for the same page the counter already held.
                                        jsonStr = ImageFileUtils.readFile(ImageFileUtils.getCacheFile(activity, CACHE_JSON_NEW_KEY)).toString();
                                    } catch (IOException e) {
                                        subscriber.onError(e);
                                    }


                                    // An empty or missing cache ends the stream without emitting
                                    // anything, so onNext never runs and the list is left as it
                                    // was; onCompleted stops the refresh spinner. After an IOException, onError
                                    // has already fired and jsonStr stays null, so this branch
                                    // follows it.
                                    if (TextUtils.isEmpty(jsonStr)) {
                                        subscriber.onCompleted();
                                    } else
                                        subscriber.onNext((MessageWrapper<MessageTopicHome>) new Gson().fromJson(jsonStr, type));
                                }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                        }


                        // Select type 2 is the hot-order feed. Its offline branch mirrors the
                        // latest-order one but reads the hot cache file.
                        if (2 == selectType) {//最热
                            // Online, pages below 4 come from getTopicPage and later pages from
                            // getTopicsByHot. After a refresh, pages 1, 2 and 3 use the first call
                            // and page 4 onward uses the second.
                            if (NetworkUtil.isNetworkAvailable())
                                if (pageIndex < 4)
                                    return dataManager.getTopicPage("0", pageIndex++);
                                else
                                    return dataManager.getTopicsByHot("0", pageIndex++);
                            else
                                return Observable
                                        .create((Observable.OnSubscribe<MessageWrapper<MessageTopicHome>>) subscriber -> {
                                    Type type = new TypeToken<MessageWrapper<MessageTopicHome>>() {
                                    }.getType();

                                    String jsonStr = null;
                                    try {
                                        jsonStr = ImageFileUtils.readFile(ImageFileUtils.getCacheFile(activity, CACHE_JSON_HOT_KEY)).toString();
                                    } catch (IOException e) {
                                        subscriber.onError(e);
                                    }


                                    if (TextUtils.isEmpty(jsonStr)) {
                                        subscriber.onCompleted();
                                    } else
                                        subscriber.onNext((MessageWrapper<MessageTopicHome>) new Gson().fromJson(jsonStr, type));
                                }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                        }
                        return null;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<MessageWrapper<MessageTopicHome>, MessageWrapper<MessageTopicHome>>() {
                    @Override
                    public MessageWrapper<MessageTopicHome> call(MessageWrapper<MessageTopicHome> messageWrapper) { //缓存数据
                        // This step runs on an io thread and writes only network results back to
                        // disk, so each cache file always holds the most recent network page for
                        // its order. A page read from cache while offline is passed through
                        // unchanged.
                        if (NetworkUtil.isNetworkAvailable()) {
                            Type type = new TypeToken<MessageWrapper<MessageTopicHome>>() {
                            }.getType();
                            // The cache key is chosen by the select type at this moment, not by
                            // the one that started the request. Only the latest-order feed records
                            // a refresh timestamp on the view.
                            if (1 == getMvpView().getSelectType()) {
                                ImageFileUtils.writeFile(new Gson().toJson(messageWrapper, type),
                                        ImageFileUtils.getCacheFile(activity, CACHE_JSON_NEW_KEY));
                                getMvpView().setCurrentRefreshTimeStamp(System.currentTimeMillis());
                            } else {
                                ImageFileUtils.writeFile(new Gson().toJson(messageWrapper, type),
                                        ImageFileUtils.getCacheFile(activity, CACHE_JSON_HOT_KEY));
                            }
                        }

                        return messageWrapper;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageWrapper<MessageTopicHome>>() {
                    @Override
                    public void onCompleted() {
                        // A stream that ends without emitting, such as an empty offline cache,
                        // still stops the spinner and unlocks the pager here.
                        if (isViewAttached()) {
                            getMvpView().getPullRecycler().onRefreshCompleted();
                            getMvpView().disableViewPagerScroll(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure, the spinner stops and the view shows its error layout. The
                        // rows already in the list are not touched.
                        if (isViewAttached()) {
                            getMvpView().getPullRecycler().onRefreshCompleted();
                            getMvpView().disableViewPagerScroll(false);
                            getMvpView().errorLayout();
                        }
                    }

                    @Override
                    public void onNext(MessageWrapper<MessageTopicHome> messageWrapper) {
                        // Every terminal path repeats the spinner and pager reset, because a page
                        // can end by emitting, by completing empty or by failing.
                        if (isViewAttached()) {
                            getMvpView().getPullRecycler().onRefreshCompleted();
                            getMvpView().disableViewPagerScroll(false);

                            // Load-more is enabled only when the page is full. A page of 20 items
                            // enables it, while a page of 10 or a null list disables it.
                            if (null != messageWrapper.getData().getList()
                                    && 15 <= messageWrapper.getData().getList().size())
                                getMvpView().getPullRecycler().enableLoadMore(true);
                            else
                                getMvpView().getPullRecycler().enableLoadMore(false);


                            if (null != messageWrapper.getData().getList()) {
                                // A null list leaves topicList unchanged. Otherwise a refresh
                                // replaces the rows and a load-more appends the page after them.
                                if (1 == type)
                                    topicList.clear();
                                topicList.addAll(messageWrapper.getData().getList());
                            }


                            // Online, a page of 1 to 14 items marks the end of the data. For
                            // example, 10 items shows the footer, while 0 items or 15 or more
                            // items leaves the footer state as it was.
                            if (NetworkUtil.isNetworkAvailable()) {
                                if (messageWrapper.getData().getList() != null && messageWrapper.getData().getList().size() > 0 && messageWrapper.getData().getList().size() < 15)
                                    adapter.onNoMoreDataStateChange(true);
                            } else {
                                    // Offline, the footer always says there is no more data,
                                    // because the cached page is the only page available.
                                    adapter.onNoMoreDataStateChange(true);
                            }

                            updateListView();
                        }
                    }
                }));



    }

    private void updateListView() {
        // An empty list switches to the empty-data area without notifying the adapter. A non-empty
        // list redraws every row.
        if (null == topicList || 0 == topicList.size()) {
            getMvpView().getPullRecycler().setEmptyDataArea();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public FeelingAdapter getAdapter() {
        return adapter;
    }

    public class FeelingAdapter extends BaseListAdapter {
        /**
         * Row-type tags used only within this adapter. Their values only need to differ from one
         * another.
         */
        private final int TYPE_NORMAL = 0x6A;
        private final int TYPE_ADD = 0x7C;
        private final int TYPE_SHOW_ORDER = 0x8b;

        FeelingAdapter() {
        }

        @Override
        protected int getDataCount() {
            // Rows are counted straight from the shared topicList, with no header or footer added
            // here.
            return topicList.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                // Show-order rows reuse the normal topic layout. LocalViewHolder shows or hides
                // the order banner when it binds.
                case TYPE_SHOW_ORDER:
                case TYPE_NORMAL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
                    return new LocalViewHolder(view);
                }

                case TYPE_ADD: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_add, parent, false);
                    return new LocalViewHolderADD(view);
                }
            }
            // Reached for any viewType that getDataViewType does not produce.
            throw new IllegalArgumentException("不正确的视图类型参数");
        }

        @Override
        protected int getDataViewType(int position) {
            // The bean's type picks the holder. Type 2 gets the refreshable article card, type 3
            // gets a topic row with an order banner, and every other value gets a plain topic row.
            switch (topicList.get(position).getType()) {
                case 2:
                    return TYPE_ADD;  //刷新
                case 3:
                    return TYPE_SHOW_ORDER; //有秀下单标题
                default:
                    return TYPE_NORMAL;
            }
        }
    }

    class LocalViewHolder extends BaseViewHolder {

        @Bind(R.id.header_riv)
        RecyclerImageView headerRiv;
        @Bind(R.id.header_nick_tv)
        TextView headerNickTv;
        @Bind(R.id.header_content_tv)
        TextView headerContentTv;
        @Bind(R.id.view_count_tv)
        TextView viewCountTv;
        @Bind(R.id.reply_list_rv)
        RecyclerView replyListRv;
        @Bind(R.id.reply_content_edit)
        EditText replyContentEdit;
        @Bind(R.id.send_msg_btn)
        TextView sendMsgBtn;
        @Bind(R.id.container_send_msg_ll)
        LinearLayout containerSendMsgLl;
        @Bind(R.id.share_tv)
        TextView shareTv;
        @Bind(R.id.communication_tv)
        TextView communicationTv;

        @Bind(R.id.rl_show_order)
        RelativeLayout rlShowOrder;
        @Bind(R.id.tvMoney)
        TextView tvMoney;
        @Bind(R.id.tvServiceTime)
        TextView tvServiceTime;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvUserName)
        TextView tvUserName;

        public LocalViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            // The holder is recycled across positions, so every view below is set on each bind,
            // including the banner visibility and the click listeners.
            final MessageTopicHome.ListBean bean = topicList.get(position);

            // Type 3 rows carry their order banner in the title as underscore-separated fields:
            // price_payTime_minutes_userName. For example, "88_1500000000000_30_Lee" shows price
            // 88, that pay time, "30" minutes and the name Lee. A title with fewer than four fields
            // hides the banner.
            if (bean.getType() == 3) {
                String title = bean.getTitle();
                if(TextUtils.isEmpty(title) || title.split("_").length < 4){
                    rlShowOrder.setVisibility(View.INVISIBLE);
                } else {
                    String[] split = title.split("_");
                    long payTime = 0;
                    try {
                        // A pay-time field that does not parse as a long falls back to 0, and the
                        // row then shows whatever DataUtil.format makes of 0.
                        payTime = Long.parseLong(split[1]);
                    } catch (Exception e) {
                        payTime = 0;
                    }
                    rlShowOrder.setVisibility(View.VISIBLE);
                    String price = split[0];
                    tvMoney.setText(price);
                    tvTime.setText(DataUtil.format(payTime,false));
                    tvUserName.setText(split[3]);
                    tvServiceTime.setText(String.format("本次服务仅用%s分钟",split[2]));
                }
            } else {
                rlShowOrder.setVisibility(View.INVISIBLE);
            }

            // The header image uses the topic icon. The TAG passed in groups these loads inside
            // ImageLoader.
            ImageLoader.loadImageOrRandomPlaceholder(activity, headerRiv, bean.getIcon(), TAG);
            headerContentTv.setText(bean.getContent());
            headerNickTv.setText("-" + bean.getOwnName() + "-");
            viewCountTv.setText(bean.getViewNum());

            // Sharing passes the content twice, once as the text and once as the last argument,
            // together with the icon and id.
            shareTv.setOnClickListener(view -> ShareHelper.getInstance().shareTopic(activity, bean.getContent(),
                    bean.getIcon(), bean.getId(), bean.getContent()));

            communicationTv.setOnClickListener(view -> {
                // Chat opens only when the topic owner is a different user from the one in the
                // session. Tapping it on one's own topic shows a toast instead.
                if (!UserSession.getInstance().getUid().equals(bean.getOwnUid())) {
                    StatisticsUtils.getInstance().uploadData("101");
                    ActivityIntentHelper.toChatActivityFrom(activity,
                            bean.getOwnUid(), bean.getOwnName(), "1004");
                } else {
                    ToastUtils.showText("不能私信自己哦~");
                }
            });

            // A topic with no comments shows an inline reply box instead of the reply preview
            // list.
            if (null == bean.getComment() || 0 == bean.getComment().size()) {
                containerSendMsgLl.setVisibility(View.VISIBLE);
                replyListRv.setVisibility(View.GONE);

                // RxTextView.textChanges emits the current text as soon as it is subscribed.
                // Clearing the field first means a recycled row starts with an empty box and a
                // disabled send button.
                replyContentEdit.setText(null);
                // Each bind adds a new text subscription and a new click subscription to
                // viewSubscriptions. They stay there until onDetachView.
                viewSubscriptions.add(RxTextView.textChanges(replyContentEdit).subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        String content = charSequence.toString().trim();

                        if (!TextUtils.isEmpty(content))
                            sendMsgBtn.setEnabled(true);
                        else
                            sendMsgBtn.setEnabled(false);

                        // The limit applies to the trimmed text. A 201-character reply shows the
                        // limit toast and disables sending, while exactly 200 characters stays
                        // enabled.
                        if (200 < content.length()) {
                            ToastUtils.showText("最多输入200字");
                            sendMsgBtn.setEnabled(false);
                        }
                    }
                }));
                // throttleFirst lets through only the first tap in any 3-second window, so quick
                // repeated taps send one comment.
                viewSubscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(sendMsgBtn)
                        .throttleFirst(3000L, TimeUnit.MILLISECONDS)
                        .flatMap(new Func1<Void, Observable<MessageWrapper<Object>>>() {
                            @Override
                            public Observable<MessageWrapper<Object>> call(Void aVoid) {
                                // The raw, untrimmed text is sent. A request error becomes a toast
                                // and an empty stream, so the click stream survives and later taps
                                // can still send.
                                return dataManager.addTopicComment(bean.getId(), replyContentEdit.getText().toString())
                                        .onErrorResumeNext(throwable -> {
                                            ToastUtils.showText("发送失败, 请稍后重试");
                                            return Observable.<MessageWrapper<Object>>empty();
                                        });
                            }
                        }).subscribe(new Action1<MessageWrapper<Object>>() {
                            @Override
                            public void call(MessageWrapper<Object> result) {
                                // The toast is shown only when the code is 0. The list refreshes only
                                // when the code is 0 and the view is still attached.
                                if (0 == result.getCode())
                                    toast.show();
                                if (0 == result.getCode() && isViewAttached()) {
                                    // setRefreshing starts a pull-to-refresh, which reloads the
                                    // list so the new comment shows as a reply preview.
                                    getMvpView().getPullRecycler().setRefreshing();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ToastUtils.showText("发送失败, 请稍后重试");
                            }
                        }));
            } else {
                containerSendMsgLl.setVisibility(View.GONE);

                // The old adapter is detached before the layout manager is swapped, so no stale
                // adapter is bound to the new manager.
                replyListRv.setAdapter(null);
                replyListRv.setVisibility(View.VISIBLE);
                replyListRv.setLayoutManager(new MyLinearLayoutManager(activity));
                replyListRv.setHasFixedSize(true);
                // The reply adapter gets this topic's comments plus its row position. Its holders
                // use that position to read the topic back from topicList.
                replyListRv.setAdapter(new ReplyAdapter(bean.getComment(), position));
            }
        }

        @Override
        public void onItemClick(View view, int position) {

            // The bounds check drops clicks that arrive with a position outside the current list,
            // for example while the list is being replaced.
            if (position >= 0 && position < topicList.size()) {
                openTopicDetail(topicList.get(position), position);
            }
        }

        @Override
        public boolean onItemLongClick(View view, int i) {
            return false;
        }
    }

    private void openTopicDetail(MessageTopicHome.ListBean bean, int position) {
        // Packs the fields the detail screen needs into extras. The title extra is fixed text
        // rather than the bean's own title, which is sent as showOrderTitle instead.
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topic_id", bean.getId());

        intent.putExtra("title", "松果倾述：放心说心事...");
        intent.putExtra("content", bean.getContent());
        intent.putExtra("topic_icon", bean.getIcon());
        intent.putExtra("commentNum", bean.getCommentNum());
        intent.putExtra("userType", bean.getUserType());
        intent.putExtra("ownname", bean.getOwnName());
        intent.putExtra("uid", bean.getOwnUid());
        intent.putExtra("viewNum", bean.getViewNum());
        // isLike is true for any non-zero praise flag, so a value of 1 or of 2 both count as
        // liked.
        intent.putExtra("isLike", bean.getHasPraise() != 0);
        intent.putExtra("position", position);
        intent.putExtra("isShowAuthIcon",bean.getIsShowAuthIcon()); //是否显示认证
        intent.putExtra("isV",bean.getIsV());
        intent.putExtra("type",bean.getType());
        // The detail screen is always asked to reload, and it gets the row position along with the
        // topic fields.
        intent.putExtra("reload", true);
        intent.putExtra("showOrderTitle", bean.getTitle());
        activity.startActivity(intent);
    }

    class ReplyAdapter extends BaseListAdapter {
        /**
         * Tags for a reply row and for the trailing "view all" row. They only need to differ from
         * each other.
         */
        private final static int TYPE_REPLY = 0x6A;
        private final static int TYPE_REPLY_COUNT = 0x07F;

        private List<MessageTopicHome.Comment> comments;
        private int topicPosition;

        public ReplyAdapter(List<MessageTopicHome.Comment> comments, int topicPosition) {
            this.comments = comments;
            this.topicPosition = topicPosition;
        }

        @Override
        protected int getDataCount() {
            // Adds one trailing count row when there are replies. For example, 3 comments give 4
            // rows, and an empty or null list gives no rows at all.
            return (null == comments || 0 == comments.size()) ? 0 : comments.size() + 1;
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_REPLY_COUNT: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_reply_count,
                            parent, false);
                    return new ReplyCountViewHolder(view);
                }

                case TYPE_REPLY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_reply,
                            parent, false);
                    return new ReplyViewHolder(view);
                }
            }
            throw new IllegalArgumentException("不支持的视图类型");
        }

        @Override
        public int getItemViewType(int position) {
            // The position just past the last comment is the count row. With 3 comments, positions
            // 0 to 2 are replies and position 3 is the count row.
            return (position == comments.size()) ? TYPE_REPLY_COUNT : TYPE_REPLY;
        }

        class ReplyCountViewHolder extends BaseViewHolder {

            @Bind(R.id.reply_count_tv)
            TextView replyCountTv;

            public ReplyCountViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindViewHolder(int position) {
                // The total shown comes from the topic's commentNum, not from the number of
                // preview comments in this adapter.
                replyCountTv.setText("查看所有评论" + topicList.get(topicPosition).getCommentNum()
                        + "条");
            }

            @Override
            public void onItemClick(View view, int i) {
                // Tapping the count row opens the same topic detail as tapping the topic row
                // itself.
                openTopicDetail(topicList.get(topicPosition), topicPosition);
            }

            @Override
            public boolean onItemLongClick(View view, int i) {
                return false;
            }
        }

        class ReplyViewHolder extends BaseViewHolder {

            @Bind(R.id.avatar_iv)
            ImageView avatarIv;
            @Bind(R.id.nick_tv)
            TextView nickTv;
            @Bind(R.id.content_tv)
            TextView contentTv;
            @Bind(R.id.time_tv)
            TextView timeTv;
            @Bind(R.id.chat_iv)
            ImageView chatIv;

            public ReplyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onBindViewHolder(int position) {
                // Reply rows map directly to comments by position. The count row never reaches
                // this holder.
                final MessageTopicHome.Comment comment = comments.get(position);

                ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, comment.getUserInfo().getUid());

                nickTv.setText(comment.getUserInfo().getUsername());
                // The comment time is parsed as a long before formatting, so the timestamp must be
                // a numeric string.
                timeTv.setText(DataUtil.getStandardDate(Long.parseLong(comment.getTime())));
                contentTv.setText(comment.getContent());

                chatIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chat opens with the commenter's name, not the username shown in the row,
                        // and only when the commenter is a different user from the one in the
                        // session.
                        if (!UserSession.getInstance().getUid().equals(comment.getUserInfo().getUid())){
                            ActivityIntentHelper.toChatActivityFrom(activity,
                                    comment.getUserInfo().getUid(), comment.getUserInfo().getName(), "1004");
                        }else{
                            ToastUtils.showText("不能私信自己哦~");
                        }
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position) {
                openTopicDetail(topicList.get(topicPosition), topicPosition);
            }

            @Override
            public boolean onItemLongClick(View view, int i) {
                return false;
            }
        }
    }

    /*  ************************************话题首页item*****************************************  */

    /**
     * 可刷新的话题条目
     */
    class LocalViewHolderADD extends BaseViewHolder {

        @Bind(R.id.iv_pine_cone)
        ImageView ivPineCone;
        @Bind(R.id.header_content_image)
        ImageView headerContentImage;
        @Bind(R.id.hot_tv)
        TextView hotTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.iv_refresh)
        ImageView ivRefresh;
        @Bind(R.id.tv_name)
        TextView tvName;

        public LocalViewHolderADD(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            final MessageTopicHome.ListBean bean = topicList.get(position);
            // A topicType of "1" shows the pine-cone badge and hides the author name. Any other
            // value hides the badge, keeping its space, and shows the name between dashes.
            if ("1".equals(bean.getTopicType())) {
                ivPineCone.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            } else {
                ivPineCone.setVisibility(View.INVISIBLE);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText("-" + bean.getOwnName() + "-");
            }

            ivRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for the next article after this bean's id and updates the same bean in
                    // place, so the row changes without the list being reloaded.
                    addToSubscriptions(dataManager.getNextLongTopic(bean.getId())
                            .subscribe(new Subscriber<JSONObject>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showText("刷新失败,请重试！");
                                }

                                @Override
                                public void onNext(JSONObject response) {
                                    try {
                                        // A reply is applied only when its code is 0 and it has
                                        // data. Any other reply shows the server's msg, and a JSON
                                        // parse failure shows the retry toast.
                                        if (response.getInt("code") == 0 && response.has("data")) {
                                            JSONObject dataBean = response.getJSONObject("data");
                                            if (dataBean.has("id")) {
                                                bean.setId(dataBean.getString("id"));
                                            }
                                            if (dataBean.has("title")) {
                                                bean.setTitle(dataBean.getString("title"));
                                            }
                                            if (dataBean.has("icon")) {
                                                bean.setIcon(dataBean.getString("icon"));
                                            }
                                            if (dataBean.has("username")) {
                                                bean.setOwnName(dataBean.getString("username"));
                                            }
                                            if (dataBean.has("topicType")) {
                                                bean.setTopicType(dataBean.getString("topicType"));
                                            }
                                            if (dataBean.has("commentNum")) {
                                                bean.setCommentNum(dataBean.getInt("commentNum"));
                                            }
                                            if (dataBean.has("praiseNum")) {
                                                bean.setPraiseNum(dataBean.getInt("praiseNum"));
                                            }
                                            if (dataBean.has("url")) {
                                                bean.setNewUrl(dataBean.getString("url"));
                                            }
                                            // The type is reset to 2 so that the row stays an
                                            // article card after the update.
                                            bean.setType(2);
                                            // The whole adapter is notified because only the bean,
                                            // not its position, is known inside this callback.
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            ToastUtils.showText(response.getString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showText("刷新失败,请重试！");
                                    }
                                }
                            }));


                }
            });
            ImageLoader.loadImageOrRandomPlaceholder(activity, headerContentImage, bean.getIcon(), TAG);
            contentTv.setText(bean.getTitle());
            hotTv.setText("热度" + bean.getViewNum());
        }

        @Override
        public void onItemClick(View view, int i) {
            // Opens the article screen with this row's current id, which may have been replaced by
            // the refresh button. This handler does no bounds check on the position.
            MessageTopicHome.ListBean bean = topicList.get(i);

            Intent intent = new Intent(activity, ArticleDetailsActivity.class);
            intent.putExtra("topic_Id", bean.getId());
            activity.startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View view, int i) {
            return false;
        }
    }
}
