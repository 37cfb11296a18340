/*
 * Shows a booking site in a web view. onCreate sets up the screen with the booking color and
 * title, configures the web view, then calls load(), which asks the controller for a URL; the
 * controller answers through openStartUrl. Subclasses pass their own controller and title and
 * override load() to fetch a different URL. When a page finishes loading, the web view is made
 * visible and the progress bar is hidden.
 */
package net.minozo.android.evnelixMobile.gui.screen.bookTrip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.framework.gui.EvnelixController;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Trip booking (offered when the system settings activate the smartTrip service): a web view
 * opened at the start page that the system settings name (StartURL).
 */
@SuppressLint("SetJavaScriptEnabled")
public class EvnelixBookTripActivity extends BaseEvnelixControllerActivity {

	/**
	 * String resource id for the action bar title.
	 */
	private final int title;
	private ProgressBar mProgress;
	private WebView mWebView;

	public EvnelixBookTripActivity() {
		this(new Controller(), R.string.book_trip);
	}

	/**
	 * For other booking pages in the same web view: their controller and title.
	 */
	protected EvnelixBookTripActivity(EvnelixController controller, int title) {
		super(controller);
		this.title = title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);
		enableHomeAsUp();

		// Title and bar share one color, taken for the booking service.
		int barColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.BOOKING);
		setActionBarTitle(title, barColor);
		setActionbarColors(barColor);

		mProgress = (ProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);
		// The booking pages get JavaScript and DOM storage.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Fires for every finished page, including later navigations; setting the same
		// visibilities again changes nothing.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mWebView.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.GONE);
			}
		});

		// Called last, after mWebView exists, because the controller may answer synchronously and
		// call openStartUrl at once.
		load();
	}

	protected void load() {
		((Controller) getController()).loadStartUrl();
	}

	/**
	 * A null URL is ignored, which leaves the progress bar showing.
	 */
	public void openStartUrl(String url) {
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow acts like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
