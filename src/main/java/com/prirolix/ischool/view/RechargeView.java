/*
 * Receives Combo options and three payment outcomes. In paySuccess, rechargeMoney is a long and
 * the other three values are strings.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Combo;

import java.util.List;

public interface RechargeView extends BaseView {
    void renderCombo(List<Combo> data);
    void paybackSuccess();
    void wechatpaySuccess();
    void paySuccess(long rechargeMoney, String orderNumber, String payType, String returnPeas);
}
