/*
 * Runs the points mall screen: an auto-scrolling banner of three bundled images, a list of VIP
 * configs, the withdrawable balance, and buttons for withdrawal, withdrawal records and
 * customer-service contact. onCreate sets up the banner, the list and the withdrawal buttons. Each
 * onResume restarts the banner timer and calls taskGetExchangeData, which sends the request to
 * vipConfigListsUrl with MallVipCallback. refreshWithdrawals checks vipConfigs against the user's
 * coins, passes the configs the user can afford to addUserPrice and setUserPriceList, and updates
 * the balance text. onPause stops the banner timer.
 */
package com.zentavex.study.activity.personal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.Banner;
import com.zentavex.study.model.VipConfigDetail;
import com.zentavex.study.util.AppUtils;
import com.zentavex.study.widget.CircleFlowIndicator;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.zentavex.study.widget.ViewFlow;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallActivity extends BaseActivity {
	// ViewFlow banners
	private RelativeLayout bannerLayout;
	private ViewFlow bannerFlow;
	private List<Banner> banners;
	private BannerAdapter bannerAdapter;
	// 兑换记录Listview
	NetWorkFrameLayout netFrameLayout;
	private ListView exchangeNoteList;
	/**
	 * Shared by reference with exchangeNoteAdapter; refreshWithdrawals reads it, so it must
	 * already hold the server data for the balance to be correct.
	 */
	ArrayList<VipConfigDetail> vipConfigs;
	MallExchangeNoteAdapter exchangeNoteAdapter;

	// 提现按钮和文字
	private RelativeLayout withdrawalsLayout, withdrawalsRecordLayout;
	private TextView withdrawalsTv, withdrawalsRecordTv;
	// 提现余额文字
	private TextView balanceTv;
	private TitleBarView titleBar;

	// 获取最多可提现金额
	private float withdrawalsAmount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_mall_activity);
		initViews();
		initWithdrawViews();
	}

	// 点击事件处理
	private View.OnClickListener clickListener = new MallClickListener(this);

	/**
	 * 获取我的服务-商城-兑换记录内容
	 */
	public void taskGetExchangeData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.CONFIG_TYPE, "3");
		HttpRequestUtil.sendRequest(this, ApiUrls.vipConfigListsUrl,
				new MallVipCallback(this),
				new VipConfigListTypeRef(this).getType(), params);
	}

	/**
	 * 刷新余额
	 */
	final void refreshWithdrawals() {
		withdrawalsAmount = 0;
		// 用户现在积分
		float coins_user = Float.parseFloat(app.getUserDetail().getCoin()
				.getCoins());
		if (vipConfigs != null) {
			// 设置显示VipConfigDetail列表
			ArrayList<VipConfigDetail> vipConfigList = new ArrayList<VipConfigDetail>();
			for (VipConfigDetail vipConfigDetail : vipConfigs) {
				// vip配置积分
				float coins_vip = Float.parseFloat(vipConfigDetail
						.getVipConfig().getCoins());
				// Example: with 120 user coins and configs needing 50, 100 and 200 coins in that
				// order, the first two pass, so the amount ends at the second config's price and
				// the list holds those two.
				if (coins_user >= coins_vip) {
					vipConfigList.add(vipConfigDetail);
					withdrawalsAmount = Float.parseFloat(vipConfigDetail
							.getVipConfig().getPrice());
					addUserPrice(vipConfigDetail);
				}
			}
			// Called even when no config passes, in which case it receives an empty list.
			setUserPriceList(vipConfigList);
		}
		String text = getResources().getString(R.string.withdrawals_balance);
		// With no affordable config, the text shows the formatted value of 0.
		balanceTv.setText(String.format(text,
				AppUtils.StringFormatDouble(withdrawalsAmount)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		bannerFlow.startAutoFlowTimer();
		// Requested again on every resume, not just once in onCreate, so the list and balance are
		// reloaded each time the screen returns.
		taskGetExchangeData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		bannerFlow.stopAutoFlowTimer();
	}

	/**
	 * 客服联系方式
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_mobile:
			// ACTION_DIAL only opens the dialer with the number filled in and places no call, so
			// no call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:"+getString(R.string.customer_service_phone)));
			startActivity(intent);
			break;
		case R.id.service_online:
			// If no installed app handles this URI, startActivity throws ActivityNotFoundException
			// and a toast asks the user to install the app.
			try {
				Intent qqIntent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001&version=1&src_type=web&web_src=oicqzone.com"));
				startActivity(qqIntent);
			} catch (ActivityNotFoundException e) {
				showToast("您的手机上未发现QQ，请确认安装！");
			}
			break;

		default:
			break;
		}

	}

	private void initWithdrawViews() {
		// 提现金额文字
		balanceTv = (TextView) findViewById(R.id.mall_withdrawals_balance_tv);
		withdrawalsLayout = (RelativeLayout) findViewById(R.id.mall_withdrawals_layout);
		withdrawalsRecordLayout = (RelativeLayout) findViewById(R.id.mall_withdrawals_record_layout);
		withdrawalsTv = (TextView) findViewById(R.id.mall_withdrawals_tv);
		withdrawalsRecordTv = (TextView) findViewById(R.id.mall_withdrawals_record_tv);
		withdrawalsLayout.setOnClickListener(clickListener);
		withdrawalsTv.setOnClickListener(clickListener);
		withdrawalsRecordLayout.setOnClickListener(clickListener);
		withdrawalsRecordTv.setOnClickListener(clickListener);
	}

	private void initViews() {
		titleBar = (TitleBarView)findViewById(R.id.titlebar);
		titleBar.setCenterText(getResources().getString(R.string.mall_title));
		titleBar.link(this);
		bannerFlow = (ViewFlow) findViewById(R.id.viewflow_home_banner);
		banners = new ArrayList<Banner>();
		banners.add(new Banner(R.drawable.app_banner_0, ""));
		banners.add(new Banner(R.drawable.app_banner_1, ""));
		banners.add(new Banner(R.drawable.app_banner_2, ""));

		int w = AppUtils.getDisplaySize(this)[0];
		// Example: a 720-pixel-wide display gives 294 * 720 / 744 = 284 after integer division,
		// which keeps the banner at the 744:294 ratio. Multiplying before dividing avoids losing
		// precision to truncation.
		int h = 294 * w / 744;

		bannerLayout = (RelativeLayout) findViewById(R.id.flayout_home_banner);
		LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(w, h);
		bannerLayout.setLayoutParams(frameLayoutParams);
		bannerAdapter = new BannerAdapter(this, banners);
		bannerFlow.setAdapter(bannerAdapter);
		bannerFlow.setmSideBuffer(banners.size()); // 实际图片张数
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		bannerFlow.setFlowIndicator(indic);
		bannerFlow.setTimeSpan(5000);
		// 3000 with three banners, which puts the start far from both ends of the flow and is a
		// multiple of the image count.
		bannerFlow.setSelection(banners.size() * 1000); // 设置初始位置

		netFrameLayout = (NetWorkFrameLayout) UIUtil.find(this,
				R.id.net_framelayout);

		netFrameLayout.initLoadView();
		exchangeNoteList = (ListView) findViewById(R.id.mall_exchange_note_list);
		// Same sharing rule as the other lists: the adapter keeps this instance, so it must be
		// updated in place.
		vipConfigs = new ArrayList<VipConfigDetail>();
		exchangeNoteAdapter = new MallExchangeNoteAdapter(this, vipConfigs);
		exchangeNoteList.setAdapter(exchangeNoteAdapter);
	}
}
