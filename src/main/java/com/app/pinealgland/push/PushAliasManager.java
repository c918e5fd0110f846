/*
 * Binds the current user's id as a Umeng push alias of type "SG". RoleActivity.removeOldAlias runs
 * first, but only when a uid is present, and the add result is only logged.
 */
package com.app.pinealgland.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.RoleActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

/**
 * 添加友盟推送别名的管类
 */
public class PushAliasManager {
    private Context context;
    PushAgent pushAgent;

    public PushAliasManager(Context context) {
        this.context = context;
    }

    public void bindAlias() {
        // Fetched on each call and kept in the field.
        pushAgent = PushAgent.getInstance(context);
        if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
            //移除老账户
            RoleActivity.removeOldAlias(context);
        }
        // Runs even when the uid is empty, because only the removal above is guarded.
        pushAgent.addAlias(UserSession.getInstance().getUid(), "SG", new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean isSuccess, String message) {
                Log.d("账户", "添加新账户" + UserSession.getInstance().getUid() + message);
            }
        });
    }


}
