/*
 * Shows a ranked list of answer statistics, requested with listType 2, in a pull-to-refresh list.
 * onCreateView wires the views once and starts loadData. StatAcceptDetailCallback then fills the
 * shared data list and updates the adapter, frame and list. AcceptRefreshListener refetches on
 * pull-down and ends pull-up through AcceptHandler. onResumeAndVisiable refetches whenever the
 * list is empty.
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

public class StatAcceptDetailFragment extends BaseFragment2  {
    private static int sPageCounter;
    private final static int DEFAULT_TYPE = 1;
    PullToRefreshListView listView;
    StatDetailAdapter adapter;
    List<AnswerStatDetail> data;
    NetWorkFrameLayout loadFrame;
    private int type = DEFAULT_TYPE;
    /**
     * Receives message 1 from the pull-up path; AcceptHandler reads listView, so it relies on
     * initViews having run.
     */
    Handler handler = new AcceptHandler(this);

    public StatAcceptDetailFragment() {
        // Overrides the field default, so the adapter built in initViews receives type 0.
        this.type=0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the views are wired and the first load
        // is requested only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.student_stat_fragment, container, false);
            initViews();
            loadData();
        }
        // A cached root can still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResumeAndVisiable() {
        super.onResumeAndVisiable();
        // Refetches only when nothing is shown, for example after a failed first load. data is
        // assigned in initViews, so this relies on onCreateView having run.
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
        // BOTH enables pull-down and pull-up, which reach the two AcceptRefreshListener callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new AcceptRefreshListener(this));
    }

    /**
     * Reloads without clearing, and the rows are replaced when the response arrives. Before
     * initViews, data is null and nothing happens.
     */
    public void clearData(){
        if(data !=null){
            loadData();
        }
    }


    final void loadData(){

        Map<String, String> params = new HashMap<>();
        // Only page 1, with page size 100, is ever requested. The type parameter comes from
        // app.getmType().
        params.put(ParamKeys.type, app.getmType()+"");
        params.put(ParamKeys.listType, "2");
        params.put(ParamKeys.page,"1");
        params.put(ParamKeys.pageSize,""+100);
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.askAnswerStatUrl, new StatAcceptDetailCallback(this),
                new AcceptListType(this).getType(), params);
    }

}
