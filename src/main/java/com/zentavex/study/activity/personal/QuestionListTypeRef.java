/*
 * Captures ArrayList<QuestionDetail> as the type fastjson parses into; CollectionFragment passes
 * its getType() to HttpRequestUtil.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class QuestionListTypeRef extends TypeReference<ArrayList<QuestionDetail>> {
	final CollectionFragment fragment;
	QuestionListTypeRef(CollectionFragment fragment){
		this.fragment = fragment;
	}
}
