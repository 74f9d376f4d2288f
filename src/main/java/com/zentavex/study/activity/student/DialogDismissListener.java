/*
 * Dialog button handler that closes the dialog, whichever button was pressed.
 */
package com.zentavex.study.activity.student;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final AskDetailActivity activity;

    DialogDismissListener(AskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
