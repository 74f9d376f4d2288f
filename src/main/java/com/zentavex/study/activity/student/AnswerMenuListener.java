/*
 * Handles the two entries of the answer popup, report and follow-up question, both acting on the
 * activity's selectedAnswer, which must be set before the popup is shown.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.AnalyticsUtil;

class AnswerMenuListener implements View.OnClickListener {
    final AskDetailActivity activity;

    AnswerMenuListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.answer_report_tv:
                activity.reportPopup.dismiss();
                AnalyticsUtil.onEvent(activity, "event_report_question");
                // Reports with item type 2 and the selected answer's id; the popup is closed
                // before the request starts.
                activity.submitItemReport(2, activity.selectedAnswer.getAnswer().getId());
                break;
            case R.id.answer_ask_tv:
                // Shows the input area with an "asker@answerer" hint and hides the camera button,
                // so this follow-up goes out as text only.
                activity.sendGroup.setVisibility(View.VISIBLE);
                activity.answerEdit.setHint(activity.askDetail.getUserDetail().getUser().getNick() + "@"
                        + activity.selectedAnswer.getUserDetail().getUser().getNick());
                activity.cameraButton.setVisibility(View.GONE);
                activity.reportPopup.dismiss();
                break;
        }
    }
}
