/*
 * Shows the signed-in user's invite code and lets them share it through four tappable text views,
 * one per SHARE_MEDIA target. initViews binds the views and registers this activity as their click
 * listener. onClick builds a share title from the invite code and passes title, body text,
 * QRCODE_URL and the chosen target to ShareUtil.setShareQQHYContent. onActivityResult passes
 * results back to the Umeng social service's SSO handler when one exists for the request code.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.ShareUtil;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

public class InvitationFriendsActivity extends BaseActivity implements android.view.View.OnClickListener{
	/**
	 * Link sent with every share; the SINA case also appends it to the end of the body text.
	 */
	private static final String QRCODE_URL = "http://qrcode.study.example/app_mobile/";
	private TitleBarView titleBar;
	private TextView invitationCode;
	private TextView wxShareTv,pyqShareTv,qqShareTv,weiboShareTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_invitation_friends_layout);
		initViews();
	}
	
	private void initViews(){
		titleBar = (TitleBarView)UIUtil.find(this, R.id.titlebar);
		titleBar.setCenterText(R.string.invitation_friends);
		titleBar.link(this);
		invitationCode = (TextView)UIUtil.find(this, R.id.person_invitation_code);
		wxShareTv = (TextView)UIUtil.find(this, R.id.inviation_wx_tv);
		pyqShareTv = (TextView)UIUtil.find(this, R.id.inviation_pyq_tv);
		qqShareTv = (TextView)UIUtil.find(this, R.id.inviation_qq_tv);
		weiboShareTv = (TextView)UIUtil.find(this, R.id.inviation_xlwb_tv);
		wxShareTv.setOnClickListener(this);
		pyqShareTv.setOnClickListener(this);
		qqShareTv.setOnClickListener(this);
		weiboShareTv.setOnClickListener(this);
		// Set once at creation; onClick reads the code from app.getUser() again on each tap.
		invitationCode.setText(app.getUser().getInvite_code());
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The title format takes the invite code as its argument, so all four targets get the same
		// title.
		String title = String.format(getString(R.string.invitation_code_share_title), app.getUser().getInvite_code());
		switch(v.getId()){
		case R.id.inviation_wx_tv:
			ShareUtil.setShareQQHYContent(this,title,getString(R.string.invitation_code_share_content),QRCODE_URL, SHARE_MEDIA.WEIXIN);
			break;
		case R.id.inviation_pyq_tv:
			// WEIXIN_CIRCLE and SINA use the second content string, formatted with the invite
			// code, while WEIXIN and QQ use the plain content string.
			ShareUtil.setShareQQHYContent(this, title,String.format(getString(R.string.invitation_code_share_content_two),app.getUser().getInvite_code()), QRCODE_URL, SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.inviation_qq_tv:
			ShareUtil.setShareQQHYContent(this,title,getString(R.string.invitation_code_share_content), QRCODE_URL, SHARE_MEDIA.QQ);
			break;
		case R.id.inviation_xlwb_tv:
			// Unlike the other three targets, the body here carries the link inline as well as in
			// the link argument.
			ShareUtil.setShareQQHYContent(this, title,String.format(getString(R.string.invitation_code_share_content_two),app.getUser().getInvite_code())+QRCODE_URL, QRCODE_URL, SHARE_MEDIA.SINA);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// 根据requestCode获取对应的SsoHandler
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		// The result is passed on only when an SSO handler is registered for this request code;
		// any other result is ignored here.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
