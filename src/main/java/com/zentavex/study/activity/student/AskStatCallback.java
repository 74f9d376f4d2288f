/*
 * Handles the reply to the question statistics request for PublicQuestionFragment. It stores the
 * stats on the fragment and picks which header row is shown.
 */
package com.zentavex.study.activity.student;

import android.view.View;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.AskStatDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;
import com.tools.util.UIUtil;

class AskStatCallback implements ResponseCallback<AskStatDetail> {
    final PublicQuestionFragment fragment;

    AskStatCallback(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(String url) {
        // Cleared when the request starts, so a failed request leaves no stale stats for the
        // header click to use.
        fragment.askStat = null;
    }

    @Override
    public void onErrorResponse(HttpException error) {
    }

    @Override
    public void onResponse(ReturnData<AskStatDetail> response) {

        // Both an accepted and a rejected reply end the pull animation and show the ranking badge;
        // an error response does neither.
        fragment.listView.onRefreshComplete();
        fragment.rankingLayout.setVisibility(View.VISIBLE);
        if (DataCheckUtil.checkData(fragment.getActivity(), response)) {
            AskStatDetail askStatDetail = response.getData();
            fragment.askStat = askStatDetail.getAskStat();
            TextView textView = UIUtil.find(fragment.headView, R.id.noaccept);
            // Only a positive unaccepted count shows the reminder row with that count, for example
            // 3 unaccepted questions. Zero, null stats or a rejected reply show the rule image
            // instead.
            if ((fragment.askStat != null) && (fragment.askStat.getNoaccept() > 0)) {
                textView.setText("您有" + fragment.askStat.getNoaccept() + "个问题未采纳同学的答复,请及时采纳!");
                fragment.noAcceptLayout.setVisibility(View.VISIBLE);
                fragment.ruleImage.setVisibility(View.GONE);
            } else {
                fragment.noAcceptLayout.setVisibility(View.GONE);
                fragment.ruleImage.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.noAcceptLayout.setVisibility(View.GONE);
            fragment.ruleImage.setVisibility(View.VISIBLE);
        }
    }
}
