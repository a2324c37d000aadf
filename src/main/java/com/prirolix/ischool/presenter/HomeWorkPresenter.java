/*
 * Submits homework photos as a multipart upload and checks whether a homework has already been
 * submitted. summit rejects an empty file list, then builds the request through createSummitAsync
 * and createSummitWorkRequest inside an Observable and flatMaps it into the ImageUploadHelper
 * post. Because of that, file compression and the upload both run inside the lifecycle-bound
 * chain. The upload helper is created in onStart and the API in onViewAttach, so both must have
 * run before summit or getCheckHomeWork is called.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.ToastMgr;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.calmeto.utils.uploader.ImageUploadRequest;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.HomeWorkView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HomeWorkPresenter extends BasePaginationPresenter<HomeWorkView> {

    private SchoolApi api;

    private ImageUploadHelper<BaseData> helper;

    @Override
    public void onStart() {
        helper = new ImageUploadHelper<>();
    }

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    /**
     * 提交作业
     *
     * @param id   作业id
     * @param maps 图片参数
     */
    public void summit(long id, List<File> maps) {
        // With no files a toast is shown and no request is started.
        if (maps.size() == 0) {
            ToastMgr.show("\u8bf7\u5148\u9009\u62e9\u9700\u8981\u63d0\u4ea4\u7684\u4f5c\u4e1a\u56fe\u7247\uff01");
        } else {
            view.showLoading();
            // The loading indicator is shown before the request is built, since compression runs
            // only once the chain is subscribed.
            createSummitAsync(id, maps)
                    .flatMap(new Func1<ImageUploadRequest<BaseData>, Observable<BaseData>>() {
                        @Override
                        public Observable<BaseData> call(ImageUploadRequest<BaseData> request) {
                            return helper.doPostWithObservable(request);
                        }
                    })
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData baseData) {
                            view.uploadSuccess();
                        }
                    });
        }
    }

    /**
     * 提交请求准备
     *
     * @param id   作业id
     * @param maps 图片参数
     * @return 结果
     */
    public Observable<ImageUploadRequest<BaseData>> createSummitAsync(final long id, final List<File> maps) {
        // Building the request, including compressing every file, happens when the chain is
        // subscribed, not when this method is called; exactly one request is emitted.
        return Observable.create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
            @Override
            public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                subscriber.onNext(createSummitWorkRequest(id, maps));
            }
        });
    }

    /**
     * 多类型数据构建请求
     *
     * @return 请求体
     */
    public ImageUploadRequest<BaseData> createSummitWorkRequest(long id, List<File> maps) {
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        // The upload goes to a fixed absolute URL rather than through getApi, and the response is
        // parsed into BaseData.
        builder.setUrl("https://www.campus-service.example/smartcampus/service/mywork/join").setOutputClass(BaseData.class);
        builder.addParam("homeworkid", "" + id);
        builder.addParam("userinfoid", "" + UserHelper.getUserId());
        // Each file is compressed from its path and attached as others1, others2 and so on, and
        // idlist joins the same indexes with commas. Example: three files give the parts others1,
        // others2 and others3 and idlist "1,2,3". The isEmpty check puts a comma before every
        // index except the first.
        if (maps.size() > 0) {
            String ids = "";
            for (int i = 0; i < maps.size(); i++) {
                File f = ImageUploadHelper.compressFile(getContext(), maps.get(i).getPath());
                builder.addFile("others" + (i + 1), f);
                if (!TextUtils.isEmpty(ids)) {
                    ids += ",";
                }
                ids += (i + 1);
            }
            builder.addParam("idlist", ids);
        }
        return builder.build();
    }

    /**
     * 根据作业id查询该作业是否已提交
     */
    public void getCheckHomeWork(long homeworkid) {
        api.getCheckHomeWork(homeworkid, UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            view.hideEmptyHint();
                            // Whatever the response holds in data.data.leave is passed to the
                            // view; only a missing wrapper shows the empty hint.
                            view.reloadCheckwork(data.data.leave);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }

}
