package com.zentavex.study.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

/**
 * Frame around a screen's content that lays a loading, load-failed or no-data view over it.
 * initLoadView adds the three overlays; reset hides them all again.
 */
public class NetWorkFrameLayout extends FrameLayout {

	private View loadingView;
	private TextView failView;
	private TextView noDataView;

	public NetWorkFrameLayout(Context context) {
		super(context);
	}

	public NetWorkFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initLoadView() {
		// Runs once; later calls keep the existing overlays, their texts and colours.
		if (loadingView != null)
			return;
		Context context = getContext();
		FrameLayout loading = new FrameLayout(context);
		ProgressBar bar = new ProgressBar(context);
		loading.addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		loadingView = loading;
		failView = newText(context, R.string.netload_loadfail);
		noDataView = newText(context, R.string.video_no_data);
		// Added after the content children, so the overlays are drawn above the content.
		for (View v : new View[]{loadingView, failView, noDataView}) {
			v.setBackgroundColor(Color.WHITE);
			v.setVisibility(View.GONE);
			// Overlays take the touches so the content below stays still while they show.
			v.setClickable(true);
			addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	private TextView newText(Context context, int resId) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setText(resId);
		return tv;
	}

	public void showLoading() {
		initLoadView();
		failView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// Keeps the overlay above content views added after initLoadView.
		loadingView.bringToFront();
	}

	public void dismissLoading() {
		// Before initLoadView there is nothing to hide.
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
	}

	/** Shows the load-failed view; a non-zero resId replaces its text. */
	public void showLoadFail(int resId) {
		initLoadView();
		loadingView.setVisibility(View.GONE);
		// Zero keeps the current text; a text once set stays for later calls.
		if (resId != 0)
			failView.setText(resId);
		failView.setVisibility(View.VISIBLE);
		failView.bringToFront();
	}

	public void showNoDataView() {
		initLoadView();
		// The load-failed view is left as it is; bringToFront puts the no-data view above it.
		loadingView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		noDataView.bringToFront();
	}

	public void dismissNoDataView() {
		if (noDataView != null)
			noDataView.setVisibility(View.GONE);
	}

	/** Back to the content: hides every overlay. */
	public void reset() {
		// Before initLoadView no overlay exists, so nothing is created here.
		if (loadingView == null)
			return;
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}

	/** Background colour (a colour resource) of the overlays. */
	public void setViewBg(int colorRes) {
		initLoadView();
		int color = getResources().getColor(colorRes);
		loadingView.setBackgroundColor(color);
		failView.setBackgroundColor(color);
		noDataView.setBackgroundColor(color);
	}
}
