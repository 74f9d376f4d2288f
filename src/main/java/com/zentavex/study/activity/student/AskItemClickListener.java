/*
 * Opens AskDetailActivity for the tapped ask, passing its AskDetail as extra "askDetail". The
 * fragment starts it with request code 0, so the result comes back to the fragment.
 */
package com.zentavex.study.activity.student;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AskItemClickListener implements AdapterView.OnItemClickListener {
    final AskListFragment fragment;

    AskItemClickListener(AskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), AskDetailActivity.class);
        // Positions count one leading row ahead of askDetails, so row 1 maps to index 0.
        intent.putExtra("askDetail", fragment.askDetails.get(position - 1));
        fragment.startActivityForResult(intent, 0);
    }
}
