/*
 * Shows one question bank's knowledge points as an indented list and, when a point is tapped,
 * fetches that point's questions. onCreate reads the "bank" extra, prepares the loading frame and
 * the loading dialog, binds the list to knowledgeDetails, and then requests the whole tree.
 * KnowledgeTreeCallback refills knowledgeDetails in place and notifies pointAdapter, so the
 * adapter and the callback must share this one ArrayList. A tap sends a question request. Its
 * KnowledgeQuestionCallback shows the dialog during the request and opens the questions.
 */
package com.zentavex.study.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.Bank;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The knowledge tree (levels 1 to 3) of one question bank (extra "bank"); a point opens the
 * bank's questions on it in QuestionDetailActivity.
 */
public class KnowledgeActivityThree extends BaseActivity implements AdapterView.OnItemClickListener {

    private Bank bank;
    /**
     * Package-private so KnowledgeTreeCallback can refill it. pointAdapter holds this same
     * instance, so change its contents and never assign a new list to the field.
     */
    ArrayList<KnowledgeDetail> knowledgeDetails;
    KnowledgePointAdapter pointAdapter;
    NetWorkFrameLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_three);
        // The extra is required: the title, the tree request and every tap call getTitle() or
        // getId() on bank without a null check.
        bank = (Bank) getIntent().getSerializableExtra("bank");
        initTitleBar(R.string.knowledge_tree_title);
        titleBar.setCenterText(bank.getTitle());
        // Must run before any tap, because KnowledgeQuestionCallback.onStart shows loadingDialog.
        initLoadingDialog();

        loadingView = UIUtil.find(this, R.id.net_framelayout);
        // Must run before requestKnowledgeTree, because KnowledgeTreeCallback.onStart calls
        // showLoading on this frame.
        loadingView.initLoadView();
        ListView listView = UIUtil.find(this, R.id.knowledge_listview);
        knowledgeDetails = new ArrayList<KnowledgeDetail>();
        pointAdapter = new KnowledgePointAdapter(this, knowledgeDetails);
        listView.setAdapter(pointAdapter);
        listView.setOnItemClickListener(this);

        requestKnowledgeTree();
    }

    private void requestKnowledgeTree() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank_id", "" + bank.getId());
        params.put(ParamKeys.GRADE_ID, BaseApplication.getApplication().getGrade().getId() + "");
        params.put(ParamKeys.SUBJECT_ID, BaseApplication.getApplication().getSubject().getId() + "");
        // A page size of 1000 fetches the whole tree in one page, and no further pages are
        // requested.
        params.put(ParamKeys.PAGE_SIZE, "1000");
        HttpRequestUtil.sendRequest(this, ApiUrls.knowledgeListsUrl, new KnowledgeTreeCallback(this),
                new KnowledgeTreeTypeReference(this).getType(), params);
    }

    /** A point: its questions are loaded, KnowledgeQuestionCallback opens them. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> params = new HashMap<String, String>();
        // position indexes knowledgeDetails directly. That holds because the adapter shows this
        // list in the same order and no header rows are added to the ListView.
        params.put("knowledge_id", "" + knowledgeDetails.get(position).getKnowledge().getId());
        params.put("bank_id", "" + bank.getId());
        params.put(ParamKeys.FIELDS, ApiUrls.questionDetailFields);
        params.put(ParamKeys.PAGE, "1");
        params.put(ParamKeys.PAGE_SIZE, "1000");
        HttpRequestUtil.sendRequest(this, ApiUrls.questionListsUrl, new KnowledgeQuestionCallback(this),
                new KnowledgeQuestionTypeReference(this).getType(), params);
    }
}
