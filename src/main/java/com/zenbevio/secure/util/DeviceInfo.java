/*
 * Reads device, network and app details through system services, holding only the application
 * context in a lazily created singleton. IMEI and IMSI reads catch SecurityException and return
 * null. The device id is a UUID saved in private preferences on first use, so it stays the same
 * until the app's data is cleared.
 */
package com.zenbevio.secure.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * What a pay request tells the server about the device. Identifiers the app may not read
 * (no permission) come back null.
 */
public final class DeviceInfo {

	private static DeviceInfo instance;

	private final Context context;

	private DeviceInfo(Context context) {
		// Keeping the application context means a passed Activity is never held by the singleton.
		this.context = context.getApplicationContext();
	}

	/**
	 * Synchronized so two threads cannot create two instances. The first call's context wins and
	 * later ones are ignored.
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	private TelephonyManager telephony() {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@SuppressLint("HardwareIds")
	public String getMacAddress() {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// Null when there is no wifi service or no connection info.
		return info == null ? null : info.getMacAddress();
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public String getImei() {
		try {
			return telephony().getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public String getImsi() {
		try {
			return telephony().getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public String getNetworkName() {
		return telephony().getNetworkOperatorName();
	}

	/**
	 * ConnectivityManager's type of the active network, -1 when there is none.
	 */
	public int getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo active = cm.getActiveNetworkInfo();
		return active == null ? -1 : active.getType();
	}

	/**
	 * A random id made once for this install and kept in the SDK's preferences.
	 */
	public String getDeviceId() {
		SharedPreferences store = context.getSharedPreferences("store", Context.MODE_PRIVATE);
		String id = store.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit() writes synchronously, so the id is stored before it is returned.
			store.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/**
	 * Uses the context passed in, not the stored one. An unknown package name gives an empty
	 * string.
	 */
	public String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public String getAppName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}
}
