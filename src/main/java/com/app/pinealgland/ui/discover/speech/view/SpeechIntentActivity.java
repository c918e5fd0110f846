/*
 * Relays a share request. The caller builds the intent with getShareIntent, which stores the
 * title, content, image URL and link in static fields. On resume, the activity registers a
 * listener on the ShareHelper instance and opens the share panel after a 500 ms delay. A share
 * result, error or cancel closes the activity, and so does a tap on the root layout.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ThreadUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description 分享中转页，延时弹出分享面板，分享结束、失败或取消后关闭
 */

@SuppressWarnings("ALL")
public class SpeechIntentActivity extends Activity {
    private static final String LOG_TAG = "com.app.pinealgland.ui.mine.view.speechIntentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intent_share);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {

        // Set again on every resume, so that the share callbacks finish this instance.
        ShareHelper.getInstance().setUmShareListener(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                finish();
            }
        });
        // The share call reads the static fields when it runs, half a second after onResume, not
        // when the intent was built.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                ShareHelper.getInstance().share(SpeechIntentActivity.this, shareTitle, shareContent, shareImageUrl, shareUrl);
            }
        }, 500L);

        super.onResume();
    }


    private static String shareTitle;
    private static String shareContent;
    private static String shareImageUrl;
    private static String shareUrl;

    public SpeechIntentActivity() {
        super();

    }

    public static Intent getShareIntent(Context context, String title, String content, String imageUrl, String url) {
        Intent intent = new Intent(context, SpeechIntentActivity.class);
        // NEW_TASK allows the intent to be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The values go to static fields rather than intent extras, so the activity shares
        // whatever the latest getShareIntent call stored.
        shareImageUrl = imageUrl;
        shareTitle = title;
        shareContent = content;
        shareUrl = url;
        return intent;
    }

    @OnClick(R.id.layout_root)
    public void onClick() {
        finish();
    }
}
