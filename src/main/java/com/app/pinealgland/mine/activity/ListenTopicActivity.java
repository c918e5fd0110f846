/*
 * Hosts FragmentTopics, seeded with the string list from the "list1" extra, inside container_fl.
 * Commit returns the fragment's getParams() under "list" with result code 2 and finishes. Back
 * clears the intent extras and finishes without setting a result.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.ui.listener.view.FragmentTopics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ListenTopicActivity extends BaseActivity implements FragmentTopics.TopicSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_topic);

        Intent intent = getIntent();
        ArrayList<String> temp = intent.getStringArrayListExtra("list1");
        final FragmentTopics fragment = FragmentTopics.newInstance(temp);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fl, fragment).commit();
        findViewById(R.id.listen_commitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("list", fragment.getParams());
                // The result code is 2, not RESULT_OK, so the caller must check for 2 to read
                // "list".
                setResult(2, intent);
                finish();
            }
        });
        findViewById(R.id.consultant_topic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult is called on this path, so the caller receives RESULT_CANCELED with
                // no data.
                getIntent().getExtras().clear();
                finish();
            }
        });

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
    public void onTopicsSelected(HashMap<String, String> topics) {


    }
}
