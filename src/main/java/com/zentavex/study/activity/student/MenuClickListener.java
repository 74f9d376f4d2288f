/*
 * Handles clicks on StudentFragment's popup menu. The three items that need an account check the
 * stored guest flag. Signed-in users go straight to asking, or to the list of their questions or
 * answers. Guests are sent to login with a separate StudentFragment request code for each item.
 * Feedback needs no account. The popup is dismissed after every click, including ids not matched
 * here.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.helper.AnalyticsUtil;

class MenuClickListener implements View.OnClickListener {
	final StudentFragment owner;
	MenuClickListener(StudentFragment owner){
		this.owner=owner;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_ask: // 提问
			// 不是游客，提问
			if (!BaseApplication
					.getApplication()
					.getShareBooleanValues(
							PrefKeys.IS_GUEST)) {
				Intent intent = new Intent(
						owner.getActivity(),
						AskEditActivity.class);
				intent.putExtra("GoForStu", "goStu");
				owner.startActivity(intent);
			} else { // 游客
				Intent intent = new Intent(
						owner.getActivity(),
						LoginActivity.class);
				// Because this uses startActivityForResult, the fragment receives REQUEST_ASK_EDIT
				// back when the login screen finishes.
				owner.startActivityForResult(intent, StudentFragment.REQUEST_ASK_EDIT);
			}

			break;
		case R.id.student_ask_my: // 我的提问
			if (!BaseApplication
					.getApplication()
					.getShareBooleanValues(
							PrefKeys.IS_GUEST)) {
				Intent intent = new Intent(
						owner.getActivity(),
						MyAskAnswerActivity.class);
				// operatorType is 1 here for the user's questions and 2 below for answers,
				// matching the "2" that MyAnswerFragment sends. stateType is 1 in both.
				intent.putExtra("operatorType", 1);
				intent.putExtra("stateType", 1);
				owner.startActivity(intent);
			} else {
				Intent intent = new Intent(
						owner.getActivity(),
						LoginActivity.class);
				owner.startActivityForResult(intent, StudentFragment.REQUEST_MY_ASK);
			}

			break;
		case R.id.student_answer_my: // 我的回答
			if (!BaseApplication
					.getApplication()
					.getShareBooleanValues(
							PrefKeys.IS_GUEST)) {

				Intent intent = new Intent(
						owner.getActivity(),
						MyAskAnswerActivity.class);
				intent.putExtra("operatorType", 2);
				intent.putExtra("stateType", 1);
				owner.startActivity(intent);
			} else {
				Intent intent = new Intent(
						owner.getActivity(),
						LoginActivity.class);
				owner.startActivityForResult(intent, StudentFragment.REQUEST_MY_ANSWER);
			}
			break;
		case R.id.student_feed_back: // 用户反馈
			// The analytics event is logged before the feedback screen opens.
			AnalyticsUtil.onEvent(owner.getActivity(),
					"event_feed_back");
			owner.feedbackAgent.startFeedbackActivity();
			break;
		}
		owner.popupWindow.dismiss();
	}
}
