/*
 * Collects long event ids as named interface constants, split into page or feature blocks by blank
 * lines and short comments. Interface fields are implicitly public static final compile-time
 * constants, so classes that use them copy the number in when compiled and must be rebuilt after a
 * value changes. All values here are distinct, but the blocks follow no single numbering scheme:
 * runs go up, go down or jump ranges, so a new id must be checked against the whole file, not
 * taken as the last number plus one.
 */
package com.utils.maidian;

/**
 * 网络自动打点
 *
 */
public interface MDConstant {

    long WMDA_ALL_PAGE_SHOW = 8888;

    /**
     * This pair is consecutive, 71 then 72, but that spacing is no rule here: see the 10244/76
     * pair below.
     */
    long WMDA_MESSAGE_SYSTEM_NOTICE_SHOW = 71;
    long WMDA_MESSAGE_SYSTEM_NOTICE_CLICK = 72;
    long WMDA_MESSAGE_ITEM_SHOW = 10247;
    long WMDA_MESSAGE_ITEM_CLICK = 10248;
    long WMDA_MESSAGE_WECHAT_REPORT_SHOW = 10245;
    long WMDA_MESSAGE_WECHAT_REPORT_CLICK = 10246;
    /**
     * The remind ids run 10241, 10242, 10243 in file order, with 10240 and 10244 also used in this
     * block.
     */
    long WMDA_MESSAGE_WECHAT_REMIND_SHOW = 10241;
    long WMDA_MESSAGE_WECHAT_REMIND_OPEN_CLICK = 10242;
    long WMDA_MESSAGE_WECHAT_REMIND_CLOSE_CLICK = 10243;
    /**
     * At 954 this lies outside the 7x and 102xx values around it, so its block gives no hint of
     * its number.
     */
    long QUIT_ENTERPRISE_CLICK = 954;

    long WMDA_MESSAGE_BUSINESS_NOTICE_SHOW = 335;
    long WMDA_MESSAGE_BUSINESS_NOTICE_CLICK = 336;
    long WMDA_MESSAGE_SMART_SERVICE_CLICK = 10240;
    long WMDA_MESSAGE_VISITOR_CLICK = 10239;
    long WMDA_MESSAGE_WECHAT_CLICK = 10238;
    /**
     * This show id, 10244, and its click id, 76, are far apart, so a click id can't be found by
     * adding one to a show id.
     */
    long WMDA_MESSAGE_SERVICE_FIVE_SHOW = 10244;
    long WMDA_MESSAGE_SERVICE_FIVE_CLICK = 76;

    /* home click */
    long WMDA_ID_home_toutiao_show=171;
    /**
     * The toutiao, school, cipian, banner and core ids fill 163 to 173 with no gaps, though not in
     * file order: toutiao takes 171–173 and school 168–170, above cipian's 164–165.
     */
    long WMDA_ID_home_toutiao_more_click=172;
    long WMDA_ID_home_toutiao_item_click=173;

    long WMDA_ID_home_school_show=168;
    long WMDA_ID_home_school_more_click=169;
    long WMDA_ID_home_school_item_click=170;

    long WMDA_ID_home_cipian_show=164;
    long WMDA_ID_home_cipian_click=165;

    long WMDA_ID_home_banner_show=166;
    long WMDA_ID_home_banner_click=167;

    /**
     * Show is 7777 and click 6666, so here the click number is lower than the show number.
     */
    long WMDA_ID_icon_show=7777;
    long WMDA_ID_icon_click=6666;
    long WMDA_ID_home_core_show=163;

    //商机中添加开启会员弹窗
    long WMDA_ID_OPEN_VIP_CLICK = 53;
    /* 商机相关 */

