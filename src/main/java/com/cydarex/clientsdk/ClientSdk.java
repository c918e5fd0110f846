/*
 * Holds the SDK's process-wide state in static fields: the message codes sent to registered
 * Handlers, the init timestamp, and atomic counters for send statistics. Sending code adds bytes
 * through addTotalDataSendSize. calcCurrDataSendSpeed turns the bytes sent since its last sample
 * into bits per second, and resetSendStats zeroes the totals. LiveContext copies getInitTimestamp
 * when it is constructed, so it sees 0 unless init has already run. setAppKey checks the key on a
 * new thread and reports the result through MSG_APPKEY_CHECK.
 */
package com.cydarex.clientsdk;

import android.content.Context;
import android.os.Handler;

import com.cydarex.clientsdk.message.MessageBroadcaster;
import com.cydarex.clientsdk.jni.CydarexLiveJni;
import com.cydarex.clientsdk.util.AppContextHolder;
import com.cydarex.clientsdk.util.Logger;
import com.cydarex.clientsdk.util.StorageUtils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ClientSdk {
	/**
	 * 视频采集初始化失败.
	 */
	public static final int MSG_INIT_CAMERA_FAILED = 9999001;

	public static final int MSG_SDCARD_STATUS_ERROR = 9999002;

	/**
	 * 推流网络连接失败
	 */
	public static final int MSG_RTMP_CONNECT_FAILED = 9999003;
	
	public static final int MSG_APPKEY_CHECK = 9999004;

	public static final int MSG_LICENSE_FAILED = 9999005;
	
	public static final int MSG_RTMP_CONNECT_SUCC = 9999006;
	
	public static final int MSG_FILE_RECORD_COMPLETED = 9999007;
	
	/**
	 * Stays 0 until init stores StorageUtils.uptimeMillis here.
	 */
	private static volatile long initTimestamp = 0;

	private static AtomicInteger networkSendQuality = new AtomicInteger(100); // 网络发送质量
	private static AtomicInteger networkSendQualityThreshold = new AtomicInteger(35); // 判断为网络发送质量过低的阈值
	private static AtomicLong totalDataSendSize = new AtomicLong(0); // 累计发送的数据量 单位:byte
	private static AtomicLong lastSentSize = new AtomicLong(0); 
	private static AtomicLong lastSpeedCalcTime = new AtomicLong(0);
	private static AtomicLong currentSendSpeed = new AtomicLong(0); // 当前发送的实时速度 单位:bps

	/**
	 * Locks the class, the same lock init holds, so a read waits for an init that is still
	 * running.
	 */
	static synchronized long getInitTimestamp() {
		return initTimestamp;
	}

	public static void addMsgListener(final Handler handler) {
		MessageBroadcaster.addHandler(handler);
	}

	/**
	 * The first call after a reset starts the speed clock, so the first speed sample measures from
	 * the first bytes sent and not from time 0.
	 */
	public static void addTotalDataSendSize(long size) {
		totalDataSendSize.addAndGet(size);
		if (lastSpeedCalcTime.get() == 0) {
			lastSpeedCalcTime.set(System.currentTimeMillis());
		}
	}

	static void resetSendStats() {
		totalDataSendSize.set(0);
		lastSentSize.set(0);
		lastSpeedCalcTime.set(0);
	}
	
	/**
	 * Samples no more than once per 500 ms, and calls inside that window leave the speed
	 * unchanged. Multiplying bytes per millisecond by 8000 gives bits per second: 125,000 bytes in
	 * 1000 ms gives 125000*8000/1000 = 1,000,000 bps. resetSendStats does not touch
	 * currentSendSpeed, so the last value is returned until the next sample.
	 */
	public static void calcCurrDataSendSpeed() {
		final long current = System.currentTimeMillis();
		final long lastCalcTime = lastSpeedCalcTime.get();
		if (current - lastCalcTime > 500) {
			final long delta = ClientSdk.getTotalDataSendSize()
					- lastSentSize.get();
			currentSendSpeed
					.set((delta * 8000) / (current - lastCalcTime));
			lastSentSize.set(ClientSdk.getTotalDataSendSize());
			lastSpeedCalcTime.set(current);
		}
	}
	
	public static long getCurrDataSendSpeed() {
		return currentSendSpeed.get();
	}

	public static int getNetworkSendQuality() {
		return networkSendQuality.get();
	}

	public static int getNetworkSendQualityThreshold() {
		return networkSendQualityThreshold.get();
	}

	public static long getTotalDataSendSize() {
		return totalDataSendSize.get();
	}

	public static String getVersion() {
		return "1.2.3.161012";
	}

	/**
	 * Keeps the application context rather than the caller's context. It passes the log level to
	 * both the Java logger and the native layer, then records uptime as the SDK time base.
	 */
	public static synchronized void init(final Context context, final int level) {
		AppContextHolder.setContext(context.getApplicationContext());
		Logger.setLogLevel(level);

		CydarexLiveJni.initContext(level);
		initTimestamp = StorageUtils.uptimeMillis();
	}

	public static void removeMsgListener(final Handler handler) {
		MessageBroadcaster.removeHandler(handler);
	}

	// 在后台线程中校验 appKey, 结果通过 MSG_APPKEY_CHECK 消息通知
	public static synchronized void setAppKey(final String appKey) {
		new Thread(new SetAppKeyTask(appKey)).start();
	}

	public static void setNetSendQuelityThreshold(int threshold) {
		networkSendQualityThreshold.set(threshold);
	}

	public static void setNetworkSendQuality(int securityValue) {
		networkSendQuality.set(securityValue);
	}


}
