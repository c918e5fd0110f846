/*
 * Screen for writing a comment, or a reply when a nickname extra is present, that hands the text
 * to WriteACommentPresenter. setUpView binds the views and subscribes to text changes. Those
 * changes drive a character counter, limited to 500 trimmed characters, and switch the send button
 * on or off. It also subscribes to a debounced close button. setUpData injects and attaches the
 * presenter and only then wires the debounced send click to presenter.sendComment. onDestroy ends
 * all three subscriptions and detaches the presenter.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.WriteACommentPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Desction: 写评论
 */
public class WriteACommentActivity extends RBaseActivity implements CommentView {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_et)
    EditText contentEt;
    @Bind(R.id.navi_finish_tv)
    TextView naviFinishTv;
    @Bind(R.id.action_send_tv)
    TextView actionSendTv;
    @Bind(R.id.activity_write_acomment)
    LinearLayout activityWriteAcomment;
    /**
     * Stays null until getActivityComponent().inject runs in setUpData, so the send-click
     * subscription is registered only after that call.
     */
    @Inject
    WriteACommentPresenter presenter;
    @Bind(R.id.content_limit_tv)
    TextView contentLimitTv;

    /**
     * Intent extra keys, prefixed with the class name so they do not clash with other extras on
     * the same intent.
     */
    final public static String ARG_ZONE_UID = "com.app.pinealgland.ui.mine.view.WriteACommentActivity.ARG_ZONE_UID";
    final public static String ARG_REPLY_ID = "com.app.pinealgland.ui.mine.view.WriteACommentActivity.ARG_REPLY_ID";
    final public static String ARG_REPLY_USER_NICK = "com.app.pinealgland.ui.mine.view.WriteACommentActivity.ARG_REPLY_USER_NICK";

    /**
     * Collects the text-watch, close-click and send-click subscriptions so onDestroy can end all
     * of them with one unsubscribe.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_write_acomment);
    }

    @Override
    protected void setUpView() {
        // The view fields are null until the binder runs here, so this must come before the first
        // field access below.
        ButterKnife.bind(this);
        toolbarTitle.setText(getResources().getText(R.string.activity_write_a_comment));
        // textChanges emits the current text as soon as it is subscribed, so the counter and the
        // send button get their starting state, 0/500 and disabled, here as well as on every edit.
        subscriptions.add(
                RxTextView
                        .textChanges(contentEt)
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence charSequence) {
                                updateCommentCount(charSequence);
                            }

                            public void updateCommentCount(CharSequence charSequence) {
                                // Counts trimmed text, so whitespace alone is length 0. For
                                // example, "  hi " shows 2/500 and enables send in green. 501
                                // trimmed characters show 501/500, disable send and turn the
                                // counter red. Empty text disables send with a grey counter.
                                int length = charSequence.toString().trim().length();
                                contentLimitTv.setText(length + "/" + 500);
                                if (length > 500) {
                                    actionSendTv.setEnabled(false);
                                    actionSendTv.setTextColor(getResources().getColor(R.color.common_grey_3));
                                    contentLimitTv.setTextColor(getResources().getColor(R.color.text_color_red_1));
                                } else if (length == 0) {
                                    actionSendTv.setEnabled(false);
                                    actionSendTv.setTextColor(getResources().getColor(R.color.common_grey_3));
                                    contentLimitTv.setTextColor(getResources().getColor(R.color.text_color_grey_11));
                                } else {
                                    actionSendTv.setEnabled(true);
                                    actionSendTv.setTextColor(getResources().getColor(R.color.text_color_green));
                                    contentLimitTv.setTextColor(getResources().getColor(R.color.text_color_grey_11));
                                }
                            }
                        })
        );


        subscriptions.add(
                RxView.clicks(naviFinishTv).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onNaviFinishClick(aVoid);
                    }

                    public void onNaviFinishClick(Void aVoid) {
                        finish();
                    }
                })
        );

        // A non-empty nickname switches to reply mode: the title set above is overwritten with
        // "回复" and the hint becomes "回复<nick>:".
        if (!TextUtils.isEmpty(getIntent().getStringExtra(ARG_REPLY_USER_NICK))) {
            toolbarTitle.setText("回复");
            contentEt.setHint("回复"+getIntent().getStringExtra(ARG_REPLY_USER_NICK)+":");
        }
    }

    @Override
    protected void setUpData() {
        // Injection must precede attachView and the send subscription; otherwise presenter is
        // still null when they use it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // Uses the same 500 ms debounce and main-thread hop as the close button, so rapid taps on
        // send produce a single sendComment call.
        subscriptions.add(

                RxView.clicks(actionSendTv).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onSendClick(aVoid);
                    }

                    public void onSendClick(Void aVoid) {
                        // Passes the raw, untrimmed text; the trimmed length only decides whether
                        // this button is enabled.
                        presenter.sendComment(contentEt.getText().toString());
                    }
                })
        );
    }

    /**
     * Builds an intent with no nickname extra, so the screen keeps its default title and empty
     * hint.
     */
    public static Intent getStartIntent(Context context, String ZoneUID, String replyId) {
        Intent intent = new Intent(context, WriteACommentActivity.class);
        intent.putExtra(ARG_ZONE_UID, ZoneUID);
        intent.putExtra(ARG_REPLY_ID, replyId);
        return intent;
    }

    /**
     * Adds the nickname extra, which puts the screen into reply mode in setUpView.
     */
    public static Intent getStartIntent(Context context, String ZoneUID, String replyId, String replyNick) {
        Intent intent = new Intent(context, WriteACommentActivity.class);
        intent.putExtra(ARG_ZONE_UID, ZoneUID);
        intent.putExtra(ARG_REPLY_ID, replyId);
        intent.putExtra(ARG_REPLY_USER_NICK, replyNick);
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the subscriptions stops pending debounced clicks and text events from touching
        // views or the presenter after destruction.
        subscriptions.unsubscribe();
        presenter.detachView();
    }
}
