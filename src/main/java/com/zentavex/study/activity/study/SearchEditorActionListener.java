/*
 * Starts a search when the soft keyboard's send action fires in the search box or the Enter key is
 * pressed.
 */
package com.zentavex.study.activity.study;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener{
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean needHideKeyboard = false;
        if (actionId == EditorInfo.IME_ACTION_SEND || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){// 点击虚拟键盘上的发送键或者按下回车键
            // A hardware Enter sends key-down and key-up; only the key-down searches.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                activity.startSearch();
            // Returning true marks the action as handled for both Enter key-down and key-up, even
            // though only the key-down started a search.
            needHideKeyboard = true;
        }
        return needHideKeyboard;
    }
}
