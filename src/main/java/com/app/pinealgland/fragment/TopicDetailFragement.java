/*
 * Shows one topic's detail screen as a pull-to-refresh list in which the row bound at position 0
 * is a header built from the host activity's intent extras and every later row is a comment loaded
 * page by page from the server. CommentAdapter asks CommentDataSource for pages and reports back
 * through refreshListener, which ends the progress dialog and the refresh animation. The data
 * source writes the shared flags hasMore, emptyState and commentsLoaded, which the header binding,
 * the send button and the header buttons then read. Tapping a comment stores a reply target in
 * replyCommentId, replyToUid and replyEntity, which sendComment and addCommentLocally read before
 * clearing it. A static RefreshCallback lets a failed load re-run refreshData.
 */
package com.app.pinealgland.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.CommentEntity;
import com.app.pinealgland.entity.CommentItem;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.ApplyListenerWebActivity;
import com.app.pinealgland.model.PraiseComment;
import com.app.pinealgland.model.User;
import com.app.pinealgland.utils.DateUtil;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.StringUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.widget.CircleImageView;
import com.app.pinealgland.widget.UserMorePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment state is filled from intent extras in onCreateView and views are bound in
 * onViewCreated, so no field tied to a view can be used before onViewCreated has run.
 */
@SuppressLint("ResourceAsColor")
public class TopicDetailFragement extends BaseFragment
{


    /**
     * Read from the "position" extra; it picks the no-picture background colour and is sent back
     * in the "refreshPraise" broadcast. Being static, it is shared by every instance of this
     * fragment.
     */
    private  static  int position ;



    private PullToRefreshListView listView;
    private  EditText commentEdit ;
    /**
     * Starts at 1 and grows by one for each hot comment parsed, so with n hot comments it equals 1
     * + n, the list position of the first ordinary comment when the header sits at 0.
     */
    private int hotCommentCount =1;
    /**
     * Static, so every instance of the fragment shares the last topic id read; it is sent with the
     * comment, list, share and topic-praise requests.
     */
    private  static String topicId;
    private LinearLayout commentLayout ;
    private int type;
    int[] emptyInts = new int[]{};
    /**
     * True after a page that held comments or after a local post, false after an empty page;
     * refreshData appends the blank placeholder item only while it is false.
     */
    private  boolean hasMore ;
    private  String  ownerName ;
    private  String  topicIcon;
    private  String title;
    private String content;
    private  String showOrderTitle;
    private String  currentUid ;
    private  CommentAdapter adapter ;
    private Button releaseButton;
    /**
     * Set true once any list response arrives, whether it parsed or not, and false only when a
     * load fails with the topic-missing message; the send, share and private-message actions check
     * it first.
     */
    private boolean commentsLoaded;
    private String viewNum;
    private int showAuthIcon;
    /**
     * reload starts from the intent and becomes true on pull-down; the header loads its background
     * image only while it is true and no-picture mode is off. liked decides whether the header
     * shows the liked icon.
     */
    private  boolean reload , liked;
    private TextView likeText;
    /**
     * Static, so the last instance to call setCallback receives every refresh request that
     * CommentDataSource makes after a failed load.
     */
    private  static  RefreshCallback callback;
    /**
     * True only when page 1 comes back with a count of zero; the header then shows its no-data
     * text.
     */
    private boolean emptyState;
    /**
     * Custom toast with its own layout, shown after a comment is posted successfully.
     */
    private Toast toast;
    /**
     * Defaults to "0" when the "isV" extra is missing.
     */
    private String vFlag;
    /**
     * One client carries every request this fragment makes: list, post, delete, praise, share
     * count and follow check.
     */
    private HttpClient httpClient4 = new HttpClient();
    private List<CommentEntity> commentEntities = new ArrayList<>();


    /**
     * Static setter, so it replaces the callback for all instances at once.
     */
    public static void setCallback(RefreshCallback callback)
    {
        TopicDetailFragement.callback = callback;
    }

    /**
     * Reads its inputs from the host activity's intent rather than from fragment arguments.
     * Missing extras fall back to -1 for type, 0 for commentNum, isShowAuthIcon and position, and
     * false for reload and isLike. Only the layout is inflated here; views are looked up in
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        content = getActivity().getIntent().getStringExtra("content");
        topicId = getActivity().getIntent().getStringExtra("topic_id");
        ownerName = getActivity().getIntent().getStringExtra("ownname");
        topicIcon = getActivity().getIntent().getStringExtra("topic_icon");
        title = getActivity().getIntent().getStringExtra("title");
        showOrderTitle = getActivity().getIntent().getStringExtra("showOrderTitle");
        type = getActivity().getIntent().getIntExtra("type",-1);
        landlordUid = getActivity().getIntent().getStringExtra("uid");
        commentNum = getActivity().getIntent().getIntExtra("commentNum",0);
        currentUid= SharePref.getInstance().getString("current_uid");

        showAuthIcon = getActivity().getIntent().getIntExtra("isShowAuthIcon",0);

        vFlag = getActivity().getIntent().getStringExtra("isV");
        if(vFlag == null){
            vFlag = "0";
        }
        viewNum = getActivity().getIntent().getStringExtra("viewNum");
        reload = getActivity().getIntent().getBooleanExtra("reload",false);
        liked  = getActivity().getIntent().getBooleanExtra("isLike",false);
        position = getActivity().getIntent().getIntExtra("position",0);
        return inflater.inflate(R.layout.fragment_home_page_in, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Every return to the screen drops any reply target, so the next send is a top-level comment
     * unless a comment is tapped again. replyToUid is left as it is, but it is only sent while
     * replyCommentId is non-empty.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        replyCommentId = "";
        replyText = "";
        replyEntity = null;
        commentEdit.setHint("我来说两句...");

    }

    /**
     * Id returned by the add-comment response; the locally appended item uses it, and
     * praiseComment falls back to it when an item has no id.
     */
    String newCommentId ;
    /**
     * Time of the last list request that was accepted, used by loadPageAsync to drop calls that
     * come within one second; onFailure sets it to 0 so the retry it starts is not dropped.
     */
    long lastRequestTime;
    /**
     * Id of the comment being replied to; an empty value means a top-level comment (see
     * hasReplyTarget).
     */
    private String replyCommentId = "";
    private String replyText = "";
    private String replyToUid;

