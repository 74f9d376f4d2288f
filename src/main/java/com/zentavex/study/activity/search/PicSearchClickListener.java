/*
 * Handles the two actions below a photo search's results. Retaking opens MyCameraActivity and
 * finishes this screen, so Back does not return to the old search. The other action opens
 * AskEditActivity with the picture's path under img_url and leaves the search screen on the back
 * stack.
 */
package com.zentavex.study.activity.search;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.student.AskEditActivity;
import com.zentavex.study.mycamera.MyCameraActivity;
import com.tools.util.LogUtil;

class PicSearchClickListener implements View.OnClickListener{

    final PicSearchActivity activity;

    PicSearchClickListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_again_phone_layout:
                Intent intent = new Intent(activity, MyCameraActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.search_tran_study_layout:
                // The cases of a Java switch share one scope, so this case reuses the intent
                // variable declared in the first case.
                intent = new Intent(activity, AskEditActivity.class);
                intent.putExtra("img_url", activity.picUri.getPath());
                LogUtil.d(activity.picUri.getPath());
                activity.startActivity(intent);
                break;
        }

    }
}
