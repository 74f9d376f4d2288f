/*
 * Wraps a single MyRank, which stays null until setMyRank is called.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class MyRankDetail implements Serializable {
    private MyRank myRank;

    public MyRank getMyRank() {
        return myRank;
    }

    public void setMyRank(MyRank myRank) {
        this.myRank = myRank;
    }
}
