/*
 * Shows selectable tag chips and lets the user choose at most five of them or add a custom one. A
 * tap on a normal chip flips its check state and adjusts the static count AddTagActivity.count,
 * which is shared with that activity. A tap on the entry whose title equals the compared literal
 * opens a text dialog, and confirmed text is appended as a new tag. onBindViewHolder redraws each
 * chip from its title and check state.
 */
package com.app.pinealgland.ui.songYu.remark.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivity;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.TagUtil;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TagSelectAdapter extends BaseListAdapter {

    /**
     * Adapter-owned list; setTags copies into it and addTag appends to its end.
     */
    private List<TagBean> tags = new ArrayList<>();
    /**
     * Taken from the parent in onCreateNormalViewHolder, so it is set before any row can be
     * tapped; the add dialog needs it.
     */
    private Context context;

    @Override
    protected int getDataCount() {
        return tags.size();
    }

    public List<TagBean> getTags() {
        return tags;
    }

    /**
     * A null argument just empties the list; every row is redrawn afterwards.
     */
    public void setTags(List<TagBean> tags) {
        this.tags.clear();
        if (tags != null) this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; otherwise the tag goes last and all rows are redrawn.
     */
    public void addTag(TagBean tagBean) {
        if (tagBean != null) {
            tags.add(tagBean);
            notifyDataSetChanged();
        }
    }

    /**
     * Also stores the parent's context for later dialogs, then inflates the single chip layout.
     */
    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_tag_content, parent, false);
        return new TagViewHolder(view);
    }

    class TagViewHolder extends BaseViewHolder {

        TextView textView;

        public TagViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onItemClick(View v, int pos) {
            TagBean tagBean = tags.get(pos);
            // This entry adds tags instead of toggling. Empty dialog input only shows a toast, and
            // a cancel does nothing.
            if ("".equals(tagBean.getTitle())) {
                TagUtil.addTextDialog(context, new TagUtil.TagDialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String tag) {
                        if(TextUtils.isEmpty(tag)){
                            ToastUtils.showText("标签内容不能为空!");
                        }else{
                            addTag(new TagBean(tag, false, false, "custom"));
                        }
                    }
                });
            } else {
                // Unchecking always frees a slot. Checking is refused once the shared count
                // reaches 5; with count at 5, a sixth tap shows a toast and leaves the tag
                // unchecked.
                if (tagBean.isCheck()) {
                    tagBean.setCheck(false);
                    AddTagActivity.count--;
                } else {
                    if (AddTagActivity.count >= 5) {
                        ToastUtils.showText("最多选择5个标签!");
                    } else {
                        tagBean.setCheck(true);
                        AddTagActivity.count++;
                    }
                }
                // Redraws all rows so the changed check state shows on its chip.
                notifyDataSetChanged();

            }
        }

        @Override
        public boolean onItemLongClick(View v, int pos) {
            return false;
        }

        /**
         * Chips have three looks. The add entry is grey with a dashed border, and a checked chip
         * is blue with a solid border. An unchecked chip gets dark text and a background color
         * from ColorUtils.parseColor.
         */
        @Override
        public void onBindViewHolder(int pos) {
            TagBean tagBean = tags.get(pos);
            textView.setText(tagBean.getTitle());
            if ("".equals(tagBean.getTitle())) {
                textView.setTextColor(ResourceUtils.getColor(R.color.text_color_grey_7));
                textView.setBackgroundResource(R.drawable.stroke_c7c7c7_r100_dash);
            } else {
                if (tagBean.isCheck()) {
                    textView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                    textView.setBackgroundResource(R.drawable.stroke_2abbb4_r100);
                } else {
                    textView.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                    textView.setBackgroundColor(ColorUtils.parseColor(""));
                }

            }
        }
    }
}
