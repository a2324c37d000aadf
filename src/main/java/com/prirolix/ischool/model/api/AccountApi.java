/*
 * Retrofit service for account, order, collection, history and version endpoints, each returning
 * an RxJava Observable of the BaseData envelope. Most methods send their arguments as @Query
 * values, which Retrofit appends to the URL even on POST. The @FormUrlEncoded methods put @Field
 * values in the body instead, and alterAvatar sends a multipart body. Methods typed with a raw
 * BaseData expose only the envelope and no typed payload.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderData;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.model.bean.Version;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountApi {
    /**
     * Two distinct ints go out as "mobiletype" and "type". Argument order maps to those names, not
     * to the Java parameter names.
     */
    @POST("userinfo/sendMsg")
    Observable<BaseData<MapData>> getCode(@Query("mobile") String moblie, @Query("mobiletype") int type,
                                          @Query("type") int tyep2);

    @POST("userinfo/login")
    Observable<BaseData<MapData>> login(@Query("mobile") String moblie, @Query("password") String password,
                                        @Query("registrationid") String sessionId);

    /**
     * Form-encoded body: id, state and reason1 are sent as fields rather than URL parameters.
     */
    @POST("orders/update")
    @FormUrlEncoded
    Observable<BaseData> alterOrder(@Field("id") long orderId, @Field("state") int state,
                                    @Field("reason1") String reason);

    @POST("userinfo/backPassword")
    Observable<BaseData<MapData>> findPwd(@Query("mobile") String moblie, @Query("password") String password,
                                          @Query("type") int type);

    @POST("userinfo/register")
    Observable<BaseData<MapData>> reg(@Query("mobile") String moblie, @Query("password") String password,
                                      @Query("msg") String msg, @Query("registrationid") String sessionId);

    /**
     * The part name embeds a filename, so Retrofit emits a Content-Disposition with name="head";
     * filename="image.png" for the image bytes.
     */
    @Multipart
    @POST("userinfo/updateHead")
    Observable<BaseData<MapData>> alterAvatar(@Part("id") RequestBody id, @Part("head\"; filename=\"image.png") RequestBody head);

    @POST("userinfo/checkwechat")
    Observable<BaseData<MapData>> thirdPartyLogin(@Query("wechat") String wechat, @Query("registrationid") String sessionId);

    /**
     * Same path as reg but sent as a form body, adding nickname, head and wechat fields alongside
     * mobile and password.
     */
    @FormUrlEncoded
    @POST("userinfo/register")
    Observable<BaseData<MapData>> thirdPartyReg(@Field("mobile") String mobile, @Field("password") String password,
                                                @Field("nickname") String nickname, @Field("head") String head, @Field("wechat") String wechat,
                                                @Field("registrationid") String sessionId);

    @POST("userinfo/update")
    @FormUrlEncoded
    Observable<BaseData> alterUserInfo(@Field("id") long id, @Field("nickname") String name,
                                       @Field("gender") int gender, @Field("idcard") String idCard,
                                       @Field("email") String email);

    /**
     * 绑定手机号
     *
     * @param wechat   微信返回的唯一标识
     * @param moblie   手机号
     * @param msg      验证码
     * @param jpushkey 推送的key
     * @return
     */
    @POST("userinfo/checkmobile")
    Observable<BaseData<MapData>> checkPhoneBind(@Query("wechat") String wechat, @Query("mobile") String moblie,
                                                 @Query("msg") String msg, @Query("registrationid") String jpushkey);

    @POST("userinfo/checkMsg")
    Observable<BaseData> checkCode(@Query("mobile") String moblie, @Query("msg") String msg);

    /**
     * Both old and new passwords travel as URL query parameters.
     */
    @POST("userinfo/updatePassword")
    Observable<BaseData> alterPwd(@Query("id") long id, @Query("oldpassword") String oldPwd,
                                  @Query("newpassword") String newPwd);

    /**
     * Paged by pageNum and pageSize; category is a free string passed through unchanged.
     */
    @POST("collect/list")
    Observable<BaseData<MapData<ClassVideo>>> getCollects(@Query("userinfoid") long id,
                                                          @Query("category") String type,
                                                          @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 获取支付、优惠明细
     *
     * @param id       用户id
     * @param pageNum
     * @param pageSize
     * @return
     */
    @POST("schoolroom/payrecords")
    Observable<BaseData<MapData<PayRecord>>> getPayRecords(@Query("userinfoid") long id,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize);

    /**
     * 获取历史播放
     *
     * @param id       用户id
     * @param pageNum
     * @param pageSize
     * @return
     */
    @POST("record/list")
    Observable<BaseData<MapData<ClassVideo>>> getRecords(@Query("userinfoid") long id,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);

    /**
     * Only the user id is sent, with no item ids or paging.
     */
    @POST("record/remove")
    Observable<BaseData> clearRecords(@Query("userinfoid") long id);

    @POST("orders/info")
    Observable<BaseData<OrderData>> getOrder(@Query("id") long id);

    /**
     * Sends user id, class id and a token together in one query string.
     */
    @POST("userinfo/findinfo")
    Observable<BaseData<MapData>> getUserInfo(@Query("id") long id, @Query("classesid") long classId,
                                              @Query("token") String token);

    @POST("classesteacher/list")
    Observable<BaseData<MapData<OwnedClass>>> getOwnedClasses(@Query("mobile") String mobile);

    @POST("orders/list")
    Observable<BaseData<MapData<Order>>> getOrders(@Query("userinfoid") long id, @Query("type") Integer type,
                                                   @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Same endpoint and signature as ConfigApi.updateVersion.
     */
    @POST("version/list")
    Observable<BaseData<MapData<Version>>> updateVersion();
}
