/*
 * Binds KnowledgeDetail items to rows that each show a rounded picture and a title. The picture is
 * the knowledge's image, loaded by the shared ImageLoaderManager instance into an
 * XCRoundImageViewByXfermode, and the title is the knowledge's text. Each bind reapplies the view
 * settings, so recycled rows look the same as new ones.
 */
package com.zentavex.study.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.Knowledge;
import com.zentavex.study.model.KnowledgeDetail;
import com.tools.util.UIUtil;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.List;

/**
 * Home list of knowledge points that have videos: picture (an assets://videopic/ image chosen by
 * HomeFragment) and title.
 */
class KnowledgeVideoAdapter extends BaseListAdapter<KnowledgeDetail> {

    KnowledgeVideoAdapter(Context context, List<KnowledgeDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view; otherwise the previous row's
            // views are reused and overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_new_video_item, null);
        }
        XCRoundImageViewByXfermode image = UIUtil.get(convertView, R.id.new_videos_image);
        // The shape type and a corner radius of 6 are set on every bind, so recycled rows keep the
        // same style.
        image.setType(2);
        image.setRoundBorderRadius(6);
        TextView title = UIUtil.get(convertView, R.id.new_videos_title);

        Knowledge knowledge = getItem(position).getKnowledge();
        // Each bind asks the loader for this item's image, so a reused row shows this knowledge's
        // picture rather than the previous one.
        ImageLoaderManager.getInstance(context).getImageLoader().displayImage(knowledge.getImage(), image);
        title.setText(knowledge.getText());
        return convertView;
    }
}
