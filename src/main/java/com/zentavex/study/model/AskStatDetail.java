/*
 * Wraps a single AskStat. The field has package access rather than private, and it is null until
 * set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AskStatDetail implements Serializable {
    AskStat askStat;

    public AskStat getAskStat() {
        return askStat;
    }

    public void setAskStat(AskStat askStat) {
        this.askStat = askStat;
    }
}
