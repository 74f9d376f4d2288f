/*
 * Fastjson type token for List<AskDetail>; getType() hands the generic type to the parser for
 * MyAnswerFragment's requests.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;

import java.util.List;

class MyAnswerListTypeReference extends TypeReference<List<AskDetail>> {
    final MyAnswerFragment fragment;

    MyAnswerListTypeReference(MyAnswerFragment fragment) {
        this.fragment = fragment;
    }
}
