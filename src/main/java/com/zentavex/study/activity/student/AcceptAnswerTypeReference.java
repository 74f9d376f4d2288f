/*
 * Fastjson type token whose getType() yields String, so a reply body is parsed as plain text.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;

class AcceptAnswerTypeReference extends TypeReference<String> {
    final AnswerAdapter adapter;

    AcceptAnswerTypeReference(AnswerAdapter adapter) {
        this.adapter = adapter;
    }
}
