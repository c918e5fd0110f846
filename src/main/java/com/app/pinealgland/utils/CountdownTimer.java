/*
 * Runs one shared, static countdown on a java.util.Timer that ticks once per second after a
 * one-second delay. Each tick adds the wall-clock time since the last start to baseSeconds, which
 * holds seconds already counted, and subtracts that from the requested total. The callback then
 * gets a formatted remaining-time string and the elapsed seconds. Starting a new countdown cancels
 * the previous task, and callbacks run on the Timer's thread, not the UI thread.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.agoranative.CCPHelper;

import java.util.Timer;
import java.util.TimerTask;

/*
* 倒计时
* */
public class CountdownTimer {

    //每秒执行一次
    private static Timer countdownTimer;
    /**
     * 已计的时间，秒为单位
     */
    private static long baseSeconds;

    public static long getBaseSeconds() {
        return baseSeconds;
    }

    public static void setBaseSeconds(long baseSeconds) {
        CountdownTimer.baseSeconds = baseSeconds;
    }

    private static TimerTask countdownTask;
    private static long startTime;

    /**
     * 重置
     */
    public static void cancelTask(){
        // Only the task is stopped; the shared Timer and its thread stay alive for the next
        // startCountdown.
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }


    /**
     * 开始计时 以1秒的间隔
     * @param totalSeconds 倒计时的总时长（ 比如 : 3 分钟，值为 180）
     */
    public static void startCountdown(final int totalSeconds,final CountdownCallback callback) {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        //重置
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        // startTime is reset on every start, so elapsed time counts from this call, plus
        // baseSeconds.
        startTime = System.currentTimeMillis();

        //开始计时.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                //经过的毫秒数.
                long passedMilliseconds = System.currentTimeMillis() - startTime;

                //总共
                long allSeconds = baseSeconds*1000+passedMilliseconds;

                // allSeconds is in milliseconds despite its name. Example: baseSeconds 30 and 5500
                // ms passed give 35500, so remainder = 180 - 35 = 145.
                long remainder = totalSeconds - allSeconds / 1000;
                // 到达总时长 停止计时
                if (remainder < 0) {
                    // Cancelling happens only once remainder drops below zero, so the zero tick is
                    // followed by one more tick that is clamped to zero and still reported.
                    remainder = 0;
                    cancelTask(); // 停止
                }
                String hint = CCPHelper.fromDuration((int) (remainder*1000));
                callback.onTick(hint, allSeconds/1000);
            }
        };

        // Same Timer is reused; scheduleAtFixedRate catches up on missed ticks if the thread was
        // delayed.
        countdownTimer.scheduleAtFixedRate(countdownTask, 1000, 1000);
    }

    public interface CountdownCallback {
        void onTick(String hint, long passedSeconds);
    }

}
