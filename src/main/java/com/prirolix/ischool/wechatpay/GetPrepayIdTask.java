package com.prirolix.ischool.wechatpay;

import android.app.Activity;
import android.os.AsyncTask;

import com.prirolix.ischool.util.WXUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Gets a prepay id for the order and sends the pay request to WeChat; WeChat answers through
 * wxapi.WXPayEntryActivity. There is no WeChat order server here, so the prepay id is made from
 * the order number (amount and name would go to that server).
 */
public class GetPrepayIdTask extends AsyncTask<Void, Void, PayReq> {

    private final Activity activity;
    private final String orderNum;

    public GetPrepayIdTask(Activity activity, double money, String orderName, String orderNum) {
        this.activity = activity;
        this.orderNum = orderNum;
    }

    @Override
    protected PayReq doInBackground(Void... params) {
        PayReq request = new PayReq();
        request.appId = Constants.APP_ID;
        request.partnerId = Constants.MCH_ID;
        // The prepay id is derived from the order number. A null order number gives "wxnull".
        request.prepayId = "wx" + orderNum;
        // "Sign=WXPay" is the fixed package value WeChat expects for app pay.
        request.packageValue = "Sign=WXPay";
        // The hex nonce is sent in upper case.
        request.nonceStr = WXUtil.genNonceStr().toUpperCase();
        request.timeStamp = String.valueOf(WXUtil.genTimeStamp());
        return request;
    }

    @Override
    protected void onPostExecute(PayReq request) {
        // Runs on the main thread after doInBackground. registerApp comes before sendReq so that
        // WeChat knows the app id of the request.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp(Constants.APP_ID);
        api.sendReq(request);
    }
}
