/*
 * Cordova entry point that takes the first argument of any call as the calendar object. It keeps
 * that object in a static field, where PdfCalendarActivity reads it, adds its own fields and sends
 * it.
 */
package com.zenvinex.android.schichtkalender;

import android.util.Log;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin that keeps the calendar data sent from JavaScript for the PDF calendar screen.
 */
public class SchichtKalenderPlugin extends Plugin {
	public static final String TAG = "SchichtKalenderPlugin";

	/**
	 * The calendar object of the last call; the PDF calendar screen adds locale, toEmail and
	 * device and sends it.
	 */
	public static JSONObject pdfCalendarData = new JSONObject();

	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {

		Log.d(TAG, "Plugin Called");
		PluginResult result = null;
		try {
			// The action name is never checked. getJSONObject(0) throws for an empty array or a
			// first element that is not an object, and then the field keeps its earlier object;
			// the tests check that it is the same instance.
			pdfCalendarData = args.getJSONObject(0);
			result = new PluginResult(PluginResult.Status.OK);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage(), e);
			// Every JSON error, including a missing argument, is reported as INVALID_ACTION.
			result = new PluginResult(PluginResult.Status.INVALID_ACTION);
		}
		return result;
	}
}
