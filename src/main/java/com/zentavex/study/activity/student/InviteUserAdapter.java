/*
 * List adapter that shows each invitable user as a row with an avatar and a nickname. getView
 * reuses a recycled row when one is passed in and otherwise inflates the invite item layout. It
 * then fills the row from the user at that position, loading the avatar through the shared image
 * loader.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.UserDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.List;

public class InviteUserAdapter extends BaseListAdapter<UserDetail> {

	/**
	 * This initializer runs after the super constructor, so it sees whatever context the base
	 * adapter has stored.
	 */
	private ImageLoader imageLoader = ImageLoaderManager
			.getInstance(context).getImageLoader();

	public InviteUserAdapter(Context context, List<UserDetail> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.invite_item, parent, false);
		}

		CircleImageView userPhotoView = UIUtil.get(convertView,
				R.id.invite_photo);
		TextView userNameView = UIUtil.get(convertView, R.id.invite_name);

		UserDetail userDetail = list.get(position);

		imageLoader.displayImage(userDetail.getUser().getAvatar(),
				userPhotoView);
		userNameView.setText(userDetail.getUser().getNick());
		return convertView;
	}

}
