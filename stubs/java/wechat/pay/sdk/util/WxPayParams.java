// Stand-in for the app's WeChat-pay wrapper wechat.pay.sdk.util.WxPayParams: the parameters of one payment.
package wechat.pay.sdk.util;

public class WxPayParams {
    private String APP_ID;
    private String MCH_ID;
    private String PARTNER_KEY;
    private String prepay_id;

    public WxPayParams() {
    }

    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }

    public void setMCH_ID(String MCH_ID) {
        this.MCH_ID = MCH_ID;
    }

    public void setPARTNER_KEY(String PARTNER_KEY) {
        this.PARTNER_KEY = PARTNER_KEY;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }
}
