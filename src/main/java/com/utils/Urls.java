/*
 * Holds the app's endpoint addresses as public static final String constants, most built by
 * joining a path suffix onto one base host or onto a prefix derived from it. Every initializer is
 * a constant expression, so each field is a compile-time constant that the Java compiler copies
 * into the classes that read it. After editing a value here, every class that uses it must be
 * recompiled, or it keeps the old string. Prefixes end in a slash and suffixes start without one,
 * so each join yields exactly one separator. Some fields name other hosts with full literals and
 * do not follow the base host.
 */
package com.utils;

/**
 * Has no methods or instance state; callers read the constants statically. A prefix must be
 * declared above any field whose initializer names it by its simple name, because Java rejects
 * such forward references at compile time.
 */
public class Urls {
    /**
     * 测速API
     */
    public static final String URL_METHOD = "https://sjapp.vendor.example/test";


    /**
     * Root of the prefix chain. Changing it moves every constant built from it or from the
     * BASE_URL_* prefixes below. Fields written with a full literal host do not move.
     */
    public static final String BASE_URL = "https://sjapp.vendor.example/";
    /**
     * Prefix for the api/ tree. For example, LOGIN joins it with v1/zhjzapp/global/login, giving
     * the base host followed by api/v1/zhjzapp/global/login.
     */
    public static final String BASE_URL_API = BASE_URL + "api/";
    /**
     * Prefix for the app/ tree. Many fields below write BASE_URL + "app/..." instead of using this
     * prefix. Both spellings give the same string, so a search for only one spelling misses the
     * other.
     */
    public static final String BASE_URL_APP = BASE_URL + "app/";
    /**
     * Parent of POST_LIST, POST_LIST_PARAM, POST_DETAIL and VIDEO_OPERATION, which all resolve
     * under app/info/.
     */
    public static final String BASE_URL_INFO = BASE_URL + "app/info/";
    /**
     * CASHCARDS_INFO and CASHCARDS_CASH build on this prefix. CASHCARDS_LIST reaches the same
     * app/cashcards/ path through BASE_URL_APP instead.
     */
    public static final String BASE_URL_CASHCARDS = BASE_URL + "app/cashcards/";
    /**
     * Singular shop, so it resolves to app/shop/ and is parent of the dynamic/ endpoints. It is a
     * different path from BASE_URL_SHOPS on the next lines but one, despite the one-letter
     * difference.
     */
    public static final String BASE_URL_SHOP = BASE_URL + "app/shop/";
    /**
     * Parent of the SCHOOL_* fields near the end of the class.
     */
    public static final String BASE_URL_SCHOOL = BASE_URL + "app/school/";
    /**
     * Resolves to app/shops/. It is parent of the plain shop endpoints and of SHOP_INFO_INTEGRATE,
     * which adds integrate/ as a second-level prefix.
     */
    public static final String BASE_URL_SHOPS = BASE_URL + "app/shops/";
    /**
     * Resolves to app/master/. The five slave/ endpoints append slave/... to it.
     */
    public static final String BASE_URL_MASTER = BASE_URL + "app/master/";
    /**
     * The video endpoints further down spell BASE_URL_APP + "video/...", which produces the same
     * app/video/ prefix as this field.
     */
    public static final String BASE_URL_VIDEO = BASE_URL + "app/video/";
    /**
     * PERSONAL_FEEDBACK and PERSONAL_CENTER use this prefix. VALIDATE reaches the same
     * app/mycenter/ path by writing BASE_URL + "app/mycenter/bindphone".
     */
    public static final String BASE_URL_MYCENTER = BASE_URL + "app/mycenter/";
    /**
     * Resolves to app/global/. APP_START_UP, GET_VALIDATE_CODE, LOGOUT and CHECKCODE reach the
     * same path through other spellings. LOGIN instead lives in the separate
     * api/v1/zhjzapp/global/ tree.
     */
    public static final String BASE_URL_GLOBAL = BASE_URL + "app/global/";
    /**
     * Three segments deep, app/prize/usercard/, shared by USERCARD_LIST, USERCARD_DETAIL and
     * USERCARD_OBTAIN. POPUP_COUPON_LIST resolves to app/prizerecord/usercard, a different path.
     */
    public static final String BASE_URL_USERCARD = BASE_URL + "app/prize/usercard/";
    //AppConfigs
    public static final String APP_GLOBAL_PARAMS = BASE_URL + "api/v1/zhjzapp/global/params";
    /**
     * This field and the one above write BASE_URL + "api/..." rather than using BASE_URL_API. The
     * result is the same api/v1/zhjzapp/global/ path.
     */
    public static final String APP_GLOBAL_SENTRY_SETTING = BASE_URL + "api/v1/zhjzapp/global/sentry";
    //IM
    public static final String APP_IM_VOICE_VIDEO_CHECK = BASE_URL_APP + "im/checkEachOtherVoiceAndVideo";
    /**
     * Uses its own host, so changing BASE_URL does not affect it.
     */
    public static final String IM_TOKEN = "https://ppuswapapi.vendor.example/swap/im";
    /**
     * Fixed address on an external host outside the prefix chain.
     */
    public static final String IM_VERSION = "https://www.wanandroid.com/tools/mockapi/7170/imversion";
    //IM quick reply
    public final static String APP_IM_QUICK_REPLY_SET = "https://hyapp.vendor.example/app/im/quick_reply_templates/set";
    /**
     * This and its two neighbours each repeat the same host literal. Moving that host means
     * editing all three strings.
     */
    public final static String APP_IM_QUICK_REPLY_REMOVE = "https://hyapp.vendor.example/app/im/quick_reply_templates/remove";
    public final static String APP_IM_QUICK_REPLY_GET = "https://hyapp.vendor.example/app/im/quick_reply_templates/get";

