/*
 * A test screen with six rows, each able to start, stop or hand off one download from a fixed URL
 * list. Row i uses index i of downloadUrls and of the four id arrays, so the five arrays must stay
 * the same length. A start click queues a download into downloadDir through the shared DLManager
 * and feeds its size and progress into the row's ProgressBar. A notify click passes the URL to
 * DownloadLauncher instead, and onDestroy stops every URL.
 */
package com.app.pinealgland.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.aigestudio.downloader.interfaces.SimpleDListener;
import cn.aigestudio.downloader.bizs.DLManager;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.down.util.DownloadLauncher;

import java.io.File;

public class DownActivity extends Activity {

	/**
	 * Index i is the URL for row i; the start, stop and notify handlers and onDestroy all look it
	 * up by that index.
	 */
	private static final String[] downloadUrls = {
		"",
		"",
		"",
		"",
		"",
		""
	};

	private static final int[] startButtonIds = {
		R.id.main_dl_start_btn1,
		R.id.main_dl_start_btn2,
		R.id.main_dl_start_btn3,
		R.id.main_dl_start_btn4,
		R.id.main_dl_start_btn5,
		R.id.main_dl_start_btn6};

	private static final int[] stopButtonIds = {
		R.id.main_dl_stop_btn1,
		R.id.main_dl_stop_btn2,
		R.id.main_dl_stop_btn3,
		R.id.main_dl_stop_btn4,
		R.id.main_dl_stop_btn5,
		R.id.main_dl_stop_btn6};

	private static final int[] progressBarIds = {
		R.id.main_dl_pb1,
		R.id.main_dl_pb2,
		R.id.main_dl_pb3,
		R.id.main_dl_pb4,
		R.id.main_dl_pb5,
		R.id.main_dl_pb6};

	private static final int[] notifyButtonIds = {
		R.id.main_notify_btn1,
		R.id.main_notify_btn2,
		R.id.main_notify_btn3,
		R.id.main_notify_btn4,
		R.id.main_notify_btn5,
		R.id.main_notify_btn6};

	private String downloadDir;
	private ProgressBar[] progressBars;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_down);

		// Sets the shared manager's maximum task count to 2 before any button can start a
		// download.
		DLManager.getInstance(this).setMaxTask(2);

		final Button[] startButtons = new Button[startButtonIds.length];
		for (int i = 0; i < startButtons.length; i++) {
			startButtons[i] = (Button) findViewById(startButtonIds[i]);
			// Copied into a final local so each listener keeps its own row index.
			final int buttonIndex = i;
			startButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Perform the start action on target downloader
					DLManager.getInstance(DownActivity.this).dlStart(
						downloadUrls[buttonIndex], downloadDir, null, null,
						new SimpleDListener() {
						@Override
						public void onStart(String url, String filePath, int fileSize) {
							AppLog.error("==================" + downloadUrls[buttonIndex]);
							// The bar's maximum becomes the reported file size, replacing the
							// default of 100 set below.
							progressBars[buttonIndex].setMax(fileSize);
						}

						@Override
						public void onProgress(int increase) {
							// The value passed in is applied directly as the bar's progress.
							progressBars[buttonIndex].setProgress(increase);
						}

						@Override
						public void onFinish(File file) {
							super.onFinish(file);
							AppLog.error("------------"+file+"");
						}
					});
				}
			});
		}

		final Button[] stopButtons = new Button[stopButtonIds.length];
		for (int i = 0; i < stopButtons.length; i++) {
			stopButtons[i] = (Button) findViewById(stopButtonIds[i]);
			final int buttonIndex = i;
			stopButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Perform the stop action on target downloader
					DLManager.getInstance(DownActivity.this).dlStop(downloadUrls[buttonIndex]);
				}
			});
		}

		// Built after the start listeners are set. Those listeners only read progressBars when a
		// callback fires, and by then the array exists.
		progressBars = new ProgressBar[progressBarIds.length];
		for (int i = 0; i < progressBars.length; i++) {
			progressBars[i] = (ProgressBar) findViewById(progressBarIds[i]);
			progressBars[i].setMax(100);
		}


		final Button[] notifyButtons = new Button[notifyButtonIds.length];
		for (int i = 0; i < notifyButtons.length; i++) {
			notifyButtons[i] = (Button) findViewById(notifyButtonIds[i]);
			final int buttonIndex = i;
			notifyButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DownloadLauncher.start(DownActivity.this, downloadUrls[buttonIndex]);
				}
			});
		}

		// Assigned last in onCreate, but start clicks can only arrive after onCreate returns, so
		// downloadDir is set by then.
		downloadDir = Environment.getExternalStorageDirectory() + "/AigeStudio/";
	}

	@Override
	protected void onDestroy() {
		// Stops each listed URL so no download keeps running for a closed screen.
		for (String downloadUrl : downloadUrls) {
			DLManager.getInstance(this).dlStop(downloadUrl);
		}
		super.onDestroy();
	}

}
