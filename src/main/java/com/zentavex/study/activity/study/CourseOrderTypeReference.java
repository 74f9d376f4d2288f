/*
 * A fastjson TypeReference subclass that fixes the parsed type to CourseOrderDetailAll. It also
 * keeps the CourseDetailActivity it is given.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.CourseOrderDetailAll;

class CourseOrderTypeReference extends TypeReference<CourseOrderDetailAll> {
	final CourseDetailActivity activity;

	CourseOrderTypeReference(CourseDetailActivity activity) {
		this.activity = activity;
	}
}
