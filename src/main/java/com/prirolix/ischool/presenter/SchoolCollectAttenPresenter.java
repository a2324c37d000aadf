/*
 * Fetches attendance statistics for the current user's school over a date range and passes them to
 * the view. It relies on the pagination base class for the page number and the last-page mark. api
 * is set in onViewAttach, so the view must be attached before getData.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.AttenStatistics;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolCollectionView;

public class SchoolCollectAttenPresenter extends BasePaginationPresenter<SchoolCollectionView> {
    private SchoolApi api;
    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }
    @Override
    public void onStart() {
    }
    /**
     * The request itself carries no page number. getPageNo is consulted only to decide whether an
     * empty result means there is no data at all.
     */
    public void getData(String startDate,String endDate){
    api.getSchoolAtten(UserHelper.getSchoolId(),startDate,endDate)
            .compose(new ResponseTransformer<BaseData<MapData<AttenStatistics>>>(this.<BaseData<MapData<AttenStatistics>>>bindToLifeCycle()))
            .subscribe(new ResponseSubscriber<BaseData<MapData<AttenStatistics>>>(view) {
                @Override
                public void success(BaseData<MapData<AttenStatistics>> data) {
                    if(checkDataNotNull(data)&&checkListNotNull(data.data.list)){
                        view.hideEmptyHint();
                        view.renderAttenStatistics(data.data.list);
                        // When the base class judges this list to be the last page, the pagination
                        // state is marked as such.
                        if(isLastPage(data.data.list)){
                            markAsLastPage();
                        }
                    }else{
                        // An empty result on page 1 shows the empty hint. On a later page, the
                        // rows already shown stay as they are.
                        if(getPageNo()==1){
                            view.showEmptyHint();
                        }

                    }
                }
            });
    }
    public void delect(long id){
        view.showLoading();
    }
}
