package com.zentavex.study.activity.study;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.model.PaperProvinceDetail;
import com.tools.util.UIUtil;

import java.util.List;

/**
 * Province rows of PaperActivity's popup; the selected province is drawn in the app colour.
 */
class PaperProvinceAdapter extends BaseListAdapter<PaperProvinceDetail> {

	/**
	 * An index into the list, not an id; 0 until setSelected is called.
	 */
	private int selected = 0;

	PaperProvinceAdapter(Context context, List<PaperProvinceDetail> list) {
		super(context, list);
	}

	/** Only stores the index; the caller notifies the change. */
	void setSelected(int position) {
		selected = position;
	}

	PaperProvinceDetail getSelected() {
		return getItem(selected);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new row; reused rows come in through convertView.
			convertView = LayoutInflater.from(context).inflate(R.layout.study_paper_province_item, null);
		}
		TextView nameView = (TextView) UIUtil.get(convertView, R.id.province_item_name);
		String text = getItem(position).getArea().getText();
		// The entry with an empty area stands for all provinces.
		nameView.setText("".equals(text) ? context.getString(R.string.all) : text);
		// The colour is set on every bind so a reused row drops the highlight of its earlier
		// position.
		nameView.setTextColor(context.getResources().getColor(position == selected ? R.color.app_color : R.color.gray_333));
		return convertView;
	}
}
