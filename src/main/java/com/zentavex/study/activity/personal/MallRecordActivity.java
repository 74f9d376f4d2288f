/*
 * Shows the user's exchange orders, ten per request, in a list with sticky month headers and a
 * load-more footer. onCreate builds the views and calls AsynGainData, which sends the current page
 * to orderListsUrl with MallRecordCallback. appendOrders adds each order and a matching month
 * label, so orderDetails and monthHeaders grow together for OrderRecordAdapter. When the list asks
 * for more, OnLoadingMore shows the animated footer and posts LoadMoreRunnable after a delay.
 * loadingFinished hides the footer again.
 */
package com.zentavex.study.activity.personal;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.Order;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的服务-积分商城-兑换记录
 */
public class MallRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnLoadingMoreLinstener {

	private TitleBarView titleBar;

	private LayoutInflater inflater;

	private RelativeLayout footerLayout;
	private View footerProgress;
	private TextView footerText;
	private AnimationDrawable loadingAnimation;

	StickyListHeadersListView recordList;
	OrderRecordAdapter adapter;

	/**
	 * These are parallel lists: entry i of monthHeaders labels entry i of orderDetails, so
	 * appending to only one would misalign the headers.
	 */
	ArrayList<OrderDetail> orderDetails;
	ArrayList<String> monthHeaders;

	NetWorkFrameLayout netFrameLayout;

	private static final int STATUS_ONE = 1;
	private static final int STATUS_TWO = 2;
	public int total = 0;
	/**
	 * Page number sent with each request, starting at 1; the page size is fixed at 10.
	 */
	int currentPage = 1;
	Handler handler = new MallRecordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.persional_mall_recode_activity);
		initViews();
		initEmptyState();
		AsynGainData();
	}

	/**
	 * 加载积分兑换记录数据
	 */
	public void AsynGainData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.TOKEN, app.getShareValues(PrefKeys.TOKEN));
		params.put(ParamKeys.USER_ID, app.getShareIntValues(PrefKeys.USER_ID)+"");
		params.put(ParamKeys.ORDER_TYPE, "2");
		params.put(ParamKeys.FIELDS, ApiUrls.orderFields);
		params.put(ParamKeys.PAGE, currentPage + "");
		params.put(ParamKeys.PAGE_SIZE, "10");// 每次请求10条

		HttpRequestUtil.sendRequest(this, ApiUrls.orderListsUrl,
				new MallRecordCallback(this),
				new MallRecordTypeReference(this).getType(), params);
	}

	/**
	 * 填入数据
	 * 
	 * @param data
	 *            订单列表
	 */
	final void appendOrders(ArrayList<OrderDetail> data) {
		// A null page adds nothing, but the adapter is still notified.
		if (data != null) {

			for (OrderDetail pk : data) {
				// 订单内容
				Order order = pk.getOrder();
				// 添加OrderDetail实例
				orderDetails.add(pk);
				// 添加对应月份，用于展示日期
				monthHeaders.add(String.format(
						getResources().getString(R.string.month),
						CommonUtils.getMonthDate(order.getCreate_time())));
			}
		}
		// 刷新适配器数据
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载完毕
	 */
	public void loadingFinished() {
		// The animation is stopped only if it is running, so a call without a prior OnLoadingMore
		// leaves it alone.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		// 加载完毕，自动收起
		footerProgress.setVisibility(View.INVISIBLE);
		// 加载完毕，自动收起
		footerText.setVisibility(View.INVISIBLE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnLoadingMore() {
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		// 延迟1.2秒
		new Handler().postDelayed(new LoadMoreRunnable(this), 1200);
	}

	/**
	 * 初始化各个视图
	 */
	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setCenterText(getResources().getString(R.string.mall_record));
		titleBar.link(this);

		monthHeaders = new ArrayList<String>();
		orderDetails = new ArrayList<OrderDetail>();
		// The adapter gets both lists by reference in init, so later appends reach it after
		// notifyDataSetChanged.
		adapter = new OrderRecordAdapter();
		adapter.init(this, monthHeaders, orderDetails);

		inflater = LayoutInflater.from(this);
		footerLayout = (RelativeLayout) inflater.inflate(R.layout.moredata,
				null);

		netFrameLayout = (NetWorkFrameLayout) UIUtil.find(this,
				R.id.net_framelayout);

		netFrameLayout.initLoadView();
		recordList = (StickyListHeadersListView) findViewById(R.id.stickyList);
		footerProgress = footerLayout
				.findViewById(R.id.loadmore_foot_progressbar);
		footerText = (TextView) footerLayout
				.findViewById(R.id.loadmore_foot_text);
		// The cast requires the progress view's background to be an AnimationDrawable; otherwise
		// ClassCastException ends startup here.
		loadingAnimation = (AnimationDrawable) footerProgress.getBackground();
		// The footer is added before setAdapter, and OnLoadingMore and loadingFinished toggle its
		// views.
		recordList.addFooterView(footerLayout);
		recordList.setAdapter(adapter);
		recordList.setOnHeaderClickListener(this);
		recordList.setLoadingMoreListener(this);
	}

	private void initEmptyState() {

	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, long headerId, boolean currentlySticky) {
		Toast.makeText(this, "header：" + headerId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Toast.makeText(this, "item：" + position, Toast.LENGTH_SHORT).show();
	}

}
