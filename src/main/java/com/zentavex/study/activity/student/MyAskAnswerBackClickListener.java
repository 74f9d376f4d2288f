/*
 * Back control handler: it finishes the my-ask-answer activity, closing that screen, and does
 * nothing else.
 */
package com.zentavex.study.activity.student;

import android.view.View;

/***
 * 返回
 */
class MyAskAnswerBackClickListener implements View.OnClickListener {
    final MyAskAnswerActivity activity;

    MyAskAnswerBackClickListener(MyAskAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
