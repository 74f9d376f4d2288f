package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;

/**
 * Parses the response to a sent answer as a plain string.
 */
class SendAnswerTypeReference extends TypeReference<String> {
    final AskDetailActivity activity;

    SendAnswerTypeReference(AskDetailActivity activity) {
        this.activity = activity;
    }
}
