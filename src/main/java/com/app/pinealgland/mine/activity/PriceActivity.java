/*
 * Edits a single value, a price or, when a time extra is given, a duration, and returns it to the
 * caller as the "result" extra. When minPrice is positive, the input switches to decimal numbers
 * and submit parses the text, rejects values below minPrice and returns the value rounded to two
 * places. Otherwise the raw text is returned unchecked.
 */
package com.app.pinealgland.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class PriceActivity extends BaseActivity implements View.OnClickListener {

    private EditText priceEdit;
    private TextView titleView;
    /**
     * 订单的最低价格
     */
    private double minPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_price);
        // Read before initViews because that method checks it to choose the input type; with the
        // default 0 no minimum applies.
        minPrice = getIntent().getDoubleExtra("minPrice", 0);
        initViews();
        String price = getIntent().getStringExtra("price");
        String time = getIntent().getStringExtra("time");
        // A non-empty time extra only changes the hint and title; the submit path is the same as
        // for a price.
        if (!TextUtils.isEmpty(time)) {
            priceEdit.setHint("请输入时长");
            titleView.setText("修改时长");
        }
        priceEdit.setText(price);
        priceEdit.setSelection(priceEdit.getText().length());
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.textView1);
        TextView tv_commit = (TextView) findViewById(R.id.listen_commitBtn);
        priceEdit = (EditText) findViewById(R.id.edit_topic);
        if (minPrice > 0) {
            priceEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        ((ImageView) findViewById(R.id.consultant_topic_back)).setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        refreshLogic();
    }

    private void refreshLogic() {
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.listen_commitBtn:
                String str = priceEdit.getText().toString();
                if (TextUtils.isEmpty(str)) {
                    showToast("价格不能为空", false);
                    return;
                }
                if (minPrice > 0) {
                    try {
                        // With minPrice 10, "8" is rejected with a toast and the screen stays
                        // open, while "12.5" passes; text that is not a number lands in the catch
                        // and shows a format toast.
                        double value = Double.parseDouble(str);
                        if (value < minPrice) {
                            ToastUtils.showText("最低不能少于" + minPrice + "元");
                            return;
                        }
                        Intent data = new Intent();
                        // The returned string is the parsed value passed through NumberUtils with
                        // two places, not the typed text.
                        data.putExtra("result", NumberUtils.roundDoubleToString(value, 2));
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showText("请输入正确的格式");
                    }
                } else {
                    Intent data = new Intent();
                    data.putExtra("result", priceEdit.getText().toString());
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }

                break;
            case R.id.consultant_topic_back:
                // Back also reports RESULT_OK, but with no "result" extra, so callers tell a
                // cancel apart by that missing extra.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same as the on-screen back icon; returning true stops the default back handling, so
            // the empty OK result is the one delivered.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
