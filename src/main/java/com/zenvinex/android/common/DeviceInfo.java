/*
 * Builds a snapshot of device facts and turns it into JSON. get(Context) fills a new instance from
 * the Build constants, the default locale, the Cordova version and the screen metrics, and
 * buildJSON packs those fields into a JSONObject. The Android ID is read once and kept in the
 * static _uuid, so later snapshots reuse it. HelpActivity sends the buildJSON output with
 * feedback, and ConfigChangedPlugin reads isTablet.
 */
package com.zenvinex.android.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import org.apache.cordova.Device;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	public static final String TAG = "DeviceInfo";

	private String uuid;

	private String version;
	private String platform;

	private String model;
	private String name;
	private String sdkVersion;
	private String localeString;
	private String phonegap;
	private boolean tablet;
	/**
	 * Android ID cache shared by every instance, filled by the first get call that finds it null.
	 */
	public static String _uuid;
	public static String _platform = "Android";

	public static DeviceInfo get(Context ctx) {
		DeviceInfo di = new DeviceInfo();

		// If the lookup returns null, the cache stays null and the next get call reads it again.
		if (_uuid == null)
			_uuid = readUuid(ctx);
		di.uuid = _uuid;
		di.version = Build.VERSION.RELEASE;
		di.platform = _platform;
		di.model = Build.MODEL;
		di.name = Build.PRODUCT;
		// SDK_INT is an int, so concatenating it with an empty string turns 19 into "19".
		di.sdkVersion = "" + Build.VERSION.SDK_INT;
		di.localeString = Locale.getDefault().toString();
		di.phonegap = Device.cordovaVersion;
		// Measured on each call, and only an Activity context can give a true result (see
		// isTabletDevice).
		di.tablet = isTabletDevice(ctx);
		return di;
	}

	/**
	 * A null field, such as uuid when no Android ID is available, leaves its key out, because
	 * JSONObject.put with a null value removes the mapping.
	 */
	public JSONObject buildJSON() {

		JSONObject os = new JSONObject();
		try {
			os.put("uuid", uuid);
			os.put("version", version);
			os.put("platform", platform);
			os.put("version", version);
			os.put("name", name);
			os.put("model", model);
			os.put("sdkVersion", sdkVersion);
			os.put("localeString", localeString);
			os.put("phonegap", phonegap);
			os.put("tablet", tablet);
		} catch (JSONException e) {
			Log.e(e.getMessage(), e.getMessage(), e);
		}
		return os;
	}

	private static String readUuid(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	// A device counts as a tablet when its screen diagonal is at least 8 inches
	private static boolean isTabletDevice(Context activityContext) {
		boolean device_large = false;
		// Any failure gives false, including the ClassCastException that a non-Activity context
		// causes.
		try {
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity) activityContext).getWindowManager()
					.getDefaultDisplay().getMetrics(metrics);
			// Pixels divided by dots per inch give inches on each axis. A screen of 800x1280 at
			// 160 dpi is 5 by 8 inches, so sqrt(25+64) is about 9.4 and counts as a tablet. A
			// screen of 720x1280 at 320 dpi is 2.25 by 4 inches, about 4.6, and does not.
			double widthInchesSquared = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
			double heightInchesSquared = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
			double screenSize = Math.sqrt(widthInchesSquared + heightInchesSquared);
			device_large = screenSize >= 8;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
		return device_large;
	}

	public DeviceInfo() {
	}

	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the model
	 */
	public String getModel() {
		return model;
	}

	/**
	 * @return the sdkVersion
	 */
	public String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * @return the localeString
	 */
	public String getLocaleString() {
		return localeString;
	}

	/**
	 * @return the phonegap
	 */
	public String getPhonegap() {
		return phonegap;
	}

	public boolean isTablet() {
		return tablet;
	}
}
