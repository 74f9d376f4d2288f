/*
 * Fastjson type token for ArrayList<QuestionDetail>, so a search reply is parsed into that list
 * type rather than a raw list.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class SearchQuestionTypeReference extends TypeReference<ArrayList<QuestionDetail>> {
	final SearchQuestionFragment fragment;

	SearchQuestionTypeReference(SearchQuestionFragment fragment) {
		this.fragment = fragment;
	}
}
