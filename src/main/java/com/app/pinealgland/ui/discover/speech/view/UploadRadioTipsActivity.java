/*
 * Shows a static tips screen for radio uploads. It sets the layout and title, binds its one text
 * view, and fills that view with an HTML-formatted string resource. Callers open it through
 * createIntent.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;

public class UploadRadioTipsActivity extends RBaseActivity {

    @Bind(R.id.tips_tv)
    TextView tipsTv;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_upload_radio_tips, R.string.activity_upload_radio);
    }

    @Override
    protected void setUpView() {
        // tipsTv stays null until this bind, so setUpData depends on it having run.
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // Html.fromHtml turns the resource's markup into styled text.
        tipsTv.setText(Html.fromHtml(getResources().getString(R.string.upload_radio_tips)));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, UploadRadioTipsActivity.class);
    }
}
