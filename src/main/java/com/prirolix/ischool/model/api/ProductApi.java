/*
 * Declares the shop-side HTTP endpoints as a Retrofit interface. Each method is a POST to a path
 * relative to the client's base URL, and it returns an RxJava Observable of the server's BaseData
 * envelope, usually wrapping a MapData page of beans. The calls cover product lists and details,
 * categories, favourites, specs, comments, the cart, addresses, order submission, reviews and
 * video search. Parameters go in the URL query (@Query) or, for @FormUrlEncoded methods, in a form
 * body (@Field). The request is only sent once the Observable is subscribed.
 */
package com.prirolix.ischool.model.api;

import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Comment;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.OrderData;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Standard;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ProductApi {

    @FormUrlEncoded
    @POST("product/list")
    Observable<BaseData<MapData<Product>>> getProducts(@Field("producttypeid") Long categoryId, @Field("title") String searchContent, @Field("type") int sortType, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    /**
     * The result is a raw MapData with no element type, so the caller reads the product fields out
     * of it itself.
     */
    @POST("product/info")
    Observable<BaseData<MapData>> getProduct(@Query("id") long productId, @Query("userinfoid") long userinfoid);

    @POST("producttype/list")
    Observable<BaseData<MapData<Category>>> getProductTypes(@Query("parentsid") long parentId);

    /**
     * One endpoint both saves and removes a favourite, and the int sent as type selects which.
     */
    @POST("collect/saveOrRemove")
    Observable<BaseData> collect(@Query("productid") long productId, @Query("userinfoid") long userinfoid, @Query("type") int isCollect);

    @POST("spec/list")
    Observable<BaseData<MapData<Standard>>> getStandards(@Query("productid") long productId);

    @POST("comments/list")
    Observable<BaseData<MapData<Comment>>> getComments(@Query("productid") long productId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("shopcar/add")
    Observable<BaseData> addToCart(@Query("productid") long productId, @Query("userinfoid") long userinfoid, @Query("specid") long specId, @Query("number") int number);

    /**
     * The cart row is addressed by its own id, and spec and quantity are sent again in full rather
     * than as a change.
     */
    @POST("shopcar/update")
    Observable<BaseData> alterCart(@Query("id") long cartId, @Query("specid") long specId, @Query("number") int number);

    @POST("shopcar/del")
    Observable<BaseData> deleteCart(@Query("shopcarids") long cartId);

    @POST("shopcar/list")
    Observable<BaseData<MapData<CartItem>>> getShoppingCart(@Query("userinfoid") long userinfoid, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("address/list")
    Observable<BaseData<MapData<Address>>> getAddresses(@Query("userinfoid") long userinfoid);

    @POST("address/del")
    Observable<BaseData> deleteAddress(@Query("id") long addressId);

    /**
     * addressId is boxed, so null leaves the id field out of the form entirely. The other ids are
     * primitives and are always sent, even when they are 0.
     */
    @FormUrlEncoded
    @POST("address/addOrUpdate")
    Observable<BaseData> editAddress(@Field("userinfoid") long userinfoid, @Field("id") Long addressId, @Field("consignee") String consignee, @Field("mobile") String mobile, @Field("address") String address, @Field("provincesid") long provincesId, @Field("citiesid") long cityId, @Field("areasid") long areasId, @Field("state") int state);

    /**
     * products carries a JSON string and shopcarids a string of cart ids, both built by the
     * caller. The double totals are sent in Java's decimal text form, so 12.5 goes out as "12.5".
     */
    @FormUrlEncoded
    @POST("orders/confirmOrders")
    Observable<BaseData<MapData>> submitOrder(@Field("userinfoid") long userinfoid, @Field("price") double total, @Field("freight") double freight, @Field("consignee") String consignee, @Field("mobile") String mobile, @Field("address") String address, @Field("products") String Json, @Field("shopcarids") String cartIds);

    @FormUrlEncoded
    @POST("comments/add")
    Observable<BaseData<OrderData>> evaluate(@Field("productid") long productId, @Field("userinfoid") long userinfoid, @Field("ordersid") long ordersId, @Field("content") String content, @Field("grade") int grade);

    /**
     * userinfoid travels in the URL query while title and paging go in the form body, all on the
     * same POST.
     */
    @FormUrlEncoded
    @POST("video/search")
    Observable<BaseData<MapData<ClassVideo>>> getSearchResult(@Query("userinfoid")long userinfoid , @Field("title") String title, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize);
}
