// Stand-in for the WeChat SDK (not served by any registry): a billing service that leaves every
// payment unpaid (cancelled, errCode -2) unless a test has called succeedNextPaymentForTest().
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "stand_in_wx_pay_err_code";
    private static final String EXTRA_ERR_STR = "stand_in_wx_pay_err_str";
    private static final String EXTRA_TRANSACTION = "stand_in_wx_pay_transaction";
    private static final String EXTRA_PREPAY_ID = "stand_in_wx_pay_prepay_id";

    private static boolean nextPaymentSucceeds;

    /**
     * For tests only: the next PayReq sent is answered as paid (ERR_OK). It applies once.
     */
    public static synchronized void succeedNextPaymentForTest() {
        nextPaymentSucceeds = true;
    }

    private static synchronized boolean takeNextPaymentSucceeds() {
        boolean paid = nextPaymentSucceeds;
        nextPaymentSucceeds = false;
        return paid;
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                // This always returns true. The real call returns false when WeChat is not
                // installed.
                registeredAppId = id;
                return true;
            }

            /**
             * A PayReq is answered the way WeChat answers: by opening the app's
             * <package>.wxapi.WXPayEntryActivity with the result, read back by handleIntent.
             */
            @Override
            public boolean sendReq(BaseReq req) {
                // Only PayReq is handled here. The real SDK sends any request type.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                boolean paid = takeNextPaymentSucceeds();
                String pkg = context.getPackageName();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
                intent.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
                intent.putExtra(EXTRA_ERR_STR, paid ? null : "user cancelled");
                intent.putExtra(EXTRA_TRANSACTION, req.transaction);
                intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
