/*
 * Tests how the phone and TV home screens show the device's city and how the TV store's ad banner
 * opens screens. A Geocoder shadow is installed so each test chooses which locality a fix resolves
 * to. Each test places a last known fix (or none) and a locality, logs in or starts MainActivity,
 * and waits for the city text, a dialog or the city list. The city screens list a header row and
 * three open cities, and picking a city sets the home's city text. The banner test turns the pager
 * to an ad, clicks its page and reads the Intent started from the main screen.
 */
package com.prirolix.ischool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's city (located, not open, locate failed, chosen) and the store's ad banner. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityAndAdsTest.DeviceGeocoder.class)
public class CityAndAdsTest extends ScreenTestBase {

    /** The device's geocoder (Robolectric's answers nothing): the locality a test places there. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * The field is static, so every Geocoder instance reads the same value. setUp clears it,
         * and locatedIn sets it.
         */
        static String locality;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present, so a caller checking Geocoder.isPresent() goes on to
            // getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Ignores the coordinates and max. It returns one address with the placed locality, or
            // an empty list when none is set.
            List<Address> out = new ArrayList<>();
            if (locality != null) {
                Address address = new Address(Locale.CHINA);
                address.setLocality(locality);
                out.add(address);
            }
            return out;
        }
    }

    @Before
    public void setUp() {
        // The storage permissions are granted beside the location ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clearing the locality keeps one test's city from reaching the next.
        DeviceGeocoder.locality = null;
    }

    /** The device's last fix, at a place the geocoder puts in that city; a null city: no fix at all. */
    private static void locatedIn(String city, double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A null city registers no fix while the provider stays enabled, and it also leaves the
        // geocoder empty.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, city == null ? null : fix);
        DeviceGeocoder.locality = city;
    }

    /** Follows to the city screen and waits for its list: a header row and the 3 open cities. */
    private static <T extends Activity> T cityScreen(Activity from, Class<T> screen) throws Exception {
        T select = Screens.follow(from, screen);
        ListView list = (ListView) select.findViewById(R.id.lv_cities);
        // A count of 4 means the header row plus the 3 open cities have loaded.
        Screens.waitUntil("the open cities", () -> list.getAdapter().getCount() == 4);
        return select;
    }

    private static void clickOk(Dialog dialog) {
        Screens.click(((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE));
    }

    /** Turns the banner to that ad, taps it and returns the screen it asked for. */
    private static Intent clickAd(Activity main, ViewPager ads, int index) {
        // The pager turns without animation, and passTime(0) comes before its children are
        // searched.
        ads.setCurrentItem(index, false);
        Screens.passTime(0);
        for (int i = 0; i < ads.getChildCount(); i++) {
            // Pages are matched by the position stored under adapter_item_tag_key, not by child
            // index.
            if (Integer.valueOf(index).equals(ads.getChildAt(i).getTag(R.id.adapter_item_tag_key))) {
                Screens.click(ads.getChildAt(i));
            }
        }
        // The next started Intent is taken from the main screen, so each call returns only its own
        // ad's screen.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneHomeShowsTheLocatedCityAndTheOneChosenOnTheCityScreen() throws Exception {
        locatedIn("南京市", 32.06, 118.79);
        FragmentActivity main = Screens.logIn(false, "13800000001");
        TextView city = (TextView) Screens.tab(main, 0).getView().findViewById(R.id.location);
        Screens.waitUntil("the located city", () -> "南京市".equals(city.getText().toString()));

        Screens.click(city);
        com.prirolix.ischool.phone.main.SelectCityActivity select = cityScreen(main, com.prirolix.ischool.phone.main.SelectCityActivity.class);
        assertEquals("南京市", text(select, R.id.tv_locale));
        assertEquals("南京市", text(select, R.id.tv_current));
        ((ListView) select.findViewById(R.id.lv_cities)).performItemClick(null, 2, 2);
        assertTrue(select.isFinishing());
        assertEquals("苏州市", city.getText().toString());
    }

    @Test
    public void aCityNotOpenNoFixOrARefusedPermissionSendsTheUserToChooseACity() throws Exception {
        // This locality isn't among the open cities, so the home tab asks the user to choose one.
        locatedIn("无锡市", 31.49, 120.31);
        FragmentActivity main = Screens.logIn(false, "13800000001");
        Screens.tab(main, 0);
        clickOk(Screens.waitForDialog("当前城市暂未开通服务"));
        com.prirolix.ischool.phone.main.SelectCityActivity select = cityScreen(main, com.prirolix.ischool.phone.main.SelectCityActivity.class);
        assertEquals("无锡市", text(select, R.id.tv_locale));
        // Tapping the located city when it isn't open gives a dialog instead of choosing it.
        Screens.clickOn(select, R.id.tv_locale);
        Screens.waitForDialog("该城市暂未开通，请选择其他城市");
        // Back is refused with a toast until a city is chosen, so the screen stays open.
        select.onBackPressed();
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        // the next start finds no fix at all: the locate-failed dialog leads to the same screen
        Screens.closeAll();
        // No fix and no locality: the home shows the locate-failed text, and its dialog leads to
        // the city screen.
        locatedIn(null, 0, 0);
        main = Screens.start(com.prirolix.ischool.phone.MainActivity.class, null);
        TextView city = (TextView) Screens.tab(main, 0).getView().findViewById(R.id.location);
        clickOk(Screens.waitForDialog("定位失败，请检查定位权限后重试"));
        assertEquals("定位失败", city.getText().toString());
        select = cityScreen(main, com.prirolix.ischool.phone.main.SelectCityActivity.class);
        assertEquals("定位失败", text(select, R.id.tv_locale));

        // and the next, where the user refuses the location permission the main screen asks for
        Screens.closeAll();
        // Only coarse location is denied, and the test checks it is the first permission the main
        // screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Screens.start(com.prirolix.ischool.phone.MainActivity.class, null);
        Screens.tab(main, 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        clickOk(Screens.waitForDialog("定位失败，请检查定位权限后重试"));
        cityScreen(main, com.prirolix.ischool.phone.main.SelectCityActivity.class);
    }

    @Test
    public void tvHomeShowsTheLocatedCityAndTheOneChosenOnTheTvCityScreen() throws Exception {
        locatedIn("南京市", 32.06, 118.79);
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        TextView city = (TextView) Screens.tab(main, 0).getView().findViewById(R.id.location);
        Screens.waitUntil("the located city", () -> "南京市".equals(city.getText().toString()));
        Screens.click(city);
        ListView list = (ListView) cityScreen(main, com.prirolix.ischool.tv.main.SelectCityActivity.class).findViewById(R.id.lv_cities);
        // Position 3 is the third open city after the header row. Picking it updates the TV home's
        // city text.
        list.performItemClick(null, 3, 3);
        assertEquals("杭州市", city.getText().toString());
    }

    @Test
    public void tvStoreBannerOpensTheProductThePageOrTheSchoolItsAdNames() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        ViewPager ads = (ViewPager) Screens.tab(main, 2).getView().findViewById(R.id.vp_ads);
        Screens.waitUntil("the store's ads", () -> ads.getAdapter() != null);

        // Each ad opens a different screen with its own extra: product 101, a web page URL, or
        // school 1.
        Intent product = clickAd(main, ads, 0);
        assertEquals(com.prirolix.ischool.tv.store.ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(101L, product.getLongExtra("EXTRA_ID", 0));
        Intent web = clickAd(main, ads, 1);
        assertEquals(com.prirolix.ischool.tv.WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.school-portal.example/files/page2.html", web.getStringExtra("EXTRA_URL"));
        Intent school = clickAd(main, ads, 2);
        assertEquals(com.prirolix.ischool.tv.school.SchoolDetailActivity.class.getName(), school.getComponent().getClassName());
        assertEquals(1L, school.getLongExtra("EXTRA_ID", 0));
    }
}
