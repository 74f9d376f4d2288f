/*
 * Captures the type AskStatDetail so the statistics response can be parsed into that object.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskStatDetail;

class AskStatTypeReference extends TypeReference<AskStatDetail> {
    final PublicQuestionFragment fragment;

    AskStatTypeReference(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }
}
