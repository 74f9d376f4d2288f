// Stand-in for the app's Alipay result parser payment.alipay.util.PayResult: reads resultStatus from a raw
// result of the form resultStatus={...};memo={...};result={...}.
package payment.alipay.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {
    private String resultStatus = "";

    public PayResult(String rawResult) {
        Matcher m = Pattern.compile("resultStatus=\\{([^}]*)\\}").matcher(rawResult);
        if (m.find()) {
            resultStatus = m.group(1);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
