/*
 * Searches class videos for the current user in two ways. getData makes a single request with no
 * page parameters, while getData2 pages through results using the base presenter's page number and
 * size. The API is obtained when the view attaches, and onStart does nothing, so no search runs
 * until the view calls one of these methods. The two methods render through different view calls:
 * renderSearchResult and renderSearchResult1.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SearchProductView;

public class SearchProductPresenter extends BasePaginationPresenter<SearchProductView> {

    private SchoolApi api;

    @Override
    public void onStart() {

    }

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    /**
     * Passes no page number or size, so the first response is treated as the last page.
     */
    public void getData(boolean reload, String name, String category) {
        if (!doPagination(reload)) return;
        if (reload) view.showLoading();
        api.getSearchResult(UserHelper.getUserId(), name, category)
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideProductEmptyHint();
                            view.renderSearchResult(reload, data.data.list);
                            markAsLastPage();
                        } else view.showProductEmptyHint();
                    }
                });
    }
    /**
     * This is the paged variant, which adds a type parameter and sends the page number and size.
     * It stops paging once isLastPage reports a short page.
     */
    public void getData2(boolean reload, String name,String type, String category) {
        Log.d("--->>>",String.valueOf(reload));
        if (!doPagination(reload)) return;
        if (reload) view.showLoading();
        api.getSearchResult2(UserHelper.getUserId(), name,type, category,getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideProductEmptyHint();
                            view.renderSearchResult1(reload, data.data.list);
                            if (isLastPage(data.data.list)) markAsLastPage();
                        } else {
                            // The empty hint is limited to page 1, so running out of results on a
                            // later page keeps the existing list.
                            if (getPageNo() == 1) view.showProductEmptyHint();
                        }
                    }
                });
    }

}
