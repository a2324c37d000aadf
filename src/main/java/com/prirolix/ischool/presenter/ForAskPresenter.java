/*
 * Submits a leave request form with optional image attachments. upload first checks the fields in
 * a fixed order and shows a toast for the first empty one. It then builds a multipart
 * ImageUploadRequest inside a deferred Observable, so the images are compressed only when the
 * chain is subscribed. The request is posted through ImageUploadHelper, and uploadSuccess is
 * reported to the view. The helper is created in onStart, so upload needs onStart to have run
 * first.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.uploader.ImageUploadHelper;
import com.calmeto.utils.uploader.ImageUploadRequest;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ForAskView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ForAskPresenter extends BasePresenter<ForAskView>{
    private SchoolApi api;
    /**
     * Created in onStart rather than onViewAttach; upload dereferences it inside flatMap.
     */
    private ImageUploadHelper<BaseData> helper;
    Ask ask=new Ask();


    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        helper = new ImageUploadHelper<>();
    }

    /**
     * Nothing is sent when a check fails. Otherwise loading is shown and the built request is
     * posted through flatMap, with the response handled like the other API calls.
     */
    public void upload(final long userinfoid,final String studentid,final String mobile,final String teacherid,final String parent,final int semester,final String schoolid,final String gradeid,final String classid,final String startime,final String endtime,final int leavetype,final String leavecontent, final List<File> others){
        if(checkUserInput(parent,String.valueOf(semester),studentid,teacherid,gradeid,classid,startime,endtime,String.valueOf(leavetype),leavecontent)){
            view.showLoading();
            // Deferring the build means file compression happens per subscription and not while
            // this method runs.
            createRequestAsync(userinfoid,studentid,mobile,teacherid,parent,semester,schoolid,gradeid,classid,startime,endtime,leavetype,leavecontent,others)
                    .flatMap(new Func1<ImageUploadRequest<BaseData>, Observable<BaseData>>() {
                        @Override
                        public Observable<BaseData> call(ImageUploadRequest<BaseData> request) {
                            return helper.doPostWithObservable(request);
                        }
                    })
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData baseData) {
                            view.uploadSuccess();
                        }
                    });
        }
    }

    /**
     * Every field is sent as a string parameter. The userinfoid parameter is filled from
     * UserHelper.getUserId().
     */
    public ImageUploadRequest<BaseData> createRequest(long userinfoid,String studentid,String mobile,String teacherid,String parent,int semester,String schoolid,String gradeid,String classid,String startime,String endtime,int leavetype,String leavecontent,List<File> others){
        ImageUploadRequest.Builder<BaseData> builder = new ImageUploadRequest.Builder<>();
        builder.setUrl("https://www.campus-app.example/smartcampus/service/leave/join")
                .setOutputClass(BaseData.class);
        builder.addParam("endtime",""+endtime)
                .addParam("schoolid",""+schoolid)
                .addParam("startime",startime)
                .addParam("userinfoid",""+UserHelper.getUserId())
                .addParam("studentid",studentid)
                .addParam("mobile",mobile)
                .addParam("teacherid",""+teacherid)
                .addParam("parent",parent)
                .addParam("semester",""+semester)
                .addParam("gradeid",""+gradeid)
                .addParam("classid",""+classid)
                .addParam("leavetype",""+leavetype)
                .addParam("leavecontent",leavecontent);
        // Each image is compressed and attached under a numbered key, and idlist lists those
        // numbers. For three files the keys are others1, others2 and others3, and idlist is
        // "1,2,3". An empty list adds no files and no idlist.
        if (others.size() > 0) {
            String ids = "";
            for (int i = 0; i < others.size(); i++) {
                File f = ImageUploadHelper.compressFile(getContext(),others.get(i).getPath());
                builder.addFile("others" + (i + 1), f);
                // Puts a comma before every number except the first, so the list has no leading or
                // trailing comma.
                if(!TextUtils.isEmpty(ids)){
                    ids += ",";
                }
                ids += (i+1);
            }
            builder.addParam("idlist",ids);
        }
        return builder.build();
    }

    /**
     * Emits exactly one built request to each subscriber when it subscribes.
     */
    public Observable<ImageUploadRequest<BaseData>> createRequestAsync(final long userinfoid,final String studentid,final String mobile,final String teacherid,final String parent,final int semester,final String schoolid,final String gradeid,final String classid,final String startime,final String endtime,final int leavetype,final String leavecontent,final List<File> others){
        return Observable.create(new Observable.OnSubscribe<ImageUploadRequest<BaseData>>() {
            @Override
            public void call(Subscriber<? super ImageUploadRequest<BaseData>> subscriber) {
                subscriber.onNext(createRequest(userinfoid,studentid,mobile,teacherid,parent,semester,schoolid,gradeid,classid,startime,endtime,leavetype,leavecontent,others));
            }
        });
    }

    /**
     * Stores the value as the type of the presenter's Ask instance.
     */
    public void setGender(int gender){
        ask.type=gender;
    }

    public void setTime(int time){

    }


    /**
     * The checks run in order: parent name, then the assigned student, grade, class and teacher,
     * then the end time, semester, start time, leave type and details. Only the first failing
     * check shows its toast. The semester and leave type arrive as String.valueOf of ints.
     */
    private boolean checkUserInput(String parent,String choice,String studentid,String teacherid,String gradeid,String classid,String time,String time2,String xjtype,String reasons){
        if(TextUtils.isEmpty(parent)){
            view.showToastMessage("请输入父母姓名");
            return false;
        }else if(TextUtils.isEmpty(studentid)||TextUtils.isEmpty(gradeid)||TextUtils.isEmpty(classid)||TextUtils.isEmpty(teacherid)){
            view.showToastMessage("请等待分配信息");
            return false;
        }else if(TextUtils.isEmpty(time2)){
            view.showToastMessage("请输入结束时间");
            return false;

        }else if(TextUtils.isEmpty(choice)){
            view.showToastMessage("请选择学期");
            return false;
        }else if(TextUtils.isEmpty(time)){
            view.showToastMessage("请输入开始时间");
            return false;

        }
        else if(TextUtils.isEmpty(time2)){
            view.showToastMessage("请输入结束时间");
            return false;

        }else if(TextUtils.isEmpty(xjtype)){
            view.showToastMessage("请选择请假类型");
            return false;
        }
        else if(TextUtils.isEmpty(reasons)){
            view.showToastMessage("请输入请假详情");
            return false;
        }
        return true;
    }

}