    /**
     * Own host literal, independent of the prefix chain.
     */
    public final static String LINK_API_ASSIGN = "https://link.vendor.example/api/assign";

    //contacts
    public static final String APP_PHONE_LABEL_LIST = BASE_URL_APP + "contacts/getLabels";
    /**
     * Reaches the same app/contacts/ path as APP_PHONE_LABEL_LIST, via BASE_URL plus a literal
     * app/ segment.
     */
    public static final String APP_PHONE_SAVE_LABEL = BASE_URL + "app/contacts/newsaveLabel";


    /**
     * This field and the next spell the api/ segment explicitly after BASE_URL, landing in
     * api/v1/zhjzapp/my/.
     */
    public static final String APP_SAAS_DRAWER_DATA = BASE_URL + "api/v1/zhjzapp/my/mineCenter";
    public static final String APP_MERCHANT_PEM_INFO = BASE_URL + "api/v1/zhjzapp/my/oaid";
    public static final String APP_GLOBAL_MORE = BASE_URL_APP + "global/more";
    public static final String APP_GUIDE_POP_IMAGES_LIST = BASE_URL_APP + "guide/pop";


    //提醒设置列表
    public static final String APP_REMIND_SETTING = BASE_URL + "api/v1/zhjzapp/message/setting/type";
    //app端启动
    public static final String APP_START_UP = BASE_URL + "app/global/startup";
    /**
     * Part of the app/boc/ family, together with APP_NEW_FILTERS_DATA, GET_BUSINESS,
     * BOC_LIST_COUNT, BOC_FILTER_LIST and GET_PHONE_NUMBER.
     */
    public static final String APP_TITLE_MSG = BASE_URL + "app/boc/titleMsg";
    //ZXing扫码跳转白名单域名
    public static final String APP_ZXING_SCAN_RESULT_URL = BASE_URL_API + "v1/zhjzapp/domain/getWhiteList";
    public static final String APP_NEW_FILTERS_DATA = BASE_URL + "app/boc/newFiltersdata";
    public static final String APP_IM_INVITATION_PHONE = BASE_URL + "app/im/invitationPhone";
    //首页进入店铺
    public static final String APP_SHOP_HOME_MY_SHOP = BASE_URL + "app/home/myShop";
    //热修复
    public static final String APP_HOT_FIX = BASE_URL + "app/home/hotFix";
    //主账号-子账号管理
    public static final String SLAVE_SUBUSERS = BASE_URL_MASTER + "slave/subUsers";// 查询子账号接口
    /**
     * Each slave endpoint resolves to app/master/slave/ followed by its action name.
     * BASE_URL_MASTER supplies the app/master/ part.
     */
    public static final String SLAVE_UPDATESUBUSER = BASE_URL_MASTER + "slave/updateSubUser";// APP 主账号-子账号管理-更新子账号接口
    public static final String SLAVE_MASTERUNBINDSUB = BASE_URL_MASTER + "slave/masterUnbindSub";// 主账号主动解绑子账号接口
    public static final String SLAVE_SUBUNBINDMASTER = BASE_URL_MASTER + "slave/subUnbindMaster";// 子账号解绑主账号接口
    public static final String SLAVE_USERACTIONS = BASE_URL_MASTER + "slave/useractions";// 查询账号的权限接口
    //店铺首页获取认证流程分
    public static final String SHOP_PAGE_HOME_SCORE = BASE_URL_APP + "home/merchantScore";
    //APP店铺首页-店铺管理
    public static final String SHOP_PAGE_HOME_MANAGEMENT = BASE_URL_APP + "home/management";
    //APP店铺首页-引导跳过
    public static final String SHOP_PAGE_USER_GUIDE_SKIP = BASE_URL_APP + "home/skip";
    //APP店铺首页-提醒卡片
    public static final String SHOP_PAGE_HOME_REMIND_CARDS = BASE_URL_APP + "remindcards/list";
    /**
     * Shares app/remindcards/ with the list endpoint above and with the assistant-card endpoints
     * further down.
     */
    public static final String SHOP_PAGE_HOME_REMIND_CARDS_REMOVE = BASE_URL_APP + "remindcards/remove";
    public static final String SHOP_PAGE_HOME_NEW_USER_STAGE_CARDS = BASE_URL_APP + "home/authverify";
    /**
     * Goes through BASE_URL_API into api/v1/zhjzapp/saas/, the same tree as
     * APP_SERVICE_CHAT_USER_DEMAND and SAAS_SWITCH_INFO.
     */
    public static final String APP_SERVICE_ACCOUNT_SHORT_CUT_CONFIG = BASE_URL_API + "v1/zhjzapp/saas/serviceAccount/shortcutConfig";
    // 服务号IM发送用户需求模板
    public static final String APP_SERVICE_CHAT_USER_DEMAND = BASE_URL_API + "v1/zhjzapp/saas/im/templates";
    /**
     * Resolves to app/remindcards/v2/list. That is a separate path from
     * SHOP_PAGE_HOME_REMIND_CARDS, and both fields are kept side by side.
     */
    public static final String APP_SHOP_HOME_REMIND_CARD = BASE_URL_APP + "remindcards/v2/list";
    //APP登录切换
    public static final String APP_LOGIN_SWITCH = BASE_URL_APP + "my/business/login/switch";
    //SaaS开关列表
    public static final String SAAS_SWITCH_INFO = BASE_URL_API + "v1/zhjzapp/saas/switch";
    public static final String GLOBAL_LOCAL = BASE_URL_API + "v1/zhjzapp/global/local";
    /**
     * Resolves to api/v1/zhjzapp/wos/token on the base host, unlike VIDEO_UPLOAD, which names its
     * own host.
     */
    public static final String VIDEO_SIGN = BASE_URL_API + "v1/zhjzapp/wos/token";
    public static final String VIDEO_UPLOAD = "https://wos.vendor.example/YOUR_WOS_APP_ID/banghuangye/";
    // 踩点视频图片上传
    public static final String ACHIEVE_UPLOAD_PIC_URL = BASE_URL_API + "v1/zhjzapp/pre/signed/c";
    /**
     * Own host literal, so it is not moved by the BASE_URL prefixes.
     */
    public static final String UPLOAD_PUSH_BIND_INFO = "https://hycommon.vendor.example/push/bind";
    // 首页广告位填充
    public static final String HOME_AD_FILL = BASE_URL_APP + "ad/adbanner";
    // 首页广告位信息
    public static final String HOME_AD_WINDOW = BASE_URL_APP + "ad/adwindow";
    /**
     * This field and the next extend the app/remindcards/ family used by the shop home cards.
     */
    public static final String HOME_MANAGEMENT_ASSISTANT = BASE_URL_APP + "remindcards/assistantCard";
    public static final String HOME_MANAGEMENT_DEAL_ASSISTANT = BASE_URL_APP + "remindcards/dealAssistantCard";
    // app全部1V1商机
    public static final String GET_NEW_ORDER_LIST = BASE_URL + "app/bidorder/list";
    // app获取服务时间
    public static final String GET_SERVICE_TIME = BASE_URL_API + "v1/zhjzapp/global/currentTime";
    // app1v1商机单详情
    public static final String ORDER_GET_DETAIL = BASE_URL + "app/bidorder/orderdetail";
    // ----------------------抢单开始-------------------------------------------------
    // 抢单详情
    public static final String GRAB_GET_DETAIL = BASE_URL + "app/bid/detail";
    // app获取所有行业树
    public static final String ALL_TRADE_LIST = "https://repo.vendor.example/cate/allhycate";

