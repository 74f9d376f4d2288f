/*
 * Builds each row's swipe menu for PictureRecordActivity with a single delete item, so
 * PictureRecordMenuClickListener receives it as index 0.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.swipemenulistview.SwipeMenu;
import com.zentavex.swipemenulistview.SwipeMenuCreator;
import com.zentavex.swipemenulistview.SwipeMenuItem;
import com.tools.util.UIUtil;

class PictureRecordMenuCreator implements SwipeMenuCreator {

  final PictureRecordActivity activity;

  PictureRecordMenuCreator(PictureRecordActivity activity) {
    this.activity = activity;
  }

  @Override public void create(SwipeMenu menu) {
    // delete
    SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
    deleteItem.setBackground(R.color.pic_delete_bg_red);
    // The width is given as 90 dp and converted to pixels for the device by UIUtil.
    deleteItem.setWidth(UIUtil.dip2px(activity.getApplicationContext(), 90));
    deleteItem.setIcon(R.drawable.pic_record_delete);
    menu.addMenuItem(deleteItem);
    // The activity's padding is applied on the left, top and bottom, with none on the right.
    menu.setPadding(activity.padding, activity.padding, 0, activity.padding);
  }
}
