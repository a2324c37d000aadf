/*
 * Screen contract the presenter calls when an ask submission succeeds.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface AskItemView extends BaseView {
    void submitSuccess();
}
