/*
 * Holds the push client's settings in one process-wide instance and mirrors chosen values into the
 * SharedPreferences from PushUtils.getSharePreference. Getters return the in-memory field when it
 * is non-empty and otherwise read the preference. Setters write the field and then the preference.
 * App key, user id, alias and user list are stored as AesCrypto hex text and read back through
 * AesCrypto.decrypt. A user queue plus the userInfo field decide which user is current, and
 * saveUserInfo, saveUserList and clearStoredUserInfo rewrite overlapping preference keys. The
 * accessInfos list controls whether buildTokenParameter includes the "mi" token, through
 * isSupportPush, which also overwrites the static push id and key.
 */
package ralrazo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dortefen.wbpush.parameter.bean.DeviceIDInfo;
import com.dortefen.wbpush.parameter.bean.DeviceInfo;
import com.dortefen.wbpush.parameter.bean.DeviceResponseInfo;
import com.dortefen.wbpush.parameter.bean.HistoryMessage;
import com.dortefen.wbpush.parameter.bean.TokenParameter;
import com.dortefen.wbpush.parameter.bean.UserInfo;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

import prinelin.LogUtil2;
import prinelin.StringBuilders;
import velrerex.AesCrypto;
import velrerex.LegacyAesCrypto;
import dalnenor.DBOperator;

