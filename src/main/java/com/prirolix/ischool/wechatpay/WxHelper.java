/*
 * Fills a WeChat PayReq with the app id and merchant number from Constants, the fixed package
 * value, an upper-cased random nonce and the current timestamp.
 */
package com.prirolix.ischool.wechatpay;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.prirolix.ischool.util.WXUtil;

public class WxHelper {
    public void pay() {
        PayReq request = new PayReq();
        request.appId = Constants.APP_ID;
        request.partnerId = Constants.MCH_ID;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = WXUtil.genNonceStr().toUpperCase();
        request.timeStamp = String.valueOf(WXUtil.genTimeStamp());

    }
}
