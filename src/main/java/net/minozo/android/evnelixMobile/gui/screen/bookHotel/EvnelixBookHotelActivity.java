package net.minozo.android.evnelixMobile.gui.screen.bookHotel;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.SystemSettingsResponseTypeType;
import net.minozo.android.evnelixMobile.gui.base.activity.BaseEvnelixControllerActivity;
import net.minozo.android.evnelixMobile.gui.common.util.ColorUtil;

/**
 * Hotel booking: a web view opened at the entry point that the server authorizes for this
 * session, with the server's token passed as the "token" parameter.
 */
@SuppressLint("SetJavaScriptEnabled")
public class EvnelixBookHotelActivity extends BaseEvnelixControllerActivity {

	public static final String TOKEN = "token";

	private ProgressBar mProgress;
	private WebView mWebView;

	public EvnelixBookHotelActivity() {
		super(new Controller());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);
		enableHomeAsUp();

		int barColor = ColorUtil.getColor(this, SystemSettingsResponseTypeType.BOOKING);
		setActionBarTitle(R.string.book_hotel, barColor);
		setActionbarColors(barColor);

		mProgress = (ProgressBar) findViewById(R.id.progress);
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mWebView.setVisibility(View.VISIBLE);
				mProgress.setVisibility(View.GONE);
			}
		});

		((Controller) getController()).authorize();
	}

	/**
	 * Loads the entry point; nothing happens without one.
	 */
	public void openEntryPoint(String entryPointUrl, String token) {
		if (entryPointUrl != null) {
			Uri.Builder uri = Uri.parse(entryPointUrl).buildUpon();
			if (token != null) {
				uri.appendQueryParameter(TOKEN, token);
			}
			mWebView.loadUrl(uri.build().toString());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
