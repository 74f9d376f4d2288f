/*
 * Gives fastjson the List<AnswerDetail> generic type for parsing the answer-list response.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AnswerDetail;

import java.util.List;

class AnswerListTypeReference extends TypeReference<List<AnswerDetail>> {
    final AskDetailActivity activity;

    AnswerListTypeReference(AskDetailActivity activity) {
        this.activity = activity;
    }
}
