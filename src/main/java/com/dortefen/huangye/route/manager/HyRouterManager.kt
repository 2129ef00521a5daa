/*
 * Maps string route keys to targets: native page keys map to fully qualified activity class names,
 * and native function keys map to class#method strings. initMapping writes both tables and then
 * rebuilds allMapping as their union with the flutter and web tables, which this class never
 * writes to. A single instance is reached via INSTANCE. The tables are public mutable maps, so
 * other code may add to them, and allMapping reflects those additions only after the next
 * initMapping.
 */
package com.dortefen.huangye.route.manager

/**
 * The private constructor leaves INSTANCE as the only way to reach the tables.
 */
class HyRouterManager private constructor() {

    val nativePageMapping = mutableMapOf<String, String>()
    /**
     * Nothing here writes flutterPagerMapping or webPageMapping; they feed allMapping only with
     * entries put in before initMapping.
     */
    val flutterPagerMapping = mutableMapOf<String, String>()
    val webPageMapping = mutableMapOf<String, String>()
    /**
     * Each value names a class and, after '#', a method on it; e.g. approve points at CertifyApi's
     * approve method.
     */
    val nativeFunctionMapping = mutableMapOf<String, String>()
    /**
     * Lookup table across every category. initMapping rebuilds it from scratch, so entries added
     * to it directly, as HRouter.init does, are lost if initMapping runs again.
     */
    val allMapping = mutableMapOf<String, String>()

    companion object {
        // Created eagerly when the companion is initialized, unlike HRouter's lazy instance.
        val INSTANCE: HyRouterManager = HyRouterManager()
    }

