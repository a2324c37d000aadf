/*
 * Uploads a video courseware with a cover image, and loads the category lists used to pick its
 * type. upload validates the form, builds a multipart request lazily through createRequestAsync,
 * posts it via helper and reports uploadSuccess. getCategories fetches top-level categories when
 * parentId is zero or less, and subcategories otherwise. api is set in onViewAttach and helper in
 * onStart, so both must have run before getCategories or upload.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.calmeto.utils.uploader.ImageUploadRequest;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.UploadView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UploadPresenter extends BasePaginationPresenter2<UploadView> {

    private ImageUploadHelper<BaseData> helper;

    private SchoolApi api;
    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }
    @Override
    public void onStart() {
        helper = new ImageUploadHelper<>();
    }

    public void upload(long userinfoid, String teacher, final String title,  String fee ,String tsynopsis, final String content, int category, int Categoryid, int isFree ,final File file, final File cover) {
        // The teacher text is sent but not validated; tsynopsis is what checkUserInput receives in
        // its teacher slot. category and isFree become strings only for validation, while
        // createRequest receives the ints.
        if (checkUserInput(title,fee ,tsynopsis, content, String.valueOf(category), String.valueOf(isFree), file,  cover)) {
            view.showLoading();
            createRequestAsync(userinfoid,teacher,title,fee,tsynopsis, content, category, Categoryid, isFree,file,cover)
                    .flatMap(new Func1<ImageUploadRequest<BaseData>, Observable<BaseData>>() {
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
     * Maps form fields to server names: content to synopsis, categoryid to videotypeid, userinfoid
     * to teacherid, isFree to type and fee to price. The video and cover files are attached as
     * given, without the compression the personal-info upload applies.
     */
    public ImageUploadRequest<BaseData> createRequest(long userinfoid, String teacher, String title,String fee , String tsynopsis,String content, int category, int categoryid, int isFree ,File file, File cover) {
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        builder.setUrl("https://www.campus-service.example/smartcampus/service/video/join")
                .setOutputClass(BaseData.class);
        builder.addParam("category",category+"")
                .addParam("videotypeid",categoryid+"")
                .addParam("teacher",teacher)
        .addParam("title",title)
        .addParam("synopsis",content)
                .addParam("tsynopsis",tsynopsis)
                .addParam("teacherid",userinfoid+"")
                .addParam("type",isFree+"")
                .addParam("price",fee);
        builder.addFile("cover", cover);
        builder.addFile("cover_video", file);
        return builder.build();
    }

    public Observable<ImageUploadRequest<BaseData>> createRequestAsync(final long userinfoid,final String teacher, final String title,final String fee ,final String tsynopsis, final String content, final int category, final int categoryid, final int isFree ,final File file, final File cover) {
        return Observable
                .create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
                    @Override
                    public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                        // Building happens only on subscription, inside the chain that upload
                        // starts.
                        subscriber.onNext(createRequest(userinfoid, teacher, title,fee ,tsynopsis, content, category,categoryid,isFree, file, cover));
                    }
                });
    }

    /**
     * The third parameter receives tsynopsis from upload. Checks run in order and stop at the
     * first failure, each showing its own toast.
     */
    private boolean checkUserInput(String title,String fee ,String teacher,  String content, String category, String isFree,File file, File cover) {
        if (TextUtils.isEmpty(title)) {
            view.showToastMessage("请输入课件标题");
            return false;
        }
        // An isFree of -1 is rejected outright. When it is 0, a fee must also be entered; any
        // other value needs no fee.
        if ("-1".equals(isFree)) {
            view.showToastMessage("请选择是否收费");
            return false;
        }
        if ("0".equals(isFree) && TextUtils.isEmpty(fee)) {
            view.showToastMessage("请输入收费金额");
            return false;
        }
        if (TextUtils.isEmpty(teacher)) {
            view.showToastMessage("请输入教师简介");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            view.showToastMessage("请输入内容简介");
            return false;
        }
        if (TextUtils.isEmpty(category)) {
            view.showToastMessage("请选择上传类型");
            return false;
        }
        if (file == null) {
            view.showToastMessage("请选择上传文件");
            return false;
        }
        if (cover == null) {
            view.showToastMessage("请选择封面");
            return false;
        }
        return true;
    }

    /**
     * A parentId above zero loads the subcategories of that parent; zero or less loads the top
     * level.
     */
    public void getCategories(final long parentId){
        view.showLoading();
        api.getClassTypes(parentId)
                .compose(new ResponseTransformer<BaseData<MapData<Category>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Category>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Category>> d) {
                        view.hideLoading();
                        // A null or empty list shows the empty hint in both cases; only the
                        // subcategory branch hides the hint again on success.
                        if (checkDataNotNull(d) && checkListNotNull(d.data.list)) {
                            if (parentId > 0) {
                                view.hideEmptyHint();
                                view.renderSubCategories(d.data.list);
                            } else {
                                view.renderCategories(d.data.list);
                            }
                        } else {
                            view.showEmptyHint();
                        }
                    }

                    @Override
                    public boolean autoHideLoading() {
                        // Loading is hidden automatically only for subcategory loads. success also
                        // calls hideLoading itself, so the top-level case is covered too.
                        return parentId > 0;
                    }
                });
    }
}
