/*
 * Maps the image-source dialog rows: position 0 takes a photo, position 1 picks an image, and any
 * other position does nothing.
 */
package com.zentavex.study.activity.student;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.tools.widget.IListDialog;

class ListItemClickListener implements IListDialog.OnItemClickListener {
    final AskDetailActivity activity;

    ListItemClickListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.takePhoto();
        } else if (position == 1) {
            activity.pickImage();
        }
    }
}