    /**
     * Second-level prefix, app/shops/integrate/. It has to stay above SHOP_INFO_MODIFY,
     * SHOP_INFO_FILL, SHOP_INFO_OPEN, SHOP_INFO_UPLOAD and SHOP_INFO_SAVE, which build on it.
     */
    public static final String SHOP_INFO_INTEGRATE = BASE_URL_SHOPS + "integrate/";
    //踩点信息已读
    public static final String GET_VISITORS_READ_BY_TRACE_ID = BASE_URL_APP + "business/trace/readByTraceId";

    //挖企-商机列表工作台
    public static final String GET_VISITORS_FOOTPRINT_LIST = BASE_URL_APP + "business/trace/list";

    //挖企-统计数据
    public static final String GET_VISITORS_FOOTPRINT_STATISTICS = BASE_URL_APP + "business/trace/statistics";


    //挖企-获取卡片信息
    public static final String GET_VISITORS_FOOTPRINT_CARD = BASE_URL_APP + "business/trace/card";

    //挖企-获取电话信息
    public static final String GET_VISITORS_FOOTPRINT_PHONE = BASE_URL_APP + "business/trace/phone";

    //挖企--获取IM电话
    public static final String TRACE_IM_PHONE = BASE_URL_APP + "business/trace/imphone";

    //挖企-删除足迹
    public static final String GET_VISITORS_FOOTPRINT_DELETE = BASE_URL_APP + "business/trace/delete";

    public static final String BOC_TRY_SHARE = BASE_URL_APP + "boc/tryShare2SjtWxMiniPrograms";

    /**
     * This field and APP_BUSINESS_PUSH_TRACE_HOT_SHOP share app/business/trace/ with the footprint
     * endpoints above.
     */
    public static final String APP_BUSINESS_TRACE_HOT_SHOP_CARD = BASE_URL_APP + "business/trace/imCard";

    public static final String APP_BUSINESS_PUSH_TRACE_HOT_SHOP = BASE_URL_APP + "business/trace/imCardPush";


    //检查图形验证码
    public static final String CHECKCODE = BASE_URL_APP + "global/checkcode";

    /**
     * This field and the next form the app/ordermodel/ pair.
     */
    public static final String ORDER_MODEL_LIST = BASE_URL_APP + "ordermodel/list";
    public static final String ORDER_MODEL_OPERATE = BASE_URL_APP + "ordermodel/operate";


