/*
 * Subclassed so that fastjson keeps the generic type ArrayList<MessageCount> at run time when it
 * parses the message-count response.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.MessageCount;

import java.util.ArrayList;

class MessageCountTypeReference extends TypeReference<ArrayList<MessageCount>> {

    final MyMessageActivity activity;

    MessageCountTypeReference(final MyMessageActivity activity) {
        this.activity = activity;
    }
}
