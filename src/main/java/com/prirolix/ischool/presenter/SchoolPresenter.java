/*
 * Lists schools in the user's current city with optional area, level and keyword filters, and lets
 * the user transfer to a chosen school. Nothing loads until a location is known, because onStart
 * sets cityId and starts the first fetch only then. The filter values are kept in fields, so each
 * getData overload reuses the last area, level and keyword unless it replaces them. Keywords
 * arrive from the search screen over RxBus, and that subscription is bound to this presenter's
 * lifecycle. Area and level option lists are fetched once and then served from memory.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolView;

import java.util.List;

public class SchoolPresenter extends BasePaginationPresenter<SchoolView> {

    private SchoolApi schoolApi;
    private ConfigApi configApi;

    /**
     * Set only from the current location. Every school and area request is scoped to this city.
     */
    private Long cityId;
    /**
     * These three fields hold the filters from the most recent getData call and are reused by the
     * shorter overloads.
     */
    private Long areaId;
    private Long levelId;
    private String key;

    /**
     * These caches stay null until a fetch returns a non-empty list. After a failed or empty
     * fetch, the next call requests the list again.
     */
    private List<Area> areas;
    private List<Grade> levels;

    @Override
    protected void onViewAttach() {
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
    }

    @Override
    public void onStart() {
        LocationHelper.Location location = LocationHelper.getCurrentLocation();
        if (location != null) {
            // When there is no location, the search event is not registered and no schools are
            // loaded.
            cityId = location.id;
            registerSearchEvent();
            getData(true);
        }
    }

    public void getAreas() {
        // A cached list is rendered at once with no loading indicator.
        if (areas != null) view.renderAreas(areas);
        else {
            view.showLoading();
            // The city ID is sent as a string here, while getSchools takes it as a Long.
            configApi.getAreas(String.valueOf(cityId))
                    .compose(new ResponseTransformer<BaseData<MapData<Area>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Area>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Area>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                areas = data.data.list;
                                view.renderAreas(areas);
                            }
                        }
                    });
        }
    }

    public void getLevels() {
        if (levels != null) view.renderLevels(levels);
        else {
            view.showLoading();
            schoolApi.getLevels()
                    .compose(new ResponseTransformer<BaseData<MapData<Grade>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Grade>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Grade>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                levels = data.data.list;
                                view.renderLevels(levels);
                            }
                        }
                    });
        }
    }

    public void getData(boolean reload, Long area, Long level, String key) {
        if (!doPagination(reload)) return;
        if (reload) view.showLoading();
        // The filters are stored before the request goes out, so later overloads reuse them even
        // if this request fails.
        this.areaId = area;
        this.levelId = level;
        this.key = key;
        schoolApi.getSchools(cityId, area, level, key, getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<School>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<School>>>(view) {
                    @Override
                    public void success(BaseData<MapData<School>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderSchools(reload, data.data.list);
                            // The last-page check keeps further page requests from going out once
                            // a short page arrives.
                            if (isLastPage(data.data.list)) markAsLastPage();
                        } else {
                            // As in the other lists, the empty hint appears only when the first
                            // page is empty.
                            if (getPageNo() == 1) view.showEmptyHint();
                        }
                    }
                });
    }

    public void getData(boolean reload) {
        getData(reload, areaId, levelId, key);
    }

    public void getData(boolean reload, String key) {
        // Replaces only the keyword and keeps the current area and level filters.
        getData(reload, areaId, levelId, key);
    }

    public void getData(boolean reload, int type, long id) {
        // type is the filter menu position: 1 = area, 2 = level, anything else clears the filters
        switch (type) {
            case 1:
                // Choosing an area or level clears the keyword. For example, with area 5, level 3
                // and key "x", calling getData(true, 1, 7) queries area 7, level 3 and no key.
                getData(reload, id, levelId, null);
                break;
            case 2:
                getData(reload, areaId, id, null);
                break;
            default:
                getData(reload, null, null, null);
                break;
        }
    }

    public void transfer(School school) {
        // A null school only shows a toast and sends no request.
        if (school == null) {
            view.showToastMessage(R.string.transfer_err);
            return;
        } else {
            view.showLoading();
            schoolApi.transfer(UserHelper.getUserId(), school.id)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.transferSuccess();
                        }
                    });
        }
    }

    private void registerSearchEvent() {
        // SearchSchoolPresenter publishes under this event name. Each keyword received reloads
        // from page one, keeping the current area and level.
        RxBus.getDefault().toObservable(String.class, "EVENT_SEARCH_SCHOOL")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    public void receive(String data) {
                        getData(true, data);
                    }
                });
    }
}
