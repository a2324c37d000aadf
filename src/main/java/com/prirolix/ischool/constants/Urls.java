/*
 * Gathers server addresses as string constants: a group of root addresses, many relative endpoint
 * paths, and a few full addresses. Relative paths carry no host, so a root has to be prepended
 * before use. Several names hold the same path, so editing one leaves its twins unchanged, and
 * neighbouring paths often differ by a single letter.
 */
package com.prirolix.ischool.constants;

public class Urls {

    /**
     * Java_Root, ROOT2, ROOT and ALLROOT hold the same host text, as do ROOT_API2 and ROOT_API.
     * None refers to another, so a host change means editing each one; only ALIPAY and WECHAT
     * follow ROOT automatically.
     */
    public static final String Java_Root = "https://www.campus-service.example";
    public static final String ROOT_API2 = "https://www.campus-service.example/smartcampus/service/";
    public static final String ROOT2 = "https://www.campus-service.example";
    public static final String ROOT = "https://www.campus-service.example";
    public static final String ROOT_API = "https://www.campus-service.example/smartcampus/service/";
    public static final String ALLROOT = "https://www.campus-service.example";//HTML的一些固定Link

    /**
     * ROOT_API ends in a slash, so these slash-free paths join after it cleanly; adding a leading
     * slash here would produce two.
     */
    public static final String GET_STUDENT_HOMEWORK = "homework/list";//获取学生作业

    public static final String GET_TEACHER_HOMEWORK = "homework/tlist";//获取老师作业

    public static final String GET_SUMMIT_HOMEWORK = "mywork/details";//获取学生提交的作业顺便更新为已读

    /**
     * GET_CHECK_HOMEWORK and GET_NO_SUMMIT differ only by the trailing 2 in tlist2.
     */
    public static final String GET_CHECK_HOMEWORK = "mywork/tlist";//检查学生作业

    public static final String GET_NO_SUMMIT = "mywork/tlist2";//获取未提交作业的学生

    public static final String GET_STUDENT_SUBJ = "subjects/slist";//获取学生作业关联课程（仅显示有学生交作业的课程

    public static final String GET_TEACHER_SUBJ = "subjects/llist";//获取老师作业关联课程（仅显示自己布置有作业的课程

    public static final String SUMMIT_HOMEWORK = "mywork/join";//学生提交作业

    public static final String CHECK_PHONE_BIND = "userinfo/checkmobile";//检查手机号是否绑定account

    public static final String SEND_HOMEWORK = "homework/join";//老师发布作业

    public static final String SUMMIT_DETAILS = "mywork/correct";//老师批改作业

    public static final String HOMEWORK__DETAILS = "homework/details";//作业详情

    public static final String SEND_QUESTION = "agents/agents_ask";//测评问答提交

    public static final String GET_QUESTION = "agents/agents_asklists";//问答列表

    public static final String GET_QUESTIONDETIAL = "agents/agents_askdetail";//问答详细

    public static final String GET_QUESTIO_SOLVE = "agents/agents_asktook";//采纳问题答案

    public static final String TEACH_VIDEO = "agents/agents_video";//录制视频

    public static final String GET_TEACH_VIDEO = "agents/agents_zhibo";//获取直播

    /**
     * GET_SCHOOL_ROOM and GET_TEACH_VIDEO sit in different path groups, videolive/ and agents/, so
     * swapping one for the other changes more than the final segment.
     */
    public static final String GET_SCHOOL_ROOM = "videolive/list";//获取直播（新）

    public static final String GET_ENROL = "enrol/enrolls";// 已报名信息

    public static final String GET_NOTICE = "message/list";//获取公告列表（新）

    public static final String GET_VIDEO = "videocourse/info";//获取录制视频详情（新）

    public static final String GET_VIDEOS = "videocourse/list";//获取录制视频列表（新）

    /**
     * This full address is written out rather than built from ROOT_API, so it does not follow a
     * change to the roots; the same holds for REGISTRATION_TEACHER_WEB.
     */
    public static final String REGISTRATION_ATTEN_WEB = "https://www.campus-service.example/smartcampus/service/attendance/list";//考勤报表

    public static final String REGISTRATION_TEACHER_WEB = "https://www.campus-service.example/smartcampus/service/register/list";//登记簿


    /**
     * GET_GRADES and GET_ALLGRADE are the same path under two names.
     */
    public static final String GET_GRADES = "grade/list";//获取年级

    public static final String GET_ALLGRADE = "grade/list";//年级列表

