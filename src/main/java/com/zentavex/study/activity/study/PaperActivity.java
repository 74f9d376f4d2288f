package com.zentavex.study.activity.study;

import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.PaperDetail;
import com.zentavex.study.model.PaperProvinceDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Exam papers of the current grade and subject, 20 a page, filtered by a province chosen from a
 * popup under the title bar. A paper opens PaperQuestionsActivity.
 */
public class PaperActivity extends BaseActivity implements View.OnClickListener {

	ArrayList<PaperProvinceDetail> provinceList;
	PaperProvinceAdapter provinceAdapter;
	/** Null until the province list has arrived; no province means all papers. */
	PaperProvinceDetail selectedProvince;
	PopupWindow provinceWindow;

	ArrayList<PaperDetail> paperList;
	PaperListAdapter paperAdapter;
	PullToRefreshListView refreshListView;
	NetWorkFrameLayout loadingView;
	boolean needShowLoading = true;
	/** True while a page asked for by the load-more row is on its way. */
	boolean isLoading = false;
	/**
	 * Pages start at 1; loadMore advances the page before each request.
	 */
	int page = 1;
	/**
	 * Papers reported by the server. Until the first page arrives this is 0, so loadMore only
	 * shows the no-data message.
	 */
	int total = 0;
	Handler handler = new PaperHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper);
		initTitleBar(R.string.study_paper);
		titleBar.addRightTextView(getString(R.string.paper_province), R.drawable.province_select_bg, this);

		loadingView = UIUtil.find(this, R.id.net_framelayout);
		loadingView.initLoadView();

		provinceList = new ArrayList<PaperProvinceDetail>();
		provinceAdapter = new PaperProvinceAdapter(this, provinceList);
		ListView provinceListView = new ListView(this);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(new PaperSelectListener(this));
		provinceWindow = new PopupWindow(provinceListView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set because on older platforms a PopupWindow without one does
		// not close on an outside touch or back.
		provinceWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

		refreshListView = UIUtil.find(this, R.id.paper_listview);
		paperList = new ArrayList<PaperDetail>();
		paperAdapter = new PaperListAdapter(this, paperList);
		// A page has arrived once the adapter is told of new data.
		paperAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Cleared on any data change, including a clear of the list.
				isLoading = false;
			}
		});
		TextView loadMoreView = (TextView) getLayoutInflater().inflate(R.layout.study_paper_load_more, null);
		loadMoreView.setOnClickListener(new PaperLoadMoreClickListener(this));
		// Added before setAdapter, as older ListView versions require for footers. The footer is
		// not selectable.
		refreshListView.getRefreshableView().addFooterView(loadMoreView, null, false);
		refreshListView.setAdapter(paperAdapter);
		// Both pull directions are enabled; PaperRefreshListener handles each.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PaperRefreshListener(this));
		refreshListView.setOnItemClickListener(new PaperItemClickListener(this));

		// Provinces and the first page load at once. The first page has no province filter, since
		// none is selected yet.
		requestProvinces();
		taskGetPaperData();
	}

	/** The title bar's province button. */
	@Override
	public void onClick(View v) {
		provinceWindow.showAsDropDown(titleBar);
	}

	private void requestProvinces() {
		Map<String, String> params = new HashMap<String, String>();
		HttpRequestUtil.sendRequest(this, ApiUrls.provinceListsUrl, new PaperProvinceCallback(this),
				new PaperProvinceTypeRef(this).getType(), params);
	}

	/**
	 * Asks for page {@code page} (20 papers) of the selected province; PaperDetailCallback
	 * replaces the list on page 1 and appends later pages.
	 */
	final void taskGetPaperData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.GRADE_ID, BaseApplication.getApplication().getGrade().getId() + "");
		params.put(ParamKeys.SUBJECT_ID, BaseApplication.getApplication().getSubject().getId() + "");
		// With no selected province an empty value is sent.
		params.put(ParamKeys.PROVINCE, selectedProvince == null ? "" : selectedProvince.getArea().getText());
		params.put(ParamKeys.FIELDS, ApiUrls.paperDynamicFields);
		params.put(ParamKeys.PAGE, "" + page);
		params.put(ParamKeys.PAGE_SIZE, "20");
		HttpRequestUtil.sendRequest(this, ApiUrls.paperListsUrl, new PaperDetailCallback(this),
				new PaperDetailTypeRef(this).getType(), params);
	}

	/**
	 * The load-more row: the next page while there is one, else the no-data message.
	 */
	final void loadMore() {
		// Another page exists while total exceeds the papers asked for so far. For example, total
		// 45 on page 2 (40 papers) loads page 3; total 40 does not.
		if (total > page * 20) {
			// Set before the request; the adapter's observer clears it when data changes.
			isLoading = true;
			page++;
			taskGetPaperData();
		} else {
			handler.sendEmptyMessage(1);
		}
	}
}
