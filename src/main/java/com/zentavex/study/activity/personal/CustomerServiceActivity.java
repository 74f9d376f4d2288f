/*
 * Shows the customer-service phone number and dials it when tapped. The "source" extra is kept for
 * CustomerServiceClickListener on the bottom button, which holds this activity.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.tools.util.UIUtil;

/**
 * 联系客服；底部按钮从主界面来时回到主界面，否则关闭
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
	/** Extra "source": who opened this screen. */
	static final int SOURCE_MAIN = 1;
	int source;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		initTitleBar(R.string.customer_service_title);
		// A missing extra gives 0, which differs from SOURCE_MAIN.
		source = getIntent().getIntExtra("source", 0);
		TextView phoneText = UIUtil.find(this, R.id.customer_service_phone_tv);
		phoneText.setText(getString(R.string.customer_service_phone));
		phoneText.setOnClickListener(this);
		UIUtil.find(this, R.id.customer_service_back).setOnClickListener(new CustomerServiceClickListener(this));
	}

	/**
	 * 拨打客服电话
	 */
	@Override
	public void onClick(View v) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call; the
		// number comes from the same resource shown on screen.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + getString(R.string.customer_service_phone)));
		startActivity(intent);
	}
}
