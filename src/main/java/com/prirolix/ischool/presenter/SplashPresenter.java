/*
 * Drives the splash screen: it starts listening for the device location, chooses between the guide
 * and the main screen, and loads the user agreement text. onStart calls getLocation, which picks a
 * provider, seeds the coordinates from the last known fix and registers locationListener.
 * isFirstOpen removes those updates before navigating, so location listening ends when the screen
 * is left. The coordinates keep their initial value until a fix is read.
 */
package com.prirolix.ischool.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.SplashView;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashView> {

    private ConfigApi configApi;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Double.MIN_VALUE is the smallest positive double, not a negative number; it stays in both
     * fields until a fix is read, so a "no location yet" check has to compare against it.
     */
    double Latitude = Double.MIN_VALUE;
    double Longitude = Double.MIN_VALUE;

    @Override
    public void onStart() {
        getLocation();
        configApi = getApi(ConfigApi.class);

    }

    public void isFirstOpen(){
        if (locationManager != null) {
            // locationManager is set at the start of getLocation, so it is null only if onStart
            // has not run.
            locationManager.removeUpdates(locationListener);
        }
        String isFirstString = PreferencesHelper.getData("KEY_APP_START_UP");
        // A value that stringIsNull reports as missing, or the text "true" in any letter case,
        // counts as a first start; any other text, such as "false", goes to the main screen.
        boolean isFirstStart = stringIsNull(isFirstString) || Boolean.valueOf(isFirstString);
        if(isFirstStart){
            view.toGuilder();
        }else{
            view.toMain();
        }
    }

    public void getLocation(){
        // 1.获取位置管理器
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // 2.获取位置提供者
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over the network provider; with neither enabled the method returns with
        // locationManager set but no provider or listener registered.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            // 如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            // 如果是network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        // 3.获取上次的位置，一般第一次运行，此值为null
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                Latitude = location.getLatitude();// 纬度
                Longitude = location.getLongitude();// 经度
            }
            // 监视地理位置变化，第二个和第三个参数分别为更新的最短时间minTime和最短距离minDistace
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
        }
    }

    /**
     * Only onLocationChanged acts: each non-null fix overwrites both coordinates.
     */
    LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle arg2) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // 如果位置发生变化,重新记录
            if(location!=null){
                Latitude = location.getLatitude();// 纬度
                Longitude = location.getLongitude();// 经度
            }
        }
    };

    public void getUserAgreement(){
        view.showLoading();
        // Requests config 0 and renders its others.content as the agreement; a null response
        // renders nothing.
        configApi.getConfig(0)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            view.renderUserAgreement(data.data.others.content);
                        }
                    }
                });
    }

}
