/*
 * Handles the result of a course-order request for CourseDetailActivity. onStart shows the
 * activity's loading dialog, and onErrorResponse and onResponse each dismiss it. When a response
 * carries an order detail, the order's status id picks the next step: opening the pay-way screen
 * or showing a confirmation dialog.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.CourseOrderDetailAll;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.widget.AlertDialogUtil;
import com.lidroid.xutils.exception.HttpException;

class CourseOrderCallback implements ResponseCallback<CourseOrderDetailAll> {
	final CourseDetailActivity activity;

	CourseOrderCallback(CourseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String arg0) {
		activity.loadingDialog.show();
	}

	@Override
	public void onErrorResponse(HttpException error) {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onResponse(ReturnData<CourseOrderDetailAll> response) {
		activity.loadingDialog.dismiss();
		// If the payload or its order detail is null, handling ends quietly once the dialog is
		// dismissed.
		CourseOrderDetailAll orderDetailAll = response.getData();
		if (orderDetailAll !=null && orderDetailAll.getCourseOrderDetail()!=null) {
			// Status ids 1 and 3 pass the order detail to ChoosePayWay with request code 1, so the
			// result comes back through the activity's onActivityResult. Id 2 shows an alert with
			// the pay-course message. Any other id does nothing.
			switch (orderDetailAll.getCourseOrderDetail().getStatus().getId()) {
			case 1:
			case 3:
				Intent orderIntent = new Intent(activity, ChoosePayWay.class);
				orderIntent.putExtra("CourseOrderDetail",
						orderDetailAll.getCourseOrderDetail());
				activity.startActivityForResult(orderIntent, 1);
				break;
			case 2:
				AlertDialogUtil.showEditAlert(activity,
						activity.getString(R.string.dialog_title),
						activity.getString(R.string.dialog_pay_course_info),
						activity.getString(com.abel.mylib.R.string.dialog_cancel),
						activity.getString(R.string.dialog_confirm),
						0);
				break;
			default:
				break;
			}
		}
	}
}