    /*******************************************  Merchant ******************************************************/
    //意见反馈
    public static final String PERSONAL_FEEDBACK = BASE_URL_MYCENTER + "suggest";
    //个人中心基本信息
    public static final String PERSONAL_CENTER = BASE_URL_MYCENTER + "userbasicinfo";
    /**
     * Resolves to app/fund/banner/info, outside the app/mycenter/ prefix used by its neighbours.
     */
    public static final String PERSONAL_FUND_BANNER = BASE_URL_APP + "fund/banner/info";
    public static final String APP_MY_HOME = BASE_URL_APP + "my/home";

    //获取验证码的接口
    public static final String GET_VALIDATE_CODE = BASE_URL + "app/global/sendcode";
    //验证手机号& 绑定手机号
    public static final String VALIDATE = BASE_URL + "app/mycenter/bindphone";
    //注销账号接口
    public static final String UPDATE_USER_ACCOUNT = BASE_URL + "app/global/cancelAccount";
    //绑定账号
    public static final String REGISTER_BANGBANG = BASE_URL + "bangbang/action";
    //logout
    public static final String LOGOUT = BASE_URL + "app/global/logout";
    /**
     * This field and the next are the only ones built on BASE_URL_GLOBAL.
     */
    public static final String GLOBAL_BINDSTAFF = BASE_URL_GLOBAL + "getBindStaff";
    public static final String GLOBAL_SWITCH_PARAMS = BASE_URL_GLOBAL + "hidden";
    public static final String APP_INFO_PROMOTES = BASE_URL_APP + "info/promotes";
    //是否弹层
    public static final String GET_FOCUS_WX_STATE = BASE_URL + "app/global/needFocusWX";
    /**
     * Written through BASE_URL with an explicit app/ segment. UPDATE_PLAY_COUNT reaches the same
     * app/wlive/ path through BASE_URL_APP.
     */
    public static final String LIVE_LIST = BASE_URL + "app/wlive/getlivelist";
    public static final String UPDATE_PLAY_COUNT = BASE_URL_APP + "wlive/updatePlayCount";
    /**
     * Resolves to app/customer/400phoneToken. The leading digits are part of the path segment, not
     * a separate value.
     */
    public static final String APP_CUSTOMER_PHONE_TOKEN = BASE_URL_APP + "customer/400phoneToken";
    //通话记录
    public static final String CUSTOMER_ACHIEVE_PHONE_RECORD = BASE_URL_APP + "call/connList";
    //未接通记录
    public static final String CUSTOMER_ACHIEVE_PHONE_MISSED_RECORD = BASE_URL_APP + "call/notConnList";
    //登录
    public static final String LOGIN = BASE_URL_API + "v1/zhjzapp/global/login";
    public static final String QUICK_LIST = BASE_URL + "app/global/questionlist";
    //获取充值的地址
    public static final String RECHARGE = "https://paycenter.vendor.example/wapaccount?payfrom=30&platfrom=app";
    /**
     * This field and the next join the app/fwscope/ family with SERVICE_ENTRE,
     * SUBMIT_CHANGE_LOCATION, UPDATE_SERVICE_STATE and SAVE_SERVICE_LOCATION.
     */
    public static final String OPEN_SERVICE = BASE_URL + "app/fwscope/open";
    public static final String SERVICE_INFO = BASE_URL + "app/fwscope/info";
    //拦截充值地址
    public static final String RECHARGE_INTERCEPT_URL = "https://paycenter-intercept.example/?jump=true&payfrom=30&transType=";
    //充值成功后回调地址
    public static final String RECHARGE_NOTIFY_URL = "https://paycenter.vendor.example";
    //服务范围
    public static final String SERVICE_ENTRE = BASE_URL + "app/fwscope/checkstate";
    /**
     * Same app/fwscope/ prefix as the two lines after it, each spelled through BASE_URL.
     */
    public static final String SUBMIT_CHANGE_LOCATION = BASE_URL + "app/fwscope/local";
    public static final String UPDATE_SERVICE_STATE = BASE_URL + "app/fwscope/stateupdate";
    public static final String SAVE_SERVICE_LOCATION = BASE_URL + "app/fwscope/shoplocal";
    //获取用户模块
    public static final String ALL_SERVICE = BASE_URL + "app/entrance/get/allEntranceFace";
    //保存用户模块
    public static final String SUBMIT_MY_SERVICE = BASE_URL + "app/entrance/save/userCustomFace";
    /**
     * Resolves to app/boc/newbopushim, in the boc family.
     */
    public static final String GET_BUSINESS = BASE_URL + "app/boc/newbopushim";
    //获取抢单信息接口
    public static final String GET_GRAB_LIST = BASE_URL_APP + "bidlist/getUnifyBids";
    //抢单请求
    public static final String GRAB_REQUEST = BASE_URL + "app/order/bidding";


    /**
     * This field and NOTICE_LIST share app/message/notice/.
     */
    public static final String NOTICE_BACK = BASE_URL_APP + "message/notice/back";
    //获取公告列表
    public static final String NOTICE_LIST = BASE_URL_APP + "message/notice/list";
    public static final String HOME_TITLE = BASE_URL_APP + "home/homeTitle";
    /**
     * Shares app/pushset/ with PUSH_SWITCH_LIST and UPDATE_PUSH_SWITCH, which spell that prefix
     * through BASE_URL.
     */
    public static final String CHANGE_RECOMMEND_STATUS = BASE_URL_APP + "pushset/changerecommend";
    //获取未读消息数量
    public static final String MESSAGE_NOT_READ_COUNT = BASE_URL_APP + "message/notRead/count";


