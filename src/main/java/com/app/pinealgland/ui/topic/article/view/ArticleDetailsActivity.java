/*
 * Shows an article page in a WebView and lets the user praise, comment on, reply to and share it.
 * The page calls into the activity through the "shareHelper" JavaScript interface, and the
 * activity calls page functions through javascript: URLs, but only while pageLoaded is true.
 * Keyboard visibility is inferred by comparing llRoot's height with rootHeight, which is recorded
 * at the first layout. A shorter root swaps the praise, comment and share bar for the send button.
 * replyId and replyUserName carry a reply target from reply(), through the layout listener, to the
 * send path, which clears them.
 */
package com.app.pinealgland.ui.topic.article.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomActivity;
import com.app.pinealgland.ui.topic.article.presenter.ArticleDetailsPresenter;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ArticleDetailsActivity extends RBaseActivity implements ArticleDetailsView {
    @Bind(R.id.web_loading_pb)
    CustomProgressbar webLoadingPb;
    @Bind(R.id.title_tv)
    TextView titleTv;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_article_details);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // One custom toast is built here and shown after each successful comment; the negative y
        // offset of 100dp lifts it above the screen centre.
        toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_comment_success, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, -UiUtils.dipToPx(100));
    }

    private InputMethodManager inputMethodManager;
    private Toast toast;

    @Override
    protected void setUpView() {
        // Injection must happen before setUpData, which calls presenter.attachView.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        // INVISIBLE hides the right-hand button but keeps its space in the title bar.
        if (getIntent().getBooleanExtra("isHide", false)) {
            tvRight.setVisibility(View.INVISIBLE);
        }
        // topic_id is read from the "topic_Id" extra, with a capital I, and is later required by
        // the share click.
        topic_id = getIntent().getStringExtra("topic_Id");
        // Records the root's full height once, before any keyboard can shrink it. On API 16 and
        // above the listener removes itself; on older versions it stays registered, but the
        // rootHeight == 0 check turns later calls into no-ops.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (rootHeight == 0) {
                    rootHeight = llRoot.getHeight();
                    if (Build.VERSION.SDK_INT >= 16) {
                        llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * An empty replyId means a comment targets the article itself; reply() sets it, and it is
     * cleared after a send or when the keyboard closes with an empty input.
     */
    private String replyId = "";

    /**
     * WebView初始化,和h5通信
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public void setWebView(String mUrl) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


        // Mirrors the page title into titleTv and the load progress into webLoadingPb. The null
        // checks cover callbacks that arrive after onDestroy has unbound the views.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                if (titleTv != null && !TextUtils.isEmpty(s)) {
                    titleTv.setText(s);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; otherwise the percent becomes a fraction, so 45
                // becomes 0.45f.
                if (100 == newProgress) {
                    if (webLoadingPb != null)
                        webLoadingPb.setVisibility(View.GONE);
                } else {
                    if (webLoadingPb != null)
                        webLoadingPb.setPercent(newProgress / 100f);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // pageLoaded gates every javascript: call this activity makes into the page.
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any reported resource error clears the flag, except that on API 23 and above a
                // connection-refused error leaves the page counted as loaded.
                pageLoaded = false;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error.getDescription().equals("net::ERR_CONNECTION_REFUSED")) {
                    pageLoaded = true;
                }
            }
        });
        // Exposes this activity to page scripts as "shareHelper"; only the methods marked
        // @JavascriptInterface are callable from the page on API 17 and above.
        webView.addJavascriptInterface(this, "shareHelper");

        // A blank or whitespace-only URL loads nothing; otherwise the trimmed URL is loaded.
        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mUrl.trim()))
            webView.loadUrl(mUrl.trim());
    }

    /**
     * reply() runs on the WebView's JavaScript bridge thread, not the UI thread, so it hands the
     * name to this Handler to update the hint and keyboard on the thread that owns the Handler.
     * The weak reference stops a queued message from keeping a finished activity alive.
     */
    private static class ArticleHandler extends Handler {
        private WeakReference<ArticleDetailsActivity> activityRef;

        public ArticleHandler(ArticleDetailsActivity activity) {
            super();
            activityRef = new WeakReference<ArticleDetailsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticleDetailsActivity a = activityRef.get();
            if (a != null) {
                // For user_name "abc" the hint becomes "回复 abc:".
                a.etContent.setHint(String.format("回复 %s:", (String) msg.obj));
                a.keyboardIsShow(true);
            }
        }
    }

    private String replyUserName = "";
    /**
     * The Handler is built during field initialisation with no Looper argument, so it binds to the
     * thread that constructs the activity.
     */
    private Handler handler = new ArticleHandler(this);

    @JavascriptInterface
    public void reply(String comment_id, String user_name, String reply_user_name) {
        // The two reply fields are written on the bridge thread and read later on the UI thread.
        // user_name only goes into the hint, while reply_user_name is what commentUser receives on
        // send.
        replyId = comment_id;
        replyUserName = reply_user_name;
        Message message = handler.obtainMessage();
        message.obj = user_name;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void gotoChatTalk(String p, String p1, String cat_id) {
        // Only the first argument reaches the chat screen; p1 and cat_id are not used.
        ActivityIntentHelper.toChatActivityFrom(this, p, "", "1019");
    }

    @JavascriptInterface
    public void toInteractionRadio(String id) {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        intent.putExtra("id", id);
        // When AppApplication.liveRoom is already set, the live room is told not to initialise
        // Agora again.
        if (AppApplication.liveRoom != null) {
            intent.putExtra("isNeedInitAgora", false);
        }
        startActivity(intent);
    }

    /**
     * rootHeight stays 0 until the first layout. While it is 0, getHeight() < rootHeight never
     * holds, so the bar stays in its normal state.
     */
    private int rootHeight = 0;

    /**
     * true makes the input focusable, focuses it and forces the soft keyboard open; false hides
     * the keyboard using the input's window token.
     */
    public void keyboardIsShow(boolean flag) {
        if (flag) {
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            inputMethodManager.showSoftInput(etContent, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
        }
    }

    @Inject
    ArticleDetailsPresenter presenter;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.iv_praise)
    ImageView ivPraise;
    @Bind(R.id.tv_praise_num)
    TextView tvPraiseNum;
    @Bind(R.id.fl_praise)
    FrameLayout flPraise;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.fl_comment)
    FrameLayout flComment;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.iv_send)
    ImageView ivSend;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void setUpData() {
        presenter.attachView(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The input is trimmed before the check, so whitespace alone keeps the inactive send
            // icon.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                ivSend.setImageResource(TextUtils.isEmpty(content) ? R.drawable.fasong_n : R.drawable.fasong_s);
            }
        });

        // With rootHeight 1800, a keyboard that shrinks the root to 1000 switches to compose mode:
        // only the send button shows. Back at 1800, the praise, comment and share bar returns.
        llRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (llRoot.getHeight() < rootHeight) {

                    flComment.setVisibility(View.GONE);
                    flPraise.setVisibility(View.GONE);
                    ivShare.setVisibility(View.GONE);
                    ivSend.setVisibility(View.VISIBLE);
                } else {

                    flComment.setVisibility(View.VISIBLE);
                    flPraise.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);
                    ivSend.setVisibility(View.GONE);
                    // When the keyboard closes with an empty input, the reply target is dropped so
                    // the next comment goes to the article; if text remains, the target is kept.
                    if (etContent.length() <= 0) {
                        replyId = "";
                        replyUserName = "";
                        etContent.setHint("不说点什么吗？");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before the views are unbound; after unbind the bound fields
        // are null.
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    /**
     * 转义字符串,以便安全地拼接进js单引号字符串
     */
    private static String escapeJs(String value) {
        // null is returned as is, and String.format then writes the text "null" into the script.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; a, quote, b, newline becomes a\'b\n.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_send, R.id.fl_praise, R.id.fl_comment, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, ArticleListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_send: {
                // The trimmed text is captured as a final local, because the input is cleared
                // below before the response arrives.
                final String comment = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showText("评论内容不能为空");
                } else {
                    // The loading dialog is dismissed in onError or in handleResponse; onCompleted
                    // leaves it alone.
                    LoadingDialog.showLoading(true, this);
                    presenter.comment(comment, replyId, new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingDialog.showLoading(false, ArticleDetailsActivity.this);
                        }

                        @Override
                        public void onNext(Object response) {
                            // The presenter's observable must emit a JSONObject, since the value
                            // is cast without a check.
                            handleResponse((JSONObject) response);
                        }

                        public void handleResponse(JSONObject response) {
                            LoadingDialog.showLoading(false, ArticleDetailsActivity.this);
                            try {
                                // Only code 0 with a loaded page injects the comment into the
                                // page. Code 0 with an unloaded page falls through to showing the
                                // response's "msg".
                                if (response.getInt("code") == 0 && pageLoaded) {

                                    // Runs on the WebView's thread. replyId and replyUserName are
                                    // read when the runnable runs, and then cleared with the hint.
                                    webView.post(new Runnable() {
                                        @SuppressLint("SetJavaScriptEnabled")
                                        @Override
                                        public void run() {
                                            webView.getSettings().setJavaScriptEnabled(true);
                                            String userId = UserSession.getInstance().getUid(), userName = UserSession.getInstance().getUsername();
                                            // An empty replyId calls commentArticle with three
                                            // arguments; otherwise commentUser also receives the
                                            // replied-to user name.
                                            if (TextUtils.isEmpty(replyId)) {
                                                webView.loadUrl(String.format("javascript:commentArticle('%s','%s','%s')", escapeJs(userId), escapeJs(userName), escapeJs(comment)));
                                            } else {
                                                webView.loadUrl(String.format("javascript:commentUser('%s','%s','%s','%s')", escapeJs(userId), escapeJs(userName), escapeJs(comment), escapeJs(replyUserName)));
                                            }
                                            replyId = "";
                                            replyUserName = "";
                                            etContent.setHint("不说点什么吗？");
                                        }
                                    });
                                    toast.show();
                                } else {
                                    ToastUtils.showText(response.getString("msg"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The input is cleared and the comment count is raised before the server
                    // answers, so "3" becomes "4" at once. This assumes tvCommentNum holds an
                    // integer.
                    etContent.setText("");
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(String.valueOf(Integer.parseInt(tvCommentNum.getText().toString()) + 1));
                }
                break;
            }
            case R.id.fl_praise:
                // Praise is sent only while the shown count still equals praiseNum. After
                // refreshPraise shows praiseNum + 1 ("5" shown as "6"), further taps do nothing.
                if (tvPraiseNum.getText().toString().equals(praiseNum)) {
                    presenter.praise();
                }
                break;
            case R.id.fl_comment:
                // gotoComment is called in the page only after it has loaded.
                if (null != webView && pageLoaded) {
                    webView.post(new Runnable() {
                        @SuppressLint("SetJavaScriptEnabled")
                        @Override
                        public void run() {
                            webView.getSettings().setJavaScriptEnabled(true);
                            webView.loadUrl("javascript:gotoComment()");
                        }
                    });
                }
                break;
            case R.id.iv_share:
                // Sharing needs topic_id, title and icon_share all non-empty, and it silently does
                // nothing otherwise.
                if (!TextUtils.isEmpty(topic_id) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(icon_share)) {
                    ShareHelper.getInstance().shareArticle(this, topic_id, title, icon_share);
                }
                break;
        }
    }

    public String topic_id, title, icon_share;

    /**
     * Shows praiseNum + 1 without changing praiseNum itself. The catch covers a null or
     * non-numeric praiseNum, since Integer.parseInt throws NumberFormatException on either.
     */
    public void refreshPraise() {
        try {
            tvPraiseNum.setVisibility(View.VISIBLE);
            tvPraiseNum.setText(String.valueOf(Integer.parseInt(praiseNum) + 1));
            ivPraise.setImageResource(R.drawable.btn_zan_wz);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String id, praiseNum, commentNum;
    private boolean pageLoaded = false;

    /**
     * A count of "0" is hidden with INVISIBLE so the layout keeps its space; any other value,
     * including null, is shown as text.
     */
    public void updateView() {
        tvPraiseNum.setVisibility("0".equals(praiseNum) ? View.INVISIBLE : View.VISIBLE);
        tvPraiseNum.setText(praiseNum);
        tvCommentNum.setVisibility("0".equals(commentNum) ? View.INVISIBLE : View.VISIBLE);
        tvCommentNum.setText(commentNum);
    }
}
