/*
 * Binds CourseWKDetail items into rows of the study_curose_item layout, and reuses a recycled row
 * view when the list supplies one. Each row shows the course picture, the title, and the grade
 * with the subject. The type chosen through setType decides what the third text shows: type 1
 * shows the purchase validity period, type 2 shows a price with part of it colored, and any other
 * value leaves that text unchanged. Both constructors get the image loader from
 * ImageLoaderManager.
 */
package com.zentavex.study.activity.study;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.CourseWK;
import com.zentavex.study.model.CourseWKBuy;
import com.zentavex.study.model.CourseWKDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.List;

public class CourseWKAdapter extends BaseListAdapter<CourseWKDetail> {

	/**
	 * Display mode read by getView. It defaults to 0, which updates neither the validity text nor
	 * the price text.
	 */
	private int type;
	private ImageLoader imageLoader;
	private Context context;

	/**
	 * Keeps the context, which getView with type 1 or 2 reads for its strings.
	 */
	public CourseWKAdapter(Context c) {
		super(c);
		this.context = c;
		// imageLoader is always null on a new instance at this point, so the loader is always
		// fetched.
		if (imageLoader == null) {
			imageLoader = ImageLoaderManager.getInstance(mContext).getImageLoader();
		}
	}

	public CourseWKAdapter(Context c, List<CourseWKDetail> list) {
		super(c, list);
		this.context = c;
		if (imageLoader == null) {
			imageLoader = ImageLoaderManager.getInstance(mContext).getImageLoader();
		}

	}

	public int getType() {
		return type;
	}

	/**
	 * 设置type：1：显示有效期 2：显示售价
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.study_curose_item,
					null);
		}

		// The rounded-corner setup runs on every bind, so recycled views get it as well.
		XCRoundImageViewByXfermode courseImage = UIUtil.get(v,
				R.id.new_videos_image);
		courseImage.setType(2);
		courseImage.setRoundBorderRadius(6);

		TextView titleTv = UIUtil.get(v, R.id.new_videos_title);
		TextView gradeTv = UIUtil.get(v, R.id.new_videos_grade);
		TextView timeTv = UIUtil.get(v, R.id.new_videos_play_num);

		ImageView courseIcon = UIUtil.get(v, R.id.new_videos_icon);

		CourseWKDetail wkDetail = getItem(position);

		// 录播课程
		CourseWK wk = wkDetail.getCourseWK();
		CourseWKBuy wkBuy = wkDetail.getCourseWKBuy();

		// Only picture addresses that begin with http are loaded. For any other address, a
		// recycled row keeps whatever image it showed before.
		if (wk.getPic() != null && wk.getPic().startsWith("http")) {
			imageLoader.displayImage(wk.getPic(), courseImage);
		}
		titleTv.setText(wk.getTitle());
		gradeTv.setText(wkDetail.getK12Grade().getText() + " | "
				+ wkDetail.getSubject().getText());

		// Type 1 reads wkBuy, so every item in this mode needs a CourseWKBuy. The start time and
		// end time are joined with -- and inserted into course_validityv_time.
		if (getType() == 1) {
			timeTv.setVisibility(View.VISIBLE);
			timeTv.setText(String.format(context
					.getString(R.string.course_validityv_time),
					CommonUtils.getYMDSDatePoint(wkBuy.getStart_time()) + "--"
							+ CommonUtils.getYMDSDatePoint(wkBuy.getEnd_time())));
		} else if (getType() == 2) {
			timeTv.setVisibility(View.GONE);
			String priceFormat = context.getString(R.string.sell_price);
			String priceText = String.format(
					priceFormat,
					String.format(
							context.getString(R.string.orderlist_fee),
							CommonUtil.StringFormatInt(wk.getSell_price())));
			SpannableStringBuilder style = new SpannableStringBuilder(priceText);
			// Both span offsets are counted back from the ends of two strings: the sell_price
			// template and the full formatted text. Editing either resource string therefore
			// shifts which characters are colored. For example, a 20-character template with a
			// 30-character result colors characters 13 through 24.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#F74E5F")),
					priceFormat.length() - 7, priceText.length() - 5,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			timeTv.setText(style);
		}

		return v;
	}
}
