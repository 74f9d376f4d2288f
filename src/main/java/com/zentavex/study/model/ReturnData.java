package com.zentavex.study.model;

import com.zentavex.study.common.http.StatusCodes;

/**
 * Reply envelope {"code","msg","data"}; total is data.total of a list reply. code and msg are
 * also read as fields.
 */
public class ReturnData<T> {
    /**
     * Public so code and msg can be read directly as well as through the getters.
     */
    public int code;
    public String msg;
    private T data;
    /**
     * Only list replies fill this; otherwise it stays 0.
     */
    private int total;

    public ReturnData() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** True for code 200 (StatusCodes.CODE_SUCCESS). */
    public boolean isSuccess() {
        // Any other code counts as failure, including 0 from an unset reply.
        return code == StatusCodes.CODE_SUCCESS;
    }
}
