/*
 * Validates an address and saves it through one API call used for both adding and editing.
 * checkInput stops at the first field that fails and toasts that field's message. Only an address
 * that passes shows loading and sends the request.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.util.ValidationUtil;
import com.prirolix.ischool.view.EditAddressView;

public class EditAddressPresenter extends BasePresenter<EditAddressView> {

    private ProductApi api;

    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
    }

    public void add(Address address) {
        if (checkInput(address)) {
            // An id of 0 or less is sent as null, while a positive id is sent boxed. That is the
            // only difference between the add and edit requests.
            Long id = null;
            if (address.id > 0) id = address.id;
            view.showLoading();
            api.editAddress(UserHelper.getUserId(), id, address.name, address.phone, address.address,
                    address.provinceId, address.cityId, address.areaId, address.state)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData baseData) {
                            view.success();
                        }
                    });
        }
    }

    /**
     * Delegates to add, so only the address's id tells the two cases apart.
     */
    public void edit(Address address) {
        add(address);
    }

    /**
     * Checks name, phone, area and address in that order, so an empty name together with a bad
     * phone shows only the name message. The area text is validated, but the request sends areaId.
     */
    private boolean checkInput(Address address) {
        if (TextUtils.isEmpty(address.name)) {
            view.showToastMessage(R.string.add_name_hint);
            return false;
        }

        if (!ValidationUtil.validatePhone(address.phone)) {
            view.showToastMessage(R.string.add_phone_hint);
            return false;
        }

        if (TextUtils.isEmpty(address.area)) {
            view.showToastMessage(R.string.add_err);
            return false;
        }

        if (TextUtils.isEmpty(address.address)) {
            view.showToastMessage(R.string.add_address_hint);
            return false;
        }
        return true;
    }
}
