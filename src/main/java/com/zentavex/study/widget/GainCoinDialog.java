/*
 * Shows a short reward popup in which a "+N" coin count fades in and drifts, and in the main
 * layout a frame-by-frame coin animation also plays. The constructor builds the views and queues
 * message 0 on GainCoinHandler, which calls dismiss() after 1500 ms. dismiss() cancels that
 * message and then, matching the context's toString text, calls coinFinish() on one of three
 * activities. Any other context gets no callback.
 */
package com.zentavex.study.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.login.SignInActivity;
import com.zentavex.study.activity.student.AskEditActivity;
import com.zentavex.study.activity.student.AskEditTwoActivity;
import com.zentavex.study.helper.CommonUtil;
import com.tools.util.LogUtil;

public class GainCoinDialog extends Dialog {

	private ImageView coinView;
	private TextView coinCountView;
	private AnimationDrawable coinAnimation;
	private Context context;
	private float coinValue;
	/**
	 * Held as float so createAnimation halves them without truncation: slideX 101 gives 50.5 px.
	 */
	private float slideX;
	private float slideY;
	Handler handler = new GainCoinHandler(this);

	public GainCoinDialog(Context context, float coinValue, int slideX,
			int slideY) {
		super(context, R.style.my_dialog);
		this.context = context;
		this.coinValue = coinValue;
		this.slideX = slideX;
		this.slideY = slideY;
		initViews();
		// Dismisses the dialog after 1500 ms unless it was closed before; this is the only
		// scheduled close, and it goes through the overridden dismiss().
		handler.sendEmptyMessageDelayed(0, 1500);
	}

	private void initViews() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = null;
		boolean hasAnimation = false;
		try {
			view = inflater.inflate(R.layout.gain_coin_success_dialog, null);
		} catch (Exception e) {
			LogUtil.d("coin_dialog", e.toString());
		} finally {
			if (view != null) {
				hasAnimation = true;
			} else {
				hasAnimation = false;
			}

			// falls back to the plain layout when the animated one could not be inflated
			if (hasAnimation) {
				setContentView(view);
				coinView = (ImageView) findViewById(R.id.coin_view);// 金币飞行
				// The coin_view background in this layout must be an AnimationDrawable, or this
				// cast throws.
				coinAnimation = (AnimationDrawable) coinView.getBackground();

				coinCountView = (TextView) findViewById(R.id.coin_count);// 金币数量
				coinCountView.setText("+"
						+ CommonUtil.StringFormatDouble(coinValue));

				// AnimationDrawable.start does nothing while the animation is already running, so
				// stopping first makes it restart from the first frame.
				coinAnimation.stop();
				coinAnimation.start();
				coinCountView.startAnimation(createAnimation());
			} else {
				view = inflater.inflate(R.layout.gain_coin_success_dialog_two, null);
				setContentView(view);
				coinCountView = (TextView) findViewById(R.id.coin_count);// 金币数量
				coinCountView.setText("+"
						+ CommonUtil.StringFormatDouble(coinValue));
				coinCountView.startAnimation(createAnimation());
			}
		}

	}

	private AnimationSet createAnimation() {
		AnimationSet moveAnimationSet = new AnimationSet(false);
		moveAnimationSet.addAnimation(AnimationUtils.loadAnimation(context,
				R.anim.alpha_notice_in));
		moveAnimationSet
				.addAnimation(new TranslateAnimation(0, slideX / 2, 0, -slideY / 2));
		// The set's 2000 ms duration is applied to both children and outlasts the 1500 ms
		// auto-close; fill-after keeps the label at its final offset.
		moveAnimationSet.setDuration(2000);
		moveAnimationSet.setFillAfter(true);
		return moveAnimationSet;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// A close by back or an outside tap drops the pending scheduled close.
		handler.removeMessages(0);

		// AskEditTwoActivity does not contain the text AskEditActivity, so the first two checks
		// never both match.
		String clazName = context.toString();
		if (clazName.contains("AskEditActivity")) {
			((AskEditActivity) context).coinFinish();
		} else if (clazName.contains("AskEditTwoActivity")) {
			((AskEditTwoActivity) context).coinFinish();
		} else if (clazName.contains("SignInActivity")) {
			((SignInActivity) context).coinFinish();
		}

	}

}
