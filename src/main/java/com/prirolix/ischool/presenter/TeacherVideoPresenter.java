/*
 * Loads the teaching video list for a TeacherVideoView. onViewAttach obtains the API and onStart
 * triggers a full reload. Each load requests every video with no page arguments and hands the list
 * to the view along with the reload flag.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.FactorApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.view.TeacherVideoView;

public class TeacherVideoPresenter extends BasePaginationPresenter2<TeacherVideoView> {

    private FactorApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(FactorApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(boolean reload) {
        if (reload) {
            // The loading indicator is shown only for a reload, not for later loads.
            view.showLoading();
        }

        // No page number or size is sent, so every call fetches the same complete list.
        api.getVideos().compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<TeachVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<TeachVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderVideos(reload, data.data.list);
                        } else {
                            // Unlike the paginated presenters, the empty hint is shown whenever
                            // the list is missing or empty, not only on page 1.
                            view.showEmptyHint();
                        }
                    }
                });
    }
}
