/*
 * Reacts to connectivity-change broadcasts by posting a ConversationHolder event on the injected
 * RxBus. It posts "msg_list_conn" when a network is available and "msg_list_start_conn" when none
 * is. When the network is back and no user is logged in, it also restarts app initialisation
 * through LoadingService.
 */
package com.app.pinealgland.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.ChatDataModels.ConversationHolder;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.RxBus;
import com.app.pinealgland.service.LoadingService;
import com.app.pinealgland.utils.NetworkStatusHelper;

import javax.inject.Inject;

public class NetStateReceiver extends BroadcastReceiver {

    @Inject
    RxBus rxBus;

    public NetStateReceiver() {
        // Injection runs in the constructor, so rxBus is set before the system can call onReceive.
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Other actions are ignored even if the filter admits them.
        if (intent.getAction().equals(
                ConnectivityManager.CONNECTIVITY_ACTION)) {
//          网络连接的状态
            if (NetworkStatusHelper.isNetworkAvailable(context)) {
                rxBus.post(new ConversationHolder("msg_list_conn"));
                if (!UserSession.getInstance().isLoggedIn()) {
                    // The restart happens only on the available branch, so losing the network
                    // never triggers it.
                    LoadingService.restartAppInit(context);
                }

            } else {
                rxBus.post(new ConversationHolder("msg_list_start_conn"));
            }
        }
    }

}
