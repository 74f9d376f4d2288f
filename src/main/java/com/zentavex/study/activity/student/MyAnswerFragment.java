/*
 * Shows the signed-in user's answered questions in a pull-to-refresh list that pages by creation
 * time. lastCreateTime 0 means reload from the top; otherwise requests continue from the last
 * loaded row's time, and MyAnswerListCallback fills askList. When the fragment is resumed and
 * visible, values left on the application by other screens trigger a full reload, or an in-place
 * update of one question's reply count or accepted state. Guests are sent to login instead.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseFragment2;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAnswerFragment extends BaseFragment2 {
	PullToRefreshListView listView;
	NetWorkFrameLayout loadFrame;
	AskDetailAdapter adapter;

	List<AskDetail> askList;
	public long lastCreateTime = 0;

	/**
	 * Sent as the ACCEPT parameter on every request. It stays 0 until setAccept changes it.
	 */
	int acceptType = 0;

	/**
	 * Empties the rows at once but does not fetch. The next taskListAsk call passes the new value
	 * to the server.
	 */
	public void setAccept(int acceptType) {
		askList.clear();  
		adapter.notifyDataSetChanged();
		this.acceptType = acceptType;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		AnalyticsUtil.onEvent(getActivity(), "event_answer_question_my_answer");
		// rootView outlives view recreation, so the views, the adapter and the first request are
		// set up only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ask_fragment, container, false);
			initViews();
			initLoadingDialog();
			// initViews has just created askList empty, so this first fetch runs every time the
			// view is inflated.
			if (askList.size() == 0) {
				lastCreateTime = 0;
				taskListAsk(acceptType);
			}
		}
		// A reused rootView may still be attached to the old container. Detaching it avoids the
		// framework's "child already has a parent" error when the view is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onResumeAndVisiable() {

		// 如果是游客 跳转登陆界面
		if (application.getShareBooleanValues(PrefKeys.IS_GUEST)) {
			Intent i = new Intent(getActivity(), LoginActivity.class);
			startActivity(i);
		} else {
			// Each application value acts as a one-shot message: it is applied once and then
			// cleared, so the next resume does not repeat it.
			if (application.isRefreshMyAnswerDetail()) {
				lastCreateTime = 0;
				taskListAsk(acceptType);
				application.setRefreshMyAnswerDetail(false);
			}
			if (application.getAskMyAnswer() != null) {
				updateAnswerNum(application.getAskMyAnswer());
				application.setAskMyAnswer(null);
			}
			if (application.getAskAcceptMyAnswer() != null) {
				updateAskAccept(application.getAskAcceptMyAnswer());
				application.setAskAcceptMyAnswer(null);
			}
			// The base class's handling runs only for signed-in users.
			super.onResumeAndVisiable();
		}

	}

	private void initViews() {
		listView = UIUtil.find(rootView, R.id.listview);
		LinearLayout topLayout = (LinearLayout) LayoutInflater.from(
				getActivity()).inflate(R.layout.rule_headview_layout, null);
		loadFrame = UIUtil.find(rootView, R.id.network_frame);
		loadFrame.initLoadView();
		askList = new ArrayList<AskDetail>();
		// Mode 2 inflates ask_my_item and keeps the first row's divider visible, since only mode 1
		// hides it.
		adapter = new AskDetailAdapter(getActivity(), askList, 2);
		listView.setAdapter(adapter);
		// BOTH enables pull-down to reload and pull-up for the next page, both handled by
		// MyAnswerRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setOnRefreshListener(new MyAnswerRefreshListener(this));

		listView.setOnItemClickListener(new MyAnswerItemClickListener(this));

	}

	public void taskListAsk(int acceptType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.OPERATOR_TYPE, "2");
		params.put(ParamKeys.STATE_TYPE, "1");
		// 0 asks for the first page. A non-zero value is the create time of the last loaded row,
		// set by the refresh listener.
		params.put(ParamKeys.CREATE_TIME, lastCreateTime + "");
		params.put(ParamKeys.ACCEPT, "" + acceptType);
		params.put(ParamKeys.FIELDS, ApiUrls.askDetailFields);
		Log.d("myTog", "params=" + params + "accept=" + acceptType);

		HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askListsUrl, new MyAnswerListCallback(this), new MyAnswerListTypeReference(this)
				.getType(), params);

	}

	private void updateAnswerNum(Ask ask) {

		int id = ask.getId();
		int answer_num = ask.getAnswer_num();

		// A count of 0 or less is ignored, so a question whose count dropped to zero keeps its old
		// number.
		if (answer_num > 0) {
			int index = 0;
			// Matches by question id and stops at the first hit. index tracks the position for
			// set, which stores the same object the list already holds.
			for (AskDetail askDetail : askList) {
				Ask listedAsk = askDetail.getAsk();
				if (listedAsk.getId() == id) {
					// 更新回答数
					listedAsk.setAnswer_num(answer_num);
					askDetail.setAsk(listedAsk);
					askList.set(index, askDetail);
					adapter.notifyDataSetChanged();
					break; 
				}
				index++;
			}
		}
	}

	/**
	 * Unlike updateAnswerNum, this replaces the listed Ask with the whole object from the
	 * application, so every field comes from it. If no id matches, the list is unchanged.
	 */
	private void updateAskAccept(Ask ask) {
		int id = ask.getId();
		int index = 0;
		for (AskDetail askDetail : askList) {
			Ask listedAsk = askDetail.getAsk();
			if (listedAsk.getId() == id) {
				askDetail.setAsk(ask);
				askList.set(index, askDetail);
				adapter.notifyDataSetChanged();
				break;
			}
			index++;
		}
	}


}
