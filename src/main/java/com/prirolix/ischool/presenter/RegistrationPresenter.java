/*
 * Lists the school's registration entries one page at a time using the pagination base class. api
 * comes from onViewAttach, and onStart loads the first page by calling getData with reload true.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Registration;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.RegistrationView;

public class RegistrationPresenter extends BasePaginationPresenter2<RegistrationView> {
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
     * The doPagination check sets the page number; there is no loading indicator here.
     */
    public void getData(final boolean reload) {
        if (!doPagination(reload)) return;
        api.getRegistration(UserHelper.getSchoolId(),getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<Registration>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Registration>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Registration>> data) {
                        // A non-empty page is rendered, and if isLastPage finds it is the final
                        // one, pagination is marked as finished. An empty result shows the empty
                        // hint only when getPageNo() is 1, so running out of entries on a later
                        // page keeps the rows already shown.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderRegistration(reload, data.data.list);
                            if (isLastPage(data.data.list)) markAsLastPage();
                        } else if (getPageNo() == 1) view.showEmptyHint();
                    }
                });
    }
}
