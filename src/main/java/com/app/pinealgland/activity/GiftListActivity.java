/*
 * Screen built on RBaseActivity with empty view, content and data setup hooks, so it adds nothing
 * of its own.
 */
package com.app.pinealgland.activity;

import com.app.pinealgland.ui.base.core.RBaseActivity;

public class GiftListActivity extends RBaseActivity {


    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpContentView() {

    }

    @Override
    protected void setUpData() {

    }
}
