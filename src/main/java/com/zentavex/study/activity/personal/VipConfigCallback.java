/*
 * Fills BuyZentavexActivity's VIP option list from the server and picks a default selection; start
 * and error events do nothing.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.VipConfigDetail;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

class VipConfigCallback implements ResponseCallback<List<VipConfigDetail>> {
	final BuyZentavexActivity activity;
	VipConfigCallback(BuyZentavexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String url) {

	}

	@Override
	public void onErrorResponse(HttpException error) {

	}

	@Override
	public void onResponse(ReturnData<List<VipConfigDetail>> response) {
		// An empty response returns before the empty view's background or the adapter is touched.
		if (response == null || response.getData() == null) {
			return;
		}
		List<VipConfigDetail> detailList = response.getData();
		if (detailList != null) {
			activity.configList.addAll(detailList);
			// The second entry becomes the default choice, so for [month, quarter, year] the
			// quarter option is selected.
			activity.selectedConfig = (VipConfigDetail) activity.configList.get(1);
		}
		activity.emptyView.setBackgroundResource(R.drawable.emptyshape);
		activity.adapter.notifyDataSetChanged();
	}
	
}
