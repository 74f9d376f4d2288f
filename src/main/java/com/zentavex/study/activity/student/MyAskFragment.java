/*
 * Fragment that lists the current user's own questions with pull-to-refresh paging. The list is
 * built once together with the cached root view. taskListAsk sends each load, and
 * MyAskListCallback applies the reply, with nextTime as the paging cursor. On a visible resume,
 * the fragment either sends the user to login or applies what other screens left on the
 * application object: a reload flag, a new answer count and an updated ask.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAskFragment extends BaseFragment2 {

	NetWorkFrameLayout networkFrame;
	PullToRefreshListView listView;

	List<AskDetail> askList;
	AskDetailAdapter askAdapter;

	/**
	 * Paging cursor sent with each request. A value of 0 asks for the first page; otherwise it
	 * holds the create time of the last listed ask, set by the pull-up listener.
	 */
	public long nextTime = 0;

	/**
	 * Clears the shown rows at once but does not reload; the next load sends the new status.
	 * Before the views exist, askList is null, so only the status is stored.
	 */
	public void setAccept(int acceptStatus) {
		if (askList != null) {
			askList.clear();
			askAdapter.notifyDataSetChanged();
		}
		this.acceptStatus = acceptStatus;
	}

	int acceptStatus = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		AnalyticsUtil.onEvent(getActivity(),"event_answer_question_my_question");
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ask_fragment, container, false);
			initViews();
			initLoadingDialog();

            // This is always true on first creation, because initViews has just made an empty
            // list.
            if (askList.size() == 0) {
                nextTime = 0;
                taskListAsk(acceptStatus);
            }
		}

		// The cached view may still be attached to an earlier container. Returning it with a
		// parent would make the framework throw when adding it, so it is removed first.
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
		// While login is needed, the reload flag and the pending updates stay in place for a later
		// resume.
		if (application
				.getShareBooleanValues(PrefKeys.NEED_LOGIN)) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		} else {
			if (application.isRefreshMyAskDetail()) {
				nextTime = 0;
				taskListAsk(acceptStatus);
				application.setRefreshMyAskDetail(false);
			}
			// Each pending value is applied once and then set to null, so a later resume does not
			// apply it again.
			if (application.getAskMy() != null) {
				updateAnswerNum(application.getAskMy());
				application.setAskMy(null);
			}
			if (application
					.getAskAcceptMy() != null) {
				updateAsk(application.getAskAcceptMy());
				application.setAskAcceptMy(null);
			}
			super.onResumeAndVisiable();
		}

	}

	private void initViews() {
		listView = UIUtil.find(rootView, R.id.listview);
		LinearLayout headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.rule_headview_layout,null);
		networkFrame = UIUtil.find(rootView, R.id.network_frame);
		networkFrame.initLoadView();

		askList = new ArrayList<>();
		askAdapter = new AskDetailAdapter(getActivity(), askList, 2);
		listView.setAdapter(askAdapter);
		// BOTH enables pulling down to reload and pulling up to load the next page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new MyAskPullRefreshListener(this));
        listView.setOnItemClickListener(new MyAskItemClickListener(this));
	}

	public void taskListAsk(int accept) {
		Map<String, String> param = new HashMap<>();
		param.put(ParamKeys.TYPE, "1");
		param.put(ParamKeys.MINE, "1");
		param.put(ParamKeys.NEXT_TIME, nextTime + "");
		param.put(ParamKeys.ACCEPT, accept + ""); // 是否查询已经被接受答案过的问题
		param.put(ParamKeys.FIELDS, ApiUrls.askDetailFields);
		HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askListsUrl,
				new MyAskListCallback(this), new MyAskListTypeReference(
						this).getType(), param);
	}

	/***
	 * 更新问题的回答数
	 */
	private void updateAnswerNum(Ask ask) {
		int askId = ask.getId();
		int answer_num = ask.getAnswer_num();
		// An answer count of zero or less is ignored, and the shown number stays as it was.
		if (answer_num > 0) {
			int index = 0;
			// Only the first ask with a matching id is updated. If no ask matches, nothing
			// changes.
			for (AskDetail askDetail : askList) {
				Ask listedAsk = askDetail.getAsk();
				if (listedAsk.getId() == askId) {
					listedAsk.setAnswer_num(answer_num);
					askDetail.setAsk(listedAsk);
					askList.set(index, askDetail);
					askAdapter.notifyDataSetChanged();
					break;
				}
				index++;
			}
		}
	}

	/**
	 * 更新ask
	 * @param ask
	 */
	private void updateAsk(Ask ask) {
		int askId = ask.getId();
		int index = 0;
		for (AskDetail askDetail : askList) {
			Ask listedAsk = askDetail.getAsk();
			if (listedAsk.getId() == askId) {
				// Unlike updateAnswerNum, this replaces the whole Ask object rather than just its
				// count.
				askDetail.setAsk(ask);
				askList.set(index, askDetail);
				askAdapter.notifyDataSetChanged();
				break;
			}
			index++;
		}
	}
}
