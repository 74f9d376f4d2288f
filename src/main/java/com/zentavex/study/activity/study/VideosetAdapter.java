/*
 * Draws each video set as a row with a rounded cover image, title, a grade|subject label, play
 * count and video count. A null convertView is inflated from home_new_video_item; otherwise the
 * given view is filled again. The image loader is fetched on the first row drawn and kept for the
 * others.
 */
package com.zentavex.study.activity.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.VideoSet;
import com.zentavex.study.model.VideosetDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.List;

public class VideosetAdapter extends BaseListAdapter<VideosetDetail> {
	private ImageLoader imageLoader;

	public VideosetAdapter(Context context) {
		super(context);
	}

	public VideosetAdapter(Context context, List<VideosetDetail> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_new_video_item, null);
		}
		XCRoundImageViewByXfermode mImg = (XCRoundImageViewByXfermode) UIUtil
				.get(convertView, R.id.new_videos_image);
		mImg.setType(2);
		mImg.setRoundBorderRadius(6);
		TextView titleName = (TextView) UIUtil.get(convertView,
				R.id.new_videos_title);
		TextView study_video_grade = (TextView) UIUtil.get(convertView,
				R.id.new_videos_grade);
		TextView study_video_play_num = (TextView) UIUtil.get(convertView,
				R.id.new_videos_play_num);
		TextView study_video_num = (TextView) UIUtil.get(convertView,
				R.id.new_videos_num);
		ImageView studyVideoIcon = (ImageView) UIUtil.get(convertView,
				R.id.new_videos_icon);
		UIUtil.get(convertView, R.id.view1);
		UIUtil.get(convertView, R.id.view2);
		// The set icon is made visible on every bind, so no recycled row leaves it hidden.
		studyVideoIcon.setVisibility(View.VISIBLE);

		VideosetDetail videosetDetail = getItem(position);
		VideoSet videoSet = videosetDetail.getVideoSet();
		Grade grade = videosetDetail.getGrade();
		Subject subject = videosetDetail.getSubject();

		if (imageLoader == null) {
			imageLoader = ImageLoaderManager
					.getInstance(context).getImageLoader();
		}
		// Grade text is shown only when both parts exist; otherwise it is cleared, so a recycled
		// row keeps no earlier text.
		if (grade != null && subject != null) {
			// Grade text A and subject text B give the label "A|B".
			study_video_grade.setText(grade.getText() + "|" + subject.getText());
		} else {
			study_video_grade.setText("");
		}
		// Cover, title and counts are filled only when videoSet is present. Both counts are
		// formatted through the home_play_num and home_video_num string resources.
		if (videoSet != null) {
			imageLoader.displayImage(videoSet.getPic_url(), mImg);
			titleName.setText(videoSet.getTitle());
			study_video_play_num.setText(context.getString(
					R.string.home_play_num, videoSet.getPlay_num()));
			study_video_num.setText(context.getString(R.string.home_video_num,
					videoSet.getVideo_num()));
		}
		return convertView;
	}
}
