/*
 * Shows the questions of one exam paper in a pull-to-refresh list that can be pulled both ways.
 * onCreate reads the paper, puts its title in the title bar and asks for page 1 with 10 questions.
 * taskGetQuestionData sends the paper id, field list, page and page size to the paper-questions
 * URL, and hands the reply to QuestionListCallback with QuestionListTypeRef as the parse type.
 */
package com.zentavex.study.activity.study;

import android.os.Bundle;
import android.os.Handler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.PaperDetail;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The questions of one paper (extra "curPaper"), 10 a page; a question opens
 * QuestionDetailActivity.
 */
public class PaperQuestionsActivity extends BaseActivity {

	/**
	 * Set once in onCreate from the intent. Every page request reads its paper id, so it must be
	 * set before taskGetQuestionData runs.
	 */
	private PaperDetail curPaper;
	ArrayList<QuestionDetail> questionList;
	QuestionListAdapter questionAdapter;
	PullToRefreshListView refreshListView;
	NetWorkFrameLayout loadingView;
	boolean needShowLoading = true;
	/**
	 * Next page to request, starting at 1; onCreate passes it with a page size of 10.
	 */
	int page = 1;
	int total = 0;
	Handler handler = new PaperQuestionsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_questions);
		// Read before the title is set, because the title comes from this paper.
		curPaper = (PaperDetail) getIntent().getSerializableExtra("curPaper");
		initTitleBar(R.string.study_paper);
		// Replaces the generic title set by initTitleBar with the paper's own title.
		titleBar.setCenterText(curPaper.getPaper().getTitle());

		loadingView = UIUtil.find(this, R.id.net_framelayout);
		loadingView.initLoadView();

		refreshListView = UIUtil.find(this, R.id.paper_question_listview);
		questionList = new ArrayList<QuestionDetail>();
		questionAdapter = new QuestionListAdapter(this, questionList);
		refreshListView.setAdapter(questionAdapter);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PaperQuestionsRefreshListener(this));
		refreshListView.setOnItemClickListener(new PaperQuestionItemClickListener(this));

		// First load: page 1, 10 questions.
		taskGetQuestionData(page, 10);
	}

	/**
	 * Asks for one page of the paper's questions; QuestionListCallback replaces the list on page 1
	 * and appends later pages.
	 */
	final void taskGetQuestionData(int page, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		// Params is a String map, so the numeric id is joined to an empty string to become text.
		params.put("paper_id", "" + curPaper.getPaper().getId());
		params.put(ParamKeys.FIELDS, ApiUrls.questionDetailFields);
		// The page parameter shadows the field of the same name, and this method never updates the
		// field.
		params.put(ParamKeys.PAGE, "" + page);
		params.put(ParamKeys.PAGE_SIZE, "" + pageSize);
		HttpRequestUtil.sendRequest(this, ApiUrls.paperQuestionListsUrl, new QuestionListCallback(this),
				new QuestionListTypeRef(this).getType(), params);
	}
}
