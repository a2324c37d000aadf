/*
 * Wraps the Baidu location client for one-shot position fixes and stores the results in
 * preferences. Each locate call creates the client if needed and applies high-accuracy options
 * that make a single request and ask for address data. It then registers a listener and starts the
 * client, and the listener turns a successful reading into a Location with city and coordinates.
 * Results reach a caller's listener, the preferences under two keys, or an Observable that first
 * emits a "locating" placeholder, then a success or failure entry, then completes.
 */
package com.prirolix.ischool.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.R;

import rx.Observable;
import rx.Subscriber;

/**
 * 百度定位工具。简单封装了理顺一下步骤
 */
public class LocationHelper {
    private Context context;
    private LocationClient client;
    private LocationClientOption option;
    /**
     * City text used for failed fixes; it is a message for display, not a real city.
     */
    public static final String DEFAULT_CITY = "定位失败";
    public static final String KEY_LOCATE_RESULT = "KEY_LOCATE_RESULT";
    public static final String KEY_CURRENT_RESULT = "KEY_CURRENT_RESULT";
    /**
     * Global switch read by Location.formatCity; when true, a trailing 市 is cut from city names.
     * It defaults to false.
     */
    public static boolean FORMAT_CITY;

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper newInstance(Context context) {
        return new LocationHelper(context);
    }

    /**
     * Created once and reused, so repeated locate calls on the same instance share one client.
     */
    private void initClient() {
        if (client == null) {
            client = new LocationClient(context);
        }
    }

