/*
 * On click, shows an edit-style alert over MyVipActivity. The title, prompt and telephone button
 * text come from app resources, the cancel text comes from the library's resources, and 1 is
 * passed as the last argument.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.widget.AlertDialogUtil;

/**
 * 点击弹出输入对话框
 */
class ShowEditAlertClickListener implements View.OnClickListener {

	final MyVipActivity activity;

	ShowEditAlertClickListener(MyVipActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AlertDialogUtil.showEditAlert(activity, activity.getString(R.string.dialog_title),
				activity.getString(R.string.dialog_prompt_info), activity.getString(com.abel.mylib.R.string.dialog_cancel),
				activity.getString(R.string.dialog_telephone), 1);
	}
}
