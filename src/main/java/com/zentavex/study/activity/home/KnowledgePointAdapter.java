/*
 * Draws each KnowledgeDetail as one text row, with left padding that grows with the point's level.
 * This lets the flat list, which arrives in server order, read as a tree.
 */
package com.zentavex.study.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.model.Knowledge;
import com.zentavex.study.model.KnowledgeDetail;
import com.tools.util.UIUtil;

import java.util.List;

/**
 * Knowledge points, indented by their level (1 to 3).
 */
class KnowledgePointAdapter extends BaseListAdapter<KnowledgeDetail> {

    KnowledgePointAdapter(Context context, List<KnowledgeDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every property set below is set again for each position.
            // Otherwise a reused row would keep the text and indentation of its previous point.
            convertView = LayoutInflater.from(context).inflate(R.layout.home_text_list_item, null);
        }
        TextView titleView = UIUtil.get(convertView, R.id.text_item_title);
        Knowledge knowledge = getItem(position).getKnowledge();
        titleView.setText(knowledge.getText());
        // Adds 20 dp per level above the first, converted to pixels by screen density. For
        // example, density 2.0 at level 3 gives (int)(20 × 2.0) = 40 px × 2 = 80 px. Level 1, or a
        // level of 0, gives max(…, 0) = 0.
        int indent = (int) (20 * context.getResources().getDisplayMetrics().density) * Math.max(knowledge.getLevel() - 1, 0);
        titleView.setPadding(indent + titleView.getPaddingTop(), titleView.getPaddingTop(),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
        return convertView;
    }
}
