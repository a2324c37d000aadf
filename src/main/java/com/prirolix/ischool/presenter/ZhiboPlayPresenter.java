/*
 * Ties a ZhiboPlayView to the base presenter lifecycle; its start hook and getData contain no
 * statements.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.view.ZhiboPlayView;

public class ZhiboPlayPresenter extends BasePresenter<ZhiboPlayView> {
    private SchoolApi api;

    @Override public void onStart() {
    }

    public void getData() {
    }
}
