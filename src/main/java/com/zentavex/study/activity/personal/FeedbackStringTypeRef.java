/*
 * Captures the plain String type for fastjson; the held activity reference is not read here.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;

class FeedbackStringTypeRef extends TypeReference<String> {

    final FeedbackActivity activity;

    FeedbackStringTypeRef(FeedbackActivity activity) {
        this.activity = activity;
    }

}
