/*
 * One no-argument paySuccess callback added to the BaseView contract.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface ShowView extends BaseView {
    void paySuccess();
}
