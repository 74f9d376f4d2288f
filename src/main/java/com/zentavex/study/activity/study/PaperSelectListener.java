/*
 * Handles a province pick from the popup. Picking a different province updates the title, the
 * selection and selectedProvince, then reloads papers from page 1 with the loading view. The popup
 * is dismissed in either case.
 */
package com.zentavex.study.activity.study;

import android.view.View;
import android.widget.AdapterView;

class PaperSelectListener implements android.widget.AdapterView.OnItemClickListener {

	final PaperActivity activity;

	PaperSelectListener(PaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!activity.provinceAdapter.getSelected().equals(activity.provinceList.get(position))) {
			// An empty area text gives the bare title; otherwise the area text is put in front of
			// it.
			if (activity.provinceList.get(position).getArea().getText().equals("")) {
				activity.titleBar.setCenterText("试卷");
			} else {
				activity.titleBar.setCenterText(activity.provinceList.get(position).getArea().getText() + "试卷");
			}

			activity.provinceAdapter.setSelected(position);
			activity.selectedProvince = activity.provinceAdapter.getSelected();

			// needShowLoading makes PaperDetailCallback.onStart show the loading view for this
			// reload.
			activity.needShowLoading = true;
			activity.page = 1;
			activity.taskGetPaperData();
		}
		activity.provinceWindow.dismiss();

	}
}
