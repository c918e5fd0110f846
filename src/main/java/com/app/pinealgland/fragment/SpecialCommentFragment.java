/*
 * Shows a paginated comment list for the current column and a box for posting a comment or a
 * reply. CommentAdapter pulls pages through CommentDataSource, which posts to
 * HttpUrl.SPECIAL_COMMENT with the album id kept in static fields of SpecialDetailsActivity. Every
 * load goes through refreshCallback, which stops the pull-to-refresh indicator. Tapping a comment
 * or its quoted reply stores that id in replyId and sets it as the edit box hint. sendComment then
 * posts the text with replyId and reloads the list. Scroll position and a keyboard-height check
 * decide when the OPEN_LAYOUT or CLOSE_LAYOUT strings are posted on the default EventBus.
 */
package com.app.pinealgland.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.activity.SpecialDetailsActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.CommentEntity2;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.MyHorizontalScrpllView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:专栏评论页面
 */
public class SpecialCommentFragment extends BaseFragment {

    /**
     * Posted as plain string events on the default EventBus: OPEN_LAYOUT when the list is back at
     * its first row, CLOSE_LAYOUT when it leaves the top or the keyboard appears.
     */
    public static final String OPEN_LAYOUT = "open_layout";
    public static final String CLOSE_LAYOUT = "close_layout";
    PullToRefreshListView pullListView;
    EditText commentEdit;
    Button sendButton;
    RelativeLayout rootLayout;
    CommentAdapter commentAdapter;
    /**
     * Set by the global layout listener on every layout pass; while true, onScroll posts no OPEN
     * or CLOSE event, so keyboard-driven resizes do not toggle the layout.
     */
    boolean keyboardShown;
    /**
     * True only during SCROLL_STATE_TOUCH_SCROLL (finger on screen). Both fling and idle set it
     * back to false.
     */
    boolean scrolling = false;
    /**
     * Id sent as reply_id with the next comment. It starts at "0", is set to a comment's or quoted
     * reply's id when tapped, and returns to "0" after every send attempt, successful or not.
     */
    String replyId = "0";
    private int screenHeight = 0;
    private int thirdScreenHeight = 0;//屏幕高度的1/3

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        thirdScreenHeight = screenHeight / 3;

