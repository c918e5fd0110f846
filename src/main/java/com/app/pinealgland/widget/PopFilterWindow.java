/*
 * A full-screen, dimmed drop-down popup that lets the user pick one of six sort orders, each
 * identified by a string code from "1" to "6". The constructor inflates the layout, puts a click
 * handler on each option row, and highlights the row whose code is currently held in the shared
 * AppApplication.appSort. Clicking a row checks and highlights it, dismisses the popup, writes its
 * code back to AppApplication.appSort and passes the row's label string to the SortListener.
 * clearSelection then resets the other five rows. A touch that reaches the root content view also
 * dismisses the popup. setListener must be called before any row can be clicked.
 */
package com.app.pinealgland.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;

/**
 * One instance serves as both the click listener for the six option rows and the touch listener
 * for the root view. onClick tells the rows apart by view id.
 */
public class PopFilterWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener {

    private CheckBox xinliCheckBox;
    private CheckBox pingfenCheckBox;
    private CheckBox gaoCheckBox;
    private CheckBox diCheckBox;
    private CheckBox timeCheckBox;
    private CheckBox zongheCheckBox;
    /**
     * Code of the last option picked in this popup. It starts at "1" and changes only in onClick.
     * The constructor's initial highlight comes from AppApplication.appSort, not from this field.
     */
    public String sortType = "1";
    /**
     * onClick calls this without a null check, so it must be set through setListener before the
     * first row click.
     */
    private SortListener listener;
    /**
     * Kept only so onClick and clearSelection can look up the highlight and default label colours.
     */
    private Context context;
    /**
     * Selection is shown by label colour: bg_default_color for the chosen row and
     * shuaixuan_default_color for the other five.
     */
    private TextView timeLabel;
    private TextView zongheLabel;
    private TextView diLabel;
    private TextView gaoLabel;
    private TextView pingfenLabel;
    private TextView xinliLabel;

    /**
     * Builds and highlights everything once, here. An instance therefore reflects appSort as it
     * was at construction time, and a later change to appSort by other code is not shown until a
     * new instance is made.
     */
    public PopFilterWindow(Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the root element's layout params are not applied; the
        // popup's own width and height below decide its size.
        View view = inflater.inflate(R.layout.popup_filter_dialog, null);
        // Only touches that land outside every clickable row reach this listener. The rows take
        // their own touches, so their clicks still go to onClick.
        view.setOnTouchListener(this);
        this.setContentView(view);
        // Both dimensions are MATCH_PARENT, so the dimmed background fills the space from the
        // anchor down. A tap anywhere in that dimmed area lands on the root view and closes the
        // popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, so the back key dismisses it instead of going to
        // the activity.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // The black_deep background is drawn with alpha 200 out of 255 (about 78% opaque), which
        // dims the screen behind it.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_deep)));
        this.getBackground().setAlpha(200);
        // The six row layouts are kept only as locals. They matter only as click sources, and
        // onClick distinguishes them by id.
        LinearLayout zongheLayout = (LinearLayout) view.findViewById(R.id.zongheLayout);
        LinearLayout diLayout = (LinearLayout) view.findViewById(R.id.diLayout);
        LinearLayout gaoLayout = (LinearLayout) view.findViewById(R.id.gaoLayout);
        LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.timeLayout);
        LinearLayout pingfenLayout = (LinearLayout) view.findViewById(R.id.pingfenLayout);
        LinearLayout xinliLayout = (LinearLayout) view.findViewById(R.id.xinliLayout);

        timeLabel = (TextView) view.findViewById(R.id.timeLabel);
        zongheLabel = (TextView) view.findViewById(R.id.zongheLabel);
        diLabel = (TextView) view.findViewById(R.id.diLable);
        gaoLabel = (TextView) view.findViewById(R.id.gaoLabel);
        pingfenLabel = (TextView) view.findViewById(R.id.pingfenLabel);
        xinliLabel = (TextView) view.findViewById(R.id.xinliLabel);

        timeCheckBox = ((CheckBox) view.findViewById(R.id.timeCheckBox));
        zongheCheckBox = ((CheckBox) view.findViewById(R.id.zongheCheckBox));
        diCheckBox = ((CheckBox) view.findViewById(R.id.diCheckBox));
        gaoCheckBox = ((CheckBox) view.findViewById(R.id.gaoCheckBox));
        pingfenCheckBox = ((CheckBox) view.findViewById(R.id.pingfenCheckBox));
        xinliCheckBox = ((CheckBox) view.findViewById(R.id.xinliCheckBox));

        zongheLayout.setOnClickListener(this);
        diLayout.setOnClickListener(this);
        gaoLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        pingfenLayout.setOnClickListener(this);
        xinliLayout.setOnClickListener(this);

