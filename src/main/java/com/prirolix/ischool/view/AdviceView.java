/*
 * Screen contract with two outcomes for submitting advice: success or error.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;

public interface AdviceView extends BaseView {

    void success();
    void renderAdviceError();
}
