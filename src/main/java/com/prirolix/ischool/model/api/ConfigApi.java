/*
 * Retrofit service for banners, city and area lists, app version, config, push status and
 * feedback, returning RxJava Observables of BaseData.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Version;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ConfigApi {
    @POST("advertisement/list")
    Observable<BaseData<MapData<Ad>>> getBanner(@Query("place") int place);

    @POST("cities/list")
    Observable<BaseData<MapData<City>>> getOpenCities();

    /**
     * Same path as getOpenCities, distinguished only by adding provinceid.
     */
    @POST("cities/list")
    Observable<BaseData<MapData<City>>> getCity(@Query("provinceid") String provinceId);

    @POST("areas/list")
    Observable<BaseData<MapData<Area>>> getAreas(@Query("cityid") String cityId);

    @POST("version/list")
    Observable<BaseData<MapData<Version>>> updateVersion();

    @POST("others/others")
    Observable<BaseData<MapData>> getConfig(@Query("type") int type);

    /**
     * Hits the same userinfo/update path as AccountApi.alterUserInfo, but sends only id and issend
     * as query parameters.
     */
    @POST("userinfo/update")
    Observable<BaseData> updatePushStatus(@Query("id") long id, @Query("issend") int status);

    /**
     * Form body carrying only the user id and content.
     */
    @FormUrlEncoded
    @POST("feedback/add")
    Observable<BaseData> advice(@Field("userinfoid") long id, @Field("content") String content);
}
