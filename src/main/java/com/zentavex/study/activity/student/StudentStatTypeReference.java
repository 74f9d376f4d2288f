/*
 * Type token that lets the JSON layer parse the statistics reply into a List of AnswerStatDetail;
 * the fragment is only stored.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AnswerStatDetail;

import java.util.List;

class StudentStatTypeReference extends TypeReference<List<AnswerStatDetail>> {
    final StudentStatFragment fragment;

    StudentStatTypeReference(StudentStatFragment fragment) {
        this.fragment = fragment;
    }
}
