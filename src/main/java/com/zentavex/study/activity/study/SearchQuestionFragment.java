/*
 * Shows the question results of a search in a pull-to-refresh list. taskGetSearchData sends one
 * page request, and QuestionSearchCallback fills questionList from the response. The refresh,
 * click and touch listeners built in initViews all read and change this fragment's paging fields.
 * The host activity's shared question list carries the results to the detail screen and back.
 */
package com.zentavex.study.activity.study;

import android.app.Activity;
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
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchQuestionFragment extends BaseFragment {
    /**
     * Read by the callback to decide whether to show the loading overlay; it becomes false after
     * the first response.
     */
    public boolean firstLoad = true;//第一次加载数据
    /**
     * Total hits reported by the server; compared with pageIndex times 10 to decide whether more
     * pages exist.
     */
    public int totalCount = 0;
    /**
     * Page last requested, starting at 1; the error callback steps it back when a later page
     * fails.
     */
    public int pageIndex = 1;
    /**
     * Last searched keyword, reused by pull-to-refresh so paging stays on the same query.
     */
    String keyword = "";

    /**
     * what codes for messageHandler: no more pages, and refresh finished.
     */
    static final int MSG_NO_DATA = 0x01;
    static final int MSG_REFRESH_DONE = 0x02;

    PullToRefreshListView questionListView;
    public ArrayList<QuestionDetail> questionList;
    QuestionListAdapter adapter;
    NetWorkFrameLayout netFrameLayout;
    private boolean pendingLoad;
    private int selectedPosition = 0;


    /**
     * Stays false until a response passes the data check; until then QuestionTouchListener
     * swallows drags.
     */
    public boolean dataLoaded = false;
    Handler messageHandler = new SearchQuestionHandler(this);

    public SearchQuestionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.study_search_result_question_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity's shared list is emptied here so it starts empty for this fragment.
        activity.getQuestionDetailArrayList().clear();
        initAdapter();
        initViews();
    }

    private void initAdapter() {
        questionList = new ArrayList<QuestionDetail>();
        adapter = new QuestionListAdapter(getActivity(), questionList);
    }

    private void initViews() {
        netFrameLayout = UIUtil.find(rootView, R.id.net_framelayout);
        netFrameLayout.initLoadView();
        questionListView = UIUtil.find(rootView, R.id.question_lv);
        questionListView.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up paging, which QuestionRefreshListener
        // handles.
        questionListView.setMode(PullToRefreshBase.Mode.BOTH);
        questionListView.setOnRefreshListener(new QuestionRefreshListener(this));
        questionListView.setOnItemClickListener(new QuestionItemClickListener(this));
        questionListView.setOnTouchListener(new QuestionTouchListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refilled from the activity's shared list only when the returned position is
        // above 0 and the list is non-empty; a missing extra gives -1 and leaves the list as it
        // is.
        if(resultCode == Activity.RESULT_OK){
            selectedPosition = data.getIntExtra("position",-1);
            if(selectedPosition>0 && questionList!=null && questionList.size()>0){
                questionList.clear();

                questionList.addAll(this.activity.getQuestionDetailArrayList());

                adapter.notifyDataSetChanged();
                // The shared list is cleared after copying, so it holds nothing until the next
                // item click.
                this.activity.getQuestionDetailArrayList().clear();
            }
        }
    }

    // 加载搜索结果
    public void taskGetSearchData(String keyword, int page, int pageSize) {
        this.keyword = keyword;
        Map<String, String> params = new HashMap<String, String>();
        // Grade and subject come from the application's current selection; the keyword is stored
        // on the fragment so later pages reuse it.
        params.put(ParamKeys.gradeId, ""+BaseApplication.getApplication().getGrade().getId());
        params.put(ParamKeys.subjectId, ""+BaseApplication.getApplication().getSubject().getId());
        params.put(ParamKeys.keyword, this.keyword);
        params.put(ParamKeys.page, page + "");
        params.put(ParamKeys.pageSize, pageSize + "");
        // Type 2 asks for questions, and fields limits which properties each item carries.
        params.put(ParamKeys.type, "2"); // 提问
        String fields = "id,content,options,answer,analyze,questionPrice,authority";

        params.put(ParamKeys.fields, fields);

        // The response is parsed as ArrayList<QuestionDetail> through SearchQuestionTypeReference
        // and passed to QuestionSearchCallback.
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.questionListsUrl, new QuestionSearchCallback(this), new SearchQuestionTypeReference(this).getType(), params);
    }
}
