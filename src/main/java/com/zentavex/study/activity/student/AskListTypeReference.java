/*
 * Fastjson type token for List<AskDetail>; getType() gives the full generic type that the request
 * parser needs.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;

import java.util.List;

class AskListTypeReference extends TypeReference<List<AskDetail>> {
    final AskListFragment fragment;

    AskListTypeReference(AskListFragment fragment) {
        this.fragment = fragment;
    }
}
