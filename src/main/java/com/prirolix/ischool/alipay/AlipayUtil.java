/*
 * Builds an Alipay app-pay order string from a name, an order number and an amount, and passes it
 * to the SDK's PayTask inside an RxJava Observable. The SDK's answer map is wrapped in a
 * PayResult, and each subscription starts a new payment.
 */
package com.prirolix.ischool.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prirolix.ischool.constants.Urls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Observable;

/**
 * Alipay app payment. The returned Observable calls the SDK when subscribed; the SDK blocks, so
 * subscribe off the main thread.
 */
public class AlipayUtil {

    /**
     * @param notifyUrl where Alipay reports the payment; null means the app's Alipay callback.
     */
    public static Observable<PayResult> payV2(final Activity activity, String orderName, String orderNum,
                                              String amount, String notifyUrl) {
        final String orderInfo = buildOrderInfo(orderName, orderNum, amount,
                notifyUrl == null ? Urls.ALIPAY : notifyUrl);
        // fromCallable waits for a subscriber before calling the SDK, and an exception from the
        // SDK call reaches the subscriber's onError.
        return Observable.fromCallable(() -> new PayResult(new PayTask(activity).payV2(orderInfo, true)));
    }

    private static String buildOrderInfo(String orderName, String orderNum, String amount, String notifyUrl) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderNum);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", orderName);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // Keys are joined in alphabetical order and each value is URL-encoded, so the JSON's
        // braces and quotes arrive percent-encoded.
        return "biz_content=" + encode(biz.toString())
                + "&charset=utf-8"
                + "&method=alipay.trade.app.pay"
                + "&notify_url=" + encode(notifyUrl)
                + "&timestamp=" + encode(timestamp)
                + "&version=1.0";
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty one. Every Java platform supports UTF-8, so the catch
            // is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
