/*
 * Opens the detail screen for a tapped favorite video and asks for a result, so the list can be
 * updated afterwards.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.model.VideoDetail;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {

    final CollectionVideoFragment fragment;

    CollectionItemClickListener(CollectionVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the videos index, so position 1 opens videos.get(0),
        // and that index is passed on as the result position.
        VideoDetail curVideo = fragment.videos.get(position - 1);
        Intent intent = new Intent(fragment.getActivity(), CollectionVideoDetailActivity.class);
        intent.putExtra("position", position - 1);
        intent.putExtra("curVideo", curVideo);
        fragment.startActivityForResult(intent, 0);
    }

}
