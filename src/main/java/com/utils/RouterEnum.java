/*
 * Maps the string symbols in router links to constants. Each constant carries an activity path
 * suffix and an optional analytics tag. getEnumByState finds a constant by symbol. A non-empty
 * package name marks an entry that opens an activity directly; the rest are handled case by case
 * elsewhere. Symbols are compared exactly, so their spelling must match the links.
 */
package com.utils;

import com.utils.log.LogUmengEnum;

/**
 * The legacy native router symbols. A symbol with a package name opens that activity (the name
 * after "com.dortefen.smarthousekeeping.activity."); the others are handled one by one by
 * MerchantRouter.
 */
public enum RouterEnum {
    /**
     * The entries up to WEIXIN-style BANGBANG_CONFIG_VIEW have an empty package name, so they open
     * no activity by name and need their own handling.
     */
    APPROVE("approve", "", null),
    SPECI_WAITER("speciWaiter", "", null),
    STORY("story", "", null),
    TRACE("trace", "", null),
    WELFAREHOME("welfarehome", "", null),
    SHOP_HOME("shophome", "", null),
    PHONE_LIST("phonelist", "", null),
    CHAT_LIST("chatlist", "", null),
    INFO_LIST("infolist", "", null),
    LIVE_LIST("liveList", "", null),
    START_LIVE("startLive", "", null),
    PAY_RETURN_SCORE("payReturnScore", "", null),
    NEW_TRACE("newVisitor", "", null),
    /**
     * The symbol here is "weiliaobangbang" and differs from the constant's name; lookups go by the
     * symbol.
     */
    BANGBANG_CONFIG_VIEW("weiliaobangbang", "", null),
    AUTO_REPLY("autoReply", "autoreply.AutoReplySelectConfigActivity", null),
    OPEN_SHOP("openshop", "business.BusinessAddInfoActivity", null),
    UPDATE_SHOP_INFO("updateShopInfo", "business.UpdateShopInfoActivity", null),
    TASK("task", "welfare.DailyTaskActivity", null),
    COUPON("coupon", "mycenter.PersonalCouponActivity", null),
    APP_PUSH_SETTING("appPushSetting", "mycenter.AppPushSettingActivity", null),
    /**
     * The only entry with an analytics tag; getLogUmengEnum returns null for every other constant.
     */
    NOTIFICATION_SETTING("notificationSetting", "mycenter.NotificationSettingActivity", LogUmengEnum.SZJM),
    POST_GOODS("postGoods", "mycenter.GoodsListActivity", null),
    SUB_ACCOUNT("subAccountMana", "mycenter.AccountListActivity", null),
    CANCEL_ACCOUNT("cancalaccount", "mycenter.CancelAccountActivity", null),
    FEEDBACK("feedbackset", "mycenter.SettingFeedbackActivity", null),
    SHOP_LOCATION("shoplocation", "mycenter.ShopLocationActivity", null),
    /**
     * This path has no sub-package, so the full name is the prefix followed directly by
     * QrcodeActivity.
     */
    SCAN_PAGE("scanpage", "QrcodeActivity", null),
    SHOP_DYNAMIC_RULE("shopdynamicrule", "shop.ShopDynamicRuleActivity", null),
    VIDEO("video", "video.VideoPublishedActivity", null);

    /**
     * Holds the symbol, not the constant's identifier: SHOP_HOME.getName() is "shophome", while
     * name() still returns "SHOP_HOME".
     */
    private final String name;
    private final String packageName;
    private final LogUmengEnum logUmengEnum;

    RouterEnum(String name, String packageName, LogUmengEnum logUmengEnum) {
        this.name = name;
        this.packageName = packageName;
        this.logUmengEnum = logUmengEnum;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public LogUmengEnum getLogUmengEnum() {
        return logUmengEnum;
    }

    /** The constant whose symbol is the given one, or null. */
    public static RouterEnum getEnumByState(String symbol) {
        if (symbol == null) {
            return null;
        }
        for (RouterEnum e : values()) {
            if (e.name.equals(symbol)) {
                return e;
            }
        }
        return null;
    }
}