    public static final String GET_SCHOOL_LEVELS = "schooltype/list";//获取学校等级

    public static final String GET_PRODUCT_TYPES = "producttype/list";//获取商品一级分类

    public static final String GET_PRODUCTS = "product/list";//获取商品列表

    /**
     * GET_USER_INFO and GET_USERIFO are both userinfo/findinfo.
     */
    public static final String GET_USER_INFO = "userinfo/findinfo";//获取用户信息

    public static final String GET_USERIFO = "userinfo/findinfo";//获取用户信息

    public static final String ALTER_USER_INFO = "userinfo/update";//修改用户信息

    public static final String ALTER_AVATAR = "userinfo/updateHead";//更新头像

    public static final String GET_RECORDS = "record/list";//获取历史记录

    /**
     * This path is the same as GET_CLASSES.
     */
    public static final String GET_ALLCLASS = "classes/list";//班级列表

    /**
     * The three teacherleave list paths differ only in their first letter: glists, nlists and
     * tlists.
     */
    public static final String GET_ALLTEACHER_ASK = "teacherleave/glists";//请假列表，年级老师

    public static final String GET_grade_ASK= "teacherleave/nlists";//得到当前老师上级管理的请假列表

    public static final String GET_FORTEACHER_ASK = "teacherleave/tlists";//得到当前老师管理的请假列表

    /**
     * The leave/ and teacherleave/ paths are separate groups; GET_TEACHER_ASK is under leave/,
     * while GET_FORTEACHER_ASK is under teacherleave/.
     */
    public static final String GET_TEACHER_ASK = "leave/tlist";//班主任端,请假列表

    public static final String GET_DELECT_ASK = "leave/del";//删除请假

    public static final String SEND_REGISTRATION_DECIDE = "enrol/auditing";// 招生端 报名审核 POST

    public static final String GET_SCHOOL_LOCATION = "attendancePage/find";// 校园打卡地点 POST

    public static final String TEACHER_SEND_ATTEND = "attendancePage/collect";// 老师端 打卡POST

    public static final String GET_MONITOR= "classes/info";// 教室监控信息

    public static final String GET_PUBLIC_MONITOR = "monitor/list";// 学校公共区监控 POST

    public static final String GET_EREWEIMA = "schoolroom/erweimashaxin";// 签到二维码 POST /GET

    public static final String GET_REGISTRATION = "enrol/list";// 招生端 报名信息 POST

    public static final String GET_ORDERS = "orders/list";//获取订单列表

    public static final String GET_ORDER = "orders/info";//获取订单详情

    public static final String MARK_READ = "message/updateRead";//标记已阅

    public static final String GET_SCHOOL = "school/info";//获取学校详情

    public static final String GET_SCHOOLS = "school/list";//获取学校列表

    public static final String GET_SEARCHRESULT = "video/search";//搜索录播列表

    public static final String SEND_SCHOOL_DECIDE = "teacherleave/upd1";//校区确定

    /**
     * SEND_TEACHER_DECIDE (teacherleave/upd) and SEND_DECIDE_ASK (leave/upd) differ only by
     * prefix, and SEND_SCHOOL_DECIDE adds a 1.
     */
    public static final String SEND_TEACHER_DECIDE = "teacherleave/upd";//班级确定

    public static final String SEND_TEACHER_ASK = "teacherleave/join";//老师申请请假


    public static final String EDIT_ADDRESS = "address/addOrUpdate";//增加/修改地址

    public static final String GET_ADDRESSES = "address/list";//获取地址列表

    public static final String DEL_ADDRESS = "address/del";//删除地址

    public static final String SUBMIT_ORDER = "orders/confirmOrders";//提交订单

    public static final String GET_CLASS_BACK = "schoolroom/roomvideos";//课表回放

    public static final String GET_CLASS_SCHEDULE = "schoolroom/rvpics";//课表

    public static final String GET_PAY_BACK = "schoolroom/payrecords";//获取支付回放

    public static final String GET_SUBJECTS = "subjects/list";//获取科目列表

    public static final String GET_VIP = "schoolroom/schoolroomvips";//获取vip

    public static final String GET_VIP_BACK = "schoolroom/payresult";//获取支付结果


    public static final String PAY_FEE = "orders/payTuition";//支付会费

    public static final String ADVICE = "feedback/add";//提建议

    /**
     * Built from ROOT at compile time, so unlike the literal roots it follows a change to ROOT;
     * its text currently equals ROOT_API followed by payBack/alipayCallBack.
     */
    public static final String ALIPAY = ROOT + "/smartcampus/service/payBack/alipayCallBack";//支付宝回调
    /**
     * Uses the same construction as ALIPAY; only the last path segment differs.
     */
    public static final String WECHAT = ROOT + "/smartcampus/service/payBack/wechatCallBack";//微信回调

