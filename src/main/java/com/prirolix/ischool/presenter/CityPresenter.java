/*
 * Backs a city picker: onStart subscribes to locate success and failure events, shows the located
 * city and the chosen city, and loads the open cities into `cities`. That cached list feeds local
 * search and the "use my located city" action, which match names by substring. Choosing a city
 * saves it as the current location and then posts the City on RxBus, where the home presenter
 * picks it up and reads the saved location back.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant.LocaleFailedEvent;
import com.prirolix.ischool.constants.Constant.LocaleSuccessEvent;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.util.LocationHelper.Location;
import com.prirolix.ischool.view.CityView;

import java.util.ArrayList;
import java.util.List;

public class CityPresenter extends BasePresenter<CityView>{
    private ConfigApi api;
    /**
     * Null until the open-city request succeeds; search and located-city selection before that
     * find nothing.
     */
    private List<City> cities;

    @Override
    protected void onViewAttach() {
        api = getApi(ConfigApi.class);
    }

    @Override
    public void onStart() {
        registerLocaleSuccessEvent();
        registerLocaleFailedEvent();
        getLocaleAndCurrentCity();
        getOpenCities();
    }

    public boolean isCitySelected(){
        // A city counts as selected once a current location has been saved.
        return LocationHelper.getCurrentLocation() != null;
    }

    private void getLocaleAndCurrentCity(){
        Location locale = LocationHelper.getLocatedLocation();
        Location current = LocationHelper.getCurrentLocation();
        // The located location is read without a null check, so one must already be saved, even if
        // only a failure placeholder.
        view.renderLocaleCity(locale.city);
        // With no chosen city, the located city is shown as the current one too.
        if(current == null)
            view.renderCurrentCity(locale.city);
        else
            view.renderCurrentCity(current.city);
    }

    private void getOpenCities(){
        view.showLoading();
        api.getOpenCities()
                .compose(new ResponseTransformer<BaseData<MapData<City>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {

                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                            cities  = data.data.list;
                            view.renderCities(cities);
                        }
                    }
                });
    }

    public void selectCity(City city){
        Location current = new Location();
        current.city = city.city;
        current.id = city.id;
        // Saved before the City is posted, so bus listeners that read the current location get
        // this choice.
        LocationHelper.saveCurrentLocation(current);

        RxBus.getDefault().send(city);
        view.switchSuccess();
    }

    public void selectLocaleCity(){
        Location locale = LocationHelper.getLocatedLocation();
        // A failed locate does nothing here; a located city that matches no open city shows an
        // error.
        if(locale.isLocateSuccess){
            City city = isCityOpen(locale.city);
	        if(city != null){
	            selectCity(city);
	        }else{
	            view.renderCityNotOpenErr();
	        }
        }
    }

    //判断所选城市是否已开放
    private City isCityOpen(String city){
    	// Returns the first cached city whose name contains the given name, or null when the list
    	// is not loaded or nothing matches.
    	if(cities != null){
    		for(City c : cities){
	    		if(c.city.contains(city)){
	    			return c;
	    		}
	    	}
    	}else
            return null;
    	return null;
    }

    public void search(String key){
        view.renderCities(searchWithKey(key));
    }

    private List<City> searchWithKey(String key){
    	 List<City> result;
         // Returns null when the list is not loaded, so renderCities can receive null; otherwise
         // for example the key "an" keeps every city whose name contains "an", giving an empty
         // list when none do.
         if(cities == null)
             result = null;
         else {
             result = new ArrayList<>();
             for (City city : cities) {
                 if (city.city.contains(key)) {
                     result.add(city);
                 }
             }
         }
         return result;
    }

    private void registerLocaleSuccessEvent() {
        // Both event handlers redraw both labels, so the picker follows a locate that finishes
        // while it is open.
        RxBus.getDefault().toObservable(LocaleSuccessEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<LocaleSuccessEvent>() {
                    @Override
                    public void receive(LocaleSuccessEvent data) {
                        getLocaleAndCurrentCity();
                    }
                });
    }

    private void registerLocaleFailedEvent() {
        RxBus.getDefault().toObservable(LocaleFailedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<LocaleFailedEvent>() {
                    @Override
                    public void receive(LocaleFailedEvent data) {
                        getLocaleAndCurrentCity();
                    }
                });
    }
}
