/*
 * Fragment that shows answer statistics in a pull-to-refresh list. The views are built and the
 * first load is sent once, when the cached root view is created. loadStats requests page 1 with up
 * to 100 rows, and StudentStatCallback replaces the list with the reply. Pulling up does not page;
 * it only shows a no-more-data toast through the handler.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseFragment2;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.AnswerStatDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentStatFragment extends BaseFragment2 {
	NetWorkFrameLayout networkFrame;
	PullToRefreshListView listView;

	List<AnswerStatDetail> statList;
	StatDetailAdapter statAdapter;
	/**
	 * The constructor sets this to 0, so the initializer's 1 never reaches the adapter.
	 */
	private int statType = 1;

	public StudentStatFragment() {
        statType = 0;
	}

	static final int MSG_LOAD_MORE = 1;
	/**
	 * A Handler created this way uses the looper of the thread that builds the fragment, so
	 * messages run on that thread.
	 */
	Handler handler = new StudentStatHandler(this);
	private static int instanceCount;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.student_stat_fragment, container,
					false);
			initViews();
			loadStats();
		}

        // The cached view may still belong to an earlier container, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

		return rootView;
	}

	@Override
	public void onResumeAndVisiable() {
		super.onResumeAndVisiable();
		// Reloads on a visible resume only while no rows are shown, for example after an empty or
		// failed first load.
		if (statList.size() == 0) {
			statList.clear();
			loadStats();
		}
	}

	private void initViews() {
		listView = UIUtil.find(rootView, R.id.ask_listview);
		networkFrame = UIUtil.find(rootView, R.id.network_frame);
		networkFrame.initLoadView();

		statList = new ArrayList<AnswerStatDetail>();
		statAdapter = new StatDetailAdapter(getActivity(), statList, statType);
		listView.setAdapter(statAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new StudentStatPullListener(this));
	}

	/**
	 * Reload data
	 */
	public void clearData() {
		// Does nothing until initViews has created the list. Rows are not cleared first; the reply
		// replaces them.
		if (statList != null) {
			loadStats();
		}
	}

	final void loadStats() {
		Map<String, String> param = new HashMap<String, String>();
		param.put(ParamKeys.TYPE, application.getmType() + "");
		param.put(ParamKeys.STAT_FLAG, "1");
		param.put(ParamKeys.PAGE, "1");
		param.put(ParamKeys.PAGE_SIZE, "100");

		HttpRequestUtil.sendRequest(getActivity(),
                ApiUrls.askAnswerStatUrl,
                new StudentStatCallback(this),
                new StudentStatTypeReference(this).getType(), param);

	}

}
