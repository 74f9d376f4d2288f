/*
 * Opens the matching screen when a row of the public question list is tapped, logging an analytics
 * event first.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;

class PublicQuestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PublicQuestionFragment fragment;

    PublicQuestionItemClickListener(PublicQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AnalyticsUtil.onEvent(fragment.getActivity(), "event_answer_question_public_question_item");

        ListView askList = fragment.listView.getRefreshableView();
        // A transparent selector keeps the list from drawing a pressed highlight on tapped rows.
        askList.setSelector(R.color.transparent);
        // 如果点击头部，跳转到未采纳问题界面
        if (position == 1) {
            // When unaccepted questions are pending, this opens MyAskAnswerActivity with
            // operatorType 1 and stateType 2. Otherwise the header shows the rules image, and a
            // tap opens the web page.
            if ((fragment.askStat != null) && (fragment.askStat.getNoaccept() > 0)) {
                Intent intent = new Intent(fragment.getActivity(), MyAskAnswerActivity.class);
                intent.putExtra("operatorType", 1);
                intent.putExtra("stateType", 2);
                fragment.startActivity(intent);
            } else {
                CommonUtil.gotoWebActivity(fragment.getActivity());
			}
		} else { // 如果点击其他区域跳转到问题详情界面
			Intent intent = new Intent(fragment.getActivity(),
					AskDetailActivity.class);
			// Question rows start at position 2, after the header rows, so position p shows
			// askDetails index p - 2; tapping position 2 opens the first question.
			intent.putExtra("askDetail", fragment.askDetails.get(position - 2));
			fragment.startActivityForResult(intent, 0);
		}

	}
}
