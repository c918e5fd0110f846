/*
 * Turns each Umeng push delivery into in-app actions. onMessage reads the intent's body extra as
 * JSON, wraps it in a UMessage and parses its custom payload into a UMengEntity. The entity's
 * message text is tried as call data that may open CallInActivity. Unless the entity type is
 * "4007", the entity is then broadcast under the "push_msg" action and posted as a status-bar
 * notification that opens MainActivity. For some newType codes it is also shown as a card toast
 * over the top activity.
 */
package com.app.pinealgland.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.app.pinealgland.ActivityStack;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.CallInActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.utils.ActivityUtils;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ThreadUtils;
import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengNotificationService extends UmengMessageService {

	@Override
	public void onMessage(Context context, Intent intent) {
		try {
			String message = intent.getStringExtra("body");
			JSONObject json = new JSONObject(message);
			UMessage msg = new UMessage(json);
			UMengEntity entity = new UMengEntity();
			entity.parse(new JSONObject(msg.custom));
			// Runs before the type check, so call data is acted on for type "4007" too.
			launchCallIn(entity.getMessage());

			if (!"4007".equals(entity.getType())) {
				broadcastPush(entity);
				showNotification(entity);
				showInteractionToast(entity.getNewType());
			}

		} catch (JSONException e) {
			// A parse failure in the body or the custom payload skips every later step, while
			// launchCallIn catches its own parse errors.
			e.printStackTrace();
		}
	}

	/**
	 * 显示交互Toast
	 */
	private void showInteractionToast(int msgType) {
		try {
			// The toast attaches to the top activity, so nothing is shown when there is none or
			// when it is finishing.
			if (ActivityStack.getInstance().getTopActivity() == null) {
				return;
			}
			if (!ActivityUtils.isActivityFinished(ActivityStack.getInstance().getTopActivity())) {
				// Codes 2105 and 2001 share the like message, and any code not listed shows no
				// toast.
				switch (msgType) {
					case 2105:
					case 2001:
						showToast("有人点赞了你的评论", false);
						break;

					case 1101:
						showToast("有人评论了你的帖子", false);
						break;

					case 10001:
						showToast("有人关注了你", false);
						break;
				}
			}
		} catch (Exception e) {
		}
	}

	private void launchCallIn(String message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		CCPHelper.CallData call = new CCPHelper.CallData();
		try {
			call.parse(new JSONObject(message));
			// The call screen opens only when the data has a dynamic key and its channel differs
			// from the stored "lastCallNum" value, so a channel already recorded there does not
			// ring again.
			if (!TextUtils.isEmpty(call.getAgoraDynamickey()) && !call.getChannel().equals(SharePref.getInstance().getString("lastCallNum"))) {
				StatisticsUtils.getInstance().uploadStatisticsData(call, "3");
				Intent callIntent = new Intent(this, CallInActivity.class);
				// The caller is packed into one extra joined by dashes; for example, id 12,
				// picture a.jpg and name Ann give "12-a.jpg-Ann".
				callIntent.putExtra("userName", call.getUserId() + "-" + call.getUserPic() + "-" + call.getUserName());
				callIntent.putExtra("agoraKey", call.getAgoraDynamickey());
				callIntent.putExtra("serviceDuration", call.getServiceDuration());
				callIntent.putExtra("voipAccount", call.getChannel());
				callIntent.putExtra("actualDuration", call.getActualDuration());
				callIntent.putExtra("agoraTime", call.getAgoraTime());
				callIntent.putExtra("isAgora", true);
				// A Service is not an Activity, so starting an activity from it needs NEW_TASK.
				callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(callIntent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送一个广播
	 */
	private void broadcastPush(UMengEntity entity) {
		Intent intent = new Intent("push_msg");
		intent.putExtra("UMengEntity", entity);
		getApplication().sendBroadcast(intent);
	}

	/**
	 * 显示通知栏
	 */
	private void showNotification(UMengEntity entity) {
		// 获取通知栏对象
		NotificationManager manager = (NotificationManager) getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setTicker(entity.getContent()).setSmallIcon(R.drawable.push_icon);

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("topic_id", entity.getTopic_id());
		intent.putExtra("type", entity.getNewType());
		intent.putExtra("", entity.getId());
		intent.putExtra("isNeedLogin", true);
		intent.putExtra("url", entity.getUrl());

		// 封装PendingIntent对象
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Because the request code is always 0 and FLAG_UPDATE_CURRENT is set, every push reuses
		// one PendingIntent and overwrites its extras with the newest entity.
		builder.setContentTitle("").setContentIntent(pendingIntent);
		// 设置自定义声音文件
		builder.setSound(Uri.parse("android.resource://"
				+ getPackageName() + ""));
		builder.setContentText(entity.getContent());
		Notification notification = builder.build();
		// Assigning instead of OR-ing replaces any flags the builder set, which leaves only
		// auto-cancel on tap.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_VIBRATE
				| Notification.DEFAULT_LIGHTS;

		// The fixed id 1 means each new push replaces the previous notification instead of
		// stacking.
		manager.notify(1, notification);
	}

	public void showToast(String message, boolean indeterminate) {
		Activity activity = ActivityStack.getInstance().getTopActivity();
		final SuperCardToast toast = new SuperCardToast(activity,
				SuperToast.Type.STANDARD);
		toast.setDuration(2000);
		toast.setIndeterminate(indeterminate);
		toast.setIcon(R.drawable.success_connect, SuperToast.IconPosition.LEFT);
		toast.setButtonTextSize(13);
		toast.setText(message);
		toast.show();
		// Dismissal is posted to the main thread after 3000 ms, one second after the 2000 ms
		// duration, and any failure while dismissing is ignored.
		ThreadUtils.postToMainThreadDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					toast.dismiss();
				} catch (Exception e) {

				}
			}
		}, 3000L);
	}


}