    //获取app更新信息
    public static final String UPDATE_INFO = BASE_URL_API + "v1/zhjzapp/update/info";
    public static final String APP_CUSTOMER_LIST = BASE_URL_APP + "customer/list";
    /**
     * Resolves to app/message/push/system, a different branch of app/message/ from the notice and
     * notRead endpoints.
     */
    public static final String SYSTEM_NOTIFICATION = BASE_URL + "app/message/push/system";

    public static final String PUBLISH_CATEGORY_LIST = BASE_URL + "app/publish/publishAuth";
    //发布页面的地址
    public static final String PUBLISH_INFO_URL = "https://p.m.vendor.example/hy/hyindex/";

    public static final String MESSAGE_GET_USER_PUSH_STATUS = BASE_URL_APP + "im/main_type_push_switch_state";

    /**
     * This field and the next share app/enterprise/user/upgrade/ and differ only in the last
     * segment.
     */
    public static final String ENTERPRISE_UPDATE_CHECK = BASE_URL + "app/enterprise/user/upgrade/check";
    public static final String ENTERPRISE_UPDATE_CALLBACK = BASE_URL + "app/enterprise/user/upgrade/callback";

    //推广
    public static final String FRIST_PROMOTE = "https://promotionplus.vip.vendor.example/promotionplus/m/initpromotion";
    /**
     * The promotion addresses spread over several hosts, none of them in the prefix chain. Each
     * must be edited on its own.
     */
    public static final String PRECISION_PROMOTE = "https://mcube.vendor.example/cube/m/pm/1/205000/";
    public static final String PROMOTE_MESSAGE = "https://m.cube.vendor.example/cube/m/manage/initMessage?sourceId=205000";
    /**
     * Differs from PROMOTE_MESSAGE only in its host. The path and query string are identical.
     */
    public static final String PROMOTE_OTHER_MESSAGE = "https://mcube.vendor.example/cube/m/manage/initMessage?sourceId=205000";
    public static final String REFRESH_PROMOTE = "https://mrefreshmgr.vip.vendor.example/m/common/refresh";
    public static final String UP_PROMOTE = "https://mcube.vendor.example/cube/infotop/loadpage/17131403/";

    /*******************************************  app *****************************************************/
    public static final String APP_BUSINESS_IS_OPEN = BASE_URL_APP + "business/isopen";
    //app-新的搜索
    public static final String APP_BUSINESS_SEARCH = BASE_URL_APP + "composite/search";
    //app-新的搜索的配置
    public static final String APP_BUSINESS_SEARCH_CONFIG = BASE_URL_APP + "composite/searchconfig";
    public static final String APP_BUSINESS_COLLECT_PUSH = BASE_URL_APP + "business/collectpush";
    public static final String APP_BUSINESS_FIRST_PUSH = BASE_URL_APP + "business/firstpush";
    //自动回复
    public static final String AUTO_REPLY_SELECT_CONFIG_LIST = BASE_URL_APP + "autoChatReply/getUserPostedDispCate"; //自动回复的行业列表
    /**
     * The autoChatReply group all resolves under app/autoChatReply/ through BASE_URL_APP.
     */
    public static final String AUTO_REPLY_LIST_CONFIG = BASE_URL_APP + "autoChatReply/autoReplayConfig";
    public static final String AUTO_REPLY_QA_ADD = BASE_URL_APP + "autoChatReply/addQa";
    public static final String AUTO_REPLY_QA_UPDATE = BASE_URL_APP + "autoChatReply/updateQa";
    public static final String AUTO_REPLY_QA_DELETE = BASE_URL_APP + "autoChatReply/deleteQa";
    public static final String AUTO_REPLY_QA_EDIT = BASE_URL_APP + "autoChatReply/editQa";
    public static final String AUTO_REPLY_QA_LIST = BASE_URL_APP + "autoChatReply/qaList";
    public static final String AUTO_REPLY_LIST = BASE_URL_APP + "autoChatReply/autoReplayList";
    public static final String AUTO_REPLY_MODIFY_CONFIG = BASE_URL_APP + "autoChatReply/modifyAutoReplyConfig";
    /**
     * Built on BASE_URL_API, so it resolves under api/business/ rather than under app/ like its
     * neighbours.
     */
    public static final String AUTO_SETTING = BASE_URL_API + "business/setting";
    public static final String ADD_CHAT_QUICK_NOTE = BASE_URL_APP + "chat/quickNote"; //创建快捷短语
    /**
     * The final static modifier order here means the same as static final elsewhere in the class.
     */
    public final static String USER_CITY_CATE_INIT = BASE_URL_APP + "home/cityAndCate";
    public final static String USER_CITY_CATE_SAVE = BASE_URL_APP + "home/save";
    public final static String PUBLISH_POSTS_SUCCESS = "p.m.vendor.example/hy/postsuccess/";


