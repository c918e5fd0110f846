package com.app.pinealgland.ui.topic.article.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.GlideImageTarget;
import com.app.pinealgland.ui.topic.article.presenter.CompileArticlePresenter;
import com.app.pinealgland.utils.PhotoUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.window.ExitConfirmDialog;

import javax.inject.Inject;

/**
 * 编辑文章页面
 */

public class CompileArticleActivity extends RBaseActivity implements CompileArticleView {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.iv_change)
    ImageView ivChange;
    @Bind(R.id.et_title)
    EditText etTitle;

    @Inject
    CompileArticlePresenter presenter;
    /**
     * Cover that gets published and saved with a draft; set when an image finishes loading in
     * loadCover, or replaced through setCoverUri.
     */
    private Uri coverUri;

    /**
     * These three flags track whether title, content and cover are present; they drive the publish
     * button's look, canPublish, the back-press dialog and which draft fields are saved.
     */
    private boolean hasTitle = false;
    private boolean hasContent = false;
    private boolean hasCover = false;

    private ExitConfirmDialog exitDialog;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;

    @Override
    protected void setUpContentView() {
        // Keeps the keyboard closed when the screen opens, even though the layout starts with edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_compile_article);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        // Binding must come before the listeners below, which use etContent and etTitle.
        ButterKnife.bind(this);

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the body at 10000 characters. For example, a paste that reaches 10050
                // characters is cut to the first 10000. setText fires this watcher again, where
                // the length passes the check. The cursor is then moved to the end because setText
                // resets it.
                if (s.length() > 10000) {
                    etContent.setText(s.toString().substring(0, 10000));
                    etContent.setSelection(etContent.length());
                    ToastUtils.showText("正文内容不多于10000字");
                }
                // Trimming never empties the text, so a cut body still counts as present.
                hasContent = s.length() > 0;
                refreshPublishButton();
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cap as the body, at 100 characters, with the same cursor reset and message.
                if (s.length() > 100) {
                    etTitle.setText(s.toString().substring(0, 100));
                    etTitle.setSelection(etTitle.length());
                    ToastUtils.showText("文章标题不多于100字");
                }
                hasTitle = s.length() > 0;
                refreshPublishButton();

            }
        });

        // Both dialog choices leave through super.onBackPressed, skipping this class's override so
        // the dialog is not shown again.
        exitDialog = new ExitConfirmDialog(this, new ExitConfirmDialog.ExitConfirmListener() {
            @Override
            public void onClearContent() {
                // Empty strings clear the draft, because the restore code below skips empty
                // values.
                SharePref.getInstance().saveString("articleContent", "");
                SharePref.getInstance().saveString("articleTitle", "");
                SharePref.getInstance().saveString("articleUri", "");
                CompileArticleActivity.super.onBackPressed();
            }

            @Override
            public void onSaveDraft() {
                // Only fields that are present get written; an empty field leaves whatever is
                // already stored under its key.
                if (hasContent) {
                    SharePref.getInstance().saveString("articleContent", etContent.getText().toString());
                }
                if (hasTitle) {
                    SharePref.getInstance().saveString("articleTitle", etTitle.getText().toString());
                }
                if (hasCover) {
                    // hasCover only turns true in loadCover's onLoaded, which sets coverUri just
                    // before.
                    SharePref.getInstance().saveString("articleUri", coverUri.toString());
                }
                CompileArticleActivity.super.onBackPressed();
            }
        });

        String content = SharePref.getInstance().getString("articleContent");
        if (!TextUtils.isEmpty(content)) {
            // setText triggers the watcher above, which also sets the flag and refreshes the
            // button.
            etContent.setText(content);
            etContent.setSelection(etContent.length());
            hasContent = true;
        }

        String title = SharePref.getInstance().getString("articleTitle");
        if (!TextUtils.isEmpty(title)) {
            etTitle.setText(title);
            etTitle.setSelection(etTitle.length());
            hasTitle = true;
        }
        String uri = SharePref.getInstance().getString("articleUri");
        if (!TextUtils.isEmpty(uri)) {
            // hasCover is not set here; it becomes true only if the saved image actually loads.
            loadCover(Uri.parse(uri));
        }

    }

    @Override
    public void onBackPressed() {
        // The dialog opens only when something was entered and it is not already showing; pressing
        // back while it shows leaves the screen directly.
        if ((hasCover || hasTitle || hasContent) && !exitDialog.isShowing()) {
            exitDialog.showAt(llRoot);
        } else {
            super.onBackPressed();
        }
    }

    private void refreshPublishButton() {
        // Only the button's look changes here; a tap still reaches onClick, where canPublish
        // decides.
        if (hasCover && hasTitle && hasContent) {
            tvRight.setBackgroundResource(R.drawable.solid_2abbb4_r5);
            tvRight.setTextColor(Color.WHITE);
        } else {
            tvRight.setBackgroundResource(R.drawable.stroke_bebebe_solid_ffffff_r5);
            tvRight.setTextColor(ColorUtils.parseColor(""));
        }
    }

    /**
     * Checks cover, then title, then content, and shows a message for the first one missing, so
     * each tap gives at most one message.
     */
    private boolean canPublish() {
        if (!hasCover) {
            ToastUtils.showText("请选择一张封面图");
        } else if (!hasTitle) {
            ToastUtils.showText("");
        } else if (!hasContent) {
            ToastUtils.showText("请填写文章正文");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before unbind clears the view fields.
        presenter.detachView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_right, R.id.fl_add_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                if (canPublish()) {
                    // Title and body are read at tap time; coverUri is whichever cover was last
                    // loaded or pushed in via setCoverUri.
                    presenter.publishArticle(coverUri, etTitle.getText().toString(), etContent.getText().toString());
                }
                break;
            case R.id.fl_add_cover:
                // Camera permission is requested before the photo dialog opens; state 0 or 1 opens
                // it and any other state shows a message.
                grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
                    @Override
                    public void callBack(int state) {
                        if (state == 0 || 1 == state) {
                            PhotoUtils.showTakePicDialog(CompileArticleActivity.this, "");
                        } else {
                            ToastUtils.showText("");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results not marked OK, such as a cancelled pick, are ignored. Album and camera results
        // both go to cutArticleCover, and only the third case loads a cover.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册选图
                case 278:
                    PhotoUtils.cutArticleCover(this, PhotoUtils.getResultFromSelectPic(data));
                    break;
                // 拍照
                case 279:
                    PhotoUtils.cutArticleCover(this, PhotoUtils.getResultFromTakePic());
                    break;
                // 裁剪完成
                case 281:
                    loadCover(PhotoUtils.getResultUriFromTemp());
                    break;
            }
        }
    }

    /**
     * The image loads asynchronously, so coverUri, hasCover and the change icon are only updated
     * in these callbacks.
     */
    private void loadCover(final Uri uri) {
        PicUtils.loadPic(ivCover, uri, new GlideImageTarget.LoadCallback() {
            @Override
            public void onLoaded() {
                coverUri = uri;
                hasCover = true;
                refreshPublishButton();
                ivChange.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadError() {
                // If an earlier cover had loaded, a failed load keeps hasCover true and the old
                // coverUri, though the change icon is hidden.
                if (coverUri == null) {
                    hasCover = false;
                }
                refreshPublishButton();
                ivChange.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void setCoverUri(Uri uri) {
        this.coverUri = uri;
    }
}
