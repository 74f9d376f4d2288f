/*
 * Captures the generic type ArrayList<KnowledgeNewDetail> through fastjson's TypeReference for the
 * lesson-list request.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.KnowledgeNewDetail;

import java.util.ArrayList;

class LessonListTypeReference extends TypeReference<ArrayList<KnowledgeNewDetail>> {
    final LessonRecordDetailActivity activity;

    LessonListTypeReference(LessonRecordDetailActivity activity) {
        this.activity = activity;
    }
}
