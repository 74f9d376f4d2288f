/*
 * Holds a WeChat prepay reply: the result code and the prepay id, both kept as strings.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * WeChat prepay reply.
 */
public class WXPayInfo implements Serializable {
    private String result_code;
    private String prepay_id;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }
}
