/*
 * Shows the result of a finished payment, using the PayOrder passed in the launching Intent under
 * "PayOrder". onCreate chooses two format strings by the order type (1 for VIP time, 2 for coins).
 * It fills them from the order and from the user detail held by appContext, then shows them in two
 * text views. The back key is routed through a simulated click on the completion text, so leaving
 * the screen goes through clickListener.
 */
package com.zentavex.study.activity.study;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.PayOrder;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.TitleBarView;

public class PayResultActivity extends BaseActivity {

	private TitleBarView titleBar;

	private ImageView payTypeImg;
	private TextView payTypeText;
	private TextView payInfoText;
	TextView payCompleteText;
	View leftView;
	private PayOrder payOrder;
	/**
	 * Read from the Intent with a default of 1, but nothing else in this class uses it.
	 */
	private int payType = 1;
	private int orderType = 1;

	private View.OnClickListener clickListener = new PayResultClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_pay_result_layout);
		initViews();
		// The caller must supply the order, and its type picks the branch below. Any type other
		// than 1 or 2 leaves both texts empty.
		payOrder = (PayOrder)getIntent().getSerializableExtra("PayOrder");
		payType = getIntent().getIntExtra("payType", 1);
		orderType = payOrder.getType();
		String typeString = "";
		String infoString = "";
		if(orderType == 1){
			//vip order
			typeString = getResources().getString(R.string.pay_success_vip_ok_inf);
			infoString = getResources().getString(R.string.vip_expire_info);
			typeString = String.format(typeString, CommonUtils.getMonthDayDate(payOrder.getTimes()));
			Vip vip = appContext.getUserDetail().getVip();
			long delay = 0;
			// An active VIP (status 1) shows its existing mature time unchanged. Otherwise the
			// expiry is now in seconds plus the purchased duration: with now = 1,000,000 and times
			// = 2,592,000, delay = 3,592,000.
			if(vip!=null){
				if(vip.getStatus() == 1){
					delay = vip.getMature_time();
				}else{
					delay = System.currentTimeMillis()/1000 + payOrder.getTimes();
				}
			}else{
				delay = System.currentTimeMillis()/1000 + payOrder.getTimes();
			}
			String dateStr = CommonUtils.getYMDSDateLine(delay);
			infoString = String.format(infoString, dateStr);
		}else if(orderType == 2){
			//coin order
			typeString = getResources().getString(R.string.pay_success_coin_ok_inf);
			infoString = getResources().getString(R.string.coin_balance_info);
			typeString = String.format(typeString, CommonUtil.StringFormatDouble(payOrder.getCoins()));
			Coin coin = appContext.getUserDetail().getCoin();
			// The balance comes from the user detail's Coin, which must be non-null when a coin
			// order is shown.
			infoString = String.format(infoString, CommonUtil.StringFormatDouble00(coin.getCoins()));
		}
		payTypeText.setText(typeString);
		payInfoText.setText(infoString);
	}

	private void initViews() {
		titleBar = (TitleBarView)findViewById(R.id.titlebar);
		titleBar.setCenterText(getResources().getString(R.string.pay_ok));
		// The left image is disabled, so the back key is the only route back besides the
		// completion text.
		titleBar.disableLeftImageView();
		leftView = titleBar.getLeftIv();

		payTypeImg = (ImageView)findViewById(R.id.pay_type_img);
		payTypeText = (TextView)findViewById(R.id.pay_type_tv);
		payInfoText = (TextView)findViewById(R.id.pay_info_tv);
		payCompleteText = (TextView)findViewById(R.id.pay_complete_tv);
		payCompleteText.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back runs the same handler as tapping the completion text instead of the default finish.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			payCompleteText.performClick();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
