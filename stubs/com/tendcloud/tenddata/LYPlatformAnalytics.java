package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK, whose service can't be had here. It sends nothing: it records
 * what it is given in the Android log, under the tag LYPlatformAnalytics.
 */
public class LYPlatformAnalytics {

	private static final String TAG = "LYPlatformAnalytics";

	public static void init(Context context, String appKey, String channel, String platform,
			String version, String deviceId) {
		Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " platform=" + platform
				+ " version=" + version + " deviceId=" + deviceId);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onEvent(String eventId, Map<String, Object> values) {
		Log.i(TAG, "onEvent " + eventId + " " + values);
	}
}
