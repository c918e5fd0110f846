/*
 * Screen for editing a text introduction of at most 500 characters. createIntent puts the starting
 * text in the launch intent, and setUpData writes it into the editor. A text-change subscription
 * keeps a character counter and the enabled state of the save action up to date. A throttled click
 * on save returns the text through an activity result and closes the screen. setUpData depends on
 * the views that setUpView binds.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class AudioIntroduceActivity extends RBaseActivity {

    /**
     * Extra key written by createIntent and read back in setUpData.
     */
    private static final String ARG_CONTENT_KEY = "com.app.pinealgland.ui.discover.speech.view.AudioIntroduceActivity.ARG_CONTENT";

    /**
     * Limit used both for the counter's denominator and for deciding whether saving is allowed.
     */
    private static final int MAX_CONTENT_LENGTH = 500;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_et)
    EditText contentEt;
    @Bind(R.id.text_count_tv)
    TextView textCountTv;
    @Bind(R.id.activity_audio_introduce)
    RelativeLayout activityAudioIntroduce;
    @Bind(R.id.action_save_tv)
    TextView actionSaveTv;

    /**
     * Collects the two subscriptions created in setUpView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_audio_introduce, R.string.activity_audio_introduce);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // textChanges emits the current text as soon as it is subscribed, so the counter and save
        // state are set before the user types. Later text set by setUpData emits again.
        subscriptions.add(RxTextView.textChanges(contentEt).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                updateTextCount(charSequence);
            }

            private void updateTextCount(CharSequence text) {
                // The count turns red only past the limit: 512 characters shows a red "512"
                // followed by "/500", while exactly 500 shows plain "500/500".
                if (!TextUtils.isEmpty(text) && text.length() > MAX_CONTENT_LENGTH) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    SpannableString startSpannableString = new SpannableString(String.valueOf(text.length()));
                    startSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_red)), 0, startSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(startSpannableString);
                    spannableStringBuilder.append("/" + MAX_CONTENT_LENGTH);
                    textCountTv.setText(spannableStringBuilder);
                } else {
                    textCountTv.setText(text.length() + "/" + MAX_CONTENT_LENGTH);
                }

                // Saving uses the trimmed length, unlike the counter. All spaces gives 0 and
                // disables save. 502 characters that trim to 499 enables save even though the
                // counter shows a red 502.
                int textLength = text.toString().trim().length();
                if (textLength > 0 && textLength <= MAX_CONTENT_LENGTH) {
                    actionSaveTv.setEnabled(true);
                    actionSaveTv.setTextColor(getResources().getColor(R.color.text_color_green));
                } else {
                    actionSaveTv.setEnabled(false);
                    actionSaveTv.setTextColor(getResources().getColor(R.color.common_gery_4));
                }
            }
        }));
        // throttleFirst drops further taps within 500 ms of an accepted one, so a double tap
        // cannot save twice.
        subscriptions.add(RxView.clicks(actionSaveTv).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                saveAndFinish(aVoid);
            }

            private void saveAndFinish(Void aVoid) {
                // The untrimmed text is returned, including any leading or trailing spaces.
                String content = contentEt.getText().toString();
                Intent intent = new Intent();
                // The result is stored under this literal key, and the caller must read it back
                // with the same string.
                intent.putExtra("com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_INTRODUCE", content);
                setResult(RESULT_OK, intent);
                finish();
            }
        }));
    }

    @Override
    protected void setUpData() {
        if (getIntent() != null) {
            // If the extra is absent, getStringExtra returns null and that value is passed
            // straight to the editor.
            String content = getIntent().getStringExtra(ARG_CONTENT_KEY);
            contentEt.setText(content);
        }
    }

    /**
     * The saved text comes back only through setResult, so callers start this intent for a result
     * to receive it.
     */
    public static Intent createIntent(Context context, String content) {
        Intent intent = new Intent(context, AudioIntroduceActivity.class);
        intent.putExtra(ARG_CONTENT_KEY, content);
        return intent;
    }

}
