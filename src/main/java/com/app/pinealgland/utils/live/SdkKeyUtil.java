/*
 * Stores live-streaming settings in SharedPreferences, each under a fixed key that a matching
 * getter reads back. Every setter opens its own editor and commits synchronously, returning
 * whether the write reached storage, so setting several values means several separate disk writes.
 * Getters fall back to defaults when a key is absent. The RTMP URL is kept in its own preferences
 * file, and all other settings share one file.
 */
package com.app.pinealgland.utils.live;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkKeyUtil {
	
	//返回appkey密钥
	public static String getAppKey(){


		// Returns a fixed string and does not read preferences.
		return "YOUR_APP_KEY";
	}


	
	//Preferences存储rtmp相关设置，保存RTMP服务器域名
	public static boolean setRtmpUrl(Context ctx,String rtmpUrl){
		// The RTMP URL lives in the "cydarex" file while every other setting lives in "setting";
		// moving it loses saved values.
		SharedPreferences settings= ctx.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("rtmp_url", rtmpUrl);
		// commit blocks the calling thread until the write finishes.
		return editor.commit();
	}
	
	//获取RTMP服务器域名
	public static String getRtmpUrl(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("cydarex", Context.MODE_PRIVATE);
		// An unset URL reads back as an empty string rather than null.
		return settings.getString("rtmp_url", "");
	}
	
	//Preferences存储录制开关的设置
	public static boolean setRecordSwitch(Context ctx,boolean recordSwitch){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("record_switch", recordSwitch);
		return editor.commit();
	}	
	
	public static boolean isRecordSwitch(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// Recording is off until a value has been saved.
		return settings.getBoolean("record_switch", false);
	}

	public static boolean setSdcardPath(Context ctx,String sdcardPath){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("sdcard_path", sdcardPath);
		return editor.commit();
	}	
	
	public static String getSdcardPath(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// An unset path reads back as an empty string.
		return settings.getString("sdcard_path", "");
	}

	//Preferences存储摄像头的相关设置，图片分辨率及帧率等
	public static boolean setVideoCameraSize (Context ctx,int cameraSize){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("video_camera_size", cameraSize);
		return editor.commit();
	}	
	
	public static int getVideoCameraSize(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// When unset, the camera size reads as 2.
		return settings.getInt("video_camera_size", 2);
	}
	
	//Preferences存储编码相关设置
	public static boolean setVideoBitrate (Context ctx,int videoBitrate){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("video_bitrate", videoBitrate);
		return editor.commit();
	}	
	
	public static int getVideoBitrate(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// When unset, the bitrate reads as 600.
		return settings.getInt("video_bitrate", 600);
	}
	
	public static boolean setVideoFramerate (Context ctx,int videoFramerate){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("video_framerate", videoFramerate);
		return editor.commit();
	}	
	
	public static int getVideoFramerate(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// When unset, the frame rate reads as 10.
		return settings.getInt("video_framerate", 10);
	}
	
	//Preferences存储其他设置
	public static boolean setAudioGainRatio (Context ctx,int GainRatio){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Keys are case-sensitive, so this mixed-case key must be spelled exactly the same in
		// getAudioGainRatio.
		editor.putInt("AudioGainRatio", GainRatio);
		return editor.commit();
	}	
	
	public static int getAudioGainRatio(Context ctx){
		SharedPreferences settings= ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
		// When unset, the gain ratio reads as 0.
		return settings.getInt("AudioGainRatio", 0);
	}
}
