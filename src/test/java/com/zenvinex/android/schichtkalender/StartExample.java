/*
 * Runs the app without a device. It builds the launcher under Robolectric, calls both plugins with
 * JSON the way Cordova would, and prints each result, the stored config 0 and the menu titles.
 */
package com.zenvinex.android.schichtkalender;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import com.zenvinex.android.common.ConfigChangedPlugin;

import org.apache.cordova.api.Plugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: Robolectric plays Android and starts the launcher activity; this class
 * plays Cordova and calls both plugins with the JSON given as -Dconfig and -Dcalendar. Run it with
 * mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	private static void call(Plugin plugin, String action, String json) throws Exception {
		// Puts the text in brackets to form the argument array, so -Dconfig may hold several
		// comma-separated objects, and "" gives an empty array for isTablet. The action also
		// serves as callbackId.
		PluginResult result = plugin.execute(action, new JSONArray("[" + json + "]"), action);
		System.out.println(plugin.getClass().getSimpleName() + " " + action + ": " + result.getStatus() + ", message "
				+ result.getMessage());
	}

	@Test
	public void start() throws Exception {
		// Built first, so ConfigChangedPlugin.ctx exists before any save and can be passed to
		// getConfig.
		SchichtKalenderActivity activity = Robolectric.buildActivity(SchichtKalenderActivity.class).setup().get();
		// Without -Dconfig or -Dcalendar, small sample objects are used.
		call(new ConfigChangedPlugin(), "save", System.getProperty("config", "{\"theme\":\"dark\"}"));
		call(new ConfigChangedPlugin(), "isTablet", "");
		call(new SchichtKalenderPlugin(), "pdfCalendar", System.getProperty("calendar", "{\"month\":\"2026-12\"}"));
		// Shows the first saved object, or null if the save failed.
		System.out.println("stored config: " + ConfigChangedPlugin.getConfig(activity, 0));
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++)
			System.out.println("menu: " + menu.getItem(i).getTitle());
	}
}
