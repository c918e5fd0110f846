/*
 * Screen that lists the comments on one topic and lets the user post a new comment or reply to an
 * existing one. CommentAdapter pages through the list using CommentDataSource, which posts to the
 * COMMENT_LIST endpoint; pull-down and pull-up gestures reload or extend the list, and
 * loadCallback stops the spinners afterwards. Tapping a row stores a reply target in the static
 * replyToName and replyId fields and shows it in the input hint. Sending posts to ADD_COMMENT and
 * appends a locally built copy of the comment to the list right away, and the topic id taken from
 * the intent is sent with both requests.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.CommentEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PicUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LongStoryCommentActivity extends BaseActivity {


    private ProgressBar loadingBar;
    private PullToRefreshListView listView;
    private TextView emptyView;
    private CommentAdapter adapter;
    private List<CommentEntity> comments = new ArrayList<>();
    private EditText inputEdit;
    private Button sendButton;
    /**
     * These three are static, so every instance of this activity shares them; onCreate overwrites
     * the topic id and clears the reply target on each launch, and the paging request reads
     * topicId at the moment it is sent.
     */
    private static String topicId;
    private static String replyToName;
    private static String replyId;//回复某人的回答


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_comment);
        topicId = getIntent().getStringExtra("topic_id");
        replyToName = null;
        replyId = null;

        initViews();
        initList();
        // The first load is posted to the main-thread queue, so it runs after onCreate returns and
        // after initList has created the adapter that refreshList uses.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void hideKeyBoard() {
        super.hideKeyBoard();
    }


    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        //标题栏
        initHeader();
        //输入栏
        initInputBar();
    }

    private void initHeader() {
        RelativeLayout headerView = (RelativeLayout) findViewById(R.id.app_header);
        View back = headerView.findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = (TextView) headerView.findViewById(R.id.tv_title);
        title.setText("全部评论");
        ImageView imageView = (ImageView) headerView.findViewById(R.id.img_right);
        imageView.setVisibility(View.GONE);
    }

    private void initInputBar() {
        RelativeLayout sendLayout = (RelativeLayout) findViewById(R.id.layout_input);
        inputEdit = (EditText) sendLayout.findViewById(R.id.ed_comment);
        sendButton = (Button) sendLayout.findViewById(R.id.btn_release);
        //设置可获得焦点
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        //请求获得焦点
        inputEdit.requestFocus();

        // afterTextChanged keeps the send button in step with the text: enabled and styled as
        // active for any text, disabled and grey when empty. Input longer than 150 characters is
        // cut to its first 150; for example, pasting 160 characters leaves 150, and the setText
        // call fires this watcher again with length 150, which only re-enables the button.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundResource(R.drawable.btn_default_color_selector);
                    sendButton.setTextColor(getResources().getColor(R.color.white));
                    if (s.length() > 150) {
                        showToast("最多输入150个字", false);
                        inputEdit.setText(inputEdit.getText().toString().subSequence(0, 150));
                    }
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.chat_send_btn_selector);
                    sendButton.setTextColor(getResources().getColor(R.color.gray_pressed));
                }
            }
        });

        sendButton = (Button) findViewById(R.id.btn_release);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty and whitespace-only input each get their own toast and nothing is sent,
                // but the text and hint are still cleared and the keyboard hidden afterwards in
                // every case.
                String content = inputEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入评论", false);
                } else {
                    if (content.trim().isEmpty()) {
                        showToast("没有内容的评论...", false);
                    } else {
                        if (!TextUtils.isEmpty(replyId)) {
                            // In reply mode the hint set by the row click is prepended to the
                            // text, so with a hint of "回复 A:" and input "hi" the submitted content
                            // is "回复 A:hi".
                            submitComment(inputEdit.getHint().toString() + content);
                            inputEdit.setHint("我来说两句...");
                        } else {
                            submitComment(content);
                        }

                    }
                }
                inputEdit.setText("");
                inputEdit.setHint("");
                hideKeyBoard();
            }
        });
    }

    private void initList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        // Both callbacks act only while the view is in the REFRESHING state: pulling down reloads
        // through refleshAsync, pulling up asks the adapter for more through queryDataAsync, and
        // both report to loadCallback.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(loadCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.queryDataAsync(loadCallback);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                CommentEntity entity = (CommentEntity) parent.getItemAtPosition(position);
                // Selecting a row makes it the reply target until submitComment sends a comment;
                // the send button is disabled here and is turned back on when the text next
                // changes and is non-empty.
                replyToName = entity.getUserInfo().getName();
                replyId = entity.getId();
                //设置可获得焦点
                inputEdit.setFocusable(true);
                inputEdit.setFocusableInTouchMode(true);
                //请求获得焦点
                inputEdit.requestFocus();
                inputEdit.setHint("回复 " + replyToName + ":");
                sendButton.setEnabled(false);
            }
        });
        // The adapter is created with a page size of 20 and draws its pages from the data source
        // returned by createDataSource.
        adapter = new CommentAdapter(this, 20);
        listView.setAdapter(adapter);
    }

    /**
     * Both outcomes stop the pull-to-refresh animation and hide the initial loading bar. The empty
     * view is shown only here, when a successful load leaves the adapter with no rows, and it is
     * hidden again only when a posted comment succeeds.
     */
    private BaseListAdapter4.QueryCallback loadCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailure(String err) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * 是否回复给某人
     */
    private boolean hasReplyTarget() {
        return !TextUtils.isEmpty(replyId);
    }

    /**
     * 提交评论
     */
    private void submitComment(final String str) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        param.put("topic_id", topicId);
        param.put("content", String.valueOf(str));
        // replyId is cleared as soon as the request is built, before any response arrives, so the
        // next comment is a plain one unless another row is tapped; replyToName is left as it was.
        if (hasReplyTarget()) {
            param.put("reply_id", replyId);
            replyId = "";
        }
        // The server result only decides the toast; a success also hides the empty view, since the
        // list now holds at least the local row added below.
        httpClient.postAsync(this, HttpUrl.ADD_COMMENT, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                showToast(String.valueOf("评论成功！"), false);
                emptyView.setVisibility(View.GONE);
            }

            @Override
            protected void onFailure(Throwable t, String strMsg, String errorNo) {
                showToast(String.valueOf("评论失败！"), false);
            }
        });

        // The new comment is shown straight away from session data rather than from the server
        // response, and it is appended whatever the outcome of the request.
        final CommentEntity entity = new CommentEntity();
        entity.setContent(str);
        CommentEntity.UserInfo userInfo = new CommentEntity.UserInfo();
        userInfo.setPic(UserSession.getInstance().getPic());
        userInfo.setName(UserSession.getInstance().getUsername());
        entity.setUserInfo(userInfo);
        // The current time in milliseconds divided by 1000 gives whole seconds, the unit passed to
        // DataUtil.format; for example 1,700,000,000,500 ms becomes 1,700,000,000.
        entity.setAddTime(DataUtil.format(System.currentTimeMillis() / 1000));
        entity.setUid(UserSession.getInstance().getUid());
        comments.add(entity);
        adapter.addItem(entity);
    }


    /**
     * Supplies BaseListAdapter4 with its data source, row layout, holder factory and per-row
     * binding for comments; the same layout is returned for every view type.
     */
    class CommentAdapter extends BaseListAdapter4<CommentEntity, CommentViewHolder> {

        public CommentAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<CommentEntity> createDataSource() {
            return new CommentDataSource();
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_home_in_comment;
        }

        @Override
        protected CommentViewHolder createViewHolder(View view, int viewType) {
            return new CommentViewHolder(view);
        }

        /**
         * Every row hides the like area, type area and poster label, then fills in name, date and
         * content. Click listeners are set again on each bind so that a reused row view acts on
         * the comment it currently shows.
         */
        @Override
        protected void bindData(CommentViewHolder holder, final CommentEntity entity,
                                      int position) {
            holder.zanArea.setVisibility(View.GONE);
            holder.typeArea.setVisibility(View.GONE);
            holder.contentText.setText(entity.getContent());
            holder.dateLabel.setText(entity.getAddTime());
            holder.posterLabel.setVisibility(View.GONE);
            holder.nameLabel.setText(entity.getUserInfo().getName());
            // The private message icon is hidden on the user's own comments. Held views are reused,
            // so it is made visible again on other users' comments.
            if (entity.getUid().equals(UserSession.getInstance().getUid())) {
                holder.secretIcon.setVisibility(View.GONE);
            } else {
                holder.secretIcon.setVisibility(View.VISIBLE);
            }
            holder.secretIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityIntentHelper.toChatActivity(getContext(), entity.getUid(), entity.getUsername());
                }
            });
            // The avatar uses the small picture; tapping it opens NewZoneActivity with the
            // commenter's uid.
            PicUtils.loadPic(entity.getUserInfo().getPic().getSmall(), holder.avatar);
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewZoneActivity.class);
                    intent.putExtra("uid", entity.getUid());
                    getContext().startActivity(intent);
                }
            });

        }
    }

    /**
     * Finds each child view once when the holder is created, so binding a row only sets values.
     */
    static class CommentViewHolder extends BaseViewHolder {

        LinearLayout zanArea;
        ImageView avatar;
        TextView nameLabel;
        TextView posterLabel;
        TextView dateLabel;
        TextView contentText;
        RelativeLayout typeArea;
        ImageView secretIcon;

        public CommentViewHolder(View view) {
            super(view);
            zanArea = (LinearLayout) view.findViewById(R.id.are_zan);
            typeArea = (RelativeLayout) view.findViewById(R.id.comemt_type);
            avatar = (ImageView) view.findViewById(R.id.thumb);
            nameLabel = (TextView) view.findViewById(R.id.nameLabel);
            posterLabel = (TextView) view.findViewById(R.id.louzhuLabel);
            dateLabel = (TextView) view.findViewById(R.id.dateLabel);
            contentText = (TextView) view.findViewById(R.id.contentText);
            secretIcon = (ImageView) view.findViewById(R.id.secretText);//私信图标
        }


    }

    class CommentDataSource implements PageLoader<CommentEntity> {
        @Override
        public List<CommentEntity> loadPage(int page, int pageSize) {
            return null;
        }


        /**
         * Posts topic_id, page and pageSize to COMMENT_LIST and turns data.list into CommentEntity
         * objects. A count of 0 skips reading list and reports an empty page as a success. A JSON
         * error is routed to this callback's own onFailure, so the loader gets the same failure
         * message as for a network error.
         */
        @Override
        public void loadPageAsync(int page, int pageSize,
                                  final LoadCallback<List<CommentEntity>> callback) {
            Map<String, String> param = new HashMap<>();

            param.put("topic_id", topicId);
            param.put("page", String.valueOf(page));
            param.put("pageSize", String.valueOf(pageSize));
            HttpClient httpClient = new HttpClient();
            httpClient.postAsync(LongStoryCommentActivity.this, HttpUrl.COMMENT_LIST, param, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<CommentEntity> tempData = new ArrayList<CommentEntity>();
                    AppLog.verbose(response + "");
                    try {
                        JSONObject data = response.getJSONObject("data");
                        int count = data.getInt("count");
                        if (count > 0) {
                            JSONArray array = data.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                CommentEntity entity = new CommentEntity();
                                entity.parse(object);
                                tempData.add(entity);
                            }
                        }
                        // Success is reported only after every element has been read; if any
                        // element of list is not a JSON object, the whole page fails instead.
                        callback.onSuccess(tempData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, "", "没有更多评论！");
                    }
                }

                @Override
                protected void onFailure(Throwable t, String strMsg, String errorNo) {
                    callback.onFailure("访问失败,请重试");
                    if (errorNo.equals("话题不存在")) {
                    }
                }
            });
        }
    }

    /**
     * setRefreshing shows the refreshing header, and the adapter reload is started directly with
     * the shared loadCallback, which ends that state when the load finishes.
     */
    private void refreshList() {
        listView.setRefreshing();
        adapter.refleshAsync(loadCallback);
    }
}
