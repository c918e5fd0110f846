/*
 * The class holds little logic. setUpData injects SelectTagPresenter, attaches this view and shows
 * the presenter's adapter in a vertical list. The submit button hands over to
 * presenter.submitSelection, and the PsychologyView methods show the required-items dialog and the
 * old-tag prompt.
 */
package com.app.pinealgland.ui.mine.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.SelectTagPresenter;

import javax.inject.Inject;

/**
 * 选择标签: the tag groups with the tags passed in "tag_list"/"tag_type_list" checked; the
 * checked tags go back as the result.
 */
public class SelectTagActivity extends RBaseActivity implements PsychologyView {

    @Inject
    SelectTagPresenter presenter;

    /**
     * Number of checked tags; the tag adapters allow at most 8.
     */
    public int check_count;

    /**
     * Made visible only by isShowPrompt; nothing here hides it again.
     */
    private TextView tvPrompt;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_select_tag, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("选择标签");
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.submitSelection();
            }
        });
    }

    @Override
    protected void setUpData() {
        // Injection and attachView come before the adapter is read, since presenter is null until
        // it is injected.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        RecyclerView rvTags = (RecyclerView) findViewById(R.id.rv_tags);
        rvTags.setLayoutManager(new LinearLayoutManager(this));
        rvTags.setAdapter(presenter.getAdapter());
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showPsychologyDialog() {
        // The notice text is fixed, so the dialog looks the same on every call.
        new PromptDialog(this, null).setTitleText("提示").setContentText("头三项为必选项").show();
    }

    /**
     * Shows the tags chosen before, when they came without their types.
     */
    @Override
    public void isShowPrompt(String prompt) {
        tvPrompt.setVisibility(View.VISIBLE);
        // For example, a prompt of "A,B" shows 原标签：A,B.
        tvPrompt.setText(String.format("原标签：%s", prompt));
    }
}
