package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;

/**
 * Shown after the guarantee deposit has been paid.
 */
public class GuranteenSucActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guranteen_suc);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