    /**
     * Can be called more than once: page and function entries are overwritten with the same
     * values, while allMapping is cleared and refilled. Entries that other code put into the
     * category maps survive and are included.
     */
    fun initMapping() {
        // native page
        nativePageMapping["businessSearch"] =
            "com.dortefen.smarthousekeeping.activity.BusinessSearchActivity"
        // Keys are case-sensitive, so shopDynamic, shopdynamicpub and shopdynamicrule are three
        // separate routes.
        nativePageMapping["speciWaiter"] =
            "com.dortefen.smarthousekeeping.activity.OnlineWebViewActivity"
        // Only the key has to be unique, not the value; a second assignment to the same key
        // replaces the first.
        nativePageMapping["scanpage"] = "com.dortefen.smarthousekeeping.activity.QrcodeActivity"
        nativePageMapping["autoReply"] =
            "com.dortefen.smarthousekeeping.activity.autoreply.AutoReplySelectConfigActivity"
        nativePageMapping["openshop"] =
            "com.dortefen.smarthousekeeping.activity.business.BusinessAddInfoActivity"
        nativePageMapping["updateShopInfo"] =
            "com.dortefen.smarthousekeeping.activity.business.UpdateShopInfoActivity"
        nativePageMapping["postingdetail"] =
            "com.dortefen.smarthousekeeping.activity.card.InfoDetailActivity"
        nativePageMapping["mPublish"] = "com.dortefen.smarthousekeeping.activity.card.PostInfoActivity"
        nativePageMapping["postingitempic"] =
            "com.dortefen.smarthousekeeping.activity.card.VideoPublishRuleActivity"
        nativePageMapping["homePage"] =
            "com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity"
        nativePageMapping["advHelper"] =
            "com.dortefen.smarthousekeeping.activity.message.PromoteMessageActivity"
        nativePageMapping["systemNotification"] =
            "com.dortefen.smarthousekeeping.activity.message.SystemNotificationActivity"
        nativePageMapping["aboutsetting"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.AboutActivity"
        nativePageMapping["subAccountMana"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.AccountListActivity"
        nativePageMapping["appPushSetting"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.AppPushSettingActivity"
        nativePageMapping["story"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeCateListActivity"
        nativePageMapping["cancalaccount"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.CancelAccountActivity"
        nativePageMapping["shopdynamicpub"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.DynamicPostActivity"
        nativePageMapping["myFund"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.FundingManageActivity"
        nativePageMapping["postGoods"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.GoodsListActivity"
        nativePageMapping["notificationSetting"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.NotificationSettingActivity"
        nativePageMapping["coupon"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.PersonalCouponActivity"
        nativePageMapping["notifyOptimize"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.ReminderOptimizationActivity"
        nativePageMapping["setting"] = "com.dortefen.smarthousekeeping.activity.mycenter.SettingActivity"
        nativePageMapping["feedbackset"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.SettingFeedbackActivity"
        nativePageMapping["shoplocation"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.ShopLocationActivity"
        nativePageMapping["videoplay"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.VideoPlayActivity"
        nativePageMapping["wxPushSetting"] =
            "com.dortefen.smarthousekeeping.activity.mycenter.WxPushSettingActivity"
        nativePageMapping["allserviceedit"] =
            "com.dortefen.smarthousekeeping.activity.shop.AllServiceActivity"
        nativePageMapping["mFangXin"] =
            "com.dortefen.smarthousekeeping.activity.shop.FangXinServiceActivity"
        nativePageMapping["payReturnScore"] =
            "com.dortefen.smarthousekeeping.activity.shop.PayReturnScoreActivity"
        nativePageMapping["shopDynamic"] =
            "com.dortefen.smarthousekeeping.activity.shop.ShopDynamicListActivity"
        nativePageMapping["shopdynamicrule"] =
            "com.dortefen.smarthousekeeping.activity.shop.ShopDynamicRuleActivity"
        nativePageMapping["trace"] = "com.dortefen.smarthousekeeping.activity.trace.Trace"
        nativePageMapping["newTrace"] =
            "com.dortefen.smarthousekeeping.activity.trace.VisitorsFootprintActivity"
        nativePageMapping["video"] =
            "com.dortefen.smarthousekeeping.activity.video.VideoPublishedActivity"
        nativePageMapping["task"] = "com.dortefen.smarthousekeeping.activity.welfare.DailyTaskActivity"
        nativePageMapping["pointexchange"] =
            "com.dortefen.smarthousekeeping.activity.welfare.ExchangeListActivity"
        nativePageMapping["daysign"] = "com.dortefen.smarthousekeeping.activity.welfare.SignInActivity"
        // Targets outside the activity package are allowed; these two chat screens live under the
        // hychat UI package.
        nativePageMapping["chatDetail"] =
            "com.dortefen.smarthousekeeping.hychat.ui.activity.HyChatActivity"
        nativePageMapping["serviceAccountDetail"] =
            "com.dortefen.smarthousekeeping.hychat.ui.activity.ServiceAccountActivity"
        nativePageMapping["allTodoList"] = "com.dortefen.smarthousekeeping.activity.shop.AllTodoListActivity"
        nativePageMapping["updateUserInfo"] = "com.dortefen.smarthousekeeping.activity.mycenter.UpdateUserInfoActivity"
        // native function
        nativeFunctionMapping["approve"] = "com.dortefen.smarthousekeeping.api.CertifyApi#approve"
        // Several function keys share the JumpApi class and differ only in the method after '#'.
        nativeFunctionMapping["welfarehome"] = "com.dortefen.smarthousekeeping.api.JumpApi#welfarehome"
        nativeFunctionMapping["shophome"] = "com.dortefen.smarthousekeeping.api.JumpApi#shophome"
        nativeFunctionMapping["phonelist"] = "com.dortefen.smarthousekeeping.api.JumpApi#phonelist"
        nativeFunctionMapping["chatlist"] = "com.dortefen.smarthousekeeping.api.JumpApi#chatlist"
        nativeFunctionMapping["infolist"] = "com.dortefen.smarthousekeeping.api.JumpApi#infolist"
        nativeFunctionMapping["newVisitor"] = "com.dortefen.smarthousekeeping.api.JumpApi#newVisitor"
        nativeFunctionMapping["weiliaobangbang"] =
            "com.dortefen.smarthousekeeping.api.JumpApi#weiliaobangbang"
        // The method name need not match the key: newuserwelfare calls newUserWelfare and login
        // (below) calls goToLogin, so a lookup must use the key exactly as registered.
        nativeFunctionMapping["newuserwelfare"] =
            "com.dortefen.smarthousekeeping.api.JumpApi#newUserWelfare"
        nativeFunctionMapping["assistantPreStep"] =
            "com.dortefen.smarthousekeeping.api.JumpApi#assistantPreStep"
        nativeFunctionMapping["assistantNextStep"] =
            "com.dortefen.smarthousekeeping.api.JumpApi#assistantNextStep"
        nativeFunctionMapping["assistantRoger"] =
            "com.dortefen.smarthousekeeping.api.JumpApi#assistantRoger"
        nativeFunctionMapping["login"] = "com.dortefen.smarthousekeeping.api.JumpApi#goToLogin"
        nativeFunctionMapping["businessList"] = "com.dortefen.smarthousekeeping.api.JumpApi#showEnterpriseList"
        nativeFunctionMapping["shangjiList"] = "com.dortefen.smarthousekeeping.api.JumpApi#shangJiList"
        nativeFunctionMapping["grabOrder"] = "com.dortefen.smarthousekeeping.api.JumpApi#grabOrder"
        nativeFunctionMapping["halfh5page"] = "com.dortefen.smarthousekeeping.api.JumpApi#halfh5page"
        // all
        allMapping.clear()
        // Later putAll calls win on a shared key, so precedence rises from flutter to web to
        // native page to native function. For example, a key present in both nativePageMapping and
        // nativeFunctionMapping resolves to the function string.
        allMapping.putAll(flutterPagerMapping)
        allMapping.putAll(webPageMapping)
        allMapping.putAll(nativePageMapping)
        // mutableMapOf returns a LinkedHashMap, so new keys in allMapping iterate in this category
        // order.
        allMapping.putAll(nativeFunctionMapping)
    }

}
