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
					// Request code 7 for the second tab and 8 for the third, the same codes the
					// menu uses for "my asks" and "my answers". A guest picking any later tab gets
					// login with no request code.
					if (i == 1) {
						owner.startActivityForResult(intent, 7);
					} else if (i == 2) {
						owner.startActivityForResult(intent, 8);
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
