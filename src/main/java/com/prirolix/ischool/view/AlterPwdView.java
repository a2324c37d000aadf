/*
 * Screen contract the presenter calls once a password change completes.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface AlterPwdView extends BaseView {
    void alterComplete();
}