    long GROW_UP_TAB_CLICK = 10373;
    /**
     * With the tab click at 10373 above it, this run is consecutive through 10381 at
     * BUSINESS_LIST_CLICK; the video entry then jumps to 10407.
     */
    long GROW_UP_CERTIFY_TASK_SHOW = 10374;
    long GROW_UP_CERTIFY_CLICK = 10375;
    long GROW_UP_PUBLISH_CLICK = 10376;
    long GROW_UP_OPEN_CLICK = 10377;
    long GROW_UP_QUESTION_CLICK = 10378;
    long HOME_PAGE_PUBLISH_CLICK = 10379;
    long HOME_PAGE_BUSINESS_TAB_CLICK = 10380;
    long BUSINESS_LIST_CLICK = 10381;
    long VIDEO_SOLICITATION_ENTER_CLICK = 10407;

    long WMDA_SETTING_CITY_CATE_CLICK = 364;

    long WMDA_UPLOAD_PROCESS_LIST = 10266;
    long WMDA_UPLOAD_PACKAGE_LIST = 10265;
    long WMDA_ENSURE_PAY_ORDER_BELL = 10232;
    /**
     * From here the numbers fall by one per line, 10327 down to 10319, so the highest number of
     * this run is at its top, not its bottom.
     */
    long NEW_USER_GUIDE_BUSINESS_LIST_PHONE_CALL = 10327;
    long NEW_USER_GUIDE_BUSINESS_LIST_PHONE_CANCEL = 10326;
    long NEW_USER_GUIDE_BUSINESS_LIST_SHOW = 10325;
    long NEW_USER_GUIDE_BEFORE_GET_WELFARE_SHOW = 10324;
    long NEW_USER_GUIDE_GET_WELFARE_CLICK = 10323;
    long NEW_USER_GUIDE_GET_WELFARE_SHOW = 10322;
    long NEW_USER_GUIDE_BUSINESS_DISPATCH_FAIL_SHOW = 10321;
    long NEW_USER_GUIDE_BUSINESS_DISPATCH_CLICK = 10320;
    long NEW_USER_GUIDE_BUSINESS_DISPATCH_SHOW = 10319;
    long NEW_HOME_PAGE_BELL_CLICK = 10356;
    long FAMILY_SERVICE_BELL = 10284;

    //企业专用
    long HONE_TODO_LIST_MORE_CLICK = 10458;
    long SWITCH_USER_IDENTITY = 10457;
    //微聊
    long PHONE_MISSED_TAB_CLICK = 10471; // 电话未接
    long PHONE_MISSED_LIST_CLICK = 10470;
    long PHONE_RECORD_TAB_CLICK = 10469; // 通话记录
    long PHONE_RECORD_LIST_CLICK = 10468;
    long PUSH_SWITCH_STATUS = 10467;
    long PUSH_ARRIVE = 10466;
    long PUSH_CLICK = 10465;
    long WECHAT_ITEM_LONG_CLICK = 10472;  // 微聊长按操作展示
    long WECHAT_ITEM_TOP_CLICK = 10474;
    long WECHAT_ITEM_DELETE_CLICK = 10473;

    long GROW_TAB_CLICK = 10464;

    // 先导页
    long NEW_USER_GUIDE_PAGE_SHOW = 10267;
    /**
     * Guide page, dialog and award ids run 10267 to 10276 in file order, following straight on
     * from the upload ids 10265 and 10266 above.
     */
    long NEW_USER_GUIDE_PAGE_GET = 10268;
    long NEW_USER_GUIDE_PAGE_NEXT = 10269;

    // 先导页弹窗
    long NEW_USER_GUIDE_DIALOG_SHOW = 10270;
    long NEW_USER_GUIDE_DIALOG_GET = 10271;
    long NEW_USER_GUIDE_DIALOG_NEXT = 10272;

    // 引导页
    long NEW_USER_GUIDE_AWARD_PAGE_ONE = 10273;
    long NEW_USER_GUIDE_AWARD_PAGE_TWO = 10274;
    long NEW_USER_GUIDE_AWARD_PAGE_THREE = 10275;
    long NEW_USER_GUIDE_AWARD_PAGE_FOUR = 10276;

    /**
     * The assistant ids 10415–10417 and friend ids 10419–10420 sit just above the 10396–10414 span
     * used further down.
     */
    long MANAGEMENT_ASSISTANT_SHOW = 10415; // 经营助手
    long MANAGEMENT_ASSISTANT_CLOSE_CLICK = 10416;
    long MANAGEMENT_ASSISTANT_BUTTON_CLICK = 10417;


