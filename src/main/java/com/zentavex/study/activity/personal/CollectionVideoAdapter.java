/*
 * Binds favorited videos to list rows, reusing recycled rows and filling each with the video's
 * cover image, title, grade and subject label and the date it was favorited. The image loader is
 * fetched from ImageLoaderManager on the first bound row and kept for later rows.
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
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.model.Grade;
import com.zentavex.study.model.Subject;
import com.zentavex.study.model.UserRelated;
import com.zentavex.study.model.Video;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.widget.HtmlTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.List;

public class CollectionVideoAdapter extends BaseListAdapter<VideoDetail> {
	/**
	 * Created lazily in getView from the adapter's context, then reused for every row.
	 */
	private ImageLoader imageLoader;

	public CollectionVideoAdapter(Context context) {
		super(context);
	}

	public CollectionVideoAdapter(Context context, List<VideoDetail> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_new_video_item, null);
		}
		XCRoundImageViewByXfermode imageView = (XCRoundImageViewByXfermode) UIUtil
				.get(convertView, R.id.new_videos_image);
		// The image style is set on every bind, recycled rows included.
		imageView.setType(2);
		imageView.setRoundBorderRadius(12);// 圆角度
		HtmlTextView tvTitle = (HtmlTextView) UIUtil.get(convertView,
				R.id.collection_videos_title);
		TextView tvGrade = (TextView) UIUtil.get(convertView,
				R.id.new_videos_grade);
		TextView tvPlayNum = (TextView) UIUtil.get(convertView,
				R.id.new_videos_play_num);
		TextView tvNum = (TextView) UIUtil.get(convertView,
				R.id.new_videos_num);
		// The grade view is always hidden; grade and subject appear together in the play-count
		// view instead.
		tvGrade.setVisibility(View.GONE);
		VideoDetail item = getItem(position);
		// A null item leaves a recycled row showing its previous contents.
		if (item != null) {
			Grade grade = item.getGrade();
			Subject subject = item.getSubject();
			Video video = item.getVideo();
			UserRelated userRelated = item.getUserRelated();
			if (imageLoader == null) {
				imageLoader = ImageLoaderManager.getInstance(context)
						.getImageLoader();
			}
			// Without both grade and subject the text is cleared, so a recycled row keeps no old
			// text.
			if (grade != null && subject != null) {
				// For example grade text "Grade 7" and subject text "Math" show as "Grade 7|Math".
				tvPlayNum.setText(grade.getText() + "|" + subject.getText());
			} else {
				tvPlayNum.setText("");
			}
			imageLoader.displayImage(video.getPic_url(), imageView);
			tvTitle.setText(video.getTitle(), new HtmlImageGetter(context));
			// The favorite time arrives as text and is parsed as a long before CommonUtils formats
			// it as a date.
			tvNum.setText(CommonUtils.getYMDSDate(Long.parseLong(userRelated
					.getFavorite_time())));

		}
		return convertView;
	}
}
