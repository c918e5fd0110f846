/*
 * Hosts the multi-step listener application inside one container. It starts on the web
 * introduction page, and each step fragment moves the flow forward by calling one of this
 * activity's interface methods. Each call replaces the container's fragment and adds the change to
 * the back stack, so Back returns to the previous step. The mobile-bind, brief, topics and
 * introduce fragments are created once in onCreate and reused whenever their step is opened again,
 * while the tag fragment is rebuilt from the selected topics each time.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

import java.util.HashMap;

public class ActivityApplyListener extends RBaseActivity implements FragmentApplyListenerWeb.OnContinueListener,
        FragmentBrief.BriefCallback, FragmentMobileBind.NextStepListener, FragmentTopics.TopicSelectionListener {

    /**
     * The step fragments are created in onCreate and held here, so reopening a step shows the same
     * instance rather than a new one.
     */
    private Fragment mobileBindFragment = null;
    /*创建申请跳转到申请的fragment--brief*/
    private Fragment briefFragment = null;
    private Fragment topicsFragment = null;
    private Fragment introduceFragment = null;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityApplyListener.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentApplyListenerWeb fragmentApplyListenerWeb = FragmentApplyListenerWeb.newInstance();
        mobileBindFragment =FragmentMobileBind.newInstance();
        briefFragment = FragmentBrief.newInstance();
        topicsFragment = FragmentTopics.newInstance();
        introduceFragment = FragmentIntroduce.newInstance();
        // The first page is added without addToBackStack, so pressing Back on it leaves the
        // activity instead of emptying the container.
        getSupportFragmentManager().beginTransaction().add(R.id.activity_apply_listener, fragmentApplyListenerWeb).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_apply_listener);
    }

    @Override
    protected void setUpView() {
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void setUpData() {

    }

    @Override
    public void openMobileBind() {
        // addToBackStack(null) records an unnamed entry, so Back pops exactly one step at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_apply_listener, mobileBindFragment).addToBackStack(null).commit();
    }

    @Override
    public void openBrief(){
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_apply_listener,briefFragment).addToBackStack(null).commit();
    }

    @Override
    public void openIntroduce(){
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_apply_listener, introduceFragment).addToBackStack(null).commit();
    }

    @Override
    public void openTopic(){
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_apply_listener,topicsFragment).addToBackStack(null).commit();
    }

    @Override
    public void onTopicsSelected(HashMap<String, String> tags) {
        // A new tag fragment is created on every selection so that it receives the latest tags map
        // as its argument.
        FragmentListenerTag fragmentListenerTag = FragmentListenerTag.newInstance(tags);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_apply_listener,fragmentListenerTag).addToBackStack(null).commit();
    }
}
