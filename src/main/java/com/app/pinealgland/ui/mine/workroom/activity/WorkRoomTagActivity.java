/*
 * Edits a work room's list of short text tags. The tags arrive as one underscore-joined string in
 * the "tag" intent extra and are shown as removable chips in an AutoLinesView, followed by a
 * trailing button for adding a custom tag. On save they are joined back and returned in the "tag"
 * result extra. tagViews mirrors the chips in on-screen order and is the only thing read when
 * saving, so every add, edit and delete must update it together with the container.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.dialog.InputTextDialog;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomTagView;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.view.AutoLinesView;

import java.util.ArrayList;

public class WorkRoomTagActivity extends RBaseActivity implements WorkRoomTagView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.tv_prompt)
    TextView tvPrompt;
    @Bind(R.id.alv_tag)
    AutoLinesView alvTag;

    /**
     * Holds the text view of each tag chip in the same order as the chips in alvTag, leaving out
     * the trailing add button.
     */
    private ArrayList<TextView> tagViews = new ArrayList<>();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room_tag);
    }

    @Override
    protected void setUpView() {
        // Binding has to come before the uses of tvRight, tvTitle and tvPrompt below.
        ButterKnife.bind(this);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("添加标签");

        SpannableString span = new SpannableString("标签（如倾听话题、工作室优势等）\n*最多不超过8个标签");
        // The last 10 characters are exactly the second line after the newline, so only that hint
        // line is recoloured and set to 12dp.
        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_black_shallow)), span.length() - 10, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(UiUtils.dipToPx(12)), span.length() - 10, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrompt.setText(span);
    }

    @Override
    protected void setUpData() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears the container so the chips are rebuilt from the intent extra alone.
        alvTag.removeAllViews();
        String tag = getIntent().getStringExtra("tag");
        int minWidth = UiUtils.dipToPx(48);
        if (!TextUtils.isEmpty(tag)) {
            // Empty pieces are skipped, so "a__b" or a trailing underscore gives no blank chip.
            String[] tags = tag.split("_");
            for (String tagTemp : tags) {

                if (TextUtils.isEmpty(tagTemp)) continue;

                addTagView(inflater, minWidth, tagTemp, true);
            }
        }

        // Added after the initial tags, so it is the last child; addTagView's insert index relies
        // on that.
        View addView = inflater.inflate(R.layout.item_work_room_tag, alvTag, false);
        // INVISIBLE rather than GONE keeps the delete icon's space, so this button lays out like
        // the tag chips around it.
        addView.findViewById(R.id.iv_delete).setVisibility(View.INVISIBLE);
        TextView tvTag = (TextView) addView.findViewById(R.id.tv_tag);
        tvTag.setText("自定义");
        tvTag.setTextColor(ResourceUtils.getColor(R.color.text_color_grey_7));
        tvTag.setBackgroundResource(R.drawable.stroke_c7c7c7_r100_dash);
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the trailing "custom" button is one of the children, so 9 children means 8 tags
                if (alvTag.getChildCount() < 9) {
                    new InputTextDialog(WorkRoomTagActivity.this, "添加标签", new InputTextDialog.InputListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String content) {

                            // Validation counts the trimmed text: "a" or a 7-character entry is
                            // rejected and "ab" is accepted. On any rejection the dialog stays
                            // open for correction.
                            content = content.trim();
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showText("标签不能为空");

                            } else if (content.length() < 2 || content.length() > 6) {
                                ToastUtils.showText("标签字数必须在2~6之间");

                            } else {
                                // append is false here because the add button already exists, so
                                // the new chip goes before it.
                                addTagView(inflater, minWidth, content, false);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setHint("标签字数必须在2~6之间").show();
                } else {
                    ToastUtils.showText("最多添加8个标签");
                }

            }
        });
        alvTag.addView(addView);
    }

    /**
     * Inflates one chip for tag, wires its edit and delete handlers, and places it. With append
     * true it goes at the end, used while the add button is not yet present; with append false it
     * goes just before the add button.
     */
    private void addTagView(LayoutInflater inflater, int minWidth, String tag, final boolean append) {
        final View tagView = inflater.inflate(R.layout.item_work_room_tag, alvTag, false);
        final TextView tvTag = (TextView) tagView.findViewById(R.id.tv_tag);
        tvTag.setText(tag);
        tvTag.setMinWidth(minWidth);
        tvTag.setGravity(Gravity.CENTER_HORIZONTAL);

        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing applies the same 2 to 6 character rule and rewrites tvTag in place.
                // Because tagViews holds this same TextView, the saved result picks up the new
                // text without any list update.
                new InputTextDialog(WorkRoomTagActivity.this, "编辑标签", new InputTextDialog.InputListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        content = content.trim();
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showText("标签不能为空");

                        } else if (content.length() < 2 || content.length() > 6) {
                            ToastUtils.showText("标签字数必须在2~6之间");

                        } else {
                            tvTag.setText(content);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).setHint("标签字数必须在2~6之间").show();
            }
        });

        tagView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the chip from both tagViews and the container so list and screen stay in
                // step. The lower child count then lets the add button accept another tag.
                tagViews.remove(tvTag);
                alvTag.removeView(tagView);
            }
        });

        if (append) {
            tagViews.add(tvTag);
            alvTag.addView(tagView);
        } else {
            // insert before the trailing "custom" button
            int index = alvTag.getChildCount() - 1;
            // Every child but the last is a tag chip, so this index equals tagViews.size(). For
            // example, with 3 chips plus the button, childCount is 4 and both inserts go at index
            // 3.
            tagViews.add(index, tvTag);
            alvTag.addView(tagView, index);
        }
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:

                // Saving with no chips left is refused with a toast, so a returned result never
                // carries an empty tag string.
                if (tagViews.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (TextView tagView : tagViews) {
                        builder.append(tagView.getText().toString()).append("_");
                    }
                    // Drops the trailing separator: chips "ab" and "cd" build "ab_cd_" and return
                    // "ab_cd".
                    String tag = builder.toString().substring(0, builder.length() - 1);
                    setResult(RESULT_OK, new Intent().putExtra("tag", tag));
                    finish();

                } else {
                    ToastUtils.showText("标签不能为空");
                }
                break;

            case R.id.iv_left:
                // Leaves without setResult, so the caller sees the default canceled result and no
                // tag extra.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the chip references before the activity is torn down.
        if (tagViews != null) {
            tagViews.clear();
            tagViews = null;
        }
        super.onDestroy();
    }
}
