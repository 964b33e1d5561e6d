/*
 * Sets the title from the intent's "title" extra, then writes the app name and version into the
 * text view. The bundled privacy page is loaded into the WebView only when the title matches that
 * text exactly; any other title leaves the WebView empty.
 */
package com.norbebex.jjjz;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows the app's name and version, and the privacy statement under the title 用户隐私说明.
 */
public class AboutActivity extends MyBaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		String title = getIntent().getStringExtra("title");
		// A missing extra gives the fixed default title, which never matches the privacy title
		// below.
		setTitle(title == null ? "关于" : title);
		try {
			((TextView) findViewById(R.id.tv_about)).setText(getString(R.string.app_name) + " "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if ("用户隐私说明".equals(title)) {
			((WebView) findViewById(R.id.webView1)).loadUrl("file:///android_asset/privacy.html");
		}
	}
}
