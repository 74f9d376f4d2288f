/*
 * Shows the user's favorited questions in a pull-to-refresh list and pages through them by a
 * favorite-time cursor. onActivityCreated builds the adapter over a shared questions list, wires
 * the views, then sends the first request. QuestionListCallback fills that list,
 * CollectionQuestionRefreshListener resets or advances favoriteTime before each request, and
 * CollectionQuestionClickListener records the tapped index that onActivityResult later uses to
 * drop or replace that question.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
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
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.activity.study.QuestionListAdapter;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionFragment extends BaseFragment {
	/**
	 * Message code that CollectionHandler answers with a no-data toast and by ending the list's
	 * refresh animation.
	 */
	static final int MSG_NO_DATA = 1;

	NetWorkFrameLayout netLayout;//控件显示
	PullToRefreshListView listView;//题目显示
	QuestionListAdapter adapter;//题目适配器
	ArrayList<QuestionDetail> questions;//题目列表
	/**
	 * Paging cursor sent as the favorite time: 0 asks for the newest page, otherwise the refresh
	 * listener sets it from the last loaded question's favorite time.
	 */
	long favoriteTime;//获取题目列表条件
	/**
	 * True until the first response arrives; only while it is true does a request start show the
	 * full loading view.
	 */
	boolean firstLoad = true;
	/**
	 * Index into questions of the last tapped row, set by the click listener; onActivityResult
	 * ignores values below 0.
	 */
	int position = 0;
	Handler handler = new CollectionHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		System.out.println("onCreateView1");
		rootView = inflater.inflate(R.layout.study_search_result_question_fragment, container, false);// 加载视口
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter must exist before initViews hands it to the list, and the views must exist
		// before the request, whose callback reads netLayout and listView.
		initAdapter();
		initViews();
		// 下载我的收藏题目
		taskGetCollectionhData();

	}

	private void initAdapter() {
		questions = new ArrayList<QuestionDetail>();
		adapter = new QuestionListAdapter(getActivity(), questions);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == getActivity().RESULT_OK) {
			if (data != null) {
				QuestionDetail question = (QuestionDetail) data
						.getSerializableExtra("backQuestion");
				if (question != null) {
					if (position > -1) {
						// A returned question that is no longer favorited is removed; once the
						// last one is gone the no-data view replaces the empty list.
						if (question.getUserRelated().getIs_favorite() == 0) {//已被取消收藏
							questions.remove(position);//删除
							adapter.notifyDataSetChanged();
							if (questions.size() == 0) {
								netLayout.showNoDataView();
							}
						} else {
							questions.set(position, question);//设置
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}

	private void initViews() {
		netLayout = (NetWorkFrameLayout) UIUtil.find(rootView,
				R.id.net_framelayout);
		netLayout.initLoadView();
		listView = (PullToRefreshListView) UIUtil.find(rootView,
				R.id.question_lv);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new CollectionQuestionClickListener(this));
		// BOTH enables pull-down refresh and pull-up load-more; the refresh listener handles each.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CollectionQuestionRefreshListener(this));
	}

	/**
	 * 下载数据
	 */
	public void taskGetCollectionhData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.FIELDS, "id,content,options,answer,analyze,questionPrice,authority,videoDetail,userRelated");
		params.put(ParamKeys.FAVORITE_TIME, favoriteTime + "");
		// Ten questions per page; the favorite-time cursor decides which ten.
		params.put(ParamKeys.PAGE_SIZE, "10");

		HttpRequestUtil
				.sendRequest(getActivity(), ApiUrls.favoriteQuestionListsUrl,
						new QuestionListCallback(this),
						new QuestionListTypeRef(this).getType(), params);
	}

}