    public static final String SEND_NOTICE = "message/add";//老师发公告

    public static final String REG = "userinfo/register";//注册

    public static final String LOGIN = "userinfo/login";//登录

    public static final String GET_Logout = "basic/logout";//退出登录

    public static final String THIRD_PARTY = "userinfo/checkwechat";//第三方登录

    public static final String GET_AREAS = "areas/list";//获取区域或县

    /**
     * GET_CITIES and GET_OPEN_CITIES share cities/list; nothing in this class tells them apart.
     */
    public static final String GET_CITIES = "cities/list";//获取城市或市

    public static final String GET_OPEN_CITIES = "cities/list";//获取开通城市列表

    public static final String CHECK_CODE = "userinfo/checkMsg";//校验验证码

    public static final String GET_CODE = "userinfo/sendMsg";//获取验证码

    public static final String UPLOAD = "userinfo/upload";//上传图片

    public static final String ALTER_PWD = "userinfo/updatePassword";//修改密码

    public static final String FIND_PWD = "userinfo/backPassword";//找回密码

    public static final String APPLY_SCHOOL = "enrol/join";//申请入学

    /**
     * The four school-side notice paths are addforGL, listforSchool, listforGL and addforSchool;
     * the GL and School variants are separate endpoints.
     */
    public static final String SCHOOL_SEND_NOTICE = "message/addforGL";//校区端发公告

    public static final String SCHOOL_NOTICE_LIST = "message/listforSchool";//校区端公告列表

    public static final String SCHOOL_GET_NOTICE = "message/listforGL";//获取管理端公告列表（未读）

    public static final String SCHOOL_ADD_NOTICE = "message/addforSchool";//校区端发公告（主管）

    /**
     * CONFIG and VERSION are separate endpoints, although both comments mention version
     * information.
     */
    public static final String CONFIG = "others/others";//获取配置，版本信息（新）

    public static final String VERSION = "version/list";//获取版本信息

    public static final String BANNER = "advertisement/list";//获取Banner(Java 服务器)

    public static final String COMMENTS = "comments/list";//获取评价列表

    public static final String LIVE800 = "http://chat56.live800.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&jid=YOUR_JID";

    public static final String GET_CLASS_VIDEO = "video/info";//获取录播视频

    /**
     * GET_CLASS_VIDEO and GET_CLASS_VIDEOS point at video/info and video/lists, while GET_VIDEO
     * and GET_VIDEOS use videocourse/.
     */
    public static final String GET_CLASS_VIDEOS = "video/lists";//获取录播视频列表

    public static final String GET_CLASS_VIDEO_RECORDS = "buyrecord/list";//获取录播视频购买记录

    public static final String GET_CART = "shopcar/list";//购物车列表

    public static final String ADD_COURSE = "syllabus/addOrUpdate";//加入我的课程/教师

    public static final String GET_COURSE = "syllabus/info";//详情

    /**
     * GET_COURSES uses list2; no constant here names syllabus/list.
     */
    public static final String GET_COURSES = "syllabus/list2";//我的课程/教师列表

    public static final String ADD_TO_CART = "shopcar/add";//添加购物车

    public static final String ALTER_CART = "shopcar/update";//修改购物车

    public static final String DEL_CART = "shopcar/del";//删除购物车

    public static final String GET_CLASS_TYPES = "videotype/list";//视频类型

    public static final String COLLECT = "collect/saveOrRemove";//收藏

    public static final String GET_COLLECTS = "collect/list";//收藏

    public static final String CLEAR_RECORDS = "record/remove";//历史记录移除

    /**
     * GET_PLAYBACKS and GET_PLAYBACK differ only by the final s in list versus lists.
     */
    public static final String GET_PLAYBACKS = "backvideo/list";//视频回放列表（新）

    public static final String GET_PLAYBACK = "backvideo/lists";//视频回放列表(充值记录)

    public static final String EVALUATE = "comments/add";//班级评价

    public static final String GET_PRODUCT = "product/info";//商品详情

    public static final String GET_PAY_RECORDS = "payment/list";//获取缴费记录

    public static final String TRANSFER = "transfer/change";//转币

    public static final String ALTER_ORDER = "orders/update";//修改订单

