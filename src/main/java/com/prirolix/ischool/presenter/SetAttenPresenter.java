/*
 * Presenter for the SetAtten view whose onStart does nothing, adding no behaviour.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePresenter2;
import com.prirolix.ischool.view.SetAttenView;

public class SetAttenPresenter extends BasePresenter2<SetAttenView> {
    @Override
    public void onStart() {

    }
}
