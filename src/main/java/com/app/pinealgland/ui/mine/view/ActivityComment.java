/*
 * Message board screen driven by ActivityCommentPresenter. setUpView finds the list, the empty
 * label and the input box and hooks up the send button. setUpData then injects the presenter,
 * attaches this view, hands the PullRecycler the presenter as its refresh listener and adapter
 * source, and starts a refresh, relying on the views found in setUpView. The presenter drives the
 * screen back through the three ActivityCommentView callbacks and is detached in onDestroy.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.ActivityCommentPresenter;

import javax.inject.Inject;

/**
 * 留言板: the comments left in a user's zone; anyone can leave one, replies go through
 * WriteACommentActivity.
 */
public class ActivityComment extends RBaseActivity implements ActivityCommentView {

    /**
     * Intent extra key under which getStartIntent stores the given uid.
     */
    private static final String PARAM_UID = "com.app.pinealgland.ui.mine.view.ActivityComment.PARAM_UID";

    @Inject
    ActivityCommentPresenter presenter;

    private PullRecycler prvContent;
    private View tvEmpty;
    private EditText etComment;

    public static Intent getStartIntent(Context context, String uid) {
        Intent intent = new Intent(context, ActivityComment.class);
        intent.putExtra(PARAM_UID, uid);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_comment, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("留言板");
        prvContent = (PullRecycler) findViewById(R.id.prv_content);
        tvEmpty = findViewById(R.id.tv_empty);
        etComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so whitespace-only text counts as empty and nothing is
                // sent.
                String content = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    presenter.sendComment(null, content);
                }
            }
        });
    }

    @Override
    protected void setUpData() {
        // Injection must come first: attachView and the lines below all dereference the presenter
        // field, which is null until the component fills it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        prvContent.setLayoutManager(new CustomLineaLayoutManager(this));
        // The refresh listener is set before setRefreshing below, so the first load can reach the
        // presenter.
        prvContent.setRefreshListener(presenter);
        prvContent.setAdapter(presenter.getAdapter());
        prvContent.setRefreshing();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super lets the presenter stop calling into this view while it is torn
        // down.
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * A reply written in WriteACommentActivity (request 122) reloads the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 122 with RESULT_OK reloads. A cancelled result or any other request
        // leaves the list as it was.
        if (122 == requestCode && Activity.RESULT_OK == resultCode) {
            prvContent.setRefreshing();
        }
    }

    @Override
    public PullRecycler getRecycleController() {
        return prvContent;
    }

    @Override
    public void showEmptyView(boolean empty) {
        // GONE rather than INVISIBLE, so the label takes up no space when the list has items.
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * After a comment is sent the input is emptied and loses focus.
     */
    @Override
    public void clearEditFocus(boolean clear) {
        // Passing false leaves both the text and the focus untouched.
        if (clear) {
            etComment.setText("");
            etComment.clearFocus();
        }
    }
}
