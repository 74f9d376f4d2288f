/*
 * Reads the unread counts returned for MainActivity.loadMessageCount and keeps the unread flags
 * and badge in step with them. On success the counts of the first two entries are summed. Any
 * unread item sets both preference flags and, when the current tab is not the first, shows
 * MainActivity's badge and HomeFragment's notice. A sum of zero clears both flags and hides the
 * badge.
 */
package com.zentavex.study.activity.main;

import android.view.View;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.home.HomeFragment;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.MessageCount;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class MessageCountCallback implements com.zentavex.study.callback.ResponseCallback<ArrayList<MessageCount>> {
	final MainActivity activity;

	MessageCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		
	}

	@Override
	public void onErrorResponse(HttpException e) {
		
	}

	@Override
	public void onResponse(ReturnData<ArrayList<MessageCount>> response) {
		if (response.getCode() == StatusCodes.CODE_SUCCESS) {
			// Assumes at least two entries whose counts are numeric strings. For example, counts
			// "2" and "0" sum to 2 and mark messages as unread.
			int reminder = Integer.parseInt(response.getData().get(0).getCount());
			int notification = Integer.parseInt(response.getData().get(1).getCount());
			if (reminder + notification > 0) {
				activity.app.setShareValues(PrefKeys.hasUnreadMessages, true);
				activity.app.setShareValues(PrefKeys.showMessageBadge, true);
				if(activity.messageNotice != null && activity.getCurrentTabHostIndex() != 0){
					activity.messageNotice.setVisibility(View.VISIBLE);
					HomeFragment.showMessageNotice();
				}
			} else {
				// all read: the badges go (MainActivity counts again when the message screens close)
				activity.app.setShareValues(PrefKeys.hasUnreadMessages, false);
				activity.app.setShareValues(PrefKeys.showMessageBadge, false);
				if (activity.messageNotice != null)
					activity.messageNotice.setVisibility(View.GONE);
			}
		}
	}
}
