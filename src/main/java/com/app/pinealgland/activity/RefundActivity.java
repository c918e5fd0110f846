/*
 * Shows the order id passed in the orderId extra. The confirm button only closes the screen; it
 * sends nothing and sets no result.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * Shown once a refund request of an order has been accepted (PayBackActivity passes the order).
 */
public class RefundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ((TextView) findViewById(R.id.tv_order_id)).setText(getIntent().getStringExtra("orderId"));
        // Confirm ends the screen without calling setResult, so the caller sees RESULT_CANCELED.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
