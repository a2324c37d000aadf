/*
 * Sends a user's enrolment request with a reason, two ID card images and optional extra images.
 * upload validates the input, then createRequestAsync wraps createRequest in an Observable. Its
 * single emission is flat-mapped into helper.doPostWithObservable, the result is bound to the view
 * lifecycle, and success calls uploadSuccess. helper is created in onStart, so upload relies on
 * onStart having run.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.calmeto.utils.uploader.ImageUploadRequest;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.UploadPersonalInfoView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UploadPersonalInfoPresenter extends BasePresenter<UploadPersonalInfoView> {

    private ImageUploadHelper<BaseData> helper;

    @Override
    public void onStart() {
        helper = new ImageUploadHelper<>();
    }

    public void upload(final String reason, final File cardP, final File cardN, final List<File> others) {
        // When validation fails, nothing is sent and no loading is shown; the view has already
        // shown a toast.
        if (checkUserInput(reason, cardP,  cardN,  others)) {
            view.showLoading();
            createRequestAsync(reason, cardP,  cardN,  others).flatMap(new Func1<ImageUploadRequest<BaseData>, Observable<BaseData>>() {
                @Override
                public Observable<BaseData> call(ImageUploadRequest<BaseData> dataImageUploadRequest) {
                    return helper.doPostWithObservable(dataImageUploadRequest);
                }
            }).compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.uploadSuccess();
                        }
                    });
        }
    }

    /**
     * Images are compressed while the request is built, which happens when createRequestAsync is
     * subscribed. others must not be null, since checkUserInput does not check it and its size is
     * read here.
     */
    public ImageUploadRequest<BaseData> createRequest(String reason, File cardP, File cardN, List<File> others) {
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        builder.setUrl("https://www.campus-service.example/smartcampus/service/enrol/join")
                .setOutputClass(BaseData.class);
        builder.addParam("userinfoid", UserHelper.getUserId()+"")
                .addParam("schoolid", view.getSchoolId() + "")
        .addParam("reason", reason);
        builder.addFile("idcardimg1", ImageUploadHelper.compressFile(getContext(), cardP.getPath()));
        builder.addFile("idcardimg2", ImageUploadHelper.compressFile(getContext(), cardN.getPath()));
        String ids = "";
        // Extra images are sent as others0, others1 and so on, and idlist lists their indexes.
        for (int i = 0;i < others.size();i ++) {
            File f = ImageUploadHelper.compressFile(getContext(), others.get(i).getPath());
            builder.addFile("others" + i, f);
            ids += i + ",";
        }
        // Drops the trailing comma: three files give "0,1,2," and then "0,1,2", while one file
        // gives "0". With no extra files, idlist is sent empty.
        if(ids.length() >= 2){
            ids = ids.substring(0,ids.length()-1);
        }
        builder.addParam("idlist",ids+"");
        return builder.build();
    }

    public Observable<ImageUploadRequest<BaseData>> createRequestAsync(final String reason, final File cardP, final File cardN, final List<File> others) {
        return Observable
                .create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
                    @Override
                    public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                        // Emits the built request once; the subscription made in upload is what
                        // triggers the building.
                        subscriber.onNext(createRequest(reason, cardP, cardN, others));
                    }
                });
    }

    private boolean checkUserInput(String reason, File cardP, File cardN, List<File> others) {
        // Checks run in order and stop at the first failure, showing that check's message.
        if (TextUtils.isEmpty(reason)) {
            view.showToastMessage(R.string.spi_reason_err);
            return false;
        }
        if (cardP == null) {
            view.showToastMessage(R.string.spi_card_p_err);
            return false;
        }
        if (cardN == null) {
            view.showToastMessage(R.string.spi_card_n_err);
            return false;
        }
        return true;
    }
}
