/*
 * On a long press, saves the activity's bitmap to the gallery and shows a toast. Returning false
 * leaves the long click unconsumed.
 */
package com.zentavex.study.activity.personal;

import android.view.View;
import android.widget.Toast;

class QRCodeLongClickListener implements View.OnLongClickListener {

  final QRCodeActivity activity;

  QRCodeLongClickListener(QRCodeActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onLongClick(View v) {
    //保存图片
    QRCodeActivity.saveImageToGallery(activity.context,
        activity.bitmap);
    Toast.makeText(activity.context, "保存相册成功", Toast.LENGTH_SHORT).show();
    return false;
  }
}
