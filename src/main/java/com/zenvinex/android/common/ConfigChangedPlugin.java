package com.zenvinex.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that stores configuration objects sent from JavaScript in the default shared
 * preferences and answers "isTablet" queries.
 */
public class ConfigChangedPlugin extends Plugin {
	public static interface ExecuteCallBack {
		void execute(String action, JSONArray args, String callbackId);
	}

	public static final String TAG = "ConfigChangedPlugin";

	public static ExecuteCallBack executeCallBack;

	public static Context ctx;

	/**
	 * Hands the help screen the first stored configuration, or null when ctx is unset or nothing
	 * was saved.
	 */
	public static HelpActivity.OptionsFetcher optionsFetcher = new HelpActivity.OptionsFetcher() {
		@Override
		public JSONObject getOptions() {
			return getConfig(ctx, 0);
		}
	};

	/**
	 * Executes the request and returns PluginResult.
	 * 
	 * @param action
	 *            The action to execute. "isTablet" reports whether the device
	 *            is a tablet; any other action stores the passed
	 *            configuration objects.
	 * @param args
	 *            JSONArray of arguments for the plugin.
	 * @param callbackId
	 *            The callback id used when calling back into JavaScript.
	 * @return A PluginResult object with a status and message.
	 */
	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {

		Log.d(TAG, "Plugin Called");
		PluginResult result = null;
		if ("isTablet".equals(action)) {
			boolean res = false;
			// Without a context the answer is always false.
			if (ctx != null) {
				res = DeviceInfo.get(ctx).isTablet();
			}
			result = new PluginResult(PluginResult.Status.OK, res);
		} else {
			try {

				if (ctx != null) {
					SharedPreferences.Editor prefs = PreferenceManager
							.getDefaultSharedPreferences(ctx).edit();
					JSONObject configData = args.getJSONObject(0);
					prefs.putString("webkit-config", configData.toString(2));
					// Element 0 goes under the plain key and each later element under a numbered
					// key, so three objects become "webkit-config", "webkit-config-1" and
					// "webkit-config-2".
					for (int i = 1; i < args.length(); i++) {
						configData = args.getJSONObject(i);
						prefs.putString("webkit-config-" + i, configData
								.toString(2));
					}
					// Nothing is written until here, so a non-object element anywhere in args
					// stores none of them.
					prefs.commit();
				}

				result = new PluginResult(PluginResult.Status.OK);

			} catch (JSONException e) {
				Log.e(TAG, e.getMessage(), e);
				result = new PluginResult(PluginResult.Status.INVALID_ACTION);
			}
			// Runs whether or not storing succeeded; its exceptions are only logged and do not
			// change the result.
			if (executeCallBack != null) {
				try {
					executeCallBack.execute(action, args, callbackId);
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
			}
		}
		return result;
	}

	/**
	 * Returns null when ctx is null, the key is absent, or the stored text does not parse.
	 */
	public static JSONObject getConfig(Context ctx, int index) {
		if (ctx == null)
			return null;
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// The key matches what execute writes: index 0 or below reads "webkit-config", index 2
		// reads "webkit-config-2".
		String configStr = prefs.getString("webkit-config"
				+ (index <= 0 ? "" : ("-" + index)), null);

		JSONObject json = null;
		if (configStr == null)
			return null;
		try {
			json = new JSONObject(configStr);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return json;
	}
}
