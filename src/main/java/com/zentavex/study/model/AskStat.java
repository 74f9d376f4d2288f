/*
 * Carries one int counter of asks not yet answered, which stays 0 until setNoaccept is called.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AskStat implements Serializable {
    /**
     * 未被回答的数量
     */
    private int noaccept;

    public int getNoaccept() {
        return noaccept;
    }

    public void setNoaccept(int noaccept) {
        this.noaccept = noaccept;
    }
}
