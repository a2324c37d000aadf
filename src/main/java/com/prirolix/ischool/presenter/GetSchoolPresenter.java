/*
 * Loads a school list filtered by province, city and area and renders it on a GetSchoolView, along
 * with the city and area lists used to pick those filters. onViewAttach creates both API clients,
 * and onStart then loads schools for the saved user's region. The menu overload of getData reuses
 * the city id remembered in areaId by the last three-id call, so an area filter keeps the city
 * that was last queried. Each request goes through a lifecycle-bound ResponseTransformer, and a
 * missing or empty school list switches the view to its empty hint.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.SchoolBean;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.GetSchoolView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 获取学校Presenter
 */

public class GetSchoolPresenter extends BasePresenter2<GetSchoolView> {

    private SchoolApi api;
    //    城市列表
    private List<City> cities;
    //    地区列表
    private List<Area> areas;
    private ConfigApi configApi;
    /**
     * Holds the Citiesid argument of the last getData call, not an area id; the menu overload
     * reads it back when menuPosition is 2. levelId likewise holds the Areasid argument.
     */
    String areaId;
    String levelId;

    /**
     * A separate Retrofit instance with its own base URL, Gson conversion and RxJava call adapter;
     * only configApi is built from it, while api comes from getApi.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.campus-service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
        configApi = retrofit.create(ConfigApi.class);
    }

    @Override
    public void onStart() {
        getData(true, UserHelper.getProvincesid(), UserHelper.getCitiesid(), UserHelper.getAreasid());
    }

    /**
     * 按省、市、区获取学校列表
     */
    public void getData(final boolean reload, String Provincesid, String Citiesid, String Areasid) {
        // Stored before the request is sent, so a later area selection keeps this city filter even
        // if this request fails.
        areaId = Citiesid;
        levelId = Areasid;
        api.getAllSchool(Provincesid, Citiesid, Areasid)
                .compose(new ResponseTransformer<BaseData<MapData<SchoolBean>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<SchoolBean>>>(view) {
                    @Override
                    public void success(BaseData<MapData<SchoolBean>> data) {
                        // A null wrapper or a null or empty list shows the empty hint instead of
                        // rendering; reload is passed to the view unchanged.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderSchool(reload, data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }

    /**
     * Position 2 treats id as an area inside the remembered city; any other position treats id as
     * a city and clears the area filter. Example: after getData(true, p, "c1", null),
     * getData(true, 2, "a7") queries (p, c1, a7), while getData(true, 0, "c2") queries (p, c2,
     * null).
     */
    public void getData(final boolean reload, int menuPosition, String id) {
        switch (menuPosition) {
            case 2:
                getData(reload, UserHelper.getProvincesid(), areaId, id);
                break;
            default:
                getData(reload, UserHelper.getProvincesid(), id, null);
        }
    }

    public void getAreas(String cityid) {
        view.showLoading();
        configApi.getAreas(cityid)
                .compose(new ResponseTransformer<BaseData<MapData<Area>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Area>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Area>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            // Areas are cached in the field only on a non-empty result; otherwise
                            // nothing is rendered and the field keeps its previous list.
                            areas = data.data.list;
                            view.renderAreas(areas);
                        }
                    }
                });
    }

    public void getCities() {
        view.showLoading();
        // Cities are always requested for the saved user's province, and they are cached and
        // rendered under the same non-empty rule as getAreas.
        configApi.getCity(UserHelper.getProvincesid())
                .compose(new ResponseTransformer<BaseData<MapData<City>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {
                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            cities = data.data.list;
                            view.renderCities(cities);
                        }
                    }
                });
    }

}
