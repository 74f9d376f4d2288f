/*
 * Captures String as a fastjson TypeReference type argument and holds an InvitationActivity.
 */
package com.zentavex.study.activity.login;

import com.alibaba.fastjson.TypeReference;

class SubmitInvitationType extends TypeReference<String> {
    final InvitationActivity activity;

    SubmitInvitationType(InvitationActivity activity) {
        this.activity = activity;
    }
}