        commentEdit = (EditText) view.findViewById(R.id.ed_comment);
        sendButton = (Button) view.findViewById(R.id.btn_release);
        rootLayout = (RelativeLayout) view.findViewById(R.id.fragment_layout);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.ptrListView);
        // Only the pull-up gesture at the bottom of the list is enabled, which is the gesture that
        // reaches onPullUpToRefresh and loads more comments.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The 20 here is the page size that reaches CommentDataSource.loadPageAsync as pageSize.
        commentAdapter = new CommentAdapter(getActivity(), 20);
        pullListView.setAdapter(commentAdapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The load starts only when the widget has actually entered REFRESHING. This keeps
                // a pull that was released early from firing a request.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    commentAdapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    // Both refresh paths pass the same refreshCallback, so the indicator stops
                    // whether the load succeeds or fails.
                    commentAdapter.queryDataAsync(refreshCallback);
                }
            }
        });
        pullListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {//滚动中
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Events are posted on every onScroll call, so the same string can be posted many
                // times in a row. Example: firstVisibleItem 3 during a fling posts CLOSE_LAYOUT,
                // the same position while dragging posts nothing, and position 0 posts
                // OPEN_LAYOUT.
                if (!keyboardShown) {
                    if (firstVisibleItem != 0 && !scrolling) {
                        EventBus.getDefault().post(CLOSE_LAYOUT);
                    } else if (firstVisibleItem == 0) {
                        EventBus.getDefault().post(OPEN_LAYOUT);
                    }
                }
            }
        });

        commentEdit.setHint("");
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the send button and switches it to the active
                // background and white text. An empty box disables it and greys it out.
                if (s.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setBackgroundResource(R.drawable.btn_default_color_selector);
                    sendButton.setTextColor(getResources().getColor(R.color.white));
                    // Text over 150 characters is cut back to its first 150. The setText call runs
                    // this watcher again with length 150, which only takes the enabled branch, so
                    // there is no loop. Example: pasting 160 characters shows the toast once and
                    // leaves 150.
                    if (s.length() > 150) {
                        showToast("最多输入150个字", false);
                        commentEdit.setText(commentEdit.getText().toString().subSequence(0, 150));

                    }
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setBackgroundResource(R.drawable.chat_send_btn_selector);
                    sendButton.setTextColor(getResources().getColor(R.color.gray_pressed));
                }
            }
        });
        // The edit box starts empty and the watcher has not run yet, so the button must start
        // disabled here.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
            }
        });
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //获取当前根视图在屏幕上显示的大小
                int heightDiff = rootLayout.getRootView().getHeight() - rootLayout.getHeight();

                // The threshold is whatever dpToPx returns for 50. If it returns 150, a difference
                // of 800 marks the keyboard as shown and posts CLOSE_LAYOUT, while 20 (status bar
                // or other chrome) marks it hidden.
                if (heightDiff > MyHorizontalScrpllView.dpToPx(getActivity(), 50.0F)) {
                    EventBus.getDefault().post(CLOSE_LAYOUT);
                    keyboardShown = true;
                } else {
                    keyboardShown = false;
                }
            }
        });
        // Hides the keyboard and then submits. sendComment disables the button itself until the
        // request answers.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyBoard();
                sendComment();
            }
        });
        // Starts the first page load after a delay; see reloadData.
        reloadData();
    }

    @Override
    public void hideKeyBoard() {
        // peekDecorView returns null before the window's decor exists, and then there is no window
        // token to hide the keyboard from.
        View localView = getActivity().getWindow().peekDecorView();
        if (
                null != localView) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * Shared by both pull handlers and reloadData. Its only job is to end the refresh indicator,
     * and the loaded size is ignored.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int size) {
            pullListView.onRefreshComplete();
        }

        @Override
        public void onFailure(String message) {
            pullListView.onRefreshComplete();
        }
    };

    public void reloadData() {
        // The Handler is bound to the calling thread's looper, which is the main thread for the
        // calls shown here. After 1000 ms the refresh indicator is shown and a reload starts. Both
        // the initial load and a successful send call this.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pullListView.setRefreshing();
                commentAdapter.refleshAsync(refreshCallback);
            }
        }, 1000);
    }

    private void sendComment() {
        // The button stays disabled until the request answers, so repeated taps cannot post the
        // same text twice.
        sendButton.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("content", commentEdit.getText().toString());
        // Album id and owner uid come from static fields of SpecialDetailsActivity, so that
        // activity must have set them before a send.
        map.put("album_id", SpecialDetailsActivity.id);
        map.put("album_uid", SpecialDetailsActivity.uid);
        map.put("reply_id", replyId);
        AppLog.error(map.toString());
        HttpClient httpClient = new HttpClient();

        httpClient.postAsync(getActivity(), HttpUrl.SEND_SPCEIAL_COMMENT, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                AppLog.error("" + jsonObject);
                ToastUtils.showTextWithContext(getActivity(), "");
                // The button is re-enabled here, but setText("") two lines below runs the
                // TextWatcher with an empty box and disables it again until new text is typed.
                sendButton.setEnabled(true);
                reloadData();
                replyId = "0";
                commentEdit.setText("");
                commentEdit.setHint("");
            }

            @Override
            protected void onFailure(Throwable throwable, String strCode, String strMsg) {
                showToast(strMsg, false);
                sendButton.setEnabled(true);
                // On failure the typed text is kept but replyId is reset, so a retry goes out with
                // reply_id "0" unless a comment is tapped again.
                replyId = "0";
                commentEdit.setHint("");

            }
        });
    }

    /**
     * Binds each CommentEntity2 to the item_need_comment row through CommentHolder and gets its
     * pages from CommentDataSource, with the page size given at construction.
     */
    class CommentAdapter extends BaseListAdapter4<CommentEntity2, BaseViewHolder> {

        public CommentAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<CommentEntity2> createDataSource() {
            return new CommentDataSource();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_need_comment;
        }

        @Override
        protected BaseViewHolder createViewHolder(View convertView, int viewType) {
            return new CommentHolder(convertView);
        }

        @TargetApi(16)
        @Override
        protected void bindData(BaseViewHolder h, final CommentEntity2 comment, int position) {

            // The cast holds because createViewHolder in this adapter always builds a
            // CommentHolder.
            final CommentHolder holder = (CommentHolder) h;
            holder.mineReplyLayout.setVisibility(View.VISIBLE);


            PicUtils.loadRoundRectHead(comment.getUid(), 2, 5, holder.thumb);
            holder.userNameView.setText(comment.getUserName());
            holder.contentView.setText(comment.getContent());
            // Only level strings "0", "1" and "2" set an icon. For any other value the recycled
            // ImageView keeps the icon from the row it last showed.
            if (comment.getLevel().equals("0")) {
                holder.levelIcon.setImageResource(R.drawable.ic_level_0);
            } else if (comment.getLevel().equals("1")) {
                holder.levelIcon.setImageResource(R.drawable.ic_level_1);
            } else if (comment.getLevel().equals("2")) {
                holder.levelIcon.setImageResource(R.drawable.ic_level_2);
            }
            // The time string is parsed with Long.parseLong, which throws NumberFormatException if
            // the server sends anything non-numeric.
            holder.timeView.setText(DataUtil.getStandardDate(Long.parseLong(comment.getTime())));
            // Because rows are recycled, the reply block is explicitly hidden or filled and shown
            // on every bind, so a row never keeps an earlier comment's reply.
            if (comment.getReply() == null) {
                holder.replyLayout.setVisibility(View.GONE);
            } else {
                holder.replyNameView.setText(comment.getReply().getUserName());
                holder.replyContentView.setText("" + comment.getReply().getContent());
                holder.replyLayout.setVisibility(View.VISIBLE);
            }

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replying to one's own comment is refused with a toast. Otherwise the
                    // comment's id becomes the reply target, its author's name becomes the hint,
                    // and the soft keyboard is toggled.
                    if (UserSession.getInstance().getUid().equals(comment.getUid())) {
                        ToastUtils.showTextWithContext(getActivity(), "不能评论自己");
                    } else {
                        replyId = comment.getId();
                        commentEdit.setHint("" + comment.getUserName());
                        ((InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
            holder.replyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getReply() is non-null whenever this fires: replyLayout is GONE when the
                    // reply is null, and a GONE view receives no clicks.
                    if (UserSession.getInstance().getUid().equals(comment.getReply().getUid())) {
                        ToastUtils.showTextWithContext(getActivity(), "不能评论自己");
                    } else {
                        replyId = comment.getReply().getId();
                        commentEdit.setHint("" + comment.getReply().getUserName());
                        ((InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });
            holder.thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an avatar opens a chat with that user, except for the current user's
                    // own avatar, where nothing happens.
                    if (!comment.getUid().equals(UserSession.getInstance().getUid())) {
                        ActivityIntentHelper.toChatActivity(getActivity(), comment.getUid(), comment.getUserName());
                    }
                }
            });

        }
    }

    /**
     * Fetches one page of comments from HttpUrl.SPECIAL_COMMENT and delivers the parsed list
     * through the LoadCallback.
     */
    class CommentDataSource implements PageLoader<CommentEntity2> {

        @Override
        public List<CommentEntity2> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<CommentEntity2>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("", SpecialDetailsActivity.id);
            params.put("page", page + "");
            params.put("pageSize", pageSize + "");
            HttpClient httpClient = new HttpClient();
            httpClient.postAsync(getActivity(), HttpUrl.SPECIAL_COMMENT, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject jsonObject) {
                    // A data object with count 0 delivers an empty list. Otherwise every element
                    // of data.list is parsed, and count only gates whether the array is read.
                    try {
                        JSONObject json = jsonObject.getJSONObject("data");
                        AppLog.error(json.toString());
                        List<CommentEntity2> list = new ArrayList<CommentEntity2>();
                        if (json.getInt("count") > 0) {
                            JSONArray array = json.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                CommentEntity2 entity = new CommentEntity2();
                                entity.parse(array.getJSONObject(i));
                                list.add(entity);
                            }
                        }
                        callback.onSuccess(list);
                        pullListView.onRefreshComplete();
                    } catch (JSONException e) {
                        showToast("", false);
                        pullListView.onRefreshComplete();
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String strCode, String strMsg) {
                    showToast(strMsg, false);
                    pullListView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Looks up the row's views once per inflated row so that bindData can reuse them when rows are
     * recycled.
     */
    class CommentHolder extends BaseViewHolder {
        ImageView thumb;
        TextView userNameView;
        TextView contentView;
        TextView timeView;
        LinearLayout replyLayout;
        TextView replyNameView;
        TextView replyContentView;
        ImageView levelIcon;
        RelativeLayout mineReplyLayout;

        public CommentHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            userNameView = (TextView) itemView.findViewById(R.id.user_reply_name);
            contentView = (TextView) itemView.findViewById(R.id.user_reply_content);
            timeView = (TextView) itemView.findViewById(R.id.user_reply_time);
            replyLayout = (LinearLayout) itemView.findViewById(R.id.are_reply);
            replyNameView = (TextView) itemView.findViewById(R.id.user_reply_name2);
            replyContentView = (TextView) itemView.findViewById(R.id.user_reply_content2);
            levelIcon = (ImageView) itemView.findViewById(R.id.vLabel);
            mineReplyLayout = (RelativeLayout) itemView.findViewById(R.id.mine_reply_are);
        }
    }
}
