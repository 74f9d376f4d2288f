/*
 * Reacts to the reminder switch on the personal tab. Turning it on stores REMIND_ON as true and
 * schedules the reminder from the stored hour and minute keys. Turning it off stores false and
 * cancels the reminder. Each branch also shows a toast and logs its own analytics event.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.widget.SwitchView;

class ClockSwitchListener implements SwitchView.OnCheckedChangeListener {

  final PersonalFragment fragment;

  ClockSwitchListener(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onCheckedChanged(View toggleableView, boolean isChecked) {
    if (isChecked) {
      fragment.showToast("打开时间了");
      AnalyticsUtil.onEvent(fragment.getActivity(), "event_alarm_start");
      fragment.app.setShareValues(PrefKeys.REMIND_ON, true);
      CommonUtil.addRemind(fragment.getActivity(), PrefKeys.REMIND_HOUR, PrefKeys.REMIND_MINUTE);
    } else {
      fragment.showToast("关闭时间了");
      AnalyticsUtil.onEvent(fragment.getActivity(), "event_alarm_end");
      fragment.app.setShareValues(PrefKeys.REMIND_ON, false);
      CommonUtil.cancelRemind(fragment.getActivity());
    }
  }
}
