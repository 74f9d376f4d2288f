package com.zentavex.study.activity.student;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.helper.CommonUtil;

/**
 * Listens for tab changes on the student page's radio group. Guests may only stay on the first
 * tab; any other tab sends them to login instead.
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

	final StudentFragment owner;
	final RadioButton checkedButton;
	TabCheckListener(StudentFragment owner,RadioButton checkedButton){
		this.owner=owner;
		this.checkedButton=checkedButton;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < owner.tabButtons.size(); i++) {
			if (owner.tabButtons.get(i).getId() == checkedId) {
				// 如果是游客，且索引大于0
				if (CommonUtil.isGuest(owner.getActivity()) && i > 0) { // 跳转登陆页面
					Intent intent = new Intent(owner.getActivity(),
							LoginActivity.class);
					// The second and third tab use the same request codes as the menu items for
					// "my asks" and "my answers". A guest picking any later tab gets login with no
					// request code.
					if (i == 1) {
						owner.startActivityForResult(intent, StudentFragment.REQUEST_MY_ASK);
					} else if (i == 2) {
						owner.startActivityForResult(intent, StudentFragment.REQUEST_MY_ANSWER);
					}

					// Rechecks the tab that was selected before, so a guest stays on the allowed
					// page after the redirect.
					checkedButton.setChecked(true); // 设置原来的选择为当前状态
					return;
				} else {
					owner.pager.setCurrentItem(i, true);
				}
			}
		}
	}
	
}
