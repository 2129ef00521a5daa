package com.dortefen.smarthousekeeping.flutter;

/**
 * Holds only static final Strings. PageRouter.pageName keeps its own literal copies of many of
 * these urls, so editing a url here leaves the matching pageName entry unchanged.
 * FLUTTER_SHANGJI_FAVORITIES and FLUTTER_SHANGJI_FAVORITES hold the same url, so either name
 * reaches the same page.
 */
public class PageRouterConstants {

    /**
     * Same url as the pageName entry for "fluttermypage".
     */
    public static final String FLUTTER_ME = "hysjt://flutter/page/core/fluttermypage";
    //分类选择页面
    public static final String FLUTTER_CHOOSE_CATE_PAGE = "hysjt://flutter/page/core/newchoosecatepage";
    /**
     * Same url as the pageName entry for "shopInfo".
     */
    public static final String FLUTTER_MY_STORE = "hysjt://flutter/page/core/shopInfo";
    //商家信息修改
    public static final String FLUTTER_SHOP_INFO_EDIT = "hysjt://flutter/page/core/fluttershopinfoedit";
    //消息通知页
    public static final String FLUTTER_MESSAGE_NOTIFY_PAGE = "hysjt://flutter/page/core/messagenotifypage";
    //店铺动态管理列表
    public static final String FLUTTER_SHOP_DYNAMIC = "hysjt://flutter/page/core/shopDynamic";
    //店铺寻客类型选择页
    public static final String FLUTTER_SHOP_DYNAMIC_PRE_PUB = "hysjt://flutter/page/core/fluttershopdynamicprepub";
    //发布店铺动态
    public static final String FLUTTER_SHOP_DYNAMIC_PUB = "hysjt://flutter/page/core/fluttershopdynamicpub";
    //发布列表
    public static final String FLUTTER_POSTING_LIST_PAGE = "hysjt://flutter/page/core/fluttercardpage";
    //图片浏览页
    public static final String FLUTTER_SHOP_DYNAMIC_PIC_BROWSE = "hysjt://flutter/page/core/fluttershopdynamicpicbrowse";
    //代入端首页
    public static final String FLUTTER_ACCOUNTLIST = "hysjt://flutter/page/core/accountlist";
    //企业管理（切换）页
    public static final String FLUTTER_ENTERPRISE_UPDATE_PAGE = "hysjt://flutter/page/core/enterpriseupdatepage";
    //名片捷游戏页
    public static final String FLUTTER_CARD_GAME_PAGE = "hysjt://flutter/page/core/fluttercardgamepage";
    //商机
    public static final String FLUTTER_BUSINESS_OPPORTUNITY_PAGE = "hysjt://flutter/page/core/flutterbusinessopportunity";
    //新商机
    public static final String FLUTTER_NEW_BUSINESS_OPPORTUNITY_PAGE = "hysjt://flutter/page/core/flutternewbusinessopportunity";
    //设置页面
    public static final String FLUTTER_SETTING_PAGE = "hysjt://flutter/page/core/fluttersettingpage";

    //全部服务
    public static final String FLUTTER_ALL_SERVICE_PAGE = "hysjt://flutter/page/core/allservice";
    //网络设置
    public static final String FLUTTER_SETUP_NETWORK = "hysjt://flutter/page/core/setupnetwork";
    //商机收藏
    public static final String FLUTTER_SHANGJI_FAVORITIES = "hysjt://flutter/page/core/fluttershangJiFavorites";
    //我的店铺信息修改页
    public static final String FLUTTER_UPDATE_SHOP_INFO = "hysjt://flutter/page/core/updateShopInfo";

    //客户分拣list
    public static final String FLUTTER_CUSTOMER_SORT_PAGE = "hysjt://flutter/page/core/customersortpage";

    //商机收藏
    public static final String FLUTTER_SHANGJI_FAVORITES = "hysjt://flutter/page/core/fluttershangJiFavorites";

    /**
     * native router协议
     */
    public static final String NATIVE_ROUTER = "merchant://nativeRouter";

    //切换企业
    public static final String FUNCTION_SWITCH_ENTERPRISE = "hysjt://native/func/core/businessList";

    //shop_id
    public static final String SHOP_ID = "shop_id";
    /**
     * Like SHOP_ID above, this is a parameter key name, not a url.
     */
    public static final String SHOP_TYPE = "shop_type";

}
