/*
 * Shows a ranked list of answer statistics, requested with listType 3, in a pull-to-refresh list.
 * onCreateView wires the views once and starts loadData. StatDetailCallback fills the shared data
 * list and refreshes the adapter and frame. StatDetailRefreshListener refetches on pull-down and
 * ends pull-up through StatDetailHandler. onResumeAndVisiable refetches whenever the list is
 * empty.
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

public class StatDetailFragment extends BaseFragment2 {
    private static int sPageCounter;
    private final static int DEFAULT_TYPE = 1;
    PullToRefreshListView listView;
    StatDetailAdapter adapter;
    List<AnswerStatDetail> data;
    NetWorkFrameLayout loadFrame;
    /**
     * Nothing changes this field, so the adapter always receives 1.
     */
    private int type = DEFAULT_TYPE;
    /**
     * Only handles message 1, sent on pull-up; StatDetailHandler reads listView, so initViews must
     * have run first.
     */
    Handler handler = new StatDetailHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view outlives view recreation, so views are wired and the first request is sent
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.student_stat_fragment, container, false);
            initViews();
            loadData();
        }
        // A cached root may still belong to its old container, and adding a view that has a parent
        // throws, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResumeAndVisiable() {
        super.onResumeAndVisiable();
        // Reloads only when the list shows nothing, such as after a failed load; data is set in
        // initViews, so onCreateView must have run.
        if(data.size()==0){
            data.clear();
            loadData();
        }
    }

    private void initViews() {
        listView = UIUtil.find(rootView, R.id.ask_listview);
        loadFrame = UIUtil.find(rootView, R.id.network_frame);
        loadFrame.initLoadView();

        data = new ArrayList<>();
        adapter = new StatDetailAdapter(getActivity(), data,type);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, which reach StatDetailRefreshListener's two
        // callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new StatDetailRefreshListener(this));
    }

    /**
     * Refetches without clearing, and the rows are swapped when the response arrives. Before
     * initViews, data is null and the call does nothing.
     */
    public void clearData(){
        if(data !=null){
            loadData();
        }
    }


    final void loadData(){

        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.type, app.getmType()+"");
        // Always asks for page 1 with a page size of 100; no later page is requested.
        params.put(ParamKeys.listType, "3");
        params.put(ParamKeys.page,"1");
        params.put(ParamKeys.pageSize,""+100);
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askAnswerStatUrl, new StatDetailCallback(this),
                new StatDetailListType(this).getType(), params);
    }

}
