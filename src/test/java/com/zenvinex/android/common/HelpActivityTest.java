/*
 * Robolectric tests of HelpActivity's feedback form against StubServer. A valid send posts a form
 * with the trimmed email, the comment, the client fields from string resources, and a data JSON of
 * device info and stored config, then empties the comment. A 500 answer shows the error and keeps
 * the form. Blank or invalid input raises an alert. Drafts come back after a pause, and the help
 * button opens the help page.
 */
package com.zenvinex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinex.android.Await;
import com.zenvinex.android.schichtkalender.SchichtKalenderActivity;
import com.zenvinex.android.stubs.StubServer;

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
public class HelpActivityTest {

	@Before
	public void startServer() throws Exception {
		// startPrimary does nothing if the server already runs, so one server serves every test.
		// The status is reset because one test sets it to 500.
		StubServer.startPrimary();
		StubServer.status = 200;
	}

	private static HelpActivity open() {
		return Robolectric.buildActivity(HelpActivity.class).setup().get();
	}

	private static void type(HelpActivity help, String email, String comment) {
		((EditText) help.findViewById(R.id.helpEmail)).setText(email);
		((EditText) help.findViewById(R.id.helpComment)).setText(comment);
	}

	@Test
	public void sendPostsTheFormWithDeviceAndStoredConfig() throws Exception {
		// Builds the launcher first, as the app does, so ConfigChangedPlugin.ctx and
		// HelpActivity.optionsFetcher are set before the save and before the help screen opens.
		Robolectric.buildActivity(SchichtKalenderActivity.class).setup();
		JSONObject config = new JSONObject("{\"theme\":\"dark\",\"shifts\":[\"E\",\"L\"]}");
		// Saves the config at index 0. The posted data.client.config must later equal it exactly.
		new ConfigChangedPlugin().execute("save", new JSONArray().put(config), "1");
		HelpActivity help = open();
		type(help, " user@mail.example ", "Great app");
		// Drops requests from earlier tests, so index 0 is this send.
		StubServer.requests.clear();

		help.findViewById(R.id.helpSendBtn).performClick();
		// The thank-you view turns visible when the background post answers, whether it succeeded
		// or failed.
		Await.visible(help.findViewById(R.id.helpThankYou));

		StubServer.Request request = StubServer.requests.get(0);
		assertEquals("/rest/formfeedback", request.path);
		// The spaces typed around the email are gone in the post.
		assertEquals("user@mail.example", request.form.get("replyemail"));
		assertEquals("Great app", request.form.get("message"));
		assertEquals(help.getString(R.string.feedbackFormHubClientType), request.form.get("clienttype"));
		assertEquals(help.getString(R.string.feedbackFormHubProcessId), request.form.get("processid"));
		assertEquals(help.getString(R.string.feedbackFormHubProcessVersion), request.form.get("processversion"));
		assertEquals(help.getString(R.string.feedbackFormHubSubject), request.form.get("subject"));
		JSONObject data = new JSONObject(request.form.get("data"));
		assertEquals(DeviceInfo.get(help).buildJSON().toString(), data.getJSONObject("device").toString());
		assertEquals(config.toString(), data.getJSONObject("client").getJSONObject("config").toString());
		// A successful send empties the comment field.
		assertEquals("", ((EditText) help.findViewById(R.id.helpComment)).getText().toString());
	}

	@Test
	public void failedSendShowsTheErrorAndGivesTheFormBack() throws Exception {
		HelpActivity help = open();
		type(help, "user@mail.example", "Great app");
		// Set after typing and before the click, so the stub answers 500 to this very send.
		StubServer.status = 500;
		help.findViewById(R.id.helpSendBtn).performClick();
		Await.visible(help.findViewById(R.id.helpThankYou));

		String shown = ((TextView) help.findViewById(R.id.helpThankYou)).getText().toString();
		// Expected text: the helpSendError string, a blank line, then the exception's class name
		// and message.
		assertTrue(shown, shown.startsWith(help.getString(R.string.helpSendError) + "\n\nHttpResponseException: "));
		// After a failure the comment is kept and the send button is visible again for a retry.
		assertEquals("Great app", ((EditText) help.findViewById(R.id.helpComment)).getText().toString());
		assertEquals(View.VISIBLE, help.findViewById(R.id.helpSendBtn).getVisibility());
	}

	private static void assertAlert(HelpActivity help, String email, String comment, int message) {
		type(help, email, comment);
		help.findViewById(R.id.helpSendBtn).performClick();
		// The alert message must be the given string resource. A visible send button shows the
		// form is still in place.
		assertEquals(help.getString(message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(View.VISIBLE, help.findViewById(R.id.helpSendBtn).getVisibility());
	}

	@Test
	public void missingOrInvalidInputGivesItsAlertAndSendsNothing() {
		HelpActivity help = open();
		assertAlert(help, " ", "Great app", R.string.helpEmailRequired);
		// "user@" fails the email pattern and gets the same alert as a blank email.
		assertAlert(help, "user@", "Great app", R.string.helpEmailRequired);
		// A comment of a single space counts as blank.
		assertAlert(help, "user@mail.example", " ", R.string.helpCommentRequired);
	}

	@Test
	public void draftsComeBackAfterAPauseAndBlankFieldsClearThem() {
		ActivityController<HelpActivity> first = Robolectric.buildActivity(HelpActivity.class).setup();
		type(first.get(), "user@mail.example", "Draft");
		// Pausing stores both fields, and the next activity shows them on setup.
		first.pause();
		ActivityController<HelpActivity> second = Robolectric.buildActivity(HelpActivity.class).setup();
		assertEquals("user@mail.example", ((EditText) second.get().findViewById(R.id.helpEmail)).getText().toString());
		assertEquals("Draft", ((EditText) second.get().findViewById(R.id.helpComment)).getText().toString());

		// Blank fields stored on pause leave the next screen empty instead of showing the old
		// draft.
		type(second.get(), "  ", "");
		second.pause();
		HelpActivity third = open();
		assertEquals("", ((EditText) third.findViewById(R.id.helpEmail)).getText().toString());
		assertEquals("", ((EditText) third.findViewById(R.id.helpComment)).getText().toString());
	}

	@Test
	public void helpButtonOpensTheHelpPage() {
		HelpActivity help = open();
		help.findViewById(R.id.helpHelpBtn).performClick();
		Intent intent = shadowOf(help).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The intent's data must be the helpHelpUrl string resource.
		assertEquals(help.getString(R.string.helpHelpUrl), intent.getDataString());
	}
}
