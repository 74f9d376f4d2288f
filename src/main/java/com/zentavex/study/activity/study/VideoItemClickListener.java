/*
 * Opens QuestionDetailActivity for a tapped video result, sharing the full video list with the
 * host activity first.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener{
    final SearchVideoFragment fragment;

    VideoItemClickListener(SearchVideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getActivity(), QuestionDetailActivity.class);
        // The click position is one ahead of the list index, so position 1 opens videoList element
        // 0.
        i.putExtra("position", position - 1);
        i.putExtra("curQuestion", fragment.videoList.get(position - 1));
        fragment.activity.setQuestionDetailArrayList(fragment.videoList);
        // Request code 1 routes the detail screen's result back to this fragment's
        // onActivityResult.
        fragment.startActivityForResult(i, 1);
    }
}
