/*
 * Type token that lets the JSON layer parse the my-questions reply into a List of AskDetail; the
 * fragment is only stored.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetail;

import java.util.List;

class MyAskListTypeReference extends TypeReference<List<AskDetail>> {
    final MyAskFragment fragment;

    MyAskListTypeReference(MyAskFragment fragment) {
        this.fragment = fragment;
    }
}
