package com.zentavex.study.activity.home;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

class TreeQuestionTypeReference extends TypeReference<ArrayList<QuestionDetail>> {
    final HomeVideoTreePlayActivity activity;

    TreeQuestionTypeReference(HomeVideoTreePlayActivity activity) {
        this.activity = activity;
    }
}
