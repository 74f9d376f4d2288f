/*
 * Subclassed so that fastjson keeps the generic type ArrayList<MessageDetail> at run time when it
 * parses the personal message response.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.MessageDetail;

import java.util.ArrayList;

class MessageDetailTypeReference extends TypeReference<ArrayList<MessageDetail>> {

    final MyMessageDetailActivity activity;

    MessageDetailTypeReference(final MyMessageDetailActivity activity) {
        this.activity = activity;
    }
}
