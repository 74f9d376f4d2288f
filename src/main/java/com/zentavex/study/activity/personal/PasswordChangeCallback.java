/*
 * Drives the change-password request's feedback: a loading dialog while it runs, then a toast with
 * the outcome, closing AlterPasswordActivity on success.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class PasswordChangeCallback implements ResponseCallback<String> {
	final AlterPasswordActivity activity;
	
	PasswordChangeCallback(AlterPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		// The dialog is built here before it is shown, since both other callbacks dismiss it.
		activity.initLoadingDialog();
		activity.loadingDialog.show();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.loadingDialog.dismiss();
		activity.showToast(activity.getResources().getString(R.string.operation_fail));
	}

	@Override
	public void onResponse(ReturnData<String> response) {
		activity.loadingDialog.dismiss();
		if (response.getCode() == 200) {
			activity.showToast(response.getMsg());
			activity.finish();
		} else if(response.getMsg().equals("密码输入有误！")){
			activity.showToast("原密码输入有误！");
		}else{
			activity.showToast(response.getMsg());
		}
	}
	
}
