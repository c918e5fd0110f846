/*
 * Runs a three-second splash countdown. A background thread posts tick messages 0, 1000, 2000 and
 * 3000 to a Handler, which updates the skip label on the thread that created the presenter; the
 * thread then calls navigateNext. navigateNext routes once, guarded by firstRun, to the gesture
 * lock screen when that preference is set and to the main screen otherwise. isFirstEnter reads the
 * isFirstEnter preference.
 */
package com.app.pinealgland.activity.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.pinealgland.activity.view.LoadableView;
import com.app.pinealgland.data.Const;
import com.app.pinealgland.data.other.SharePref;

import java.lang.ref.WeakReference;

public class SplashPresenter
	{
	private LoadableView view;
	/**
	 * Makes navigateNext act once; any later call, including the countdown thread's own call, does
	 * nothing.
	 */
	private boolean  firstRun  = true;
	/**
	 * The handler is bound to the constructing thread's looper and holds the presenter only
	 * weakly.
	 */
	private Handler  handler   = new CountdownHandler(SplashPresenter.this);

	public SplashPresenter(LoadableView view)
		{
		this.view = view;
		}

	public void startCountdown()
		{
		new Thread()
		{
		@Override
		public void run()
			{
			int i = 0;
			handler.sendEmptyMessage(0);
			// i becomes 1000, 2000 and 3000, giving three sleeps of 999 ms after the initial 0
			// message, about three seconds in total.
			while (i < 3000)
				{
				i += 1000;
				try
					{
					sleep(999);
					handler.sendEmptyMessage(i);
					} catch (InterruptedException e)
					{
					e.printStackTrace();
					}
				}
			// This call runs on the background thread, so the view's navigation methods are
			// invoked off the handler's thread.
			navigateNext();
			}
		}.start();
		}

	public void navigateNext()
		{
		if (firstRun)
			{
			if (SharePref.getInstance().getBoolean("my_gesturelock_check"))
				{
				// 手势密码
				view.toGestureLock();
				Const.GESTURELOCK_TYPE = "LoadingPresenter";
				}
			else
				{
				view.toMain();
				}
			firstRun = false;
			}
		}

	public boolean isFirstEnter()
		{
		boolean isFirst = false;
		// A missing or empty value gives true; "false" and any other value give false.
		if (TextUtils.isEmpty(SharePref.getInstance().getString("isFirstEnter")))
			{
			isFirst = true;
			}
		else if (SharePref.getInstance().getString("isFirstEnter").equals("false"))
			{
			isFirst = false;
			}
		return isFirst;
		}
	private static class CountdownHandler extends Handler
		{

		private WeakReference<SplashPresenter> viewRef;

		public CountdownHandler(SplashPresenter presenter)
			{
			viewRef = new WeakReference<>(presenter);
			}

		@Override
		public void handleMessage(Message msg)
			{
			super.handleMessage(msg);
			SplashPresenter activity = viewRef.get();
			if (activity != null)
				{
				if (activity == null || activity.view == null) return;
				// Only the four tick values change the label; other message codes are ignored.
				switch (msg.what)
					{
					case 0:
						activity.view.setSkipText("跳过 3");
						break;
					case 1000:
						activity.view.setSkipText("跳过 2");
						break;
					case 2000:
						activity.view.setSkipText("跳过 1");
						break;
					case 3000:
						activity.view.setSkipText("跳过 0");
						break;
					}
				}
			}
		}
	}