    /**
     * GET_TEACHER_ClASSES and GET_OWNED_CLASSES both name classesteacher/list; GET_TEACHERS adds a
     * 2.
     */
    public static final String GET_TEACHER_ClASSES = "classesteacher/list";//获取老师班级列表

    public static final String GET_TEACHERS = "classesteacher/list2";//获取老师列表

    public static final String GET_CLASSES = "classes/list";//获取班级列表

    /**
     * SEND_ENROL_DECIDE (enrol/checkin) and SEND_REGISTRATION_DECIDE (enrol/auditing) are
     * different endpoints despite similar comments.
     */
    public static final String SEND_ENROL_DECIDE = "enrol/checkin";// 校区端发送报名审核

    /**
     * This is the same path as GET_NOTICE, so the two names are interchangeable.
     */
    public static final String GET_NOTICE2 = "message/list";//获取公告列表（集成了老师的公告）

    public static final String Send_ASK = "leave/join";//申请请假

    public static final String ASK_DETAILS = "leave/details";//请假详情

    public static final String TEACHER_ASK = "teacherleave/details";//老师请假详情

    /**
     * GET_ALL_SCHOOL (educaters/schoollist) is a different endpoint from GET_SCHOOLS
     * (school/list).
     */
    public static final String GET_ALL_SCHOOL = "educaters/schoollist";//获取学校列表

    /**
     * SCHOOL_GET_ATTEND and SCHOOL_GET_ATTENDSTATISTICS share the attendancePage/ group with
     * GET_SCHOOL_LOCATION and TEACHER_SEND_ATTEND.
     */
    public static final String SCHOOL_GET_ATTEND = "attendancePage/review";//获取老师考勤

    public static final String SCHOOL_GET_ATTENDSTATISTICS = "attendancePage/statistics";//校区端考勤统计

    public static final String GET_OWNED_CLASSES = "classesteacher/list";//获取管理的班级

    public static final String MY_STATUS = "archives/findUserinfoid";//userinfoId查询校区、班级

    public static final String SEND_DECIDE_ASK = "leave/upd";//管理校区确定

    public static final String GET_STIUDENT_ASK = "leave/list";//请假件列表


    // 直播
    public static final String Get_Zhibo_list = "/training/trainingroom/getPagedRooms";//获取直播间
    /**
     * The /training/ paths start with a slash. Joined after a slash-free root such as ROOT they
     * give one slash, but after ROOT_API they would give two.
     */
    public static final String getGet_Zhibo_room_type = "/training/data/getVideoTypesApp";//直播间分类

    public static final String Get_Zhibo_room = "/training/trainingroom/getRoom";//获取直播间
    public static final String Add_Zhibo_room = "/training/trainingsubscribe/saveSubscribeApp";//添加直播预约
    public static final String Del_Zhibo_room = "/training/trainingroom/deleteRoom";//删除直播间

    /**
     * Get_Zhibo_yuyue_List and Get_Zhibo_OneByMore_List are the same path, so both lists come from
     * one endpoint.
     */
    public static final String Get_Zhibo_yuyue_List = "/training/trainingsubscribe/getPagedSubscribesApp";//获取预约详情列表
    public static final String set_Zhibo_yuyue_Delete = "/training/trainingsubscribe/deleteSubscribeApp";//删除某个预约

    public static final String Get_Zhibo_OneByOne_List = "/training/data/getPagedTeachersApp";//获取一对一老师列表
    public static final String Get_Zhibo_OneByOne_Times = "/training/trainingsubscribe/getUnsubscribeTimeApp";//获取直播间空闲时间
    public static final String Set_Zhibo_OneByOne_Times = "/training/trainingsubscribedetail/saveSubscribeDetailApp";//保存空闲时间
    public static final String Set_Zhibo_OneByOne_Zan = "/training/trainingfavorite/saveTrainingFavoriteApp";//点赞
    public static final String Get_Zhibo_OneByMore_List = "/training/trainingsubscribe/getPagedSubscribesApp";//获取一对多直播间
    public static final String Get_Zhibo_OneByOne_Deatil = "/training/data/getTeacherApp";//获取一对一直播间老师详情
    public static final String Set_Zhibo_OneByOne_Get_Zan = "/training/trainingfavorite/getIsExistTrainingFavoriteApp";//获取赞

    /**
     * The last three entries return to the relative, slash-free form of the earlier paths.
     */
    public static final String GET_STANDARDS = "spec/list";//获取规格列表
    public static final String GET_PAY_AMOUNT = "classesuserinfo/findTuition";//获取支付费用
    public static final String Send_VIDEO = "video/join";//充值 POST
}
