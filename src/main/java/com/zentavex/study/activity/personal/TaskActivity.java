/*
 * Shows the coin records earned from tasks in a list with sticky month headers, plus how many
 * times each task has been done. onCreate sets up the views and starts two independent requests.
 * One fetches orders with action types 3, 4 and 6 one page at a time for OrderListCallback. The
 * other fetches the user's coin and handle counts for TaskUserDetailCallback. showOrders appends
 * each order and its month label to two lists that the adapter reads together. When the list asks
 * for more, OnLoadingMore shows the footer and runs TaskLoadMoreRunnable after 1200 ms;
 * loadingFinished hides the footer again.
 */
package com.zentavex.study.activity.personal;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.HandleCount;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 任务记录：按月分组的任务酷币记录（+N），及各任务完成次数
 */
public class TaskActivity extends BaseActivity implements
		StickyListHeadersListView.OnLoadingMoreLinstener {

	private View footerProgress;
	private TextView footerText;
	private AnimationDrawable loadingAnimation;
	private StickyListHeadersListView recordList;
	private OrderRecordAdapter adapter;
	// parallel lists, as in MallRecordActivity
	private ArrayList<OrderDetail> orderDetails;
	private ArrayList<String> monthHeaders;
	// task counts for the handle ids 3, 4, 6
	private TextView countOneText, countTwoText, countThreeText;

	NetWorkFrameLayout netLayout;
	int page = 1;
	int totalCount;
	Handler handler = new TaskHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task);
		initViews();
		AsynGainData();
		taskGetHandleCounts();
	}

	private void initViews() {
		initTitleBar(R.string.personal1_task_title);
		netLayout = (NetWorkFrameLayout) UIUtil.find(this, R.id.net_framelayout);
		netLayout.initLoadView();

		countOneText = (TextView) UIUtil.find(this, R.id.task_count_one_tv);
		countTwoText = (TextView) UIUtil.find(this, R.id.task_count_two_tv);
		countThreeText = (TextView) UIUtil.find(this, R.id.task_count_three_tv);

		monthHeaders = new ArrayList<String>();
		orderDetails = new ArrayList<OrderDetail>();
		adapter = new OrderRecordAdapter();
		adapter.init(this, monthHeaders, orderDetails);
		// The adapter keeps references to both lists, so appending to them and then notifying is
		// enough to show new rows.
		adapter.setType(2);

		RelativeLayout footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.moredata, null);
		footerProgress = footerLayout.findViewById(R.id.loadmore_foot_progressbar);
		footerText = (TextView) footerLayout.findViewById(R.id.loadmore_foot_text);
		// The progress view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) footerProgress.getBackground();
		recordList = (StickyListHeadersListView) UIUtil.find(this, R.id.stickyList);
		recordList.addFooterView(footerLayout);
		recordList.setAdapter(adapter);
		recordList.setLoadingMoreListener(this);
	}

	/**
	 * 加载任务记录（任务动作 3、4、6）
	 */
	public void AsynGainData() {
		Map<String, String> params = new HashMap<String, String>();
		// The user id comes from the shared preferences as an int and is sent as a string.
		params.put(ParamKeys.USER_ID, app.getShareIntValues(PrefKeys.USER_ID) + "");
		// Only orders whose action is one of these three comma-separated types are requested.
		params.put(ParamKeys.ACTION_TYPES, "3,4,6");
		params.put(ParamKeys.FIELDS, ApiUrls.orderHandleFields);
		params.put(ParamKeys.PAGE, page + "");
		params.put(ParamKeys.PAGE_SIZE, "10");
		HttpRequestUtil.sendRequest(this, ApiUrls.orderListsUrl,
				new OrderListCallback(this),
				new OrderListTypeRef(this).getType(), params);
	}

	/**
	 * 获取酷币余额与任务次数
	 */
	final void taskGetHandleCounts() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.USER_ID, app.getShareIntValues(PrefKeys.USER_ID) + "");
		// Requests the coin field plus the handle-count key as one comma-separated field list.
		params.put(ParamKeys.FIELDS, "coin," + ApiUrls.handleCountsKey);
		HttpRequestUtil.sendRequest(this, ApiUrls.userDetailUrl,
				new TaskUserDetailCallback(this),
				new UserDetailTypeRef(this).getType(), params);
	}

	/**
	 * 追加一页记录，按月份分组
	 */
	final void showOrders(ArrayList<OrderDetail> orders) {
		// A null page adds nothing, but the adapter is still notified.
		if (orders != null) {
			for (OrderDetail detail : orders) {
				orderDetails.add(detail);
				// One label per order, taken from its create time, so orders from the same month
				// get equal label strings.
				monthHeaders.add(String.format(getString(R.string.month),
						CommonUtils.getMonthDate(detail.getOrder().getCreate_time())));
			}
		}
		adapter.notifyDataSetChanged();
	}

	final void showHandleCounts(ArrayList<HandleCount> handleCounts) {
		// Ids 3, 4 and 6 fill the first, second and third count views; for example, id 4 with
		// count 2 writes the second task's name and 2 into countTwoText. A repeated id overwrites
		// the earlier text.
		for (HandleCount handleCount : handleCounts) {
			TextView view;
			String name;
			switch (handleCount.getId()) {
			case 3:
				view = countOneText;
				name = getString(R.string.task_state_one);
				break;
			case 4:
				view = countTwoText;
				name = getString(R.string.task_state_two);
				break;
			case 6:
				view = countThreeText;
				name = getString(R.string.task_state_three);
				break;
			default:
				// Other ids skip setText, because view and name are assigned only for the three
				// known ids.
				continue;
			}
			view.setText(String.format(getString(R.string.personal1_task_count), name, handleCount.getCount()));
		}
	}

	/**
	 * 加载完毕，收起底部加载条
	 */
	public void loadingFinished() {
		// stop() is called only on an animation that exists and is running.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		// INVISIBLE rather than GONE keeps the footer's space in the list.
		footerProgress.setVisibility(View.INVISIBLE);
		footerText.setVisibility(View.INVISIBLE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnLoadingMore() {
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		// The handler uses the looper of the thread calling OnLoadingMore, and the next page is
		// fetched only after the 1200 ms delay.
		new Handler().postDelayed(new TaskLoadMoreRunnable(this), 1200);
	}
}
