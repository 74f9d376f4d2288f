/*
 * Handles a tap in the knowledge-tree list. It marks the tapped row current, resets the video list
 * to its first entry and stops playback. If the row has a knowledge object, it stores that
 * object's id and calls AsynGainData to load data for it. Taps on other lists fall to the default
 * case and do nothing.
 */
package com.zentavex.study.activity.home;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.model.Knowledge;

class KnowledgeTreeItemClickListener implements AdapterView.OnItemClickListener {

    final HomeVideoTreePlayActivity activity;

    KnowledgeTreeItemClickListener(HomeVideoTreePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()) {
            case R.id.home_knowledagetree_listview:// 知识点树
                AnalyticsUtil.onEvent(activity, "event_video_list_knowledge_tree_hit");
                // Any loading dialog still showing is closed before a new load starts.
                activity.loadingDialog.dismissLoading();
                activity.knowledgeTreeAdapter.setCurrentIndex(position);
                activity.knowledgeTreeAdapter.notifyDataSetChanged();
                activity.listType = 1;
                // listType is set before performClick because performClick runs the button's click
                // handler immediately, and that handler would otherwise see the old value.
                activity.listTypeButton.performClick();
                activity.currentVideoIndex = 0;
                // The flag is raised together with resetting the video index to 0, so the first
                // video of the new item is the one highlighted.
                activity.isNewKnowledge = true;
                activity.videoAdapter.setCurrentIndex(activity.currentVideoIndex);
                activity.videoAdapter.notifyDataSetChanged();
                // Rewinding to 0 before stopping leaves the player at the start position for
                // whatever is loaded next.
                activity.videoView.seekTo(0);
                activity.videoView.stopPlayback();
                Knowledge k = activity.knowledgeDetails.get(position).getKnowledge();
                // A row without a knowledge object keeps the old knowledgeId and loads nothing,
                // although the list and the player have already been reset above.
                if (null != k) {
                    activity.knowledgeId = k.getId();
                    activity.AsynGainData();
                }
                break;

            default:
                break;
        }
    }
}
