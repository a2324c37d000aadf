/*
 * Static access to the logged-in User and the chosen class, both kept in PreferencesHelper
 * storage. The getters each reload the stored User on every call and return one field, so they see
 * the latest saveUser but throw if no user is stored; only getToken and the role checks guard
 * against that. login and logout are the two state changes: login marks the authority context,
 * stores the user, broadcasts a LoginEvent and opens the right main screen; logout clears the user
 * and the saved class and broadcasts a LogoutEvent.
 */
package com.prirolix.ischool.util;

import android.content.Context;
import android.util.Log;

import com.calmeto.common.AppManager;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.tv.MainActivity;

public class UserHelper {

    public static void saveUser(User user) {
        PreferencesHelper.saveData(user);
    }

    public static User getSavedUser() {
        return PreferencesHelper.getData(User.class);
    }

    public static long getUserId() {
        User u = getSavedUser();
        return u.id;
    }

    public static String getUserName() {
        User u = getSavedUser();
        return u.nickname;
    }

    public static String getUserclasse() {
        User u = getSavedUser();
        return u.classes;
    }

    public static long getSchoolId() {
        User u = getSavedUser();
        return u.schoolId;
    }

    public static String getGtitleId() {
        User u = getSavedUser();
        return u.gid;
    }

    public static String getGtitle() {
        User u = getSavedUser();
        return u.grade;
    }

    public static long getCId() {
        User u = getSavedUser();
        return u.classid;
    }
    public static String getStudentId()
    {
        User u = getSavedUser();
        return u.idNo;
    }

    public static String getPresent() {
        User u = getSavedUser();
        return u.tname;
    }
    public static int getTeacherid() {
        User u = getSavedUser();
        return u.teacherid;
    }

    public static String getUserPhone() {
        User u = getSavedUser();
        return u.phone;
    }

    public static String getProvincesid() {
        User u = getSavedUser();
        return u.provincesid;
    }
    public static String getCitiesid() {
        User u = getSavedUser();
        return u.citiesid;
    }
    public static String getAreasid() {
        User u = getSavedUser();
        return u.areasid;
    }
    public static String showmsg() {
        User u = getSavedUser();
        return u.logmsg;
    }
    public static String getprovince() {
        User u = getSavedUser();
        return u.province;
    }
    public static String getcity() {
        User u = getSavedUser();
        return u.city;
    }

    public static String getarea() {
        User u = getSavedUser();
        return u.area;
    }
    /**
     * Returns "" instead of null when the stored token is null, so callers can always concatenate
     * or send it.
     */
    public static String getToken() {
        User u = getSavedUser();
        String a = "";
        if (u.token != null) {
            a = u.token;
        }
        return a;
    }


    public static boolean islogout() {
        User u = getSavedUser();
        return u.islogin();
    }

    public static boolean isfirstlogin() {
        User u = getSavedUser();
        return u.isfirstlogin();
    }

    /**
     * A stored schoolId of 0 or less never matches, so passing 0 returns false for a user without
     * a school.
     */
    public static boolean isMySchool(long schoolId) {
        User user = getSavedUser();
        return user.schoolId > 0 && user.schoolId == schoolId;
    }

    /**
     * Lazily seeds the saved class: if none is stored, it is created from the user's classid and
     * persisted, so later calls and getClassPosition read that record.
     */
    public static long getClassId() {
        SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
        if (savedClass == null) {
            savedClass = new SavedClass();
            savedClass.classId = getSavedUser().classid;
            PreferencesHelper.saveData(savedClass);
        }
        return savedClass == null ? 0 : savedClass.classId;
    }

    public static int getClassPosition() {
        SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
        return savedClass == null ? -1 : savedClass.position;
    }

    /**
     * Both checks are needed: a seeded class has an id but may not have a valid position, and a
     * missing record gives position -1.
     */
    public static boolean isClassChosen() {
        Log.e("aaaaaaaa", getClassId() + "-" + getClassPosition());
        return getClassId() > 0 && getClassPosition() >= 0;
    }

    public static boolean hasSchool() {
        User user = getSavedUser();
        return user.schoolId > 0;
    }

    /**
     * Keeps the first three characters and everything from index 7; for example "12345678901"
     * becomes "123****8901". Needs a phone of at least seven characters.
     */
    public static String getMaskedPhone() {
        String phone = getSavedUser().phone;

        return phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
    }

    public static void clearUser() {
        PreferencesHelper.remove(User.class);
    }

    /**
     * The user is saved before the LoginEvent is sent, so subscribers that call getSavedUser see
     * the new account.
     */
    public static void login(Context mContext, User user) {
        AuthorityContext.get().loggedIn();
        saveUser(user);
        RxBus.getDefault().send(new Constant.LoginEvent());
        if (AppManager.getAppManager().getActivity(LoginActivity.class) != null) {
            AppManager.getAppManager().finishActivity(LoginActivity.class);
        }
        // KEY_TV picks the TV or the phone main screen; in both branches a new one is started only
        // if none is already open.
        if (PreferencesHelper.getData("KEY_TV", Boolean.class)) {
            if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
                mContext.startActivity(MainActivity.getLaunchIntent(mContext));
            }
        } else {
            if (AppManager.getAppManager().getActivity(com.prirolix.ischool.phone.MainActivity.class) == null) {
                mContext.startActivity(com.prirolix.ischool.phone.MainActivity.getLaunchIntent(mContext));
            }

        }
    }


    /**
     * Unlike the plain getters, the role checks return false when no user is stored.
     */
    public static boolean isTeacher() {
        User u = getSavedUser();
        return u != null && u.isTeacher();
    }

    public static boolean isHeadTeacher() {
        User u = getSavedUser();
        return u != null && u.isHeadmaster();
    }

    public static boolean isStudent() {
        User u = getSavedUser();
        return u != null && u.isStudent();
    }

    public static boolean isManager() {
        User u = getSavedUser();
        return u != null && u.isManager();
    }

    public static boolean isEducator() {
        User u = getSavedUser();
        return u != null && u.isEducator();
    }

    public static boolean isFactor() {
        User u = getSavedUser();
        return u != null && u.isFactor();
    }

    public static boolean isMaster() {
        User u = getSavedUser();
        return u != null && u.isMaster();
    }

    public static boolean isChecker() {
        User u = getSavedUser();
        return u != null && u.isChecker();
    }

    /**
     * Removing SavedClass too means the next getClassId reseeds it from whichever user logs in
     * next.
     */
    public static void logout() {
        AuthorityContext.get().loggedOut();
        UserHelper.clearUser();
        PreferencesHelper.remove(SavedClass.class);
        RxBus.getDefault().send(new Constant.LogoutEvent());
    }
}
