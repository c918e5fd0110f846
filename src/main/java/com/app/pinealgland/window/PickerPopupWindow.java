/*
 * Two-column picker in a bottom window. The constructor loads each PickerView with its list and
 * carousel mode, and fluent setters adjust the titles, subtitles, the centre label and the
 * selected rows. The cancel and confirm buttons dismiss the window before reporting to the
 * optional PickerPopupCallback, and confirm passes the text each picker currently shows. The index
 * setters check bounds against each picker's own data, and the linked variants copy the same index
 * to the other column, so both lists must be loaded before any selection call.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.PickerView;

import java.util.List;

/**
 * Desc : 双列选择PopupWindow
 */
public class PickerPopupWindow extends AnimatedBottomWindow {

    private TextView titleView;
    private TextView transitView;
    private PickerView leftPicker;
    private PickerView rightPicker;
    private LinearLayout subtitleLayout;
    private TextView leftTitleView;
    private TextView rightTitleView;

    private PickerPopupCallback listener; // 回调监听器

    /**
     * 构造函数
     *
     * @param context  上下文对象
     * @param listener 确认/取消的回调监听器
     * @param firsts   左侧列表数据
     * @param seconds  右侧列表数据
     * @param carousel 是否是轮播模式
     */
    public PickerPopupWindow(Context context, PickerPopupCallback listener,
                             List<String> firsts, List<String> seconds, boolean carousel) {
        // The pickers are assigned only in initContentView, so the calls below depend on the base
        // constructor having already run it.
        super(context);
        this.listener = listener;
        leftPicker.setCarousel(carousel);
        rightPicker.setCarousel(carousel);
        leftPicker.setData(firsts);
        rightPicker.setData(seconds);
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_double_carousel;
    }

