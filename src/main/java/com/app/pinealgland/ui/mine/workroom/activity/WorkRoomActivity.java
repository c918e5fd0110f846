/*
 * Work room home screen that shows the session's surplus money and opens member management, the
 * deposit screen and the room's main page. The amount is refreshed in onResume rather than in
 * setUpData. That way, returning from the deposit screen after a payment shows the surplus the
 * deposit screen updated.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;

public class WorkRoomActivity extends RBaseActivity {

    //<editor-fold defaultstate="collapsed" desc="views">
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.cash_deposit_money)
    TextView cashDepositMoney;
    @Bind(R.id.cash_deposit_btn)
    LinearLayout cashDepositBtn;
    //</editor-fold>

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_work_room);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        titleTv.setText("");
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Concatenating with an empty string turns the session value into text whatever its type.
        cashDepositMoney.setText("" + UserSession
                .getInstance().getSurplusMoney());
    }


    @OnClick({R.id.iv_back, R.id.tv_member_manage, R.id.cash_deposit_btn, R.id
            .tv_work_room_main_page})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_member_manage:
                intent = new Intent(this, WorkRoomMangerActivity.class);
                startActivity(intent);
                break;
            case R.id.cash_deposit_btn:
                intent = new Intent(this, CashDepositActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_work_room_main_page:
                // The main page is opened for the session's own store id.
                startActivity(WorkRoomSpaceActivity.newInent(this,UserSession.getInstance().getStoreId()));
                break;
        }
    }
}
