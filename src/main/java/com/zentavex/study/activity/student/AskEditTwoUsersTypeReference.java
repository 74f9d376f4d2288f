/*
 * Type token that lets the JSON layer parse the user-list reply into a List of UserDetail; the
 * activity is only stored.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.UserDetail;

import java.util.List;

class AskEditTwoUsersTypeReference extends TypeReference<List<UserDetail>> {
    final AskEditTwoActivity activity;

    AskEditTwoUsersTypeReference(AskEditTwoActivity activity) {
        this.activity = activity;
    }
}
