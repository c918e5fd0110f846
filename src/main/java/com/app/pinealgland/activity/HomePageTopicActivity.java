/*
 * Presents a topic picker that returns the chosen topic to its caller. Each topic button sets
 * RESULT_OK with a "topic" label and a "type" code, then finishes. Back and close finish with no
 * result set. The button whose topic exactly matches the incoming "topic" extra is hidden. Resume
 * and pause are forwarded to MobclickAgent.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ClickableViewAccessibility")
public class HomePageTopicActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Starts as the incoming extra and is overwritten with the picked label just before it is
     * returned.
     */
    private String topic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_topic);

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        TextView hunyin_btn = (TextView) findViewById(R.id.hunyin_btn);
        hunyin_btn.setOnClickListener(this);
        TextView qinggan_btn = (TextView) findViewById(R.id.qinggan_btn);
        qinggan_btn.setOnClickListener(this);
        TextView jiating_btn = (TextView) findViewById(R.id.jiating_btn);
        jiating_btn.setOnClickListener(this);
        TextView zonghe_btn = (TextView) findViewById(R.id.zonghe_btn);
        zonghe_btn.setOnClickListener(this);
        TextView zhichang_btn = (TextView) findViewById(R.id.zhichang_btn);
        zhichang_btn.setOnClickListener(this);
        TextView qingzi_btn = (TextView) findViewById(R.id.qingzi_btn);
        qingzi_btn.setOnClickListener(this);
        TextView qita_btn = (TextView) findViewById(R.id.qita_btn);
        qita_btn.setOnClickListener(this);
        View close = findViewById(R.id.closeBtn);
        close.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.textView1);

        // The extra must be present: a null topic makes the first equals call below throw before
        // any button is hidden.
        topic = getIntent().getStringExtra("topic");
        title.setText(topic);
        // Only an exact match hides a button, at most one of them. Any other topic leaves all
        // seven visible.
        if (topic.equals("情感")) {
            qinggan_btn.setVisibility(View.GONE);
        }
        if (topic.equals("婚姻")) {
            hunyin_btn.setVisibility(View.GONE);
        }
        if (topic.equals("家庭")) {
            jiating_btn.setVisibility(View.GONE);
        }
        if (topic.equals("全部")) {
            zonghe_btn.setVisibility(View.GONE);
        }
        if (topic.equals("职场")) {
            zhichang_btn.setVisibility(View.GONE);
        }
        if (topic.equals("知命")) {
            qingzi_btn.setVisibility(View.GONE);
        }
        if (topic.equals("其他")) {
            qita_btn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below so MobclickAgent sees each resume matched by a pause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Finishes only for a view whose id is 0. It returns false, so the touch event is never
        // consumed.
        AppLog.verbose(view.getId() + "----");
        if (view.getId() == 0) {
            finish();
        }
        return false;
    }


    @Override
    public void onClick(View view) {
        // One result intent serves every case. Back and close never call setResult, so the caller
        // receives RESULT_CANCELED with no data for them.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.closeBtn:
                finish();
                break;
            // Type codes do not follow button order: 全部 is "0", 情感 "1", 婚姻 "2", 职场 "3", 家庭 "4", 亲子
            // "5" and 其他 "100".
            case R.id.zonghe_btn:
                topic = "全部";
                intent.putExtra("type", "0");
                intent.putExtra("topic", topic);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.hunyin_btn:
                topic = "婚姻";
                intent.putExtra("topic", topic);
                intent.putExtra("type", "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.qinggan_btn:
                topic = "情感";
                intent.putExtra("type", "1");
                intent.putExtra("topic", topic);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.jiating_btn:
                topic = "家庭";
                intent.putExtra("type", "4");
                intent.putExtra("topic", topic);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.zhichang_btn:
                topic = "职场";
                intent.putExtra("type", "3");
                intent.putExtra("topic", topic);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.qingzi_btn:
                topic = "亲子";
                intent.putExtra("type", "5");
                intent.putExtra("topic", topic);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // 其他 uses "100" rather than the next number after "5", so callers cannot treat the
            // codes as a contiguous range.
            case R.id.qita_btn:
                topic = "其他";
                intent.putExtra("type", "100");
                intent.putExtra("topic", topic);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }
    }

}