/**
 * 存放一些参数的类。
 */
 public final class PushSettings
 {
   public String packageName;
   public String appId;
   public String appKey;
   public String deviceId;
   public UserInfo userInfo = null;
   public List<UserInfo> userInfoList = null;
   public ArrayList<HistoryMessage> historyMessages = null;
   public String defaultPushType = "mi";
   
   public boolean statusFlag;
   /**
    * Static, so it is shared by every instance; decryptKey sets it from the digits that follow the
    * first 16 characters of the decrypted, reversed text.
    */
   public static int keyVersion = 0;
   /**
    * Stays empty until decryptKey receives a decrypted payload longer than 16 characters.
    */
   public String securityKey = "";
   
   /**
    * Pending users; getCurrentUserInfo treats the head as the current user. It is only touched
    * inside synchronized instance methods or saveUserList's synchronized(this) block.
    */
   public final ArrayList<UserInfo> userInfoQueue = new ArrayList<>();
   /**
    * Iteration follows insertion order, so the first alias added is the one getAlias returns and
    * saveAlias stores under "alias".
    */
   public Set<String> aliasSet = new CopyOnWriteArraySet<>();

   public boolean initialized = false;
   
   public String pendingValue;
   public boolean enableBinderUserId = false;
   /**
    * Tokens may be written by other threads and are read without a lock in buildTokenParameter;
    * volatile makes each latest write visible there.
    */
   public volatile String miToken = null;
   public volatile String gtToken = null;
   public volatile String oppoToken = null;
   public volatile String vivoToken = null;
   public volatile String hwToken = null;
   public volatile String umengToken = null;
   public volatile String mobToken = null;
   public volatile String honorToken = null;
   /**
    * Static defaults that isSupportPush replaces with the id and key of the first "mi" access info
    * it finds.
    */
   public static String xmPushId = "YOUR_XM_PUSH_ID";
   public static String xmPushKey = "YOUR_XM_PUSH_KEY";
   public static PushSettings instance;
 
   /**
    * The list doubles as its own lock in isSupportPush.
    */
   public final ArrayList<DeviceResponseInfo.AccessInfo> accessInfos = new ArrayList<>();
   
   public long lastTime = 0L;

   /**
    * Lazy singleton; the class lock makes concurrent first calls share one instance.
    */
   public static synchronized PushSettings getInstance()
   {
     if (instance == null)
       instance = new PushSettings();
     return instance;
   }

   /**
    * A null name stores "" in memory only. A non-null name is kept in memory and, when a context
    * is given, also written under "pn"; apply() writes asynchronously.
    */
   public final void setPackageName(String packageName, Context context) {
     if (packageName != null) {
       this.packageName = packageName;
       if (context == null)
         return;
       try {
         SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
         editor.putString("pn", this.packageName);
         editor.apply();
       } catch (Exception e) {
         LogUtil2.logError(e, StringBuilders.newBuilder("setAppID error:"), "a");
       }
     }
     else
       this.packageName = "";
   }

   /**
    * The in-memory value wins when non-empty. Otherwise the "appid" preference is read, which
    * gives "" if it was never saved and null for a null context. The read value is not cached back
    * into the field.
    */
   public final String getAppId(Context context)
   {
    if (!TextUtils.isEmpty(appId)) {
      return this.appId;
    }
     String appId = null;
     if (context == null)
       return null;
     appId = PushUtils.getSharePreference(context).getString("appid", "");
     return appId;
   }
 
   /**
    * There is no context null check here. Any exception while getting or editing preferences is
    * only logged, and the in-memory value stays set.
    */
   public final void setAppId(String appId, Context context) {
     this.appId = appId;
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.putString("appid", this.appId);
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("setAppID error:"), "a");
     }
   }

   /**
    * Reads the hex text written by setAppKey and decrypts it with the same seed. A missing or
    * empty preference returns null rather than "". A decryption failure is logged and also returns
    * null; the result is never cached.
    */
   public final String getAppKey(Context context)
   {
    if (!TextUtils.isEmpty(appKey)) {
      return this.appKey;
    }
     String appKey = null;
     if (context == null)
       return null;
     try {
       String storedKey = PushUtils.getSharePreference(context).getString("appkey", "");
       if (!TextUtils.isEmpty(storedKey))
         appKey = AesCrypto.decrypt(PushUtils.ENCRYPT_SEED, storedKey);
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("getAppKey error:"), "a");
     }
 
     return appKey;
   }
 
   /**
    * Memory keeps the plain key while the preference holds the encrypted hex form, so getAppKey
    * must decrypt on every fallback read.
    */
   public final void setAppKey(String appKey, Context context) {
     this.appKey = appKey;
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.putString("appkey", AesCrypto.encryptToHex(PushUtils.ENCRYPT_SEED, this.appKey));
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("setAppKey error:"), "a");
     }
   }

   /**
    * The preference read uses the field as its default. For example, a field of "" with no stored
    * id returns "", while a null field returns null; the result is not cached.
    */
   public final String getDeviceId(Context context)
   {
     String deviceIdStr = this.deviceId;
     if (!TextUtils.isEmpty(deviceIdStr)) {
       return deviceIdStr;
     }
 
     if (context == null) {
       return deviceIdStr;
     }
     try {
       SharedPreferences preferences = PushUtils.getSharePreference(context);
       deviceIdStr = preferences.getString("device_id", this.deviceId);
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("get sharedPreferences deviceID error: "), "a");
     }
     return deviceIdStr;
   }

   /**
    * A null context updates only the in-memory id.
    */
   public final void setDeviceId(String deviceId, Context context) {
     this.deviceId = deviceId;
     if (context == null)
       return;
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.putString("device_id", this.deviceId);
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("store deviceID to sharedPreferences error: "), "a");
     }
   }

   /**
    * The queue head wins over userInfo without being removed. For example, a queue [A, B] with
    * userInfo C returns A, and an empty queue returns C.
    */
   public final synchronized UserInfo getCurrentUserInfo()
   {
     UserInfo ret = this.userInfo;

     if ((this.userInfoQueue != null) && (this.userInfoQueue.size() > 0)) {
       UserInfo tmp = this.userInfoQueue.get(0);
       ret = tmp;
     }

     return ret;
   }

   public final synchronized int getUserInfoQueueSize()
   {
     if (this.userInfoQueue != null)
       return this.userInfoQueue.size();
     return 0;
   }

   /**
    * Pops the head and makes it the userInfo, even when it does not match the argument. The result
    * is true only when the popped user equals the argument. An empty queue leaves userInfo
    * unchanged and returns false.
    */
   public final synchronized boolean exitQueueUserInfo(UserInfo userInfo) {
     boolean flag = false;
     UserInfo removed = null;
     if ((this.userInfoQueue != null) && (this.userInfoQueue.size() > 0)) {
       removed = this.userInfoQueue.remove(0);
       this.userInfo = removed;
     }
 
    if (removed != null && removed.equals(userInfo)) {
       flag = true;
     }
     PushUtils.LogD("a", "exitQueueUserInfo ret :" + flag);
     return flag;
   }

   public final boolean isEnableBinderUserId()
   {
     PushUtils.LogD("a", StringBuilders.newBuilder("getEnableBinderUserID: ").append(this.enableBinderUserId).toString());
     return enableBinderUserId;
   }
 
   public final String getXMPushId()
   {
     PushUtils.LogD("a", StringBuilders.newBuilder("getXMPushID:").append(xmPushId).toString());
     return xmPushId;
   }
 
   public final String getXMPushKey()
   {
     PushUtils.LogD("a", StringBuilders.newBuilder("getXMPushKey:").append(xmPushKey).toString());
     return xmPushKey;
   }
 
   /**
    * Under the accessInfos lock, the first entry whose type equals "mi" ignoring case wins. Its
    * accessId and accessKey are copied into the static fields that getXMPushId and getXMPushKey
    * return. An empty list returns false and leaves those statics untouched.
    */
   public final boolean isSupportPush() {
     synchronized(this.accessInfos) {
      if (this.accessInfos.isEmpty()) {
        PushUtils.LogD("a", "isSupportPush accessInfos is empty with type: " + "mi");
        return false;
      }
      boolean match = false;
       for (int i = 0; i < this.accessInfos.size(); i++) {
         if ("mi".equalsIgnoreCase((accessInfos.get(i)).type)) {
           xmPushId = (accessInfos.get(i)).accessId;
           xmPushKey = (accessInfos.get(i)).accessKey;
           match = true;
           break;
         }
       }
       PushUtils.LogD("a", "isSupportPush :" + match + "---" + "mi");
       return match;
     }
   }
 
   /**
    * Writes 0 rather than removing the key, so later reads see a time of zero instead of a missing
    * value.
    */
   public static void clearLastBinderTokenTime(Context context)
   {
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.putLong("bind_token_time", 0L);
       editor.apply();
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("clearLastBinderTokenTime error: "), "a");
     }
   }
 
   /**
    * Stores the value from getCurrentTimeSeconds, so it shares that method's scale with the other
    * saved times.
    */
   public static void saveBindTokenTime(Context context) {
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.putLong("bind_token_time", getCurrentTimeSeconds());
       editor.apply();
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("setLastBinderTokenTime error: "), "a");
     }
   }
 
   /**
    * Subtracts the default zone's raw offset from epoch millis, then truncates to seconds. For
    * example, with a +8h zone (28,800,000 ms) the result is 28,800 less than plain epoch seconds.
    * The raw offset ignores daylight saving.
    */
   public static long getCurrentTimeSeconds() {
     return (Calendar.getInstance().getTimeInMillis() - TimeZone.getDefault().getRawOffset()) / 1000L;
   }
 
   /**
    * Same computation as getCurrentTimeSeconds, returned as text; isDuplicateMessage parses it
    * back into a long.
    */
   public static String getCurrentTimeSecondsString() {
     return String.valueOf((Calendar.getInstance().getTimeInMillis() - TimeZone.getDefault().getRawOffset()) / 1000L);
   }

   /**
    * The first call purges old rows and then loads the history into historyMessages. Later calls
    * only scan that cached list, so rows added to the database after the load are not seen here
    * unless the field is replaced. An empty msgId returns false without touching the database.
    */
   public final synchronized boolean isDuplicateMessage(String msgId, Context context)
   {
     boolean flag = false;
 
     if (TextUtils.isEmpty(msgId)) {
       return false;
     }
 
     if (this.historyMessages == null) {
       HistoryMessage temp = new HistoryMessage(msgId, null, false, 0L);
       DBOperator tempDB = DBOperator.getInstance(context);
       // cutoff is seven days (604800 seconds) before now
       tempDB.deleteMessagesBefore(temp, Long.valueOf(getCurrentTimeSecondsString()).longValue() - 604800L);
       this.historyMessages = ((ArrayList)DBOperator.getInstance(context).queryMessages(new HistoryMessage(msgId, null, false, 0L)));
     }
 
     // If the query yields null, the field stays null, and the next call runs the purge and load
     // again.
     if (this.historyMessages == null) {
       return false;
     }
 
     // Compares ids ignoring case, so "ABC" and "abc" count as the same message.
     for (int i = 0; i < this.historyMessages.size(); i++) {
       if (msgId.equalsIgnoreCase(this.historyMessages.get(i).msgid)) {
         flag = true;
         break;
       }
     }
     return flag;
   }

   /**
    * The first alias is stored alone under "alias", and the whole set is stored as an encrypted
    * JSON array. For example, the set {a, b} writes "a" to "alias" and ["a","b"] to
    * "alias_list_json". An empty set writes nothing and keeps the previously stored keys.
    */
   public final void saveAlias(Context context)
   {
     if (context == null) {
       PushUtils.LogE("a", "saveAlias context is null");
       return;
     }
 
     if ((this.aliasSet == null) || (this.aliasSet.isEmpty()))
     {
       PushUtils.LogE("a", "saveAlias alias is empty,not save");
       return;
     }
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
 
       String alias = this.aliasSet.iterator().next();
       String bindAlias = AesCrypto.encryptToHex(PushUtils.ENCRYPT_SEED, alias);
       editor.putString("alias", bindAlias);
 
       ArrayList<String> aliasList = new ArrayList<>(this.aliasSet);
       JSONArray jArrayObj = new JSONArray();
       for (String aliasData : aliasList)
       {
         jArrayObj.put(aliasData);
       }
       String jsonStr = AesCrypto.encryptToHex(PushUtils.ENCRYPT_SEED, jArrayObj.toString());
       editor.putString("alias_list_json", jsonStr);
 
       editor.putLong("save_alias_time", getCurrentTimeSeconds());
 
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("saveAlias error:"), "a");
     }
   }
 
   /**
    * Never returns null. A null context, or an exception while reading or decrypting, returns
    * UserInfo("", ""), because the replacement object is built only after decryption succeeds.
    */
   public final UserInfo getSavedUserInfo(Context context) {
     UserInfo userInfo = new UserInfo("", "");
     if (context == null) {
       PushUtils.LogE("a", "getSavedUserInfo context is null");
       return userInfo;
     }
     try {
       SharedPreferences preference = PushUtils.getSharePreference(context);
       // The stored id is encrypted only when non-empty (see saveUserInfo), so an empty value is
       // used as is.
       String user_id = preference.getString("userid", "");
       if (!TextUtils.isEmpty(user_id)) {
         user_id = AesCrypto.decrypt(PushUtils.ENCRYPT_SEED, user_id);
       }
       String user_source = preference.getString("user_source", "");
       userInfo = new UserInfo(user_id, user_source);
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("getSavedUserInfo error:"), "a");
     }
     return userInfo;
   }
 
   /**
    * Defaults to false when the flag was never written or cannot be read.
    */
   public final boolean getSendUserIdSuccess(Context context) {
     boolean sendUserIdSuccess = false;
     if (context == null) {
       PushUtils.LogE("a", "getSendUserIdSuccess context is null");
       return false;
     }
     try {
       SharedPreferences preference = PushUtils.getSharePreference(context);
       sendUserIdSuccess = preference.getBoolean("send_userid_success", false);
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("getSendUserIdSuccess error:"), "a");
     }
     return sendUserIdSuccess;
   }
 
   /**
    * Reads the appId, deviceId and packageName fields directly rather than through their
    * preference-backed getters, so values not yet loaded into memory reach the parameter as they
    * are.
    */
   public final TokenParameter buildTokenParameter(Context context) {
     String deviceID = this.deviceId;
     DeviceIDInfo mDeviceIDInfo = new DeviceIDInfo(4, this.appId, deviceID);
 
     DeviceInfo mDeviceInfo = PushUtils.getDeviceInfo(context, this.appId, this.packageName);
 
     ArrayList<TokenParameter.TokenInfo> mTokenInfos = new ArrayList<>();
     // Only the "mi" token also requires a matching access info. Because isSupportPush is
     // evaluated first, every call also refreshes the static push id and key.
     if (isSupportPush() && !TextUtils.isEmpty(this.miToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("mi", this.miToken));
     }
 
     // Each remaining token is added when non-empty, in a fixed order: gt, oppo, vivo, hw, honor,
     // mob, umeng. For example, with only gtToken and hwToken set the list is [gt, hw].
     if (!TextUtils.isEmpty(this.gtToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("gt", this.gtToken));
     }
 
     if (!TextUtils.isEmpty(this.oppoToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("oppo", this.oppoToken));
     }
 
     if (!TextUtils.isEmpty(this.vivoToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("vivo", this.vivoToken));
     }
 
     if (!TextUtils.isEmpty(this.hwToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("hw", this.hwToken));
     }
 
     if (!TextUtils.isEmpty(this.honorToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("honor", this.honorToken));
     }
 
     if (!TextUtils.isEmpty(this.mobToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("mob", this.mobToken));
     }
 
     if (!TextUtils.isEmpty(this.umengToken)) {
       mTokenInfos.add(new TokenParameter.TokenInfo("umeng", this.umengToken));
     }
 
     return new TokenParameter(mDeviceIDInfo, mDeviceInfo, mTokenInfos);
   }
 
   public final void saveUserInfo(Context context) {
     if (context == null) {
       PushUtils.LogE("a", "saveUserInfo context is null");
       return;
     }
     // Promotes the queue head into the userInfo field without removing it from the queue.
     userInfo = getCurrentUserInfo();
 
     // Only a null id is rejected; an empty id passes and is stored as "".
     if ((userInfo == null) || (this.userInfo.getUserid() == null))
     {
       PushUtils.LogE("a", "saveUserInfo userid is empty,not save");
       return;
     }
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       String userid = this.userInfo.getUserid();
       if (!TextUtils.isEmpty(userid)) {
         userid = AesCrypto.encryptToHex(PushUtils.ENCRYPT_SEED, userid);
       }
       editor.putString("userid", userid);
 
       String source = this.userInfo.getSource();
 
       if (source == null) {
         source = "";
       }
       editor.putString("user_source", source);
       editor.putLong("save_userid_time", getCurrentTimeSeconds());
 
       // Saving a single user drops the stored user list. saveUserList does the reverse, so only
       // one of the two forms stays persisted.
       editor.remove("user_list");
       editor.remove("save_user_list_time");
 
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("saveUserInfo error:"), "a");
     }
   }
 
   /**
    * Persists the flag that getSendUserIdSuccess reads back; a null context writes nothing.
    */
   public final void saveSendUserIdSuccess(boolean sendSuccess, Context context) {
     if (context == null) {
       PushUtils.LogE("a", "saveSendUserIdSuccess context is null");
       return;
     }
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.putBoolean("send_userid_success", sendSuccess);
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("saveSendUserIdSuccess error:"), "a");
     }
   }
 
   /**
    * Prefers the in-memory alias. The stored fallback is not put back into aliasSet, so repeated
    * calls read preferences each time.
    */
   public final String getAlias(Context context) {
     String alias = "";
     if ((this.aliasSet != null) && (!this.aliasSet.isEmpty())) {
       alias = (String)this.aliasSet.iterator().next();
     } else {
       alias = getSavedAlias(context);
     }
     return alias;
   }
 
   /**
    * Returns "" when nothing is stored or when reading or decrypting fails, because aliasReally is
    * assigned only after decryption.
    */
   public final String getSavedAlias(Context context) {
     String aliasReally = "";
     try {
       SharedPreferences preference = PushUtils.getSharePreference(context);
       String alias = preference.getString("alias", "");
       if (!TextUtils.isEmpty(alias)) {
         alias = AesCrypto.decrypt(PushUtils.ENCRYPT_SEED, alias);
       }
       aliasReally = alias;
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("getSavedAlias error: "), "a");
     }
     return aliasReally;
   }
 
   /**
    * Returns the decrypted JSON array text written by saveAlias, or "" when it is missing or fails
    * to decrypt.
    */
   public final String getSavedAliasListJson(Context context)
   {
     String string4Json = "";
     try {
       SharedPreferences preference = PushUtils.getSharePreference(context);
       String json = preference.getString("alias_list_json", "");
       if (!TextUtils.isEmpty(json))
         json = AesCrypto.decrypt(PushUtils.ENCRYPT_SEED, json);
       string4Json = json;
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("getSavedAliasListJsonString error: "), "a");
     }
     return string4Json;
   }
 
   /**
    * Clears only the stored alias keys. aliasSet in memory is untouched, so getAlias still returns
    * an in-memory alias afterwards.
    */
   public final void clearStoredAlias(Context context) {
     if (context == null) {
       PushUtils.LogE("a", "clearStoredAlias context is null");
       return;
     }
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.remove("alias");
       editor.remove("alias_list_json");
       editor.remove("save_alias_time");
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("clearStoredAlias error:"), "a");
     }
   }
 
   /**
    * Stores the list encrypted when non-empty and removes the single-user keys. It empties
    * userInfo and the queue under the same instance lock that the synchronized methods use. An
    * exception before apply() leaves the preferences unchanged, but the in-memory clearing may
    * already have happened.
    */
   public final void saveUserList(Context context, String userlist) {
     if (context == null) {
       PushUtils.LogE("a", "saveUserList context is null");
       return;
     }
 
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       String userInfoList = userlist;
       if (!TextUtils.isEmpty(userInfoList)) {
         userInfoList = AesCrypto.encryptToHex(PushUtils.ENCRYPT_SEED, userInfoList);
       }
 
       editor.putString("user_list", userInfoList);
 
       editor.putLong("save_user_list_time", getCurrentTimeSeconds());
 
       synchronized (this) {
         this.userInfo = null;
         this.userInfoQueue.clear();
       }
 
       editor.remove("userid");
       editor.remove("user_source");
       editor.remove("save_userid_time");
 
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("saveUserInfos error:"), "a");
     }
   }
 
   /**
    * Returns the decrypted list, or "" for a null context or a missing value. If decryption fails,
    * the raw stored text is returned, because savedUserList was assigned before the decrypt call.
    */
   public final String getSavedUserList(Context context) {
     String savedUserList = "";
     if (context == null) {
       PushUtils.LogE("a", "getSavedUserList context is null");
       return savedUserList;
     }
 
     try {
       SharedPreferences preference = PushUtils.getSharePreference(context);
       String user_list = preference.getString("user_list", "");
       savedUserList = user_list;
       if (!TextUtils.isEmpty(user_list))
         savedUserList = AesCrypto.decrypt(PushUtils.ENCRYPT_SEED, user_list);
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("getSavedUserList error:"), "a");
     }
 
     return savedUserList;
   }
 
   /**
    * Also removes the send_userid_success flag, which saveUserList keeps. In-memory user state is
    * not cleared.
    */
   public final void clearStoredUserInfo(Context context) {
     if (context == null) {
       PushUtils.LogE("a", "clearStoredUserInfo context is null");
       return;
     }
     try {
       SharedPreferences.Editor editor = PushUtils.getSharePreference(context).edit();
       editor.remove("userid");
       editor.remove("user_source");
       editor.remove("save_userid_time");
       editor.remove("send_userid_success");
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("clearStoredUserInfo error:"), "a");
     }
   }
 
   /**
    * Stores the value exactly as given, without encryption. Null contexts and empty keys are
    * silently ignored.
    */
   public final void saveEncryptedKey(Context context, String encryptedKey)
   {
     if ((context == null) || (TextUtils.isEmpty(encryptedKey))) {
       return;
     }
     try
     {
       SharedPreferences preference = PushUtils.getSharePreference(context);
       SharedPreferences.Editor editor = preference.edit();
       editor.putString("ENCRYPTED_KEY", encryptedKey);
       editor.apply();
     } catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("save encryptedKey to sharedPreference with the error: "), "a");
     }
   }
 
   /**
    * Decrypts with the app key from getAppKey, which may first be loaded from preferences, then
    * reverses the decrypted text and splits it.
    */
   public final void decryptKey(Context context, String encryptKey) {
     if ((context == null) || (TextUtils.isEmpty(encryptKey)))
     {
       PushUtils.LogE("a", "The parameters of decryptKey method was incorrect");
       return;
     }
     try {
       // A null app key goes to LegacyAesCrypto unchanged; any exception it raises is caught and
       // logged below.
       byte[] decryBytes = LegacyAesCrypto.decrypt(getInstance().getAppKey(context), encryptKey);
 
       if (decryBytes == null) {
         PushUtils.LogE("a", "decryptKey failed for the reason of decryptedBytes is empty.");
         return;
       }
       // new String(bytes) uses the platform default charset, which is UTF-8 on Android.
       StringBuilder reverseStrBuilder = new StringBuilder(new String(decryBytes)).reverse();
       String reversed = reverseStrBuilder.toString();
       // the first 16 characters are the key, the rest is the key version
       if (reversed.length() > 16) {
         // For example, reversed text "ABCDEFGHIJKLMNOP12" gives keyVersion 12 and securityKey
         // "ABCDEFGHIJKLMNOP". Text of exactly 16 characters is rejected. Non-numeric trailing
         // text makes parseInt throw before securityKey is assigned, so neither value changes.
         keyVersion = Integer.parseInt(reversed.substring(16));
         this.securityKey = reversed.substring(0, 16);
       } else {
         PushUtils.LogE("a", "decrypted key length(" + reversed.length() + ") is less than 16");
         return;
       }
       PushUtils.LogD("a", "decryptKey with the result of KEY_VERSION = " + keyVersion);
     }
     catch (Exception e) {
       LogUtil2.logError(e, StringBuilders.newBuilder("decryptKey with the error of "), "a");
     }
   }
 
   /**
    * A mismatch is reported only when both ids are non-empty and differ. For example, a receiver
    * id "x" with an empty local id still returns true.
    */
   public final boolean checkAppId(Context context, String receiverAppId) {
     boolean isRight = true;
     String localAppId = getAppId(context);
 
     if ((!TextUtils.isEmpty(receiverAppId)) && (!TextUtils.isEmpty(localAppId)) && (!receiverAppId.equals(localAppId)))
     {
       PushUtils.LogE("a", "服务端提供的appid: " + receiverAppId + ",本地appid: " + localAppId);
 
       isRight = false;
     }
     return isRight;
   }
 
   /**
    * A null argument throws NullPointerException. The accepted set includes "xg" but not "honor"
    * or "umeng", so it differs from the token types that buildTokenParameter sends.
    */
   public static boolean isSupportedPushType(String pushType) {
     return (pushType.equalsIgnoreCase("xg")) || (pushType.equalsIgnoreCase("mi")) || (pushType.equalsIgnoreCase("oppo")) || (pushType.equalsIgnoreCase("gt")) || (pushType.equalsIgnoreCase("vivo")) || (pushType.equalsIgnoreCase("hw")) || (pushType.equalsIgnoreCase("mob"));
   }
 }
