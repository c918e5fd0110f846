/*
 * One form serves both adding and editing a custom combo. setUpView reads the "custom" extra, and
 * whether it is present decides the title, whether the delete button shows and whether the fields
 * start filled. Submit reads the four texts and calls submitCombo for a new combo, or updateCombo
 * with the combo's id for an existing one. Delete goes to the presenter with no arguments. The
 * presenter, attached in setUpData, does the network work.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.view.View;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.combo.presenter.CustomComboPresenter;

import javax.inject.Inject;

/**
 * Adds a custom combo, or, when started with the "custom" extra (and its list "position"),
 * edits or deletes that combo.
 */
public class CustomComboActivity extends RBaseActivity implements CustomComboView, View.OnClickListener {

    @Inject
    CustomComboPresenter presenter;

    private EditText etTitle;
    private EditText etDuration;
    private EditText etPrice;
    private EditText etDescription;
    /**
     * Null in add mode; otherwise the combo being edited, read once from the intent.
     */
    private ComboInfoBean.Custom custom;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_custom_combo, R.string.none);
    }

    @Override
    protected void setUpView() {
        etTitle = (EditText) findViewById(R.id.et_title);
        etDuration = (EditText) findViewById(R.id.et_duration);
        etPrice = (EditText) findViewById(R.id.et_price);
        etDescription = (EditText) findViewById(R.id.et_description);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        View delete = findViewById(R.id.btn_delete);
        delete.setOnClickListener(this);
        custom = getIntent().getParcelableExtra("custom");
        if (custom == null) {
            toolbarTitle.setText("添加自定义套餐");
            // Delete is hidden, because nothing has been saved yet that could be deleted.
            delete.setVisibility(View.GONE);
        } else {
            toolbarTitle.setText("编辑自定义套餐");
            etTitle.setText(custom.getName());
            etDuration.setText(custom.getDuration());
            etPrice.setText(custom.getTotalPrice());
            etDescription.setText(custom.getIntroduction());
        }
    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The texts are passed as typed, empty strings included; no check is made here.
                String title = etTitle.getText().toString();
                String duration = etDuration.getText().toString();
                String price = etPrice.getText().toString();
                String description = etDescription.getText().toString();
                if (custom == null) {
                    presenter.submitCombo(title, duration, price, description);
                } else {
                    // The id taken from the intent's combo identifies which combo is updated.
                    presenter.updateCombo(title, duration, price, description, custom.getId());
                }
                break;
            case R.id.btn_delete:
                presenter.deleteCombo();
                break;
        }
    }
}
