/*
 * Subclasses fastjson's TypeReference so the ArrayList<PaperProvinceDetail> type argument survives
 * erasure and a province reply can be parsed into it.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.PaperProvinceDetail;

import java.util.ArrayList;

class PaperProvinceTypeRef extends TypeReference<ArrayList<PaperProvinceDetail>> {

	final PaperActivity activity;

	PaperProvinceTypeRef(PaperActivity activity) {
		this.activity = activity;
	}

}