        // Integer.valueOf throws NumberFormatException if appSort is not a numeric string. A
        // number outside 1 to 6 matches no case, so no box is checked and the labels keep their
        // layout colours. Each case checks one box and colours the other five labels, but it does
        // not uncheck their boxes.
        switch (Integer.valueOf(AppApplication.appSort)) {
            case 1:
                zongheCheckBox.setChecked(true);
                zongheLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                break;
            case 2:
                diCheckBox.setChecked(true);
                diLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                break;
            case 3:
                gaoCheckBox.setChecked(true);
                gaoLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                break;
            case 4:
                timeCheckBox.setChecked(true);
                timeLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                break;
            case 5:
                pingfenCheckBox.setChecked(true);
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                break;
            case 6:
                xinliCheckBox.setChecked(true);
                xinliLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                break;
        }

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling this while the popup is showing closes it instead of showing
        // it again. showAsDropDown places the popup just below the parent view.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each case runs in the same order: set the code, highlight and check the row, dismiss,
        // store the code globally, then notify the listener. Because appSort is written before the
        // callback, listener code that reads AppApplication.appSort sees the new code. Example:
        // tapping diLayout sets "2", stores "2" in appSort and sends "低价" to onSortSelected.
        switch (v.getId()) {
            case R.id.zongheLayout:
                sortType = "1";
                zongheLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                zongheCheckBox.setChecked(true);
                // Dismissing does not discard the views, so the highlight set above is still
                // correct if this same instance is shown again.
                dismiss();

                AppApplication.appSort = sortType;
                listener.onSortSelected("综合");
                break;
            case R.id.diLayout:
                sortType = "2";
                diLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                diCheckBox.setChecked(true);
                dismiss();
                AppApplication.appSort = sortType;
                listener.onSortSelected("低价");
                break;
            case R.id.gaoLayout:
                sortType = "3";
                gaoLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                gaoCheckBox.setChecked(true);
                dismiss();
                AppApplication.appSort = sortType;
                listener.onSortSelected("高价");
                break;
            case R.id.timeLayout:
                sortType = "4";
                timeLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                timeCheckBox.setChecked(true);
                dismiss();
                AppApplication.appSort = sortType;
                listener.onSortSelected("时间");
                break;
            case R.id.pingfenLayout:
                sortType = "5";
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                pingfenCheckBox.setChecked(true);
                dismiss();
                AppApplication.appSort = sortType;
                listener.onSortSelected("好评");
                break;
            case R.id.xinliLayout:
                sortType = "6";
                xinliLabel.setTextColor(context.getResources().getColor(R.color.bg_default_color));
                xinliCheckBox.setChecked(true);
                dismiss();
                AppApplication.appSort = sortType;
                listener.onSortSelected("心理");
                break;
        }
        // This runs after the switch, so the other five rows are reset only after the listener has
        // already been notified. For an id that is not one of the six rows, it changes nothing.
        clearSelection(v.getId());
    }

    /**
     * Given the id of the chosen row, greys the other five labels and unchecks their boxes,
     * leaving the chosen row as onClick set it. Each case names the five other rows explicitly.
     * Adding a seventh option therefore needs a new case here, a line in every existing case, and
     * matching cases in onClick and the constructor.
     */
    private void clearSelection(int selectView) {
        switch (selectView) {
            case R.id.timeLayout:
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));

                xinliCheckBox.setChecked(false);
                zongheCheckBox.setChecked(false);
                diCheckBox.setChecked(false);
                gaoCheckBox.setChecked(false);
                pingfenCheckBox.setChecked(false);
                break;
            case R.id.zongheLayout:
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));

                xinliCheckBox.setChecked(false);
                timeCheckBox.setChecked(false);
                diCheckBox.setChecked(false);
                gaoCheckBox.setChecked(false);
                pingfenCheckBox.setChecked(false);
                break;
            case R.id.diLayout:
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));

                xinliCheckBox.setChecked(false);
                zongheCheckBox.setChecked(false);
                timeCheckBox.setChecked(false);
                gaoCheckBox.setChecked(false);
                pingfenCheckBox.setChecked(false);
                break;
            case R.id.gaoLayout:
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));

                xinliCheckBox.setChecked(false);
                timeCheckBox.setChecked(false);
                diCheckBox.setChecked(false);
                zongheCheckBox.setChecked(false);
                pingfenCheckBox.setChecked(false);
                break;
            case R.id.pingfenLayout:
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                xinliLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));

                xinliCheckBox.setChecked(false);
                timeCheckBox.setChecked(false);
                diCheckBox.setChecked(false);
                gaoCheckBox.setChecked(false);
                zongheCheckBox.setChecked(false);
                break;
            case R.id.xinliLayout:
                pingfenLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                timeLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                diLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                gaoLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));
                zongheLabel.setTextColor(context.getResources().getColor(R.color.shuaixuan_default_color));

                pingfenCheckBox.setChecked(false);
                timeCheckBox.setChecked(false);
                diCheckBox.setChecked(false);
                gaoCheckBox.setChecked(false);
                zongheCheckBox.setChecked(false);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Logs the id of the touched view at verbose level.
        AppLog.verbose(v.getId() + "");
        // Dismisses on every event that reaches the root, including the initial touch-down, so the
        // popup closes as soon as a finger lands outside the rows.
        this.dismiss();
        if (v.getId() == 0) {
            AppLog.verbose(v.getId() + "");
        }
        // Returning false leaves the event unconsumed, so the root view's own touch handling still
        // runs.
        return false;
    }

    /**
     * onSortSelected receives the chosen row's label string, not its numeric code. The code can be
     * read from sortType or AppApplication.appSort, which are both already updated when the
     * callback runs.
     */
    public interface SortListener {
        void onSortSelected(String sort);

        void onDismiss();
    }
}
