/*
 * Drives the audio player screen: it starts and binds the foreground playback service, then
 * fetches the audio record by id and chains into its first comment page. It builds one list with a
 * header row first and comment rows after it. commentList holds that full list, displayList is
 * what the adapter renders, and tempList is scratch space for the header-plus-detail view that the
 * header's tabs swap in. Pull refresh and load-more fetch further pages through pageIndex, and a
 * 20-entry page size decides whether more exist. Count-down timers drive the elapsed-time label
 * and seek bar from the header's total duration. onDetachView must run to drop click
 * subscriptions, unbind the service and stop the timer.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.DiantaiGiftListActivity;
import com.app.pinealgland.activity.GiftPlayTourActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.entity.MessageAudioWrapper;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.discover.speech.view.LiveRoomMsgView;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the audio player screen: binds the playback service,
 * loads the audio info and its paged comments.
 */
public class MediaPlayerActivityPresenter extends BasePresenter implements PullRecycler.OnPullListener
{

	/**
	 * Next comment page to request. loadComments and a full refresh reset it to 1, and every
	 * request post-increments it, so after the first page has been asked for it holds 2.
	 */
	private int pageIndex = 1;
	/**
	 * True when the last page held 20 or more entries; reapplied to the pull recycler whenever the
	 * user switches back to the comment tab.
	 */
	private boolean canLoadMore;
	/**
	 * Read only when the header row binds, to choose between starting and clearing the rotate
	 * animation on both thumbnails.
	 */
	private boolean rotating;
	private final AppRepository dataManager;
	private final MediaPlayerActivity activity;
	/**
	 * Collects the click subscriptions created while binding rows; onDetachView unsubscribes them
	 * all at once.
	 */
	private CompositeSubscription clickSubscriptions = new CompositeSubscription();
	private PlayerAdapter adapter;

    private Animation rotateAnimation;

	/**
	 * Rows the adapter renders; index 0 holds the header row, whose data the detail view and a
	 * full refresh both read back.
	 */
	private ArrayList<MessageAudioWrapper> displayList = null;
	/**
	 * Scratch list used while rebuilding displayList as header plus detail, so the header can be
	 * read before displayList is cleared.
	 */
	private ArrayList<MessageAudioWrapper> tempList = null;
	/**
	 * Master list: the header wrapping the MessageAudioInfo at index 0, then comment rows in page
	 * order, plus an empty placeholder row when the first page has no entries.
	 */
	private ArrayList<MessageAudioWrapper> commentList = null;
	private AudioPlayServiceForeground audioService;
	/**
	 * Set in onServiceConnected and cleared on disconnect or unbind; onDetachView only unbinds
	 * while it is true, because unbinding a connection that is not bound throws
	 * IllegalArgumentException.
	 */
	private boolean serviceBound;
	private CountDownTimer countDownTimer;
    /**
     * -1 means no tab has been picked since the last restoreComments; header binding then checks
     * the comment tab and shows the input box.
     */
    private int checkedTabId = -1;
	/**
	 * True when the last page was partial (1 to 19 entries); used to restore the adapter's no-more
	 * footer when the user returns to the comment tab.
	 */
	private boolean hasNoMoreData;


	/**
	 * The activity must be a MediaPlayerActivity, or the cast throws ClassCastException. The audio
	 * id comes from the launching intent's extra; when it is absent audioId stays null, and
	 * initPlayback then shows a failure toast instead of loading.
	 */
	@Inject
	public MediaPlayerActivityPresenter(AppRepository dataManager,Activity activity) {
		this.dataManager = dataManager;
		this.activity = (MediaPlayerActivity) activity;
		displayList = new ArrayList<>();
		adapter = new PlayerAdapter();
		tempList = new ArrayList<>();
		commentList = new ArrayList<>();
		if (null != activity.getIntent()) {
			audioId = activity.getIntent().getStringExtra("com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity.PARAM_AUDIO_ID");
		}

        // The rotate animation is loaded once and shared by both thumbnails; a linear interpolator
        // keeps the spin at a constant speed instead of easing in and out on each cycle.
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.listener_playing_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
	}

    /**
     * The attached view must be a LiveRoomMsgView, because every later callback casts getMvpView()
     * to it.
     */
    @Override
    public void onAttachView(MvpView view)
    {
        initPlayback((LiveRoomMsgView) view);
    }

    public void initPlayback(final LiveRoomMsgView view)
    {
        // Starting the service before binding keeps it running after this screen unbinds, so
        // playback can outlive the activity.
        activity.startService(AudioPlayServiceForeground.getStartIntent(activity));
        Intent intent = AudioPlayServiceForeground.getBindIntent(activity);
        // Binding is asynchronous, so audioService stays null until onServiceConnected runs; every
        // later use of it is therefore null-checked.
        activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Without an audio id no request is made, and the list keeps only the placeholder header
        // that getAdapter put there.
        if (TextUtils.isEmpty(audioId)) {
            ToastUtils.showText("初始化失败");
        } else {
            loadComments();
        }
    }

