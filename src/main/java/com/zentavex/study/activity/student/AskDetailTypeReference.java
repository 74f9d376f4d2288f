/*
 * Gives fastjson the AskDetail type for parsing the question-detail response.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;

class AskDetailTypeReference extends TypeReference<AskDetail> {
    final AskDetailActivity activity;

    AskDetailTypeReference(AskDetailActivity activity) {
        this.activity = activity;
    }
}
