/*
 * Binds PaperDetail items to list rows that show only each paper's title, reusing recycled row
 * views and finding the title view through ViewHolderUtil.
 */
package com.zentavex.study.activity.study;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.helper.ViewHolderUtil;
import com.zentavex.study.model.PaperDetail;

import java.util.List;

public class PaperListAdapter  extends BaseListAdapter<PaperDetail> {

	private LayoutInflater inflater; 
	private Context context;

	public PaperListAdapter() {
		super();
	}

	public PaperListAdapter(Context context, List<PaperDetail> list) {
		super(list);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A row is inflated only when the list offers no recycled view. With a null parent, the
		// item layout's root layout attributes are not applied.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.study_paper_listitem,null);
		}
		
		TextView titleView = (TextView) ViewHolderUtil.get(convertView, R.id.paper_item_name);
		// The title comes from the nested paper object, so getPaper() must be non-null for every
		// item.
		titleView.setText(getItem(position).getPaper().getTitle());

		return convertView;
	}

}
