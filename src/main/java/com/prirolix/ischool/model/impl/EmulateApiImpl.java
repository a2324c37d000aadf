/*
 * Serves canned responses for each EmulateApi call, so screens can be driven without a real
 * backend. Each method builds its payload by hand, puts it in the BaseData envelope returned by
 * DataEmulator.createEmptyBaseData, and passes it to the subscriber from an Observable.create
 * callback. That callback runs again for every subscription, so each subscriber gets newly built
 * objects. Most methods then apply delay(500, MILLISECONDS), which in RxJava 1 delivers the value
 * about half a second later on the computation scheduler. Each callback calls onNext once, without
 * onCompleted or onError, and no state is kept between calls.
 */
package com.prirolix.ischool.model.impl;

import com.prirolix.ischool.model.DataEmulator;
import com.prirolix.ischool.model.api.EmulateApi;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.Area;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.Comment;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.ProductComments;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.model.bean.Standard;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.model.bean.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/**
 * Holds no fields, and every object it emits is created inside a callback. So no result depends on
 * an earlier call, and changing one method's data never affects another method.
 */
public class EmulateApiImpl implements EmulateApi {
    /**
     * Emits three Ad entries, built from fixed image URLs and kept in the order they are added.
     * There is no delay operator here, so onNext runs synchronously on the subscribing thread,
     * before subscribe returns.
     */
    @Override
    public Observable<BaseData<List<Ad>>> getAds() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Ad>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Ad>>> subscriber) {
                BaseData<List<Ad>> baseData = DataEmulator.createEmptyBaseData();
                // Data gets a new list before any add, so the three adds always land in a list
                // owned by this callback.
                baseData.data = new ArrayList<>();
                baseData.data.add(new Ad("http://img.zcool.cn/community/01818b57a935a20000012e7ee9051b.jpg"));
                baseData.data.add(new Ad("http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                baseData.data.add(new Ad("http://img.zcool.cn/community/0157e257a935a30000018c1b3fc01a.jpg"));
                subscriber.onNext(baseData);
            }
        });
    }

    /**
     * Emits fifteen ClassVideo objects made with the no-argument constructor and no fields set, so
     * each element holds only ClassVideo's defaults. getCollects and getRecords return this
     * method's Observable, so changing the count or contents here changes all three lists.
     */
    @Override
    public Observable<BaseData<List<ClassVideo>>> getHotProducts() {
        // The delay is applied to the created Observable, not inside the callback, so the list is
        // built at subscription time. It is then handed on about 500 ms later on RxJava's
        // computation scheduler, and callers touching views must switch threads themselves.
        return Observable.create(new Observable.OnSubscribe<BaseData<List<ClassVideo>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<ClassVideo>>> subscriber) {
                BaseData<List<ClassVideo>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                // Each pass creates a new ClassVideo, so the fifteen elements are distinct
                // objects, and mutating one leaves the others unchanged.
                for (int i = 0; i < 15; i++) {
                    ClassVideo p = new ClassVideo();
                    baseData.data.add(p);
                }
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits five City entries in a fixed order, with no delay, so like getAds it delivers
     * synchronously on the subscribing thread.
     */
    @Override
    public Observable<BaseData<List<City>>> getOpenCities() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<City>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<City>>> subscriber) {
                BaseData<List<City>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                baseData.data.add(new City("十堰"));
                baseData.data.add(new City("上海"));
                baseData.data.add(new City("北京"));
                baseData.data.add(new City("深圳"));
                baseData.data.add(new City("潍坊"));
                subscriber.onNext(baseData);
            }
        });
    }

    /**
     * Emits an envelope whose status field is set to 3 and whose data field is not assigned here.
     * A consumer of this method has to look at status, since no Boolean payload is placed in data.
     */
    @Override
    public Observable<BaseData<Boolean>> isCItyOpen() {
        return Observable.create(new Observable.OnSubscribe<BaseData<Boolean>>() {
            @Override
            public void call(Subscriber<? super BaseData<Boolean>> subscriber) {
                BaseData<Boolean> baseData = DataEmulator.createEmptyBaseData();
                // The status is overwritten after the helper returns, so whatever status the
                // helper sets is replaced for this call only.
                baseData.status = 3;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits four Area names, in insertion order, after the standard 500 ms delay.
     */
    @Override
    public Observable<BaseData<List<Area>>> getAreas() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Area>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Area>>> subscriber) {
                BaseData<List<Area>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                baseData.data.add(new Area("洪山区"));
                baseData.data.add(new Area("汉阳区"));
                baseData.data.add(new Area("江汉区"));
                baseData.data.add(new Area("武昌区"));
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }
    /**
     * Emits three Grade entries used as school levels. getGrades and getClasses reuse the same
     * Grade bean, so the three lists differ only in their names and length.
     */
    @Override
    public Observable<BaseData<List<Grade>>> getLevels() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Grade>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Grade>>> subscriber) {
                BaseData<List<Grade>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                baseData.data.add(new Grade("小学"));
                baseData.data.add(new Grade("初中"));
                baseData.data.add(new Grade("高中"));
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits three Grade entries for the years within a level; the list order is the order shown.
     */
    @Override
    public Observable<BaseData<List<Grade>>> getGrades() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Grade>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Grade>>> subscriber) {
                BaseData<List<Grade>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                baseData.data.add(new Grade("高一"));
                baseData.data.add(new Grade("高二"));
                baseData.data.add(new Grade("高三"));
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits five Grade entries for classes. Adding or removing an add call changes the list length
     * directly, since nothing else sizes it.
     */
    @Override
    public Observable<BaseData<List<Grade>>> getClasses() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Grade>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Grade>>> subscriber) {
                BaseData<List<Grade>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                baseData.data.add(new Grade("一班"));
                baseData.data.add(new Grade("二班"));
                baseData.data.add(new Grade("三班"));
                baseData.data.add(new Grade("四班"));
                baseData.data.add(new Grade("五班"));
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }
    /**
     * Emits fifteen School objects that are equal field by field but are separate instances,
     * because the loop creates a new School on each pass. Only name, description, address, phone
     * and icon are set; the fields that getSchoolDetail fills stay at their defaults here.
     */
    @Override
    public Observable<BaseData<List<School>>> getSchools() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<School>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<School>>> subscriber) {
                BaseData<List<School>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    School p = new School();
                    p.name = "育才中学";
                    p.description = "超衡水，胜黄冈，海淀中学排第二，我是第一！！";
                    p.address = "湖北武汉洪山区";
                    p.phone = "4000000000";
                    p.icon = "http://img.zcool.cn/community/014192572c030e6ac7253812f999f3.jpg";
                    baseData.data.add(p);
                }
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets data to the user from DataEmulator.createDefaultUser, the same source reg uses, so a
     * login and a registration hand the caller the same user shape.
     */
    @Override
    public Observable<BaseData<User>> login(String phone, String pwd) {
        return Observable.create(new Observable.OnSubscribe<BaseData<User>>() {
            @Override
            public void call(Subscriber<? super BaseData<User>> subscriber) {
                BaseData<User> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = DataEmulator.createDefaultUser();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Builds its response exactly as login does: an envelope whose data is
     * DataEmulator.createDefaultUser. The two stay interchangeable for any screen that reads the
     * user after either flow.
     */
    @Override
    public Observable<BaseData<User>> reg(String phone, String code, String pwd) {
        return Observable.create(new Observable.OnSubscribe<BaseData<User>>() {
            @Override
            public void call(Subscriber<? super BaseData<User>> subscriber) {
                BaseData<User> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = DataEmulator.createDefaultUser();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }
    /**
     * Puts a fixed six-character code string in data, so every subscription receives the same code
     * after the delay.
     */
    @Override
    public Observable<BaseData<String>> getCode(String phone) {
        return Observable.create(new Observable.OnSubscribe<BaseData<String>>() {
            @Override
            public void call(Subscriber<? super BaseData<String>> subscriber) {
                BaseData<String> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = "111111";
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Uses the raw BaseData type and assigns no data. The subscriber gets only the envelope
     * exactly as createEmptyBaseData returns it, after the delay.
     */
    @Override
    public Observable<BaseData> checkCode(String phone, String code) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns just the delayed, untouched envelope; nothing about the binding is recorded, so a
     * later call sees no effect of an earlier one.
     */
    @Override
    public Observable<BaseData> bindPhone(long id, String phone) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Delayed raw envelope with no data, built the same way as checkCode and bindPhone.
     */
    @Override
    public Observable<BaseData> findPwd(String phone, String pwd) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits only the helper's envelope after 500 ms, with nothing stored between calls.
     */
    @Override
    public Observable<BaseData> transfer(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets data to 1000d, which is autoboxed to a Double. getPayRecords also uses an amount of
     * 1000d per record.
     */
    @Override
    public Observable<BaseData<Double>> getPayAmount(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Double>>() {
            @Override
            public void call(Subscriber<? super BaseData<Double>> subscriber) {
                BaseData<Double> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = 1000d;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits the unmodified raw envelope after the delay; nothing is compared or stored.
     */
    @Override
    public Observable<BaseData> alterPwd(long id, String oldPwd, String newPwd) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits one School with name, address, website, status 0 and count 311 set. Its images field
     * is an empty list rather than null, so code that iterates it finds no elements instead of
     * failing. Description, phone and icon are not assigned here, unlike the entries from
     * getSchools.
     */
    @Override
    public Observable<BaseData<School>> getSchoolDetail(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<School>>() {
            @Override
            public void call(Subscriber<? super BaseData<School>> subscriber) {
                BaseData<School> baseData = DataEmulator.createEmptyBaseData();
                School school = new School();
                school.name = "华中科技大学";
                school.address = "洪山区民族大道中南财经政法大学旁（东山头车站背后）";
                school.website = "www.baidu.com";
                school.status = 0;
                school.count = 311;
                school.images = new ArrayList<>();
                baseData.data = school;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits fifteen notices with the same title, content and time text. Status alternates as i %
     * 2, so even indexes get 0 and odd indexes get 1: with i running from 0 to 14, that is eight
     * notices with 0 and seven with 1.
     */
    @Override
    public Observable<BaseData<List<Notice>>> getNotices(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Notice>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Notice>>> subscriber) {
                BaseData<List<Notice>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    // The Notice constructor takes an empty string, and title and content are then
                    // assigned directly on the new object.
                    Notice p = new Notice("");
                    p.title = "【学校通知】学校通知，今天停课，明天再上。今天停课，明天再上。";
                    p.content = "通知内容缩略信息，展示两行文本；通知内容缩略信息，展示两行文本；通知内容缩略信息，展示两行文本；省略...";
                    p.date = "2016-08-17 15:00";
                    p.status = i % 2;
                    baseData.data.add(p);
                }
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits a single Course with subject, room, teacher, time and a long placeholder profile text.
     * The object is new on each subscription, so callers may mutate it freely.
     */
    @Override
    public Observable<BaseData<Course>> getCourseDetail(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Course>>() {
            @Override
            public void call(Subscriber<? super BaseData<Course>> subscriber) {
                BaseData<Course> baseData = DataEmulator.createEmptyBaseData();
                Course c = new Course();
                c.course = "数学";
                c.room = "一楼A9";
                c.teacher = "王小明";
                c.time = "10：30-11：15";
                c.profile = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aenean euismod bibendum laoreet. Proin gravida dolor sit amet lacus accumsan et viverra justo commodo. Proin sodales pulvinar tempor. Cum sociis natoque penatibus et magnis dis parturient montes, nascetur ridiculus mus. Nam fermentum, nulla luctus pharetra vulputate, felis tellus mollis orci, sed rhoncus sapien nunc eget.";
                baseData.data = c;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets data to 1, autoboxed to an Integer, and emits it after the standard delay.
     */
    @Override
    public Observable<BaseData<Integer>> pushStatus(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Integer>>() {
            @Override
            public void call(Subscriber<? super BaseData<Integer>> subscriber) {
                BaseData<Integer> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = 1;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Delayed raw envelope only; the advice text is not placed in the response.
     */
    @Override
    public Observable<BaseData> advice(String advice) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits the helper's raw envelope after 500 ms, with no data assigned.
     */
    @Override
    public Observable<BaseData> saveUser() {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits fifteen Video objects with title, time, avatar and name set. Thumb and profile are
     * left unset here; getVideo is the method that fills them for a single entry.
     */
    @Override
    public Observable<BaseData<List<Video>>> getVideos() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Video>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Video>>> subscriber) {
                BaseData<List<Video>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    Video p = new Video();
                    p.title = "高考英语突击特训班";
                    p.time = "5月31日-6月15日";
                    p.avatar = "http://news.mynavi.jp/news/2013/12/27/267/images/003.jpg";
                    p.name = "王小明";
                    baseData.data.add(p);
                }
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits one Video with every field that getVideos sets, plus thumb and a long profile. Its
     * time is a full date-and-time string, while the list entries carry a day range.
     */
    @Override
    public Observable<BaseData<Video>> getVideo(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Video>>() {
            @Override
            public void call(Subscriber<? super BaseData<Video>> subscriber) {
                BaseData<Video> baseData = DataEmulator.createEmptyBaseData();
                Video p = new Video();
                p.title = "高考英语突击特训班";
                p.time = "2016-08-24 18:00";
                p.avatar = "http://news.mynavi.jp/news/2013/12/27/267/images/003.jpg";
                p.thumb = "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg";
                p.name = "王小明";
                p.profile = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Aenean euismod bibendum laoreet. Proin gravida dolor sit amet lacus accumsan et viverra justo commodo. Proin sodales pulvinar tempor. Cum sociis natoque penatibus et magnis dis parturient montes, nascetur ridiculus mus. Nam fermentum, nulla luctus pharetra vulputate, felis tellus mollis orci, sed rhoncus sapien nunc eget odio.";
                baseData.data = p;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits ten products: five with type 1 followed by five with type 2, all otherwise identical.
     * Code that splits this list by type sees two groups of five, in that order.
     */
    @Override
    public Observable<BaseData<List<Product>>> getStoreProducts() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Product>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Product>>> subscriber) {
                BaseData<List<Product>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                // The list is built in a local variable and assigned to data only after both
                // loops, so data holds all ten products when onNext runs.
                List<Product> products = new ArrayList<>();
                for(int i=0;i<5;i++) {
                    Product p = new Product();
                    p.name = "精品人体工学书桌";
                    p.description = "精湛工艺，品质保障, 精湛工艺，品质保障, 精湛工艺，品质保障";
                    p.price = 500.0;
                    p.icon = "http://image.kumanju.com/other/2379b53f-27e0-4f8c-bdd8-859a837c6493.jpg";
                    p.type = 1;
                    products.add(p);
                }
                for(int i=0;i<5;i++) {
                    Product p = new Product();
                    p.name = "精品人体工学书桌";
                    p.description = "精湛工艺，品质保障, 精湛工艺，品质保障, 精湛工艺，品质保障";
                    p.price = 500.0;
                    p.icon = "http://image.kumanju.com/other/2379b53f-27e0-4f8c-bdd8-859a837c6493.jpg";
                    p.type = 2;
                    products.add(p);
                }
                baseData.data = products;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits one detailed Product with price 25.0, sold 1675 and freight 10.0, plus one comment
     * with a rating of 4 and status 1. Its standards list holds three size options priced 25.0,
     * 48.0 and 95.0. The freight matches the value getFreight returns.
     */
    @Override
    public Observable<BaseData<Product>> getProduct(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Product>>() {
            @Override
            public void call(Subscriber<? super BaseData<Product>> subscriber) {
                BaseData<Product> baseData = DataEmulator.createEmptyBaseData();
                Product p = new Product();
                p.name = "云南野苹果5KG（原装箱）";
                p.price = 25.0;
                p.icon = "http://pic.58pic.com/58pic/11/25/45/63Y58PICumc.jpg";
                p.sold = 1675;
                p.freight = 10.0;
                p.detail = "http://baidu.com";
                p.comments = new ArrayList<>();
                p.comments.add(new Comment("猪小妖", "2016-08-08", "对商品非常满意", 4));
                p.status = 1;
                List<String> urls = new ArrayList<>();
                urls.add("http://pic.58pic.com/58pic/11/25/45/63Y58PICumc.jpg");
                urls.add("http://s3.sinaimg.cn/mw690/006i5p19gy70LU4Dlyq72");
                urls.add("http://d.hiphotos.baidu.com/zhidao/pic/item/b7fd5266d0160924f8cd1e45d60735fae7cd3487.jpg");
                p.standards = new ArrayList<>();

                    // The loop runs exactly once (i < 1), so the product ends up with three
                    // standards, not a multiple of three.
                    for (int i = 0; i < 1; i++) {
                        p.standards.add(new Standard("5KG 云南野苹果", 25.0));
                        p.standards.add(new Standard("10KG 云南野苹果", 48.0));
                        p.standards.add(new Standard("20KG 云南野苹果", 95.0));
                    }

                baseData.data = p;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits a ProductComments holding fifteen comments whose ratings follow (i + 1) % 5. For i = 0
     * to 3 that gives 1 to 4, and for i = 4 it gives 0, so the pattern 1,2,3,4,0 repeats three
     * times.
     */
    @Override
    public Observable<BaseData<ProductComments>> getComments(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<ProductComments>>() {
            @Override
            public void call(Subscriber<? super BaseData<ProductComments>> subscriber) {
                BaseData<ProductComments> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ProductComments();
                List<Comment> comments = new ArrayList<>();
                for(int i=0;i < 15;i++) {
                    Comment p = new Comment("猪小妖", "2016-08-08", "对商品非常满意, 对商品非常满意, 对商品非常满意, 对商品非常满意", (i+1)%5);
                    comments.add(p);
                }
                // The score is assigned directly as 4.0F and is not derived from the comment
                // ratings above.
                baseData.data.score = 4.0F;
                baseData.data.comments = comments;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits fifteen products of type 1. Each one gets its own new standards list with the same
     * three priced options as getProduct, so changing one product's standards does not touch
     * another's.
     */
    @Override
    public Observable<BaseData<List<Product>>> searchProducts(String key) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Product>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Product>>> subscriber) {
                BaseData<List<Product>> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = new ArrayList<>();
                List<Product> products = new ArrayList<>();
                for(int i=0;i<15;i++) {
                    Product p = new Product();
                    p.name = "精品人体工学书桌, 精品人体工学书桌";
                    p.description = "精湛工艺，品质保障, 精湛工艺，品质保障, 精湛工艺，品质保障";
                    p.price = 500.0;
                    p.icon = "http://img.zcool.cn/community/01818b57a935a20000012e7ee9051b.jpg";
                    p.type = 1;
                    p.standards = new ArrayList<>();
                    p.standards.add(new Standard("5KG 云南野苹果", 25.0));
                    p.standards.add(new Standard("10KG 云南野苹果", 48.0));
                    p.standards.add(new Standard("20KG 云南野苹果", 95.0));
                    products.add(p);
                }
                baseData.data = products;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits six top-level Category entries, each built from a name only, in the order shown.
     */
    @Override
    public Observable<BaseData<List<Category>>> getCategories() {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Category>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Category>>> subscriber) {
                BaseData<List<Category>> baseData = DataEmulator.createEmptyBaseData();
                List<Category> categories = new ArrayList<>();
                categories.add(new Category("办公用品"));
                categories.add(new Category("美术用品"));
                categories.add(new Category("文具用品"));
                categories.add(new Category("图书教材"));
                categories.add(new Category("零食水果"));
                categories.add(new Category("海鲜水产"));
                baseData.data = categories;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits eight sub-categories: four names, each appearing twice, all sharing one image URL. Any
     * consumer that deduplicates by name would see only four.
     */
    @Override
    public Observable<BaseData<List<Category>>> getSubCategories(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Category>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Category>>> subscriber) {
                BaseData<List<Category>> baseData = DataEmulator.createEmptyBaseData();
                List<Category> categories = new ArrayList<>();
                categories.add(new Category("文件夹", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("回形针", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("档案袋", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("打印纸", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("文件夹", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("回形针", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("档案袋", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                categories.add(new Category("打印纸", "http://img.zcool.cn/community/01ba8557a935a20000018c1b46da6a.jpg"));
                baseData.data = categories;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits five cart items with id and count both set to i + 1, so ids run 1 to 5 with quantities
     * 1 to 5. At a unit price of 50, the third item gives 3 × 50 = 150 for count times price.
     */
    @Override
    public Observable<BaseData<List<CartItem>>> getShoppingCart(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<CartItem>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<CartItem>>> subscriber) {
                BaseData<List<CartItem>> baseData = DataEmulator.createEmptyBaseData();
                List<CartItem> items = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    CartItem item = new CartItem();
                    item.count = i + 1;
                    item.name = "精品人体工学书桌, 精品人体工学书桌, 精品人体工学书桌";
                    item.price = 50d;
                    item.icon = "http://img.zcool.cn/community/01818b57a935a20000012e7ee9051b.jpg";
                    item.id = i + 1;
                    item.standard = "1M x 0.5M";
                    items.add(item);
                }
                baseData.data = items;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets data to 10d, the same freight figure used by getProduct and getOrder, after the
     * standard delay.
     */
    @Override
    public Observable<BaseData<Double>> getFreight() {
        return Observable.create(new Observable.OnSubscribe<BaseData<Double>>() {
            @Override
            public void call(Subscriber<? super BaseData<Double>> subscriber) {
                BaseData<Double> baseData = DataEmulator.createEmptyBaseData();
                baseData.data = 10d;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits one Address with name, phone, province, city, area and street fields set. The state
     * field is not assigned here, whereas getAddresses sets it for each entry.
     */
    @Override
    public Observable<BaseData<Address>> getDefaultAddress(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Address>>() {
            @Override
            public void call(Subscriber<? super BaseData<Address>> subscriber) {
                BaseData<Address> baseData = DataEmulator.createEmptyBaseData();
                Address address = new Address();
                address.name = "王小明";
                address.phone = "13222222222";
                address.province = "湖北省";
                address.city = "武汉市";
                address.area = "洪山区";
                address.address = "示例路1号A座";
                baseData.data = address;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits five identical addresses that differ only in state. State is 1 for the first entry (i
     * == 0) and 0 for the other four, so exactly one address is marked.
     */
    @Override
    public Observable<BaseData<List<Address>>> getAddresses(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Address>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Address>>> subscriber) {
                BaseData<List<Address>> baseData = DataEmulator.createEmptyBaseData();
                List<Address> addresses = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    Address address = new Address();
                    address.name = "王小明";
                    address.phone = "13222222222";
                    address.province = "湖北省";
                    address.city = "武汉市";
                    address.area = "洪山区";
                    address.address = "示例路1号A座";
                    address.state = i == 0 ? 1 : 0;
                    addresses.add(address);
                }
                baseData.data = addresses;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Delayed raw envelope; nothing about the order is recorded, so getOrders and getOrder do not
     * change afterwards.
     */
    @Override
    public Observable<BaseData> submitOrder() {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits the helper's envelope after 500 ms. getAddresses still returns its fixed five entries
     * afterwards.
     */
    @Override
    public Observable<BaseData> addAddress() {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Delayed raw envelope with no data, built the same way as addAddress.
     */
    @Override
    public Observable<BaseData> editAddress() {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits twelve orders with ids 1 to 12 and one shared order number. Order i has i % 3 + 1
     * items, so the orders hold 1, 2, 3, 1, 2, 3 and so on, with item counts rising from 1 within
     * each order. For example, i = 4 gives two items with counts 1 and 2.
     */
    @Override
    public Observable<BaseData<List<Order>>> getOrders(int type) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<Order>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<Order>>> subscriber) {
                BaseData<List<Order>> baseData = DataEmulator.createEmptyBaseData();
                List<Order> orders = new ArrayList<>();
                for (int i = 0; i < 12; i++) {
                    Order order = new Order();
                    order.id = i + 1;
                    order.orderNum = "2201125862561254";
                    order.items = new ArrayList<>();
                    for (int j = 0; j < i % 3 + 1; j++) {
                        OrderItem item = new OrderItem();
                        item.count = j + 1;
                        item.name = "精品人体工学书桌, 精品人体工学书桌, 精品人体工学书桌";
                        item.price = 50d;
                        item.icon = "http://img.zcool.cn/community/01818b57a935a20000012e7ee9051b.jpg";
                        item.standard = "1M x 0.5M";
                        order.items.add(item);
                    }
                    // Only the type argument chooses the status. Type 0 uses i % 7, so ids 1 to 7
                    // get 0 to 6 and ids 8 to 12 get 0 to 4 (i = 9 gives 2). Types 1, 2, 3 and 4
                    // set every order to 0, 1, 3 and 4, so status 2 appears only under type 0. Any
                    // other type leaves status at Order's default.
                    if (type == 0) {
                        order.status = i % 7;
                    }
                    if (type == 1) {
                        order.status = 0;
                    }
                    if (type == 2) {
                        order.status = 1;
                    }
                    if (type == 3) {
                        order.status = 3;
                    }
                    if (type == 4) {
                        order.status = 4;
                    }
                    orders.add(order);
                }
                baseData.data = orders;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits one fully populated Order with status 0, courier details, creation, payment, shipping
     * and receipt times, consignee, and a combined address line. It carries three items with
     * counts 1, 2 and 3 at 50 each.
     */
    @Override
    public Observable<BaseData<Order>> getOrder(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<Order>>() {
            @Override
            public void call(Subscriber<? super BaseData<Order>> subscriber) {
                BaseData<Order> baseData = DataEmulator.createEmptyBaseData();
                Order order = new Order();
                order.status = 0;
                order.orderNum = "2201125862561254";
                order.expCom = "顺丰";
                order.expNo = "10026541";
                order.createDate = "2016-08-20 18:02";
                order.payDate = "2016-08-20 18:03";
                order.sendDate = "2016-08-21 14:00";
                order.receiveDate = "2016-08-24 12:43";
                order.consignee = "王小明";
                order.mobile = "13222222222";
                order.address = "湖北省武汉市洪山区示例路1号A座";
                // The total is the product price plus freight: 500 + 10 = 510. The freight is the
                // same 10 that getFreight emits.
                order.total = 510d;
                order.productPrice = 500d;
                order.freight = 10d;
                order.items = new ArrayList<>();
                for (int j = 0; j < 3; j++) {
                    OrderItem item = new OrderItem();
                    item.count = j + 1;
                    item.name = "精品人体工学书桌, 精品人体工学书桌, 精品人体工学书桌";
                    item.price = 50d;
                    item.icon = "http://img.zcool.cn/community/01818b57a935a20000012e7ee9051b.jpg";
                    item.standard = "1M x 0.5M";
                    order.items.add(item);
                }
                baseData.data = order;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits the helper's raw envelope after the delay; the operation argument does not affect the
     * response.
     */
    @Override
    public Observable<BaseData> updateOrder(long id, int operation) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Delayed raw envelope only; getComments keeps returning the same fifteen comments afterwards.
     */
    @Override
    public Observable<BaseData> evaluate() {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Emits fifteen identical PayRecord entries, each with an amount of 1000d and the same
     * description, weekday and day text. The local list and loop variable keep their existing
     * names even though they hold pay records.
     */
    @Override
    public Observable<BaseData<List<PayRecord>>> getPayRecords(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData<List<PayRecord>>>() {
            @Override
            public void call(Subscriber<? super BaseData<List<PayRecord>>> subscriber) {
                BaseData<List<PayRecord>> baseData = DataEmulator.createEmptyBaseData();
                List<PayRecord> addresses = new ArrayList<>();
                for (int i = 0; i < 15; i++) {
                    PayRecord address = new PayRecord();
                    address.description = "缴纳学费 - 华师一附中";
                    address.amount = 1000d;
                    address.week = "周日";
                    address.date = "7月1日";
                    addresses.add(address);
                }
                baseData.data = addresses;
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns getHotProducts(), so the result is the same fifteen default ClassVideo objects, with
     * the same 500 ms delay and computation-scheduler delivery.
     */
    @Override
    public Observable<BaseData<List<ClassVideo>>> getCollects(long id) {
        return getHotProducts();
    }

    /**
     * Emits only the delayed envelope, so getCollects returns the same fifteen items afterwards.
     */
    @Override
    public Observable<BaseData> cancelCollect(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Delegates to getHotProducts() just as getCollects does; each call builds a new Observable,
     * and each subscription builds a new list.
     */
    @Override
    public Observable<BaseData<List<ClassVideo>>> getRecords(long id) {
        return getHotProducts();
    }

    /**
     * Delayed raw envelope with no data; getRecords still emits its fifteen items afterwards,
     * since nothing is cleared.
     */
    @Override
    public Observable<BaseData> clearRecords(long id) {
        return Observable.create(new Observable.OnSubscribe<BaseData>() {
            @Override
            public void call(Subscriber<? super BaseData> subscriber) {
                BaseData baseData = DataEmulator.createEmptyBaseData();
                subscriber.onNext(baseData);
            }
        }).delay(500, TimeUnit.MILLISECONDS);
    }

}
