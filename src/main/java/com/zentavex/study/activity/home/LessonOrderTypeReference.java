/*
 * Captures CourseOrderDetailAll through fastjson's TypeReference for the order request.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.CourseOrderDetailAll;

class LessonOrderTypeReference extends TypeReference<CourseOrderDetailAll> {
    final LessonRecordDetailActivity activity;

    LessonOrderTypeReference(LessonRecordDetailActivity activity) {
        this.activity = activity;
    }
}
