/*
 * Loads the user's uploads page by page. onStart obtains the API and starts a reload. Later pages
 * go through getMyUpload(false), and the pagination base decides through doPagination whether a
 * request is made.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MyUploadView;

public class MyUploadPresenter extends BasePaginationPresenter2<MyUploadView> {

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getMyUpload(true);
    }

    /**
     * Loading is shown only on reload, so appending a page does not hide the current list. The
     * reload flag is passed on to renderUpload, so the view can replace or append.
     */
    public void getMyUpload(final boolean reload) {
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }
            api.getMyUpload(UserHelper.getUserId(), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> data) {
                            // A non-empty page hides the empty hint. If the page is the last one,
                            // further pagination stops.
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                Log.i("MSG",">>>>>>>>>youzhi`");
                                view.renderUpload(reload,data.data.list);
                                if(isLastPage(data.data.list)){
                                    markAsLastPage();
                                }
                            }else {
                                Log.i("MSG",">>>>>>>>>mingshi");
                                // The empty hint appears only when page 1 is empty. For example,
                                // an empty page 3 keeps the items already listed.
                                if (getPageNo()==1) {
                                    view.showEmptyHint();
                                }
                            }
                        }
                    });
        }
    }
}
