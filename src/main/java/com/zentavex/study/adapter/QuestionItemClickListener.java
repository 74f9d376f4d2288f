/*
 * Row click handler that casts the adapter's context to HomeVideoTreePlayActivity and asks it to
 * play the question at its stored position; QuestionTreeAdapter attaches it only when that
 * activity is the context.
 */
package com.zentavex.study.adapter;

import android.view.View;

import com.zentavex.study.activity.home.HomeVideoTreePlayActivity;

/**
 * 描述: 知识树列表中的item题目点击
 */
class QuestionItemClickListener implements View.OnClickListener {

	final QuestionTreeAdapter adapter;
	final int position;

	QuestionItemClickListener(QuestionTreeAdapter adapter,int position) {

		this.adapter = adapter;
		this.position = position;

	}

	public void onClick(View v) {
		
		((HomeVideoTreePlayActivity)this.adapter.context).playSubjectFormPostion(position);
	}

}
