/*
 * Presenter for LookAttenView that adds nothing to BasePresenter2; its onStart is empty.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePresenter2;
import com.prirolix.ischool.view.LookAttenView;

/**
 * project : ischool
 */
public class LookAttenPresenter extends BasePresenter2<LookAttenView> {


    @Override
    public void onStart() {

    }
}
