/*
 * Wraps one SharedPreferences file with a typed getter and setter per key. Each call opens the
 * file through sp and writes with apply, which updates memory at once and the disk in the
 * background. Defaults are chosen per key: a fresh install reads "" for most text and false or 0
 * for most flags, but true where a feature starts on. Per-account methods take a user id and build
 * the key as prefix plus id, so each account reads its own value. Nothing here clears the file;
 * values stay until overwritten.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in user's settings and state, kept in the preferences file "user". Other code reads
 * some keys of that file directly (e.g. "mobile_validate"), so keys and file stay as they are.
 * Values that belong to one account are stored under the key followed by the user id.
 */
public class UserUtils {

    /**
     * Public so direct readers open the same file name; renaming it would strand existing values
     * in the old file.
     */
    public static final String PREFS_FILE = "user";

    /**
     * Looked up on every call; the framework caches the instance per file name, so the lookup is
     * cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    public static boolean getAgreeDynamicRulse(Context context) {
        // False until the setter stores true, so on a fresh install the rules count as not
        // accepted.
        return sp(context).getBoolean("agree_dynamic_rules", false);
    }

    public static void setAgreeDynamicRulse(Context context, boolean value) {
        sp(context).edit().putBoolean("agree_dynamic_rules", value).apply();
    }

    public static String getBangRegisted(Context context) {
        // No setter in this class writes "bang_registed"; before any write this returns "".
        return sp(context).getString("bang_registed", "");
    }

    public static boolean getCardGameFirstComeIn(Context context) {
        // Defaults to true, so the first visit reads as first until setCardGameFirstComeIn(false)
        // is stored.
        return sp(context).getBoolean("card_game_first_come_in", true);
    }

    public static void setCardGameFirstComeIn(Context context, boolean value) {
        sp(context).edit().putBoolean("card_game_first_come_in", value).apply();
    }

    public static String getCityCode(Context context) {
        // This same key is what SpUtils.getLocalCityId returns, so both classes see one city code.
        return sp(context).getString("city_code", "");
    }

    public static void setCityCode(Context context, String value) {
        sp(context).edit().putString("city_code", value).apply();
    }

    public static String getCityData(Context context) {
        // City data is opaque text here; any parsing is left to the caller.
        return sp(context).getString("city_data", "");
    }

    public static void setCityData(Context context, String value) {
        sp(context).edit().putString("city_data", value).apply();
    }

    public static String getCityName(Context context) {
        // Code, data and name sit under three keys written by three setters; changing the city
        // means calling each setter.
        return sp(context).getString("city_name", "");
    }

    public static void setCityName(Context context, String value) {
        sp(context).edit().putString("city_name", value).apply();
    }

    public static String getCustomId(Context context) {
        // Read-only here: no method in this class writes "custom_id", so it reads "" until
        // something else writes it.
        return sp(context).getString("custom_id", "");
    }

    public static int getGrabOrderVoiceState(Context context) {
        // Defaults to 1 rather than 0, so a user who never changed the setting reads state 1.
        return sp(context).getInt("grab_order_voice_state", 1);
    }

    public static void setGrabOrderVoiceState(Context context, int value) {
        sp(context).edit().putInt("grab_order_voice_state", value).apply();
    }

    public static String getGuideConfig(Context context) {
        // Returned exactly as stored; "" when no config was saved.
        return sp(context).getString("guide_config", "");
    }

    public static void setGuideConfig(Context context, String value) {
        sp(context).edit().putString("guide_config", value).apply();
    }

    public static String getHasAction(Context context) {
        // Another key with no setter in this class; "" before any write.
        return sp(context).getString("has_action", "");
    }

    public static boolean getIsMobileValidate(Context context) {
        // Uses "mobile_validate", the key the class comment says other code reads directly, so its
        // text must stay the same.
        return sp(context).getBoolean("mobile_validate", false);
    }

    public static void setIsMobileValidate(Context context, boolean value) {
        sp(context).edit().putBoolean("mobile_validate", value).apply();
    }

    public static boolean getIsShowWechatGuide(Context context) {
        // Default true, and this class never writes "show_wechat_guide", so the guide reads as due
        // until another writer stores false.
        return sp(context).getBoolean("show_wechat_guide", true);
    }

    public static int getIsVip(Context context) {
        // 0 when unset. Being an int read, a value stored under "is_vip" with another type makes
        // getInt throw ClassCastException.
        return sp(context).getInt("is_vip", 0);
    }

    public static String getLastFoodId(Context context, String userId) {
        // Per account: user "42" reads "last_food_id_42", and a null id builds
        // "last_food_id_null". The "0" default keeps the result parseable as a number.
        return sp(context).getString("last_food_id_" + userId, "0");
    }

    /** Stored as text so that getLastFoodId always returns a number ("0" when unset). */
    public static void setLastFoodId(Context context, String userId, long value) {
        sp(context).edit().putString("last_food_id_" + userId, String.valueOf(value)).apply();
    }

