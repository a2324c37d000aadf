/*
 * One no-argument uploadSuccess callback added to the BaseView contract.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface SummitDetailsView extends BaseView {
    void uploadSuccess();
}
