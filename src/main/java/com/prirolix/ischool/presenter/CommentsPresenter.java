/*
 * Pages through comments for the view's item and renders each page with an average score read from
 * its first comment. onStart sets api and loads the first page.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Comment;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.CommentsView;

public class CommentsPresenter extends BasePaginationPresenter<CommentsView> {
    private ProductApi api;

    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
        getData(true);
    }

    public void getData(final boolean reload) {
        if (doPagination(reload)) {
            if (reload) view.showLoading();
            api.getComments(view.getId(), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<Comment>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Comment>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Comment>> mapDataBaseData) {
                            // Unlike the record and collection lists, any page that fails the
                            // checks shows the empty hint, later pages included.
                            if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                                view.hideEmptyHint();
                                // The average comes from element 0 of the current page, so each
                                // page is rendered with its own first comment's value.
                                view.renderComments(reload, mapDataBaseData.data.list.get(0).average, mapDataBaseData.data.list);
                                if (isLastPage(mapDataBaseData.data.list)) markAsLastPage();
                            } else view.showEmptyHint();
                        }
                    });
        }
    }
}
