/*
 * Receives the dismiss callback of StudentFragment's popup while holding the fragment; onDismiss
 * runs no code.
 */
package com.zentavex.study.activity.student;

import android.widget.PopupWindow;

class MenuPopupDismissListener implements PopupWindow.OnDismissListener {
	final StudentFragment owner;
	MenuPopupDismissListener(StudentFragment owner){
		this.owner=owner;
	}

	public void onDismiss() {

	}
}