    public static String getLastFreeId(Context context, String userId) {
        // Same scheme as the food id with prefix "last_free_id_"; parsing the result as a long
        // gives 0 before the first write.
        return sp(context).getString("last_free_id_" + userId, "0");
    }

    /** Stored as text so that getLastFreeId always returns a number ("0" when unset). */
    public static void setLastFreeId(Context context, String userId, long value) {
        sp(context).edit().putString("last_free_id_" + userId, String.valueOf(value)).apply();
    }

    public static String getManualDirName(Context context) {
        // The manual and real dir names use separate keys, so writing one never changes the other.
        return sp(context).getString("manual_dir_name", "");
    }

    public static void setManualDirName(Context context, String value) {
        sp(context).edit().putString("manual_dir_name", value).apply();
    }

    public static String getNewUserGuideFlag(Context context) {
        // Flag text is stored as given; nothing here compares it to any expected value.
        return sp(context).getString("new_user_guide_flag", "");
    }

    public static void setNewUserGuideFlag(Context context, String value) {
        sp(context).edit().putString("new_user_guide_flag", value).apply();
    }

    public static String getNickName(Context context) {
        // "" until setNickName runs; this key is separate from "name", which setName writes.
        return sp(context).getString("nick_name", "");
    }

    public static void setNickName(Context context, String value) {
        sp(context).edit().putString("nick_name", value).apply();
    }

    public static String getOnlineJumpDesc(Context context, String userId) {
        // Per account: user "7" reads "online_jump_desc_7", so accounts on one device never see
        // each other's text.
        return sp(context).getString("online_jump_desc_" + userId, "");
    }

    public static void setOnlineJumpDesc(Context context, String userId, String value) {
        sp(context).edit().putString("online_jump_desc_" + userId, value).apply();
    }

    public static String getOnlineJumpUrl(Context context, String userId) {
        // Same per-account scheme as the description, prefixed "online_jump_url_".
        return sp(context).getString("online_jump_url_" + userId, "");
    }

    public static void setOnlineJumpUrl(Context context, String userId, String value) {
        sp(context).edit().putString("online_jump_url_" + userId, value).apply();
    }

    public static String getOnlineRightTopJumpUrl(Context context, String userId) {
        // A third per-account key, "online_right_top_jump_url_" plus the id, kept apart from the
        // plain jump URL.
        return sp(context).getString("online_right_top_jump_url_" + userId, "");
    }

    public static void setOnlineRightTopJumpUrl(Context context, String userId, String value) {
        sp(context).edit().putString("online_right_top_jump_url_" + userId, value).apply();
    }

    public static String getProfessionId(Context context) {
        // Id and name are separate keys and separate setters, so the two stay in step only if
        // callers write both.
        return sp(context).getString("profession_id", "");
    }

    public static void setProfessionId(Context context, String value) {
        sp(context).edit().putString("profession_id", value).apply();
    }

    public static String getProfessionName(Context context) {
        return sp(context).getString("profession_name", "");
    }

    public static void setProfessionName(Context context, String value) {
        sp(context).edit().putString("profession_name", value).apply();
    }

    public static void setProfessionThirdCateId(Context context, String value) {
        // Write-only here: no getter in this class reads "profession_third_cate_id".
        sp(context).edit().putString("profession_third_cate_id", value).apply();
    }

    public static boolean getRNTestLogToggle(Context context) {
        // Off by default; only setRNTestLogToggle(true) turns it on.
        return sp(context).getBoolean("rn_test_log_toggle", false);
    }

    public static void setRNTestLogToggle(Context context, boolean value) {
        sp(context).edit().putBoolean("rn_test_log_toggle", value).apply();
    }

    public static String getRealCityCode(Context context) {
        // The real_city_* keys are distinct from city_code and city_name, so each pair can hold a
        // different city.
        return sp(context).getString("real_city_code", "");
    }

    public static void setRealCityCode(Context context, String value) {
        sp(context).edit().putString("real_city_code", value).apply();
    }

    public static String getRealCityName(Context context) {
        // "" until setRealCityName runs, independent of getCityName.
        return sp(context).getString("real_city_name", "");
    }

    public static void setRealCityName(Context context, String value) {
        sp(context).edit().putString("real_city_name", value).apply();
    }

    public static String getRealDirName(Context context) {
        // Separate from manual_dir_name; both default to "".
        return sp(context).getString("real_dir_name", "");
    }

    public static void setRealDirName(Context context, String value) {
        sp(context).edit().putString("real_dir_name", value).apply();
    }

