/*
 * Draws each video of a set as a row with a rounded thumbnail, an HTML title and a play count. The
 * row whose index matches currentPosition gets a play marker and a coloured background.
 * VideoListItemClickListener sets that index and then calls notifyDataSetChanged, because
 * setCurrentPosition by itself redraws nothing. The image loader is fetched from
 * ImageLoaderManager when the first row is drawn and is reused after that.
 */
package com.zentavex.study.activity.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.Dynamic;
import com.zentavex.study.model.Video;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.widget.HtmlTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.List;

public class VideoListAdapter extends BaseListAdapter<VideoDetail> {
	private ImageLoader imageLoader;
	/**
	 * Data index of the highlighted row. It starts at 0, so the first row is marked until a
	 * different index is set.
	 */
	private int currentPosition = 0;

	public VideoListAdapter(Context context) {
		super(context);
	}

	public VideoListAdapter(Context context, List<VideoDetail> data) {
		super(context, data);
	}

	public void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.study_special_videolist_item, null);
		}
		XCRoundImageViewByXfermode mImg = (XCRoundImageViewByXfermode) UIUtil
				.get(convertView, R.id.study_videos_image);
		mImg.setType(2);
		mImg.setRoundBorderRadius(6);
		HtmlTextView titleName = (HtmlTextView) UIUtil.get(convertView,
				R.id.study_videos_title);
		TextView study_videolist_play_num = (TextView) UIUtil.get(convertView,
				R.id.study_videos_play_num);
		ImageView study_videolist_currentplay = (ImageView) UIUtil.get(
				convertView, R.id.study_videos_currentplay);
		VideoDetail videoDetail = getItem(position);
		Video video = videoDetail.getVideo();
		Dynamic dynamic = videoDetail.getDynamic();

		// Fetched on first use and kept, so later rows reuse the same loader.
		if (imageLoader == null) {
			imageLoader = ImageLoaderManager.getInstance(
					context).getImageLoader();
		}
		// Image and title are set only when the Video part is present; the play count is set only
		// when the Dynamic part is present.
		if (video != null) {
			imageLoader.displayImage(video.getPic_url(), mImg);
			titleName.setText(video.getTitle(), new HtmlImageGetter(context));
		}
		if (dynamic != null) {
			study_videolist_play_num.setText(context.getString(
					R.string.home_play_num, dynamic.getViews()));
		}
		// Both branches set the marker and the background, so a recycled row that was highlighted
		// is reset when it shows another position. For example, with currentPosition 2, rows 0, 1
		// and 3 get white and row 2 gets the play colour.
		if (currentPosition == position) {
			study_videolist_currentplay.setVisibility(View.VISIBLE);
			convertView
					.setBackgroundColor(context.getResources().getColor(
							R.color.study_videolist_play_bg));
		} else {
			study_videolist_currentplay.setVisibility(View.GONE);
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
		}

		return convertView;
	}
}
