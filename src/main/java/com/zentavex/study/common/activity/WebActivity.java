/*
 * Builds its layout in code: a vertical LinearLayout with a 48dp title bar on top and a WebView
 * filling the rest. onCreate reads the extras and sets the title, using the string resource first
 * and the share title second. It shows a share image only when share text exists, then loads the
 * url with JavaScript on. Back steps through the WebView's history before leaving.
 */
package com.zentavex.study.common.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.ShareUtil;
import com.zentavex.study.widget.TitleBarView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A web page. Extras: "url" the page; "ask_rule" (int string resource) the title bar text;
 * "title" and "content" the share title and text: when given, the title bar's right image shares
 * the page's address without its query, which may carry the user's token.
 */
public class WebActivity extends BaseActivity {

    WebView webView;
    String url;
    String shareTitle;
    String shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("title");
        shareContent = getIntent().getStringExtra("content");
        int titleRes = getIntent().getIntExtra("ask_rule", 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarView bar = new TitleBarView(this);
        // Gives the code-built bar an id, so it can be found with findViewById like an inflated
        // one.
        bar.setId(R.id.titlebar);
        bar.setBackgroundResource(R.color.app_color);
        // Converts 48dp to pixels for this screen; at a density of 2.0 this gives 96px.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        webView = new WebView(this);
        // Height 0 with weight 1 makes the WebView take all the height left under the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The inherited titleBar is assigned by hand because initTitleBar is not called here.
        titleBar = bar;
        titleBar.link(this);
        // With neither a title resource nor a share title, no center text is set.
        if (titleRes != 0) {
            titleBar.setCenterText(titleRes);
        } else if (shareTitle != null) {
            titleBar.setCenterText(shareTitle);
        }
        if (shareTitle != null || shareContent != null) {
            titleBar.getRightIv().setImageResource(R.drawable.icon_pyq_gd);
            titleBar.getRightIv().setVisibility(View.VISIBLE);
            titleBar.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Split takes a regex, so "?" is escaped; "a/b?t=x" becomes "a/b", and a url
                    // without a query is passed whole.
                    ShareUtil.setShareQQHYContent(WebActivity.this, shareTitle, shareContent,
                            url == null ? null : url.split("\\?")[0], SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            });
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        // A missing or empty url leaves the WebView without a page.
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; the activity closes only when no earlier page is
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
