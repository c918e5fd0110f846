/*
 * A settings row built from layout_setting_item, with a label, unit text, input field, switch,
 * arrow, red dot and new badge. XML attributes supply the initial label, unit, hint and badge
 * flags, which initView applies once. The public setters later change the same child views, and
 * the label, unit and input are made visible the first time they are set. The click and
 * check-change listeners ignore null.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * 设置项
 */
public class SettingItemView extends RelativeLayout {
    private Context context;

    private String labelText;
    private String unitText;
    private String hintText;
    private boolean showRedDot;
    private boolean showNew;

    private RelativeLayout itemLayout;
    private TextView labelView;
    private TextView unitView;
    private EditText inputEdit;
    private CheckBox switchBox;
    private ImageView arrowImage;
    private ImageView redDotImage;
    private ImageView newImage;

    /**
     * This code-only constructor reads no attributes, so label, unit and hint stay null and are
     * skipped, and both badges start hidden.
     */
    public SettingItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        // The indices 0 to 4 below are positions in the R.styleable.SettingItemView array.
        // Changing the attributes declared there requires keeping these indices in step. Both
        // badge flags default to false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView, defStyle, 0);

        labelText = array.getString(0);
        unitText = array.getString(1);
        hintText = array.getString(2);
        showRedDot = array.getBoolean(3, false);
        showNew = array.getBoolean(4, false);

        initView();

        // The attribute values were already copied into fields, so recycling after initView loses
        // nothing.
        array.recycle();
    }

    private void initView() {
        // With attachToRoot set to true, inflate returns this view itself, so the lookups below
        // search its newly added children.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_item);
        labelView = (TextView) itemView.findViewById(R.id.tv_label);
        unitView = (TextView) itemView.findViewById(R.id.tv_unit);
        inputEdit = (EditText) itemView.findViewById(R.id.ed_input);
        switchBox = (CheckBox) itemView.findViewById(R.id.cb_switch);
        arrowImage = (ImageView) itemView.findViewById(R.id.img_arrow);
        redDotImage = (ImageView) itemView.findViewById(R.id.iv_red_dot);
        newImage = (ImageView) itemView.findViewById(R.id.img_new);

        if (!TextUtils.isEmpty(labelText)) {
            setLabel(labelText);
        }
        if (!TextUtils.isEmpty(unitText)) {
            setUnit(unitText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            setHint(hintText);
        }

        redDotImage.setVisibility(showRedDot ? VISIBLE : GONE);
        newImage.setVisibility(showNew ? VISIBLE : GONE);
    }

    public void setmIsShowNew(boolean showNew) {
        newImage.setVisibility(showNew ? VISIBLE : GONE);
    }


    public void setLabel(String label) {
        if (labelView.getVisibility() == GONE) {
            labelView.setVisibility(VISIBLE);
        }
        labelView.setText(label);
    }

    public void setUnit(String unit) {
        if (unitView.getVisibility() == GONE) {
            unitView.setVisibility(VISIBLE);
        }
        unitView.setText(unit);
    }

    public TextView getUnit() {
        return unitView;
    }

    public void setHint(String hint) {
        if (inputEdit.getVisibility() == GONE) {
            inputEdit.setVisibility(VISIBLE);
        }
        inputEdit.setHint(hint);
    }

    public void setInput(String input) {
        if (inputEdit.getVisibility() == GONE) {
            inputEdit.setVisibility(VISIBLE);
        }
        inputEdit.setText(input);
    }

    /**
     * Setting the switch visibility always hides the arrow. To show the arrow again, call
     * setArrowVisibility afterwards.
     */
    public void setSwitchVisibility(int visibility) {
        arrowImage.setVisibility(GONE);
        switchBox.setVisibility(visibility);
    }

    public CheckBox getSwitch() {
        return switchBox;
    }

    public void setArrowVisibility(int visibility) {
        arrowImage.setVisibility(visibility);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // A null listener is ignored, so an existing listener cannot be removed through this
        // method.
        if (listener != null) {
            switchBox.setOnCheckedChangeListener(listener);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // As with the check listener, a null is ignored, so this cannot clear a click listener
        // that is already set.
        if (listener != null) {
            super.setOnClickListener(listener);
        }
    }
}
