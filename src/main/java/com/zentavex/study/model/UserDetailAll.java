package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one UserDetail, which is null until set.
 */
public class UserDetailAll implements Serializable {
    /**
     * Callers must check for null before reading the detail.
     */
    private UserDetail userDetail;

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }
}
