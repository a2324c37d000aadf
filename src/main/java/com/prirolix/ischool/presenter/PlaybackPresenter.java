/*
 * Fetches a user's playback entries and turns them into a list grouped by day, with a header entry
 * before each run of same-day entries. api is created in onViewAttach; onStart creates the
 * calendar and date format that handleResults and its helpers use, so results must arrive after
 * onStart. Each header's text gives year, month, day and a weekday label, read from a Calendar set
 * to the parsed day.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Playback;
import com.prirolix.ischool.view.PlaybackView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlaybackPresenter extends BasePresenter2<PlaybackView> {
    private SchoolApi apiService;
    /**
     * A separate Retrofit client; only apiService comes from it, and requests go through api.
     */
    Retrofit retrofit=new Retrofit.Builder().baseUrl("https://api.campus-service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private SchoolApi api;
    private SimpleDateFormat format;
    private Calendar calendar;

    @Override
    protected void onViewAttach() {
        apiService = retrofit.create(SchoolApi.class);
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        calendar = Calendar.getInstance(Locale.CHINA);
        format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    public void getPlayback(String user_id) {

        view.showLoading();
        Log.i("MSG",">>>>>>>>>>>>>>>>>>>>>>>>"+user_id);
        // If onViewAttach has not set api, this only logs and no request is made.
        if (api==null){
            Log.i("MSG",">>>>>>>>>>>>>>>>>>>>>>>>>>>>>apiweikong");
        }else {
            api.getPlayback(user_id)
                    .compose(new ResponseTransformer<BaseData<MapData<Playback>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Playback>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Playback>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                Log.i("MSG",">>>>>>>>>>>>>>>>>>>>not ");
                                view.renderPlaybacks(handleResults(data.data.list));
                                view.hideEmptyHint();
                            } else {
                                Log.i("MSG",">>>>>>>>>>>>>>>>>>>>null");
                                view.showEmptyHint();
                            }
                        }
                    });
        }
    }

    /**
     * Walks the entries in the order received and adds a header whenever the day differs from the
     * previous entry; subPosition counts entries within one day from 0. For three entries where
     * the first two share a day, the result is header, e0 (0), e1 (1), header, e2 (0). Only
     * neighbours are compared, so one header per day needs the input sorted by day.
     */
    private List<Playback> handleResults(List<Playback> playbacks) {
        List<Playback> result = new ArrayList<>();
        int subPosition = 0;
        for (int i = 0; i < playbacks.size(); i++) {
            Playback playback = playbacks.get(i);
            if (i == 0) {//第一个item头
                result.add(new Playback(true, formatDay(getDayWithoutTime(playback.time))));
                subPosition = 0;
            } else {//第i个
                Playback pre = playbacks.get(i - 1);
                if (!isSameDay(pre.time, playback.time)) {//首先i不是第一个，又不为同一天，这说明是第i个的头
                    subPosition = 0;
                    result.add(new Playback(true, formatDay(getDayWithoutTime(playback.time))));
                } else {//同一天，则子subPosition控制
                    subPosition++;
                }
            }
            playback.subPosition = subPosition;
            result.add(playback);
        }
        return result;
    }

    private boolean isSameDay(String day1, String day2) {
        Date date1 = getDate(getDayWithoutTime(day1));
        Date date2 = getDate(getDayWithoutTime(day2));
        // A day that fails to parse gives null, so the comparison is false and such an entry
        // always starts its own header.
        return date1 != null && date2 != null && date1.getTime() == date2.getTime();
    }

    private String getDayWithoutTime(String time) {

        // Takes the text before the first space, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd"; a
        // string with no space comes back whole.
        String result = time.split("[ ]")[0];
        return result;
    }

    private String formatDay(String day) {
        Date date = getDate(day);
        if (date != null) {
            calendar.setTime(date);
            // Calendar.MONTH counts from 0, hence the + 1.
            return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + " " + getWeekHint(calendar.get(Calendar.DAY_OF_WEEK));
        }
        // An unparsable day gives empty header text.
        return "";
    }

    private Date getDate(String day) {
        try {
            return format.parse(day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short weekday label;
     * any other value gives an empty string.
     */
    private String getWeekHint(int weekday) {
        switch (weekday) {
            case 1:
                return "周日";
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
        }
        return "";
    }

}
