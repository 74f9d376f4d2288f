/*
 * Opens SpecialVideoListActivity for a tapped video set and passes its set id in the videosetId
 * extra.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.model.VideoSet;

class VideosetItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialActivity activity;

	VideosetItemClickListener(SpecialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions run one ahead of indexes in videosetDetails, so position 1 reads item 0. A
		// row without a VideoSet opens nothing.
		VideoSet videoSet = activity.videosetDetails.get(position - 1)
				.getVideoSet();
		if (videoSet != null) {
			Intent intent = new Intent(activity, SpecialVideoListActivity.class);
			intent.putExtra("videosetId", videoSet.getSet_id());
			activity.startActivity(intent);
		}
	}
}
