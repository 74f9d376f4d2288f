/*
 * Shows the conditions page in a WebView under a title bar labelled with the agreement-link
 * string. onCreate sets the layout and title first, then initWebView looks up the WebView, turns
 * off caching, attaches WebClient and loads PrefKeys.CONDITIONS_URL.
 */
package com.zentavex.study.activity.login;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.widget.TitleBarView;

public class ConditionsActivity extends BaseActivity {

	private TitleBarView titleBar;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conditions_layout);
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setCenterText(getResources().getString(
				R.string.sign_in_agreement_link));
		titleBar.link(this);
		initWebView();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.login_service_webview);
		// LOAD_NO_CACHE makes each opening of the screen fetch the page from the network instead
		// of reusing a cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new WebClient());
		webView.loadUrl(PrefKeys.CONDITIONS_URL);
	}

	class WebClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the WebView the host has handled the navigation, and nothing is
			// done here, so tapped links are ignored and the view stays on the conditions page;
			// the initial loadUrl is not routed through this method.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
}
