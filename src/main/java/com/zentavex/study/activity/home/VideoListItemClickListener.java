/*
 * Opens the video player for a tapped item in the home screen's new-videos list. It logs an
 * analytics event and passes the whole KnowledgeDetail under the "knowledge" extra. Taps on other
 * lists, and null entries, do nothing.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.model.KnowledgeDetail;

class VideoListItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    VideoListItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.home_new_videos:
                // The position indexes knowledgeDetails directly, so the list's adapter must show
                // the same items in the same order.
                KnowledgeDetail kd = fragment.knowledgeDetails.get(position);
                if (null != kd) {
                    AnalyticsUtil.onEvent(fragment.getActivity(), "event_video_list");
                    Intent intent = new Intent(fragment.getActivity(), HomeVideoTreePlayActivity.class);
                    // Passing the object as an extra requires KnowledgeDetail to be Serializable
                    // or Parcelable; the player receives its own copy of it.
                    intent.putExtra("knowledge", kd);
                    fragment.startActivity(intent);
                }
                break;
        }
    }
}
