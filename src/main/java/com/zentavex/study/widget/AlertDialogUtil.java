/*
 * Shows a two-button dialog and, on confirm, calls back into the activity by reflection. The
 * dialog is shown first and its window then gets the custom layout, so the four text views are
 * looked up after show. Cancel only closes; confirm closes and then runs OperateOK(what).
 */
package com.zentavex.study.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The two-button prompt of R.layout.custom_dialog_layout. Confirm calls the activity's
 * public void OperateOK(int what), which the calling screens declare without a shared interface.
 */
public class AlertDialogUtil {

	public static void showEditAlert(final Activity activity, String title, String info, String cancel,
			String confirm, final int what) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView because the dialog installs its own content when
		// first shown, which would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.custom_dialog_layout);
		// Clearing this flag lets an input field in the custom layout bring up the soft keyboard.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		TextView titleView = (TextView) window.findViewById(R.id.dialog_title);
		TextView infoView = (TextView) window.findViewById(R.id.dialog_info);
		TextView cancelView = (TextView) window.findViewById(R.id.dialog_cancel);
		TextView sureView = (TextView) window.findViewById(R.id.dialog_sure);
		titleView.setText(title);
		infoView.setText(info);
		cancelView.setText(cancel);
		sureView.setText(confirm);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		sureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				try {
					// getMethod finds only public methods, inherited ones included; an activity
					// without a public OperateOK(int) ends in NoSuchMethodException, rethrown
					// below.
					Method ok = activity.getClass().getMethod("OperateOK", int.class);
					ok.invoke(activity, what);
				} catch (InvocationTargetException e) {
					// Unwraps the reflection wrapper so the exception thrown inside OperateOK is
					// the one reported.
					throw new RuntimeException(e.getCause());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
