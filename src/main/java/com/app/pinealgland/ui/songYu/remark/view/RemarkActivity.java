/*
 * Edits a remark for a user, made of a name prefilled from the "username" extra, a tag list chosen
 * on AddTagActivity, and a text or voice description from AddDescriptorActivity. Each child screen
 * is started for a result with the current values, and on RESULT_OK the returned values replace
 * the stored ones. Submit passes the tags, text, voice path and current name to the presenter.
 */
package com.app.pinealgland.ui.songYu.remark.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.remark.factory.RemarkPresenter;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class RemarkActivity extends RBaseActivity implements RemarkView{

    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.tv_describe)
    TextView tvDescribe;

    @Inject
    RemarkPresenter presenter;

    /**
     * These codes tell onActivityResult which child screen a result comes from.
     */
    private final int tagRequestCode = 1, describeRequestCode = 2;

    /**
     * They start empty and are reset to empty when a result omits them, so they are never null
     * when sent on to AddDescriptorActivity or the presenter.
     */
    private String path = "";
    private String time = "";
    private String text = "";

    private ArrayList<TagBean> tagList = new ArrayList<>();

    @Override
    protected void setUpContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_remark);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        String username = getIntent().getStringExtra("username");
        // A missing or empty extra becomes an empty field instead of passing null to setText.
        username = TextUtils.isEmpty(username) ? "" : username;
        etUsername.setText(username);
        etUsername.setSelection(etUsername.length());
    }

    @Override
    protected void setUpData() {
        // Injection here is enough because presenter is read only in onClick and onDestroy, not
        // during view setup.
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @OnClick({R.id.tv_tag, R.id.tv_describe, R.id.tv_cancel, R.id.tv_submit, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                presenter.submitRemark(tagList, text, path, etUsername.getText().toString());
                break;
            case R.id.iv_clear:
                etUsername.setText("");
                break;
            case R.id.tv_tag:
                // Forwards the uid extra and sends the current tags as a parcelable list; the
                // reply replaces tagList in onActivityResult.
                Intent addTag = new Intent(this, AddTagActivity.class);
                addTag.putExtra("uid", getIntent().getStringExtra("uid"));
                addTag.putParcelableArrayListExtra("tag_list", tagList);
                startActivityForResult(addTag, tagRequestCode);
                break;
            case R.id.tv_describe:
                Intent addDescriptor = new Intent(this, AddDescriptorActivity.class);
                addDescriptor.putExtra("text", text);
                addDescriptor.putExtra("path", path);
                addDescriptor.putExtra("time", time);
                startActivityForResult(addDescriptor, describeRequestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child screen leaves the tags and description
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == tagRequestCode) {
                    // The old tags are cleared before the returned list is added, so the list is
                    // replaced rather than appended to. If the remark held 2 tags and the picker
                    // returns 3, tagList ends with those 3.
                    tagList.clear();
                    tvTag.setText("");
                    tvTag.setTextColor(ColorUtils.parseColor(""));
                    final ArrayList<TagBean> list = data.getParcelableArrayListExtra("tag_list");
                    tagList.addAll(list);
                } else if (requestCode == describeRequestCode) {
                    tvDescribe.setText("");
                    tvDescribe.setTextColor(ColorUtils.parseColor(""));

                    // Each extra is read independently. A text-only reply therefore sets path and
                    // time to empty, which drops any earlier recording reference.
                    path = data.getStringExtra("path");
                    if (path == null) {
                        path = "";
                    }
                    time = data.getStringExtra("time");
                    if (time == null) {
                        time = "";
                    }
                    text = data.getStringExtra("text");
                    if (text == null) {
                        text = "";
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tagList is emptied and dropped after the base teardown, and the presenter is detached,
        // pairing attachView in setUpData.
        tagList.clear();
        tagList = null;
        presenter.detachView();
    }

}
