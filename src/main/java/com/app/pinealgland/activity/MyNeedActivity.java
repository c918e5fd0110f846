/*
 * Shows NeedPlazaPostFragment inside this screen's container and hands it the logged-in user's uid
 * as its uid argument.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.NeedPlazaPostFragment;

/**
 * My needs in the need plaza: the current user's posted needs, in NeedPlazaPostFragment.
 */
public class MyNeedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_need);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        NeedPlazaPostFragment fragment = new NeedPlazaPostFragment();
        Bundle args = new Bundle();
        args.putString("uid", UserSession.getInstance().getUid());
        fragment.setArguments(args);
        // replace swaps out whatever the container already holds, so a recreated activity with a
        // restored fragment still ends with just the one new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fl, fragment).commit();
    }
}
