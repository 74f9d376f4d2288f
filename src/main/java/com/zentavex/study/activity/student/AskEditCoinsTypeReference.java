/*
 * Type token that lets the JSON layer parse the ask-edit reply into AskDetailCoins; the activity
 * is only stored.
 */
package com.zentavex.study.activity.student;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AskDetailCoins;

class AskEditCoinsTypeReference extends TypeReference<AskDetailCoins> {
    final AskEditActivity activity;

    AskEditCoinsTypeReference(AskEditActivity activity) {
        this.activity = activity;
    }
}
