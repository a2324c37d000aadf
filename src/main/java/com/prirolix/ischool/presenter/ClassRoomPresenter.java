/*
 * Loads the current user's class rooms from the school API and gives the list to the view, or
 * shows the empty hint when the response or its list fails the null checks. onStart sets api and
 * then runs the first load, so getData must not be called before onStart.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ClassRoomView;

public class ClassRoomPresenter extends BasePaginationPresenter2<ClassRoomView> {

    SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getData(true);
    }

    public void getData(boolean reload) {
        // The loading indicator appears only for a reload. There are no page arguments, so the
        // whole list comes back in one response.
        if (reload) view.showLoading();
        api.getSchoolRoom(UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData<ClassRoom>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassRoom>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassRoom>> mapDataBaseData) {
                        // Both checks must pass before rendering. A null body, null data or a
                        // failing list check all lead to the empty hint.
                        if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                            view.hideEmptyHint();
                            view.renderClassRoom(mapDataBaseData.data.list);
                        } else
                            view.showEmptyHint();
                    }
                });
    }
}
