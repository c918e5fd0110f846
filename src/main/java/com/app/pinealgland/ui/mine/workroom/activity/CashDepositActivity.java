/*
 * Shows the deposit still owed for a work room and hands its payment to the pay screen. setUpData
 * computes the amount from the session as recommend money plus join money minus surplus money. It
 * shows the amount in a disabled field and enables submit only when the amount is above zero.
 * Submit starts the pay screen for a result under PAY_REQUEST_CODE. A successful result records in
 * the session that the deposit is paid and resets the display to zero.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.utils.NumberUtils;

public class CashDepositActivity extends RBaseActivity {

    /**
     * Matches the pay screen's result in onActivityResult; results for any other request code are
     * ignored.
     */
    private static final int PAY_REQUEST_CODE = 102;

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.content_et)
    EditText contentEt;
    @Bind(R.id.btn_sumbit)
    TextView btnSumbit;

    /**
     * Amount string set in setUpData, shown in the field and sent as the order price when submit
     * is tapped.
     */
    private String depositAmount;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cash_deposit);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);

    }

    @Override
    protected void setUpData() {
        titleTv.setText("");
        contentEt.setEnabled(false);

        // Example: recommend 100, join 50 and surplus 30 give 100 + 50 - 30 = 120 still to pay.
        depositAmount = NumberUtils.subtractStringsScale2(NumberUtils.addStrings(UserSession.getInstance().getRecommendMoney(), UserSession.getInstance().getJoinMoney()),UserSession.getInstance().getSurplusMoney());

        contentEt.setText(depositAmount);

        // Zero or negative means nothing is owed; for example, a surplus of 150 against 100 + 50
        // gives 0, so submit is disabled and greyed out. The amount string must parse as a float,
        // or this line throws.
        if(Float.parseFloat(depositAmount)<=0){
            btnSumbit.setEnabled(false);
            btnSumbit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
        }else{
            btnSumbit.setEnabled(true);
            btnSumbit.setBackgroundResource(R.drawable.solid_tixian_btn);
        }
    }

    @OnClick({R.id.iv_back, R.id.issue_btn, R.id.btn_sumbit})
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.issue_btn:
                startActivity(HuodongWebActivity.getStartIntent("", "", this));
                break;
            case R.id.btn_sumbit:
                // 调用支付
                mIntent = new Intent(this, PayActivity.class);
                // The pay screen reads these keys, and the price is the same depositAmount the
                // user sees in the field.
                mIntent.putExtra("order_type", "22");
                mIntent.putExtra("order_name", "工作室保证金");
                mIntent.putExtra("order_price", depositAmount);
                this.startActivityForResult(mIntent, PAY_REQUEST_CODE);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed payments skip this block and leave both the session and the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PAY_REQUEST_CODE:
                    UserSession.getInstance().setHaveRecommend("1");
                    // Setting surplus to recommend plus join makes the next computed amount 0, so
                    // reopening the screen keeps submit disabled.
                    UserSession.getInstance().setSurplusMoney(NumberUtils.addStrings(UserSession.getInstance().getRecommendMoney(), UserSession.getInstance().getJoinMoney()));
                    contentEt.setText("0.00");
                    btnSumbit.setEnabled(false);
                    break;
            }
        }
    }
}
