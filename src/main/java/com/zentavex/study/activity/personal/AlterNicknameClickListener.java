/*
 * Checks the nickname typed in the activity and either saves it or shows a toast explaining why it
 * was rejected.
 */
package com.zentavex.study.activity.personal;

import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class AlterNicknameClickListener implements View.OnClickListener {

    final AlterNicknameActivity activity;

    AlterNicknameClickListener(AlterNicknameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Input is trimmed first, so "  Tom " is saved as "Tom", input of only spaces counts as
        // empty, and a nine-character name is rejected.
        String nageName = activity.nicknameEt.getText().toString().trim();
        if (!nageName.equals("")) {
            if (nageName.length() > 8) {
                activity.showToast(activity.getString(R.string.nickname_alter_mecism_error));
            } else {
                activity.saveNickname(nageName);
            }
        } else {
            activity.showToast(activity.getString(R.string.nickname_alter_empty_error));
        }
    }
}
