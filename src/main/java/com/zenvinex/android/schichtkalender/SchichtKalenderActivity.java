/*
 * Launcher screen of the app. On create it makes itself the shared context of ConfigChangedPlugin
 * and hands that plugin's options fetcher to HelpActivity. Its two-item menu starts the help
 * screen or the PDF calendar screen.
 */
package com.zenvinex.android.schichtkalender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvinex.android.common.ConfigChangedPlugin;
import com.zenvinex.android.common.HelpActivity;

/**
 * The launcher activity: the host app that joins the plugins and opens the feedback and PDF
 * calendar screens from its menu.
 */
public class SchichtKalenderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are static fields. This line must run before any plugin call or help screen reads
		// them, which is why the tests build this activity first.
		ConfigChangedPlugin.ctx = this;
		// Copies the reference once, at create time. A later change to
		// ConfigChangedPlugin.optionsFetcher reaches HelpActivity only when this activity is
		// created again.
		HelpActivity.optionsFetcher = ConfigChangedPlugin.optionsFetcher;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_help_main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuHelp:
			startActivity(new Intent(this, HelpActivity.class));
			return true;
		case R.id.menuPdf:
			startActivity(new Intent(this, PdfCalendarActivity.class));
			return true;
		}
		// Any other item gets the default handling.
		return super.onOptionsItemSelected(item);
	}
}
