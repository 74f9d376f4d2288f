/*
 * Wraps a single VipConfig as a Serializable value. The field is null until setVipConfig is
 * called.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class VipConfigDetail implements Serializable {

    private VipConfig vipConfig;

    public VipConfig getVipConfig() {
        return vipConfig;
    }

    public void setVipConfig(VipConfig vipConfig) {
        this.vipConfig = vipConfig;
    }
}