	@Override
	public void onDetachView()
	{
	    // Ends every click stream added while binding rows, so no handler can fire into a finished
	    // activity.
	    clickSubscriptions.unsubscribe();

        if (serviceBound) {
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
        // Stops the timer so it no longer writes to the time label and seek bar after detach.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
	}
	/**
	 * Re-fetches the audio record and replaces the header at index 0 of commentList, keeping the
	 * comment rows. commentList must already hold an element, because set(0) throws on an empty
	 * list. restoreComments then redisplays the list and resets the tab to comments. Errors are
	 * only printed.
	 */
	public void loadAudioInfo() {
		addToSubscriptions(dataManager.getAudio(audioId)
		                              .subscribe(new Action1< MessageWrapper<MessageAudioInfo> >()
		                              {
                                          @Override
                                          public void call(MessageWrapper<MessageAudioInfo> audioWrapper)
                                          {
                                              handleAudioInfo(audioWrapper);
                                          }

                                          public void handleAudioInfo(MessageWrapper<MessageAudioInfo> audioWrapper) {
                                              commentList.set(0, new MessageAudioWrapper(PlayerAdapter.TYPE_HEADER, audioWrapper.getData()));
                                              adapter.restoreComments();
                                          }
		                              }, new Action1< Throwable >()
		                              {
                                          @Override
                                          public void call(Throwable e)
                                          {
                                              e.printStackTrace();
                                          }
		                              }));
	}
	/**
	 * Id of the audio being shown. The previous and next buttons overwrite it before calling
	 * loadComments.
	 */
	private String audioId;
	/**
	 * The audio record is fetched first and then flatMapped into page 1 of its comments, so the
	 * header always comes before the comment rows. subscribeOn the main thread makes the
	 * doOnSubscribe loading indicator run on the UI thread. Each call rebuilds commentList from
	 * scratch, which is how switching tracks replaces everything.
	 */
	private void loadComments() {
		addToSubscriptions(dataManager.getAudio(audioId)
		                              .doOnSubscribe(new Action0()
		                              {
			                              @Override
			                              public void call()
			                              {
                                              ((LiveRoomMsgView)getMvpView()).showMainLoading(true);
			                              }
		                              })
		                              .subscribeOn(AndroidSchedulers.mainThread())
		                              .flatMap(new Func1< MessageWrapper<MessageAudioInfo>, Observable< MessageWrapper<MessageAudioComment> > >()
		                              {
                                          @Override
                                          public Observable< MessageWrapper<MessageAudioComment> > call(MessageWrapper<MessageAudioInfo> audioWrapper)
                                          {
                                              return resolveAudioAndLoadComments(audioWrapper);
                                          }

                                          public Observable< MessageWrapper<MessageAudioComment> > resolveAudioAndLoadComments(final MessageWrapper<MessageAudioInfo> audioWrapper) {
                                              // Clearing here also drops the previous track's
                                              // comments and any empty placeholder before the new
                                              // header goes in at index 0.
                                              commentList.clear();
                                              commentList.add(0, new MessageAudioWrapper(PlayerAdapter.TYPE_HEADER, audioWrapper.getData()));
                                              pageIndex = 1;
                                              // Page 1 is requested and pageIndex is left at 2,
                                              // ready for the first load-more.
                                              return dataManager.getTopicComments(audioId, pageIndex++);
                                          }
		                              })
		                              .subscribe(new rx.Subscriber< MessageWrapper<MessageAudioComment> >()
		                              {


                                          @Override
                                          public void onCompleted() {
//    				                           nothing
                                          }

                                          // Hides the loading indicator and shows a failure toast;
                                          // commentList may already have been cleared and refilled
                                          // with the new header by this point.
                                          @Override
                                          public void onError(Throwable e) {
                                              ((LiveRoomMsgView)getMvpView()).showMainLoading(false);
                                              ToastUtils.showText("初始化失败, 请重试");
                                          }

                                          @Override
                                          public void onNext(MessageWrapper<MessageAudioComment> data) {
                                              handleCommentPage(data);
                                          }

                                          // Applies the first comment page and then starts or
                                          // resumes playback for the header's audio.
                                          public void handleCommentPage(MessageWrapper<MessageAudioComment> data) {
                                              ((LiveRoomMsgView)getMvpView()).showMainLoading(false);
                                              // A full page means more may follow. A page of 20
                                              // entries enables load-more; a page of 12 or a null
                                              // list disables it.
                                              if (null != data.getData().getList() && 20 <= data.getData().getList().size()) {
                                                  ((LiveRoomMsgView)getMvpView()).getPullRecycler().enableLoadMore(true);
                                                  canLoadMore = true;
                                              } else {
                                                  ((LiveRoomMsgView)getMvpView()).getPullRecycler().enableLoadMore(false);
                                                  canLoadMore = false;
                                              }
                                              if (null != data.getData().getList()) {
                                                  for (final MessageAudioComment.ListBean info : data.getData().getList()) {
                                                      commentList.add(new MessageAudioWrapper(PlayerAdapter.TYPE_COMMENT, info));
                                  		}
                                              }
                                              // The no-more footer shows only for 1 to 19 entries.
                                              // Exactly 20 entries leaves it off because another
                                              // page may exist, and an empty or null page leaves
                                              // it off and adds the placeholder row instead.
                                              if ((null != data.getData().getList()) && (data.getData().getList().size() > 0) && (data.getData().getList().size() < 20)) {
                                                  adapter.onNoMoreDataStateChange(true);
                                                  hasNoMoreData = true;
                                              } else {
                                                  adapter.onNoMoreDataStateChange(false);
                                                  hasNoMoreData = false;
                                              }
                                              if ((null == data.getData().getList()) || (0 == data.getData().getList().size())) {
                                                  commentList.add(new MessageAudioWrapper(PlayerAdapter.TYPE_EMPTY, null));
                                              }
                                              // Copies commentList into displayList and resets the
                                              // tab, so the header row rebinds with the comment
                                              // tab checked.
                                              adapter.restoreComments();
                                              // The resume action is consumed by clearing it, so
                                              // the first load only rebuilds the service's current
                                              // play view. Later loads triggered by the previous
                                              // and next buttons fall to the else branch and start
                                              // the new track. Both branches do nothing while
                                              // audioService is still null.
                                              String action = activity.getIntent().getAction();
                                              if (!TextUtils.isEmpty(action) && action.equals("com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity.PARAM_ACTION_RESUME")) {
                                                  activity.getIntent().setAction(null);
                                                  if (null != audioService) {
                                                      audioService.rebuildPlayView();
                                                  }
                                              } else {
                                                  // Index 0 is the header added in
                                                  // resolveAudioAndLoadComments; its MessageAudioInfo
                                                  // supplies url, topic, username, id and uid to the
                                                  // player.
                                                  Object d = commentList.get(0).getData();
                                                  if ((null != d) && d instanceof MessageAudioInfo) {
                                                      MessageAudioInfo audioInfo = (MessageAudioInfo) d;
                                                      if (null != audioService) {
                                                          audioService.initPlayer(audioInfo.getUrl(), audioInfo.getTopic(), audioInfo.getUsername(), audioInfo.getId(), audioInfo.getUid());
                                                      }
                                                  }
                                              }
                                          }
		                              }));
	}

	/**
	 * Action 1 is a full refresh: it keeps the header from displayList, restarts at page 1 and
	 * scrolls to the top. Any other action value appends the next page to the existing comments.
	 */
	@Override
	public void onRefresh(int action) {
		if (1 == action) {
			commentList.clear();
			commentList.add(0, displayList.get(0));
			pageIndex = 1;
            ((LiveRoomMsgView)getMvpView()).getPullRecycler().smoothToTop();
		}
		// The same post-increment as loadComments, so a full refresh asks for page 1 and leaves
		// pageIndex at 2.
		addToSubscriptions(dataManager.getTopicComments(audioId, pageIndex++)
		                              .subscribe(new rx.Subscriber< MessageWrapper<MessageAudioComment> >()
		                              {
			                              @Override
			                              public void onCompleted()
			                              {
//				                              nothing
			                              }

			                              // The refresh indicator must be stopped on failure too,
			                              // or it keeps spinning.
			                              @Override
			                              public void onError(Throwable e)
			                              {
                                              ((LiveRoomMsgView)getMvpView()).getPullRecycler().onRefreshCompleted();
				                              e.printStackTrace();
			                              }

			                              @Override
			                              public void onNext(MessageWrapper<MessageAudioComment> data)
			                              {
				                              handleRefreshPage(data);
			                              }

			                              // Uses the same 20-entry rules as the first load, but
			                              // adds no empty placeholder; an empty refresh leaves
			                              // just the header.
			                              public void handleRefreshPage(MessageWrapper<MessageAudioComment> data)
			                              {
                                              ((LiveRoomMsgView)getMvpView()).getPullRecycler().onRefreshCompleted();
				                              if (null != data.getData().getList() && 20 <= data.getData().getList().size()) {
                                                  ((LiveRoomMsgView)getMvpView()).getPullRecycler().enableLoadMore(true);
					                              canLoadMore = true;
				                              } else {
                                                  ((LiveRoomMsgView)getMvpView()).getPullRecycler().enableLoadMore(false);
					                              canLoadMore = false;
				                              }
				                              if (null != data.getData().getList()) {
					                              for (final MessageAudioComment.ListBean info : data.getData().getList()) {
						                              commentList.add(new MessageAudioWrapper(PlayerAdapter.TYPE_COMMENT, info));
					                              }
				                              }
                                              if ((null != data.getData().getList()) && (data.getData().getList().size() > 0) && (data.getData().getList().size() < 20)) {
                                                  adapter.onNoMoreDataStateChange(true);
                                                  hasNoMoreData = true;
                                              } else {
                                                  adapter.onNoMoreDataStateChange(false);
                                                  hasNoMoreData = false;
                                              }
				                              adapter.restoreComments();
			                              }
		                              }));
	}

	/**
	 * Records a share event and only logs the JSON response; a failure is printed and has no
	 * effect on the screen.
	 */
	public void reportEvent(final String uid, final String id, final String msgType) {
		addToSubscriptions(dataManager.countShare(uid, id, msgType)
		                              .subscribe(new rx.Subscriber< JSONObject >()
		                              {
			                              @Override
			                              public void onCompleted()
			                              {
//				                              nothing
			                              }

			                              @Override
			                              public void onError(Throwable e)
			                              {
				                              e.printStackTrace();
			                              }

			                              @Override
			                              public void onNext(JSONObject data)
			                              {
				                              handleReport(data);
			                              }

			                              public void handleReport(JSONObject data)
			                              {
				                              Log.d("TAG", data.toString());
			                              }
		                              }));
	}


	/**
	 * Resets displayList to a single header whose data is null, so the header holder skips filling
	 * its views until the real record arrives through restoreComments. The same adapter instance
	 * is returned on every call.
	 */
	public PlayerAdapter getAdapter()
	{
		displayList.clear();
		displayList.add(0, new MessageAudioWrapper(PlayerAdapter.TYPE_HEADER, null));
		return adapter;
	}


	/**
	 * The reply target id comes from the send field's tag, and a null tag posts a top-level
	 * comment. The server message is toasted either way. Only code 0 triggers a refresh, which
	 * reloads comments from page 1, and clears the reply state. This request is not added to the
	 * presenter's subscriptions.
	 */
	public void sendComment(final String content)

    {
        // the tag of the send button holds the id of the comment being replied to
        String id = (String) ((LiveRoomMsgView)getMvpView()).getSendEt().getTag();
		dataManager.addTopicCommentWithReply(audioId, content, "1", id)
		           .subscribe(new rx.Subscriber< MessageWrapper<Object> >()

		{
			@Override
			public void onCompleted()
			{
//				 nothing
			}

			@Override
			public void onError(Throwable e)
			{
				ToastUtils.showText("发送失败, 请重试");
				e.printStackTrace();
			}

			@Override
			public void onNext(MessageWrapper<Object> data)
			{
				handleSendResult(data);
			}

			public void handleSendResult(MessageWrapper<Object> data) {
				ToastUtils.showText(data.getMsg());
				if (0 == data.getCode()) {
                    ((LiveRoomMsgView)getMvpView()).getPullRecycler().setRefreshing();
                    ((LiveRoomMsgView)getMvpView()).getSendEt().setText(null);
                    ((LiveRoomMsgView)getMvpView()).getSendEt().setHint("我来说两句...");
                    ((LiveRoomMsgView)getMvpView()).getSendEt().setTag(null);
				}
			}
		});
	}

	/**
	 * Keeps the service reference after a disconnect, so only serviceBound changes; calls on
	 * audioService remain guarded only by their null checks.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder must be the service's ForegroundBinder; getService hands back the running
			// instance.
			AudioPlayServiceForeground.ForegroundBinder binder = (AudioPlayServiceForeground.ForegroundBinder) service;
			audioService = binder.getService();
			serviceBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			serviceBound = false;
		}
	};

	/**
	 * Runs the timer from progress (in ms) to the end of the track. For example, a total of "180"
	 * seconds gives 180000 ms, and a progress of 60000 gives remain = 120000. A tick with 90000 ms
	 * left shows 60000 + 120000 - 90000 = 90000 ms, "01:30", and sets the bar to 50. Any running
	 * timer is cancelled first, so only one drives the views.
	 */
	public void startProgressTimer(long progress, final TextView timeTV, final SeekBar seekBar) {
		// Also returns when commentList is empty, because the total duration comes from the header
		// at index 0.
		if (0 > progress || null == timeTV || null == seekBar || commentList.size() <= 0) {
			return;
		}
		// getTotal is seconds as a string; Long.parseLong throws NumberFormatException on
		// non-numeric text.
		final long total = Long.parseLong(((MessageAudioInfo)commentList.get(0).getData()).getTotal()) * 1000;
		final long remain = total - progress;
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		// Ticks every 500 ms, so the label can lag the real position by up to half a second.
		countDownTimer = new CountDownTimer(remain, 500) {
			@Override
			public void onTick(long millisUntilFinished) {
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				timeTV.setText(format.format(new Date(progress + remain - millisUntilFinished)));
				// Converts elapsed time to a 0–100 percent; the int cast truncates, so 99.9 shows
				// 99.
				float sub = ((float) (progress + remain - millisUntilFinished)) / ((float) total);
				seekBar.setProgress((int) (sub * 100));
			}

			@Override
			public void onFinish() {
				// Pins the label to the full length and the bar to 100, since the last tick may
				// fire before the exact end.
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				timeTV.setText(format.format(new Date(total)));
				seekBar.setProgress(100);
			}
		}.start();
	}

	/**
	 * One-shot update with no timer. For example, progress 45000 against a total of 180000 gives
	 * "00:45" and a bar value of 25. The header at index 0 must hold a MessageAudioInfo.
	 */
	public void updateProgressView(long progress, final TextView timeTV, final SeekBar seekBar) {
		if (0 > progress || null == timeTV || null == seekBar) {
			return;
		}
		final long total = Long.parseLong(((MessageAudioInfo)commentList.get(0).getData()).getTotal()) * 1000;
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		timeTV.setText(format.format(new Date(progress)));
		float sub = ((float) (progress)) / ((float) total);
		seekBar.setProgress((int) (sub * 100));
	}

	/**
	 * Counts the whole track from zero; it works like startProgressTimer with a progress of 0, so
	 * remaining time equals the total.
	 */
	public void startCountdown(final TextView timeTV, final SeekBar seekBar) {
		if (null == timeTV || null == seekBar || commentList.size() <= 0) {
			return;
		}
		// The same seconds-to-milliseconds conversion as above: "240" gives 240000 ms, so a tick
		// with 60000 left shows "03:00" and a bar value of 75.
		final long total = Long.parseLong(((MessageAudioInfo)commentList.get(0).getData()).getTotal()) * 1000;
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		countDownTimer = new CountDownTimer(total, 500) {
			@Override
			public void onTick(long millisUntilFinished) {
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				timeTV.setText(format.format(new Date(total - millisUntilFinished)));
				float sub = ((float) (total - millisUntilFinished)) / ((float) total);
				seekBar.setProgress((int) (sub * 100));
			}

			@Override
			public void onFinish() {
				SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				timeTV.setText(format.format(new Date(total)));
				seekBar.setProgress(100);
			}
		}.start();
	}

	public Animation getRotateAnimation() {
		return rotateAnimation;
	}

	/**
	 * Stops progress updates without resetting the label or seek bar.
	 */
	public void cancelCountdown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

	public void setRotating(boolean isRotating) {
		rotating = isRotating;
	}


	/**
	 * For main list
	 */
	public class PlayerAdapter extends BaseListAdapter
	{

		/**
		 * Distinct view-type ids stored in each MessageAudioWrapper; onCreateNormalViewHolder
		 * switches on them to choose a layout and holder.
		 */
		final static int TYPE_HEADER = 28;
		final static int TYPE_COMMENT = 44;
		final static int TYPE_DETAIL = 60;
		final static int TYPE_EMPTY = 76;

		PlayerAdapter()
		{
		}

		/**
		 * Counts displayList, not commentList, so the detail tab shows only its two rows.
		 */
		@Override
		protected int getDataCount()
		{
			return displayList.size();
		}


		@Override
		protected int getDataViewType(int position)
		{

			return displayList.get(position).getType();
		}

		/**
		 * An unknown type falls through the switch and returns a null holder.
		 */
		@Override
		protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int type)
		{
			BaseViewHolder holder = null;
			View view = null;
			switch (type) {
				case TYPE_HEADER:
					view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_players, parent, false);
					holder = new LocalViewHolderHeader(view);
					break;
				case TYPE_COMMENT:
					view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_comment, parent, false);
					holder = new LocalViewHolderComment(view);
					break;
				case TYPE_DETAIL:
					view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_details, parent, false);
					holder = new LocalViewHolderDetail(view);
					break;
				case TYPE_EMPTY:
					view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_comment_empty, parent, false);
					holder = new EmptyViewHolder(view);
					break;
			}
			return holder;
		}

		/**
		 * Builds a two-row list, header plus detail, both wrapping the header's data, then
		 * replaces displayList with it. Copying into tempList first lets index 0 be read before
		 * displayList is cleared.
		 */
		void showDetailList() {
			tempList.clear();
			tempList.add(new MessageAudioWrapper(TYPE_HEADER, displayList.get(0).getData()));
			tempList.add(new MessageAudioWrapper(TYPE_DETAIL, displayList.get(0).getData()));
			displayList.clear();
			displayList.addAll(tempList);
			notifyDataSetChanged();
		}

		/**
		 * Also resets checkedTabId, so the next header bind checks the comment tab; used after
		 * every load, unlike showCommentList.
		 */
		void restoreComments() {
			displayList.clear();
			displayList.addAll(commentList);
            checkedTabId = -1;
			notifyDataSetChanged();
		}

		/**
		 * Performs the same rebuild as showDetailList; this is the one the detail tab calls.
		 */
		void resetDetailList() {
			tempList.clear();
			tempList.add(new MessageAudioWrapper(TYPE_HEADER, displayList.get(0).getData()));
			tempList.add(new MessageAudioWrapper(TYPE_DETAIL, displayList.get(0).getData()));
			displayList.clear();
			displayList.addAll(tempList);
			notifyDataSetChanged();
		}

		/**
		 * Unlike restoreComments it leaves checkedTabId alone, so rebinding the header keeps the
		 * tab the user picked.
		 */
		void showCommentList() {
			displayList.clear();
			displayList.addAll(commentList);
			notifyDataSetChanged();
		}

	}

	/**
	 * Placeholder row shown when the first comment page is empty; it binds nothing and ignores
	 * clicks.
	 */
	class EmptyViewHolder extends BaseViewHolder
	{

		public EmptyViewHolder(View itemView)
		{
			super(itemView);
		}

		@Override
		public void onBindViewHolder(int index)
		{

		}

		@Override
		public void onItemClick(View itemView, int index)
		{

		}

		@Override
		public boolean onItemLongClick(View itemView, int index)
		{
			return false;
		}
	}

	class LocalViewHolderDetail extends BaseViewHolder
	{
		@Bind(R.id.content_tv)
		TextView contentTv;

		LocalViewHolderDetail(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}


		/**
		 * Shows the record's detail text; the row wraps the same MessageAudioInfo as the header.
		 */
		@Override
		public void onBindViewHolder(int index)
		{
			final Object data = displayList.get(index).getData();
			if (null != data && data instanceof MessageAudioInfo) {
				final MessageAudioInfo messageAudioInfo = (MessageAudioInfo) data;
				contentTv.setText(messageAudioInfo.getDetail());
			}

		}

		@Override
		public void onItemClick(View itemView, int index)
		{

		}

		@Override
		public boolean onItemLongClick(View itemView, int index)
		{
			return false;
		}
	}

	/**
	 * Binds one comment row; tapping a row makes it the reply target for sendComment.
	 */
	class LocalViewHolderComment extends BaseViewHolder
	{

		@Bind(R.id.avatar_iv)
		ImageView avatarIv;
		@Bind(R.id.nick_tv)
		TextView nickTv;
		@Bind(R.id.time_tv)
		TextView timeTv;
		@Bind(R.id.content_tv)
		TextView contentTv;

		LocalViewHolderComment(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}


		@Override
		public void onBindViewHolder(int index)
		{
			final Object data = displayList.get(index).getData();
			if (null != data && data instanceof MessageAudioComment.ListBean) {
				final MessageAudioComment.ListBean commentInfo = (MessageAudioComment.ListBean) data;
				// The avatar is looked up by the commenter's uid.
				ImageLoader.loadCircleAvatarIfNotEmpty(activity, avatarIv, commentInfo.getUid());
				nickTv.setText(commentInfo.getUsername());
				timeTv.setText(commentInfo.getTime());
				contentTv.setText(commentInfo.getContent());
				// Each bind adds a fresh avatar click subscription to the shared composite; a tap
				// opens that commenter's zone page.
				clickSubscriptions.add(RxView.clicks(avatarIv)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      ActivityIntentHelper.toZoneActivity(activity, commentInfo.getUid());
                                                  }
				                              }));
			}
		}

		/**
		 * Stores the comment id in the send field's tag, which sendComment reads as the reply
		 * target, sets the reply hint to the commenter's name and opens the keyboard.
		 */
		@Override
		public void onItemClick(View itemView, int index)
		{
			final Object data = displayList.get(index).getData();
			if (null != data && data instanceof MessageAudioComment.ListBean) {
				final MessageAudioComment.ListBean commentInfo = (MessageAudioComment.ListBean) data;
				((LiveRoomMsgView)getMvpView()).getSendEt().setTag(commentInfo.getId());
                ((LiveRoomMsgView)getMvpView()).getSendEt().setHint("回复 " + commentInfo.getUsername() + ":");
                ((LiveRoomMsgView)getMvpView()).showKeyBorad(true);
			}
		}

		@Override
		public boolean onItemLongClick(View itemView, int index)
		{
			return false;
		}
	}

	/**
	 * Header row: playback controls, tab switcher, duration labels, thumbnails and share and close
	 * actions, all bound from the MessageAudioInfo at index 0.
	 */
	class LocalViewHolderHeader extends BaseViewHolder
	{

		@Bind(R.id.img_station_down)
		ImageView imgStationDown;
		@Bind(R.id.share_btn)
        TextView shareBtn;
		@Bind(R.id.record_stop_btn)
		ImageButton recordStopBtn;
		@Bind(R.id.top_bar)
		RelativeLayout topBar;
		@Bind(R.id.record_title)
		TextView recordTitle;
		@Bind(R.id.tv_loading)
		TextView tvLoading;
		@Bind(R.id.play_btn)
		ImageButton playBtn;
		@Bind(R.id.last_btn)
		ImageButton lastBtn;
		@Bind(R.id.next_btn)
		ImageButton nextBtn;
		@Bind(R.id.player_btn_area)
		RelativeLayout playerBtnArea;
		@Bind(R.id.rg_record)
		RadioGroup rgRecord;
		@Bind(R.id.player_bg)
		ImageView playerBg;
		@Bind(R.id.sb)
		SeekBar sb;
		@Bind(R.id.tv_play_tour_content)
		TextView tvPlayTourContent;
		@Bind(R.id.iv_play_tour)
		ImageView ivPlayTour;
        @Bind(R.id.rl_play_tour)
        RelativeLayout rlPlayTour;
		@Bind(R.id.et_time)
		Chronometer etTime;
		@Bind(R.id.sum_time_label)
		TextView sumTimeLabel;
		@Bind(R.id.listener_thumb_rotate)
		ImageView listenerThumbRotate;
		@Bind(R.id.listener_thumb_left)
		ImageView listenerThumbLeft;
		@Bind(R.id.listenerName)
		TextView listenerName;
		@Bind(R.id.user_thumb_rotate)
		ImageView userThumbRotate;
		@Bind(R.id.user_thumb_right)
		ImageView userThumbRight;
		@Bind(R.id.userName)
		TextView userName;
		@Bind(R.id.rb_comment)
		RadioButton rbComment;
		@Bind(R.id.rb_detail)
		RadioButton rbDetail;

		LocalViewHolderHeader(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}


		@Override
		public void onBindViewHolder(int index)
		{
			// Fills the views only when the data is a MessageAudioInfo; the null placeholder from
			// getAdapter binds nothing.
			Object data = displayList.get(index).getData();
			if (null != data && data instanceof MessageAudioInfo) {
				final MessageAudioInfo messageAudioInfo = (MessageAudioInfo) data;
				ImageLoader.loadImage(activity, playerBg, messageAudioInfo.getBack_pic());
				userName.setText(messageAudioInfo.getSubUsername());
				listenerName.setText(messageAudioInfo.getUsername());
				tvPlayTourContent.setText(messageAudioInfo.getText());
				// The tour text opens the gift list only when textStatus is "1"; otherwise it is
				// display-only.
				if ("1".equals(messageAudioInfo.getTextStatus())) {
					clickSubscriptions
							.add(RxView.clicks(tvPlayTourContent).throttleFirst(500, TimeUnit.MILLISECONDS)
							           .subscribe(new Action1< Void >()
							           {
                                           @Override
                                           public void call(Void aVoid)
                                           {
                                               handleClick(aVoid);
                                           }

                                           public void handleClick(Void aVoid) {
                                               Intent intent = new Intent(activity, DiantaiGiftListActivity.class);
                                               intent.putExtra("id", messageAudioInfo.getId());
                                               activity.startActivity(intent);
                                           }
				                              }));
				}
                // restore the selected tab without triggering the listener
                rgRecord.setOnCheckedChangeListener(null);
                // A checkedTabId of -1 after restoreComments selects comments and shows the input
                // box. Otherwise the earlier pick is re-checked without reapplying its list.
                if (-1 != checkedTabId) {
                    rgRecord.check(checkedTabId);
                } else {
                    rgRecord.check(R.id.rb_comment);
                    ((LiveRoomMsgView) getMvpView()).showInput(true);
                }
				// Records the pick first, so a rebind restores it. The comment tab restores
				// load-more and the footer from the last page's state. The detail tab turns both
				// off, hides the input and swaps in the detail rows.
				rgRecord.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
                        checkedTabId = checkedId;
						switch (checkedId) {
							case R.id.rb_comment:
                                ((LiveRoomMsgView) getMvpView()).getPullRecycler().enableLoadMore(canLoadMore);
								((LiveRoomMsgView) getMvpView()).showInput(true);
								adapter.showCommentList();
                                if (hasNoMoreData) {
                                    adapter.onNoMoreDataStateChange(true);
                                } else {
                                    adapter.onNoMoreDataStateChange(false);
                                }
								break;
							case R.id.rb_detail:
                                ((LiveRoomMsgView) getMvpView()).getPullRecycler().enableLoadMore(false);
                                ((LiveRoomMsgView) getMvpView()).showInput(false);
								adapter.onNoMoreDataStateChange(false);
								adapter.resetDetailList();
								break;
						}
					}
				});

				// Opens the tour page for this audio's owner; its result comes back to the
				// activity under request code 154.
				clickSubscriptions.add(RxView.clicks(ivPlayTour)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      Intent intent = new Intent(activity, GiftPlayTourActivity.class);
                                                      intent.putExtra("toUid", messageAudioInfo.getUid());
                                                      intent.putExtra("subId", messageAudioInfo.getId());
                                                      intent.putExtra("type", "4");
                                                      activity.startActivityForResult(intent, 154);
                                                  }
				                              }));

				// Throttled to the first tap in each 500 ms window. It counts the share with type
				// "6" before opening the share sheet.
				clickSubscriptions.add(RxView.clicks(shareBtn)
				                              .throttleFirst(500, TimeUnit.MILLISECONDS)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      reportEvent(UserSession.getInstance().getUid(), messageAudioInfo.getId(), "6");
                                                      ShareHelper.getInstance().shareAudio(activity, messageAudioInfo.getId(), messageAudioInfo.getTopic());
                                                  }
				                              }));
				// Finishes the screen and broadcasts the service's close action plus a
				// close_bottom_bar action, so playback and any bottom bar are told to close.
				clickSubscriptions.add(RxView.clicks(recordStopBtn)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      activity.finish();
                                                      activity.sendBroadcast(new Intent("com.app.pinealgland.data.service.AudioPlayServiceForeground.ACTION_CLOSE"));
                                                      activity.sendBroadcast(new Intent("close_bottom_bar"));
                                                  }
				                              }));
				// sub_pic "1", "2" and "3" each pick a drawable, and any other value falls back to
				// the same image as "1".
				if (messageAudioInfo.getSub_pic().equals("1")) {
					ImageLoader.loadCircleImageRes(activity, userThumbRight, R.drawable.record_player_man);
				} else if (messageAudioInfo.getSub_pic().equals("2")) {
					ImageLoader.loadCircleImageRes(activity, userThumbRight, R.drawable.record_player_women);
				} else if (messageAudioInfo.getSub_pic().equals("3")) {
					ImageLoader.loadCircleImageRes(activity, userThumbRight, R.drawable.record_player_qunzhong);
				} else {
					ImageLoader.loadCircleImageRes(activity, userThumbRight, R.drawable.record_player_man);
				}
				ImageLoader.loadCircleAvatarIfNotEmpty(activity, listenerThumbLeft, messageAudioInfo.getUid());
				clickSubscriptions.add(RxView.clicks(listenerThumbLeft)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      ActivityIntentHelper.toZoneActivity(activity, messageAudioInfo.getUid());
                                                  }
				                              }));
				recordTitle.setText(messageAudioInfo.getTopic());
				// Total length in seconds; for example, 245 becomes 245000 ms and the label reads
				// "04:05".
				final long timer = Long.parseLong(messageAudioInfo.getTotal());
				final SimpleDateFormat format = new SimpleDateFormat("mm:ss");
				sumTimeLabel.setText(format.format(new Date(timer * 1000)));
				// Delegates to the service's pausePlayer; a tap before the service connects does
				// nothing.
				clickSubscriptions.add(RxView.clicks(playBtn)
				                              .throttleFirst(500, TimeUnit.MILLISECONDS)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      if (null != audioService) {
                                                          audioService.pausePlayer();
                                                      }
                                                  }
				                              }));
				// Only acts when a previous id exists. It switches audioId and reruns
				// loadComments, which replaces the header and comments and resets paging.
				clickSubscriptions.add(RxView.clicks(lastBtn)
				                              .throttleFirst(500, TimeUnit.MILLISECONDS)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      if (!TextUtils.isEmpty(messageAudioInfo.getPreId())) {
                                                          audioId = messageAudioInfo.getPreId();
                                                          loadComments();
                                                      }
                                                  }
				                              }));
				// Acts like the previous button but with the next id; an empty next id leaves the
				// current track in place.
				clickSubscriptions.add(RxView.clicks(nextBtn)
				                              .throttleFirst(500, TimeUnit.MILLISECONDS)
				                              .subscribe(new Action1< Void >()
				                              {
                                                  @Override
                                                  public void call(Void aVoid)
                                                  {
                                                      handleClick(aVoid);
                                                  }

                                                  public void handleClick(Void aVoid) {
                                                      if (!TextUtils.isEmpty(messageAudioInfo.getNextId())) {
                                                          audioId = messageAudioInfo.getNextId();
                                                          loadComments();
                                                      }
                                                  }
				                              }));
				// The bar runs from 0 to 100. For example, with timer 180 and progress 25, millis
				// = 180000 × 0.25 = 45000, so the elapsed field reads "00:45".
				sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						final long millis = (long) (timer * 1000 * ((float) progress / 100.0f));
						etTime.setText(format.format(new Date(millis)));
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
//						 nothing
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// Seeks only when the drag ends, passing the 0–100 bar value unchanged to
						// seekTo.
						if (null != audioService) {
							audioService.seekTo(seekBar.getProgress());
						}
					}
				});

                // Uses the rotating flag from setRotating, so the spin state survives rebinding of
                // the header row.
                if (rotating) {
                    listenerThumbRotate.setAnimation(rotateAnimation);
                    userThumbRotate.setAnimation(rotateAnimation);
                } else {
                    listenerThumbRotate.clearAnimation();
                    userThumbRotate.clearAnimation();
                }
			}
		}

		/**
		 * Tapping the header cancels a pending reply, but only while the input is empty, so typed
		 * text keeps its target. It then restores the default hint and opens the keyboard.
		 */
		@Override
		public void onItemClick(View itemView, int index)
		{
			if (null != ((LiveRoomMsgView) getMvpView()).getSendEt().getTag()
			    && TextUtils.isEmpty(((LiveRoomMsgView) getMvpView()).getSendEt().getText())) {
			    ((LiveRoomMsgView) getMvpView()).getSendEt().setTag(null);
			    ((LiveRoomMsgView) getMvpView()).getSendEt().setHint("我来说两句...");
                ((LiveRoomMsgView) getMvpView()).showKeyBorad(true);
			}
		}

		@Override
		public boolean onItemLongClick(View itemView, int index)
		{
			return false;
		}
	}
}
