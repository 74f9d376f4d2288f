package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.KnowledgeDetail;

import java.util.ArrayList;

/**
 * Subclass so the generic list type can be read at runtime for fastjson parsing; the
 * fragment field is not used here.
 */
class VideoListTypeReference extends TypeReference<ArrayList<KnowledgeDetail>>{
    final HomeFragment fragment;

    VideoListTypeReference(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
