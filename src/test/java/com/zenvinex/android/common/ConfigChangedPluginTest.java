/*
 * Robolectric tests of ConfigChangedPlugin. They cover saving an array of configs and reading each
 * back by index, a failed save when one element is not an object (the callback still runs), and
 * the isTablet answer before and after switching to a large-screen qualifier. Each call first
 * builds SchichtKalenderActivity so that ConfigChangedPlugin.ctx is set for getConfig.
 */
package com.zenvinex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenvinex.android.schichtkalender.SchichtKalenderActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigChangedPluginTest {

	private static PluginResult execute(String action, String args) throws Exception {
		// Sets ConfigChangedPlugin.ctx, which the tests pass to getConfig.
		Robolectric.buildActivity(SchichtKalenderActivity.class).setup();
		return new ConfigChangedPlugin().execute(action, new JSONArray(args), "1");
	}

	@Test
	public void storesEachConfigAndReadsItBack() throws Exception {
		PluginResult result = execute("save", "[{\"n\":0},{\"n\":1},{\"n\":2}]");
		assertEquals(PluginResult.Status.OK, result.getStatus());
		// Element i of the saved array is read back as config i, so {"n":1} comes back at index 1.
		for (int i = 0; i < 3; i++)
			assertEquals(i, ConfigChangedPlugin.getConfig(ConfigChangedPlugin.ctx, i).getInt("n"));
	}

	@Test
	public void nonObjectElementStoresNoneAndStillCallsBack() throws Exception {
		final List<String> called = new ArrayList<String>();
		ConfigChangedPlugin.executeCallBack = new ConfigChangedPlugin.ExecuteCallBack() {
			@Override
			public void execute(String action, JSONArray args, String callbackId) {
				called.add(action);
			}
		};
		try {
			// The string "dark" at index 1 fails the whole call. Config 0 must then be null even
			// though element 0 was an object, and the hook must still have run once with the
			// action "save".
			PluginResult result = execute("save", "[{\"n\":0},\"dark\"]");
			assertEquals(PluginResult.Status.INVALID_ACTION, result.getStatus());
			assertNull(ConfigChangedPlugin.getConfig(ConfigChangedPlugin.ctx, 0));
			assertEquals("[save]", called.toString());
		} finally {
			// The hook is static, so it is cleared here to keep it out of later tests.
			ConfigChangedPlugin.executeCallBack = null;
		}
	}

	@Test
	public void isTabletFromAnEightInchScreenOn() throws Exception {
		// The message is compared as a Boolean, not as text.
		assertEquals(false, execute("isTablet", "[]").getMessage());
		// Under the default qualifiers isTablet gives false; with w800dp-h1280dp it gives true.
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp");
		assertEquals(true, execute("isTablet", "[]").getMessage());
	}
}
