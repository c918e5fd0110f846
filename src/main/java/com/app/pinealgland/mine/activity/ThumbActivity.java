/*
 * Viewer that loads the image at the "url" extra into a single ImageView through ImageLoader2 and
 * closes when the image is tapped.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.utils.ImageLoader2;
import com.umeng.analytics.MobclickAgent;

public class ThumbActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumb);
        String url = getIntent().getStringExtra("url");

        ImageView imageView = (ImageView) findViewById(R.id.thumb_img);
        ImageLoader2.loadImage(url, imageView);
        // Apart from the system back button, tapping the image is the only way out, and finish
        // returns to the screen that launched this one.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing relies on this call being matched by MobclickAgent.onPause in onPause
        // below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
