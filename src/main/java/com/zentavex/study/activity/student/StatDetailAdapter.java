/*
 * Binds AnswerStatDetail items into ranking rows for both stat fragments. Each row shows a 1-based
 * position, the user's avatar and nick, and a count. The first row shows an award label, and the
 * signed-in user's row gets a different background. Rows are recycled through a ViewHolder stored
 * in each view's tag.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.AnswerStat;
import com.zentavex.study.model.AnswerStatDetail;
import com.zentavex.study.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.widget.CircleImageView;

import java.util.List;

public class StatDetailAdapter extends BaseListAdapter<AnswerStatDetail> {
    private int type = 1;
    private ImageLoader imageLoader;

    public StatDetailAdapter(Context mContext) {
        super(mContext);
        if (imageLoader == null) {
            // imageLoader is still null at this point, so each adapter takes its loader from
            // ImageLoaderManager for its context.
            imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
        }
    }

    public StatDetailAdapter(Context mContext,List<AnswerStatDetail> data, int type) {
        super(mContext, data);
        if (imageLoader == null) {
            imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
        }
        this.type =type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only when no recycled view is offered; the holder caches the child
        // lookups so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.student_stat_detail_item, null);

            holder.positionText = (TextView) convertView.findViewById(R.id.ask_stat_position_tv);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.ask_stat_pic);
            holder.awardText = (TextView) convertView.findViewById(R.id.ask_stat_award_tv);
            holder.nameText = (TextView) convertView.findViewById(R.id.ask_stat_name_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.ask_stat_count_tv);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.ask_layout);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AnswerStatDetail detail = getItem(position);
        AnswerStat answerStat = detail.getAnswerStat();

        User user = detail.getUser();

        // Rank text is 1-based: position 0 shows "1" and position 4 shows "5".
        holder.positionText.setText(""+(position+1));

        imageLoader.displayImage(user.getAvatar(), holder.avatarView);

        holder.nameText.setText(user.getNick());
        // getmType() selects the count that is shown: 1 shows the answer number, and any other
        // value shows the accept number.
        if(BaseApplication.getApplication().getmType()==1) {
            holder.countText.setText(answerStat.getAnswerNumber());
        } else {
            holder.countText.setText(answerStat.getAcceptNumber());
        }


        // Both branches set a color because a recycled row keeps its previous background; the
        // signed-in user's row gets gray_e6 and all others get gray_f2.
        if(user.getUid() == BaseApplication.getApplication().getCurrentUser().getUid()) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray_e6));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.gray_f2));
        }

        // Only position 0 shows the award label; the GONE branch hides a label left visible on a
        // recycled view.
        if(position==0) {
            holder.awardText.setVisibility(View.VISIBLE);
        } else {
            holder.awardText.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views; it is stored with setTag when the row is inflated and read back
     * with getTag on reuse.
     */
    class ViewHolder {
        RelativeLayout layout;
        TextView positionText;
        CircleImageView avatarView;
        TextView awardText;
        TextView nameText;
        TextView countText;
    }
}
