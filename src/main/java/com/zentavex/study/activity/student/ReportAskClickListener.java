/*
 * Reports the question shown in AskDetailActivity when its report control is tapped, logging an
 * analytics event first.
 */
package com.zentavex.study.activity.student;

import android.view.View;

import com.zentavex.study.helper.AnalyticsUtil;

class ReportAskClickListener implements View.OnClickListener {
    final AskDetailActivity activity;

    ReportAskClickListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.onEvent(activity, "event_report_answer");
        activity.submitItemReport(1, activity.ask.getId());
    }
}
