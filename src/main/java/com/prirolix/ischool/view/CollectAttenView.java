/*
 * Screen contract with a single success callback for the collect action.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface CollectAttenView extends BaseView {
    void Success();
}
