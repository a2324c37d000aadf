/*
 * Declares the school-side HTTP endpoints as a Retrofit interface. They cover school search,
 * grades and classes, teacher attendance, leave requests, classroom video and VIP purchase,
 * homework, the timetable, notices, enrolment and profile image upload. Each method is a POST to a
 * path relative to the client's base URL and returns an RxJava Observable of the server's BaseData
 * envelope, often wrapping a MapData page. No request goes out until the Observable is subscribed.
 * Several paths are declared more than once with different parameters or bean types, so one
 * endpoint is parsed into whatever shape each caller asks for.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.AirClass;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.model.bean.AttenStatistics;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Combo;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.Enrol;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.MonitorData;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.model.bean.Playback;
import com.prirolix.ischool.model.bean.Registration;
import com.prirolix.ischool.model.bean.Schedule;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.model.bean.SchoolBean;
import com.prirolix.ischool.model.bean.SchoolClasses;
import com.prirolix.ischool.model.bean.SchoolDetail;
import com.prirolix.ischool.model.bean.Subj;
import com.prirolix.ischool.model.bean.Subject;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.model.bean.TeacherClasses;
import com.prirolix.ischool.model.bean.Video;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface SchoolApi {

    @FormUrlEncoded
    @POST("school/list")
    Observable<BaseData<MapData<School>>> getSchools(@Field("citiesid") Long citiesid, @Field("areasid") Long areasid, @Field("schooltypeid") Long id, @Field("title") String title, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * The envelope wraps a SchoolDetail directly rather than a MapData page.
     */
    @POST("school/info")
    Observable<BaseData<SchoolDetail>> getSchool(@Query("id") long id);

    @POST("schooltype/list")
    Observable<BaseData<MapData<Grade>>> getLevels();

    @POST("schoolroom/erweimashaxin")
    Observable<BaseData> getErWeima(@Query("ordersnum") String ordersnum);

    /**
     * Classes of one grade are parsed here into Grade beans. getAllClass reads the same path with
     * a String id into SchoolClasses beans.
     */
    @POST("classes/list")
    Observable<BaseData<MapData<Grade>>> getClasses(@Query("gradeid") long gradeid);

    /**
     * teacherid is an int here, while the other teacher ids are long. The coordinates are sent as
     * decimal text, so 30.5 goes out as "30.5".
     */
    @POST("attendancePage/collect")
    Observable<BaseData<Atten>> sendAtten(@Query("teacherid") int teacherid, @Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * The school's location comes back as the same Atten bean type that sendAtten returns.
     */
    @POST("attendancePage/find")
    Observable<BaseData<Atten>> getSchoolLocation(@Query("schoolid") long schoolid);

    /**
     * Same parameters as getSchoolDecideAsk; only the path differs (upd versus upd1).
     */
    @POST("teacherleave/upd")
    Observable<BaseData> getTeacherDecideAsk(@Query("id") long id, @Query("state") int state, @Query("userinfoid") long uid, @Query("opinion") String Opinion);

    @POST("teacherleave/upd1")
    Observable<BaseData> getSchoolDecideAsk(@Query("id") long id, @Query("state") int state, @Query("userinfoid") long uid, @Query("opinion") String Opinion);

    @POST("attendancePage/review")
    Observable<BaseData<MapData<Atten>>> getTeacherAtten(@Query("teacherid") long teacherid);

    @POST("teacherleave/tlists")
    Observable<BaseData<MapData<Ask>>> getForTeacherAsk(@Query("teacherid") long teacherid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("teacherleave/glists")
    Observable<BaseData<MapData<Ask>>> getALLTeacherAsk(@Query("schoolid") long schoolid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * state is a String, so passing null drops the filter from the query.
     */
    @POST("teacherleave/nlists")
    Observable<BaseData<MapData<Ask>>> getGradeTeacherAsk(@Query("schoolid") long schoolid, @Query("state") String state, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The delete call still declares a typed MapData<Ask> result.
     */
    @POST("leave/del")
    Observable<BaseData<MapData<Ask>>> getDelectAsk(@Query("id") long id);

    /**
     * Unlike the teacherleave decision calls, this one sends no userinfoid.
     */
    @POST("leave/upd")
    Observable<BaseData> getDecideAsk(@Query("id") long id, @Query("state") int state, @Query("opinion") String Opinion);

    /**
     * state is optional in the same way as in getGradeTeacherAsk.
     */
    @POST("leave/tlist")
    Observable<BaseData<MapData<Ask>>> getTeacherAsk(@Query("classesid") long classesid, @Query("state") String state, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("leave/list")
    Observable<BaseData<MapData<Ask>>> getStudentAsk(@Query("userinfoid") long userinfoid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Every parameter is a String, so any of them can be null and left out. Times and leave type
     * are sent exactly as the caller formatted them.
     */
    @POST("teacherleave/join")
    Observable<BaseData<MapData>> sendTeacherAsk(@Query("teacherid") String teacherid, @Query("userinfoid") String userinfoid, @Query("schoolid") String schoolid,@Query("mobile") String mobile,@Query("gradeid") String gradeid, @Query("startime") String startime, @Query("endtime") String endtime, @Query("leavetype") String leavetype, @Query("leavecontent") String leavecontent);

    /**
     * day is passed through as text, in whatever format the caller builds.
     */
    @POST("schoolroom/roomvideos")
    Observable<BaseData<MapData<AirClass>>> getAirBack(@Query("userinfoid") long userinfoid, @Query("rid") long rid,@Query("day") String day);

    @POST("schoolroom/rvpics")
    Observable<BaseData<MapData<Schedule>>> getAirSchedule(@Query("schoolid") long schoolid,@Query("gradeid") String gradeid);

    /**
     * The order number and free-text info are sent together with the VIP and product ids in one
     * query.
     */
    @POST("schoolroom/payresult")
    Observable<BaseData> getVIPBack(@Query("vipsid") long vipsid,@Query("pid") long pid,@Query("userinfoid") long userinfoid,@Query("ordersnum") String ordersnum,@Query("info") String info);

    @POST("basic/logout")
    Observable<BaseData> senLoginOut(@Query("userinfoid") long userinfoid);

    /**
     * The region ids are Strings, so a null one is dropped and the list is filtered only by the
     * ids that are given.
     */
    @POST("educaters/schoollist")
    Observable<BaseData<MapData<SchoolBean>>> getAllSchool(@Query("provincesid") String provinceid, @Query("citiesid") String cityid,@Query("areasid") String areaid);

    /**
     * grade/list is also read by getAllGrade with a String schoolid, which parses the same data
     * into AllGrad beans.
     */
    @POST("grade/list")
    Observable<BaseData<MapData<Grade>>> getGrades(@Query("schoolid") long schoolid);

    /**
     * Same path as getClasses.
     */
    @POST("classes/list")
    Observable<BaseData<MapData<SchoolClasses>>> getAllClass(@Query("gradeid") String gradeid );

    @POST("grade/list")
    Observable<BaseData<MapData<AllGrad>>> getAllGrade(@Query("schoolid") String schoolid);

    /**
     * classes/info has three declarations: this one by classesid as text, getMonitorByStudent by
     * userinfoid, and getMonitorByTeacher by a long classesid. All three parse into MonitorData.
     */
    @POST("classes/info")
    Observable<BaseData<MonitorData>> getMonitorBySchool(@Query("classesid") String classesid );

    /**
     * Lists the purchasable VIP combos of one school.
     */
    @POST("schoolroom/schoolroomvips")
    Observable<BaseData<MapData<Combo>>> getVIP(@Query("schoolid") long schoolid);

    @POST("classes/info")
    Observable<BaseData<MonitorData>> getMonitorByStudent(@Query("userinfoid") long userinfoid);

    @POST("classes/info")
    Observable<BaseData<MonitorData>> getMonitorByTeacher(@Query("classesid") long classid);

    @POST("buyrecord/list")
    Observable<BaseData<MapData<ClassVideo>>> getClassVideoRecords(@Query("userinfoid") long userinfoid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Sends the same id, score and remark as GetSummitDetails, but to mywork/correct.
     */
    @POST("mywork/correct")
    Observable<BaseData<MapData>> SummitDetails(@Query("id") long id,@Query("score") String score,@Query("remark") String remark);

    /**
     * Takes the same three values as SummitDetails and returns a raw MapData.
     */
    @POST("mywork/details")
    Observable<BaseData<MapData>> GetSummitDetails(@Query("id") long id, @Query("score") String score, @Query("remark") String remark);

    /**
     * Paged list for one homework.
     */
    @POST("mywork/tlist")
    Observable<BaseData<MapData<CheckWork>>> TeacherGetCheckHomeWork(@Query("homeworkid") long homeworkid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * This variant takes no paging and adds classid.
     */
    @POST("mywork/tlist2")
    Observable<BaseData<MapData<CheckWork>>> TeacherGetNoSummitWork(@Query("homeworkid") long homeworkid, @Query("classid") long classid);

    @POST("homework/details")
    Observable<BaseData<MapData>> getCheckHomeWork(@Query("id") long id, @Query("userinfoid") long userinfoid);

    /**
     * The envelope holds a raw MapData, so the caller extracts the amount itself.
     */
    @POST("classesuserinfo/findTuition")
    Observable<BaseData<MapData>> getPayAmount(@Query("classid") long id, @Query("userinfoid") long userinfoid);

    /**
     * price is already formatted text, and type is an int whose meaning the server defines.
     */
    @POST("orders/payTuition")
    Observable<BaseData<MapData>> pay(@Query("userinfoid") long uid , @Query("price") String price, @Query("remark") String remark, @Query("type") int type);

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------111--------------------视频课程--------------------111--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    @POST("videotype/list")
    Observable<BaseData<MapData<Category>>> getClassTypes(@Query("parentsid") long parentId);

    /**
     * videotypeid is boxed and category is a String, so either can be null to leave that filter
     * out.
     */
    @POST("video/lists")
    Observable<BaseData<MapData<ClassVideo>>> getClassVideos(@Query("userinfoid") long userinfoid, @Query("videotypeid") Long videotypeid, @Query("category") String category, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Same path as getSearchResult2, which adds category and paging. ProductApi posts to
     * video/search too, but with a form body.
     */
    @POST("video/search")
    Observable<BaseData<MapData<ClassVideo>>> getSearchResult(@Query("userinfoid") long userinfoid, @Query("title") String title, @Query("teacher") String teacher);

    @POST("video/info")
    Observable<BaseData<MapData>> getClassVideo(@Query("id") long videoId, @Query("userinfoid") long userinfoid);

    /**
     * The paged and category-filtered form of getSearchResult.
     */
    @POST("video/search")
    Observable<BaseData<MapData<ClassVideo>>> getSearchResult2(@Query("userinfoid") long userinfoid, @Query("title") String title, @Query("teacher") String teacher, @Query("category") String category, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Reuses video/lists but sends the value as teacherid instead of userinfoid.
     */
    @POST("video/lists")
    Observable<BaseData<MapData<ClassVideo>>> getMyUpload(@Query("teacherid") long userinfoId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Paged notices for one school, with no user filter.
     */
    @POST("message/listforSchool")
    Observable<BaseData<MapData<Notice>>> schoolNoticesList(@Query("schoolid") long schoolid , @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------222--------------------视频课程--------------------222--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------333--------------------课程表--------------------333--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    @POST("syllabus/list2")
    Observable<BaseData<MapData<Course>>> getCourses(@Query("userinfoid") Long userinfoid, @Query("classesid") Long classesid, @Query("datetime") String datetime);

    /**
     * The details come back as a raw MapData.
     */
    @POST("syllabus/info")
    Observable<BaseData<MapData>> getCourse(@Query("id") long courseId);

    /**
     * courseId is boxed, so null omits the id field from the form. All other fields are primitives
     * or Strings and are sent whenever they are non-null.
     */
    @FormUrlEncoded
    @POST("syllabus/addOrUpdate")
    Observable<BaseData> editCourse(@Field("id") Long courseId, @Field("subjectsid") long subjectId, @Field("schoolroom") String schoolroom, @Field("starttime") String starttime, @Field("endtime") String endtime, @Field("number") int number,@Field("classesid") long classesId,@Field("teacherid") long teacherId);

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------444--------------------课程表--------------------444--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------555--------------------作业表--------------------555--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    @POST("subjects/list")
    Observable<BaseData<MapData<Subject>>> getSubjects(@Query("classesid") long id);

    /**
     * The overload with only classid. The next one on the same path adds user, subject filter and
     * paging.
     */
    @POST("homework/list")
    Observable<BaseData<MapData<HomeWork>>> getStudentHomeWork(@Query("classid") long classid);

    /**
     * subjectid is a String, so null leaves out the subject filter.
     */
    @POST("homework/list")
    Observable<BaseData<MapData<HomeWork>>> getStudentHomeWork(@Query("classid") long classid, @Query("userinfoid") long userinfoid, @Query("subjectid") String subjectid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("subjects/slist")
    Observable<BaseData<MapData<Subj>>> getStudentSubj(@Query("classid") long classid );

    /**
     * The user record comes back as a raw MapData.
     */
    @POST("userinfo/findinfo")
    Observable<BaseData<MapData>> getUser(@Query("id") long id);

    /**
     * Classes are looked up by the teacher's mobile number rather than by an id.
     */
    @POST("classesteacher/list")
    Observable<BaseData<MapData<TeacherClasses>>> getTeacherClasses(@Query("mobile") String mobile);

    @POST("subjects/llist")
    Observable<BaseData<MapData<Subj>>> getTeacherSub(@Query("teacherid") long teacherid );

    /**
     * The first argument is sent as teacherid despite its parameter name.
     */
    @POST("homework/tlist")
    Observable<BaseData<MapData<HomeWork>>> getTeacherHomeWork(@Query("teacherid") long classesid, @Query("subjectid") String subjectid , @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Teachers of one class for one subject.
     */
    @POST("classesteacher/list2")
    Observable<BaseData<MapData<Teacher>>> getTeachers(@Query("classesid") long classesid, @Query("subjectsid") long subjectsid);

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------666--------------------作业表--------------------666--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------777--------------------学校通知--------------------777--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 某个管理员发布的所有通知
     */
    @POST("message/list")
    Observable<BaseData<MapData<Notice>>> getNotices(@Query("schoolid") long schoolid, @Query("userinfoid") long userinfoid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 辅导员发布的学校通知
     */
    @POST("message/list")
    Observable<BaseData<MapData<Notice>>> getNotices2(@Query("schoolid") long schoolid, @Query("userinfoid") long userinfoid, @Query("classesid") long classesid, @Query("gradeid") String gradeid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * All three scope ids are boxed, so any of them may be null and is then left out of the query.
     */
    @POST("videocourse/list")
    Observable<BaseData<MapData<Video>>> getVideos(@Query("schoolid") Long schoolid, @Query("gradeid") Long gradeid, @Query("classesid") Long classesid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("videocourse/info")
    Observable<BaseData<MapData>> getVideo(@Query("id") long id);

    /**
     * Marks one message read for one user.
     */
    @POST("message/updateRead")
    Observable<BaseData<MapData>> markRead(@Query("messageid") long messageid, @Query("userinfoid") long userinfoid);

    /**
     * Form-encoded, so title and content travel in the body.
     */
    @FormUrlEncoded
    @POST("message/add")
    Observable<BaseData> sendNotice(@Field("title") String title, @Field("content") String content, @Field("classesid") long classesid, @Field("userinfoid") long userinfoid);

    /**
     * Playbacks by user on backvideo/list; getPlayback uses backvideo/lists with a class id as
     * text.
     */
    @POST("backvideo/list")
    Observable<BaseData<MapData<Playback>>> getPlayback2(@Query("userinfoid") long userinfoid);

    @POST("backvideo/lists")
    Observable<BaseData<MapData<Playback>>> getPlayback(@Query("classesid") String classesid);

    //------------------------------------------------------------------------------------------------------------------------------------------------
    //---------------------888--------------------学校通知--------------------888--------------------------------------------------------------
    //------------------------------------------------------------------------------------------------------------------------------------------------

    @POST("attendancePage/statistics")
    Observable<BaseData<MapData<AttenStatistics>>> getSchoolAtten(@Query("schoolid") long schoolid, @Query("startDay") String startDay ,@Query("endDay") String endDay );

    @POST("videolive/list")
    Observable<BaseData<MapData<ClassRoom>>> getSchoolRoom(@Query("userinfoid") long userinfoid );

    /**
     * The archive status comes back as a raw MapData.
     */
    @POST("archives/findUserinfoid")
    Observable<BaseData<MapData>> myStatus(@Query("userinfoid") long uid);

    @POST("enrol/enrolls")
    Observable<BaseData<MapData<Enrol>>> getEnrol(@Query("classid") long classid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * schoolid is a String while id and approverid are long, and all three are sent as query
     * values.
     */
    @POST("enrol/checkin")
    Observable<BaseData> getEnrolDecide(@Query("id") long id, @Query("approverid") long approverid, @Query("schoolid") String schoolid, @Query("state") int state);

    /**
     * Public monitor feeds of one school, addressed by schoolid as text.
     */
    @POST("monitor/list")
    Observable<BaseData<MapData<MonitorInfo>>> getPublicMonitor(@Query("schoolid") String schoolid);

    /**
     * The part name embeds quote characters, so the multipart Content-Disposition header reads
     * name="upload"; filename="image.png" and the image part carries a filename. The caller builds
     * both RequestBody parts, including their media types.
     */
    @Multipart
    @POST("userinfo/upload")
    Observable<BaseData<MapData>> upload(@Part("id") RequestBody fileId, @Part("upload\"; filename=\"image.png") RequestBody fileBody);

    @POST("enrol/list")
    Observable<BaseData<MapData<Registration>>> getRegistration(@Query("schoolid") long schoolid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Unlike getEnrolDecide, the approver here is sent as sysuserid.
     */
    @POST("enrol/auditing")
    Observable<BaseData> getRegistrationDecide(@Query("id") long id, @Query("sysuserid") long sysuserid, @Query("state") int state);

    /**
     * Sends the user and target school ids, with the result as a raw MapData.
     */
    @POST("transfer/change")
    Observable<BaseData<MapData>> transfer(@Query("userinfoid") long uid, @Query("schoolid") long sid);

    /**
     * Paged notices filtered by both school and user.
     */
    @POST("message/listforGL")
    Observable<BaseData<MapData<Notice>>> getSchoolNotices(@Query("schoolid") long schoolid , @Query("userinfoid") long userinfoid , @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * schoolid is sent as text in the form body with the title and content.
     */
    @FormUrlEncoded
    @POST("message/addforSchool")
    Observable<BaseData> addSchoolNotice(@Field("schoolid") String schoolid , @Field("title") String title, @Field("content") String content);

    /**
     * Every field is a String, so a null grade or class id is left out of the form.
     */
    @FormUrlEncoded
    @POST("message/addforGL")
    Observable<BaseData> sendSchoolNotice(@Field("type") String type , @Field("schoolid") String schoolid , @Field("gradeid") String gradeid, @Field("classesid") String classesid, @Field("title") String title, @Field("content") String content);

}
