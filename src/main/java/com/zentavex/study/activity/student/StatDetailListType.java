/*
 * Subclasses fastjson's TypeReference so List<AnswerStatDetail> is kept at runtime;
 * StatDetailFragment.loadData passes getType() to the request.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AnswerStatDetail;

import java.util.List;

class StatDetailListType extends TypeReference<List<AnswerStatDetail>> {
    final StatDetailFragment fragment;

    StatDetailListType(StatDetailFragment fragment) {
        this.fragment = fragment;
    }
}
