/*
 * Loads playback entries for one room and day for the current user. No request is made until
 * getData is called. While the user id is still 0 there is no request at all; a waiting toast and
 * the empty hint appear instead. Although the class extends BasePaginationPresenter2, no page
 * arguments are sent, so each call asks for the whole room and day at once.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.AirClass;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AirPlayBackView;

public class AirPlayBackPresenter extends BasePaginationPresenter2<AirPlayBackView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {

    }

    public void getData(boolean isReload, long roomId, String day) {
        if (UserHelper.getUserId() == 0) {
            view.showToastMessage("等待分配用户信息");
            view.showEmptyHint();
        } else {
            // Loading is shown only when isReload is true; otherwise the fetch runs with no
            // indicator. The flag is also passed on to renderAsk.
            if (isReload) {
                view.showLoading();
            }
            api.getAirBack(UserHelper.getUserId(), roomId, day)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<AirClass>>>(view) {
                        @Override
                        public void success(BaseData<MapData<AirClass>> data) {
                            // A non-empty list hides the hint and is rendered. A missing or empty
                            // reply calls both showEmptyHint and showno.
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                view.renderAsk(isReload, data.data.list);
                            } else {
                                view.showEmptyHint();
                                view.showno();
                            }
                        }
                    });


        }

    }


}
