/*
 * Fetches the Atten records for the signed-in teacher and passes them to the view. The empty hint
 * shows when the teacher id is missing or the first page comes back empty. The pagination base
 * class supplies the page number and the last-page marking used in the response handler.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherCollectionView;

public class TeacherCollectAttenPresenter extends BasePaginationPresenter<TeacherCollectionView> {
    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(boolean reload) {
        // A teacher id of 0 is treated as unassigned: a toast and the empty hint are shown, and no
        // request is made.
        if (UserHelper.getTeacherid() == 0) {
            view.showToastMessage("等待分配用户信息");
            view.showEmptyHint();
        } else {
            if (reload) {
                view.showLoading();
            }
            // Only the teacher id is sent; unlike the other paged presenters, no page number or
            // size goes with it.
            api.getTeacherAtten(UserHelper.getTeacherid())
                    .compose(new ResponseTransformer<BaseData<MapData<Atten>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Atten>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Atten>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                view.renderAtten(reload, data.data.list);

                                // When the base class's last-page rule matches this list,
                                // pagination is marked finished.
                                if (isLastPage(data.data.list)) {
                                    markAsLastPage();
                                }
                            } else if (getPageNo() == 1) {
                                view.showEmptyHint();
                            }
                        }
                    });
        }
    }

    public void delect(long id) {
        view.showLoading();
    }
}
