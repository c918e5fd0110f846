/*
 * Throttles an "app opened" report. recordDailyOpen reads the last saved timestamp from SharePref,
 * and only when isWithinTenMinutes says the gap is not within ten minutes does it save the current
 * time and post the session uid. The timestamp is saved before the request, so a failed upload
 * still counts as reported. Failures are silently ignored, and a success only logs the response.
 */
package com.app.pinealgland.logic;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppOpenStatistics extends LogicBase {
    private static AppOpenStatistics instance;

    /**
     * The single instance is created lazily on the first call and reused afterwards.
     */
    public static AppOpenStatistics getInstance() {
        if (instance == null) {
            instance = new AppOpenStatistics();
        }
        return instance;
    }

    private AppOpenStatistics() {
    }


    private static final String openTimeKey =
            "STATISTICS_IS_APK_ONE_DAY_OPEN";

    public void recordDailyOpen() {
        long pre =
                SharePref.getInstance().getLong(openTimeKey);
        long now = System.currentTimeMillis();
        // A report is sent only when the leftover minutes are 10 or more. A 25-minute gap is sent,
        // but a 65-minute gap leaves 5 minutes and is skipped.
        if (!isWithinTenMinutes(now - pre)) {
            SharePref.getInstance().setLong(openTimeKey, now);
            uploadLoginTime();
        }
    }

    /**
     * 判断时间差去掉整小时后剩余的分钟数是否小于10
     * @param milli 毫秒
     */
    public boolean isWithinTenMinutes(long milli) {
        // Whole hours are dropped first. For example, 3,900,000 ms % 3,600,000 leaves 300,000 ms,
        // which is 5 minutes, so the result is true.
        long min=(milli%3600000)/60000;
        if (min<10)return true;
        return false;

    }

    private void uploadLoginTime(){
        Map<String, String> map =
                new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        new HttpClient().postAsync(HttpUrl.NEWUSER_UPDATE_LOGIN_TIME, map,
                new
                        HttpCallback() {
                            @Override
                            protected void onSuccess(JSONObject response) {

                                AppLog.verbose("--"+response.toString());
                            }


                            @Override
                            protected void onFailure(Throwable throwable, String code, String message) {

                            }
                        });

    }



}
