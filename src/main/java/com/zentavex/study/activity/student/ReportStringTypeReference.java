package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;

/**
 * Parses the report response body as a plain string.
 */
class ReportStringTypeReference extends TypeReference<String> {
    final AskDetailActivity activity;

    ReportStringTypeReference(AskDetailActivity activity) {
        this.activity = activity;
    }
}
