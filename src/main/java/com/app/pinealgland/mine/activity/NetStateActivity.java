/*
 * Runs the device's ping binary five times against either the socket host or a fixed domain, shows
 * the raw output in a text view, and lets the user post that text to the server as an error log.
 * Each ping button clears the result view and calls ping. ping runs the command on an io thread
 * through an Observable and appends the collected output on the main thread while a loading dialog
 * is shown. The send button reads the current result text, so it has something to send only after
 * a ping has appended output.
 */
package com.app.pinealgland.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.utils.socket.SocketUtil;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.HttpClient;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NetStateActivity extends BaseActivity {
    private TextView resultView;
    private boolean pinging;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_state);
        initViews();
    }

    private void initViews() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.header);
        TextView textView = (TextView) layout.findViewById(R.id.tv_title);
        textView.setText("网络监测");
        layout.findViewById(R.id.img_right).setVisibility(View.GONE);
        layout.findViewById(R.id.tv_right).setVisibility(View.GONE);

        // Shared by all three buttons: the ping buttons clear it before each run and the send
        // button posts whatever it holds.
        resultView = (TextView) findViewById(R.id.tv_message);
        ((Button) findViewById(R.id.btn_start_ip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first leaves only this run's output in the view, because the subscriber
                // in ping appends rather than replaces.
                resultView.setText("");
                ping(5, SocketUtil.HOST);
            }
        });
        ((Button) findViewById(R.id.btn_start_domain)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultView.setText("");
                ping(5, "www.service-site.example");
            }
        });
        findViewById(R.id.btn_send_ip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty view means no ping has produced output yet, so nothing is posted.
                if (TextUtils.isEmpty(resultView.getText())) {
                    showToast("没有任何检测结果", false);
                } else {
                    HttpClient httpClient = new HttpClient();
                    String content = resultView.getText().toString();
                    String type = "24";
                    httpClient.postErroLog("" + content, type);
                    // The stored flag is read right after postErroLog returns; a non-empty value
                    // counts as success, and it is then cleared so the next send starts from an
                    // empty flag.
                    String id = SharePref.getInstance().getString("IPsucess");
                    if (!TextUtils.isEmpty(id)) {
                        showToast("发送成功", false);
                        SharePref.getInstance().saveString("IPsucess", null);
                    } else {
                        showToast("发送失败", false);
                    }
                }
            }
        });
    }

    public void onBtnLeftEvent(View v) {
        finish();
    }

    /**
     * @param times  ping的次数
     * @param domain ping的地址
     */
    private void ping(final int times, final String domain) {
        showLoadingDialog();
        addSubscription(Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> sub) {
                Runtime runtime = Runtime.getRuntime();// 获得当前的运行对象
                try {
                    // With times 5 and the socket host the command becomes "/system/bin/ping -c 5
                    // <host>", so ping stops by itself after five echo requests.
                    Process p = runtime.exec("/system/bin/ping -c " + times + " " + domain);// 运行ping命令
                    // waitFor blocks this io thread until ping exits; the UI stays free and the loading
                    // dialog shows meanwhile.
                    int status = p.waitFor(); // 等待命令执行

                    if (status == 0) { // 命令正常执行
                    }

                    String line;
                    StringBuilder output = new StringBuilder();
                    // 以下是解析输入流对象
                    BufferedReader input = new BufferedReader(
                            new InputStreamReader(p.getInputStream()));
                    // The whole standard output is read after the process has exited, and each
                    // line gets a CRLF so the result view shows one ping line per row.
                    while ((line = input.readLine()) != null) {
                        output.append(line + "\r\n");
                    }
                    // A single item holding the full output is emitted; nothing is emitted when
                    // exec or waitFor throws, as both catches only print the trace.
                    sub.onNext(output.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String output) {
                // Appends to match the clear done in each button handler, and closes the dialog
                // that ping opened before subscribing.
                resultView.append(output);
                cancelLoadingDialog();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
