/*
 * Declares the app's data operations as plain RxJava Observable methods without any HTTP
 * annotations, so whatever class implements it supplies every result directly. Payloads are typed
 * straight into the envelope as beans, lists, Double, Integer, Boolean or String, rather than
 * through the MapData wrapper the Retrofit interfaces use. Several operations mirror AccountApi or
 * ConfigApi with fewer arguments.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.ProductComments;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.model.bean.Video;

import java.util.List;

import rx.Observable;

public interface EmulateApi {
    /**
     * Yields the User bean itself, whereas AccountApi.login yields MapData and also takes a
     * registration id.
     */
    Observable<BaseData<User>> login(String moblie, String password);

    /**
     * Three arguments, without the registration id that AccountApi.reg sends; the payload is a
     * User bean.
     */
    Observable<BaseData<User>> reg(String moblie, String password, String msg);

    /**
     * Takes only the phone number and returns a String payload, while AccountApi.getCode also
     * takes two int type values.
     */
    Observable<BaseData<String>> getCode(String moblie);

    /**
     * Takes no city argument; the Boolean payload is the whole answer.
     */
    Observable<BaseData<Boolean>> isCItyOpen();

    /**
     * A plain List of City, where ConfigApi.getOpenCities wraps cities in MapData.
     */
    Observable<BaseData<List<City>>> getOpenCities();

    /**
     * No city id parameter, unlike ConfigApi.getAreas.
     */
    Observable<BaseData<List<Area>>> getAreas();

    Observable<BaseData> alterPwd(long id, String oldPwd, String newPwd);

    /**
     * Two arguments only, without the type value AccountApi.findPwd sends.
     */
    Observable<BaseData> findPwd(String moblie, String newPwd);

    /**
     * wechatId is a long here, while AccountApi.checkPhoneBind sends wechat as a String along with
     * a code.
     */
    Observable<BaseData> bindPhone(long wechatId, String phone);

    /**
     * Takes no parameters, so any user data must come from the implementing class.
     */
    Observable<BaseData> saveUser();

    /**
     * Raw envelope with no payload, matching AccountApi.checkCode.
     */
    Observable<BaseData> checkCode(String moblie, String code);

    /**
     * Content only; ConfigApi.advice also sends a user id.
     */
    Observable<BaseData> advice(String content);

    /**
     * Freight arrives as a Double amount.
     */
    Observable<BaseData<Double>> getFreight();

    /**
     * 获取支付金额
     *
     * @return
     */
    Observable<BaseData<Double>> getPayAmount(long classId);

    /**
     * 获取年级
     *
     * @return
     */
    Observable<BaseData<List<Grade>>> getGrades();

    /**
     * 获取年级分班
     *
     * @return
     */
    Observable<BaseData<List<Grade>>> getClasses();

    /**
     * Notices are looked up by class id, not user id.
     */
    Observable<BaseData<List<Notice>>> getNotices(long classId);

    /**
     * Unlike ConfigApi.getBanner, no placement argument is passed.
     */
    Observable<BaseData<List<Ad>>> getAds();

    /**
     * 获取分类
     *
     * @return
     */
    Observable<BaseData<List<Category>>> getCategories();

    /**
     * 获取学校
     *
     * @return
     */
    Observable<BaseData<List<School>>> getSchools();

    /**
     * A single School bean for one id, unlike the list from getSchools.
     */
    Observable<BaseData<School>> getSchoolDetail(long schoolId);

    /**
     * A single Course bean looked up by course id.
     */
    Observable<BaseData<Course>> getCourseDetail(long courseId);

    /**
     * 获取历史年级等级
     *
     * @return
     */
    Observable<BaseData<List<Grade>>> getLevels();

    /**
     * 获取收藏记录
     *
     * @return
     */
    Observable<BaseData<List<ClassVideo>>> getCollects(long id);

    /**
     * 获取商城
     *
     * @return
     */
    Observable<BaseData<List<Product>>> getStoreProducts();

    /**
     * List form; getVideo returns one Video for an id.
     */
    Observable<BaseData<List<Video>>> getVideos();

    /**
     * Looked up by id, whereas FactorApi.getVideo takes no argument and returns MapData.
     */
    Observable<BaseData<Video>> getVideo(long videoId);

    /**
     * 获取收货地址
     *
     * @return
     */
    Observable<BaseData<List<Address>>> getAddresses(long userId);

    /**
     * 获取默认收货地址
     *
     * @return
     */
    Observable<BaseData<Address>> getDefaultAddress(long userId);

    /**
     * 获取订单
     *
     * @return
     */
    Observable<BaseData<List<Order>>> getOrders(int type);

    /**
     * 获取订单
     *
     * @return
     */
    Observable<BaseData<Order>> getOrder(long orderId);

    /**
     * 获取支付、优惠明细
     *
     * @return
     */
    Observable<BaseData<List<PayRecord>>> getPayRecords(long id);

    /**
     * 获取历史播放
     *
     * @return
     */
    Observable<BaseData<List<ClassVideo>>> getRecords(long id);

    /**
     * 获取热销商品
     *
     * @return
     */
    Observable<BaseData<List<ClassVideo>>> getHotProducts();

    /**
     * 获取购物车
     *
     * @return
     */
    Observable<BaseData<List<CartItem>>> getShoppingCart(long userId);

    /**
     * 获取商品
     *
     * @return
     */
    Observable<BaseData<Product>> getProduct(long productId);

    /**
     * 获取子类
     *
     * @return
     */
    Observable<BaseData<List<Category>>> getSubCategories(long categoryId);

    /**
     * 搜索
     *
     * @return
     */
    Observable<BaseData<List<Product>>> searchProducts(String key);

    /**
     * 获取评价
     *
     * @return
     */
    Observable<BaseData<ProductComments>> getComments(long id);

    /**
     * 评价
     *
     * @return
     */
    Observable<BaseData> evaluate();

    /**
     * 修改收货地址
     *
     * @return
     */
    Observable<BaseData> editAddress();

    /**
     * 新增收货地址
     *
     * @return
     */
    Observable<BaseData> addAddress();

    /**
     * 移除收藏
     *
     * @return
     */
    Observable<BaseData> cancelCollect(long id);

    /**
     * 提交订单
     *
     * @return
     */
    Observable<BaseData> submitOrder();

    /**
     * 修改订单
     *
     * @return
     */
    Observable<BaseData> updateOrder(long id, int state);

    /**
     * 清空历史记录
     *
     * @return
     */
    Observable<BaseData> clearRecords(long id);

    /**
     * 推送状态
     *
     * @return
     */
    Observable<BaseData<Integer>> pushStatus(long id);

    /**
     * 学生转移
     *
     * @return
     */
    Observable<BaseData> transfer(long id);
}
