/*
 * Fills HomeVideoTreePlayActivity's point list with the level-2 points that
 * CommonUtil.parseLevelKnowledge extracts from the response, then marks the point whose id equals
 * activity.knowledgeId as current. onStart and onErrorResponse are empty, so a failed request
 * leaves the list as it was and shows nothing.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the player's list of points (level 2, as on the home tab) and marks the playing one.
 */
class TreeKnowledgeCallback implements ResponseCallback<ArrayList<KnowledgeDetail>> {
    final HomeVideoTreePlayActivity activity;

    TreeKnowledgeCallback(HomeVideoTreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onErrorResponse(HttpException e) {
    }

    @Override
    public void onResponse(ReturnData<ArrayList<KnowledgeDetail>> data) {
        if (DataCheckUtil.checkData(activity, data)) {
            // parseLevelKnowledge may return null. In that case the list and adapter stay
            // untouched.
            List<KnowledgeDetail> points = CommonUtil.parseLevelKnowledge(data.getData(), 2);
            if (points != null) {
                activity.knowledgeDetails.clear();
                activity.knowledgeDetails.addAll(points);
                // The loop does not stop at a match, so the last matching index wins. With no
                // match setCurrentIndex is not called, and the adapter keeps whatever index it
                // had.
                for (int i = 0; i < points.size(); i++) {
                    if (points.get(i).getKnowledge().getId() == activity.knowledgeId) {
                        activity.knowledgeTreeAdapter.setCurrentIndex(i);
                    }
                }
                activity.knowledgeTreeAdapter.notifyDataSetChanged();
            }
        }
    }
}
