/*
 * Shows selectable text tags spread over three LinearLayouts from the inflated view_tag layout,
 * filled in turn so that row counts never differ by more than one. setItemView or setItemArray
 * rebuilds the rows from data and keeps the strings in tagList. Clicking a tag toggles it, and a
 * selection is marked by storing the tag's text as the view tag, which getSelectNum, getTags and
 * deselectAll read back. maxSelect limits how many tags can be on, and the listener hears each new
 * count. An optional add button opens a TagUtil text dialog, whose result is appended to tagList
 * before every row is rebuilt.
 */
package com.app.pinealgland.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.utils.TagUtil;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class TagView extends FrameLayout {
    /**
     * Three row containers taken from the inflated layout; every tag query and update walks all
     * three of them.
     */
    LinearLayout row1;
    LinearLayout row2;
    LinearLayout row3;
    private List<String> tagList;
    private float textSize;
    private float textPadding;
    private int selectedBackground;
    private int selectedTextColor;
    private int normalBackground;
    private int normalTextColor;
    private int rowLimit = 4;
    /**
     * Stays 0 unless setMaxSelect is called. At 0, onClick refuses every unselected tag with a
     * toast.
     */
    private int maxSelect;
    private OnSelectNumChangeListener selectListener;
    /**
     * Counts the tags added through the add-button dialog; removeAllItme and rebuilds leave it
     * unchanged.
     */
    private int customTagCount;
    private boolean showAddButton;
    private Context context;
    /**
     * Created once by getLp and shared by every tag view.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflated without a parent and attached to this frame by the addView call at the end of
        // the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.view_tag, null);
        row1 = (LinearLayout) view.findViewById(R.id.ll_tag1);
        row2 = (LinearLayout) view.findViewById(R.id.ll_tag2);
        row3 = (LinearLayout) view.findViewById(R.id.ll_tag3);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs,
                    R.styleable.TagView);
            int count = ta.getIndexCount();

            // getIndexCount lists only attributes that actually have data, so unset ones keep the
            // field defaults (0 or false). The switch matches the raw styleable indexes 0, 1, 2, 5
            // and 6 and ignores all others.
            for (int i = 0; i < count; i++) {
                int attr = ta.getIndex(i);
                switch (attr) {
                    case 0:
                        normalTextColor = ta.getColor(0,
                                ColorUtils.getColor(""));
                        break;
                    case 1:
                        textSize = ta.getDimension(1, 16f);
                        break;

                    case 2:
                        textPadding = ta.getDimension(2, 15f);
                        break;
                    case 6:
                        selectedTextColor = ta.getColor(6,
                                ColorUtils.getColor(""));
                        break;
                    case 5:
                        showAddButton = ta.getBoolean(5, false);
                        break;
                }
            }
            // The TypedArray goes back to the pool here and must not be read afterwards.
            ta.recycle();

        }
        addView(view);

    }

    /**
     * Counts the views in all three rows whose tag is non-null, which are the selected ones. The
     * add button is never toggled, so it never counts.
     */
    public int getSelectNum() {
        int count = 0;
        for (int i = 0; i < row1.getChildCount(); i++) {
            if (row1.getChildAt(i).getTag() != null) {
                count++;
            }
        }
        for (int i = 0; i < row2.getChildCount(); i++) {
            if (row2.getChildAt(i).getTag() != null) {
                count++;
            }
        }
        for (int i = 0; i < row3.getChildCount(); i++) {
            if (row3.getChildAt(i).getTag() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Plain tag: the zeros are placeholders, because styleTag uses the field colour and background
     * whenever isCustomTag is false.
     */
    @TargetApi(16)
    private TextView createTag(String text) {
        return createTag(text, 0, 0, false);
    }

    /**
     * Builds a single-line TextView sized and padded from the XML dimensions passed through
     * px2dip. The two spaces on each side become part of its text, and so part of any selected tag
     * value.
     */
    private TextView createTag(String text, int normalTextColor, int normalBackground, boolean isCustomTag) {
        TextView tv = new TextView(context);
        tv.setTextSize(MyHorizontalScrpllView.px2dip(context, textSize));
        tv.setSingleLine();
        tv.setPadding(
                MyHorizontalScrpllView.px2dip(context, textPadding),
                MyHorizontalScrpllView.px2dip(context, textPadding),
                MyHorizontalScrpllView.px2dip(context, textPadding),
                MyHorizontalScrpllView.px2dip(context, textPadding));
        styleTag(tv, normalTextColor, normalBackground, isCustomTag);
        tv.setText("  " + text + "  ");
        return tv;
    }

    /**
     * Custom tags (the add button) use the given colour and drawable and open the input dialog on
     * click. All other tags use the field styling and send clicks to onClick for selection.
     */
    private void styleTag(TextView tv, final int normalTextColor, final int normalBackground, final boolean isCustomTag) {

        if (isCustomTag) {
            tv.setTextColor(normalTextColor);
            tv.setBackgroundResource(normalBackground);

            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    TagUtil.addTextDialog(context, new TagUtil.TagDialogCallback() {

                        @Override
                        public void onConfirm(String tag) {
                            // Blank input is dropped. A new tag is appended to tagList and
                            // mInvaliData rebuilds every row, which also clears all current
                            // selections. tagList is always set here, because the add button is
                            // only created after setItemView(List) or setItemArray has filled it.
                            if (!TextUtils.isEmpty(tag)) {
                                tagList.add(tag);
                                mInvaliData();
                                customTagCount++;
                            }

                        }

                        @Override
                        public void onCancel() {

                        }
                    }, 6);
                }
            });
        } else {
            // The this. prefix picks the fields, not the parameters of the same name.
            tv.setTextColor(this.normalTextColor);
            tv.setBackgroundResource(this.normalBackground);
            tv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TagView.this.onClick((TextView) v);
                }
            });
        }
    }

    /**
     * 获得布局参数
     */
    private LinearLayout.LayoutParams getLp() {
        // Built lazily once: wrap-content with a 7 dip top margin from dip2px. It is reused for
        // every tag, so changing it changes them all.
        if (itemLayoutParams == null) {
            itemLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemLayoutParams.topMargin = MyHorizontalScrpllView.dip2px(context, 7.0F);
        }
        return itemLayoutParams;
    }

    private void onClick(TextView tv) {
        // Three cases. With maxSelect 1 and a tag already on, any click clears all and selects the
        // clicked tag, radio-style, so clicking the selected tag re-selects it. At the limit, an
        // unselected tag is refused with a toast and the listener is not called. Otherwise the tag
        // toggles, so with maxSelect 3 and three on, a selected tag can still be turned off.
        if (getSelectNum() >= maxSelect && maxSelect == 1) {
            deselectAll();
            toggleSelect(tv);
        } else if (getSelectNum() >= maxSelect && tv.getTag() == null) {
            ToastUtils.showText("" + maxSelect + "");
            return;
        } else {
            toggleSelect(tv);
        }

        // Runs after every accepted click with the recount, even when the count did not change, as
        // in the radio case.
        if (selectListener != null) {
            selectListener.onSelectNumChanged(getSelectNum());
        }

    }

    /**
     * Flips the selection. Selecting stores the displayed text (with its padding spaces) as the
     * view tag and applies the selected colours; deselecting clears the tag and restores the
     * normal ones.
     */
    private void toggleSelect(TextView tv) {
        int normalTextColor;
        int normalBackground;
        if (tv.getTag() == null) {
            normalTextColor = selectedTextColor;
            normalBackground = selectedBackground;
            tv.setTag(tv.getText().toString());
        } else {
            normalTextColor = this.normalTextColor;
            normalBackground = this.normalBackground;
            tv.setTag(null);
        }
        tv.setTextColor(normalTextColor);
        tv.setBackgroundResource(normalBackground);
        // Padding is set again because setBackgroundResource replaces the padding with the new
        // drawable's own padding when it has any.
        tv.setPadding(MyHorizontalScrpllView.px2dip(context, textPadding),
                MyHorizontalScrpllView.px2dip(context, textPadding),
                MyHorizontalScrpllView.px2dip(context, textPadding),
                MyHorizontalScrpllView.px2dip(context, textPadding));
    }

    /**
     * 设置显示数据 Title名称
     *
     * @param text
     */
    public void setItemView(String text) {
        // Round-robin fill. Row counts (0,0,0) put the tag in row1, (1,0,0) in row2 and (1,1,0) in
        // row3, so tags run row1, row2, row3, row1 and so on.
        if (row3.getChildCount() < row2.getChildCount()) {
            row3.addView(createTag(text), getLp());
        } else {
            if (row2.getChildCount() < row1.getChildCount()) {
                row2.addView(createTag(text), getLp());
            } else {
                row1.addView(createTag(text), getLp());
            }
        }
    }

    /**
     * 添加显示添加按钮
     */
    private void addAddButton() {

        // Uses the same row choice as setItemView, so the add button lands in the slot after the
        // last tag. It is built as a custom tag with the dashed stroke drawable.
        int color = ColorUtils.getColor("");
        if (row3.getChildCount() < row2.getChildCount()) {
            row3.addView(
                    createTag("", color,
                            R.drawable.stroke_c7c7c7_r100_dash, true), getLp());

        } else {
            if (row2.getChildCount() < row1.getChildCount()) {
                row2.addView(
                        createTag("", color,
                                R.drawable.stroke_c7c7c7_r100_dash, true), getLp());
            } else {
                row1.addView(
                        createTag("", color,
                                R.drawable.stroke_c7c7c7_r100_dash, true), getLp());
            }
        }
    }

    /**
     * Replaces all content. It stores the backgrounds, clears the rows and copies data into a
     * fresh tagList. It then adds each tag, plus the add button if the showAddButton attribute was
     * set. A null list leaves everything as it was.
     */
    public void setItemView(List<String> data, int normalBg, int selectedBg) {
        if (data == null)
            return;
        normalBackground = normalBg;
        selectedBackground = selectedBg;
        removeAllItme();
        // tagList is a copy, so later changes to data and to tagList stay apart. mInvaliData
        // passes tagList itself in here; the loop keeps reading the old list while the field holds
        // the new copy.
        tagList = new ArrayList<>(data);
        for (int i = 0; i < data.size(); i++) {
            setItemView(data.get(i));
        }

        if (showAddButton) {
            addAddButton();
        }
    }

    /**
     * @param data       字符数组
     * @param normalBg   正常背景
     * @param selectedBg 选中背景
     */
    public void setItemArray(String[] data, int normalBg, int selectedBg) {
        // Unlike the List overload, this keeps any existing tagList and appends the array to it,
        // while the rows show only this array. A null array changes nothing.
        if (data == null)
            return;
        normalBackground = normalBg;
        selectedBackground = selectedBg;
        removeAllItme();
        if (tagList == null)
            tagList = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            setItemView(data[i]);
            tagList.add(data[i]);
        }
        if (showAddButton) {
            addAddButton();
        }

    }

    /**
     * 重新加载数据
     */
    public void mInvaliData() {
        // Rebuilds the rows from tagList with the stored backgrounds, which drops all selections.
        // If tagList was never set, this only clears the rows, because setItemView returns early
        // on null.
        removeAllItme();
        setItemView(tagList, normalBackground, selectedBackground);
    }

    /**
     * 移除所有标签
     */
    public void removeAllItme() {
        // Only removes views; tagList and customTagCount keep their contents.
        row1.removeAllViews();
        row2.removeAllViews();
        row3.removeAllViews();
    }

    public void setMaxSelect(int max) {
        this.maxSelect = max;
    }

    /**
     * 选中的标签
     *
     * @return 标签数据
     */
    public List<String> getTags() {
        // Collects selected values row by row, not in the order the tags were added. With six tags
        // all selected, the result orders them 1, 4, 2, 5, 3, 6.
        List<String> tags = new ArrayList<String>();
        for (int i = 0; i < row1.getChildCount(); i++) {
            if (row1.getChildAt(i).getTag() != null) {
                tags.add((String) row1.getChildAt(i).getTag());
            }
        }
        for (int i = 0; i < row2.getChildCount(); i++) {
            if (row2.getChildAt(i).getTag() != null) {
                tags.add((String) row2.getChildAt(i).getTag());
            }
        }
        for (int i = 0; i < row3.getChildCount(); i++) {
            if (row3.getChildAt(i).getTag() != null) {
                tags.add((String) row3.getChildAt(i).getTag());
            }
        }
        return tags;
    }

    /**
     * Turns off every selected tag through toggleSelect, which changes only the tag and styling,
     * so the listener is not called here.
     */
    private void deselectAll() {
        for (int i = 0; i < row1.getChildCount(); i++) {
            if (row1.getChildAt(i).getTag() != null) {
                toggleSelect((TextView) row1.getChildAt(i));
            }
        }
        for (int i = 0; i < row2.getChildCount(); i++) {
            if (row2.getChildAt(i).getTag() != null) {
                toggleSelect((TextView) row2.getChildAt(i));
            }
        }
        for (int i = 0; i < row3.getChildCount(); i++) {
            if (row3.getChildAt(i).getTag() != null) {
                toggleSelect((TextView) row3.getChildAt(i));
            }
        }

    }

    /**
     * The listener is called only from onClick; rebuilds and deselectAll do not notify it.
     */
    public void setOnSelectNumChange(OnSelectNumChangeListener listener) {
        this.selectListener = listener;
    }

    /**
     * Chains to the three-argument constructor with null attributes and style 0, so text size,
     * padding and colours stay 0.
     */
    public TagView(Context context) {
        this(context, null);

    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnSelectNumChangeListener {
        void onSelectNumChanged(int selectNum);
    }

    /**
     * Public static preset string arrays of 10, 5, 5, 7, 7 and 6 entries, in the shape
     * setItemArray accepts.
     */
    public static String[] zhiye = {"", "", "", "",
            "", "", "", "", "", ""};
    public static String[] jiating = {"", "", "", "",
            ""};
    public static String[] jiaoyu = {"", "", "", "", ""};
    public static String[] yuyan = {"", "", "", "",
            "", "", ""};
    public static String[] tedian = {"", "", "", "",
            "", "", ""};
    public static String[] xingge = {"", "", "", "",
            "", ""};
}
