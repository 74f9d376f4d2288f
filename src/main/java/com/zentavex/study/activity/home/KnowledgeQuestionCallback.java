/*
 * Handles the question request sent when a knowledge point is tapped. It shows the activity's
 * loading dialog while the request runs and dismisses it on error or response. On an accepted,
 * non-empty list, it stores the list in the application object and opens QuestionDetailActivity at
 * the first question. A null or empty list only shows the no-data toast.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.study.QuestionDetailActivity;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * Opens the point's questions in QuestionDetailActivity from the first one; none gives the
 * no-data toast.
 */
class KnowledgeQuestionCallback implements ResponseCallback<ArrayList<QuestionDetail>> {
    final KnowledgeActivityThree activity;

    KnowledgeQuestionCallback(KnowledgeActivityThree activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String url) {
        // loadingDialog must already exist; KnowledgeActivityThree creates it with
        // initLoadingDialog in onCreate.
        activity.loadingDialog.show();
    }

    @Override
    public void onErrorResponse(HttpException e) {
        // A network error only closes the dialog; this callback shows no message for it.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(ReturnData<ArrayList<QuestionDetail>> data) {
        activity.loadingDialog.dismiss();
        // If checkData rejects the response, nothing happens beyond the dismissed dialog.
        if (DataCheckUtil.checkData(activity, data)) {
            ArrayList<QuestionDetail> questions = data.getData();
            if (questions == null || questions.isEmpty()) {
                activity.showToast(activity.getString(R.string.video_no_data));
                return;
            }
            // The full list goes through the application object. The intent carries only the start
            // index 0 and the first question.
            activity.app.setQuestionDetailArrayList(questions);
            Intent intent = new Intent(activity, QuestionDetailActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("curQuestion", questions.get(0));
            activity.startActivity(intent);
        }
    }
}
