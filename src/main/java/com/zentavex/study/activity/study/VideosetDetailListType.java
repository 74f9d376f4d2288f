package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.VideosetDetail;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<VideosetDetail> for fastjson; a TypeReference subclass keeps
 * that type at runtime.
 */
class VideosetDetailListType extends TypeReference<ArrayList<VideosetDetail>> {
	final SpecialActivity activity;

	VideosetDetailListType(SpecialActivity activity) {
		this.activity = activity;
	}
}
