// Stand-in for the helper library's com.tools.widget.IListDialog: a dialog with a title, a list of items and
// a cancel button, built in code. Picking an item dismisses the dialog, then calls the item listener.
package com.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class IListDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id);
    }

    public IListDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String[] items;
        private OnItemClickListener itemListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(String[] items, OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public IListDialog create() {
            final IListDialog dialog = new IListDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setPadding(pad, pad, pad, pad);
                titleView.setText(title);
                layout.addView(titleView);
            }
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                    items != null ? items : new String[0]));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    if (itemListener != null) {
                        itemListener.onItemClick(dialog, parent, view, position, id);
                    }
                }
            });
            layout.addView(list);
            if (negativeText != null) {
                Button cancel = new Button(context);
                cancel.setText(negativeText);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                layout.addView(cancel);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
