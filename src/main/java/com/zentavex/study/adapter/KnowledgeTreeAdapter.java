/*
 * Lists knowledge points for a tree screen, one row per KnowledgeDetail showing its name and a
 * formatted video count. The row whose position equals currentIndex gets the now-playing drawable
 * and blue text, and every other row gets the idle drawable and gray text. setCurrentIndex only
 * stores the index, so the highlight moves when the list next rebinds its rows, such as after
 * notifyDataSetChanged. Rows are recycled through a holder kept in the view's tag, so each bind
 * resets every field it uses.
 */
package com.zentavex.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.model.Knowledge;
import com.zentavex.study.model.KnowledgeDetail;

import java.util.List;

public class KnowledgeTreeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<KnowledgeDetail> knowledgeDetails;
	
	/**
	 * Starts at 0, so the first row is highlighted until a caller sets another index.
	 */
	private int currentIndex = 0 ;
	
	public KnowledgeTreeAdapter(Context context, List<KnowledgeDetail> knowledgeDetails) {
		this.context = context;
		this.knowledgeDetails = knowledgeDetails;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		// A null list yields zero rows, so getView and getItem are not reached for it.
		return knowledgeDetails == null ? 0 : knowledgeDetails.size();
	}

	public Object getItem(int position) {
		return knowledgeDetails.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder;
		if (convertView == null) {
			holder = new KnowledgeViewHolder();

			convertView = inflater.inflate(R.layout.home_knowledgetree_point_item, null);
			holder.stateView = (TextView) convertView.findViewById(R.id.home_knowledgetree_list_state_tv);
			holder.nameView = (TextView) convertView.findViewById(R.id.home_knowledagetree_list_name_tv);
			holder.countView = (TextView) convertView.findViewById(R.id.home_knowledagetree_list_count_tv);

			convertView.setTag(holder);
		}else {
			holder = (KnowledgeViewHolder) convertView.getTag();
		}

		Knowledge knowledge = knowledgeDetails.get(position).getKnowledge();
 
		holder.nameView.setText(knowledge.getText());
		// The video count fills the argument of the video_item_count format string.
		holder.countView.setText(context.getString(R.string.video_item_count, knowledge.getVideo_num()));
		
		// Both branches set the drawable and text color, since a recycled row keeps whatever its
		// previous position had.
		if(position == currentIndex){
			
			holder.stateView.setBackgroundResource(R.drawable.home_knowledage_tree_nowpaly);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_tint));
			
		}else{
			
			holder.stateView.setBackgroundResource(R.drawable.home_knowledage_tree_nopaly);
			
			holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_video));
			
		}
		
		return convertView;
	}

	class KnowledgeViewHolder {
		TextView stateView;
		TextView nameView;
		TextView countView;
	}

}