    /**
     * Quoted comment that is attached to the local item after a reply is posted, so the new row
     * can show what it answered.
     */
    private CommentItem.ReplyInfo replyEntity;

    /**
     * The views are set up in the order back button, comment input, then list; the list must exist
     * before any refresh, because refreshData and the adapter both use it.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The registered callback only re-runs refreshData; CommentDataSource calls it once after
        // a load fails that came after a successful one.
        setCallback(new RefreshCallback()
        {

            @Override
            public void refresh()
            {
                refreshData();
            }
        });

        initBackButton(view);
        initCommentInput(view);
        initListView(view);
        //刷新数据有延迟
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run() {
                // Runs 400 ms after the view is created, when initListView has already built the
                // adapter. The progress dialog shown here is closed by refreshListener on success
                // or failure.
                refreshData();
                showProgressDialog();
            }
        }, 400L);

        // The negative y offset of 100 dp lifts the centred toast above the middle of the screen.
        toast = new Toast(getActivity());
        toast.setView(LayoutInflater.from(getActivity()).inflate(R.layout.toast_comment_success, null));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -UiUtils.dipToPx(100));
    }

    /**
     * Reloads from page one and shows the refresh indicator; it is called by the delayed first
     * load and by the static RefreshCallback.
     */
    private void refreshData()
    {
        // A blank CommentItem is appended only while hasMore is false. bindView treats position 0
        // as the topic header and fills comment rows only for items that carry a comment.
        listView.setRefreshing();
        adapter.refleshAsync(refreshListener);
        if (!hasMore)
        {
            adapter.addItem(new CommentItem());
        }

    }

    /**
     * The back arrow finishes the whole host activity, not just this fragment.
     */
    private void initBackButton(View view)
    {
        ImageView imgView = (ImageView) view.findViewById(R.id.backImgView);
        imgView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
    }

