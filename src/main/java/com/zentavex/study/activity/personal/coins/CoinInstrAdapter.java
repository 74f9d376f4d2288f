/*
 * Binds a list of strings to coin_instr_item rows, one string per row in list order. It uses the
 * mContext and mList fields that come from BaseListAdapter.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.helper.ViewHolderUtil;

import java.util.List;

public class CoinInstrAdapter extends BaseListAdapter<String> {

    private Context context;
    public CoinInstrAdapter(Context context, List<String> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new row is inflated, with no parent, only when convertView
        // is null.
        if (convertView == null ) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.coin_instr_item,
                    null);
        }

        // The text view is looked up through ViewHolderUtil in whichever row is being bound, new
        // or recycled.
        TextView text = (TextView) ViewHolderUtil.get(convertView, R.id.coin_item_text);
        text.setText(mList.get(position));

        return convertView;
    }

}
