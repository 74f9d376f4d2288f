/*
 * Captures the ArrayList<String> generic type for fastjson parsing; the held detail activity
 * reference is not read here.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;

class StringListTypeRef extends TypeReference<ArrayList<String>> {

    final CollectionVideoDetailActivity activity;

    StringListTypeRef(CollectionVideoDetailActivity activity) {
        this.activity = activity;
    }

}
