/*
 * Robolectric tests of PdfCalendarActivity against StubServer on both ports. Calendar JSON handed
 * in through SchichtKalenderPlugin is posted to the PDF service with toEmail, locale and device
 * added. With the primary server down the fallback path is used, and when both fail the error is
 * shown. An invalid email or no network sends nothing. The email survives a pause, and a
 * non-object argument leaves the earlier calendar data in place.
 */
package com.zenvinex.android.schichtkalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinex.android.Await;
import com.zenvinex.android.stubs.StubServer;

import java.util.Locale;

import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PdfCalendarActivityTest {

	@Before
	public void startServers() throws Exception {
		StubServer.startPrimary();
		// The fallback server is started as well, because one test needs the second port.
		StubServer.startFallback();
		StubServer.status = 200;
	}

	/** Hands in calendar data as Cordova would, then sends it from the PDF screen. */
	private static PdfCalendarActivity send(String email) throws Exception {
		// Sets the static pdfCalendarData that the screen reads and sends. The action name makes
		// no difference to the plugin.
		new SchichtKalenderPlugin().execute("pdfCalendar", new JSONArray("[{\"month\":\"2026-12\"}]"), "1");
		PdfCalendarActivity pdf = Robolectric.buildActivity(PdfCalendarActivity.class).setup().get();
		((EditText) pdf.findViewById(R.id.pdfcalendarEmail)).setText(email);
		StubServer.requests.clear();
		pdf.findViewById(R.id.pdfcalendarSendBtn).performClick();
		// Returns only after the answer is shown, so requests then hold the whole send.
		Await.visible(pdf.findViewById(R.id.pdfcalendarThankYou));
		return pdf;
	}

	private static String thankYou(PdfCalendarActivity pdf) {
		return ((TextView) pdf.findViewById(R.id.pdfcalendarThankYou)).getText().toString();
	}

	@Test
	public void sendPostsTheCalendarDataToThePdfService() throws Exception {
		PdfCalendarActivity pdf = send("user@mail.example");

		StubServer.Request request = StubServer.requests.get(0);
		assertEquals("/rest/shiftcalendar/sendpdf", request.path);
		// The body is raw JSON, so request.form stays empty and the body is parsed instead.
		assertEquals("application/json", request.contentType);
		JSONObject body = new JSONObject(request.body);
		assertEquals("2026-12", body.getString("month"));
		assertEquals("user@mail.example", body.getString("toEmail"));
		// The locale is Locale.getDefault().toString() on the test JVM.
		assertEquals(Locale.getDefault().toString(), body.getString("locale"));
		// The device value is an object holding a nested "device" object.
		assertEquals("Android", body.getJSONObject("device").getJSONObject("device").getString("platform"));
		assertEquals(pdf.getString(R.string.scSendCalendarCheckMail), thankYou(pdf));
	}

	@Test
	public void failedSendsFallBackOverHttpsThenShowTheError() throws Exception {
		// With port 443 closed, the one recorded request comes from the fallback server's path,
		// and the send still counts as a success.
		StubServer.stopPrimary();
		PdfCalendarActivity pdf = send("user@mail.example");
		assertEquals("/appserver/rest/shift/sendpdfcalendar", StubServer.requests.get(0).path);
		assertEquals(pdf.getString(R.string.scSendCalendarCheckMail), thankYou(pdf));

		StubServer.startPrimary();
		// Both servers are up but both answer 500. The primary fails, the fallback is tried, and
		// then the error is shown.
		StubServer.status = 500;
		pdf = send("user@mail.example");
		// Two requests: one to the primary server and one to the fallback.
		assertEquals(2, StubServer.requests.size());
		assertTrue(thankYou(pdf), thankYou(pdf).startsWith(pdf.getString(R.string.scSendCalendarError) + "\n\n"));
		// The exception's name is not fixed, so only the "Exception: " part is checked.
		assertTrue(thankYou(pdf), thankYou(pdf).contains("Exception: "));
	}

	@Test
	public void noNetworkOrInvalidEmailSendsNothing() throws Exception {
		PdfCalendarActivity pdf = Robolectric.buildActivity(PdfCalendarActivity.class).setup().get();
		((EditText) pdf.findViewById(R.id.pdfcalendarEmail)).setText("user@");
		StubServer.requests.clear();
		pdf.findViewById(R.id.pdfcalendarSendBtn).performClick();
		// The PDF screen shows the helpEmailRequired alert string for an invalid address.
		assertEquals(pdf.getString(R.string.helpEmailRequired),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// With no active network the screen writes sc_internet_required into the thank-you view
		// and posts nothing.
		shadowOf(pdf.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		((EditText) pdf.findViewById(R.id.pdfcalendarEmail)).setText("user@mail.example");
		pdf.findViewById(R.id.pdfcalendarSendBtn).performClick();
		assertEquals(pdf.getString(R.string.sc_internet_required), thankYou(pdf));
		// This also covers the first click with the invalid email: neither click reached the
		// server.
		assertTrue(StubServer.requests.isEmpty());
	}

	@Test
	public void emailComesBackAfterAPause() {
		ActivityController<PdfCalendarActivity> first = Robolectric.buildActivity(PdfCalendarActivity.class).setup();
		((EditText) first.get().findViewById(R.id.pdfcalendarEmail)).setText("user@mail.example");
		first.pause();
		PdfCalendarActivity second = Robolectric.buildActivity(PdfCalendarActivity.class).setup().get();
		assertEquals("user@mail.example", ((EditText) second.findViewById(R.id.pdfcalendarEmail)).getText().toString());
	}

	@Test
	public void calendarPluginKeepsEarlierDataOnANonObject() throws Exception {
		// The object from earlier calls, or the initial empty object.
		JSONObject earlier = SchichtKalenderPlugin.pdfCalendarData;
		PluginResult result = new SchichtKalenderPlugin().execute("pdfCalendar", new JSONArray("[\"2026-12\"]"), "1");
		assertEquals(PluginResult.Status.INVALID_ACTION, result.getStatus());
		// A failed call must keep the very same instance, not a copy or a new empty object.
		assertSame(earlier, SchichtKalenderPlugin.pdfCalendarData);
	}
}
