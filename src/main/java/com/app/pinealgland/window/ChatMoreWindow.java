/*
 * A bottom menu for one chat partner, identified by uid, with rows to edit the remark, open the
 * user's zone, follow, blacklist and cancel. initContentView attaches every row to onClick, which
 * acts on the view id and then dismisses the window. The host sets the state through the setters
 * (blacklist flag, follow label, remark and original names) before the user taps. The remark and
 * zone rows open activities with that state, and the follow row is passed on to ChatMoreListener.
 * The blacklist row posts a request whose result comes back through onBlacklistChanged.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.AddSmallNameActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更多菜单的视图
 *
 */
public class ChatMoreWindow extends AnimatedBottomWindow implements View.OnClickListener {

    /**
     * Id of the other user. It is sent as the blacklist target and passed to the remark and zone
     * screens.
     */
    private String uid;
    /**
     * Blacklist state as last set by the host. It decides the status that postBlacklist sends and
     * the toast text shown on success.
     */
    private boolean blacklisted;
    private String remarkName;
    private String originalName;

    private TextView followView;
    private TextView blacklistView;

    private ChatMoreListener listener;

    public ChatMoreWindow(Context context, String uid, ChatMoreListener listener) {
        super(context);
        this.uid = uid;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_chat_more;
    }

    @Override
    public void initContentView(View ContentView) {
        ContentView.findViewById(R.id.tv_set_remark).setOnClickListener(this);
        ContentView.findViewById(R.id.tv_to_zone).setOnClickListener(this);
        ContentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        followView = (TextView) ContentView.findViewById(R.id.tv_follow);
        followView.setOnClickListener(this);

        blacklistView = (TextView) ContentView.findViewById(R.id.tv_blacklist);
        blacklistView.setOnClickListener(this);
    }

    /**
     * Writes to blacklistView, so it must be called after initContentView has looked that view up.
     */
    public void setBlacklisted(boolean blacklisted) {
        this.blacklisted = blacklisted;

        blacklistView.setText(blacklisted ? "" : "");
    }

    public void setFollowText(boolean followed) {
        followView.setText(followed ? "" : "");
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_blacklist:
                postBlacklist();

                // The window closes at once, but the request's callback still runs later and
                // reports through the listener.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_set_remark:
                Intent intent = new Intent(getContext(), AddSmallNameActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("remarkName", remarkName);
                intent.putExtra("originalName", originalName);

                getContext().startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "N_IM08_Remarks,");

                dismiss();
                break;
            case R.id.tv_to_zone:
                getContext().startActivity(NewZoneActivity.newIntent(getContext(), uid));
                com.umeng.analytics.MobclickAgent.onEvent(getContext(), "N_IM08_Space,");

                dismiss();
                break;
            case R.id.tv_follow:
                // The window does not follow the user itself. It only passes the tap on, and only
                // when a listener was given.
                if (listener != null)
                    listener.onFollowClick();

                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 黑名单处理
     */
    private void postBlacklist() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("loginUid", UserSession.getInstance().getUid());
        // The status reverses the current state. A blacklisted user is sent "0" and the success
        // toast reports removal; otherwise "2" is sent and the toast reports the addition.
        params.put("status", blacklisted ? "0" : "2");

        new HttpClient().postAsync(HttpUrl.LAHEI_, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject jsonObject) {
                ToastUtils.showText(blacklisted?"已移出黑名单！":"加入黑名单成功");
                // Passes back the same status string that was sent, so the host can update its own
                // state.
                listener.onBlacklistChanged(blacklisted ? "0" : "2");
            }

            @Override
            protected void onFailure(Throwable t, String errorMsg, String errorCode) {
                // Failures are only logged. The user sees no message and the listener is not
                // called.
                if (t != null)
                    t.printStackTrace();
            }
        });
    }

    public interface ChatMoreListener {
        void onFollowClick();

        void onBlacklistChanged(String status);
    }
}
