package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;

class AnswerDetailTypeReference extends TypeReference<String> {
    final AnswerAdapter adapter;

    AnswerDetailTypeReference(AnswerAdapter adapter) {
        this.adapter = adapter;
    }
}
