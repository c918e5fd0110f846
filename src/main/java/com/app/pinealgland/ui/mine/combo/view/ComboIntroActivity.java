/*
 * Static explanation screen for combos. It only sets its layout and title, and it declares no
 * injected fields of its own.
 */
package com.app.pinealgland.ui.mine.combo.view;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

/**
 * 套餐说明, opened from the combo settings screen.
 */
public class ComboIntroActivity extends RBaseActivity {

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_combo_intro, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("套餐说明");
    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
    }
}
