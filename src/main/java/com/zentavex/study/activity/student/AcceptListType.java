/*
 * Subclasses fastjson's TypeReference so that List<AnswerStatDetail> survives at runtime;
 * StatAcceptDetailFragment.loadData passes getType() to the request.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AnswerStatDetail;

import java.util.List;

class AcceptListType extends TypeReference<List<AnswerStatDetail>>{
    final StatAcceptDetailFragment fragment;

    AcceptListType(StatAcceptDetailFragment fragment) {
        this.fragment = fragment;
    }
}
