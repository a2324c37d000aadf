/*
 * Pages through products from the inherited productApi using filters null, null and 2, and loads
 * the first page on start. A successful response only updates the last-page mark; no rows are
 * passed to the view.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.view.DoneView;

public class DonePresenter extends AddCartPresenter<DoneView> {

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(final boolean reload) {
        if (doPagination(reload)) {
            if (reload) view.showLoading();
            // productApi comes from AddCartPresenter and is never assigned in this class.
            productApi.getProducts(null, null, 2, getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<Product>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Product>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Product>> mapDataBaseData) {
                            if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                                if (isLastPage(mapDataBaseData.data.list)) markAsLastPage();
                            }
                        }
                    });
        }
    }
}
