/*
 * Shows the public question list with a header row, a ranking badge and the user's avatar. The
 * header row shows either the unaccepted-answer reminder or the rules. The view is built once and
 * then reused: the first onCreateView builds the views and loads page one and the statistics. The
 * package-level fields are shared with the callbacks and listeners, which load pages, update the
 * header and animate the badge. onResumeAndVisiable applies changes that other screens left on the
 * app object.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseFragment2;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.AskStat;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicQuestionFragment extends BaseFragment2 implements View.OnClickListener {
	
	ImageView ruleImage;
	PullToRefreshListView listView;
	AskDetailAdapter adapter;
	List<AskDetail> askDetails;
	/**
	 * Paging cursor: 0 requests the first page and makes the list callback clear the old rows; any
	 * other value is the create time of the last loaded question.
	 */
	long lastCreateTime = 0;
	NetWorkFrameLayout networkFrame;
	/**
	 * Filters and page number sent with every list request; only refreshList changes them, so
	 * pulls keep the chosen filters.
	 */
	private int gradeFilter = 0;
	private int subjectFilter = 0;
	private int pageNumber = 1;
	private CircleImageView userIcon;
	private ImageLoader imageLoader;
	/**
	 * Per instance, so the listeners and callbacks reach their own fragment's view.
	 */
	RelativeLayout rankingLayout;
	Animation showAnim, hideAnim, fadeInAnim;
	LinearLayout headView;
	RelativeLayout noAcceptLayout;
	/**
	 * Latest statistics, set by AskStatCallback and null while a request runs; the header click
	 * chooses its target from this value.
	 */
	AskStat askStat;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		AnalyticsUtil.onEvent(getActivity(), "event_answer_question_public_question");
		
		// Views and data are kept when the view is created again, so nothing is reloaded then.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ask_fragment, container, false);
			
			initViews();
			initLoadingDialog();
			
			if (askDetails.size() == 0) {
				lastCreateTime = 0;
				loadAskDetails();
			}
			loadAskStat();
		}
		// A reused view may still be attached to its old container. Removing it avoids the
		// exception Android throws when a view that already has a parent is added again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResumeAndVisiable() {
		
		// The old rows stay visible until the reply arrives, because the list callback clears them
		// when lastCreateTime is 0.
		if (app.isRefreshAllAskDetail()) {
			lastCreateTime = 0;
			loadAskDetails();
			app.setRefreshAllAskDetail(false);
		}

		// 刷新回答数量
		if (app.getAskAll() != null) {
			updateAnswerCount(app.getAskAll());
			app.setAskAll(null);
		}

		// 刷新采纳状态
		if (app.getAskAcceptAll() != null) {
			replaceAsk(app.getAskAcceptAll());
			app.setAskAcceptAll(null);
		}
		super.onResumeAndVisiable();
	}
	
	private void initViews() {
		
		// Inflated without a parent and added as the list header; the click listener treats
		// position 1 as this header.
		headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.rule_headview_layout, null);
		noAcceptLayout = UIUtil.find(headView,R.id.noaccept_layout);
		ruleImage = UIUtil.find(headView, R.id.rule);
		showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_anim2);
		hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_anim1);
		fadeInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_anim_in);
		imageLoader = ImageLoaderManager.getInstance(getActivity())
				.getImageLoader();
		userIcon = UIUtil.find(rootView, R.id.user_login_icon);

		rankingLayout = UIUtil.find(rootView, R.id.ranKing_layout);
		rankingLayout.setVisibility(View.VISIBLE);
		rankingLayout.setOnClickListener(this);
		listView = UIUtil.find(rootView, R.id.listview);
		 // 添加ListView的Header
		listView.getRefreshableView().addHeaderView(headView);

		networkFrame = UIUtil.find(rootView, R.id.network_frame);
		networkFrame.initLoadView();

		askDetails = new ArrayList<AskDetail>();
		adapter = new AskDetailAdapter(getActivity(), askDetails, 1);

		listView.setAdapter(adapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PublicQuestionRefreshListener(this));
		listView.getRefreshableView().setOnScrollListener(new PublicQuestionScrollListener(this));
		listView.setOnItemClickListener(new PublicQuestionItemClickListener(this));
	}

	/**
	 * Clears the rows and redraws at once so old results disappear before the request. It then
	 * loads from the first create time with the given grade, subject and page.
	 */
	public void refreshList(int grade, int subject, int page) {
		lastCreateTime = 0;
		askDetails.clear();
		adapter.notifyDataSetChanged();
		gradeFilter = grade;
		subjectFilter = subject;
		pageNumber = page;
		loadAskDetails();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a login or logout made on another screen shows here.
		if (app.getShareBooleanValues(PrefKeys.isLogin)) {
			imageLoader.displayImage(app.getCurrentUser().getAvatar(), userIcon);
		} else {
			userIcon.setImageResource(R.drawable.person_icon);
		}
	}

	final void loadAskStat() {
		HashMap<String, String> args = new HashMap<String, String>();
		HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askStatUrl,
				new AskStatCallback(this), new AskStatTypeReference(this).getType(), args);
	}

	final void loadAskDetails() {
		Map<String, String> args = new HashMap<String, String>();
		// The page number is sent next to the createTime cursor; pulls change only the cursor.
		args.put(ParamKeys.page, pageNumber + "");
		// 年级
		args.put(ParamKeys.gradeId, gradeFilter + "");
		// 科目
		args.put(ParamKeys.subjectId, subjectFilter + "");
		// 问题类型（0:公共问题）
		args.put(ParamKeys.askType, "0");
		args.put(ParamKeys.flag, "1");
		args.put(ParamKeys.createTime, lastCreateTime + "");
		args.put(ParamKeys.fields, ApiUrls.askDetailFields);

		HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askListsUrl,
				new PublicQuestionListCallback(this), new AskDetailListTypeReference(this).getType(), args);
	}

	/**
	 * Copies only the answer count onto the first row with the same id and redraws; a count of 0
	 * or less, or an unknown id, leaves the list unchanged. Example: an Ask with id 7 and 4
	 * answers sets row 7's count to 4.
	 */
	private void updateAnswerCount(Ask ask) {
		int id = ask.getId();
		int answerCount = ask.getAnswer_num();
		if (answerCount > 0) {

			int index = 0;
			for (AskDetail askDetail : askDetails) {
				Ask listedAsk = askDetail.getAsk();
				if (listedAsk.getId() == id) {
					listedAsk.setAnswer_num(answerCount);
					askDetail.setAsk(listedAsk);
					askDetails.set(index, askDetail);
					adapter.notifyDataSetChanged();
					break;
				}
				index++;
			}
		}
	}

	/**
	 * Puts the whole given Ask into the first row with the same id, so all of its fields,
	 * including acceptance, replace the old ones.
	 */
	private void replaceAsk(Ask ask) {
		int id = ask.getId();
		int index = 0;
		for (AskDetail askDetail : askDetails) {
			Ask listedAsk = askDetail.getAsk();
			if (listedAsk.getId() == id) {
				askDetail.setAsk(ask);
				askDetails.set(index, askDetail);
				adapter.notifyDataSetChanged();
				break;
			}
			index++;
		}
	}

	/**
	 * Only the ranking badge is handled: logged-in users open the student ranking and everyone
	 * else is sent to login.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ranKing_layout:
			if (app.getShareBooleanValues(PrefKeys.isLogin)) {
				startActivity(new Intent(getActivity(), StatStudentActivity.class));
			} else {
				startActivity(new Intent(getActivity(),LoginActivity.class));
			}
			break;
		default:
			break;
		}
	}

}
