/*
 * Carries a list of KnowledgeNewDetail entries as one Serializable object. The setter stores the
 * given list reference and the getter returns that same reference, and the list is null until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;
import java.util.List;

public class LessonRecordDetailIntent implements Serializable {
    private List<KnowledgeNewDetail> detailArrayList;

    public List<KnowledgeNewDetail> getDetailArrayList() {
        return detailArrayList;
    }

    public void setDetailArrayList(List<KnowledgeNewDetail> detailArrayList) {
        this.detailArrayList = detailArrayList;
    }
}
