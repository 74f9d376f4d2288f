/*
 * Shows two parallel string lists as rows, with a title and a subtitle, on alternating background
 * colors. Row i shows titles[i] and subtitles[i], and the count comes from titles alone, so
 * subtitles must be at least as long as titles.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.ViewHolderUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;

public class CoinInstrPairAdapter extends BaseAdapter {

    private ArrayList<String> titles, subtitles;
    private Context context;
    /**
     * Overwritten on every getView call, so it only holds the row that was bound most recently.
     */
    RelativeLayout rowLayout;
    public CoinInstrPairAdapter(Context context, ArrayList<String> titles, ArrayList<String> subtitles) {
        this.titles = titles;
        this.subtitles = subtitles;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Only titles sets the count; a subtitles list shorter than titles would make getView
        // throw IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.coin_instr_item2,
                    null);

        }
        TextView text1 = (TextView) ViewHolderUtil.get(convertView, R.id.coin_item_text);
        TextView text2 = (TextView) ViewHolderUtil.get(convertView, R.id.coin_item_text2);
        text1.setText(titles.get(position));
        text2.setText(subtitles.get(position));

        rowLayout = (RelativeLayout)UIUtil.find(convertView, R.id.layout);
        // Odd positions get whitesmoke and even positions get per_ebebeb, so position 0 is
        // per_ebebeb and position 1 is whitesmoke. Both branches set a color because rows are
        // recycled, and a reused row would otherwise keep its previous color.
        if (position%2 == 1){
            rowLayout.setBackgroundColor(context.getResources().getColor(R.color.whitesmoke));
        }else{
            rowLayout.setBackgroundColor(context.getResources().getColor(R.color.per_ebebeb));
        }

        return convertView;
    }
}
