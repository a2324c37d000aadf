// Stand-in for the Alipay app-pay SDK (not served by any registry): a billing service that leaves
// every payment unpaid (resultStatus 6001, user cancelled) unless a test has called
// succeedNextPaymentForTest().
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextPaymentSucceeds;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payV2/pay call answers 9000 (paid). It applies once.
     */
    public static synchronized void succeedNextPaymentForTest() {
        nextPaymentSucceeds = true;
    }

    private static synchronized boolean takeNextPaymentSucceeds() {
        boolean paid = nextPaymentSucceeds;
        nextPaymentSucceeds = false;
        return paid;
    }

    /**
     * Returns the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // orderInfo is ignored and no payment screen is shown, unlike Alipay's PayTask, which
        // sends the order to Alipay.
        boolean paid = takeNextPaymentSucceeds();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "user cancelled");
        return result;
    }

    /**
     * The same answer as payV2, as text: resultStatus={..};result={..};memo={..}
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};result={" + r.get("result")
                + "};memo={" + r.get("memo") + "}";
    }
}
