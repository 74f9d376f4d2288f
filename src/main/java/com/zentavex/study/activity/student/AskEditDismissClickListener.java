/*
 * Dialog button handler for the ask-edit screen that only closes the dialog. It never uses the
 * activity it holds.
 */
package com.zentavex.study.activity.student;

import android.content.DialogInterface;

class AskEditDismissClickListener implements DialogInterface.OnClickListener {
    final AskEditActivity activity;

    AskEditDismissClickListener(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
