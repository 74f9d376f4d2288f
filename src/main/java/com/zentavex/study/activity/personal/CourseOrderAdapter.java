/*
 * Shows the user's course orders as list rows, caching each row's views in a holder stored in the
 * row's tag so recycled rows skip findViewById. For each order it reads the course and its
 * purchase record, loads the cover image through a shared image loader, and fills in title, grade
 * and subject, validity, order time, total price and status. When the status id is 2, validity
 * shows the purchased start and end dates; for any other status it shows a fixed twelve-month
 * label.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.CourseOrder;
import com.zentavex.study.model.CourseOrderDetail;
import com.zentavex.study.model.CourseWK;
import com.zentavex.study.model.CourseWKBuy;
import com.zentavex.study.model.CourseWKDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.List;

/**
 * 我的订单列表Adapter
 */
public class CourseOrderAdapter extends BaseListAdapter<CourseOrderDetail> {

	/**
	 * Image loader taken from ImageLoaderManager for this adapter's context in both constructors.
	 */
	private ImageLoader imageLoader;

	public CourseOrderAdapter(Context context) {
		super(context);
		if (imageLoader == null) {
			imageLoader = ImageLoaderManager.getInstance(this.context).getImageLoader();
		}
	}

	public CourseOrderAdapter(Context context, List<CourseOrderDetail> items) {
		super(context, items);
		if (imageLoader == null) {
			imageLoader = ImageLoaderManager.getInstance(this.context).getImageLoader();
		}
	}

	/**
	 * Keeps the child views of one inflated row so they are looked up once per row, not on every
	 * bind.
	 */
	class CourseOrderViewHolder {
		XCRoundImageViewByXfermode image;
		TextView title;
		TextView grade;
		TextView validity;
		TextView orderTime;
		TextView totalPrice;
		TextView state;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseOrderViewHolder holder;
		if (convertView == null) {
			holder = new CourseOrderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.person_my_order_item, null);
			// Image type and corner radius are set only when a row is inflated, and a recycled row
			// keeps them.
			holder.image = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.my_order_image);
			holder.image.setType(2);
			holder.image.setRoundBorderRadius(6);
			holder.title = (TextView) convertView.findViewById(R.id.my_order_title);
			holder.grade = (TextView) convertView.findViewById(R.id.my_order_grade);
			holder.validity = (TextView) convertView.findViewById(R.id.my_order_validityv_time);
			holder.orderTime = (TextView) convertView.findViewById(R.id.my_course_order_time);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.my_course_order_total_price);
			holder.state = (TextView) convertView.findViewById(R.id.my_course_order_state);
			convertView.setTag(holder);
		} else {
			holder = (CourseOrderViewHolder) convertView.getTag();
		}

		CourseOrderDetail om = getItem(position);
		CourseOrder courseOrder = om.getCourseOrder();
		CourseWKDetail courseWKDetail = om.getCourseWKDetail();
		CourseWK courseWK = courseWKDetail.getCourseWK();
		CourseWKBuy courseWKBuy = courseWKDetail.getCourseWKBuy();
		// Only pictures whose address starts with "http" are loaded. Passing null otherwise resets
		// the image, so a recycled row does not keep the previous order's picture.
		if (courseWK.getPic() != null && courseWK.getPic().startsWith("http")) {
			imageLoader.displayImage(courseWK.getPic(), holder.image);
		} else {
			imageLoader.displayImage(null, holder.image);
		}

		holder.title.setText(courseWK.getTitle());
		// Joins grade and subject text with " | ", for example "Grade 7 | Physics".
		holder.grade.setText(courseWKDetail.getK12Grade().getText() + " | " + courseWKDetail.getSubject().getText());
		// Status id 2 selects the real purchase period, printed as start date "--" end date. Any
		// other status shows the twelve-month string in the same template.
		if (om.getStatus().getId() == 2) {
			holder.validity.setText(String.format(context.getString(R.string.course_validityv_time),
					CommonUtils.getYMDSDatePoint(courseWKBuy.getStart_time()) + "--" + CommonUtils.getYMDSDatePoint(courseWKBuy.getEnd_time())));
		}else{
			holder.validity.setText(String.format(context.getString(R.string.course_validityv_time),
					context.getString(R.string.month_12)));
		}
		holder.orderTime.setText(String.format(context.getString(R.string.course_order_time),
				CommonUtils.getYMDSDateLine(courseOrder.getCreate_time())));
		// The price is formatted first by StringFormatDouble00, then placed in the fee template,
		// and that result is placed in the total-price template.
		holder.totalPrice.setText(String.format(context.getString(R.string.total_price),
				String.format(context.getString(R.string.orderlist_fee), CommonUtil.StringFormatDouble00(courseOrder.getPrice()))));
		holder.state.setText(String.format(context.getString(R.string.orderlist_state), om.getStatus().getText()));
		return convertView;
	}
}
