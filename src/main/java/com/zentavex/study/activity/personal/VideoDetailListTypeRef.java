/*
 * Captures the ArrayList<VideoDetail> type that taskGetCollectionhData passes as the parse type
 * for the favorite-video page request.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.VideoDetail;

import java.util.ArrayList;

class VideoDetailListTypeRef extends TypeReference<ArrayList<VideoDetail>> {

    final CollectionVideoFragment fragment;

    VideoDetailListTypeRef(CollectionVideoFragment fragment) {
        this.fragment = fragment;
    }

}
