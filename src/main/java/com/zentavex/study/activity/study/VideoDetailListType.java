package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.VideoDetail;

import java.util.ArrayList;

/**
 * Carries the generic type ArrayList<VideoDetail> for fastjson parsing; a TypeReference subclass
 * keeps that type at runtime.
 */
class VideoDetailListType extends TypeReference<ArrayList<VideoDetail>> {
	final SpecialVideoListActivity activity;

	VideoDetailListType(SpecialVideoListActivity activity) {
		this.activity = activity;
	}
}
