/*
 * Lets the user type feedback, which FeedbackClickListener submits through submitFeedback. That
 * method posts the trimmed text under ParamKeys.CONTENT to the feedback endpoint. The reply is
 * parsed as the type FeedbackStringTypeRef captures and goes to FeedbackSubmitCallback.
 */
package com.zentavex.study.activity.personal;

import android.os.Bundle;
import android.widget.EditText;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.tools.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：提交文字反馈
 */
public class FeedbackActivity extends BaseActivity {
	EditText feedbackEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTitleBar(R.string.feedback_title);
		feedbackEt = UIUtil.find(this, R.id.feedback_et);
		UIUtil.find(this, R.id.feedback_submit).setOnClickListener(new FeedbackClickListener(this));
	}

	/**
	 * 提交反馈
	 */
	void submitFeedback() {
		// Trimming removes leading and trailing blanks, so input of only spaces becomes "".
		String content = feedbackEt.getText().toString().trim();
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.CONTENT, content);
		HttpRequestUtil.sendRequest(this, ApiUrls.feedbackSaveUrl,
				new FeedbackSubmitCallback(this),
				new FeedbackStringTypeRef(this).getType(), params);
	}
}
