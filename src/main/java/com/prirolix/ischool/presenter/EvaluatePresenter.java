/*
 * Validates an order review and posts it for the current order item. The order and item are read
 * from the view only after validation passes. The product id, user id, order id, content and shop
 * score then go to the evaluate endpoint, and success is reported to the view.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.EvaluateView;

public class EvaluatePresenter extends BasePresenter<EvaluateView> {

    /**
     * Set in onStart, so evaluate must not be called before the presenter starts.
     */
    private ProductApi api;

    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
    }

    public void evaluate(int shopScore, float serviceScore, String content) {
        if (checkInput(shopScore, serviceScore, content)) {
            Order order = view.getOrder();
            OrderItem item = view.getOrderItem();
            view.showLoading();
            api.evaluate(item.productId, UserHelper.getUserId(), order.id, content, shopScore)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData baseData) {
                            view.success();
                        }
                    });
        }
    }

    /**
     * Stops at the first failed check and shows one toast: a shop score of zero or less is checked
     * before empty content. Example: a score of 0 with empty text shows only the score message.
     */
    private boolean checkInput(int shopScore, float serviceScore, String content) {
        boolean isPass = true;
        if (shopScore <= 0) {
            view.showToastMessage(R.string.ev_err1);
            isPass = false;
        } else if (TextUtils.isEmpty(content)) {
            view.showToastMessage(R.string.ev_hint);
            isPass = false;
        }
        return isPass;
    }
}
