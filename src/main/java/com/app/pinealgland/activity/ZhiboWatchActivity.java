/*
 * Fills the title, start time and introduction from the intent's extras and plays the trailer from
 * the foreUrl extra, if there is one. startTime must be a number of seconds; it is multiplied by
 * 1000 into the milliseconds the formatter takes, so 90 becomes 90000.
 */
package com.app.pinealgland.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pinealgland.R;
import com.squareup.otto.Bus;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

/**
 * Watching a live class that has not started yet: its title, start time and introduction, and
 * the trailer (foreUrl) when there is one.
 */
public class ZhiboWatchActivity extends BaseActivity {

    @Inject
    Bus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_watch);
        getActivityComponent().inject(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // as the class lists (PublicClassFragment, LiveListActivityPresenter) show a class's start
        ((TextView) findViewById(R.id.tv_start_time)).setText(new SimpleDateFormat("").format(Long.parseLong(getIntent().getStringExtra("startTime")) * 1000));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String foreUrl = getIntent().getStringExtra("foreUrl");
        // Without a trailer, the video view is left with nothing to play, and the rest of the
        // screen is filled either way.
        if (!TextUtils.isEmpty(foreUrl)) {
            VideoView videoView = (VideoView) findViewById(R.id.video_view);
            videoView.setVideoURI(Uri.parse(foreUrl));
            // start may follow setVideoURI at once; VideoView begins playback when the source is
            // prepared.
            videoView.start();
        }
    }
}
