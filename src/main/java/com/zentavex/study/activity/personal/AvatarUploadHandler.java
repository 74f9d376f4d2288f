/*
 * Finishes an avatar upload on the thread of this handler's looper. msg.obj must hold the returned
 * UserDetail; its user's avatar is copied onto the current user and shown in the activity's avatar
 * view. The app's user detail is then saved under the "userdetail" key.
 */
package com.zentavex.study.activity.personal;

import android.os.Handler;
import android.os.Message;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.helper.DataStore;

class AvatarUploadHandler extends Handler {

  final PersonalSettingActivity activity;

  AvatarUploadHandler(PersonalSettingActivity activity) {
    this.activity = activity;
  }

  @Override public void handleMessage(Message msg) {
    UserDetail userDetail = (UserDetail) msg.obj;
    activity.showToast(activity.getString(R.string.personal_avatar_upload_success));
    User u = activity.app.getCurrentUser();
    u.setAvatar(userDetail.getUser().getAvatar());
    activity.imageLoader.displayImage(u.getAvatar(), activity.avatarView);
    DataStore.saveData("userdetail", activity.app.getUserDetail(), activity);
  }
}
