/*
 * Lists the current user's saved addresses and lets the view edit, delete or pick one. The list is
 * fetched in onStart and again on every view resume. Edits and deletes do nothing on success and
 * refetch the whole list on failure, so the screen returns to the server's state. Picking an
 * address sends no request; the address is posted on the default RxBus under a fixed event tag.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AddressView;

public class AddressPresenter extends BasePresenter<AddressView> {

    private ProductApi api;

    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
        getAddress();
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
        // Refetching on each resume lets changes made on other screens show up here.
        getAddress();
    }

    public void getAddress() {
        view.showLoading();
        api.getAddresses(UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Address>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Address>> data) {
                        // A non-empty list hides the hint and is rendered; a missing or empty one
                        // switches the view to its empty hint.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderAddresses(data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }

    public void update(Address address) {
        // Every field of the passed address is sent, so the caller must supply a complete object,
        // not just the changed value. The reply is ignored on success.
        api.editAddress(UserHelper.getUserId(), address.id, address.name, address.phone,
                address.address, address.provinceId, address.cityId, address.areaId, address.state)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {

                    }

                    @Override
                    public boolean operationError(BaseData data, int code, String message) {
                        // On a server rejection or transport error, the list is reloaded so the
                        // view shows the server's values again. These handlers return false, while
                        // del's return true in the same cases.
                        getAddress();
                        return false;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        getAddress();
                        return false;
                    }

                });
    }


    public void del(long addressId) {
        // The delete is keyed by address id alone; no user id is sent.
        api.deleteAddress(addressId)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {

                    }

                    @Override
                    public boolean operationError(BaseData data, int code, String message) {
                        getAddress();
                        return true;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        getAddress();
                        return true;
                    }

                });
    }

    public void onAddressChosen(Address address) {
        // A receiver must subscribe with this exact tag string to get the chosen Address.
        RxBus.getDefault().send(address, "EVENT_ADDRESS_CHOSEN");
    }
}
