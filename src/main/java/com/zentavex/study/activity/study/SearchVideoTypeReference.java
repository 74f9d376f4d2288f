/*
 * fastjson TypeReference capturing ArrayList<QuestionDetail>, whose getType() tells the request
 * how to parse video results; the fragment is only held.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class SearchVideoTypeReference extends TypeReference<ArrayList<QuestionDetail>>{
    final SearchVideoFragment fragment;

    SearchVideoTypeReference(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }
}
