package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.KnowledgeDetail;

import java.util.ArrayList;

/**
 * Subclassing keeps the generic type, so getType() gives ArrayList<KnowledgeDetail> for fastjson.
 */
class TreeKnowledgeTypeReference extends TypeReference<ArrayList<KnowledgeDetail>> {
    final HomeVideoTreePlayActivity activity;

    TreeKnowledgeTypeReference(HomeVideoTreePlayActivity activity) {
        this.activity = activity;
    }
}
