package org.apache.cordova.api;

import org.json.JSONArray;

/**
 * Stand-in for the Cordova 2.x plugin base class (the host that loads the plugins is not part of
 * this repository). Only what the plugins use: Cordova calls execute for each request from
 * JavaScript.
 */
public abstract class Plugin {
	/**
	 * Cordova's own base class also carries cordova and webView fields.
	 */
	public abstract PluginResult execute(String action, JSONArray args, String callbackId);
}