    long HOME_FRIEND_RECOMMEND_SHOW=10419;         //微友执行首页好友推荐展示
    long HOME_FRIEND_RECOMMEND_CLICK =10420;       //微友执行首页好友推荐点击

    //商机和抢单
    long GRAB_ORDER_SHOW = 90007;
    /**
     * 613 and 614 sit among 9xxxx and 104xx ids in the same group, so a group comment doesn't fix
     * the range of its numbers.
     */
    long NEW_USER_GUIDE_SELECT_TRADE_PAGE_SHOW = 613;
    long NEW_USER_GUIDE_SELECT_TRADE_PAGE_CLICK = 614;
    long HOME_MINE_ORDER_CLICK = 10405;
    long MY_BUSINESS_SEARCH_CLICK = 90080;

    /**
     * These grow-up, home and customer ids cover 10387–10390, 10396–10404, 10406 and 10411–10414,
     * listed out of numeric order.
     */
    long GROW_UP_TOP_SHOW = 10397;
    long GROW_UP_TOP_CLICK = 10398;
    long GROW_UP_CHOOSE_CITY_CLICK = 10396;
    long GROW_UP_SINGLE_SHOW = 10399;
    long GROW_UP_SINGLE_CLICK = 10400;
    long GROW_UP_BANNER_CLICK = 10414;
    long GROW_UP_BANNER_SHOW = 10413;
    long HOME_BANNER_BUTTON_CLICK = 10401;
    long HOME_BANNER_CLICK = 10402;
    long HOME_CARD_CONTENT_CLICK = 10403;
    long HOME_CARD_TITLE_CLICK = 10404;
    long CUSTOMER_LIST_SHOW = 10411;
    long CUSTOMER_LIST_CUSTOMER_CLICK = 10387;
    long CUSTOMER_LIST_ITEM_CLICK = 10412;
    long CUSTOMER_LIST_RECALL_CLICK = 10388;
    long CUSTOMER_LIST_PHONE_CLICK = 10389;
    long CUSTOMER_LIST_WECHAT_CLICK = 10390;
    long CUSTOMER_LIST_ALL_CLICK = 10406;

    /**
     * 90022–90024 count downward in file order, and the 90073/90074 and 90078/90079 pairs and the
     * 10460–10462 dialog ids also list the higher number first.
     */
    long AUTHENTICATION_CLICK = 90024;
    long PUBLISH_CLICK = 90023;
    long PUB_AUTHENTICATION_SHOW = 90022;
    long PUBLISH_POST_SHOW = 10453;
    long PUBLISH_FUNCTION_CLICK = 10454;
    long PUBLISH_SELECT_CITY_CLICK = 10455;
    long PUBLISH_CLOSE_CLICK = 10456;
    long RIGHT_BUTTON_CLICK = 90074;
    long RIGHT_BUTTON_SHOW = 90073;
    long AUTH_CHECK_DIALOG_KNOW_CLICK = 10462;
    long AUTH_CHECK_DIALOG_SWITCH_ACCOUNT_CLICK = 10461;
    long AUTH_CHECK_DIALOG_SHOW = 10460;
    long WMDA_ID_BANNER_CLICK = 90079;
    long WMDA_ID_BANNER_SHOW = 90078;
    /**
     * 15008 is the only value in the 15000s here.
     */
    long GRAB_ORDER_EVENT = 15008;

    long WMDA_ID_MY_FENCENG_CLICK = 184;

    /* 新用户选择品类 */
    long WMDA_NEW_USER_SELECTION_COMPLETE_DIALOG_SHOW = 10516;
    long WMDA_NEW_USER_SELECTION_COMPLETE_DIALOG_SUBMIT_CLICK = 10517;
    long WMDA_NEW_USER_SELECTION_COMPLETE_DIALOG_CLOSE = 10518;

