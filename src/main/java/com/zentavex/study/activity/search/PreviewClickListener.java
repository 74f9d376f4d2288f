/*
 * Click listener tied to one preview Dialog shown by PicSearchActivity. A click on any view it is
 * set on dismisses that dialog.
 */
package com.zentavex.study.activity.search;

import android.app.Dialog;
import android.view.View;

/**
 * A tap anywhere on the full-screen preview closes it.
 */
class PreviewClickListener implements View.OnClickListener {

    final PicSearchActivity activity;
    final Dialog dialog;

    PreviewClickListener(PicSearchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
