/*
 * Fetches the current user's class video records page by page. Each page goes to the view with a
 * flag saying whether it replaces or extends what is shown. onStart sets api and then loads the
 * first page with reload true.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ClassVideoRecordView;

public class ClassVideoRecordPresenter extends BasePaginationPresenter<ClassVideoRecordView> {
    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getData(true);
    }

    public void getData(final boolean reload) {
        // A request is sent only when doPagination(reload) allows it. getPageNo and getPageSize
        // then supply the page state kept in the base class.
        if (doPagination(reload)) {
            if (reload) view.showLoading();
            api.getClassVideoRecords(UserHelper.getUserId(), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> mapDataBaseData) {
                            // An empty or null page after the first leaves the existing rows in
                            // place. Only an empty first page, where getPageNo() is 1, shows the
                            // empty hint.
                            if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                                view.hideEmptyHint();
                                view.renderVideos(reload, mapDataBaseData.data.list);
                                // isLastPage judges from the returned list, and markAsLastPage
                                // records the result in the base class.
                                if (isLastPage(mapDataBaseData.data.list)) markAsLastPage();
                            } else if (getPageNo() == 1) view.showEmptyHint();
                        }
                    });
        }
    }
}
