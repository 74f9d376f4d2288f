/*
 * Study tab fragment. It inflates its view once, keeps it in rootView when the view is recreated,
 * and fills a grid of question banks and a list of courses from two HTTP requests. The requests
 * read the current grade, and for banks also the subject, from BaseApplication. Their results go
 * to StudyBankListCallback and StudyCourseListCallback, which share the fragment's package-private
 * lists, adapters and handler. onResume sends both requests again only when a reused view still
 * holds no data. The buttons open the camera, search, QR scan and picture record screens.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.activity.home.BankAdapter;
import com.zentavex.study.activity.personal.PictureRecordActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.Bank;
import com.zentavex.study.model.BankDetail;
import com.zentavex.study.model.CourseWKDetail;
import com.zentavex.study.mycamera.MyCameraActivity;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.widget.ListViewForScrollView;
import com.zentavex.study.widget.MyGridView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyFragment extends BaseFragment implements View.OnClickListener {
	private static final int TYPE_VALIDITY = 1;
	private static final int TYPE_SELL_PRICE = 2;

	/**
	 * True when onCreateView returned the existing rootView instead of inflating a new one.
	 * onResume uses it so that a freshly built view is not requested twice.
	 */
	private boolean isViewCached = true;
	private TextView searchButton;

	private ImageView scanButton;
	private TextView cameraRecordButton;
	private TextView cameraButton;
	private MyGridView gridView;
	private BankAdapter bankAdapter;
	List<BankDetail> bankDetails;
	private ListViewForScrollView listView;
	List<CourseWKDetail> courseWkDetails;
	CourseWKAdapter courseAdapter;
	NetWorkFrameLayout netWorkFrameLayout;
	Handler handler = new StudyFragmentHandler(this);
	PullToRefreshScrollView scrollView;

	PullToRefreshListView refreshListView;


	/**
	 * Shared by the bank grid and the course list; initViews sets it on both.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new StudyItemClickListener(this);
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		AnalyticsUtil.onEvent(getActivity(), "event_hit_study");
		// Inflation, view setup, listener binding and the first requests run only when no view is
		// cached. Later calls reuse the same view tree and the data already in it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.study_fragment, container, false);
			isViewCached = false;

			initViews();
			bindClickListeners();

			// make request
			loadBankList();
			loadCourseWkList();
		} else {
			isViewCached = true;
		}
		// A cached view may still be attached to its former container. Android allows a view only
		// one parent, so the view is detached before it is returned to be added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A reload needs a reused view and both lists empty. On first creation isViewCached is
		// false, so the resume that follows sends no second pair of requests.
		if (isViewCached && bankDetails.size() == 0
				&& courseWkDetails.size() == 0) {
			loadBankList();
			loadCourseWkList();
		}
	}

	private void loadBankList() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Ids become request strings by concatenation; for example, grade id 7 becomes "7".
		params.put(ParamKeys.gradeId,BaseApplication.getApplication().getGrade()
				.getId() + "");
		params.put(ParamKeys.subjectId, BaseApplication.getApplication()
				.getSubject().getId()
				+ "");

		HttpRequestUtil.sendRequest(getActivity(),
				ApiUrls.bankListsUrl, new StudyBankListCallback(this), new StudyBankListTypeReference(this).getType(),
				params, null);
	}

	/**
	 * Appends two locally built entries, with negative ids -1 and -2 and titles from string
	 * resources, after whatever bankDetails already holds, then redraws the grid. Nothing stops
	 * duplicates: each call adds one more pair.
	 */
	final void addSpecialBanks() {
		BankDetail bankDetail = new BankDetail();
		Bank bank = new Bank();
		bank.setId(-1);
		bank.setTitle(getResources().getString(R.string.study_zt));
		bankDetail.setBank(bank);
		bankDetails.add(bankDetail);
		BankDetail bankDetail1 = new BankDetail();
		Bank bank1 = new Bank();
		bank1.setId(-2);
		bank1.setTitle(getResources().getString(R.string.study_paper));
		bankDetail1.setBank(bank1);
		bankDetails.add(bankDetail1);
		bankAdapter.notifyDataSetChanged();
	}


	final void loadCourseWkList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.gradeId, BaseApplication
				.getApplication().getGrade().getId()
				+ "");
		// Courses are requested with subjectId "0" instead of the current subject. pageSize 1000
		// fetches them in a single request, with no paging.
		params.put(ParamKeys.subjectId, "0");
		params.put(ParamKeys.fields, ApiUrls.courseFields);
		params.put(ParamKeys.pageSize, "1000");
		HttpRequestUtil.sendRequest(getActivity(),
				ApiUrls.courseListsUrl, new StudyCourseListCallback(this), new StudyCourseListTypeReference(this).getType(),
				params);
	}

	private void initViews() {
		cameraButton = (TextView) UIUtil.find(rootView, R.id.study_camera);
		searchButton = (TextView) UIUtil.find(rootView, R.id.study_search);
		scanButton = (ImageView) UIUtil.find(rootView, R.id.study_scan);
		cameraRecordButton = (TextView) UIUtil.find(rootView, R.id.study_camera_record);

		scrollView = (PullToRefreshScrollView) UIUtil.find(rootView, R.id.study_scrollview);
		// Pull gestures are disabled, so the refresh listener set next does not fire from a pull
		// while this mode holds.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		scrollView.setOnRefreshListener(new StudyListRefreshListener(this));

		gridView = (MyGridView) UIUtil.find(rootView, R.id.study_gridview);
		// The lists and adapters are created here, before onCreateView sends the first requests,
		// so they already exist when the callbacks arrive and when onResume reads the list sizes.
		bankDetails = new ArrayList<BankDetail>();
		bankAdapter = new BankAdapter(getActivity(), bankDetails);
		gridView.setAdapter(bankAdapter);
		gridView.setOnItemClickListener(itemClickListener);

		listView = (ListViewForScrollView) UIUtil.find(rootView, R.id.study_listview);
		// refreshListView is only looked up here; the courses are shown through listView.
		refreshListView = (PullToRefreshListView) UIUtil.find(rootView, R.id.study_refreshlistview);
		courseWkDetails = new ArrayList<CourseWKDetail>();
		courseAdapter = new CourseWKAdapter(getActivity(), courseWkDetails);
		listView.setAdapter(courseAdapter);
		courseAdapter.setType(TYPE_SELL_PRICE);
		listView.setOnItemClickListener(itemClickListener);

		netWorkFrameLayout = (NetWorkFrameLayout) UIUtil.find(rootView, R.id.net_framelayout);
		netWorkFrameLayout.initLoadView();
	}

	private void bindClickListeners() {
		cameraButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		cameraRecordButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each button logs its own analytics event and then opens its screen. The picture record
		// button opens PictureRecordActivity without logging.
		switch (v.getId()) {
			case R.id.study_camera:
				AnalyticsUtil.onEvent(getActivity(), "event_study_photograph");
				startActivity(new Intent(getActivity(), MyCameraActivity.class));
				break;
			case R.id.study_search:
				AnalyticsUtil.onEvent(getActivity(), "event_study_search");
				//搜索
				startActivity(new Intent(getActivity(), SearchActivity.class));
				break;
			case R.id.study_scan:
				AnalyticsUtil.onEvent(getActivity(), "event_study_qr_code");
				//二维码扫描
				startActivity(new Intent(getActivity(), CaptureActivity.class));
				break;
			case R.id.study_camera_record:
				startActivity(new Intent(getActivity(), PictureRecordActivity.class));
				break;
		}
	}
}
