/*
 * Captures the generic type ArrayList<KnowledgeDetail> through fastjson's TypeReference.
 * KnowledgeActivityThree passes it to the tree request.
 */
package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.KnowledgeDetail;

import java.util.ArrayList;

class KnowledgeTreeTypeReference extends TypeReference<ArrayList<KnowledgeDetail>> {
    final KnowledgeActivityThree activity;

    KnowledgeTreeTypeReference(KnowledgeActivityThree activity) {
        this.activity = activity;
    }
}