    /**
     * Prefix app/welfare/. It must stay above WELFARE_HOME, WELFARE_MORE, WELFARE_DETAIL and
     * WELFARE_EXCHANGE, which build on it.
     */
    public final static String WELFARE = BASE_URL_APP + "welfare/";
    //任务
    public final static String WELFARE_TASK = BASE_URL_APP + "task/";
    //福利首页
    public final static String WELFARE_HOME = WELFARE + "home";
    /**
     * Resolves to app/welfare/more through the WELFARE prefix.
     */
    public final static String WELFARE_MORE = WELFARE + "more";
    public final static String WELFARE_DETAIL = WELFARE + "detail";
    /**
     * Built on the WELFARE_TASK prefix, giving app/task/tasklist.
     */
    public final static String WELFARE_TASK_LIST = WELFARE_TASK + "tasklist";
    //福利兑换
    public final static String WELFARE_EXCHANGE = WELFARE + "exchange";
    //是否能兑换判断接口
    public final static String WELFARE_ISPERMITEXCHANGE = BASE_URL_APP + "welfare/isPermitExchange";
    /**
     * Spells app/task/ through BASE_URL_APP. This gives the same prefix that WELFARE_TASK
     * provides.
     */
    public static final String GET_WELFARE = BASE_URL_APP + "task/welfarehome";
    //完成任务
    public static final String TASK_SUCCESS = BASE_URL_APP + "task/donetasknew";

    /**
     * This field and the next share app/task/ and differ only in their last segment.
     */
    public static final String TASK_GATHER = BASE_URL_APP + "task/gather";
    public static final String TASK_DOGATHER = BASE_URL_APP + "task/dogather";

    public static final String CONTACT_FOOT_MARK = BASE_URL_APP + "contacts/footMark";


    //拉黑
    public final static String BLACK_LIST_URL = BASE_URL_APP + "blacklist/save";
    /**
     * Resolves to app/cashcards/list, the same prefix as BASE_URL_CASHCARDS, reached another way.
     */
    public final static String CASHCARDS_LIST = BASE_URL_APP + "cashcards/list";
    //查看客户画像
    public static final String CONTACT_DETAIL_SHOW = BASE_URL_APP + "contacts/show";
    public static final String GET_INFO_BY_VIDEO_ID = BASE_URL_APP + "video/getinfobyvideo";


    public static final String MOCK_BASE_URL = "http://mock.example/mockjs/1/";

    //动态相关
    public static final String DYNAMIC_MINE = BASE_URL_SHOP + "dynamic/mine";
    /**
     * Each dynamic entry from here on appends dynamic/... to BASE_URL_SHOP, resolving under
     * app/shop/dynamic/.
     */
    public static final String DYNAMIC_PUBLISH = BASE_URL_SHOP + "dynamic/publish";
    public static final String DYNAMIC_OPEN = BASE_URL_SHOP + "dynamic/open";
    public static final String DYNAMIC_CLOSE = BASE_URL_SHOP + "dynamic/close";
    public static final String DYNAMIC_BEFOREPUB = BASE_URL_SHOP + "dynamic/beforepub";
    public static final String SHOP_DYNAMIC_LIST = BASE_URL_SHOP + "dynamic/list";
    public static final String SHOP_DYNAMIC_PREPAREPUB = BASE_URL_SHOP + "dynamic/befpub";
    public static final String SHOP_DYNAMIC_PUB = BASE_URL_SHOP + "dynamic/pub";
    public static final String SHOP_DYNAMIC_OPENINFO = BASE_URL_SHOP + "dynamic/openinfo";
    public static final String SHOP_DYNAMIC_CLOSEINFO = BASE_URL_SHOP + "dynamic/closeinfo";
    public static final String SHOP_DYNAMIC_RULESINFO = BASE_URL_SHOP + "dynamic/rulesinfo";
    public static final String SHOP_DYNAMIC_REFRESH = BASE_URL_SHOP + "dynamic/refresh";
    public static final String SHOP_DYNAMIC_STICK = BASE_URL_SHOP + "dynamic/stick";
    public static final String SHOP_DYNAMIC_UNSTICK = BASE_URL_SHOP + "dynamic/unstick";
    public static final String SHOP_DYNAMIC_UPCHECK = BASE_URL_SHOP + "dynamic/upcheck";
    public static final String SHOP_DYNAMIC_SELCATES = BASE_URL_SHOP + "dynamic/selcates";
    public static final String SHOP_DYNAMIC_SELLOCAL = BASE_URL_SHOP + "dynamic/sellocal";
    /**
     * Sits among the dynamic fields but resolves to app/statistics/report. The next field likewise
     * resolves under app/goods/.
     */
    public static final String DATA_DISCLOSURE = BASE_URL_APP + "statistics/report";
    public static final String DATA_PUBLISH = BASE_URL_APP + "goods/fill/info";
    public static final String DYNAMIC_RULES = BASE_URL_SHOP + "dynamic/rules";

    // 消息推送开关
    public final static String PUSH_SWITCH_LIST = BASE_URL + "app/pushset/list";
    /**
     * Uses BASE_URL plus an explicit app/pushset/ segment, matching PUSH_SWITCH_LIST.
     */
    public final static String UPDATE_PUSH_SWITCH = BASE_URL + "app/pushset/changestate";

