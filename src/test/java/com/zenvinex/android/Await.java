/*
 * Test helper that waits until a view becomes visible.
 */
package com.zenvinex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

/** Waits for a screen's background POST, which answers through runOnUiThread. */
public class Await {
	public static void visible(View view) throws InterruptedException {
		// Tries at most 1000 times, 20 ms apart, so about 20 s. After that it returns without
		// failing, and the caller's asserts report the problem.
		for (int i = 0; i < 1000 && view.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			// Under Robolectric, work posted to the main thread runs only when its looper is
			// idled. Without this line the runOnUiThread answer would never show.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
