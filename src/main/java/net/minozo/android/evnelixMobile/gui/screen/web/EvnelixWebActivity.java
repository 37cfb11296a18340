/*
 * Shows a web page in a WebView, with JavaScript and DOM storage turned on, under an action bar
 * that uses the title from the "WebViewTitle" intent extra and the trips colour. The page URL and
 * an optional script come from the bundle under the URL and JS keys. When a script is given, a
 * WebViewClient runs it each time a page finishes loading, then shows the WebView and hides the
 * progress bar.
 */
package net.minozo.android.evnelixMobile.gui.screen.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.Serializable;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Shows a WebView with the given URL
 */
@SuppressLint("SetJavaScriptEnabled")
public class EvnelixWebActivity extends BaseEvnelixActivity {

	private ProgressBar mProgress;
	private WebView mWebView;

	/**
	 * Set only when the bundle holds a String under URL; it stays null otherwise, and then no page
	 * is loaded.
	 */
	private String url;
	public static final String URL = "URL";

	/**
	 * Set only when the bundle holds a String under JS; while it is null, no WebViewClient is
	 * installed.
	 */
	private String javaScript;
	public static final String JS = "JS";

	// --------------------- Methods ----------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);
		enableHomeAsUp();

		int barColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.TRIPS);
		String title = getIntent().getStringExtra("WebViewTitle");
		setActionBarTitle(title, barColor);
		setActionbarColors(barColor);

		mProgress = (ProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		// get the values from the bundle
		Serializable object = getBundleSerializable(URL);
		// The instanceof check skips null and values of any other type, so a wrong extra leaves
		// the field unset instead of failing the cast.
		if (object instanceof String) {
			url = (String) object;
		}
		object = getBundleSerializable(JS);
		if (object instanceof String) {
			javaScript = (String) object;
		}

		if (javaScript != null) {
			// inject the script once the page has finished loading
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// Each finished load turns off the cache for later loads and clears the
					// in-memory cache before the script runs.
					view.getSettings().setJavaScriptEnabled(true);
					view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					view.clearCache(false);
					// A "javascript:" URL runs the script in the page that has just loaded, so it
					// can reach that page's DOM.
					view.loadUrl("javascript:" + javaScript);
					mWebView.setVisibility(View.VISIBLE);
					mProgress.setVisibility(View.GONE);
				}
			});
		}

		// This runs after the client is set, so the first page load already triggers the script.
		if (url != null) {
			mWebView.loadUrl(url);
		}

	}

	/**
	 * The home (up) button acts like back; every other item goes to the base class, whose result
	 * is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}

}
