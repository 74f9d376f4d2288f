package com.zentavex.study.activity.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.activity.study.QuestionDetailActivity;

/**
 * Opens the tapped result question; the detail screen pages through all results and may send
 * back an updated question (see PicSearchActivity.onActivityResult).
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {

    final PicSearchActivity activity;

    ResultItemClickListener(PicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result list has no header row, so the position is the index.
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        // The position indexes activity.results, the same list handed to the app next, so the
        // detail screen can start from it.
        intent.putExtra("position", position);
        intent.putExtra("curQuestion", activity.results.get(position));
        activity.app.setQuestionDetailArrayList(activity.results);
        activity.startActivityForResult(intent, 1);
    }
}
