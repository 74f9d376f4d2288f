/*
 * Captures the generic type List<AskDetail> so PublicQuestionFragment's list request can have its
 * response parsed into that list.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;

import java.util.List;

class AskDetailListTypeReference extends TypeReference<List<AskDetail>> {
    final PublicQuestionFragment fragment;

    AskDetailListTypeReference(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }
}
