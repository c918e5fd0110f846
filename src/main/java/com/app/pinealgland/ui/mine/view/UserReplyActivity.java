/*
 * Hosts a single ReceiveEvaluateFragment chosen from the launching intent. A caller builds the
 * intent with one of the getstartIntent overloads, which store a TYPE plus a uid, a flag or a
 * string under the ARG_ keys. setUpData reads the TYPE back, builds the fragment for that case and
 * places it in the container.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

public class UserReplyActivity extends RBaseActivity{

    /**
     * ARG_BOOLEAN_VAL is read only for TYPE_VIDEO, and ARG_STRING_VAL only for TYPE_WORKROOM.
     * ARG_UID serves the evaluate and video cases.
     */
    public static final String ARG_TYPE = "com.app.pinealgland.ui.mine.view.UserReplyActivity.ARG_TYPE";
    public static final String ARG_UID = "com.app.pinealgland.ui.mine.view.UserReplyActivity.ARG_UID";
    public static final String ARG_BOOLEAN_VAL = "com.app.pinealgland.ui.mine.view.UserReplyActivity.ARG_BOOLEAN_VAL";
    public static final String ARG_STRING_VAL = "com.app.pinealgland.ui.mine.view.UserReplyActivity.ARG_STRING_VAL";
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fragment_container_fl)
    FrameLayout fragmentContainerFl;
    /**
     * Stays null when the TYPE from the intent matches none of the three cases, which the guard in
     * setUpData checks.
     */
    ReceiveEvaluateFragment replyFragment;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_reply, R.string.activity_reply);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // The switch needs a non-null TYPE, so the intent must carry ARG_TYPE. Each getstartIntent
        // overload puts one in.
        ReceiveEvaluateFragment.TYPE type = (ReceiveEvaluateFragment.TYPE) getIntent().getSerializableExtra(ARG_TYPE);
        switch (type){
            case TYPE_EVALUATE:
                replyFragment = ReceiveEvaluateFragment.newInstance(ReceiveEvaluateFragment.TYPE.TYPE_EVALUATE, getIntent().getStringExtra(ARG_UID));
                break;
            case TYPE_VIDEO:
                // A missing ARG_BOOLEAN_VAL reads as false.
                replyFragment = ReceiveEvaluateFragment.newInstance(ReceiveEvaluateFragment.TYPE.TYPE_VIDEO, getIntent().getStringExtra(ARG_UID), getIntent().getBooleanExtra(ARG_BOOLEAN_VAL, false));
                break;
            case TYPE_WORKROOM:
                // This case passes the string extra in place of a uid, so it pairs with the
                // overload that takes a String status.
                replyFragment = ReceiveEvaluateFragment.newInstance(ReceiveEvaluateFragment.TYPE.TYPE_WORKROOM, getIntent().getStringExtra(ARG_STRING_VAL));
                break;
        }
        if (replyFragment != null){
            // replace removes whatever fragment the container held before adding this one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_fl, replyFragment).commit();
        }
    }

    public static Intent getstartIntent(Context context, String uid) {
        Intent intent = new Intent(context, UserReplyActivity.class);
        intent.putExtra(ARG_UID, uid);
        intent.putExtra(ARG_TYPE, ReceiveEvaluateFragment.TYPE.TYPE_EVALUATE);
        return intent;
    }

    public static Intent getstartIntent(Context context, String uid, ReceiveEvaluateFragment.TYPE type, boolean status) {
        Intent intent = new Intent(context, UserReplyActivity.class);
        intent.putExtra(ARG_UID, uid);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_BOOLEAN_VAL, status);
        return intent;
    }

    /**
     * Sets no uid, so it suits TYPE_WORKROOM, the case that reads ARG_STRING_VAL. With
     * TYPE_EVALUATE, the fragment would get a null uid from getStringExtra.
     */
    public static Intent getstartIntent(Context context, ReceiveEvaluateFragment.TYPE type, String status) {
        Intent intent = new Intent(context, UserReplyActivity.class);
        intent.putExtra(ARG_TYPE, type);
        intent.putExtra(ARG_STRING_VAL, status);
        return intent;
    }

}
