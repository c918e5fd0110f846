/*
 * Drives the combo settings screen. Once the presenter is attached, it fills the switches and the
 * custom list through updateView, and Save hands the switch states and the three price texts to
 * the presenter if the account is verified. Custom combos are edited in CustomComboActivity under
 * one request code. Its result is merged into a copy of the adapter list, and that copy is stored
 * both on the presenter's ComboInfoBean and in the adapter. When saving needs payment, the
 * presenter calls gotoPaid, which opens the payment screen and closes this one.
 */
package com.app.pinealgland.ui.mine.combo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.data.entity.ComboInfoBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.combo.adapter.CustomComboAdapter;
import com.app.pinealgland.ui.mine.combo.presenter.ComboPresenter;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 套餐设置: the call and text combo switches, the three text prices and the custom combos.
 */
public class ComboActivity extends RBaseActivity implements ComboView, View.OnClickListener {

    /**
     * One request code covers both adding and editing; onActivityResult tells them apart by the
     * extras.
     */
    private static final int REQUEST_CUSTOM = 0x11;

    @Inject
    ComboPresenter presenter;

    private CompoundButton cbCall;
    private CompoundButton cbMsg;
    private EditText etFree;
    private EditText etMonthly;
    private EditText etYearly;
    /**
     * Created with the field, so the adapter exists before setUpView gives it to the list.
     */
    private CustomComboAdapter adapter = new CustomComboAdapter();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_combo, R.string.none);
    }

    @Override
    protected void setUpView() {
        toolbarTitle.setText("套餐设置");
        cbCall = (CompoundButton) findViewById(R.id.cb_call);
        cbMsg = (CompoundButton) findViewById(R.id.cb_msg);
        etFree = (EditText) findViewById(R.id.et_free);
        etMonthly = (EditText) findViewById(R.id.et_monthly);
        etYearly = (EditText) findViewById(R.id.et_yearly);
        ListView lvCustom = (ListView) findViewById(R.id.lv_custom);
        lvCustom.setAdapter(adapter);
        lvCustom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ComboActivity.this, CustomComboActivity.class);
                // The row's combo and its index go along, so the result can replace that entry.
                intent.putExtra("custom", adapter.getItem(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, REQUEST_CUSTOM);
            }
        });
        findViewById(R.id.tv_add_custom).setOnClickListener(this);
        findViewById(R.id.tv_intro).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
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
            case R.id.tv_add_custom:
                startActivityForResult(new Intent(this, CustomComboActivity.class), REQUEST_CUSTOM);
                break;
            case R.id.tv_intro:
                startActivity(new Intent(this, ComboIntroActivity.class));
                break;
            case R.id.btn_save:
                // An unverified account stops here with a toast, before any price text is read.
                if (!presenter.isVerified()) {
                    ToastUtils.showText("认证通过后方可设置套餐");
                    return;
                }
                presenter.saveSettings(cbCall.isChecked(), cbMsg.isChecked(),
                        etFree.getText().toString(), etMonthly.getText().toString(), etYearly.getText().toString());
                break;
        }
    }

    @Override
    public void updateView(ComboInfoBean comboInfo) {
        // Only the exact string "1" checks a switch; null or any other value leaves it unchecked.
        cbCall.setChecked("1".equals(comboInfo.getIsCall()));
        cbMsg.setChecked("1".equals(comboInfo.getIsText()));
        adapter.setData(comboInfo.getCustoms());
    }

    /**
     * Pays the guarantee of the new package (guarantee type "6" carries the two switches).
     */
    @Override
    public void gotoPaid(String cost, String name) {
        // The switch values sent to payment come from the presenter's loaded combo info, not from
        // the checkboxes on screen.
        ComboInfoBean comboInfo = presenter.getComboInfo();
        Intent intent = new Intent(this, PaywayActivity.class);
        intent.putExtra("type", PaywayActivity.TYPE_GURANTEEN);
        intent.putExtra("name", name);
        // cost must parse as a float, because Float.valueOf throws NumberFormatException
        // otherwise. The same text also goes unparsed as "danjia".
        intent.putExtra("needmoney", Float.valueOf(cost));
        intent.putExtra("danjia", cost);
        intent.putExtra("fuWuId", UserSession.getInstance().getUid());
        intent.putExtra("guranteenType", "6");
        intent.putExtra("guranteenName", name);
        intent.putExtra("isCall", comboInfo.getIsCall());
        intent.putExtra("isText", comboInfo.getIsText());
        startActivity(intent);
        finish();
    }

    /**
     * CustomComboActivity answers with the saved combo and its position (-1 for a new one), or
     * with the position alone when the combo was deleted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CUSTOM || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Works on a copy, so the list the adapter holds is not changed in place before setData.
        ArrayList<ComboInfoBean.Custom> customs = new ArrayList<>(adapter.getData());
        int position = data.getIntExtra("position", -1);
        ComboInfoBean.Custom custom = data.getParcelableExtra("custom");
        // For example, a new combo returns position -1 with a combo and is appended. Editing row 2
        // returns 2 with a combo and replaces index 2. Deleting row 2 returns 2 with no combo and
        // removes index 2.
        if (custom == null) {
            customs.remove(position);
        } else if (position < 0) {
            customs.add(custom);
        } else {
            customs.set(position, custom);
        }
        // The presenter's combo info now holds the same list the adapter shows.
        presenter.getComboInfo().setCustoms(customs);
        adapter.setData(customs);
    }
}
