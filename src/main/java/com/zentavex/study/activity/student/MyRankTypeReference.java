/*
 * Subclasses fastjson's TypeReference to carry MyRankDetail as the parse target for the rank
 * request.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.MyRankDetail;

class MyRankTypeReference extends TypeReference<MyRankDetail> {
    final StatStudentActivity activity;

    MyRankTypeReference(StatStudentActivity activity) {
        this.activity = activity;
    }
}
