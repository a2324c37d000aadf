/*
 * Screen contract with a single callback for a successful address edit.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface EditAddressView extends BaseView {
    void success();
}
