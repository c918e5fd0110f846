/*
 * Hosts a TopicDetailFragement in the fragment_home_in container. On create it records a
 * statistics event carrying the intent's topic_id. On resume and pause it reports to the analytics
 * agent.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.pinealgland.R;
import com.app.pinealgland.fragment.TopicDetailFragement;
import com.umeng.analytics.MobclickAgent;

public class TopicDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_in);
        // The topic_id extra is passed along with the fixed arguments "201", true and "-1".
        appStatistics("201", true, getIntent().getStringExtra("topic_id"), "-1");
        addFragment(new TopicDetailFragement());
    }

    private void addFragment(Fragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added to the container, shown and committed in one transaction.
        transaction.add(R.id.fragment_home_in, f);
        transaction.show(f);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
