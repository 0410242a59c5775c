/*
 * Checks that creating the launcher sets the two static fields, and that its two menu items start
 * HelpActivity and PdfCalendarActivity.
 */
package com.zenvinex.android.schichtkalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.zenvinex.android.common.ConfigChangedPlugin;
import com.zenvinex.android.common.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SchichtKalenderActivityTest {

	@Test
	public void startJoinsThePluginsAndTheMenuOpensBothScreens() {
		// Cleared first, so the asserts prove that this onCreate set them and not an earlier test.
		ConfigChangedPlugin.ctx = null;
		HelpActivity.optionsFetcher = null;
		SchichtKalenderActivity activity = Robolectric.buildActivity(SchichtKalenderActivity.class).setup().get();
		assertSame(activity, ConfigChangedPlugin.ctx);
		assertSame(ConfigChangedPlugin.optionsFetcher, HelpActivity.optionsFetcher);

		ShadowActivity shadow = shadowOf(activity);
		// The inflated menu has exactly two items.
		assertEquals(2, shadow.getOptionsMenu().size());
		shadow.clickMenuItem(R.id.menuHelp);
		// getNextStartedActivity takes the intent off the queue, so the next click is checked on
		// its own.
		assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.menuPdf);
		assertEquals(PdfCalendarActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
