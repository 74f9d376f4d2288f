/*
 * Loads the province list for PaperActivity and shows the loading view while it runs. On a valid
 * reply it replaces provinceList, selects the first entry and stores it as selectedProvince before
 * refreshing the adapter. Any HTTP error shows the load-failure view.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.model.PaperProvinceDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class PaperProvinceCallback implements ResponseCallback<ArrayList<PaperProvinceDetail>> {

	final PaperActivity activity;

	PaperProvinceCallback(PaperActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onStart(String url) {
		activity.loadingView.showLoading();
	}

	@Override
	public void onErrorResponse(HttpException e) {
		activity.loadingView.showLoadFail(0);
	}

	@Override
	public void onResponse(ReturnData<ArrayList<PaperProvinceDetail>> data) {
		activity.loadingView.dismissLoading();
		if (DataCheckUtil.checkData(activity.getBaseContext(), data, activity.loadingView, activity.page)) {
			activity.provinceList.clear();
			activity.provinceList.addAll(data.getData());
			// Resetting to index 0 after each reload keeps selectedProvince tied to the new list
			// rather than an entry from the old one.
			activity.provinceAdapter.setSelected(0);
			activity.selectedProvince = activity.provinceAdapter.getSelected();
			activity.provinceAdapter.notifyDataSetChanged();
		}

	}

}