    public static boolean getShowBangBang(Context context) {
        // False by default, so nothing is shown until setShowBangBang(true) is stored.
        return sp(context).getBoolean("show_bang_bang", false);
    }

    public static void setShowBangBang(Context context, boolean value) {
        sp(context).edit().putBoolean("show_bang_bang", value).apply();
    }

    public static int getShowVipChat(Context context, String userId) {
        // Per-account int under "show_vip_chat_" plus the id; 0 for an account never written.
        return sp(context).getInt("show_vip_chat_" + userId, 0);
    }

    public static void setShowVipChat(Context context, String userId, int value) {
        sp(context).edit().putInt("show_vip_chat_" + userId, value).apply();
    }

    public static String getStaffPhone(Context context) {
        // Read-only here; "" until some other writer stores "staff_phone".
        return sp(context).getString("staff_phone", "");
    }

    public static int getTraceRestState(Context context) {
        // Int state defaulting to 0; the setter stores any int without range checks.
        return sp(context).getInt("trace_rest_state", 0);
    }

    public static void setTraceRestState(Context context, int value) {
        sp(context).edit().putInt("trace_rest_state", value).apply();
    }

    public static String getUmcPhone(Context context) {
        // "" until setUmcPhone stores a number; no format is checked.
        return sp(context).getString("umc_phone", "");
    }

    public static void setUmcPhone(Context context, String value) {
        sp(context).edit().putString("umc_phone", value).apply();
    }

    public static boolean getUseFlutter(Context context) {
        // Defaults to true and has no setter in this class, so it stays true unless the key is
        // written elsewhere.
        return sp(context).getBoolean("use_flutter", true);
    }

    public static String getUserCustomerFlag(Context context) {
        // Read-only here; "" before any write to "user_customer_flag".
        return sp(context).getString("user_customer_flag", "");
    }

    public static String getUserGrowUpOpenClick(Context context) {
        // Open-click and post-click are two independent text keys with the same "" default.
        return sp(context).getString("user_grow_up_open_click", "");
    }

    public static void setUserGrowUpOpenClick(Context context, String value) {
        sp(context).edit().putString("user_grow_up_open_click", value).apply();
    }

    public static String getUserGrowUpPostClick(Context context) {
        return sp(context).getString("user_grow_up_post_click", "");
    }

    public static void setUserGrowUpPostClick(Context context, String value) {
        sp(context).edit().putString("user_grow_up_post_click", value).apply();
    }

    public static String getUserGuideBoId(Context context) {
        // The user_guide_* values are independent keys; setting one never resets the others.
        return sp(context).getString("user_guide_bo_id", "");
    }

    public static void setUserGuideBoId(Context context, String value) {
        sp(context).edit().putString("user_guide_bo_id", value).apply();
    }

    public static String getUserGuideCateIdList(Context context) {
        // The id list is stored as one string; splitting it is up to the caller.
        return sp(context).getString("user_guide_cate_id_list", "");
    }

    public static void setUserGuideCateIdList(Context context, String value) {
        sp(context).edit().putString("user_guide_cate_id_list", value).apply();
    }

    public static String getUserGuideCityFlag(Context context) {
        return sp(context).getString("user_guide_city_flag", "");
    }

    public static void setUserGuideCityFlag(Context context, String value) {
        sp(context).edit().putString("user_guide_city_flag", value).apply();
    }

    public static String getUserGuideUrl(Context context) {
        // "" until setUserGuideUrl stores one; the text is not validated.
        return sp(context).getString("user_guide_url", "");
    }

    public static void setUserGuideUrl(Context context, String value) {
        sp(context).edit().putString("user_guide_url", value).apply();
    }

    public static String getUserGuideVersionFlag(Context context) {
        return sp(context).getString("user_guide_version_flag", "");
    }

    public static void setUserGuideVersionFlag(Context context, String value) {
        sp(context).edit().putString("user_guide_version_flag", value).apply();
    }

    public static String getUserId(Context context) {
        // "" until setUserId runs; the per-account methods expect this id, and a stale value keeps
        // reading the previous account's keys.
        return sp(context).getString("user_id", "");
    }

    public static void setUserId(Context context, String value) {
        sp(context).edit().putString("user_id", value).apply();
    }

    public static String getUserLoginRole(Context context) {
        // Default is the text "0", not an int; callers compare or parse it themselves.
        return sp(context).getString("user_login_role", "0");
    }

    public static void setUserLoginRole(Context context, String value) {
        sp(context).edit().putString("user_login_role", value).apply();
    }

    public static String getUserPortrait(Context context) {
        // Reads "face", the key setFace writes; there is no separate portrait key.
        return sp(context).getString("face", "");
    }

