/*
 * Opens QuestionDetailActivity for a tapped search result, handing the whole result list to the
 * host activity first.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class QuestionItemClickListener implements AdapterView.OnItemClickListener{
    final SearchQuestionFragment fragment;

    QuestionItemClickListener(SearchQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.getActivity(), QuestionDetailActivity.class);
        // The click position is one ahead of the list index, so position 1 opens questionList
        // element 0.
        i.putExtra("position", position-1);
        i.putExtra("curQuestion", fragment.questionList.get(position-1));
        fragment.activity.setQuestionDetailArrayList(fragment.questionList);
        // Started from the fragment with request code 1 so the fragment's onActivityResult gets
        // the detail screen's result.
        fragment.startActivityForResult(i, 1);
    }
}
