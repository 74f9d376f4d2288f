/*
 * Stores the update dialog's button result in the updateIgnored flag. Status 5 clears it, 6 and 7
 * set it, and any other status leaves it unchanged.
 */
package com.zentavex.study.activity.main;

import com.zentavex.study.PrefKeys;
import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogListener implements UmengDialogButtonListener{
	final MainActivity activity;

	UpdateDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int status) {
		switch (status) {
		case 5:
			activity.app.setShareValues(PrefKeys.updateIgnored, false);
			break;
		case 6:
			activity.app.setShareValues(PrefKeys.updateIgnored, true);
			break;
		case 7:
			activity.app.setShareValues(PrefKeys.updateIgnored, true);
			break;
		}
	}
}