    public static final String POST_LIST = BASE_URL_INFO + "infolist";
    public static final String POST_LIST_PARAM = BASE_URL_INFO + "queryparam";
    /**
     * Grouped with the post fields but resolves to app/boc/follow/add, not app/info/.
     */
    public static final String POST_WECHAT_COPY_NAME = BASE_URL_APP + "boc/follow/add";
    public static final String POST_DETAIL = BASE_URL_INFO + "detail";

    // 微信公众号（开通）
    public static final String BIND_WEIXIN_DETAIL_PAGE = "https://static.vendor.example/ds/wxts.html";


    // 删除商铺
    public static final String SHOP_INFO_LIST_DELETE = BASE_URL_SHOPS + "del";
    //获取店铺信息
    public static final String SHOP_INFO_LIST_INFO = BASE_URL_SHOPS + "info";
    //填充店铺信息
    public static final String SHOP_INFO_LIST_FILL = BASE_URL_SHOPS + "fill";
    //店铺列表
    public static final String SHOP_INFO_LIST = BASE_URL_SHOPS + "list";
    //添加店铺信息
    public static final String SHOP_INFO_ADD = BASE_URL_SHOPS + "save";
    //检测店铺信息
    public static final String SHOP_INFO_CHECK = BASE_URL_SHOPS + "checkinfo";
    //修改店铺信息
    public static final String SHOP_INFO_MODIFY = SHOP_INFO_INTEGRATE + "updateShop";

    //更新店铺信息
    public static final String SHOP_INFO_UPDATE = BASE_URL_SHOPS + "update";
    //供应界面的填充接口
    public static final String SHOP_INFO_FILL = SHOP_INFO_INTEGRATE + "home";
    /**
     * Resolves to app/shops/integrate/renderShop via SHOP_INFO_INTEGRATE.
     */
    public static final String SHOP_INFO_OPEN = SHOP_INFO_INTEGRATE + "renderShop";
    //设置详细地址
    public static final String SHOP_INFO_SELECT = BASE_URL_SHOPS + "address/select";
    //上传图片
    public static final String SHOP_INFO_UPLOAD = SHOP_INFO_INTEGRATE + "logo";
    //保存信息
    public static final String SHOP_INFO_SAVE = SHOP_INFO_INTEGRATE + "addOrUpdateShop";

    //商品
    public static final String GOODS_LIST = BASE_URL_APP + "goods/list";
    /**
     * The goods group shares app/goods/. Its entries differ only in the final path segment or
     * segments.
     */
    public static final String GOODS_LIST_DELETE = BASE_URL_APP + "goods/del";
    public static final String GOODS_PUBLISH = BASE_URL_APP + "goods/save";
    public static final String GOODS_UPDATE_INFO = BASE_URL_APP + "goods/update";
    public static final String GOODS_GET_DATA = BASE_URL_APP + "goods/update/fill";
    public static final String GOODS_PUTAWAY = BASE_URL_APP + "goods/putaway";
    public static final String GOODS_SOLDOUT = BASE_URL_APP + "goods/goaway";
    public static final String GOODS_TAGS = BASE_URL_APP + "goods/tags";
    public static final String GOODS_DETAIL_PLUS = BASE_URL_APP + "goods/detailV19";

    //------------------------------商机管理--------------------------------------------
    //小区站商机管理列表
    public static final String BOC_LIST_COUNT = BASE_URL_APP + "boc/list/count";
    //小区站商机管理列表的TITLE筛选展开
    public static final String BOC_FILTER_LIST = BASE_URL_APP + "boc/filterlist";
    /**
     * Resolves to app/boc/bocOperate, in the boc family.
     */
    public static final String CUSTOMER_MENU_AUTH = BASE_URL_APP + "boc/bocOperate";

    /**
     * Prefix app/trace/, which is separate from app/business/trace/. FOOTMARK_LIST and the
     * TRACE_REST_* and TRACE_DETAIL fields spell this same prefix through BASE_URL_APP.
     */
    public static final String TRACE_URL = BASE_URL_APP + "trace/";
    public static final String FOOTMARK_LIST = BASE_URL_APP + "trace/list";

    public static final String ONLINE_JUMP_URL = BASE_URL_APP + "online/showSpecialWaiter";

    /**
     * Unlike its neighbours, this holds a fixed digit string rather than an address.
     */
    public static final String SERVER_IMUSERID = "50152668611859";

    //用户积分列表
    public static final String INTEGRAL_LIST = BASE_URL_APP + "score/list";


    //领取抽奖
    public static final String GET_LOTTERY = BASE_URL_APP + "prize/lucky";

    //奖券列表
    public static final String POPUP_COUPON_LIST = BASE_URL_APP + "prizerecord/usercard";

    //中奖记录
    public static final String LOTTERY_HISTORY = BASE_URL_APP + "prizerecord/list";

    //我的中奖记录
    public static final String MY_AWARD_LIST = BASE_URL_APP + "prizerecord/mylist";

