/*
 * Shows the questions found by one photo search, taken from the PictureRecord passed in the
 * "pictureRecord" extra. The questions are copied into a list that QuestionListAdapter shows, and
 * item clicks go to PictureRecordItemClickListener. When a child screen returns request code 1
 * with RESULT_OK and isRefresh true, the list is redrawn.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.study.QuestionListAdapter;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.model.QuestionDetail;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * 拍照记录详情：一条记录搜到的题目，点击查看题目详情
 */
public class PictureRecordDetailActivity extends BaseActivity {
	ArrayList<QuestionDetail> questions;
	private QuestionListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_record_detail);
		initTitleBar(R.string.search_result);
		PictureRecord record = (PictureRecord) getIntent().getSerializableExtra("pictureRecord");
		// Copies the search result into a new list owned by this screen, so edits made through it
		// do not change the record's own list.
		questions = new ArrayList<QuestionDetail>(record.getSearchResult());
		ListView questionList = UIUtil.find(this, R.id.picture_record_question_list);
		adapter = new QuestionListAdapter(this, questions);
		questionList.setAdapter(adapter);
		questionList.setOnItemClickListener(new PictureRecordItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// QuestionDetailActivity edits the shared list (this one) in place.
		if (requestCode == 1 && resultCode == RESULT_OK && data.getBooleanExtra("isRefresh", false)) {
			// Only a redraw happens here; the data in the list has already been changed by the
			// child screen.
			adapter.notifyDataSetChanged();
		}
	}
}
