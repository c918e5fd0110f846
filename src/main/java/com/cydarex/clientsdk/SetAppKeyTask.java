/*
 * Runs on the thread that ClientSdk.setAppKey starts. It fetches the push configuration for the
 * key, Base64-decodes the returned value, and passes it to the native layer, which fills a
 * 128-byte buffer and returns a length. At the end it broadcasts a MSG_APPKEY_CHECK message whose
 * arg1 is the fetch code, or -2 on a parse failure. Its obj is the server message or the native
 * output.
 */
package com.cydarex.clientsdk;

import android.os.Message;

import com.cydarex.clientsdk.message.MessageBroadcaster;
import com.cydarex.clientsdk.bean.Result;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.net.PushListApi;
import com.cydarex.clientsdk.util.Logger;
import com.alibaba.fastjson.util.Base64;

final class SetAppKeyTask implements Runnable {
	private String appKey;

	SetAppKeyTask(final String appKey) {
		this.appKey = appKey;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		msg.what = ClientSdk.MSG_APPKEY_CHECK;

		Result<String> result = PushListApi.fetchPushList(appKey);

		msg.arg1 = result.getCode();
		msg.obj = result.getMsg();

		final int MSG_MAX_LEN = 128;
		byte[] jsonString = new byte[MSG_MAX_LEN];

		if (msg.arg1 != 0) {
			Logger.warnFormat("ERROR: code=%d,msg=%s", msg.arg1, result.getMsg());
		} else {
			byte[] cfgJson = Base64.decodeFast(result.getValue());

			int iUrlLen = CydarexLiveJni.setAppKey(cfgJson, cfgJson.length, jsonString);

			// A negative length means the native parse failed. Otherwise that many bytes of the
			// buffer become the message string.
			if (iUrlLen < 0) {
				Logger.warn("ERROR: parse json failed");
				msg.arg1 = -2;
			} else {
				try {
					msg.obj = new String(jsonString, 0, iUrlLen);
					Logger.infoFormat(" msg.obj=%s,iUrlLen=%d", msg.obj, iUrlLen);
				} catch (Exception e) {
					Logger.error(e);
					msg.arg1 = -2;
				}
			}
		}

		MessageBroadcaster.broadcastMessage(msg);
	}
}
