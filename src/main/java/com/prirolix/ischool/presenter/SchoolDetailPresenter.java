/*
 * Drives a school detail screen. It loads the school identified by the view and its grades,
 * fetches the tuition amount for a payment type, and lets the user pay tuition or transfer to a
 * given school. getPayAmount and createPayOrder share the payment field, which a successful
 * getPayAmount must fill before an order can be created. api is set in onViewAttach and onStart
 * uses it at once, so attach must come before start.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Payment;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.model.bean.SchoolDetail;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolDetailView;

public class SchoolDetailPresenter extends BasePresenter<SchoolDetailView> {
    private SchoolApi api;
    /**
     * Set only by a successful getPayAmount; createPayOrder reads its id.
     */
    private Payment payment;

    @Override
    protected void onViewAttach() {
        api=getApi(SchoolApi.class);
     }
    @Override
    public void onStart() {
        // The own-school status comes from local user data and is rendered before the network
        // request, so it appears without waiting.
        view.renderSchoolStatus(UserHelper.isMySchool(view.getId()));
        getData();
    }
    public void getData(){
        view.showLoading();
        api.getSchool(view.getId()).compose(new ResponseTransformer<BaseData<SchoolDetail>>(this.<BaseData<SchoolDetail>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<SchoolDetail>>(view) {
                    @Override
                    public void success(BaseData<SchoolDetail> data) {
                        if(checkDataNotNull(data)){
                            // Only the others part of the response is rendered.
                            view.renderSchool(data.data.others);
                        }
                    }
                });
    }
    public void getAllGrades(String id){
        view.showLoading();
        api.getAllGrade(id).compose(new ResponseTransformer<BaseData<MapData<AllGrad>>>(this.<BaseData<MapData<AllGrad>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<AllGrad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<AllGrad>> data) {
                        // A missing or empty grade list leaves the view unchanged; no empty hint
                        // is shown here.
                        if(checkDataNotNull(data)&&checkListNotNull(data.data.list)){
                            view.hideEmptyHint();
                            view.renderGrade(data.data.list);
                        }
                    }
                });
    }
    public void getPayAmount(int type){
        view.showLoading();
        api.getPayAmount(type, UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(this.<BaseData<MapData>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            payment=data.data.classes;
                            view.renderPayAmount(payment);
                        }
                    }
                });
    }
    /**
     * Requires payment to be set, because payment.id is the order reference sent with order type
     * 1. price arrives as a string and is parsed with Double.valueOf for paySuccess, so "12.5"
     * becomes 12.5. A non-numeric price throws NumberFormatException inside the success callback.
     */
    public void createPayOrder(final String price){
        view.showLoading();
        api.pay(UserHelper.getUserId(), price, String.valueOf(payment.id),1)
                .compose(new ResponseTransformer<BaseData<MapData>>(this.<BaseData<MapData>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view){
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            view.paySuccess(Double.valueOf(price),data.data.orders.ordersnum,"学费");
                        }
                    }
                });
    }
    /**
     * Sends the user id and the target school's id. Success is reported without reading the
     * response.
     */
    public void transfer(School school){
        view.showLoading();
        api.transfer(UserHelper.getUserId(),school.id)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.transferSuccess();
                    }
                });
    }
 }
