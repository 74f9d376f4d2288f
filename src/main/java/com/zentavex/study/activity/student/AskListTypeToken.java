package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;

import java.util.List;

class AskListTypeToken extends TypeReference<List<AskDetail>> {
    final MyAnswerFragment fragment;

    AskListTypeToken(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }
}
