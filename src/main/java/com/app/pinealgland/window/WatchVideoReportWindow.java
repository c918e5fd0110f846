/*
 * Bottom popup offering four report reasons. Tapping a reason posts its text together with the key
 * and uid given to the constructor, then closes the popup; tv_cancel only closes it. ButterKnife
 * fills the annotated fields and wires the clicks from the inflated layout, so those fields must
 * stay non-private. The request runs asynchronously: success makes a toast call, and failure
 * prints the throwable if there is one.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WatchVideoReportWindow extends PopupWindow {
    @Bind(R.id.tv_0)
    TextView tv0;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    private Context context;

    private String key;
    private String uid;

    public WatchVideoReportWindow(String key, String uid,Context context) {
        this.key = key;
        this.uid=uid;
        this.context = context;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.window_watch_video_report, null);
        setContentView(view);
        // Must come before rlRoot is used below, because binding is what fills rlRoot.
        ButterKnife.bind(this, view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches reaching rlRoot close the popup; returning false leaves the event unconsumed.
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId()!=R.id.ll_content){
                    dismiss();
                }
                return false;
            }
        });
    }

    /**
     * Anchors the popup to the bottom of the window holding view; calls while it is already
     * showing do nothing.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Each option sends its own displayed text as the report content, so changing a label in the
     * layout changes what is submitted.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_0})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_1:
                submitReport(tv1.getText().toString());
                // Closes at once without waiting for the request to finish.
                dismiss();
                break;
            case R.id.tv_2:
                submitReport(tv2.getText().toString());
                dismiss();
                break;
            case R.id.tv_3:
                submitReport(tv3.getText().toString());
                dismiss();
                break;
            case R.id.tv_0:
                submitReport(tv0.getText().toString());
                dismiss();
                break;
        }
    }

    /**
     * Sends the key, uid and reason to HttpUrl.ZHIBO_BLOCK as an asynchronous POST; nothing is
     * retried, and the popup never waits on the reply.
     */
    public void submitReport(String content){
        Map<String,String> params= new HashMap<>();
        params.put("",key);
        params.put("uid",uid);
        params.put("content",content);
        new HttpClient().postAsync(HttpUrl.ZHIBO_BLOCK, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject result) {
                ToastUtils.showText("");
            }

            @Override
            protected void onFailure(Throwable t, String errorCode, String msg) {
                // Only the throwable, when present, is printed; errorCode and msg are ignored.
                if (t!=null){
                    t.printStackTrace();
                }
            }
        });
    }
}