    @Override
    public void initContentView(View view) {
        // Caches every view the setters touch. setSubtitle, setTitle and setTransit use these
        // fields without null checks, so they work only after this has run.
        subtitleLayout = (LinearLayout) view.findViewById(R.id.ll_subtitle);
        leftTitleView = (TextView) view.findViewById(R.id.tv_left_title);
        rightTitleView = (TextView) view.findViewById(R.id.tv_right_title);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        transitView = (TextView) view.findViewById(R.id.tv_transit);
        leftPicker = (PickerView) view.findViewById(R.id.pkv_left);
        rightPicker = (PickerView) view.findViewById(R.id.pkv_right);

        // 取消/确定按钮监听
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reads both pickers in the same click and passes their
                // texts as (left, right); a null listener just closes the window.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(leftPicker.getText(), rightPicker.getText());
                }
            }
        });
    }

    /**
     * 设置左右子标题
     *
     * @param leftSub  左侧子标题文字
     * @param rightSub 右侧子标题文字
     * @return this
     */
    public PickerPopupWindow setSubtitle(String leftSub, String rightSub) {
        // The row is hidden only when both texts are null or empty. With one side empty the row
        // stays visible and that side shows an empty label.
        if (TextUtils.isEmpty(leftSub) && TextUtils.isEmpty(rightSub)) {
            subtitleLayout.setVisibility(View.GONE);
        } else {
            subtitleLayout.setVisibility(View.VISIBLE);
            leftTitleView.setText(leftSub);
            rightTitleView.setText(rightSub);
        }
        return this;
    }

    /**
     * 设置主标题
     *
     * @param title 主标题文字
     * @return this
     */
    public PickerPopupWindow setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * 设置游标说明文字
     *
     * @param transit 游标说明文字
     * @return this
     */
    public PickerPopupWindow setTransit(String transit) {
        // INVISIBLE rather than GONE keeps the space the label takes in the layout.
        if (TextUtils.isEmpty(transit)) {
            transitView.setVisibility(View.INVISIBLE);
        } else {
            transitView.setVisibility(View.VISIBLE);
            transitView.setText(transit);
        }
        return this;
    }

    /**
     * 向底部布局中添加View
     *
     * @param transitionView 要添加的View
     * @return this
     */
    public PickerPopupWindow initAnimations(View transitionView) {
        // Appends the view to the base window's bottom container and returns this for chaining;
        // this method itself starts no animation.
        getBottomLayout().addView(transitionView);
        return this;
    }

    /**
     * 获取左侧选择的文字
     *
     * @return 左侧文字
     */
    public String getLeftText() {
        return leftPicker.getText();
    }
    /**
     * 获取右侧选择的文字
     *
     * @return 右侧文字
     */
    public String getRightText() {
        return rightPicker.getText();
    }

    /**
     * 设置两列位置改变监听器
     *
     * @param leftListener  左侧列表位置改变监听器
     * @param rightListener 右侧列表位置改变监听器
     * @return this
     */
    public PickerPopupWindow setOnChangeListeners(
            PickerView.OnPickerSelectListener leftListener, PickerView.OnPickerSelectListener rightListener) {
        // A null argument leaves that column's current listener in place instead of clearing it.
        if (leftListener != null) {
            leftPicker.setOnChangeListener(leftListener);
        }
        if (rightListener != null) {
            rightPicker.setOnChangeListener(rightListener);
        }
        return this;
    }

    /**
     * 设置左侧列表位置（不关联设置右侧）
     *
     * @param index 列表位置
     * @return this
     */
    public PickerPopupWindow setLeftIndex(int index) {
        // Out-of-range indexes, including -1, are ignored and leave the selection unchanged;
        // invalidate redraws the picker at the new row.
        if (index >= 0 && index < leftPicker.getData().size()) {
            leftPicker.setSelected(index);
            leftPicker.invalidate();
        }
        return this;
    }
    /**
     * 设置右侧列表位置（不关联设置左侧）
     *
     * @param index 列表位置
     * @return this
     */
    public PickerPopupWindow setRightIndex(int index) {
        if (index >= 0 && index < rightPicker.getData().size()) {
            rightPicker.setSelected(index);
            rightPicker.invalidate();
        }
        return this;
    }
    /**
     * 设置左侧列表选中项（不关联设置右侧）
     *
     * @param item 选中项
     * @return this
     */
    public PickerPopupWindow setLeftItem(String item) {
        // indexOf gives the first match, so with duplicate entries the earliest one is selected.
        // An item not in the list yields -1, which setLeftIndex ignores.
        return setLeftIndex(leftPicker.getData().indexOf(item));
    }
    /**
     * 设置右侧列表选中项（不关联设置左侧）
     *
     * @param item 选中项
     * @return this
     */
    public PickerPopupWindow setRightItem(String item) {
        return setRightIndex(rightPicker.getData().indexOf(item));
    }
    /**
     * 设置左侧列表位置（允许关联设置右侧）
     *
     * @param index 列表位置
     * @param link  是否关联设置右侧
     * @return this
     */
    public PickerPopupWindow setLeftIndexLinked(int index, boolean link) {
        if (index >= 0 && index < leftPicker.getData().size()) {
            leftPicker.setSelected(index);
            leftPicker.invalidate();
            // Linking copies the same index, not the same text, and setRightIndex drops it when
            // out of range: with 5 left items and 3 right items, index 4 moves only the left
            // column.
            if (link) {
                setRightIndex(index);
            }
        }
        return this;
    }
    /**
     * 设置右侧列表位置（允许关联设置左侧）
     *
     * @param index 列表位置
     * @param link  是否关联设置左侧
     * @return this
     */
    public PickerPopupWindow setRightIndexLinked(int index, boolean link) {
        // Mirror of setLeftIndexLinked: an invalid right index changes neither column, even with
        // link set.
        if (index >= 0 && index < rightPicker.getData().size()) {
            rightPicker.setSelected(index);
            rightPicker.invalidate();
            if (link) {
                setLeftIndex(index);
            }
        }
        return this;
    }
    /**
     * 设置左侧列表选中项（允许关联设置右侧）
     *
     * @param item 选中项
     * @param link 是否关联设置右侧
     * @return this
     */
    public PickerPopupWindow setLeftItemLinked(String item, boolean link) {
        // A missing item gives -1 and so changes neither column.
        return setLeftIndexLinked(leftPicker.getData().indexOf(item), link);
    }
    /**
     * 设置右侧列表选中项（允许关联设置左侧）
     *
     * @param item 选中项
     * @param link 是否关联设置左侧
     * @return this
     */
    public PickerPopupWindow setRightItemLinked(String item, boolean link) {
        return setRightIndexLinked(rightPicker.getData().indexOf(item), link);
    }

    /**
     * 双列Picker弹出窗的回调监听器
     */
    public interface PickerPopupCallback {
        void onCancel();// 点击取消按钮
        void onConfirm(String left, String right);// 点击确定按钮
    }
}
