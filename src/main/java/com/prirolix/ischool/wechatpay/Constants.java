/*
 * Holds the WeChat app id, merchant number and API key shared by the pay code.
 */
package com.prirolix.ischool.wechatpay;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 商户号
    public static final String MCH_ID = "YOUR_MCH_ID";

    // API秘钥值
    public static final String APIKEY = "YOUR_API_KEY";

}