    /**
     * Builds a fresh option on each call and applies it to the client, so initClient must run
     * first or client is still null.
     */
    private void setupOnceOption() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
        option.setCoorType("bd09ll");// 设置返回经纬度坐标类型
        // gcj02：国测局坐标；bd09ll：百度经纬度坐标；bd09：百度墨卡托坐标；
        option.setScanSpan(0);// 设置发起定位请求的间隔，单位ms
        // 设置为0，则代表单次定位，即仅定位一次
        option.setIsNeedAddress(true);// 设置是否需要地址信息
        option.setOpenGps(true);// 设置是否使用gps
        option.setLocationNotify(true);// 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe
        // 里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);// 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);// 定位SDK内部是一个service，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程
        option.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
        option.setEnableSimulateGps(false);// 设置是否需要过滤gps仿真结果
        client.setLocOption(option);
    }

    /**
     * This overload does not stop the client; the passed listener receives the raw readings,
     * failures included.
     */
    public void onceLocale(final BDLocationListener locationListener) {
        initClient();
        setupOnceOption();
        client.registerLocationListener(locationListener);
        client.start();
    }

    public void onceLocale() {
        initClient();
        setupOnceOption();
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e("onceLocale", bdLocation.toString());
                // Only a successful reading stops the client and is saved as both the current and
                // the located location; failed readings are just logged.
                if (isLocaleSuccess(bdLocation)) {
                    client.stop();
                    Location location = createLocationFromSdk(bdLocation);
                    saveCurrentLocation(location);
                    saveLocatedLocation(location);
                }
            }
        });
        client.start();
    }

    /**
     * The client is set up when this method is called, but the listener is registered and the
     * client started only on subscription. Each subscriber gets a "locating" entry first.
     */
    public Observable<Location> onceLocateWithObservable() {
        initClient();
        setupOnceOption();

        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                subscriber.onNext(createLocatingLocation());

                client.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // The client stops on the first reading, success or not, so one reading
                        // ends the stream with a result entry and completion.
                        if (client != null) {
                            client.stop();
                        }

                        if (isLocaleSuccess(bdLocation)) {
                            subscriber.onNext(createLocationFromSdk(bdLocation));
                        } else {
                            subscriber.onNext(createFailedLocation());
                        }

                        subscriber.onCompleted();
                    }
                });

                client.start();
            }
        });
    }

    /**
     * Only three SDK location-type codes count as success, and a null reading counts as failure.
     */
    public boolean isLocaleSuccess(BDLocation location) {
        return location != null
                && (location.getLocType() == 61 || location.getLocType() == 161
                || location.getLocType() == 65);
    }

    /**
     * Copies the city, passed through formatCity, plus latitude and longitude, and marks the entry
     * as a finished success.
     */
    private Location createLocationFromSdk(BDLocation location) {
        Location cl = new Location();
        cl.city = cl.formatCity(location.getCity());
        cl.lat = location.getLatitude();
        cl.lng = location.getLongitude();
        cl.isDuringLocating = false;
        cl.isLocateSuccess = true;

        return cl;
    }

    /**
     * The failure entry keeps the default flags (not locating, not successful) and zero
     * coordinates.
     */
    public Location createFailedLocation() {
        Location location = new Location();
        location.city = DEFAULT_CITY;
        return location;
    }

    /**
     * Placeholder entry whose city field carries the "locating" string resource text for display.
     */
    public Location createLocatingLocation() {
        Location cl = Location.newSameLocation(context.getString(R.string.locating));
        cl.isDuringLocating = true;
        return cl;
    }

    /**
     * Does nothing if no client was ever created; in that case the context is kept.
     */
    public void destroy() {
        if (client != null) {
            if (client.isStarted()) {
                client.stop();
            }

            context = null;
            client = null;
            option = null;
        }
    }


    /**
     * save locate result to SP
     */
    public static void saveCurrentLocation(Location location) {
        // Current and located results use separate keys; onceLocale writes the same value to both,
        // and the clear methods remove them one at a time.
        PreferencesHelper.saveData(KEY_CURRENT_RESULT, location);
    }

    /**
     * save locate result to SP
     */
    public static void saveLocatedLocation(Location location) {
        PreferencesHelper.saveData(KEY_LOCATE_RESULT, location);
    }

    /**
     * clear saved locate result
     */
    public void clearCurrentLocation() {
        PreferencesHelper.remove(KEY_CURRENT_RESULT);
    }

    /**
     * clear saved locate result
     */
    public void clearLocatedLocation() {
        PreferencesHelper.remove(KEY_LOCATE_RESULT);
    }

    /**
     * get currently locate result
     */
    public static Location getCurrentLocation() {
        return PreferencesHelper.getData(KEY_CURRENT_RESULT, Location.class);
    }

    /**
     * get saved locate result
     */
    public static Location getLocatedLocation() {
        return PreferencesHelper.getData(KEY_LOCATE_RESULT, Location.class);
    }

    /**
     * Plain location record, Parcelable so it can be passed between Android components.
     */
    public static class Location implements Parcelable {
        private static final String USELESS_SUFFIX = "市";
        public long id;
        public String city;
        public boolean isDuringLocating, isLocateSuccess;
        public double lat, lng;

        /**
         * With FORMAT_CITY true, a name ending in 市 loses that last character; otherwise the name
         * is returned unchanged.
         */
        public String formatCity(String city) {
            if (FORMAT_CITY && city.endsWith(USELESS_SUFFIX)) {
                return city.substring(0, city.length() - 1);
            } else {
                return city;
            }
        }

        public Location() {
        }

        /**
         * Only the city field holds the message; flags stay false and coordinates zero.
         */
        public static Location newSameLocation(String message) {
            Location currentLocation = new Location();
            currentLocation.city = message;
            return currentLocation;
        }

        /**
         * Copies every field except id, which stays 0 in the copy.
         */
        public static Location newInstance(Location location) {
            Location currentLocation = new Location();
            currentLocation.city = location.city;
            currentLocation.isDuringLocating = location.isDuringLocating;
            currentLocation.isLocateSuccess = location.isLocateSuccess;
            currentLocation.lat = location.lat;
            currentLocation.lng = location.lng;
            return currentLocation;
        }

        @Override
        public String toString() {
            return "city: " + city + ", isLocateSuccess: " + isLocateSuccess + ", lat: " + lat + ", lng: " + lng;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the Parcel constructor exactly; each boolean is written
            // as one byte, 1 for true.
            dest.writeLong(this.id);
            dest.writeString(this.city);
            dest.writeByte(this.isDuringLocating ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isLocateSuccess ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lng);
        }

        /**
         * Reads in the order writeToParcel wrote, and any byte other than 0 reads as true.
         */
        protected Location(Parcel in) {
            this.id = in.readLong();
            this.city = in.readString();
            this.isDuringLocating = in.readByte() != 0;
            this.isLocateSuccess = in.readByte() != 0;
            this.lat = in.readDouble();
            this.lng = in.readDouble();
        }

        public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
            @Override
            public Location createFromParcel(Parcel source) {
                return new Location(source);
            }

            @Override
            public Location[] newArray(int size) {
                return new Location[size];
            }
        };
    }
}
