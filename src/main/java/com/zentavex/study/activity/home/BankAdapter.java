package com.zentavex.study.activity.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.model.BankDetail;
import com.tools.util.UIUtil;

import java.util.List;

/**
 * Grid of question banks on the study tab, one title per cell; the fixed entries with ids -1
 * and -2 are added by StudyFragment.
 */
public class BankAdapter extends BaseListAdapter<BankDetail> {

    public BankAdapter(Context context, List<BankDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the grid ignores the layout params of the item root.
            convertView = LayoutInflater.from(context).inflate(R.layout.study_bank_grid_item, null);
        }
        TextView title = UIUtil.get(convertView, R.id.bank_item_title);
        // Every item, the fixed ones included, must carry a bank with a title, or this throws.
        title.setText(getItem(position).getBank().getTitle());
        return convertView;
    }
}
