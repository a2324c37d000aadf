// Stand-in for the Baidu location SDK (not served by any registry): one location result, built from
// Android's last known location.
package com.baidu.location;

public class BDLocation {
    /** From the GPS provider. */
    public static final int LOC_TYPE_GPS = 61;
    /** From the network provider. */
    public static final int LOC_TYPE_NETWORK = 161;
    /** No location known. */
    public static final int LOC_TYPE_NONE = 62;

    int locType = LOC_TYPE_NONE;
    double latitude;
    double longitude;
    String city;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return "BDLocation{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", city=" + city + "}";
    }
}
