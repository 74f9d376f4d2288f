/*
 * Makes the tapped VIP option the selected one: the position indexes configList directly, and the
 * adapter is told the new position and redrawn.
 */
package com.zentavex.study.activity.personal;

import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.model.VipConfigDetail;

class VipItemClickListener implements AdapterView.OnItemClickListener {
	final BuyZentavexActivity activity;
	VipItemClickListener(BuyZentavexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedConfig = (VipConfigDetail) activity.configList.get(position);
		activity.adapter.setCurrentPosition(position);
		activity.adapter.notifyDataSetChanged();
	}

}
