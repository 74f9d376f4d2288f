/*
 * Captures ArrayList<QuestionDetail> as a fastjson TypeReference so its getType() yields the full
 * generic type for parsing; the activity is only held.
 */
package com.zentavex.study.activity.search;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class QuestionListTypeReference extends TypeReference<ArrayList<QuestionDetail>> {
    final PicSearchActivity activity;

    QuestionListTypeReference(PicSearchActivity activity) {
        this.activity = activity;
    }
}
