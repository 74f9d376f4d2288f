/*
 * Shows a list of video sets for the grade and subject currently stored on the application, loaded
 * ten at a time from the server. onCreate builds the views and listeners and then calls
 * requestVideosets. The callback object passes the result to handleVideosets, which adds entries
 * to the list that the adapter already holds and then tells the adapter to redraw. The list can be
 * pulled from either end, and the refresh listener receives this activity as its context.
 */
package com.zentavex.study.activity.study;

import android.os.Bundle;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VideosetDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialActivity extends BaseActivity {
	private TitleBarView titleBar;
	PullToRefreshListView listView;
	VideosetAdapter adapter;
	List<VideosetDetail> videosetDetails;
	
	/**
	 * Set by other members of this package; nothing in this class reads or writes it.
	 */
	int total;
	NetWorkFrameLayout networkLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_special_activity);
		networkLayout = UIUtil.find(this, R.id.net_framelayout);
		networkLayout.initLoadView();
		initViews();
		initListeners();
		requestVideosets();
	}
	
	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setCenterText(getResources().getString(R.string.study_zt));
		titleBar.link(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.study_specail_lv);
		adapter = new VideosetAdapter(this);
		videosetDetails = new ArrayList<VideosetDetail>();
		
		// The adapter gets the same list instance that handleVideosets later adds to, so
		// notifyDataSetChanged alone is enough to show new rows.
		adapter.refresh(videosetDetails);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Created when the field is initialised, so it exists before onCreate runs.
	 */
	Handler handler = new NoDataMessageHandler(this);
	
	/**
	 * The page number sent with the next request. It starts at 1, and only requestVideosets reads
	 * it here.
	 */
	int page = 1;
	final void requestVideosets() {
		HashMap<String,String> map = new HashMap<String,String>();
		// Grade and subject ids come from the application-wide selection at the moment of the
		// request, turned into strings by concatenation.
		map.put(ParamKeys.GRADE_ID, "" + BaseApplication.getApplication().getGrade().getId());
		map.put(ParamKeys.SUBJECT_ID, "" + BaseApplication.getApplication().getSubject().getId());
		map.put(ParamKeys.FIELDS, ApiUrls.videoSetFields);
		map.put(ParamKeys.PAGE, "" + page);
		map.put(ParamKeys.PAGE_SIZE, "10");
		//1,请求地址、	2，返回函数、	3，返回数据类型、	4，请求参数
		HttpRequestUtil.sendRequest(this, ApiUrls.videoSetListsUrl, new VideosetCallback(this), new VideosetDetailListType(this).getType(), map);
	}
	
	/**
	 * New entries are appended, never replacing earlier pages. A null data list leaves the list
	 * and the adapter unchanged.
	 */
	void handleVideosets(ReturnData<ArrayList<VideosetDetail>> result) {
		ArrayList<VideosetDetail> data = result.getData();
		if(data !=null) {
			for (VideosetDetail videosetDetail : data) {
				// Sets with no videos are dropped. For example, a page of 10 sets in which 2 have
				// video_num 0 adds 8 rows.
				if (videosetDetail.getVideoSet().getVideo_num() > 0) {
					videosetDetails.add(videosetDetail);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	private static final int DEFAULT_PAGE = 1;

	private void initListeners() {
		listView.setOnItemClickListener(new VideosetItemClickListener(this));
		//支持下拉和上拉
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		//用于处理上拉或者下拉时的操作
		listView.setOnRefreshListener(new SpecialPullRefreshListener(this));
	}
}
