/*
 * Coordinates a home screen whose Context must also be an Activity implementing
 * HomeNavigationView. Construction registers a push receiver and a connectivity receiver, starts
 * an update check, and logs in when the launch intent asks for it. handleIntent reads notification
 * extras and routes them through gotoDetail, which maps numeric type codes to a topic load or a
 * direct screen. lastId and lastTopicId hold the last routed ids so identical ids arriving again
 * are skipped. unregisterReceivers undoes the registration.
 */
package com.app.pinealgland.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.detail.MineDataManager;
import com.app.pinealgland.activity.view.HomeNavigationView;
import com.app.pinealgland.broadcast.BroadcastRegistrar;
import com.app.pinealgland.broadcast.NetStateReceiver;
import com.app.pinealgland.broadcast.UMengReceiver;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.utils.UpdateHelper;

import java.text.SimpleDateFormat;

public class MainPresenter
	{
	private MineDataManager topicHelper;
	private UpdateHelper    messageHelper;
	private HomeNavigationView view;
	private UMengReceiver   umengReceiver;
	private NetStateReceiver netStateReceiver;
	private Context  context;
	/**
	 * Both start as "." so the first real id never matches them.
	 */
	private String   lastId      = ".";
	private String   lastTopicId = ".";
	private String   url;
	/**
	 * enabled and typeValue are only stored and returned by this class.
	 */
	private boolean  enabled;
	private String   typeValue   = "0";

	private final SimpleDateFormat dateFormat;

	public MainPresenter(Context context)
		{
		this.context = context;
		// The cast throws ClassCastException unless the context implements HomeNavigationView.
		this.view = (HomeNavigationView) context;
		topicHelper = new MineDataManager();
		dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
		init();
		}

	private void init()
		{
		registerReceivers();
		initMessageHelper();
		// The cast requires the context to be an Activity; login runs only when the launch intent
		// has isNeedLogin set to true.
		if (((Activity) context).getIntent().getBooleanExtra("isNeedLogin", false))
			topicHelper.loginAndInit(context);
		}

	public boolean isEnabled()
		{
		return enabled;
		}

	public void setEnabled(boolean enabled)
		{
		this.enabled = enabled;
		}

	public String getTypeValue()
		{
		return typeValue;
		}

	public void setTypeValue(String typeValue)
		{
		this.typeValue = typeValue;
		}

	private void initMessageHelper()
		{
		messageHelper = new UpdateHelper((Activity) context);
		messageHelper.setListener(new UpdateHelper.UpdateListener()
		{

		@Override
		public void onMessage(String message)
			{
			view.showMainToast(message, false);
			}
		});
		messageHelper.checkUpdate(1);
		}

	private void registerReceivers()
		{
		umengReceiver = new UMengReceiver(new UMengReceiver.PushCallback()
		{
		@Override
		public void onPushProcessed()
			{
			// Each processed push refreshes the unread badge on the view.
			updateMsgLabel();
			}
		});

		netStateReceiver = new NetStateReceiver();

		BroadcastRegistrar.registerReceiver(context, umengReceiver, "push_msg");
		BroadcastRegistrar.registerReceiver(context, netStateReceiver, ConnectivityManager.CONNECTIVITY_ACTION);
		}

	/**
	 * Unregisters the same two receivers registerReceivers added.
	 */
	public void unregisterReceivers()
		{
		BroadcastRegistrar.unregisterReceiver(context, umengReceiver);
		BroadcastRegistrar.unregisterReceiver(context, netStateReceiver);
		}

	public void handleIntent(Intent intent)
		{
		// A missing type extra gives 0, which matches no case in gotoDetail, so nothing opens.
		int type = intent.getIntExtra("type", 0);
		// Type 2106 always opens comment replies at once; the topic check below skips that type.
		if (2106 == type){
			gotoDetail(null, null, type);
		}

		// url is kept in a field because gotoDetail's 3006 branch reads it rather than taking it
		// as an argument.
		url = intent.getStringExtra("url");
		String value = intent.getStringExtra("topic_id");
		String value_u = intent.getStringExtra("id");
		// Routes only when at least one of topic_id or id is non-empty and every non-empty one
		// differs from the last routed value. Example: last topic "5", new topic "5" is skipped;
		// new topic "6" with empty id is routed. Both values are then saved, even empty ones.
		if (2106 != type && (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(value_u)) && (TextUtils.isEmpty(value) || !value.equals(lastTopicId)) && (TextUtils.isEmpty(value_u) || !value_u.equals(lastId)))
			{
			gotoDetail(value, value_u, type);
			lastId = value_u;
			lastTopicId = value;
			}
		}

	public void gotoDetail(String topicId, String topicUid, int type)
		{
		// Types 1001, 1101, 2001, 2101 and 2105 behave alike: load the topic by topicId and open
		// it, or open HuDong when topicId is empty. Load errors are ignored, and unlisted types do
		// nothing.
		switch (type)
			{
			case 1001:
				if (!TextUtils.isEmpty(topicId))
					{
					topicHelper.loadTopicDetail(topicId, new MineDataManager.TopicDetailCallback()
					{
					@Override
					public void onTopicLoaded(Intent intent)
						{
						view.gotoTopicDetail(intent);
						}

					@Override
					public void onError() {}

					});
					}
				else
					{
					view.gotoHuDong();
					}
				break;
			case 1101:
				if (!TextUtils.isEmpty(topicId))
					{
					topicHelper.loadTopicDetail(topicId, new MineDataManager.TopicDetailCallback()
					{
					@Override
					public void onTopicLoaded(Intent intent)
						{
						view.gotoTopicDetail(intent);
						}

					@Override
					public void onError() {}

					});
					}
				else
					{
					view.gotoHuDong();
					}
				break;
			case 2001:
				if (!TextUtils.isEmpty(topicId))
					{
					topicHelper.loadTopicDetail(topicId, new MineDataManager.TopicDetailCallback()
					{
					@Override
					public void onTopicLoaded(Intent intent)
						{
						view.gotoTopicDetail(intent);
						}

					@Override
					public void onError() {}
					});
					}
				else
					{
					view.gotoHuDong();
					}
				break;
			case 2101:
				if (!TextUtils.isEmpty(topicId))
					{
					topicHelper.loadTopicDetail(topicId, new MineDataManager.TopicDetailCallback()
					{
					@Override
					public void onTopicLoaded(Intent intent)
						{
						view.gotoTopicDetail(intent);
						}
					@Override
					public void onError() {}
					});
					}
				else
					{
					view.gotoHuDong();
					}
				break;
			case 2105:
				if (!TextUtils.isEmpty(topicId))
					{

					topicHelper.loadTopicDetail(topicId, new MineDataManager.TopicDetailCallback()
					{
					@Override
					public void onTopicLoaded(Intent intent)
						{
						view.gotoTopicDetail(intent);
						}
					@Override
					public void onError() {}
					});
					}
				else
					{
					view.gotoHuDong();
					}
				break;
			// 1002 and 1003 open their screen straight from topicId without loading the topic
			// first.
			case 1002:
				if (!TextUtils.isEmpty(topicId))
					{
					view.gotoLongStoryComment(topicId);
					}
				else
					{
					view.gotoHuDong();
					}
				break;
			case 1003:
				if (!TextUtils.isEmpty(topicId))
					{
					view.gotoAudio(topicId);
					}
				else
					{
					view.gotoHuDong();
					}
				break;

			// 3002 and 3001 use topicUid, from the "id" extra, instead of topicId; 3001 loads even
			// when it is empty.
			case 3002:
				Intent intent = new Intent();
				intent.putExtra("topic_Id", topicUid);
				view.gotoLongStory(intent);
				break;

			case 3001:
				topicHelper.loadTopicDetail(topicUid, new MineDataManager.TopicDetailCallback()
				{
				@Override
				public void onTopicLoaded(Intent intent)
					{
					view.gotoTopicDetail(intent);
					}
				@Override
				public void onError() {}
				});
				break;
			// Nothing opens unless the last handleIntent supplied a non-empty url.
			case 3006:
				if (!TextUtils.isEmpty(url))
					{
					context.startActivity(HuodongWebActivity.getStartIntent(topicUid, url, context));
					}
				break;
			case 2106: // 评论回复
				// Comment replies open for the current session user; the ids passed in are
				// ignored.
				Intent i = ActivityComment.getStartIntent(context, UserSession.getInstance().getUid());
				context.startActivity(i);
				break;
			}
		}

	public void updateMsgLabel()
		{
		view.updateMineMsgLabel(topicHelper.getTotalCount());
		}
	}
