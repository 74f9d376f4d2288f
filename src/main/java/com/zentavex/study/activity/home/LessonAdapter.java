/*
 * Draws a course's lessons as numbered text rows. The number comes from list position starting at
 * 1, and the text is the title of each lesson's video.
 */
package com.zentavex.study.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.model.KnowledgeNewDetail;
import com.tools.util.UIUtil;

import java.util.List;

/**
 * Lesson rows of a course: number and the title of the lesson's video.
 */
class LessonAdapter extends BaseListAdapter<KnowledgeNewDetail> {

    LessonAdapter(Context context, List<KnowledgeNewDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when nothing is recycled. The text is set on every bind, so reused
            // rows never keep an old title.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_text_list_item, null);
        }
        TextView titleView = UIUtil.get(convertView, R.id.text_item_title);
        // Position 0 becomes "1. " followed by the title. getVideoDetail() and getVideo() are
        // dereferenced without checks, so every lesson must carry a video.
        titleView.setText((position + 1) + ". " + getItem(position).getVideoDetail().getVideo().getTitle());
        return convertView;
    }
}