    //视频
    public static final String DELETE_VIDEO = BASE_URL_APP + "video/deletevideo";
    /**
     * The video fields share app/video/ through BASE_URL_APP. The hyvideoapp entries below sit
     * under app/hyvideoapp/video/ instead.
     */
    public static final String GET_VIDEO_LIST_BY_INFO_ID = BASE_URL_APP + "video/getlistbyinfo";
    public static final String GET_VIDEO_LIST_BY_USER_ID = BASE_URL_APP + "video/getlistbyuser";
    public static final String PUBLISH_VIDEO = BASE_URL_APP + "video/publishvideo";
    public static final String UPDATE_INFO_TO_VIDEO = BASE_URL_APP + "video/updateinfo";
    public static final String GET_PUBLISH_SWITCH = BASE_URL_APP + "video/getpublishswitch";
    public static final String SELECT_VIDEO_PUBLISH = BASE_URL_APP + "video/getselectedvideoinfolist";
    public static final String Get_SELECT_INFO_LIST = BASE_URL_APP + "video/getselectinfolistbyvideo";
    /**
     * Resolves to app/hyvideoapp/video/insert; APP_UPDATE_VIDEO is its update counterpart.
     */
    public static final String APP_PUBLISH_VIDEO = BASE_URL_APP + "hyvideoapp/video/insert";
    public static final String APP_UPDATE_VIDEO = BASE_URL_APP + "hyvideoapp/video/update";
    /**
     * Built on BASE_URL_INFO, so it resolves under app/info/ rather than app/video/.
     */
    public static final String VIDEO_OPERATION = BASE_URL_INFO + "videOperation";

    /**
     * This field and the next are the two users of BASE_URL_CASHCARDS.
     */
    public static final String CASHCARDS_INFO = BASE_URL_CASHCARDS + "info";
    public static final String CASHCARDS_CASH = BASE_URL_CASHCARDS + "cash";

    //今日福利
    public static final String DAILY_LOTTERY = BASE_URL_APP + "prize/prizedraw/detail";

    //我的优惠券
    public static final String USERCARD_LIST = BASE_URL_USERCARD + "list";

    //我的优惠券详情
    public static final String USERCARD_DETAIL = BASE_URL_USERCARD + "detail";

    //我的优惠券领取
    public static final String USERCARD_OBTAIN = BASE_URL_USERCARD + "obtain";

    //----------------------学校---------------------------
    public static final String SCHOOL_BANNERS = BASE_URL_SCHOOL + "banners";//不用分页item和banner 一次性获取
    /**
     * Resolves to app/school/articles/list. The articles/ segment is part of the suffix, not a
     * prefix constant.
     */
    public static final String SCHOOL_ARTICLES = BASE_URL_SCHOOL + "articles/list";//文章分页
    public static final String SCHOOL_ARTICLES_SINGLE = BASE_URL_SCHOOL + "articles/single";//头条
    /**
     * The string stops at id=, so the id is whatever gets concatenated next. For an id of 42, the
     * result ends in article/detail?id=42.
     */
    public static final String SCHOOL_ARTICLES_DETAIL = BASE_URL_SCHOOL + "article/detail?id=";//文章h5链接详情后拼入文章id
    public static final String SCHOOL_ARTICLES_NEW_ALL_INFO = BASE_URL_SCHOOL + "articles/newallInfo";

    public static final String APP_GUIDE_USER_INFO = BASE_URL_APP + "guide/user";

    /**
     * Sits directly under app/ with no sub-path, like FIRST_SUBMIT_REFUND_ORDER and
     * REFUND_ORDER_CANCEL.
     */
    public static final String ADD_SUBMIT_REFUND = BASE_URL_APP + "addEvidenceOrder";

    public static final String FIRST_SUBMIT_REFUND_ORDER = BASE_URL_APP + "submitCancelOrder";

    public static final String GET_PHONE_NUMBER = BASE_URL_APP + "boc/400phone";

    /**
     * This field and VERIFY_SUBMIT share app/ixralia/verifyphone/ and differ only in render versus
     * submit.
     */
    public static final String VERIFY_PHONE = BASE_URL_APP + "ixralia/verifyphone/render";

    public static final String VERIFY_SUBMIT = BASE_URL_APP + "ixralia/verifyphone/submit";

    public static final String REFUND_ORDER_CANCEL = BASE_URL_APP + "cancelOrder";

    /**
     * This field and TRACE_REST_CLOSE share app/trace/rest/ and differ only in open versus close.
     */
    public static final String TRACE_REST_OPEN = BASE_URL_APP + "trace/rest/open";

    public static final String TRACE_REST_CLOSE = BASE_URL_APP + "trace/rest/close";

    /**
     * This field and TRACE_CARD share app/trace/visitor/.
     */
    public static final String TRACE_DETAIL = BASE_URL_APP + "trace/visitor/detail";

    public static final String TRACE_CARD = BASE_URL_APP + "trace/visitor/card";

    /**
     * This field and the next two resolve under app/business/trace/, not under the TRACE_URL
     * prefix.
     */
    public static final String VISITOR_GET_YESTERDAY_STATISTIC = BASE_URL_APP + "business/trace/yesterday_statistics";

    public static final String TRACE_UNREAD_COUNT = BASE_URL_APP + "business/trace/unread/count";

    /**
     * The last segment is get, under the fu_wu_bao_zhang_status path, within app/business/trace/.
     */
    public static final String VISITOR_GET_ENSURE_SERVICE_STATUS = BASE_URL_APP + "business/trace/fu_wu_bao_zhang_status/get";

}
