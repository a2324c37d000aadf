/*
 * Builds and posts homework submissions for a teacher, and also loads the teacher's classes and
 * sends notices. A submission is first checked by checkUserInput, then a deferred Observable
 * builds a multipart request of form fields plus compressed image files, which the shared upload
 * helper posts; the response passes through the lifecycle-bound transformer and ends in
 * view.uploadSuccess. The api field is set in onViewAttach and the helper in onStart, so both must
 * have run before upload or sendHomeWork is called. upload and sendHomeWork differ only in how
 * their request builders format the fields and the file id list.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.calmeto.utils.uploader.ImageUploadRequest;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.TeacherClasses;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SendHomeWorkView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SendHomeWorkPresenter extends BasePresenter<SendHomeWorkView> {

    /**
     * Obtained from getApi when the view attaches; used by getTeacherClass and submit.
     */
    private SchoolApi api;

    /**
     * Created in onStart rather than at attach time; upload and sendHomeWork use it inside
     * flatMap, so onStart must have run before either is called.
     */
    private ImageUploadHelper<BaseData> helper;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        helper = new ImageUploadHelper<>();
        // Passing true makes this first load show the loading indicator.
        getTeacherClass(true);
    }

    public void upload(final String title, final String teacherid, final String mobile, final String semester, final String schoolid,
                       final String classid, final String gradeid, final String endtime, final String subjectid,
                       final String content, final List<File> others) {
        // Returns after a toast for the first empty required field, before any loading indicator
        // or request.
        if (!checkUserInput(title, semester, endtime, subjectid, content)) return;
        view.showLoading();// show a loading progress bar
        // The request is built inside the Observable, so file compression happens only when the
        // chain below is subscribed, not when upload is called.
        createRequestAsync(title,teacherid,mobile,semester,schoolid,classid,gradeid,endtime,subjectid,content,others)
                .flatMap(new Func1<ImageUploadRequest<BaseData>, Observable<BaseData>>() {
                    @Override
                    public Observable<BaseData> call(ImageUploadRequest<BaseData> request) {
                        // flatMap replaces the built request with the helper's posting Observable,
                        // so the subscriber receives the server's BaseData rather than the
                        // request.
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
    /**
     * Builds the multipart form for the homework endpoint. Each text field except title is
     * concatenated with an empty string, so a null argument is sent as the text "null" instead of
     * being passed through. Each file in others is compressed and attached as others1, others2 and
     * so on; others must not be null because its size is read.
     */
    public ImageUploadRequest<BaseData> createRequest(String title,String teacherid,String mobile,String semester,
                                                      String schoolid,String classid,String gradeid,String endtime,
                                                      String subjectid,String content,final List<File> others) {
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        builder.setUrl("https://www.campus-host.example/smartcampus/service/homework/join")
                .setOutputClass(BaseData.class);
        builder.addParam("title", title)
                .addParam("teacherid", teacherid+"")
                .addParam("mobile", mobile+"")
                .addParam("semester", semester+"")
                .addParam("schoolid", schoolid+"")
                .addParam("classid", classid+"")
                .addParam("gradeid",gradeid+"")
                .addParam("endtime", endtime+"")
                .addParam("subjectid", subjectid+"")
                .addParam("content", content+"");
        if(others.size()>0){
            // Example: three files build "1,2,3," in the loop, and the trim below turns it into
            // "1,2,3", which matches the numeric suffixes of the attached file fields.
            String ids = "";
            for(int i=0;i<others.size();i++){
                File f = ImageUploadHelper.compressFile(getContext(), others.get(i).getPath());
                builder.addFile("others"+(i+1), f);
                ids  = ids +(i+1)+",";
            }
            // The loop ran at least once to get here, so ids always ends in a comma; removing the
            // last character strips it.
            if(ids.length()>=2){
                ids = ids.substring(0, ids.length()-1);
            }
            builder.addParam("idlist", ids+"");
        }
       return  builder.build();
    }
    /**
     * Defers createRequest until subscription and emits the single built request through onNext.
     */
    public Observable<ImageUploadRequest<BaseData>> createRequestAsync(final String title, final String teacherid,
                                                                 final String mobile, final String semester,
                                                                 final String schoolid, final String classid,
                                                                 final String gradeid, final String endtime,
                                                                 final String subjectid, final String content,
                                                                 final List<File> others) {
        return Observable.create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
            @Override
            public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                subscriber.onNext(createRequest(title,teacherid,mobile,semester,schoolid,classid,gradeid,endtime,subjectid,
                        content,others));
            }
        });
    }

    public void setTime(int time){

    }

    /**
     * Checks title, semester, end time, subject and content in that order; the first one that is
     * null or empty, per TextUtils.isEmpty, shows its own toast prompt and gives false. Teacher,
     * mobile, school, class and grade values are not checked.
     */
    private boolean checkUserInput(String title, String semester, String endtime, String subjectid, String content) {
        if (TextUtils.isEmpty(title)) {
            view.showToastMessage("请输入标题");
            return false;
        }
        if (TextUtils.isEmpty(semester)) {
            view.showToastMessage("请选择学期");
            return false;
        }
        if (TextUtils.isEmpty(endtime)) {
            view.showToastMessage("请输入结束时间");
            return false;
        }
        if (TextUtils.isEmpty(subjectid)) {
            view.showToastMessage("请选择学科");
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            view.showToastMessage("请输入作业详情");
            return false;
        }

        return true;
    }
    /**
     * Loads the classes for the phone number saved in UserHelper. The loading indicator is shown
     * only when reload is true, and reload is passed on to renderTeacherclasses. A null response
     * or a null or empty list shows the empty hint instead of rendering.
     */
    public void getTeacherClass(final boolean reload) {
        if (reload) view.showLoading();
        api.getTeacherClasses(UserHelper.getUserPhone())
                .compose(new ResponseTransformer<BaseData<MapData<TeacherClasses>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<TeacherClasses>>>(view) {
                    @Override
                    public void success(BaseData<MapData<TeacherClasses>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderTeacherclasses(reload,data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }

    /**
     * Same flow as upload, but the request comes from createHomeWorkRequest, so fields are sent as
     * given.
     */
    public void sendHomeWork(final String title, final String teacherid, final String mobile, final String semester,
                             final String schoolid, final String classid, final String gradeid, final String endtime,
                             final String subjectid, final String content, final List<File> others) {
        if (!checkUserInput(title, semester, endtime, subjectid, content)) return;
        view.showLoading();
        createHomeWorkAsync(title,teacherid,mobile,semester,schoolid,classid,gradeid,endtime,subjectid,content,others)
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
    /**
     * Defers createHomeWorkRequest until subscription and emits the one built request.
     */
    public Observable<ImageUploadRequest<BaseData>> createHomeWorkAsync(final String title, final String teacherid,
                                                                 final String mobile, final String semester,
                                                                 final String schoolid, final String classid,
                                                                 final String gradeid, final String endtime,
                                                                 final String subjectid, final String content,
                                                                 final List<File> others) {
        return Observable.create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
            @Override
            public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                subscriber.onNext(createHomeWorkRequest(title,teacherid,mobile,semester,schoolid,classid,gradeid,endtime,subjectid,
                        content,others));
            }
        });
    }
    /**
     * Like createRequest, except every field is added exactly as passed, and the id list puts a
     * comma before each entry after the first, so there is no trailing comma to trim. Example: two
     * files give "1" after the first pass and "1,2" after the second.
     */
    public ImageUploadRequest<BaseData> createHomeWorkRequest(String title,String teacherid,String mobile,String semester,
                                                      String schoolid,String classid,String gradeid,String endtime,
                                                      String subjectid,String content,final List<File> others) {
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        builder.setUrl("https://www.campus-host.example/smartcampus/service/homework/join")
                .setOutputClass(BaseData.class);
        builder.addParam("title", title)
                .addParam("teacherid", teacherid)
                .addParam("mobile", mobile)
                .addParam("semester", semester)
                .addParam("schoolid", schoolid)
                .addParam("classid", classid)
                .addParam("gradeid",gradeid)
                .addParam("endtime", endtime)
                .addParam("subjectid", subjectid)
                .addParam("content", content);
        if(others.size()>0){
            String ids = "";
            for(int i=0;i<others.size();i++){
                File f = ImageUploadHelper.compressFile(getContext(), others.get(i).getPath());
                builder.addFile("others"+(i+1), f);
                if(!TextUtils.isEmpty(ids)){
                    ids = ids+",";
                }
                ids  = ids +(i+1);
            }
            builder.addParam("idlist", ids);
        }
        return  builder.build();
    }

    /**
     * Sends title and content through sendNotice with the class id and user id saved in
     * UserHelper, not with parameters; no input check is made before the loading indicator is
     * shown.
     */
    public void submit(String title,String content){
        view.showLoading();
        api.sendNotice(title,content, UserHelper.getClassId(),UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                            view.submitSuccess();
                    }
                });
    }
}
