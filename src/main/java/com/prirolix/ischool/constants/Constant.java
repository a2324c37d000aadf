/*
 * Collects shared string keys, fixed int values and empty event classes. Each EXTRA_ and EVENT_
 * string holds exactly its own constant name, the GS_ strings are short gs_ tags, and the nested
 * classes carry no fields, so an event is identified by its class alone. As compile-time
 * constants, the strings are inlined wherever they are used.
 */
package com.prirolix.ischool.constants;

public class Constant {

    /**
     * Each value repeats its constant name, so renaming the constant alone leaves the key string
     * unchanged.
     */
    public static final String KEY_TV = "KEY_TV";
    public static final String EXTRA_EDITABLE = "EXTRA_EDITABLE";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    public static final String EXTRA_CART_ITEMS = "EXTRA_CART_ITEMS";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_ACCOUNT = "EXTRA_ACCOUNT";
    public static final String EXTRA_VIDEO = "EXTRA_VIDEO";
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    public static final String EXTRA_ORDER_NAME = "EXTRA_ORDER_NAME";

    public static final String EXTRA_ORDER_NUM = "EXTRA_ORDER_NUM";

    public static final String EXTRA_FROM = "EXTRA_FROM";

    public static final String EXTRA_ORDER = "EXTRA_ORDER";
    public static final String EXTRA_COURSE = "EXTRA_COURSE";

    public static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";

    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_THIRD_PART_USER = "EXTRA_THIRD_PART_USER";

    // EventBus码值
    public static final String EVENT_ADDRESS_CHOSEN = "EVENT_ADDRESS_CHOSEN";
    /**
     * Event codes are plain strings told apart only by their values; EVENT_CATEGORY_CHOSEN2 is a
     * distinct value and never equals EVENT_CATEGORY_CHOSEN.
     */
    public static final String EVENT_CATEGORY_CHOSEN = "EVENT_CATEGORY_CHOSEN";
    public static final String EVENT_CATEGORY_CHOSEN2 = "EVENT_CATEGORY_CHOSEN2";
    // 权限事件
    public static class CheckPermissionEvent{}
    /**
     * These empty classes hold no fields, so only their type distinguishes one event from another.
     */
    public static class PermissionGrantedEvent{}
    public static class PermissionDeniedEvent{}

    /**
     * Locale results come as a pair of empty classes, one for success and one for failure.
     */
    public static class LocaleSuccessEvent{}
    public static class LocaleFailedEvent{}

    //收藏状态改变
    public static final String EVENT_COLLECT_CANCEL_SUCCESS = "EVENT_COLLECT_CANCEL_SUCCESS";

    //学校搜索状态改变
    public static final String EVENT_SEARCH_SCHOOL = "EVENT_SEARCH_SCHOOL";

    //问题搜索状态改变
    public static final String EVENT_SEARCH_ASK = "EVENT_SEARCH_ASK";

    //视频支付成功
    public static final String EVENT_VIDEO_PAY_SUCCESS = "EVENT_VIDEO_PAY_SUCCESS";
    // 直播支付
    public static final String EVENT_Room_PAY_SUCCESS = "EVENT_Room_PAY_SUCCESS";
    // 点播支付
    public static final String EVENT_AIR_PAY_SUCCESS = "EVENT_AIR_PAY_SUCCESS";

    // 微信支付成功
    public static class WeChatPaySuccessEvent {
    }

    public static final String EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE";

    public static final String SETTING_PREFERENCES_NAME = "SETTING_PREFERENCES_NAME";


    // 微信支付事件
    public static class WeChatPayEvent {

    }


    /**
     * Skin types are plain ints, night 0 and day 1; nothing in this class restricts a skin value
     * to those two.
     */
    public static final int SKIN_TYPE_NIGHT = 0;
    public static final int SKIN_TYPE_DAY = 1;

    /**
     * EXTRA_VIDEO and EXTRA_VIDEO_ID are different strings, so a value stored under one is not
     * found under the other.
     */
    public static final String EXTRA_VIDEO_ID = "EXTRA_VIDEO_ID";
    public static final String EVENT_Selected_Date = "EVENT_Selected_Date";

    /**
     * GS_ values are compared as written: GS_PIP is the only one with uppercase letters, so
     * "gs_pip" would not equal it.
     */
    public static final String GS_CHAT = "gs_chat";// 聊天
    public static final String GS_NET = "gs_net"; // 画质
    public static final String GS_DANMU = "gs_danmu"; // 弹幕
    public static final String GS_QA = "gs_qa";  // 问答
    public static final String GS_HAND = "gs_hand";  // 上台
    public static final String GS_INTRO = "gs_intro"; // 课程简介
    public static final String GS_DOC = "gs_doc";
    public static final String GS_RATE = "gs_rate";
    public static final String GS_PIP = "gs_PIP"; //画中画
    public static final String GS_SKIN = "gs_skin"; //皮肤
    public static final String GS_CLOSE_VIDEO = "gs_close_video"; //关闭视频


    public static final String EXTRA_TEACHER = "EXTRA_TEACHER";
    public static final String EXTRA_TRANSFER = "EXTRA_TRANSFER";

    public static final String EXTRA_SHOW_PROGRESS = "EXTRA_SHOW_PROGRESS";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    public static final String EXTRA_CURRENT_DATE = "EXTRA_CURRENT_DATE";


    /**
     * EXTRA_ORDER_ITEM is distinct from EXTRA_ORDER, EXTRA_ORDER_ID, EXTRA_ORDER_NAME and
     * EXTRA_ORDER_NUM; each of these key strings is unique.
     */
    public static final String EXTRA_ORDER_ITEM = "EXTRA_ORDER_ITEM";
    // 一对一直播
    public static final String Extra_OneByOne = "Extra_OneByOne";
    public static final String Extra_OneByOne_Id = "Extra_OneByOne_Id";

    //引导页控制第一次进来
    public static final String KEY_APP_START_UP = "KEY_APP_START_UP";
    public static final int TIME_APP_START_UP = 2000;


    /**
     * The event classes below, like the earlier ones, have no state, so any two instances of the
     * same class are interchangeable.
     */
    public static class UserInfoUpdatedEvent {

    }

    public static class LoginEvent{

    }
    public static class LogoutEvent{

    }
    public static class PaySuccessEvent{

    }
    public static class SwitchToHomeEvent {

    }

    public static class SwitchToStoreEvent {

    }

    public static class RefreshSchoolEvent {

    }
    public static class RegisterCompletedEvent {

    }
}
