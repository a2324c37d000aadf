/*
 * Paginated presenter for any PlayerView type; its onStart does nothing, so it starts no request.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePaginationPresenter;
import com.prirolix.ischool.view.PlayerView;

public class PlayerPresenter<T extends PlayerView> extends BasePaginationPresenter<T> {

    @Override
    public void onStart() {
    }
}
