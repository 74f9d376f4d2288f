/*
 * Subclasses fastjson's TypeReference so the ArrayList<QuestionDetail> type argument is kept at
 * runtime and a question-list reply can be parsed into it.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class QuestionListTypeRef extends TypeReference<ArrayList<QuestionDetail>> {
	final PaperQuestionsActivity activity;

	QuestionListTypeRef(PaperQuestionsActivity activity) {
		this.activity = activity;

	}
}
