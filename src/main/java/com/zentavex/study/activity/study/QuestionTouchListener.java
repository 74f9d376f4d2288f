/*
 * Blocks dragging of the list until results arrive: while dataLoaded is false, move events are
 * consumed by returning true, and every other event passes on.
 */
package com.zentavex.study.activity.study;

import android.view.MotionEvent;
import android.view.View;

class QuestionTouchListener implements View.OnTouchListener{
    final SearchQuestionFragment fragment;

    QuestionTouchListener(SearchQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if(fragment.dataLoaded) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }
}
