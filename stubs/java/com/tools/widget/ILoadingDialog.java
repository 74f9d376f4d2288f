// Stand-in for the helper library's com.tools.widget.ILoadingDialog: a small dialog with a spinner and a
// message, built in code.
package com.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ILoadingDialog extends Dialog {

    public ILoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int messageRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        public ILoadingDialog create() {
            ILoadingDialog dialog = new ILoadingDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            if (messageRes != 0) {
                text.setText(messageRes);
            }
            layout.addView(text);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
