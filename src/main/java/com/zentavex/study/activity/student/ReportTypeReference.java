/*
 * Gives fastjson the String type for the report response.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;

class ReportTypeReference extends TypeReference<String> {
    final AskDetailActivity activity;

    ReportTypeReference(AskDetailActivity activity) {
        this.activity = activity;
    }
}
