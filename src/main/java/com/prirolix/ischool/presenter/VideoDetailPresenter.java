/*
 * Loads one video's details for the id the view supplies, starting as soon as the presenter
 * starts, and renders the returned video course.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.VideoDetailView;

public class VideoDetailPresenter extends BasePresenter<VideoDetailView> {

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getData();
    }

    public void getData() {
        view.showLoading();
        // The id is read from the view on each call, so getData can be called again to reload.
        // When checkDataNotNull fails, nothing is rendered.
        api.getVideo(view.getId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            view.renderVideo(data.data.videocourse);
                        }
                    }
                });
    }
}
