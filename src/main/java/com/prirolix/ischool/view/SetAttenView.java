/*
 * Single no-argument Success callback, the same shape as LookAttenView.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface SetAttenView extends BaseView {
    void Success();
}