    /* 新用户领取福利 */
    long WMDA_NEW_USER_WELFARE_DIALOG_SHOW = 10504;
    /**
     * Welfare ids run 10504–10510 in order; the selection block above uses 10516–10518, higher
     * although it is listed first.
     */
    long WMDA_NEW_USER_WELFARE_DIALOG_SUBMIT_CLICK = 10505;
    long WMDA_NEW_USER_WELFARE_DIALOG_CLOSE = 10506;
    long WMDA_NEW_USER_WELFARE_RECEIVE_DIALOG_SHOW = 10507;
    long WMDA_NEW_USER_WELFARE_RECEIVE_DIALOG_SUBMIT_CLICK = 10508;
    long WMDA_NEW_USER_WELFARE_RECEIVE_DIALOG_GIVE_UP_CLICK = 10509;
    long WMDA_NEW_USER_WELFARE_RECEIVE_DIALOG_CLOSE = 10510;

    /* 用户开通会员引导页 */
    long WMDA_ID_USER_GUIDE_SHOW = 347;
    long WMDA_ID_USER_GUIDE_CITY_CLICK = 348;
    long WMDA_ID_USER_GUIDE_TRADE_CLICK = 349;
    /**
     * Skip is 351 and submit 350, so in this block file order and number order differ.
     */
    long WMDA_ID_USER_GUIDE_SKIP_CLICK = 351;
    long WMDA_ID_USER_GUIDE_SUBMIT_CLICK = 350;

    /* 我的展馆点评星数 */
    long WMDA_ID_SHOP_SCORE_SHOW = 369;
    long WMDA_ID_SHOP_SCORE_CLICK = 370;

    /* 引导页 */
    long WMDA_ID_WECHAT_GUIDE_SHOW = 177;
    long WMDA_ID_WECHAT_GUIDE_CLIECK_TIAO = 178;
    long WMDA_ID_WECHAT_GUIDE_CLIECK_CLOSE = 179;


    /* 会话页Banner */
    long WMDA_CONVERSATION_BANNER_SHOW = 10519;
    /**
     * 10519 and 10520 follow the selection dialog's 10518 directly, making 10516–10520 one
     * unbroken span.
     */
    long WMDA_CONVERSATION_BANNER_CLICK = 10520;


    //我的展馆轮播
    long WMDA_ID_my_shopmall_show = 98;
    long WMDA_ID_my_shopmall_more_click = 99;
    long WMDA_ID_IM_GUANZHU_WECHAT_SHOW = 181;
    long WMDA_ID_IM_GUANZHU_WECHAT_CLICK = 182;
    long WMDA_ID_SHOP_FENCENG_CLICK = 183;
    /**
     * Each show id here is one below its click id, 82/83 and 84/85, though each click line comes
     * first.
     */
    long WMDA_ID_my_headerSetting_click = 83;
    long WMDA_ID_my_headerSetting_show = 82;
    long WMDA_ID_my_openVip_click = 85;
    long WMDA_ID_my_openVip_show = 84;

    //到访表
    long WMDA_ID_TRACE_FENCENG_CLICK = 188;
    /**
     * The trace ids are not contiguous: 186, 188, 189, then 197, with 187 not used in this
     * interface.
     */
    long WMDA_ID_TRACE_HUIYUAN_CLICK = 189;
    long WMDA_ID_TRACE_SHOW = 186;
    long WMDA_ID_TRACE_TAB_CLICK = 197;

    /**
     * 325–327 here and 328 at WMDA_ID_ACCOUNT_ADD_PAGE_TGBGL_CLICK form one run split across two
     * blocks.
     */
    long WMDA_ID_CALL_400_DIALOG_SHOW = 325;
    long WMDA_ID_CALL_CALL_CLICK = 326;
    long WMDA_ID_CALL_CANCEL_CLICK = 327;

    long WMDA_CITY_CATE_PAGE_SHOW = 365; // 选择城市品类
    long WMDA_CITY_CATE_PAGE_CITY_CLICK = 366;
    long WMDA_CITY_CATE_PAGE_CATE_CLICK = 367;
    long WMDA_CITY_CATE_PAGE_OK_CLICK = 368;

