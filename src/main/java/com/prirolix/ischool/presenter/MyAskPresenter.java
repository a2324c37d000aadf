/*
 * Paginated presenter that asks for a reload of the first page when it starts.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePaginationPresenter;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.view.MyAskView;

public class MyAskPresenter extends BasePaginationPresenter<MyAskView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    /**
     * doPagination(reload) decides whether to go on; for a reload, the loading indicator is then
     * shown.
     */
    public void getData(boolean reload) {
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }

        }
    }

}
