/*
 * Builds fixed model objects without any network call: an empty BaseData whose status is 0, and a
 * hard-coded User with id 1 and gender 1.
 */
package com.prirolix.ischool.model;

import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.User;

public class DataEmulator {
    public static <T> BaseData<T> createEmptyBaseData() {
        BaseData<T> baseData = new BaseData<>();
        baseData.status = 0;
        return baseData;
    }

    public static User createDefaultUser() {
        User user = new User();
        user.id = 1;
        user.avatar = "http://news.mynavi.jp/news/2013/12/27/267/images/003.jpg";
        user.name = "呵呵";
        user.phone = "13222222222";
        user.gender = 1;
        return user;
    }
}