    long WMDA_CHAT_ASSISTANT_COLLECT_CLICK = 7783; // 聊天助记收藏
    long WMDA_CHAT_ASSISTANT_GUIDE_SHOW = 7785;
    long WMDA_CHAT_ASSISTANT_GUIDE_LOOK_NEW_CLICK = 7786;
    long WMDA_CHAT_ASSISTANT_GUIDE_COLLECT_CLICK = 7787;
    long WMDA_CHAT_BUSINESS_CARD_SHOW = 7788; // 聊天公众账号
    /**
     * Invite is 7780 while video and audio jump to 7795 and 7796; part of the span between is
     * taken by the assistant ids above.
     */
    long WMDA_CHAT_FUNCTION_INVITE_CLICK = 7780; // 聊天面板-邀请-点击次数
    long WMDA_CHAT_FUNCTION_VIDEO_CLICK = 7795; // 聊天面板-视频通话-点击次数
    long WMDA_CHAT_FUNCTION_AUDIO_CLICK = 7796; // 聊天面板-语音通话-点击次数
    long WMDA_CHAT_INFO_CARD_CLICK = 7798;
    long WMDA_CHAT_INVITE_CARD_SHOW = 7801;
    long WMDA_CHAT_INVITE_CARD_CLICK = 7802;

    /**
     * 7807 and 7808 are listed before 7804–7806 below, so line order again differs from number
     * order.
     */
    long WMDA_CHAT_LOCAL_VISITOR_LIST_SHOW = 7807;
    long WMDA_CHAT_LOCAL_VISITOR_LIST_CLICK = 7808;

    long WMDA_CHAT_USER_INTEREST_CARD_SHOW = 7804; // 聊天用户感兴趣条目 展示
    long WMDA_CHAT_USER_INTEREST_CARD_CLOSE_CLICK = 7805; // 聊天用户感兴趣条目 关闭点击次数
    long WMDA_CHAT_USER_INTEREST_CARD_SEND_CLICK = 7806;
    long WMDA_CHAT_ENSURE_PAY_CARD_SHOW = 7809; // 聊天确保付款条目
    long WMDA_CHAT_SHANGJI_CARD_SHOW = 10185; // 商机条目
    long WMDA_CHAT_SHANGJI_CARD_CLICK = 10186; // 商机条目

    long WMDA_CHAT_COUSULT_CARD_SHOW=10236;
    long WMDA_CHAT_COUSULT_CARD_CLICK=10237;

    long WMDA_VISITOR_STATISTIC_SHOW = 10249; // 来访统计-显示
    long WMDA_VISITOR_STATISTIC_CLICK = 10250; // 来访统计-点击次数
    long WMDA_VISITOR_ENSURE_SERVICE_SHOW = 10251; // 确保服务-显示次数
    long WMDA_VISITOR_ENSURE_SERVICE_OPEN_CLICK = 10252; // 确保服务-开启点击次数
    long WMDA_VISITOR_ENSURE_SERVICE_CLOSE_CLICK = 10253; // 确保服务-关闭点击次数

    /**
     * 10646–10649 and 10637–10643 lie between the publish dialog ids at the end, 10631–10636, and
     * the chat page ids 10655–10659.
     */
    long WMDA_CONVERSION_SERVICE_ACCOUNT_ITEM_CLICK = 10646;
    long WMDA_SERVICE_ACCOUNT_CARD_SHOW = 10647; // 公众号卡片
    long WMDA_SERVICE_ACCOUNT_CARD_CLICK = 10648;
    long WMDA_SERVICE_ACCOUNT_SHORT_CUT_CLICK = 10649;
    long WMDA_MATERIAL_SELECTION_TAB_CLICK = 10637; // 资料选择 tab
    long WMDA_MATERIAL_SELECTION_TAKE_CLICK = 10638;
    long WMDA_MATERIAL_SELECTION_SELECTED_CLICK = 10639; // 资料选择 已选
    long WMDA_MATERIAL_SELECTION_DELETED_CLICK = 10640;
    long WMDA_MATERIAL_SELECTION_MOVE_CLICK = 10641;
    long WMDA_MATERIAL_SELECTION_NEXT_STEP_CLICK = 10642;
    long WMDA_MATERIAL_SELECTION_PUSH_CLICK = 10643;

