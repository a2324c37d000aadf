/*
 * Single no-argument callback, Success, added to the plain BaseView contract.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface LookAttenView extends BaseView {
    void Success();
}
