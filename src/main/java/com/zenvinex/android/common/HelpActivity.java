/*
 * Feedback screen that checks an email and comment and posts them with device and app details.
 * onCreate restores the saved drafts and wires two buttons: the help button opens a URL from
 * resources, and the send button validates the input before calling send. onPause writes the
 * current inputs back to the default SharedPreferences. send hides the form, builds the form
 * fields and a JSON payload, posts them on a background thread, and goes back to the UI thread to
 * show either thanks or the error. The static optionsFetcher supplies the config that goes into
 * the payload.
 */
package com.zenvinex.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends Activity {
	/**
	 * Source of the config JSON that goes into the feedback payload; ConfigChangedPlugin defines
	 * one that reads the stored webkit-config.
	 */
	public static interface OptionsFetcher {
		JSONObject getOptions();
	}

	public static final String TAG = "HelpActivity";

	/**
	 * Static and shared by every instance; when it is null, the payload carries no config.
	 */
	public static OptionsFetcher optionsFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		findViewById(R.id.helpHelpBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String url = getResources().getString(
								R.string.helpHelpUrl);
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					}
				});

		// Restores the drafts that onPause saved; a missing value gives an empty field.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String savedEmail = prefs.getString("helpEmail", null);
		String savedComment = prefs.getString("helpComment", null);
		EditText et = (EditText) findViewById(R.id.helpEmail);
		et.setText(savedEmail);
		et = (EditText) findViewById(R.id.helpComment);
		et.setText(savedComment);

		findViewById(R.id.helpSendBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String email = getEmailInput();
						// normalize already turns blank input into null, so this check covers
						// empty fields, whitespace-only fields and malformed addresses.
						if (email == null
								|| !AndroidStringUtils.isEmailValid(email)) {
							AlertDialog.Builder b = new AlertDialog.Builder(
									HelpActivity.this);
							b.setMessage(getResources().getString(
									R.string.helpEmailRequired));
							b.setPositiveButton(R.string.android_ok, null);
							AlertDialog d = b.create();
							d.show();
							return;
						}
						String comment = getCommentInput();
						if (comment == null) {
							AlertDialog.Builder b = new AlertDialog.Builder(
									HelpActivity.this);
							b.setMessage(getResources().getString(
									R.string.helpCommentRequired));
							b.setPositiveButton(R.string.android_ok, null);
							AlertDialog d = b.create();
							d.show();
							return;
						}
						send();
					}
				});
		// Hidden until a send starts or finishes.
		findViewById(R.id.helpThankYou).setVisibility(View.GONE);
		findViewById(R.id.helpProgressBar).setVisibility(View.GONE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Values are normalized, so blank input is stored as null, which removes the key, and the
		// next onCreate starts that field empty.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = prefs.edit();
		String email = getEmailInput();
		ed.putString("helpEmail", email);
		String comment = getCommentInput();
		ed.putString("helpComment", comment);
		ed.commit();
	}

	private void send() {
		final String email = getEmailInput();
		final String comment = getCommentInput();
		// Hiding the inputs and the button stops a second send while the request is running.
		findViewById(R.id.helpEmail).setVisibility(View.GONE);
		findViewById(R.id.helpComment).setVisibility(View.GONE);
		findViewById(R.id.helpSendBtn).setVisibility(View.GONE);
		findViewById(R.id.helpProgressBar).setVisibility(View.VISIBLE);
		final FeedbackData data = new FeedbackData();
		DeviceInfo di = DeviceInfo.get(this);

		data
				.setClientType(getResources().getString(
						R.string.feedbackFormHubClientType));

		data.setProcessId(getResources().getString(
				R.string.feedbackFormHubProcessId));
		data.setProcessVersion(getResources().getString(
				R.string.feedbackFormHubProcessVersion));
		// The client id is the device's Android ID from DeviceInfo.
		data.setClientId(di.getUuid());
		data.setSubject(getResources().getString(
				R.string.feedbackFormHubSubject));

		JSONObject config = null;
		if (optionsFetcher != null) {
			config = optionsFetcher.getOptions();
		}
		// Stays empty if building the JSON fails, and the post is then sent with empty data.
		String dataJson = "";
		try {
			JSONObject json = new JSONObject();
			json.put("localeString", Locale.getDefault().toString());
			json.put("os", "android");
			json.put("device", di.buildJSON());

			JSONObject client = new JSONObject();
			client.put("name", getResources().getString(R.string.appName));
			client.put("version", getResources().getString(
					R.string.appVersion));
			// With a null config the key is left out of the client object.
			client.put("config", config);
			json.put("client", client);

			dataJson = json.toString();
		} catch (JSONException e) {
			Log.e(e.getMessage(), e.getMessage(), e);
		}
		final String finalJsonString = dataJson;
		// Android does not allow network calls on the main thread, so the post runs on its own
		// thread.
		new Thread(new Runnable() {
			public void run() {
				String errorMsg = null;
				// Each send uses a new client, which the finally block shuts down.
				HttpClient httpClient = new DefaultHttpClient();
				try {
					String postURL = "https://feedback.example/rest/formfeedback";
					HttpPost httpPost = new HttpPost(postURL);
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("clienttype", data
							.getClientType()));
					params.add(new BasicNameValuePair("clientid", data
							.getClientId()));
					params.add(new BasicNameValuePair("processid", data
							.getProcessId()));
					params.add(new BasicNameValuePair("processversion", data
							.getProcessVersion()));
					params.add(new BasicNameValuePair("replyemail", email));
					params.add(new BasicNameValuePair("subject", data
							.getSubject()));
					params
							.add(new BasicNameValuePair("data", finalJsonString));
					params.add(new BasicNameValuePair("message", comment));
					// Form-encodes every field as UTF-8.
					UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
							HTTP.UTF_8);
					httpPost.setEntity(ent);
					HttpResponse responsePOST = httpClient.execute(httpPost);
					HttpEntity resEntity = responsePOST.getEntity();

					// The response body is only logged.
					if (resEntity != null) {
						Log.i("RESPONSE", EntityUtils.toString(resEntity));
					}
					// Any status of 300 or more counts as failure. A 404 with reason "Not Found"
					// becomes the message "HttpResponseException: Not Found".
					if (responsePOST.getStatusLine().getStatusCode() >= 300)
						throw new HttpResponseException(responsePOST
								.getStatusLine().getStatusCode(), responsePOST
								.getStatusLine().getReasonPhrase());

				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
					// Catches network and encoding failures as well, and the message shown is
					// built from the exception's simple class name and its text.
					errorMsg = e.getClass().getSimpleName() + ": "
							+ e.getMessage();
				} finally {
					// Runs on success and on failure, so the progress bar is always replaced by a
					// result.
					httpClient.getConnectionManager().shutdown();
					final String finalErrorMsg = errorMsg;
					// Views can only be touched on the UI thread. A failed send shows its error
					// instead of the thank-you text and gives the form back, comment kept.
					runOnUiThread(new Runnable() {
						public void run() {
							findViewById(R.id.helpThankYou).setVisibility(
									View.VISIBLE);
							findViewById(R.id.helpProgressBar).setVisibility(
									View.GONE);
							TextView thankYou = (TextView) findViewById(R.id.helpThankYou);
							if (finalErrorMsg != null) {
								thankYou.setText(getText(R.string.helpSendError)
										+ "\n\n" + finalErrorMsg);
								findViewById(R.id.helpEmail).setVisibility(View.VISIBLE);
								findViewById(R.id.helpComment).setVisibility(View.VISIBLE);
								findViewById(R.id.helpSendBtn).setVisibility(View.VISIBLE);
								return;
							}
							// On success the email is kept and the comment is cleared, so the next
							// onPause stores no comment draft.
							thankYou.setText(getText(R.string.helpThankYou));
							EditText et = (EditText) findViewById(R.id.helpComment);
							et.setText(null);
						}
					});
				}
			}
		}).start();
	}

	private String normalize(String s) {
		if (AndroidStringUtils.isBlank(s))
			return null;
		return s.trim();
	}

	private String getEmailInput() {
		EditText et = (EditText) findViewById(R.id.helpEmail);
		return normalize(et.getText().toString());
	}

	private String getCommentInput() {
		EditText et = (EditText) findViewById(R.id.helpComment);
		return normalize(et.getText().toString());
	}

}
