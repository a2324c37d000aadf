/*
 * Submits a staff leave request with optional photo attachments. send validates the fields, then
 * builds a multipart upload request lazily inside an Observable, compressing each attachment
 * there. It posts the request through ImageUploadHelper and tells the view on success. helper is
 * created in onStart and api when the view attaches, so send relies on onStart having run.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.calmeto.utils.uploader.ImageUploadRequest;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherForAskView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TeacherForAskPresenter extends BasePresenter2<TeacherForAskView> {
    private SchoolApi api;
    /**
     * Upload helper reused by every send; it is null until onStart runs.
     */
    private ImageUploadHelper<BaseData> helper;
    Ask ask = new Ask();

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        helper = new ImageUploadHelper<>();
    }

    public void setGender(int gender) {
        ask.type = gender;
    }

    public void setTime(int time) {

    }

    /* 请假 */
    public void send(String teacherid, String userinfoid, String schoolid, String mobile, String gradeid,
                     String startime, String endtime, String leavetype, String leavecontent, List<File> others) {
        // checkUserInput shows its own toast for the first failing field, so nothing further
        // happens when it returns false.
        if (checkUserInput(teacherid, userinfoid, schoolid, startime,
                endtime, leavetype, leavecontent)) {
            view.showLoading();

            // Building is deferred until subscription, so compressing the attachments runs as part
            // of this chain.
            createRequestAsync(teacherid, userinfoid, schoolid, mobile, gradeid, startime,
                    endtime, leavetype, leavecontent, others)
                    .flatMap(new Func1<ImageUploadRequest<BaseData>, Observable<BaseData>>() {
                        @Override
                        public Observable<BaseData> call(ImageUploadRequest<BaseData> request) {
                            // The helper posts the multipart request and emits the parsed
                            // BaseData, which the transformer and subscriber below handle like any
                            // api response.
                            return helper.doPostWithObservable(request);
                        }
                    })
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.Success();
                        }
                    });
        }

    }

    public Observable<ImageUploadRequest<BaseData>> createRequestAsync(
            final String teacherid,
            final String userinfoid,
            final String schoolid,
            final String mobile,
            final String gradeid,
            final String startime,
            final String endtime,
            final String leavetype,
            final String leavecontent,
            final List<File> others) {
        // Each subscription builds the request once and emits it.
        return Observable.create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
            @Override
            public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                subscriber.onNext(createRequest(teacherid, userinfoid, schoolid, mobile,
                        gradeid, startime, endtime, leavetype, leavecontent, others));
            }
        });
    }

    public ImageUploadRequest<BaseData> createRequest(String teacherid, String userinfoid,
                                                      String schoolid, String mobile, String gradeid, String startime,
                                                      String endtime, String leavetype, String leavecontent, List<File> others) {
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        builder.setUrl("https://api.campus.example/smartcampus/service/teacherleave/join")
               .setOutputClass(BaseData.class);

        // The userinfoid sent here comes from UserHelper.getUserId(); the argument of that name
        // only feeds the emptiness check in checkUserInput.
        builder.addParam("endtime", "" + endtime)
                .addParam("schoolid", "" + schoolid)
                .addParam("startime", startime)
                .addParam("userinfoid", "" + UserHelper.getUserId())
                .addParam("mobile", mobile)
                .addParam("teacherid", "" + teacherid)
                .addParam("gradeid", "" + gradeid)
                .addParam("leavetype", "" + leavetype)
                .addParam("leavecontent", leavecontent);

        // With an empty list, neither file parts nor idlist are added.
        if (others.size() > 0) {
            String ids = "";
            for (int i = 0; i < others.size(); i++) {
                // Each file is compressed from its path and attached under a 1-based key, so three
                // files become others1, others2 and others3.
                File f = ImageUploadHelper.compressFile(getContext(), others.get(i).getPath());
                builder.addFile("others" + (i + 1), f);
                // A comma is added before every index except the first, so for three files idlist
                // grows as "1", "1,2", "1,2,3".
                if (!TextUtils.isEmpty(ids)) {
                    ids += ",";
                }
                ids+=(i+1);



            }
            builder.addParam("idlist",ids);
        }
        return builder.build();
    }

    private boolean checkUserInput(String teacherid, String userinfoid, String schoolid,
                                   String startime, String endtime, String leavetype, String leavecontent) {
        // The three ids are checked together before any other field, so missing ids show the
        // waiting prompt even when other fields are empty too.
        if (TextUtils.isEmpty(teacherid) || TextUtils.isEmpty(userinfoid) || TextUtils.isEmpty(schoolid)) {
            view.showToastMessage("请等待分配信息");
            return false;
        } else if (TextUtils.isEmpty(endtime)) {
            view.showToastMessage("请输入结束时间");
            return false;
        } else if (TextUtils.isEmpty(startime)) {
            view.showToastMessage("请输入开始时间");
            return false;
        } else if (TextUtils.isEmpty(endtime)) {
            view.showToastMessage("请输入结束时间");
            return false;
        } else if (TextUtils.isEmpty(leavetype)) {
            view.showToastMessage("请选择请假类型");
            return false;
        } else if (TextUtils.isEmpty(leavecontent)) {
            view.showToastMessage("请输入请假详情");
            return false;
        } else {
            return true;

        }
    }
}