    /**
     * Sets up the comment box and the send button; the text watcher drives the button's enabled
     * state and a 150-character limit.
     */
    private void initCommentInput(View view)
    {

        commentEdit = (EditText) view.findViewById(R.id.ed_comment);

        // Focus goes to the comment box as soon as the screen opens.
        commentEdit.requestFocus();
        commentEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The button is enabled only when the text has at least one non-whitespace
                // character, so "   " keeps it disabled.
                if (s.length() > 0 && !TextUtils.isEmpty(s.toString().trim()))
                {
                    releaseButton.setEnabled(true);
                    releaseButton.setBackgroundResource(R.drawable.btn_default_color_selector);
                    releaseButton.setTextColor(getResources().getColor(R.color.white));
                    // Text longer than 150 characters is cut to its first 150 with a toast. The
                    // setText call runs this watcher again with length 150, which passes the
                    // check, so it does not loop. For example, pasting 160 characters leaves 150.
                    if (s.length() > 150)
                    {
                        showToast("最多输入150个字",false);
                        commentEdit.setText(commentEdit.getText().toString().subSequence(0,150));
                    }
                } else
                {
                    // getResources needs the fragment to be attached, so the disabled styling is
                    // applied only while isAdded is true.
                    if(isAdded() == true){
                        releaseButton.setEnabled(false);
                        releaseButton.setBackgroundResource(R.drawable.chat_send_btn_selector);
                        releaseButton.setTextColor(getResources().getColor(R.color.gray_pressed));
                    }

                }
            }
        });





		/*点击后发表评论*/
        releaseButton = (Button)view.findViewById(R.id.btn_release);
        // Sending needs both a network connection and a list response (commentsLoaded); otherwise
        // a toast explains why nothing was sent.
        releaseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(NetworkUtil.isNetworkAvailable()){
                    if(commentsLoaded){
                        String editString = commentEdit.getText().toString();
                        if(TextUtils.isEmpty(editString)){
                            showToast("请输入评论",false);
                        }else {
                            sendComment(editString);
                        }
                        // The box is cleared, its hint removed and the keyboard hidden whether or
                        // not a request was sent; the request callbacks later restore a hint.
                        commentEdit.setText("");
                        commentEdit.setHint("");
                        hideKeyBoard();
                    }else{
                        showToast("话题不存在",false);
                    }
                }else{
                    ToastUtils.showText("网络异常");
                }

            }
        });

    }

    /**
     * Builds the list with both pull directions and a page size of 20; pull-down reloads from the
     * first page and pull-up fetches the next one.
     */
    private void initListView(View view)
    {
        listView = (PullToRefreshListView) view.findViewById(R.id.iptrListView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CommentAdapter(getActivity(), 20);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Both handlers act only while the view is in the REFRESHING state.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                {
                    reload = true;
                    adapter.refleshAsync(refreshListener);
                    // Unlike refreshData, pull-down appends the blank placeholder item without
                    // checking hasMore.
                    adapter.addItem(new CommentItem());
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                {
                    adapter.queryDataAsync(refreshListener);
                }
            }

        });
    }

    /**
     * Shared by every load; success and failure both close the progress dialog and end the pull
     * animation, and the item count passed to onSuccess is ignored.
     */
    private BaseListAdapter4.QueryCallback refreshListener = new BaseListAdapter4.QueryCallback() {

        @Override
        public void onSuccess(int data_cont) {
            dismissProgressDialog();
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String errMsg) {
            dismissProgressDialog();
            listView.onRefreshComplete();
        }
    };

    /**
     * Posts the text as a new comment, or as a reply when a reply target is set. On success the
     * comment is appended to the list locally instead of reloading it.
     */
    private void sendComment(final String content)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", String.valueOf(currentUid));
        params.put("topic_id", topicId);
        params.put("content", String.valueOf(content));

        // reply_id and toUid are sent only when replyCommentId is non-empty.
        if (hasReplyTarget())
        {
            params.put("reply_id", replyCommentId);
            params.put("toUid", replyToUid);
        }

        httpClient4.postAsync(getActivity(), HttpUrl.ADD_COMMENT, params,
                new HttpCallback()
                {

                    @Override
                    protected void onSuccess(JSONObject jb)
                    {
                        // If the response has no data.id, newCommentId keeps its previous value
                        // and the local item is built with that value.
                        try {
                            JSONObject jObj = jb.getJSONObject("data");
                            newCommentId = jObj.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The reply target is still set at this point, so addCommentLocally can
                        // attach the quoted comment before it clears the target.
                        commentEdit.setText("");
                        commentEdit.setHint("我来说两句...");
                        toast.show();
                        // Cleared here, then set again in addCommentLocally.
                        hasMore = false;
                        addCommentLocally(content);
                    }

                    @Override
                    protected void onFailure(Throwable error, String content, String msg)
                    {
                        // A failed post clears the reply target, so a retry goes out as a
                        // top-level comment.
                        replyCommentId = "";
                        replyEntity = null;
                        commentEdit.setText("");
                        commentEdit.setHint("请输入评论...");
                        if (TextUtils.isEmpty(msg))
                        {
                            // Any exception thrown by showToast is caught and ignored in both
                            // branches.
                            try {
                                showToast(String.valueOf("评论失败！"), false);
                            }catch (Exception e){}

                        } else
                        {
                            try {
                                showToast(msg, false);
                            }catch (Exception e){}

                        }
                    }
                });
    }



    /**
     * Only replyCommentId decides whether a send is a reply; replyToUid and replyEntity are not
     * checked.
     */
    private boolean hasReplyTarget()
    {
        return !TextUtils.isEmpty(replyCommentId);
    }

    // 发表成功后在本地列表末尾追加该评论
    private void addCommentLocally(String text)
    {
        // The row is built from the session's uid and username and a fixed "just now" time label
        // instead of server data.
        CommentItem item = new CommentItem();
        CommentEntity entity = new CommentEntity();
        entity.setId(newCommentId);
        entity.setTopic_id(topicId);
        entity.setContent(text);
        entity.setUid(UserSession.getInstance().getUid());
        entity.setUsername(UserSession.getInstance().getUsername());
        entity.setTime("刚刚");
        item.setEntity(entity);
        // The reply id and quoted comment come from the current reply target, which is cleared
        // right after.
        if (hasReplyTarget())
        {
            item.setReplyId(replyCommentId);
            item.setReplyInfo(replyEntity);
        }
        // Marks the list as having comments again after a local post.
        hasMore = true;
        replyCommentId = "";
        replyEntity = null;
        emptyState = false;
        // The item goes to the end of the adapter and the list then scrolls to the last position
        // so the new comment is visible.
        adapter.addItem(item);
        ((ListView) listView.getRefreshableView()).setSelection(adapter.getCount() - 1);
    }

    /**
     * Copies time, username, uid, content and id from the tapped comment into a new ReplyInfo,
     * which addCommentLocally attaches to the posted reply.
     */
    private void setReplyTarget(CommentEntity entity)
    {
        replyEntity = new CommentItem.ReplyInfo();
        replyEntity.setTime(entity.getTime());
        replyEntity.setUsername(entity.getUsername());
        replyEntity.setUid(entity.getUid());
        replyEntity.setContent(entity.getContent());
        replyEntity.setId(entity.getId());
    }

    /**
     * Read from the "commentNum" extra and only forwarded in the "refreshPraise" broadcast.
     */
    private int commentNum;

    /**
     * Supplies comment pages to CommentAdapter. loadPage returns null, so results arrive only
     * through loadPageAsync.
     */
    class CommentDataSource implements com.app.pinealgland.data.other.PageLoader<CommentItem>
    {
        @Override
        public List<CommentItem> loadPage(int pageIndex, int pageSize)
        {
            return null;
        }

        /**
         * Requests one page of comments and turns the JSON into CommentItems. Hot comments come
         * first, then the ordinary list.
         */
        @Override
        public void loadPageAsync(final int pageIndex, int pageSize, final LoadCallback<List<CommentItem>> callback)
        {
            // 一秒内的重复请求直接忽略
            if ((System.currentTimeMillis() - lastRequestTime) >= 1000L) {
                // A call within 1000 ms of the last accepted one is dropped and neither callback
                // method runs. For example, a refresh at 0 ms and a pull-up at 600 ms send only
                // one request; a call at 1000 ms is accepted.
                lastRequestTime = System.currentTimeMillis();
                Map<String, String> params = new HashMap<String, String>();
                params.put("topic_id", topicId);
                params.put("uid", UserSession.getInstance().getUid());
                params.put("page", String.valueOf(pageIndex));
                params.put("pageSize", String.valueOf(pageSize));

                httpClient4.postAsync(getActivity(), HttpUrl.NEW_COMMENT_LIST, params, new HttpCallback() {

                    @Override
                    protected void onSuccess(JSONObject jb) {
                        // Every HTTP success sets this flag first. The parse-error and bad-code
                        // paths below clear it before calling onFailure, which keeps that call
                        // from triggering the retry.
                        loadSuccess = true;
                        try {
                            int code = jb.getInt("code");

                            List<CommentItem> items = new ArrayList<CommentItem>();
                            // Both 200 and 0 are treated as success codes; any other code is
                            // reported as a failure.
                            if (code == 200||code==0) {
                                JSONObject data = jb.getJSONObject("data");
                                // A count of 0 means no comments on this page; any larger count
                                // reads both comCom and list.
                                if (data.getInt("count") > 0) {
                                    JSONArray list = data.getJSONArray("list");

                                    // Hot comments are parsed with CommentEntity.parse and carry
                                    // no reply info. Each one also raises hotCommentCount, which
                                    // bindData uses to place the hot and newest labels.
                                    if(data.has("comCom")) {
                                        items.clear();
                                        JSONArray listComCom = data.getJSONObject("comCom").getJSONArray("list");
                                        for (int i = 0; i < listComCom.length(); i++) {
                                            JSONObject obj = listComCom.getJSONObject(i);
                                            CommentEntity entity = new CommentEntity();
                                            CommentItem item = new CommentItem();
                                            entity.parse(obj);
                                            item.setEntity(entity);
                                            items.add(item);
                                            hotCommentCount ++ ;
                                        }
                                    }
                                    // Ordinary comments are parsed by CommentItem.parseFromJson
                                    // and follow the hot ones in the same page.
                                    for (int i = 0; i < list.length(); i++) {
                                        JSONObject obj = list.getJSONObject(i);
                                        CommentItem item = new CommentItem();
                                        item.parseFromJson(obj);
                                        items.add(item);
                                    }
                                    emptyState = false;
                                    hasMore = true;
                                } else {
                                    // An empty page sets the list to pull-down only, so no further
                                    // load-more can start from it.
                                    hasMore = false;
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    // Only an empty first page counts as an empty topic; an empty
                                    // later page just ends paging.
                                    if (pageIndex ==1)
                                    {
                                        emptyState = true;
                                    }
                                }
                                // Set even when the page is empty, so send and share work on a
                                // topic with no comments.
                                commentsLoaded = true;
                                callback.onSuccess(items);
                            } else {
                                // A bad code and a parse error both go through onFailure with a
                                // fixed no-more-comments message. Because loadSuccess is false by
                                // then, no retry is started.
                                loadSuccess = false;
                                commentsLoaded = true;
                                Throwable throwable = null;
                                onFailure(throwable, "", "没有更多评论！");
                            }
                        } catch (JSONException e) {
                            loadSuccess = false;
                            e.printStackTrace();
                            commentsLoaded = true;
                            Throwable throwable = null;
                            onFailure(throwable, "", "没有更多评论！");
                        }


                    }

                    // Handles both transport failures from HttpClient and the forced failures
                    // above.
                    @Override
                    protected void onFailure(Throwable error, String content, String msg) {
                            // A transport failure that follows a success retries once: it clears
                            // the flag, resets the throttle and calls refresh. If that retry fails
                            // too, the flag is already false, so no further retry runs until a
                            // success sets it again.
                            if (loadSuccess) {
                                loadSuccess = false;
                                lastRequestTime = 0;
                                TopicDetailFragement.callback.refresh();
                            }
                            callback.onFailure(msg);
                            // Only a failure with the topic-missing message clears commentsLoaded,
                            // which then makes send, share and private message show the
                            // topic-missing toast.
                            if (msg.equals("话题不存在")) {
                                commentsLoaded = false;
                            }
                    }
                });
            }
        }
    }

    /**
     * Static, so this retry flag is shared by every instance of the data source and the fragment.
     */
    private static boolean loadSuccess = true;
    /**
     * Binds the header row and the comment rows and handles clicks on the header's share,
     * private-message and like areas.
     */
    @SuppressLint("NewApi")
    class CommentAdapter extends BaseListAdapter4<CommentItem, BaseViewHolder>
            implements
            View.OnClickListener
    {
        /**
         * Last view type passed to getLayoutId. createViewHolder reads this field instead of its
         * own argument, so it depends on getLayoutId having just run for the same row.
         */
        private int viewType;
        /**
         * Topic like count last computed in praiseTopic.
         */
        private int praiseCount;

        public CommentAdapter(Context context, int pageSize)
        {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<CommentItem> createDataSource()
        {
            return new CommentDataSource();
        }

        /**
         * View type 0 gets the topic header layout; any other type gets the comment layout.
         */
        @Override
        protected int getLayoutId(int viewType)
        {
            this.viewType = viewType;
            return viewType == 0 ? R.layout.item_home_in_topic : R.layout.item_topic_comment;
        }

        @Override
        protected BaseViewHolder createViewHolder(View convertView, int viewType)
        {

            return this.viewType == 0 ? new TopicHeaderViewHolder(convertView) : new CommentViewHolder(convertView);
        }

        /**
         * Binds the header for position 0, then comment content for any later position whose item
         * has an entity.
         */
        @Override
        protected void bindData(BaseViewHolder holder, final CommentItem item, int position)
        {
            // 计算listView item高度
            final int screenHeigh = ScreenUtils2.getScreenHeight(getActivity());
            // The header, its background and its dark overlay are all given the full screen
            // height, so the header alone fills the first screen.
            final int itemHeigh = screenHeigh ;
            RelativeLayout.LayoutParams headRlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeigh);


            if (position == 0)
            {
                // Binds the more-options area before the rest of the header.
                bindPopArea(holder);
                TopicHeaderViewHolder header = (TopicHeaderViewHolder) holder;

               // 若是话题为展示列表
                if(type == 3){
                    // For type 3, showOrderTitle is split and read by index: 0 money, 1 a time in
                    // seconds, 2 service minutes, 3 a user name. At least four parts are needed.
                    header.showOrderLayout.setVisibility(View.VISIBLE);
                    String[] infos = StringUtils.split(showOrderTitle);
                    header.moneyText.setText(infos[0]);
                    // The value is in seconds and Date needs milliseconds, so "1000" becomes
                    // 1,000,000 ms.
                    header.timeText.setText(DateUtil.getInstance().getDataString_2(new Date(Long.parseLong(infos[1])*1000)));
                    header.serviceTimeText.setText("本次服务仅用"+infos[2]+"分钟");
                    header.userNameText.setText(infos[3]);
                    header.showOrderButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // User type "1" opens the main activity on the home tab, "2" shows a
                            // certification-pending toast, and any other type opens the listener
                            // application page.
                            if("1".equals(UserSession.getInstance().getUser().type)){
                                startActivity(MainActivity.getResumeIntent(getContext(), R.id.rb_home_page));
                            }else if("2".equals(UserSession.getInstance().getUser().type)){
                                ToastUtils.showTextWithContext(getActivity(), "倾听者认证中，请耐心等候...");
                            }else{
                                getActivity().startActivity(new Intent(getActivity(), ApplyListenerWebActivity.class));
                            }
                        }
                    });

                }else{
                    header.showOrderLayout.setVisibility(View.GONE);
                }


                // The V label stays hidden whatever vFlag or showAuthIcon hold.
                header.vLabel.setVisibility(View.GONE);

                // 大背景图片
                header.topicLayout.setLayoutParams(headRlp);
                // The author line is built from a string resource with ownerName filled in.
                header.authorText.setText(getString(R.string.home_page_author, ownerName));
                // The background image is loaded only when reload is true and no-picture mode is
                // off.
                if (reload && !AppApplication.isNoPic){
                    ImageLoader.loadImage(getContext(), header.topicBgImage, topicIcon);
                }
                if(AppApplication.isNoPic){
                    // In no-picture mode a flat colour replaces the image, chosen by position
                    // modulo the ten colours; position 12 gives index 2, no_pic_brown.
                    int i = noPicColors[TopicDetailFragement.position % noPicColors.length];
                    header.topicBgImage.setBackgroundColor(getContext().getResources().getColor(i));
                }
                header.topicBgImage.setLayoutParams(headRlp);
                header.topicBgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                header.alphaBlack.setLayoutParams(headRlp);
                header.alphaBlack.setScaleType(ImageView.ScaleType.FIT_XY);
                // Alpha 80 out of 255 makes the overlay a light darkening over the background.
                header.alphaBlack.getBackground().setAlpha(80);

                header.topicText.setText(content);
                // An empty viewNum is shown as "1".
                header.likeText.setText(TextUtils.isEmpty(viewNum) ? "1" : viewNum);

                // Kept so praiseTopic's callback can update the header after a like.
                likeText =  header.likeText;
                // emptyState comes from the data source, so the no-data text follows the latest
                // first-page result.
                if (emptyState)
                {
                    header.noneDataText.setVisibility(View.VISIBLE);
                } else
                {
                    header.noneDataText.setVisibility(View.GONE);
                }

                // The liked icon is only ever added here; a header bound while liked is false
                // keeps whatever drawable its recycled view had.
                if (liked)
                {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.is_like);
                    assert drawable != null;
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    header.likeText.setCompoundDrawablePadding(14);
                    header.likeText.setCompoundDrawables(drawable, null, null, null);
                }

                header.shareLayout.setOnClickListener(this);
                header.secretLayout.setOnClickListener(this);
                header.likeLayout.setOnClickListener(this);
                // Tapping the topic text switches back to a top-level comment: it clears all three
                // reply fields, restores the default hint and toggles the keyboard.
                header.topicText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        replyCommentId = "";
                        replyToUid = "";
                        replyEntity = null;
                        commentEdit.setHint("我来说两句...");
                        InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
            }

            // Comment rows are bound only for items that carry a comment. The blank placeholder
            // item keeps whatever the recycled row showed before.
            if (position != 0  && item != null && item.getEntity() != null )
            {
                final CommentViewHolder holder2 = (CommentViewHolder) holder;

                holder2.replyContent.setVisibility(View.VISIBLE);
                // With hotCommentCount 3 (two hot comments), position 1 shows the hottest label
                // and position 3 the newest label, and position 2 shows neither. With no hot
                // comments the count is 1, so neither label appears.
                if(hotCommentCount>1&&position==1){
                    holder2.hotComment.setText("最热评论");
                    holder2.hotComment.setVisibility(View.VISIBLE);
                }else if(position==hotCommentCount&&position>1){
                    holder2.hotComment.setText("最新评论");
                    holder2.hotComment.setVisibility(View.VISIBLE);
                }else{
                    holder2.hotComment.setVisibility(View.GONE);
                }

                /*判断是否点赞*/
                if(!PraiseComment.getIsPraise(item.getEntity().getTopic_id(),item.getEntity().getId(), UserSession.getInstance().getUid())){
                    // The liked state comes from the locally saved PraiseComment records, keyed by
                    // topic id, comment id and the current uid. An unliked comment shows its count
                    // unless it is empty or "0".
                    holder2.praiseNum.setEnabled(true);
                    holder2.ivPraise.setImageResource(R.drawable.btn_like_n);
                    if(!TextUtils.isEmpty(item.getEntity().getPraiseNum())&&!item.getEntity().getPraiseNum().equals("0")) {
                        holder2.praiseNum.setText("" + item.getEntity().getPraiseNum());


                    }else{
                        holder2.praiseNum.setText("");
                    }
                }else{
                    // A liked comment shows its count through Integer.valueOf, which needs
                    // praiseNum to be numeric here.
                    holder2.praiseNum.setText(""+Integer.valueOf(item.getEntity().getPraiseNum()));
                    holder2.praiseNum.setEnabled(false);
                    holder2.ivPraise.setImageResource(R.drawable.btn_like_h);
                }

                /*评论自己的评论不能点赞*/
                if(item.getEntity().getUid().equals(UserSession.getInstance().getUid())){
                    // Praise controls are hidden on the user's own comments; the owner check
                    // further down hides praiseNum again and shows delete instead.
                    holder2.praiseNum.setVisibility(View.GONE);
                    holder2.ivPraise.setVisibility(View.GONE);

                }else{
                    holder2.praiseNum.setVisibility(View.VISIBLE);
                    holder2.ivPraise.setVisibility(View.VISIBLE);

                }


                // The landlord badge marks comments written by the topic owner, whose uid comes
                // from the "uid" extra.
                if (!TextUtils.isEmpty(landlordUid) && landlordUid.equals(item.getEntity().getUid()))
                {
                    holder2.landLord.setVisibility(View.VISIBLE);
                }else{
                    holder2.landLord.setVisibility(View.GONE);
                }

                // A tap saves the like locally first, so rebinding shows the liked state, and then
                // sends it to the server. Both controls are disabled and the count goes up by one
                // at once.
                holder2.praiseNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savePraise(item);
                        praiseComment(item);
                        holder2.praiseNum.setEnabled(false);

                        holder2.ivPraise.setEnabled(false);
                        holder2.ivPraise.setImageResource(R.drawable.btn_like_h);
                        holder2.praiseNum.setTag(item.getEntity().getId());
                        // praiseNumOf still reads the old value on both lines because the entity
                        // is updated last. For example, "4" is shown as 5 and stored as "5".
                        holder2.praiseNum.setText("" + (praiseNumOf(item) + 1));
                        item.getEntity().setPraiseNum("" + (praiseNumOf(item) + 1));
                    }
                });

                // Same behaviour as the praiseNum handler, so tapping either the icon or the
                // number likes the comment.
                holder2.ivPraise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        savePraise(item);
                        praiseComment(item);
                        holder2.praiseNum.setEnabled(false);

                        holder2.ivPraise.setEnabled(false);
                        holder2.ivPraise.setImageResource(R.drawable.btn_like_h);
                        holder2.praiseNum.setTag(item.getEntity().getId());
                        holder2.praiseNum.setText("" + (praiseNumOf(item) + 1));
                        item.getEntity().setPraiseNum("" + (praiseNumOf(item) + 1));
                    }
                });



                holder2.userName.setText(item.getEntity().getUsername());

                // The avatar URL is built from the author's uid and the "big.png" size name.
                ImageLoader.loadImage(getActivity(), holder2.userPic, User.getUserPic(item.getEntity().getUid(), "big.png"));

                // Own comments show the delete control and hide the praise count.
                if (item.getEntity().getUid().equals(UserSession.getInstance().getUid())){
                    holder2.delComment.setVisibility(View.VISIBLE);
                    holder2.praiseNum.setVisibility(View.GONE);
                }else {
                    holder2.delComment.setVisibility(View.GONE);
                    holder2.praiseNum.setVisibility(View.VISIBLE);

                }


                holder2.content.setText(item.getEntity().getContent());
                holder2.content.setVisibility(View.VISIBLE);
                holder2.checkTime.setText(item.getEntity().getTime());

                // The quoted block is shown only when the item carries reply info, as replies
                // built by parseFromJson or addCommentLocally do.
                if (item.getReplyInfo() == null)
                    holder2.replyContent.setVisibility(View.GONE);
                else
                {
                    holder2.replyContent.setVisibility(View.VISIBLE);
                    setReplyText(holder2.replyContent, item);
                }

                // Tapping another user's comment makes it the reply target and shows its author in
                // the hint; tapping one's own comment only shows a toast.
                holder2.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!UserSession.getInstance().getUid().equals(item.getEntity().getUid())){
                            replyCommentId = item.getEntity().getId();
                            replyToUid = item.getEntity().getUid();
                            setReplyTarget(item.getEntity());
                            commentEdit.setHint("回复：" + item.getEntity().getUsername());

                            InputMethodManager ii = (InputMethodManager)commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            ii.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }else{
                            ToastUtils.showTextWithContext(getActivity(),"不能评论自己");
                        }
                    }
                });
                // Tapping the quoted block targets the quoted comment's id and uid. The
                // own-comment check still compares against the outer comment's author.
                holder2.replyContent.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (!UserSession.getInstance().getUid().equals(item.getEntity().getUid()))
                        {
                            replyCommentId = item.getReplyInfo().getId();
                            replyToUid = item.getReplyInfo().getUid();
                            commentEdit.setHint("回复：" + item.getReplyInfo().getUsername());
                            replyEntity = item.getReplyInfo();
                            InputMethodManager inputMethodManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }else{
                            ToastUtils.showTextWithContext(getActivity(),"不能评论自己");
                        }

                    }
                });
                // Tapping another user's avatar opens a chat with them, passing the fixed "1004"
                // argument through unchanged.
                holder2.userPic.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        if(!item.getEntity().getUid().equals(UserSession.getInstance().getUid())){
                            ActivityIntentHelper.toChatActivityFrom(getActivity(),item.getEntity().getUid(),item.getEntity().getUsername(),"1004");
                        }else{
                            CommentAdapter.this.showToast("不能和自己倾诉哦~",false);
                        }
                    }
                });

                // Deleting asks for confirmation first; see confirmDelete.
                holder2.delComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDelete(item);
                    }
                });


            }


        }

        /*如果是对回复在回复,回复突出显示*/
        private void setReplyText(TextView view, final CommentItem item)
        {
            // Builds "username content", with only the username part coloured and clickable.
            SpannableStringBuilder style = new SpannableStringBuilder();
            SpannableString replyAuthorSpan = new SpannableString(item.getReplyInfo().getUsername() + " ");
            replyAuthorSpan.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.text_color_cyan)), 0, replyAuthorSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Tapping the name opens a chat with the quoted user when the outer comment is someone
            // else's; otherwise it opens the quoted user's zone page.
            replyAuthorSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(!item.getEntity().getUid().equals(UserSession.getInstance().getUid())){
                        ActivityIntentHelper.toChatActivity(getActivity(),item.getReplyInfo().getUid(),item.getReplyInfo().getUsername());
                    }else{
                        ActivityIntentHelper.toZoneActivity(getActivity(), item.getReplyInfo().getUid());
                    }
                }

                // The underline is turned off so the name looks like coloured text rather than a
                // link.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            },0,replyAuthorSpan.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(replyAuthorSpan);
            style.append(item.getReplyInfo().getContent());
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(style);

        }

        /**
         * An empty praiseNum counts as 0; a non-numeric one makes Integer.valueOf throw
         * NumberFormatException.
         */
        private int praiseNumOf(CommentItem item)
        {
            String num = item.getEntity().getPraiseNum();
            return TextUtils.isEmpty(num) ? 0 : Integer.valueOf(num);
        }

        //保存点赞信息
        private void savePraise(CommentItem item) {
            // A record is saved only when none exists, so repeated taps store one entry per
            // comment and user.
            boolean praise = PraiseComment.getIsPraise(item.getEntity().getTopic_id(),item.getEntity().getId(), UserSession.getInstance().getUid());
            if(praise==false) {
                PraiseComment Pc = new PraiseComment();
                // comment_id gets the topic id and praise_id the comment id, the same order
                // getIsPraise is called with.
                Pc.comment_id = item.getEntity().getTopic_id();
                Pc.praise_id =  item.getEntity().getId();
                Pc.uid = UserSession.getInstance().getUid();
                Pc.save();
            }
        }

        /**
         * Handles taps on the header's share, private-message and like areas, which bindData
         * registers with this adapter.
         */
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.shareTextLy:


                    if(commentsLoaded){
                        // Sharing first reports a share of type "8" without waiting for an answer,
                        // then passes content as both title and description to ShareHelper.
                        postShareCount(UserSession.getInstance().getUid(),topicId,"8");
                        ShareHelper.getInstance().shareTopic(getActivity(), content, topicIcon, topicId, content);
                    }else{
                        showToast("话题不存在请刷新~", false);
                    }



                    break;
                case R.id.secretToTextLy:
                    if(commentsLoaded){
                        // Private messages go to the topic owner and are refused when the current
                        // user is the owner.
                        if(!currentUid.equals(landlordUid)){
                            ActivityIntentHelper.toChatActivity(getContext(), landlordUid, ownerName);
                        }else{
                            showToast("不能私信自己哦~", false);
                        }
                    }else{
                        showToast("话题不存在请刷新~", false);
                    }


                    break;

                // Liking the topic does not check commentsLoaded, unlike the other two actions.
                case R.id.likeTextLy:
                    praiseTopic();
                    break;
                default:
                    break;
            }
        }
        /**
         * Reports a share to the server; both callbacks are empty, so the result is ignored.
         */
        private void postShareCount(String uid, String toId, String type) {

            Map<String, String> params = new HashMap<>();
            params.put("uid", uid);
            params.put("toId", toId);
            params.put("type", type);

            httpClient4.postAsync(getActivity(), HttpUrl.SHARE_COUNT, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject jb) {
                }

                @Override
                protected void onFailure(Throwable error, String content, String msg) {
                }
            });
        }
        /**
         * Shows a confirm dialog; only the positive button deletes, and the negative button just
         * closes it.
         */
        private void confirmDelete(final CommentItem item){
            final AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle("确定删除？")
                    .setMessage("您确定删除该条信息吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The row is removed and the list redrawn before the server request is
                            // sent, and the response is ignored.
                            adapter.remove(item);
                            adapter.notifyDataSetChanged();
                            deleteComment(item.getEntity().getId());

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            dialog.show();
        }



        /**
         * Sends the comment id with the current uid; both callbacks are empty.
         */
        private void deleteComment(final String commentId){
            Map<String, String> params = new HashMap<String, String>();
            params.put("id",commentId);
            params.put("uid", currentUid);

            httpClient4.postAsync(getActivity(), HttpUrl.COMMENT_DEL, params,
                    new HttpCallback() {

                        @Override
                        protected void onSuccess(JSONObject jb) {

                        }
                        @Override
                        protected void onFailure(Throwable error, String content, String msg) {

                        }
                    });

        }
//点赞
        private void praiseComment(CommentItem item){
            // Sends only the comment id; when the item has none, as a locally added comment can,
            // newCommentId is used instead.
            Map<String, String> params = new HashMap<String, String>();

            if(TextUtils.isEmpty(item.getEntity().getId())){
                params.put("commentID", newCommentId);
            }else{
                params.put("commentID", item.getEntity().getId());
            }

            httpClient4.postAsync(getActivity(), HttpUrl.TIEZIPRAISE, params,
                    new HttpCallback() {
                        @Override
                        protected void onSuccess(JSONObject jb) {

                        }

                        @Override
                        protected void onFailure(Throwable error, String content, String msg)
                        {
                            // Only a failure is reported, as a toast with the server message; the
                            // optimistic count already shown is left as it is.
                            CommentAdapter.this.showToast(msg, false);
                        }
                    });

        }

        /**
         * Hides the more-options area on the user's own topic; INVISIBLE keeps its space in the
         * layout.
         */
        private void bindPopArea(BaseViewHolder holder)
        {
            TopicHeaderViewHolder headerViewHolder = (TopicHeaderViewHolder) holder;
            headerViewHolder.popArea.setVisibility(UserSession.getInstance().getUid().equals(landlordUid) ? View.INVISIBLE : View.VISIBLE);
            headerViewHolder.popArea.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    checkFollow();
                }
            });
        }

        boolean isFollowed = false;

        /**
         * Asks whether the current user follows the topic owner, then opens the more-options popup
         * with that state anchored to the list.
         */
        private void checkFollow()
        {
            Map<String, String> params = new HashMap<>();
            params.put("uid", currentUid);
            params.put("fuid", landlordUid);

            httpClient4.postAsync(getActivity(), HttpUrl.IS_FOLLOW, params, new HttpCallback()
            {
                @Override
                protected void onSuccess(JSONObject jb)
                {
                    try
                    {
                        // msg.isFollow "0" means not followed, and any other value means followed.
                        String isFo = jb.getJSONObject("msg").getString("isFollow");
                        isFollowed = !isFo.equals("0");
                        // The owner's uid is set both as the user and as the target, and the topic
                        // id is passed as the report reason.
                        UserMorePopup userMorePopup = new UserMorePopup((Activity) CommentAdapter.this.getContext());
                        userMorePopup.setUserId(landlordUid);
                        userMorePopup.setTargetUid(landlordUid);
                        userMorePopup.setReportReason(topicId);
                        userMorePopup.setFocused(isFollowed);
                        // The popup appears only after a successful response; a failure or a parse
                        // error leaves nothing on screen.
                        userMorePopup.showAt(listView);

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(Throwable error, String content, String msg)
                {

                }
            });
        }

        /**
         * 点赞
         */
        private void praiseTopic()
        {

            // Sends the current uid and topic id; nothing here stops repeated likes, since the
            // server response decides.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", String.valueOf(currentUid));
            params.put("topic_id", topicId);

            httpClient4.postAsync(getActivity(), HttpUrl.TOPIC_PRAISE, params,
                    new HttpCallback() {

                        @Override
                        protected void onSuccess(JSONObject jb) {
                            CommentAdapter.this.showToast("点赞成功！", false);

                            // The like adds one to the count the header shows (viewNum, 0 when
                            // missing), and viewNum keeps it when the header is bound again.
                            praiseCount = (TextUtils.isEmpty(viewNum) ? 0 : Integer.parseInt(viewNum)) + 1;
                            viewNum = String.valueOf(praiseCount);
                            liked = true;
                            Drawable drawable = CommentAdapter.this.getContext().getResources().getDrawable(R.drawable.is_like);
                            assert drawable != null;
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            likeText.setCompoundDrawablePadding(18);//设置图片和text之间的间距
                            likeText.setCompoundDrawables(drawable, null, null, null);
                            likeText.setText(praiseCount + "");

                            // Other screens can listen for the local "refreshPraise" broadcast,
                            // which carries the list position and commentNum to update their own
                            // copies.
                            Intent intent = new Intent("refreshPraise");
                            intent.putExtra("position", TopicDetailFragement.position);
                            intent.putExtra("commentNum", commentNum);
                            LocalBroadcastManager.getInstance(CommentAdapter.this.getContext()).sendBroadcast(intent);
                        }

                        @Override
                        protected void onFailure(Throwable error, String content, String msg) {

                            // A failure toast appears only when the server sent a message.
                            if (!TextUtils.isEmpty(msg)) {
                                CommentAdapter.this.showToast(msg, false);
                            }
                        }
                    });
        }
    }

    /**
     * Comment row views, bound by ButterKnife from the annotated ids.
     */
    class CommentViewHolder extends  BaseViewHolder
    {
        @Bind(R.id.landLord)
        ImageView landLord;
        @Bind(R.id.del_comment)
        TextView delComment;
        @Bind(R.id.iv_praise)
        ImageView ivPraise;
        @Bind(R.id.praiseNum)
        TextView praiseNum;
        @Bind(R.id.hot_comment)
        TextView hotComment;

        @Bind(R.id.content)

        TextView content;
        @Bind(R.id.time)

        TextView checkTime;
        @Bind(R.id.userPic)

        CircleImageView userPic;
        @Bind(R.id.userName)

        TextView userName;
        @Bind(R.id.reply_content)

        TextView replyContent;

        public  CommentViewHolder(View itemView) {
            super(itemView);
           // ButterKnife fills every @Bind field from itemView in this call.
           ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Header row views, looked up one by one with findViewById instead of ButterKnife.
     */
    static class TopicHeaderViewHolder extends BaseViewHolder
    {
        LinearLayout popArea;
        ImageView topicBgImage;
        TextView authorText;
        ImageView vLabel;
        TextView topicText;
        RelativeLayout topicLayout;
        RelativeLayout shareLayout;
        RelativeLayout secretLayout;
        RelativeLayout likeLayout;
        TextView likeText;
        TextView noneDataText;
        TextView moneyText;
        TextView timeText;
        TextView serviceTimeText;
        TextView userNameText;

        ImageView alphaBlack;

        Button showOrderButton;
        RelativeLayout showOrderLayout;

        public TopicHeaderViewHolder(View view)
        {
            super(view);

            moneyText= (TextView) view.findViewById(R.id.tvMoney);
            serviceTimeText = (TextView) view.findViewById(R.id.tvServiceTime);
            userNameText = (TextView)view.findViewById(R.id.tvUserName);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            showOrderButton = (Button)view.findViewById(R.id.btnShowOrder);
            showOrderLayout = (RelativeLayout)view.findViewById(R.id.show_order);

            popArea = (LinearLayout) view.findViewById(R.id.popArea);
            topicBgImage = (ImageView) view.findViewById(R.id.topicBgImg);
            authorText = (TextView) view.findViewById(R.id.home_page_author);
            vLabel = (ImageView) view.findViewById(R.id.show_v_label);
            topicText = (TextView) view.findViewById(R.id.topicText);
            topicLayout = (RelativeLayout) view.findViewById(R.id.topicLayout);
            shareLayout = (RelativeLayout) view.findViewById(R.id.shareTextLy);
            likeLayout = (RelativeLayout) view.findViewById(R.id.likeTextLy);
            likeText = (TextView) view.findViewById(R.id.likeText);
            secretLayout = (RelativeLayout) view.findViewById(R.id.secretToTextLy);
            alphaBlack = (ImageView) view.findViewById(R.id.alphaBlack);
            noneDataText = (TextView) view.findViewById(R.id.tvNoneData);

        }
    }

    private boolean hasPending;

    /**
     * Topic owner's uid from the "uid" extra; it drives the landlord badge, the more-options
     * visibility, private messaging and the follow check.
     */
    private  String landlordUid;
    /**
     * Ten colours cycled by position % 10 in no-picture mode.
     */
    private int[] noPicColors = {R.color.no_pic_blue,R.color.no_pic_blue_green,R.color.no_pic_brown,R.color.no_pic_dark_blue,R.color
            .no_pic_dark_brown,R.color.no_pic_dark_green,R.color.no_pic_dark_purple,R.color.no_pic_green,R.color.no_pic_pink,R.color.no_pic_purple};

    /**
     * Single-method hook that CommentDataSource uses to ask the fragment to reload.
     */
    public  interface  RefreshCallback
    {
        void refresh();
    }
}
