/*
 * Receives WeChat SDK results for payment. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. onResp logs the response and, for pay
 * responses, shows a toast for the outcome and runs paySuccess on success. The activity finishes
 * after every response. paySuccess chooses a follow-up from an integer stored with
 * PreferencesHelper, then always posts WeChatPayEvent on RxBus.
 */
package com.prirolix.ischool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.ToastMgr;
import com.calmeto.utils.rxbus.RxBus;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.order.DoneActivity;
import com.prirolix.ischool.util.LogUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_wechatpay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this newer intent rather than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i(this, "type: " + resp.getType());
        LogUtil.i(this, "resp.errCode: " + resp.errCode);
        LogUtil.i(this, "resp.errStr: " + resp.errStr);
        LogUtil.i(this, "resp.transaction: " + resp.transaction);
        LogUtil.i(this, "resp.openId: " + resp.openId);
        Log.e("errCode",">>>>>>>>>>>>>>>>"+resp.errCode);
        // 5: pay command response
        if (resp.getType() == 5) {
            // errCode -1 and -2 each show a toast only. ERR_OK shows a toast and runs paySuccess.
            // Any other code shows nothing.
            if (resp.errCode==-1){
                ToastMgr.show("微信支付失败");
            }else if(resp.errCode==-2){
                ToastMgr.show("微信支付取消");
            }else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastMgr.show("微信支付成功");
                paySuccess();
            }
        }
        // Runs for every response type and code, so one response ends the activity.
        finish();
    }

    private void paySuccess() {
        // The stored value selects the follow-up. 0 opens MainActivity, 1 opens DoneActivity, 2
        // posts PaySuccessEvent, 3 reads a stored Long and posts it tagged
        // EVENT_VIDEO_PAY_SUCCESS, and 4 posts WeChatPaySuccessEvent. Any other value does nothing
        // in the switch.
        int from = PreferencesHelper.getData(Integer.class);
        switch (from) {
            default:
                break;
            case 0:
                startActivity(MainActivity.getLaunchIntent(this));
                break;
            case 1:
                startActivity(DoneActivity.getLaunchIntent(this));
                break;
            case 2:
                RxBus.getDefault().send(new Constant.PaySuccessEvent());
                break;
            case 3:
                long id = PreferencesHelper.getData(Long.class);
                RxBus.getDefault().send(id, "EVENT_VIDEO_PAY_SUCCESS");
                break;
            case 4:
                RxBus.getDefault().send(new Constant.WeChatPaySuccessEvent());
                break;
        }
        // Sent after the switch for every stored value, including ones the switch ignores.
        RxBus.getDefault().send(new Constant.WeChatPayEvent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
