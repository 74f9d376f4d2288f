/*
 * Subclassing fastjson's TypeReference keeps the ArrayList<PaperDetail> type argument at runtime,
 * so a paper-list reply can be parsed into that generic type.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PaperDetail;

import java.util.ArrayList;

class PaperDetailTypeRef extends TypeReference<ArrayList<PaperDetail>>{
	final PaperActivity activity;

	PaperDetailTypeRef(PaperActivity activity) {
		this.activity = activity;
	}
}
