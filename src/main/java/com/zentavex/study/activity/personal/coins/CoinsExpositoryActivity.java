/*
 * Explains coins to the user by loading the instruction page at PrefKeys.COIN_INSTR_URL into a
 * WebView with caching turned off, and shows the bottom layout once the page has finished.
 * onCreate calls only initWebView. initInstrViews instead builds the explanation from string-array
 * resources in two ListViews: a single-column list, and a paired title and subtitle list. Link
 * navigation inside the page is blocked by CoinsWebViewClient.
 */
package com.zentavex.study.activity.personal.coins;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.CommonUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * 商品兑换/购买页  兑换商品给出说明
 *
 */
public class CoinsExpositoryActivity extends BaseActivity {

    private ListView instrListView1,instrListView2;
    private CoinInstrAdapter instrAdapter1;
    private CoinInstrPairAdapter instrAdapter2;
    private ArrayList<String> instrList1, instrList2 , instrList3;
    private WebView webView;
    private TextView actionText;
    private RelativeLayout bottomLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_coins_expository_layout);
        initWebView();
    }

    private void initInstrViews() {
        initTitleBar(R.string.coin_instr_title);
        titleBar.link(this);
        // The back image gets an ExpositoryCloseListener built with this activity.
        titleBar.setLeftImageView(R.drawable.common_back,new ExpositoryCloseListener(this));
        actionText = (TextView) UIUtil.find(this, R.id.text2);
        // This path binds the action to the view with id text2; initWebView binds text21 instead.
        actionText.setOnClickListener(new InstrTextClickListener(this));

        instrListView1 = (ListView) UIUtil.find(this, R.id.listview1);
        instrListView2 = (ListView) UIUtil.find(this, R.id.listview2);
        instrList1 = new ArrayList<>();
        instrList2 = new ArrayList<>();
        instrList3 = new ArrayList<>();
        CommonUtil.stringArrayToList(getResources().getStringArray(R.array.coin_instr1), instrList1);
        // coin_instr2_1 and coin_instr2_2 feed the pair adapter, which counts rows from the first
        // array, so the second array must be at least as long.
        CommonUtil.stringArrayToList(getResources().getStringArray(R.array.coin_instr2_1), instrList2);
        CommonUtil.stringArrayToList(getResources().getStringArray(R.array.coin_instr2_2), instrList3);

        instrAdapter1 = new CoinInstrAdapter(this, instrList1);
        instrListView1.setAdapter(instrAdapter1);
        instrAdapter2 = new CoinInstrPairAdapter(this, instrList2, instrList3);
        instrListView2.setAdapter(instrAdapter2);
    }


    private void initWebView() {
        initTitleBar(R.string.coin_instr_title);
        titleBar.link(this);
        webView = (WebView) findViewById(R.id.coins_expository_webview);
        // LOAD_NO_CACHE makes each visit fetch the page from the network instead of the WebView
        // cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CoinsWebViewClient());
        webView.loadUrl(PrefKeys.COIN_INSTR_URL);
        // loadUrl only starts the load, so the page callbacks run after bottomLayout has been
        // assigned here.
        bottomLayout = (RelativeLayout) UIUtil.find(this, R.id.buttom_layout);
        actionText = (TextView) UIUtil.find(this, R.id.text21);
        actionText.setOnClickListener(new WebTextClickListener(this));
    }

    class CoinsWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view , String url){
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view,url,favicon);

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view,url);
            // The bottom layout appears only after the page has finished loading.
            bottomLayout.setVisibility(View.VISIBLE);
        }

    }

}
