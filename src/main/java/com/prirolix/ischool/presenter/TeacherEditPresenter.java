/*
 * Shows the saved user's profile and replaces the avatar. The chosen image path is compressed into
 * a file and uploaded as a multipart request together with the user id. The server's new avatar
 * value is then passed back to the view.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.RequestBodyCreator;
import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseAction;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherEditView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class TeacherEditPresenter extends BasePresenter<TeacherEditView> {
    private AccountApi api;
    private User user;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);
        // Read once at start; renderUserInfo shows this copy and does not read UserHelper again.
        user = UserHelper.getSavedUser();

        renderUserInfo();
    }

    public void renderUserInfo() {
        view.renderUser(user);
    }

    public void alterAvatar(String avatar) {
        view.showLoading();
        // Compression runs inside the Observable, so it happens only on subscribe, as the first
        // step of the same chain as the upload.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(ImageUploadHelper.compressFile(view.getViewContext(), avatar));
                subscriber.onCompleted();
            }
        }).flatMap(new ResponseAction<File, Observable<BaseData<MapData>>>() {
            @Override
            public Observable<BaseData<MapData>> onCall(File file) {
                // Both parts are wrapped as request bodies; the user id is turned into text first
                // by concatenating it with an empty string.
                return api.alterAvatar(
                        RequestBodyCreator.create("" + UserHelper.getUserId()),
                        RequestBodyCreator.create(file));
            }
        })
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> baseData) {
                        // The view receives the head value from the response data.
                        view.alterAvatarSuccess(baseData.data.head);
                    }

                });
    }
}
