// Stand-in for the WeChat SDK (not served by any registry): the answer to a payment request
// (type 5, the value WXPayEntryActivity checks).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    static final int TYPE = 5;

    public String prepayId;

    @Override
    public int getType() {
        return TYPE;
    }
}
