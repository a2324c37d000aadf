/*
 * Declares Retrofit endpoints that each send a POST with all arguments as URL query parameters and
 * return an RxJava 1 Observable of the server's BaseData envelope. Paged calls take pageNum and
 * pageSize and get a MapData whose list holds typed items such as ZhiboRoom, Teacher or MyYuyue.
 * Single-record calls get a raw MapData, and the caller reads whichever named field the server
 * fills. Retrofit builds the implementation from these annotations, so renaming a path or a query
 * name changes the request on the wire. Nothing is sent until the returned Observable is
 * subscribed.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.MyYuyue;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.model.bean.VideoType;
import com.prirolix.ischool.model.bean.ZhiboRoom;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Boxed Long and String arguments may be passed as null, and Retrofit then leaves that query
 * parameter out of the URL. Primitive long, int, double and boolean arguments are always sent, so
 * a 0 goes out as the literal value 0.
 */
public interface ZhiboApi {
    //视频直播列表
    @POST("/training/trainingroom/getPagedRooms")
    Observable<BaseData<MapData<ZhiboRoom>>> getZhiboList(@Query("userinfoid") long id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //直播间详情
    @POST("/training/trainingroom/getRoom")
    Observable<BaseData<MapData>> getZhiboRomm(@Query("userinfoid") long id, @Query("roomid") Long roomid);

    //购买直播
    @POST("/training/trainingroom/getRoom")
    Observable<BaseData<MapData>> BuyRoom(@Query("userinfoid") long id, @Query("roomid") Long roomid, @Query("price") String price, @Query("type") int type);

    //预约直播
    @POST("/training/trainingsubscribe/saveSubscribeApp")
    Observable<BaseData> AddZhiboRomm(@Query("id") Long id, @Query("teacherid") long teacherid, @Query("tname") String tname, @Query("title") String title, @Query("description") String description, @Query("type") int type, @Query("videotypeparentid") Long videotypeparentid, @Query("videotypeid") Long videotypeid, @Query("startdate") String startdate,
                                      @Query("enddate") String enddate, @Query("price") double price);

    //取消预约直播
    @POST("/training/trainingroom/deleteRoom")
    Observable<BaseData> deleteZhiboRomm(@Query("userinfoid") long billid, @Query("roomid") Long roomid);

    //教师列表
    @POST("/training/data/getPagedTeachersApp")
    Observable<BaseData<MapData<Teacher>>> getOneByOneList(@Query("userinfoid") long userinfoid, @Query("typeid") long typeid, @Query("videotypeid") long videotypeid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //一对一预约   传输  预约型  预约陪练  选择时间
    @POST("/training/trainingsubscribe/getUnsubscribeTimeApp")
    Observable<BaseData<MapData>> getOneByOneTimes(@Query("userinfoid") long userinfoid, @Query("teacherid") long teacherid, @Query("subscribeday") String subscribeday);

    //一对一预约  陪练预约
    @POST("/training/trainingsubscribedetail/saveSubscribeDetailApp")
    Observable<BaseData<MapData>> setOneByOneTime(@Query("userid") long userid, @Query("username") String username, @Query("type") int type, @Query("subscribeid") long subscribeid, @Query("teacherid") long teacherid, @Query("teachername") String teachername, @Query("startdate") String startdate, @Query("enddate") String enddate);

    //我的预约订单
    @POST("/training/trainingsubscribe/getPagedSubscribesApp")
    Observable<BaseData<MapData<MyYuyue>>> getMyYuyueList(@Query("userid") long userid, @Query("teacherid") Long teacherid, @Query("isteacher") boolean isteacher, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") Long type, @Query("multstatus") String multstatus);

    //删除我的预约
    @POST("/training/trainingsubscribe/deleteSubscribeApp")
    Observable<BaseData<MapData>> deleteYuye(@Query("userid") long userid, @Query("id") Long id);

    /**
     * Returns a raw MapData rather than a list. The query key is userinfoid, while the Java
     * parameter is named userid.
     */
    @POST("/training/data/getTeacherApp")
    Observable<BaseData<MapData>> getOneByOneDetail(@Query("userinfoid") long userid, @Query("id") Long id);

    /**
     * bussnessid is the wire name and must keep this spelling. The userid value comes from the
     * parameter named billid.
     */
    @POST("/training/trainingfavorite/getIsExistTrainingFavoriteApp")
    Observable<BaseData<MapData>> getOneByOneZan(@Query("userid") long billid, @Query("bussnessid") long bussnessid);

    /**
     * Sends the same userid and bussnessid pair as the lookup above, plus an int type.
     */
    @POST("/training/trainingfavorite/saveTrainingFavoriteApp")
    Observable<BaseData<MapData>> setOneByOneZan(@Query("userid") long billid, @Query("bussnessid") long bussnessid, @Query("type") int type);

    /**
     * Results come back in MapData.list as VideoType items. A null categoryid drops parentsid from
     * the request.
     */
    @POST("/training/data/getVideoTypesApp")
    Observable<BaseData<MapData<VideoType>>> getSubjects(@Query("userid") long billid, @Query("parentsid") Long categoryid);

    //一对一预约
    @POST("/training/trainingsubscribe/getPagedSubscribesApp")
    Observable<BaseData<MapData<Teacher>>> getOneByMoreList(@Query("userinfoid") long userinfoid, @Query("typeid") long typeid, @Query("videotypeid") long categoryid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


}
