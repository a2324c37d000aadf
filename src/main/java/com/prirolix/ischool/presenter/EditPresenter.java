/*
 * Holds an editable copy of the saved user profile and keeps the edit screen in step with it.
 * onStart must run before any other method, because it sets the API and loads the user that every
 * getter, setter and save reads. Each setter changes one field on that in-memory copy and redraws
 * the whole user, so no change is stored until saveUserInfo succeeds and writes the copy back
 * locally. Avatar changes take a separate path: the picked image is compressed, uploaded with the
 * user id, and the returned head value goes straight to the view.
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
import com.prirolix.ischool.view.EditView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class EditPresenter extends BasePresenter<EditView> {

    private AccountApi api;
    /**
     * In-memory copy that the setters edit; it stays null until onStart runs, so a getter or
     * setter called earlier throws NullPointerException.
     */
    private User user;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);
        user = UserHelper.getSavedUser();
        renderUserInfo();
        renderSchoolStatus();
    }

    public void renderUserInfo() {
        view.renderUser(user);
    }

    public void renderSchoolStatus() {
        view.renderSchoolStatus(UserHelper.hasSchool());
    }

    public void saveUserInfo() {
        view.showLoading();
        // Sends only id, nickname, gender, idCard and email; the success callback then saves the
        // whole edited object locally.
        api.alterUserInfo(user.id, user.nickname, user.gender, user.idCard, user.email)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        // Copies the current token onto the edited object before saving, so the
                        // stored user keeps the live session token.
                        user.token = UserHelper.getToken();
                        UserHelper.saveUser(user);
                        view.saveSuccess();
                    }
                });
    }

    public void alterAvatar(final String avatar) {
        view.showLoading();
        // Wraps compression in an Observable so it runs only on subscription, and passes the
        // resulting file to the upload step in flatMap.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(ImageUploadHelper.compressFile(view.getViewContext(), avatar));
                subscriber.onCompleted();
            }
        }).flatMap(new ResponseAction<File, Observable<BaseData<MapData>>>() {
            @Override
            public Observable<BaseData<MapData>> onCall(File file) {
                // Takes the user id from UserHelper, not from the edited copy, and sends it as a
                // request body next to the compressed file.
                return api.alterAvatar(
                        RequestBodyCreator.create(String.valueOf(UserHelper.getUserId())),
                        RequestBodyCreator.create(file)
                );
            }
        }).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> baseData) {
                        // Hands the new head value only to the view; the edited user object is not
                        // changed here.
                        view.alterAvatarSuccess(baseData.data.head);
                    }
                });
    }

    public int getGender() {
        return user.gender;
    }

    /**
     * Every setter follows this pattern: change the copy, then redraw so the screen shows the
     * unsaved change.
     */
    public void setGender(int gender) {
        user.gender = gender;
        renderUserInfo();
    }

    public String getEmail() {
        return user.email;
    }

    public void setEmail(String email) {
        user.email = email;
        renderUserInfo();
    }

    public String getClasses() {
        return user.classes;
    }

    public void setClasses(String classes) {
        user.classes = classes;
        renderUserInfo();
    }

    public String getIdNo() {
        return user.idNo;
    }

    public void setIdNo(String idNo) {
        user.idNo = idNo;
        renderUserInfo();
    }

    public String getIdCard() {
        return user.idCard;
    }

    public void setIdCard(String idCard) {
        user.idCard = idCard;
        renderUserInfo();
    }

    public String getName() {
        return user.nickname;
    }

    public void setName(String name) {
        user.nickname = name;
        renderUserInfo();
    }
}
