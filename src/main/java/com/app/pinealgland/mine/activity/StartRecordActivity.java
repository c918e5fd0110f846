/*
 * Intro screen that receives a UserEntity in the "entity" extra. When its start image is tapped,
 * it opens RecordingActivity with that same entity under the same key.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserEntity;
import com.umeng.analytics.MobclickAgent;

public class StartRecordActivity extends BaseActivity implements View.OnClickListener {

    private UserEntity userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_record);
        userEntity = getIntent().getParcelableExtra("entity");
        ImageView back = (ImageView) findViewById(R.id.image_start);
        back.setOnClickListener(this);
    }

    /**
     * Only the start image has this listener, so the view id is not checked. This screen stays on
     * the back stack under RecordingActivity because finish is not called here.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(StartRecordActivity.this,RecordingActivity.class);
        intent.putExtra("entity",userEntity);
        startActivity(intent);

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

}
