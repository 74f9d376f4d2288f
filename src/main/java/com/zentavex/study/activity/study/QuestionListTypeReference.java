package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class QuestionListTypeReference extends TypeReference<ArrayList<QuestionDetail>>{
    final SearchVideoFragment fragment;

    QuestionListTypeReference(SearchVideoFragment fragment) {
        this.fragment = fragment;
    }
}
