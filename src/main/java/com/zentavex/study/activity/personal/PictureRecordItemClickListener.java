/*
 * Handles a tap in the record detail list. It passes the chosen question and its index to the
 * detail screen, shares the whole questions list through the app object, and starts the screen for
 * a result.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.study.activity.study.QuestionDetailActivity;

/**
 * Opens the tapped question's detail.
 */
class PictureRecordItemClickListener implements AdapterView.OnItemClickListener {

  final PictureRecordDetailActivity activity;

  PictureRecordItemClickListener(PictureRecordDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    Intent intent = new Intent(activity, QuestionDetailActivity.class);
    intent.putExtra("curQuestion", activity.questions.get(position));
    // QuestionDetailActivity pages through the app's list from this position.
    activity.app.setQuestionDetailArrayList(activity.questions);
    intent.putExtra("position", position);
    // With request code 1, the detail screen's result comes back to PictureRecordDetailActivity's
    // onActivityResult.
    activity.startActivityForResult(intent, 1);
  }
}
