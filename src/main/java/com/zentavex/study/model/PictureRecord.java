package com.zentavex.study.model;

import java.io.Serializable;
import java.util.List;

/**
 * A picture search kept on the device: the picture, its recognised text, when it was made
 * (ms) and the questions found.
 */
public class PictureRecord implements Serializable {
    private String picPath;
    private String picContent;
    /**
     * Milliseconds, hence long: current times are near 1.7e12, far above the int limit 2147483647.
     */
    private long picTime;
    /**
     * Null until set, which is distinct from an empty result list.
     */
    private List<QuestionDetail> searchResult;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicContent() {
        return picContent;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public long getPicTime() {
        return picTime;
    }

    public void setPicTime(long picTime) {
        this.picTime = picTime;
    }

    public List<QuestionDetail> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<QuestionDetail> searchResult) {
        this.searchResult = searchResult;
    }
}
