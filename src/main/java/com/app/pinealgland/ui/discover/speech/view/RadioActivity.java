/*
 * Declares a speech screen whose three setup hooks are all empty, so it sets no layout, binds no
 * views and loads no data.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.RBaseActivity;

public class RadioActivity extends RBaseActivity implements SpeechBaseView {

    @Override
    protected void setUpContentView() {

    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void setUpData() {


    }

}
