/*
 * Captures the generic type ArrayList<QuestionDetail> through fastjson's TypeReference.
 * KnowledgeActivityThree passes it to the question request.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class KnowledgeQuestionTypeReference extends TypeReference<ArrayList<QuestionDetail>> {
    final KnowledgeActivityThree activity;

    KnowledgeQuestionTypeReference(KnowledgeActivityThree activity) {
        this.activity = activity;
    }
}
