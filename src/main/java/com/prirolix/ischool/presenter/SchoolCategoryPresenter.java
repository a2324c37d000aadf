/*
 * Loads a two-level grade and class picker, plus a list of public monitors, for the view.
 * getAllgrade renders the grade list and then chains into getAllclasses with the first grade's id.
 * Each load shows the view's empty hint when the response or its list is missing, and the class
 * and monitor loads hide it once a non-empty list arrives. api is set in onViewAttach, so the view
 * must be attached before any load.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SchoolClasses;
import com.prirolix.ischool.view.SchoolCategoryView;

public class SchoolCategoryPresenter extends BasePresenter2<SchoolCategoryView> {
    private SchoolApi api;
    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // api stays null until this runs, and getAllgrade is the only method that checks for that.
        api = getApi(SchoolApi.class);
    }
    @Override
    public void onStart() {
    }

    public void getAllgrade(String type){
        Log.e("MSG","<<<>><><><><><><><><>"+type);
        if(api!=null){
             api.getAllGrade(type)
                     .compose(new ResponseTransformer<BaseData<MapData<AllGrad>>>(this.<BaseData<MapData<AllGrad>>>bindToLifeCycle()))
                     .subscribe(new ResponseSubscriber<BaseData<MapData<AllGrad>>>(view) {
                         @Override
                         public void success(BaseData<MapData<AllGrad>> data) {
                             if(checkDataNotNull(data)&&checkListNotNull(data.data.list)){
                                 view.renderCategories(data.data.list);
                                // Only the first grade's classes load automatically. For grades
                                // [A, B], the sub-category list shows A's classes, and A's id
                                // becomes getAllClass's argument.
                                getAllclasses(data.data.list.get(0).id);

                             }else{
                                 // With an empty grade list the sub-categories are never
                                 // requested.
                                 view.showEmptyHint();
                             }
                         }
                     });
        }

    }
    /**
     * Expects api to be set. The parameter is a grade id, as passed in from getAllgrade.
     */
    public void getAllclasses(String type){
        view.showLoading();
        api.getAllClass(type).compose(new ResponseTransformer<BaseData<MapData<SchoolClasses>>>(this.<BaseData<MapData<SchoolClasses>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<SchoolClasses>>>(view) {
                    @Override
                    public void success(BaseData<MapData<SchoolClasses>> data) {
                        if(checkDataNotNull(data)&&checkListNotNull(data.data.list)){
                            view.hideEmptyHint();
                            view.renderSubCategories(data.data.list);
                        }else{
                            view.showEmptyHint();
                        }
                    }
                });
    }
    /**
     * Fetches the given school's public monitors. An empty or missing list shows the empty hint
     * instead.
     */
    public void getPublicMonitor(String schoolId){
        view.showLoading();
        api.getPublicMonitor(schoolId).compose(new ResponseTransformer<BaseData<MapData<MonitorInfo>>>(this.<BaseData<MapData<MonitorInfo>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<MonitorInfo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<MonitorInfo>> data) {
                        if(checkDataNotNull(data)&&checkListNotNull(data.data.list)){
                            view.renderPublicMonitor(data.data.list);
                            view.hideEmptyHint();
                        }else{
                            view.showEmptyHint();
                        }
                    }
                });
    }
}
