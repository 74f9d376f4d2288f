/*
 * Closes the fragment's dialog and opens the login screen when the dialog's login button is
 * clicked.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.view.View;

import com.zentavex.study.activity.login.LoginActivity;

class DialogLoginClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    DialogLoginClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // cancel() rather than dismiss() also fires any cancel listener set on the dialog.
        fragment.dialog.cancel();
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }
}
