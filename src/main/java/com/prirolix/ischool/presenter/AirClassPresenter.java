/*
 * Fetches a single video-category result and hands it to the view. Nothing loads by itself,
 * because onStart is empty; getCategories must be called after onViewAttach has created the API
 * client.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.FactorApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.view.AirClassView;

public class AirClassPresenter extends BasePresenter2<AirClassView> {

    private FactorApi api;

    @Override
    public void onStart() {

    }

    @Override
    protected void onViewAttach() {
        api = getApi(FactorApi.class);
    }

    public void getCategories() {
        view.showLoading();
        api.getVideo().
                compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            // The payload is read from the map's result field rather than its
                            // list. A missing body renders nothing.
                            TeachVideo teachVideos = data.data.result;
                            view.renderSubCategories(teachVideos);
                        }

                    }

                    // Returns true from error for any failure, with no handling of its own.
                    @Override

                    public boolean error(Throwable e) {
                        return true;
                    }


                });

    }

}
