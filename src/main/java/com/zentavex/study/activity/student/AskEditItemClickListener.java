/*
 * Routes a choice from the ask-edit list dialog to one of the activity's image sources.
 */
package com.zentavex.study.activity.student;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.tools.widget.IListDialog;

class AskEditItemClickListener implements IListDialog.OnItemClickListener {
    final AskEditActivity activity;

    AskEditItemClickListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // Position 0 takes a photo and position 1 picks an existing image. Any other position does
        // nothing.
        if (position == 0) {
            activity.takePhoto();
        } else if (position == 1) {
            activity.pickImage();
        }
    }
}
