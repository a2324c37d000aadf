/*
 * Presenter for a collection view whose onStart is empty, so it sends no requests.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePresenter2;
import com.prirolix.ischool.view.CollectionView;

public class CollectAttenPresenter extends BasePresenter2<CollectionView> {
    @Override
    public void onStart() {
    }
}
