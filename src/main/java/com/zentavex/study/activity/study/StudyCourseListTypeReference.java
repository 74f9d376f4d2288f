/*
 * Fastjson type token for ArrayList<CourseWKDetail>; getType() carries the generic element type to
 * the request parser.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.CourseWKDetail;

import java.util.ArrayList;

class StudyCourseListTypeReference extends TypeReference<ArrayList<CourseWKDetail>> {
	final StudyFragment fragment;

	StudyCourseListTypeReference(StudyFragment fragment) {
		this.fragment = fragment;
	}
}
