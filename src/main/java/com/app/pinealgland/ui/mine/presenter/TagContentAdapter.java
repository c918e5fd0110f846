/*
 * List adapter for a tag picker hosted by SelectTagActivity. It renders TagBean items, styles each
 * one by its state, and lets the user add up to five custom tags through a dialog, delete custom
 * tags and toggle selection. Selection changes update the activity's shared check_count, which
 * caps selections at eight, while the custom tag count is kept here in userDefinedCount. Every
 * change edits tagList in place and then redraws the whole list with notifyDataSetChanged.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.mine.view.SelectTagActivity;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.TagUtil;
import com.app.pinealgland.utils.ToastUtils;

import java.util.List;

public class TagContentAdapter extends BaseListAdapter {

    /**
     * The constructor casts its argument, so any other Activity type throws ClassCastException.
     * check_count is read and written through this reference.
     */
    private SelectTagActivity activity;
    /**
     * Stored by reference in setTags, so adds and removals made here change the caller's list too.
     */
    private List<TagBean> tagList;
    /**
     * Compared with 5 before the add dialog opens; it is raised on add and lowered on delete.
     */
    private int userDefinedCount = 0;


    public TagContentAdapter(Activity activity) {
        this.activity = (SelectTagActivity) activity;
    }

    public List<TagBean> getTags() {
        return tagList;
    }

    /**
     * Adds each user-defined tag to userDefinedCount, starting from its current value. Example: a
     * first call with a list holding two custom tags gives 2. tags must be non-null because the
     * loop iterates over it.
     */
    public void setTags(List<TagBean> tags) {
        this.tagList = tags;
        for (TagBean tag: tags) {
            if (tag.isUserDefined()) {
                userDefinedCount++;
            }
        }
    }

    @Override
    protected int getDataCount() {
        // Returns 0 before setTags is called, so an empty list can render.
        return tagList == null ? 0 : tagList.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_tag_content, parent,false);
        return new ViewHolder(view);
    }



    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_content)
        TextView tvContent;

        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(final int position) {
            // position indexes tagList directly, so adapter positions must match list indices.
            final TagBean tag = tagList.get(position);
            tvContent.setText(tag.getTitle());

            // The entry titled 自定义 acts as the add button and gets a dashed outline. The checks
            // run in order, so a checked custom tag shows the blue checked style, not the grey
            // outline.
            if ("自定义".equals(tag.getTitle())) {
                tvContent.setTextColor(ResourceUtils.getColor(R.color.text_color_grey_7));
                tvContent.setBackgroundResource(R.drawable.stroke_c7c7c7_r100_dash);
            } else if (tag.isCheck()){
                tvContent.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                tvContent.setBackgroundResource(R.drawable.stroke_2abbb4_r100);
            } else if (tag.isUserDefined()) {
                tvContent.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                tvContent.setBackgroundResource(R.drawable.stroke_cccccc_r100);
            } else {
                tvContent.setTextColor(ResourceUtils.getColor(R.color.text_color_black_shallow));
                tvContent.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
            }

            // 只有自定义标签显示删除按钮
            ivDelete.setVisibility(tag.isUserDefined() ? View.VISIBLE : View.INVISIBLE);
            // The icon variant follows the checked state.
            ivDelete.setImageResource(tag.isCheck() ? R.drawable.tag_select_delete : R.drawable.tag_unselect_delete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting a checked tag first frees its slot in check_count so the eight-tag
                    // limit stays accurate. The position used is the one captured at bind time,
                    // and the full refresh then rebinds every row with new positions.
                    if (tag.isCheck()) activity.check_count--;
                    tagList.remove(position);
                    userDefinedCount--;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onItemClick(View itemView, final int position) {
            final TagBean tag = tagList.get(position);

            if ("自定义".equals(tag.getTitle())) {
                // Example: with five custom tags the toast appears and no dialog opens; with four,
                // a confirmed entry becomes the fifth.
                if (userDefinedCount >= 5) {
                    ToastUtils.showText("最多只能添加5个哦");
                } else {
                    TagUtil.addTextDialog(activity, new TagUtil.TagDialogCallback() {

                        @Override
                        public void onConfirm(String content) {
                            // Empty input is rejected and nothing is added. Otherwise the new tag
                            // is unchecked, user-defined, and takes the add entry's type.
                            if (TextUtils.isEmpty(content)) {
                                ToastUtils.showText("标签内容不能为空");
                            } else {
                                tagList.add(position, new TagBean(content, false, true, tag.getType()));    // 在当前位置加入，后面的会向后
                                userDefinedCount++;
                                notifyDataSetChanged(); // 需要刷新了
                            }
                        }

                        @Override
                        public void onCancel() {}
                    }, 6);
                }
            }  else {
                // 这几种类型在列表中只能选中一个
                if ("0".equals(tag.getType()) || "1".equals(tag.getType()) || "2".equals(tag.getType()) || "6".equals(tag.getType())) {
                    // For types 0, 1, 2 and 6, clicking a checked tag unchecks it and frees one
                    // slot.
                    if (tag.isCheck()) {
                        tagList.get(position).setCheck(false);
                        activity.check_count--;
                    } else {
                        // The scan covers the whole tagList. The first checked tag found is
                        // unchecked and the clicked tag is checked in its place, so check_count
                        // does not change. Example: A checked and B clicked leaves B checked and
                        // the count at 1. Only when no tag is checked does the clicked tag take a
                        // new slot.
                        boolean has_done = false;
                        for (int i=0; i<tagList.size(); i++) {
                            if (tagList.get(i).isCheck()) {
                                tagList.get(i).setCheck(false);
                                tagList.get(position).setCheck(true);
                                has_done = true;
                                break;
                            }
                        }

                        if (!has_done) {
                            if (activity.check_count < 8) {
                                tagList.get(position).setCheck(true);
                                activity.check_count++;
                            } else {
                                ToastUtils.showText("最多只能选择8个哦");
                            }
                        }
                    }

                } else {
                    // Other types toggle independently and are limited only by the shared count.
                    if (tag.isCheck()) {
                        tagList.get(position).setCheck(false);
                        activity.check_count--;
                    } else {
                        // 选中的数目不能超过8个
                        if (activity.check_count < 8) {
                            tagList.get(position).setCheck(true);
                            activity.check_count++;
                        } else {
                            ToastUtils.showText("最多只能选择8个哦");
                        }
                    }
                }


                // A single full refresh covers every branch, including the limit case where
                // nothing changed.
                notifyDataSetChanged(); // 需要刷新了
            }
        }

        @Override
        public boolean onItemLongClick(View itemView, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    }


}
