/*
 * Lets the user enter an invitation code or skip the step. The skip button and the back key both
 * end through finishWithResult, so the caller gets RESULT_OK on either path. Submitting sends the
 * current user's uid and the code to userInviteUrl, and CoinCallback handles the reply. An empty
 * field only shows a toast.
 */
package com.zentavex.study.activity.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;
import com.tools.widget.ILoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseActivity implements View.OnClickListener{

	private TitleBarView titleBar;
	private EditText invitationEdit;
	private TextView skipView;
	private TextView submitView;
	private String invitationCode;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign_invitation_layout);
		initViews();
		loadingDialog = new ILoadingDialog.Builder(this).setMessage(
				R.string.operator_loading).create();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}
	
	private void initViews() {
		titleBar = UIUtil.find(this, R.id.titlebar);
		titleBar.setCenterText(R.string.input_invitation);
		// With the title bar's left image disabled, the only ways out are the skip button and the
		// back key, and both are handled below.
		titleBar.disableLeftImageView();
		invitationEdit = UIUtil.find(this, R.id.input_invitation_et);
		skipView = UIUtil.find(this, R.id.skip_invitation_tv);
		submitView = UIUtil.find(this, R.id.submit_invitation_tv);
		invitationEdit.setHintTextColor(getResources().getColor(R.color.line));
		skipView.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skip_invitation_tv:
			finishWithResult();
			break;

		case R.id.submit_invitation_tv:
			// The code is not trimmed, so input made only of spaces counts as non-empty and is
			// submitted.
			invitationCode = invitationEdit.getText().toString();
			if(invitationCode.length() > 0){
				submitInvitation(invitationCode);
			}else{
				showToast(getResources().getString(R.string.input_invitation));
			}
			break;
		}
	}
	
	private void submitInvitation(String invitationCode) {
		Map<String, String> params = new HashMap<String, String>();
		// Requires application.getUser() to be non-null; the uid is sent as a string built by
		// concatenation.
		params.put(ParamKeys.UID ,""+application.getUser().getUid());
		params.put(ParamKeys.INVITATION_CODE, invitationCode);
        HttpRequestUtil.sendRequest(this, ApiUrls.userInviteUrl, new CoinCallback(
                this), new SubmitInvitationType(this).getType(), params);	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; any other key returns false and is reported as unhandled.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithResult();
			flag = true;
			break;

		default:
			break;
		}
		return flag;
	}
	
	final void finishWithResult(){
		// RESULT_OK is set before finish so that the result reaches the activity that started this
		// one.
		setResult(RESULT_OK);
		finish();
	}
	
}
