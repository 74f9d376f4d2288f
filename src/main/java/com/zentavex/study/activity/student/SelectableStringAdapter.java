/*
 * Shows a list of strings and draws one of them highlighted. The highlighted item is chosen by
 * value, not position. Either setSelected overload stores the chosen string and redraws. getView
 * compares each row's text to that string, so duplicate strings are all highlighted together.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.helper.ViewHolderUtil;

import java.util.List;

public class SelectableStringAdapter extends BaseListAdapter<String> {

	private String selectedItem;
	private Context context;

	public SelectableStringAdapter(Context context) {
		super(context);
	}
	
	public SelectableStringAdapter(Context context, List<String> list) {
		super(context, list);  
		this.context = context; 
	} 
	 
	public void setSelected(int position) {
		selectedItem = dataList.get(position);
		notifyDataSetChanged();
	}

	public void setSelected(String item) {
		selectedItem = item;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates without a parent, so layout params from the item layout's root are not
			// applied.
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.student_schedule_item, null);
		}
		TextView textView = ViewHolderUtil.get(convertView,
				R.id.province_item_text);
		textView.setText(dataList.get(position));
		// Both branches set the text color and the background, because a recycled row may carry
		// the other state.
		if (selectedItem.equals(dataList.get(position))) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundResource(R.drawable.app_button_bg);
		} else {
			// Unselected rows get opaque dark grey text on a white background.
			textView.setTextColor(0xff333333);
			textView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
 
}
