/*
 * Type token that tells the JSON layer to read the invite reply's data as a plain String.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;

class AskEditTwoStringTypeReference extends TypeReference<String> {
    final AskEditTwoActivity activity;

    AskEditTwoStringTypeReference(AskEditTwoActivity activity) {
        this.activity = activity;
    }
}
