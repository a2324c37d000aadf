/*
 * A popup with three linked scrolling columns for province, city and county. setData fills all
 * three from the first province and its first city. When the first column stops, the second and
 * third are rebuilt from that province and its first city; when the second stops, the third is
 * rebuilt from that city. Row indexes are used directly as indexes into tProvinces and tCities,
 * and names map to ids for each level. OK passes the three names joined together to the callback.
 * CityCreator2 loads the province list once from an asset JSON file and keeps it in a static
 * field.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmeto.utils.ParameterizedTypeImpl;
import com.calmeto.views.AlphaPopupWindow;
import com.calmeto.views.ScrollerNumberPicker;
import com.google.gson.Gson;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.Province;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends AlphaPopupWindow {

    private ArrayList<String> provinces = new ArrayList<>();//省级
    private ArrayList<String> cities = new ArrayList<>();//地级
    private ArrayList<String> areas = new ArrayList<>();//县级
    /**
     * Each of these maps is rebuilt along with its column, so it holds only the names currently
     * shown.
     */
    private HashMap<String, Integer> areaIndexer = new HashMap<>();//存放县级id
    private HashMap<String, Integer> cityIndexer = new HashMap<>();//存地级id
    private HashMap<String, Integer> provinceIndexer = new HashMap<>();//存放省级id
    /**
     * Cities of the province last loaded by initCities; initAreas indexes into this list, so
     * initCities must run first.
     */
    private List<City> tCities;
    private ScrollerNumberPicker one;
    private ScrollerNumberPicker two;
    private ScrollerNumberPicker three;
    private List<Province> tProvinces;
    /**
     * Holds the text read by whichever getter ran last.
     */
    private String selected;
    private Callback callback;

    public CityPicker(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_city_picker, null);
        setContentView(view);
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setAnimationStyle(R.style.anim_style_y);
        one = (ScrollerNumberPicker) view.findViewById(R.id.first_picker);
        two = (ScrollerNumberPicker) view.findViewById(R.id.second_picker);
        three = (ScrollerNumberPicker) view.findViewById(R.id.third_picker);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        one.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // id is the row in the first column, which equals the index in tProvinces because
                // initProvinces adds the names in list order.
                initCities(id);
                two.setData(cities);
                two.setDefault(0);
                // The second column has just been reset to row 0, so the counties come from that
                // province's first city.
                initAreas(0);
                three.setData(areas);
                three.setDefault(0);
            }
        });

        two.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
                // tCities still holds the current province's cities, so id selects the city shown
                // in the second column.
                initAreas(id);
                three.setData(areas);
                three.setDefault(0);
            }
        });

        three.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes only the joined names; ids come from getAreaId, getCityId and
                    // getProvinceId.
                    callback.onOk(getSelectedAddress());
                }
                dismiss();
            }
        });

    }


    /**
     * 设置数组
     *
     * @param data
     */

    public void setData(List<Province> data) {
        // Order matters: initCities reads tProvinces, and initAreas reads the tCities that
        // initCities has just set.
        tProvinces = data;
        initProvinces();
        one.setData(provinces);
        one.setDefault(0);
        // Needs at least one province, and that province needs at least one city; otherwise get(0)
        // throws IndexOutOfBoundsException.
        initCities(0);
        two.setData(cities);
        two.setDefault(0);
        initAreas(0);
        three.setData(areas);
        three.setDefault(0);

    }

    /**
     * 获取选中的地区（省级）
     *
     * @return
     */

    public String getFirstSelected() {
        selected = one.getSelectedText();
        return selected;
    }

    /**
     * 获取选中的地区（市级）
     *
     * @return
     */

    public String getSecondSelected() {
        selected = two.getSelectedText();
        return selected;
    }

    /**
     * 获取选中的地区（县级）
     *
     * @return
     */

    public String getThirdSelected() {
        selected = three.getSelectedText();
        return selected;
    }

    /**
     * 获取选中的地区
     *
     * @return
     */

    public String getSelectedAddress() {
        // Joins the names with no separator: province P, city C and county X give "PCX".
        return getFirstSelected() + getSecondSelected() +
                getThirdSelected();
    }

    /**
     * 获取选中的地区id（县级）
     *
     * @return
     */

    public int getAreaId() {
        String selected = getThirdSelected();
        // Only the current city's counties are in areaIndexer; a name missing from it gives null,
        // which throws a NullPointerException when unboxed to int.
        return areaIndexer.get(selected);
    }

    /**
     * 获取选中的地区id（地级）
     *
     * @return
     */

    public int getCityId() {
        String selected = getSecondSelected();
        return cityIndexer.get(selected);
    }

    /**
     * 获取选中的地区id（省级）
     *
     * @return
     */

    public int getProvinceId() {
        String selected = getFirstSelected();
        return provinceIndexer.get(selected);
    }

    //刷新省
    private void initProvinces() {
        provinces.clear();
        provinceIndexer.clear();
        for (Province city : tProvinces) {
            provinces.add(city.province);
            // When two provinces share a name, the later id wins.
            provinceIndexer.put(city.province, city.id);
        }
    }

    //刷新市
    private void initCities(int position) {
        cities.clear();
        cityIndexer.clear();
        // position must be a valid index into tProvinces.
        Province province = tProvinces.get(position);
        tCities = province.cities;
        for (City city : tCities) {
            cities.add(city.city);
            cityIndexer.put(city.city, city.id);
        }
    }
    //刷新县
    private void initAreas(int position) {
        areas.clear();
        areaIndexer.clear();
        // Reads tCities, so the result depends on the last initCities call.
        City city = tCities.get(position);
        List<Area> tAreas = city.areas;
        for (Area tmp : tAreas) {
            areas.add(tmp.area);
            areaIndexer.put(tmp.area, tmp.id);
        }
    }

    /**
     * 在底部显示
     *
     * @param view
     */
    public void showAtBottom(View view) {
        // Pinned to the bottom of the window, across the full width set in init.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface Callback {
        void onOk(String address);
    }

    /**
     * 获取城市
     */
    public static class CityCreator2 {

        /**
         * Asset that getCities parses.
         */
        private static final String FILE_NAME = "pca.json";
        private static final String CHARSET = "utf-8";
        //省份，市级，县级列表
        public static List<Province> provinces;

        /**
         * Sizes a buffer by available() and fills it with one read call; the bytes are decoded as
         * UTF-8 only if that read returned at least one byte. An IOException or a zero-byte read
         * leaves the empty string.
         */
        public static String getJsonString(Context context, String jsonFileName) {
            String jsonString = "";
            try {
                InputStream inputStream = context.getAssets().open(jsonFileName);
                int length = inputStream.available();
                byte[] data = new byte[length];
                int len = inputStream.read(data);
                if (len > 0) {
                    jsonString = new String(data, CHARSET);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonString;
        }

        public static List<Province> getCities(final Activity context) {

            // Later calls return the cached list without reading the asset again.
            if (provinces != null) {
                return provinces;
            } else {
                provinces = new ArrayList<>();
                // The type built from List and Province tells Gson the element class. An empty
                // JSON string makes Gson return null, which leaves the cache null, so the next
                // call reads the asset again.
                provinces = new Gson().fromJson(getJsonString(context, FILE_NAME), ParameterizedTypeImpl.get(List.class, Province.class));
                return provinces;
            }
        }

    }

}
