/*
 * Routes an order's payment to Alipay or WeChat Pay by payType, logging the order details first.
 * The Alipay path sends the SDK result through the response transformer and maps its result status
 * to one of the four callback methods. The WeChat path only starts a task that fetches a prepay
 * id, and this class does not call the callback for it. An unknown payType is logged and nothing
 * more happens.
 */
package com.prirolix.ischool.util;

import android.app.Activity;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.alipay.AlipayUtil;
import com.prirolix.ischool.alipay.PayResult;
import com.prirolix.ischool.wechatpay.GetPrepayIdTask;

public class PayDispatcher {
    public static final int TYPE_ALIPAY = 1;
    public static final int TYPE_WEIXIN = 2;

    public interface Callback {
        void onSuccess(int payType);
        void onWait(int payType);
        void onFail(int payType);
        void onCancel(int payType);
    }

    public static void pay(Activity context, final int payType, double money, String orderNum, String orderName, final Callback callback) {
        LogUtil.i(PayDispatcher.class, "支付方式: " + (payType == TYPE_ALIPAY ? "支付宝" : "微信"));
        LogUtil.i(PayDispatcher.class, "money: " + money);
        LogUtil.i(PayDispatcher.class, "orderName: " + orderName);
        LogUtil.i(PayDispatcher.class, "orderNum: " + orderNum);
        switch (payType) {
            case TYPE_ALIPAY:
                LogUtil.i("第三方支付分发", "支付宝");
                // The amount is passed as the decimal string of the double; e.g. 12.5 becomes
                // "12.5".
                AlipayUtil.payV2(context, orderName, orderNum, String.valueOf(money), null)
                        .compose(new ResponseTransformer<PayResult>())
                        .subscribe(new ResponseSubscriber<PayResult>() {
                            @Override
                            public void success(PayResult payResult) {
                                LogUtil.i(this, payResult);
                                String resultStatus = payResult.getResultStatus();
                                // Status "9000" maps to onSuccess, "8000" to onWait, "6001" to
                                // onCancel, and any other status to onFail.
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    callback.onSuccess(payType);
                                } else if (TextUtils.equals(resultStatus, "8000")) {
                                    callback.onWait(payType);
                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    callback.onCancel(payType);
                                } else {
                                    callback.onFail(payType);
                                }
                            }
                        });
                break;

            case TYPE_WEIXIN:
                LogUtil.i("第三方支付分发", "微信");
                GetPrepayIdTask getPrepayId = new GetPrepayIdTask(context, money, orderName, orderNum);
                getPrepayId.execute();
                break;
        }
    }
}
