/*
 * Drives the order confirmation screen. On start it fetches the delivery fee and the user's first
 * saved address, and it listens on the RxBus for an address picked elsewhere. renderPrices
 * combines the view's cart items with the fee into the total that submit later sends. The
 * freightLoaded flag holds back submission until that fee has arrived. submit flattens the cart
 * into request strings and passes the returned order number to the view.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.MoneyOperation;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SubmitOrderView;

import java.util.List;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderView> {
    private ConfigApi configApi;
    private ProductApi productApi;

    /**
     * Product sum plus freight, set only by renderPrices; it stays 0 until the freight request
     * succeeds, and submit does not send it before then.
     */
    private double total;
    /**
     * Delivery fee parsed from the config response; it is sent with the order and added into
     * total.
     */
    private double freight;
    /**
     * Set only after renderPrices has run, so when true the total already includes the fee.
     */
    private boolean freightLoaded;
    /**
     * Address the order ships to. It is null until the default-address request or an address event
     * fills it, and each later event replaces it.
     */
    private Address chosen;
    /**
     * Name of the last cart item seen in submit's loop, handed to submitSuccess.
     */
    private String name;

    @Override
    public void onStart() {
        configApi = getApi(ConfigApi.class);
        productApi = getApi(ProductApi.class);

        getFreight();
        getDefaultAddress();
        registerAddressEvent();
    }

    /* 获取配送费 */
    public void getFreight() {
        view.showLoading();

        configApi.getConfig(3)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            // The config entry's content text is parsed as a decimal fee, so "5"
                            // becomes 5.0.
                            freight = Double.valueOf(data.data.others.content);
                            renderPrices(freight);
                            freightLoaded = true;
                        }
                    }
                });
    }

    /* 获取默认收货地址 */
    public void getDefaultAddress() {
        productApi.getAddresses(UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Address>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Address>> data) {
                        // Only the first address in the list becomes the default; an empty or
                        // missing list shows the empty-address state instead.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            chosen = data.data.list.get(0);
                            view.renderAddress(chosen);
                        } else {
                            view.renderEmptyAddress();
                        }
                    }

                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }

    /* 提交订单 */
    public void submit() {
        if (chosen == null) {
            view.showToastMessage(R.string.so_err);
        } else if (!freightLoaded) {
            // No order is sent without the fee. The fee is requested again, and the user must
            // submit once more after it loads.
            getFreight();
        } else {
            String address = chosen.province + chosen.city + chosen.area + chosen.address;
            String productInfos = "";
            String cartIds = "";

            for (CartItem item : view.getCartItems()) {
                name = item.name;
                // Each item adds "productId,standardId,count;", so items (5,2,1) and (7,3,2) give
                // "5,2,1;7,3,2;" before the trailing semicolon is cut.
                productInfos += item.productId + "," + item.standardId + "," + item.count + ";";
                // Only items with a positive id are listed in cartIds; an item with id 0 is still
                // ordered but adds no id.
                if (item.id > 0) {
                    cartIds += item.id + ",";
                }
            }
            if (productInfos.length() > 1) {
                productInfos = productInfos.substring(0, productInfos.length() - 1);
            }
            // The trailing comma is removed, so "12,15," becomes "12,15". With no positive ids the
            // parameter is sent as null.
            if (cartIds.length() >= 1) {
                cartIds = cartIds.substring(0, cartIds.length() - 1);
            } else {
                cartIds = null;
            }
            view.showLoading();
            productApi.submitOrder(UserHelper.getUserId(), total, freight, chosen.name, chosen.phone, address, productInfos, cartIds)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> data) {
                            if (checkDataNotNull(data)) {
                                view.submitSuccess(total, data.data.orders.ordersnum, name);
                            }
                        }
                    });
        }
    }

    /**
     * Multiplies price by count for each item with MoneyOperation, sums the products, then adds
     * the fee. Items 2.5×2 and 3.0×1 with a fee of 4 give 8 for products and 12 for total. The
     * parameter shadows the freight field.
     */
    public void renderPrices(double freight) {
        List<CartItem> items = view.getCartItems();
        double product = 0;

        for (CartItem item : items) {
            double tmp = MoneyOperation.mul(item.price, item.count);
            product = MoneyOperation.add(product, tmp);
        }

        total = MoneyOperation.add(product, freight);

        view.renderPrices(product, freight, total);
    }

    private void registerAddressEvent() {
        // Address picks arrive as events tagged "EVENT_ADDRESS_CHOSEN", and the subscription ends
        // with the presenter's lifecycle.
        RxBus.getDefault()
                .toObservable(Address.class, "EVENT_ADDRESS_CHOSEN")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Address>() {
                    @Override
                    public void receive(Address data) {
                        chosen = data;
                        view.renderAddress(chosen);
                    }
                });
    }
}
