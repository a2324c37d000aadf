/*
 * Screen contract through which a presenter hands over a list of addresses.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Address;

import java.util.List;

public interface AddressView extends BaseView {
    void renderAddresses(List<Address> addresses);
}