    /**
     * The order-business ids spread over 10187–10207 with gaps, and the list dialog ids
     * 10213–10214 and homepage ids 10209–10217 interleave with them; 10215 is not used.
     */
    long WMDA_ORDER_BUSINESS_MODEL_SHOW = 10187;
    long WMDA_ORDER_BUSINESS_ITEM_CLICK = 10189;
    long WMDA_ORDER_BUSINESS_ITEM_DIALOG_CLICK = 10194;   // 上机进店提示点击
    long WMDA_ORDER_BUSINESS_ITEM_BUTTON_CLICK = 10205; // 抢单、上机、到访 点击 / 底部抢单
    long WMDA_SHOP_TIME_LENGTH = 10193;
    long WMDA_SHOP_GAME_CLICK = 10204;
    long WMDA_ORDER_BUSINESS_ITEM_SHOW = 10188;
    long WMDA_ORDER_BUSINESS_SLIDE = 10206;
    long WMDA_ORDER_BUSINESS_SLIDE_END = 10207;
    long WMDA_SHANGJI_ITEM_DIALOG_SHOW = 10213; // 商机列表上机弹框 展示
    long WMDA_SHANGJI_ITEM_DIALOG_CLICK = 10214; // 商机列表上机弹框 点击

    /* 新商机首页 */
    long WMDA_ID_NEW_BUSINESS_OPPORTUNITY_HOMEPAGE_SHOW = 10209; // 首页展示
    long WMDA_ID_NEW_BUSINESS_OPPORTUNITY_HOMEPAGE_ITEM_SHOW = 10210; // 首页商机列表item展示
    long WMDA_ID_NEW_BUSINESS_OPPORTUNITY_HOMEPAGE_ITEM_CLICK = 10211; // 首页商机列表item点击
    long WMDA_ID_NEW_BUSINESS_OPPORTUNITY_HOMEPAGE_ITEM_BUTTON_CLICK = 10212; // 首页商机列表item按钮点击
    /**
     * After 10212 this jumps to 10216, because 10213 and 10214 are the list dialog ids above.
     */
    long WMDA_ID_NEW_BUSINESS_OPPORTUNITY_HOMEPAGE_VISIT_BACK_CLICK = 10216; // 首页上机返回
    long WMDA_ID_NEW_BUSINESS_OPPORTUNITY_HOMEPAGE_COLLECT_CLICK = 10217; // 首页上机收藏

    /* 个人信息 */
    long WMDA_INFO_PROMOTE_JINGZHUN_CLICK = 7817; // 信息推广精准推
    long WMDA_INFO_PROMOTE_ZHIDING_CLICK = 7818; // 信息推广置顶推
    long WMDA_INFO_PROMOTE_SHUAXIN_CLICK = 7819; // 信息推广刷新推
    long WMDA_INFO_PROMOTE_YOUXIAN_CLICK = 7820; // 信息推广优先推

    long WMDA_ID_ADD_BUSINESS_OPPORTUNITY_CLICK = 10332; // 添加商机窗口 -「标题点击」

    long WMDA_ID_BUSINESS_EXPLAIN_CLICK = 10329; // 个人页商机说明

    /* 广播 */
    long WMDA_ID_MARQUEE_CLICK = 10328; // 点击广播

    /* 商机图标列表 */
    long WMDA_ID_BUSINESS_ECHAR_CONTAINER_CLICK = 10331; // 商机图表容器
    /**
     * The chart element is 10335 while its container is 10331; 10332 is the add-opportunity title
     * above, and 10333–10334 are not used here.
     */
    long WMDA_ID_BUSINESS_ECHART_CLICK = 10335; // 商机图表元素

    long WMDA_BANG_BANG_CONFIG_CLICK = 313; // 帮助中心配置