    public static String getUserTabConfig(Context context) {
        // Stored as raw text; "" when no tab config was saved.
        return sp(context).getString("user_tab_config", "");
    }

    public static void setUserTabConfig(Context context, String value) {
        sp(context).edit().putString("user_tab_config", value).apply();
    }

    public static int getVipUserType(Context context) {
        // 0 when unset, like is_vip, but kept under its own key "vip_user_type".
        return sp(context).getInt("vip_user_type", 0);
    }

    public static boolean getWebCacheToggle(Context context) {
        // Defaults to true, so the cache counts as on until false is stored.
        return sp(context).getBoolean("web_cache_toggle", true);
    }

    public static void setWebCacheToggle(Context context, boolean value) {
        sp(context).edit().putBoolean("web_cache_toggle", value).apply();
    }

    public static String getWeiLiaoDaiYunYingFlag(Context context) {
        // Both flag and info are read-only here and default to "".
        return sp(context).getString("wei_liao_dai_yun_ying_flag", "");
    }

    public static String getWeiLiaoDaiYunYingInfo(Context context) {
        return sp(context).getString("wei_liao_dai_yun_ying_info", "");
    }

    public static void setArea(Context context, String value) {
        // From here most setters have no getter in this class; only "face" is read back, by
        // getUserPortrait.
        sp(context).edit().putString("area", value).apply();
    }

    public static void setCate(Context context, String value) {
        sp(context).edit().putString("cate", value).apply();
    }

    public static void setFace(Context context, String value) {
        sp(context).edit().putString("face", value).apply();
    }

    public static void setGreyFlag(Context context, String value) {
        sp(context).edit().putString("grey_flag", value).apply();
    }

    public static void setIsBusinessSelected(Context context, boolean value) {
        // Stored under "business_selected", without the "is" of the method name.
        sp(context).edit().putBoolean("business_selected", value).apply();
    }

    public static void setJoinFootprint(Context context, boolean value) {
        sp(context).edit().putBoolean("join_footprint", value).apply();
    }

    public static void setName(Context context, String value) {
        sp(context).edit().putString("name", value).apply();
    }

    public static void setServiceCityCode(Context context, String value) {
        // A separate key from city_code and real_city_code; writing it changes neither.
        sp(context).edit().putString("service_city_code", value).apply();
    }

    public static void setShakeState(Context context, boolean value) {
        // Shake and sound are independent booleans under their own keys.
        sp(context).edit().putBoolean("shake_state", value).apply();
    }

    public static void setSoundState(Context context, boolean value) {
        sp(context).edit().putBoolean("sound_state", value).apply();
    }

    public static void setUserGuideCloseFlag(Context context, String value) {
        sp(context).edit().putString("user_guide_close_flag", value).apply();
    }

    public static void setUserPemUrl(Context context, String value) {
        // URL and checksum are written by two separate apply calls, so a reader between the calls
        // sees the new URL with the previous md5.
        sp(context).edit().putString("user_pem_url", value).apply();
    }

    public static void setUserPemMd5(Context context, String value) {
        sp(context).edit().putString("user_pem_md5", value).apply();
    }

    /**
     * Marks the local sign-in as complete; {@link #isValidate} reads it.
     */
    public static void hasValidate(Context context) {
        // Only ever stores true; nothing in this class sets "validate" back to false.
        sp(context).edit().putBoolean("validate", true).apply();
    }

    public static boolean isValidate(Context context) {
        // False on a fresh install, until hasValidate runs.
        return sp(context).getBoolean("validate", false);
    }

    public static boolean isShowDrawerGuide(Context context) {
        // False by default, unlike show_wechat_guide, which defaults to true.
        return sp(context).getBoolean("show_drawer_guide", false);
    }

    public static void setShowDrawerGuide(Context context, boolean shown) {
        sp(context).edit().putBoolean("show_drawer_guide", shown).apply();
    }

    /** A value that the Flutter pages store under their own key. */
    public static String getStringValue(Context context, String key) {
        // The "flutter_" prefix stores key "a" as "flutter_a". No other key in this class begins
        // with that prefix, so the two sets never collide.
        return sp(context).getString("flutter_" + key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        sp(context).edit().putString("flutter_" + key, value).apply();
    }

    /**
     * A name cut to at most maxLength characters, with "..." after a cut; null gives "".
     */
    public static String getUserName(String name, int maxLength) {
        // TextUtils.isEmpty covers both null and "", returning "" for either.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // "abcdefgh" with maxLength 5 gives "abcde..."; a name of exactly 5 characters stays
        // whole. A negative maxLength makes substring throw.
        return name.length() > maxLength ? name.substring(0, maxLength) + "..." : name;
    }
}
