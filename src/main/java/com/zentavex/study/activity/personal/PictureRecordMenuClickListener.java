/*
 * Maps swipe-menu taps to PictureRecordActivity. Index 0, the only item PictureRecordMenuCreator
 * adds, deletes the record at the row's position; any other index is ignored.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.swipemenulistview.SwipeMenu;
import com.zentavex.swipemenulistview.SwipeMenuListView;

class PictureRecordMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {

  final PictureRecordActivity activity;

  PictureRecordMenuClickListener(PictureRecordActivity activity) {
    this.activity = activity;
  }

  @Override public void onMenuItemClick(int position, SwipeMenu menu, int index) {
    switch (index) {
      case 0:
        activity.deletePictureRecord(position);
        break;
      default:
        break;
    }
  }
}