    /**
     * The account ids 314–317 are listed out of order, with 328 from the 325–328 run placed
     * second.
     */
    long WMDA_ID_ACCOUNT_ADD_PAGE_SHOW = 314; // 后台开通账号分页显示统计数
    long WMDA_ID_ACCOUNT_ADD_PAGE_TGBGL_CLICK = 328;
    long WMDA_ID_ACCOUNT_ADD_PAGE_PAY_CLICK = 317; // 后台开通账号支付按钮
    long WMDA_ID_ACCOUNT_LIST_ADD_CLICK = 315; // 后台开通账号列表-添加账号点击数
    long WMDA_ID_ACCOUNT_ADD_PAGE_VIP_DIALOG_SHOW = 316; // 后台开通账号开通会员弹窗展示

    /* 个人页 Tab */
    long WMDA_ID_MEMBER_YEAR_CLICK = 337; // 年费会员
    /**
     * Tab ids use 337 and 342–346; 338–341 are not used here, and 347 starts the user-guide block
     * above.
     */
    long WMDA_ID_BUSINESS_PLATFORM_MORE_CLICK = 346; // 商机平台-更多
    long WMDA_ID_HINT_CARD_SHOW = 342; // 提示卡片
    long WMDA_ID_HINT_CARD_SCROLL = 343; // 提示卡片滑动
    long WMDA_ID_HINT_CARD_CLICK = 344; // 提示卡片点击
    long WMDA_ID_HINT_CARD_CLICK_CLOSE = 345; // 提示卡片关闭点击

    /* 商机图标列表添加统计项 */
    long USER_TAB_ADD_USER_CLICK = 90162;
    long ORDER_TAB_ADD_ORDER_CLICK = 90161;
    long AUNT_TAB_ADD_AUNT_CLICK = 90160;

    long CHAT_PAGE_SHOW = 10659; // 聊天窗展示
    long CHAT_USER_INFO_TOP_BUTTON_CLICK = 10657;
    /**
     * This bottom button is 10655, and 10656 appears nowhere in this interface.
     */
    long CHAT_USER_INFO_BOTTOM_BUTTON_CLICK = 10655; // 用户信息上下按钮
    long CHAT_USER_INFO_DETAIL_CLICK = 10658;

    /**
     * Search page ids are 90081, 90082, 90084 and 90085; 90080 is the search click earlier, and
     * 90083 is not used here.
     */
    long MY_BUSINESS_SEARCH_PAGE_SHOW = 90084;
    long MY_BUSINESS_SEARCH_PAGE_CLICK = 90081;
    long MY_BUSINESS_SEARCH_PAGE_CHECK_ALL = 90082;
    long MY_BUSINESS_SEARCH_PAGE_CHECK_ALL_RESULT = 90085;

    long LOGIN_OR_REGISTER_PAGE_SHOW = 90093;
    long LOGIN_OR_REGISTER_PAGE_CLICK = 90094;

    long BUSINESS_CHOOSE_PAGE_CLICK = 90095;

    /**
     * 90088–90092 run upward and, with the login and choose-page ids above, complete 90088–90095.
     */
    long MY_SHOP_FREE_SHOP_SHOW = 90088;
    long MY_SHOP_FREE_SHOP_CLICK = 90089;
    long MY_SHOP_SHOW = 90090;
    long MY_SHOP_CLICK = 90091;
    long MY_SHOP_ALL_CLICK = 90092;

    /**
     * 10631–10636 run upward and lead straight into the material-selection ids starting at 10637.
     */
    long WMDA_PUBLISH_UPPER_LIMIT_DIALOG_SHOW = 10631;
    long WMDA_PUBLISH_UPPER_LIMIT_DIALOG_SURE_CLICK = 10632;
    long WMDA_PUBLISH_UPPER_LIMIT_DIALOG_CANCLE_CLICK = 10633;
    long WMDA_PUBLISH_NON_MEMBER_DIALOG_SHOW = 10634;
    long WMDA_PUBLISH_NON_MEMBER_DIALOG_SURE_CLICK = 10635;
    long WMDA_PUBLISH_NON_MEMBER_DIALOG_CANCLE_CLICK = 10636;

}
