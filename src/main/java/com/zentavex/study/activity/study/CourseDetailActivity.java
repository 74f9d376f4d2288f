package com.zentavex.study.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.CourseOrderDetail;
import com.zentavex.study.model.CourseWKDetail;
import com.tools.util.UIUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One course order (extras "CourseOrderDetail", "TYPE" = status id, "TITLE_ID" = title string).
 * Paying asks the server for the order; CourseOrderCallback opens ChoosePayWay or, for an order
 * that is already paid, shows a notice.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

	private CourseOrderDetail courseOrderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail);
		// Title comes from the extra; the workroom order title is the default.
		initTitleBar(getIntent().getIntExtra("TITLE_ID", R.string.workroom_order));
		initLoadingDialog();

		// The extra is required: its course, grade, subject, price and status are all read below.
		courseOrderDetail = (CourseOrderDetail) getIntent().getSerializableExtra("CourseOrderDetail");
		CourseWKDetail courseWKDetail = courseOrderDetail.getCourseWKDetail();
		TextView titleView = UIUtil.find(this, R.id.course_detail_title);
		TextView gradeView = UIUtil.find(this, R.id.course_detail_grade);
		TextView priceView = UIUtil.find(this, R.id.course_detail_price);
		TextView stateView = UIUtil.find(this, R.id.course_detail_state);
		TextView payView = UIUtil.find(this, R.id.course_detail_pay);
		titleView.setText(courseWKDetail.getCourseWK().getTitle());
		gradeView.setText(courseWKDetail.getK12Grade().getText() + " | " + courseWKDetail.getSubject().getText());
		// The price is formatted with StringFormatDouble00, then wrapped in the fee string and the
		// total-price string.
		priceView.setText(String.format(getString(R.string.total_price), String.format(getString(R.string.orderlist_fee),
				CommonUtil.StringFormatDouble00(courseOrderDetail.getCourseOrder().getPrice()))));
		stateView.setText(String.format(getString(R.string.orderlist_state), courseOrderDetail.getStatus().getText()));
		// Status 2 is a paid order: nothing to pay.
		if (getIntent().getIntExtra("TYPE", 0) == 2) {
			payView.setVisibility(View.GONE);
		}
		// The listener is set even when the button is hidden; a GONE view takes no clicks.
		payView.setOnClickListener(this);
	}

	/** The pay button. */
	@Override
	public void onClick(View v) {
		Map<String, String> params = new HashMap<String, String>();
		// The server is asked to add an order for this course id. The existing order id is not
		// sent.
		params.put("course_id", "" + courseOrderDetail.getCourseWKDetail().getCourseWK().getId());
		HttpRequestUtil.sendRequest(this, ApiUrls.courseOrderAddUrl, new CourseOrderCallback(this),
				new CourseOrderTypeReference(this).getType(), params);
	}

	/** Back from ChoosePayWay (request 1) paid: the order shows paid and the order list reloads. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			TextView stateView = UIUtil.find(this, R.id.course_detail_state);
			stateView.setText(String.format(getString(R.string.orderlist_state), getString(R.string.pay_success)));
			findViewById(R.id.course_detail_pay).setVisibility(View.GONE);
			// Passed on so the opener also learns of the payment.
			setResult(RESULT_OK);
		}
	}

	/**
	 * Confirm of the "already paid" notice (type 0): the notice closes, nothing else to do.
	 */
	public void OperateOK(int type) {
	}
}
