/*
 * Loads the chosen knowledge point's questions into HomeVideoTreePlayActivity. It shows the
 * loading dialog on start, dismisses it afterwards, and posts handler message 2 on a network
 * error. After a response it posts 1 if questions is empty and 2 otherwise. When isNewKnowledge is
 * set, it clears the flag and starts playback from position 0.
 */
package com.zentavex.study.activity.home;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * Shows the questions of the chosen point; a newly chosen point starts its first video. Handler
 * message 1 = nothing found, 2 = refresh done.
 */
class TreeQuestionCallback implements ResponseCallback<ArrayList<QuestionDetail>> {
    final HomeVideoTreePlayActivity activity;

    TreeQuestionCallback(HomeVideoTreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        activity.loadingDialog.dismissLoading();
        // An error still posts 2, so the refresh finishes even though no questions came.
        activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onResponse(ReturnData<ArrayList<QuestionDetail>> data) {
        activity.loadingDialog.dismissLoading();
        if (DataCheckUtil.checkData(activity, data)) {
            // questions is cleared and refilled only when checkData accepts the response. A
            // rejected response leaves the earlier questions in place.
            activity.questions.clear();
            if (data.getData() != null) {
                activity.questions.addAll(data.getData());
            }
            activity.videoAdapter.refresh(activity.questions);
        }
        // Runs whatever checkData returned, so a rejected response reports message 1 only if the
        // old list was already empty.
        if (activity.questions.isEmpty()) {
            activity.handler.sendEmptyMessage(1);
            return;
        }
        activity.handler.sendEmptyMessage(2);
        // The flag is cleared before playing, so later refreshes of the same point do not restart
        // from the first question.
        if (activity.isNewKnowledge) {
            activity.isNewKnowledge = false;
            activity.playSubjectFormPostion(0);
        }
    }
}
