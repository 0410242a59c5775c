/*
 * Lets the user enter an email address and sends the static SchichtKalenderPlugin.pdfCalendarData,
 * with locale, address and a device/client description added, as a JSON POST to a remote service.
 * The address is restored from default shared preferences in onCreate and saved back in onPause.
 * The send runs on a background thread, tries a second endpoint if the first fails, and reports
 * the outcome through the thank-you text on the UI thread. The input views are hidden while
 * sending and shown again on failure or when there is no network.
 */
package com.zenvinex.android.schichtkalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvinex.android.common.AndroidStringUtils;
import com.zenvinex.android.common.DeviceInfo;

import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfCalendarActivity extends Activity {
	public static final String TAG = "PdfCalendarActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pdfcalendar);

		TextView hint = (TextView) findViewById(R.id.pdfcalendarHint);
		// Without this movement method, links in the hint text would not respond to taps.
		hint.setMovementMethod(LinkMovementMethod.getInstance());

		findViewById(R.id.pdfcalendarSendBtn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String email = getEmailInput();
						// getEmailInput returns null for an empty or whitespace-only field, so the
						// null test catches blank input before the format check.
						if (email == null
								|| !AndroidStringUtils.isEmailValid(email)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									PdfCalendarActivity.this);
							builder.setMessage(
									getResources().getString(
											R.string.helpEmailRequired))
									.setPositiveButton(R.string.android_ok,
											null);
							AlertDialog alert = builder.create();
							alert.show();
						} else {
							send();
						}

					}
				});

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Null when nothing has been stored yet; setText(null) then leaves the field empty.
		final String email = prefs.getString("pdfcalendarEmail", null);

		EditText pdfcalendarEmail = (EditText) findViewById(R.id.pdfcalendarEmail);
		pdfcalendarEmail.setText(email);

		// Both views stay hidden until send() shows them.
		findViewById(R.id.pdfcalendarThankYou).setVisibility(View.GONE);
		findViewById(R.id.pdfcalendarProgressBar).setVisibility(View.GONE);

		// Keeps the keyboard from opening as soon as the screen appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// store email address of user
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = settings.edit();

		// Saves the trimmed address, or null when the field is blank, so onCreate restores what
		// was last typed.
		String email = getEmailInput();
		editor.putString("pdfcalendarEmail", email);
		editor.commit();
	}

	private void send() {
		String email = getEmailInput();

		// hide input
		findViewById(R.id.pdfcalendarEmail).setVisibility(View.GONE);
		findViewById(R.id.pdfcalendarSendBtn).setVisibility(View.GONE);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// When there is no active network, the else branch skips the request entirely.
		if (networkInfo != null && networkInfo.isConnected()) {
			findViewById(R.id.pdfcalendarProgressBar).setVisibility(
					View.VISIBLE);

			final DeviceInfo info = DeviceInfo.get(this);

			// A JSONException is only logged, and the request is still sent with whatever fields
			// were set before it.
			try {
				JSONObject client = new JSONObject();
				client.put("name", getResources().getString(R.string.appName));
				client.put("version",
						getResources().getString(R.string.appVersion));

				JSONObject jso = new JSONObject();
				jso.put("locale", Locale.getDefault().toString());
				jso.put("os", "android");
				jso.put("device", info.buildJSON());
				jso.put("client", client);

				// These puts change shared static data, so each send overwrites the values left by
				// the previous one.
				SchichtKalenderPlugin.pdfCalendarData.put("locale", Locale
						.getDefault().toString());

				SchichtKalenderPlugin.pdfCalendarData.put("toEmail", email);

				SchichtKalenderPlugin.pdfCalendarData.put("device", jso);
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage(), e);
			}

			new Thread(new Runnable() {

				@Override
				public void run() {

					// Stays null only if one of the two POSTs finishes with a status below 300.
					String errorMsg = null;
					try {
						// The default value is zero, that means the timeout is
						// not
						// used.
						int TIMEOUT_MILLISEC = 60000; // = 60 seconds
						HttpParams httpParams = new BasicHttpParams();

						HttpConnectionParams.setConnectionTimeout(httpParams,
								TIMEOUT_MILLISEC);
						HttpConnectionParams.setSoTimeout(httpParams,
								TIMEOUT_MILLISEC);

						HttpClient httpclient = new DefaultHttpClient(
								httpParams);

						try {

							String postURL = "https://pdf-service.example:443/rest/shiftcalendar/sendpdf";
							HttpPost postRequest = new HttpPost(postURL);

							postRequest.setHeader("Content-Type",
									"application/json");

							// toString(0) produces compact JSON, which is sent as UTF-8 bytes.
							HttpEntity ent = new ByteArrayEntity(
									SchichtKalenderPlugin.pdfCalendarData
											.toString(0).getBytes("UTF-8"));
							postRequest.setEntity(ent);

							HttpResponse response = httpclient
									.execute(postRequest);
							HttpEntity resEntity = response.getEntity();

							if (resEntity != null) {
								Log.i(TAG,
										"RESPONSE "
												+ EntityUtils
														.toString(resEntity));
							}
							// Any status of 300 or above, such as a 404, is turned into an
							// exception so it reaches the fallback just like a network error.
							if (response.getStatusLine().getStatusCode() >= 300)
								throw new HttpResponseException(response
										.getStatusLine().getStatusCode(), response
										.getStatusLine().getReasonPhrase());
						} catch (Exception e) {
							Log.e(TAG, e.getMessage(), e);

							// fall back to the secondary server
							String postURL = "https://fallback-server.example:8080/appserver/rest/shift/sendpdfcalendar";
							HttpPost postRequest = new HttpPost(postURL);

							postRequest.setHeader("Content-Type",
									"application/json");

							HttpEntity ent = new ByteArrayEntity(
									SchichtKalenderPlugin.pdfCalendarData
											.toString(0).getBytes("UTF-8"));
							postRequest.setEntity(ent);

							HttpResponse response = httpclient
									.execute(postRequest);
							HttpEntity resEntity = response.getEntity();

							if (resEntity != null) {
								Log.i(TAG,
										"RESPONSE "
												+ EntityUtils
														.toString(resEntity));
							}
							if (response.getStatusLine().getStatusCode() >= 300)
								throw new HttpResponseException(response
										.getStatusLine().getStatusCode(), response
										.getStatusLine().getReasonPhrase());
						} finally {
							// Runs after either attempt, whether it succeeded or threw.
							httpclient.getConnectionManager().shutdown();
						}

					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
						// Shown to the user, for example "HttpResponseException: Not Found".
						errorMsg = e.getClass().getSimpleName() + ": "
								+ e.getMessage();
					} finally {
						final String finalErrorMsg = errorMsg;
						// Views may only be changed on the UI thread, so the result is posted
						// there.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								TextView thankYou = (TextView) findViewById(R.id.pdfcalendarThankYou);
								thankYou.setVisibility(View.VISIBLE);
								if (finalErrorMsg != null) {
									thankYou.setText(getText(R.string.scSendCalendarError)
											+ "\n\n" + finalErrorMsg);
									// show input again, so that the user can retry
									findViewById(R.id.pdfcalendarEmail).setVisibility(View.VISIBLE);
									findViewById(R.id.pdfcalendarSendBtn).setVisibility(View.VISIBLE);
								} else
									thankYou.setText(getText(R.string.scSendCalendarCheckMail));
								findViewById(R.id.pdfcalendarProgressBar)
										.setVisibility(View.GONE);
							}
						});
					}

				}
			}).start();
		} else {
			// Without a network the message appears at once and the input views are shown again so
			// the user can retry.
			TextView thankYou = (TextView) findViewById(R.id.pdfcalendarThankYou);
			thankYou.setText(getText(R.string.sc_internet_required));
			thankYou.setVisibility(View.VISIBLE);
			findViewById(R.id.pdfcalendarEmail).setVisibility(View.VISIBLE);
			findViewById(R.id.pdfcalendarSendBtn).setVisibility(View.VISIBLE);
		}
	}

	private String normalize(String value) {
		return AndroidStringUtils.isBlank(value) ? null : value.trim();
	}

	private String getEmailInput() {
		EditText pdfcalendarEmail = (EditText) findViewById(R.id.pdfcalendarEmail);
		return normalize(pdfcalendarEmail.getText().toString());
	}
}
