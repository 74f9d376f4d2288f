/*
 * Shows one of three question lists, picked by listType, in a pull-to-refresh list that is paged
 * by creation time. onCreateView must run first, because it reads the type and creates askDetails
 * and the adapter that onResume uses. onResume starts a first load when the list is empty. It then
 * consumes the refresh flags and changed questions that other screens leave on the shared app
 * object, clearing each one so it acts only once.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class AskListFragment extends BaseFragment2 {
	PullToRefreshListView listView;
	AskDetailAdapter adapter;
	List<AskDetail> askDetails;
	/**
	 * Paging cursor sent as createTime; 0 asks for the first page, and onResume sets it to 0
	 * before every reload.
	 */
	long lastCreateTime = 0;
	//0：全部同学, 1: 我提出的问题, 2: 我参与的问题
	private int listType = 0;
	NetWorkFrameLayout networkFrame;
	private static int instanceCounter;

	public AskListFragment() {
	}
	
	/**
	 * The type given here is kept in the arguments, so a fragment the system recreates through the
	 * no-argument constructor reads it back in onCreateView.
	 */
	public AskListFragment(int type){
		this.listType = type;
		Bundle args = new Bundle();
		args.putInt(ParamKeys.askType, type);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.ask_fragment, container,false);
		// A type in the arguments overrides the constructor value, so a recreated fragment keeps
		// its type; with no arguments the default 0 stays.
		if (getArguments() != null) {
			listType = getArguments().getInt(ParamKeys.askType);
		}
		initViews();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// An empty list triggers a first load for each of the three types, unless the matching
		// refresh flag below loads it in the same resume.
		if(askDetails.size() == 0 && listType == 0 && !app.isRefreshAllAskDetail()){
			lastCreateTime = 0;
			askDetails.clear();
			loadAskDetails();
		}
		if(askDetails.size() == 0 && listType == 1 && !app.isRefreshMyAskDetail()){
			lastCreateTime = 0;
			askDetails.clear();
			loadAskDetails();
		}
		if(askDetails.size() == 0 && listType == 2 && !app.isRefreshMyAnswerDetail()){
			lastCreateTime = 0;
			askDetails.clear();
			loadAskDetails();
		}
		// A pending refresh flag drops the shown rows, redraws the emptied list at once and
		// reloads from the first page. The flag is then reset so the next resume does not reload
		// again.
		if(app.isRefreshAllAskDetail() && listType == 0){
			lastCreateTime = 0;
			askDetails.clear();
			adapter.notifyDataSetChanged();
			loadAskDetails();
			app.setRefreshAllAskDetail(false);
		}
		if(app.isRefreshMyAskDetail() && listType == 1){
			lastCreateTime = 0;
			askDetails.clear();
			adapter.notifyDataSetChanged();
			loadAskDetails();
			app.setRefreshMyAskDetail(false);
		}
		if(app.isRefreshMyAnswerDetail() && listType == 2){
			lastCreateTime = 0;
			askDetails.clear();
			adapter.notifyDataSetChanged();
			loadAskDetails();
			app.setRefreshMyAnswerDetail(false);
		}
		//刷新回答数量
		if(app.getAskAll() != null && listType == 0){
			// Each changed question is applied once and then set to null on the app object, so it
			// is not applied again on the next resume.
			updateAnswerCount(app.getAskAll());
			app.setAskAll(null);
		}
		if(app.getAskMy() != null && listType == 1){
			updateAnswerCount(app.getAskMy());
			app.setAskMy(null);
		}
		if(app.getAskMyAnswer() != null && listType == 2){
			updateAnswerCount(app.getAskMyAnswer());
			app.setAskMyAnswer(null);
		}

		//刷新采纳状态
		if(app.getAskAcceptAll() != null && listType == 0){
			replaceAsk(app.getAskAcceptAll());
			app.setAskAcceptAll(null);
		}
		if(app.getAskAcceptMy() != null && listType == 1){
			replaceAsk(app.getAskAcceptMy());
			app.setAskAcceptMy(null);
		}
		if(app.getAskAcceptMyAnswer() != null && listType == 2){
			replaceAsk(app.getAskAcceptMyAnswer());
			app.setAskAcceptMyAnswer(null);
		}
	}
	
	@Override
	public void onResumeAndVisiable() {
		
		// For types 1 and 2, a set needLogin preference opens the login screen and skips the base
		// class handling; type 0 always goes to the base class.
		if(app.getShareBooleanValues(PrefKeys.needLogin) && listType > 0){
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}else{
			super.onResumeAndVisiable();
		}
	}
	
	private void initViews(){
		listView = UIUtil.find(rootView, R.id.listview);
		networkFrame = UIUtil.find(rootView, R.id.network_frame);
		networkFrame.initLoadView();
		
		// The adapter shares this list instance, so changes to askDetails appear after
		// notifyDataSetChanged.
		askDetails= new ArrayList<AskDetail>();
        adapter = new AskDetailAdapter(getActivity(), askDetails, listType);
        
		listView.setAdapter(adapter);
		// BOTH lets the list be pulled from either end, and each pull goes to
		// AskListRefreshListener.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new AskListRefreshListener(this));
		listView.setOnItemClickListener(new AskItemClickListener(this));
	}
	
	final void loadAskDetails(){
		
		Map<String, String> args = new HashMap<String, String>();
		args.put(ParamKeys.gradeId, app.getGrade().getId() + "");
		args.put(ParamKeys.askType, listType + "");
		args.put(ParamKeys.flag, "1");
		args.put(ParamKeys.createTime, lastCreateTime + "");
		
		HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askListsUrl, new AskListCallback(this), new AskListTypeReference(this).getType(), args);
	}
	
	/**
	 * Copies only the answer count onto the first row with the same id and redraws; a count of 0
	 * or less, or an id not in the list, changes nothing. Example: an ask with id 42 and 3 answers
	 * sets row 42's count to 3 and keeps its other fields.
	 */
	private void updateAnswerCount(Ask ask){
		int id = ask.getId();
		int answerCount = ask.getAnswer_num();
		if(answerCount > 0){
			
			int index = 0;
			for(AskDetail askDetail: askDetails){
				Ask listedAsk = askDetail.getAsk();
				if(listedAsk.getId() == id){
					listedAsk.setAnswer_num(answerCount);
					askDetail.setAsk(listedAsk);
					askDetails.set(index, askDetail);
					adapter.notifyDataSetChanged();
					break;
				}
				index ++;
			}
		}
	}
	
	/**
	 * Puts the whole given Ask into the first row with the same id, so all of its fields replace
	 * the old ones; an unknown id changes nothing.
	 */
	private void replaceAsk(Ask ask){
		int id = ask.getId();
		int index = 0;
		for(AskDetail askDetail: askDetails){
			Ask listedAsk = askDetail.getAsk();
			if(listedAsk.getId() == id){
				askDetail.setAsk(ask);
				askDetails.set(index, askDetail);
				adapter.notifyDataSetChanged();
				break;
			}
			index ++;
		}
	}

}
