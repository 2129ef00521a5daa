/*
 * Converts between the push service's JSON text and its parameter and response beans, by hand,
 * with no reflection. parseObject reads server or stored JSON into one of five bean types, chosen
 * by the simple name of the requested class. toJSONObject goes the other way for the request and
 * report beans, and calls itself for nested device info. accessInfoListToString writes the access
 * list in the same key layout that parseObject reads from "push", so its output can be parsed
 * back. Every method catches its own exceptions and logs them: bad input gives null, an empty
 * result or a partly filled result, never a thrown error.
 */
package belbevo;

import android.text.TextUtils;

import com.dortefen.wbpush.parameter.bean.AliasParameter;
import com.dortefen.wbpush.parameter.bean.AliveReportParameter;
import com.dortefen.wbpush.parameter.bean.ArriveReportParameter;
import com.dortefen.wbpush.parameter.bean.DeviceIDParameter;
import com.dortefen.wbpush.parameter.bean.DeviceInfo;
import com.dortefen.wbpush.parameter.bean.DeviceResponseInfo;
import com.dortefen.wbpush.parameter.bean.GTMessageInfo;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.MessageReponseInfo;
import com.dortefen.wbpush.parameter.bean.TokenParameter;
import com.dortefen.wbpush.parameter.bean.UserIDParameter;
import com.dortefen.wbpush.parameter.bean.UserInfo;
import com.dortefen.wbpush.parameter.bean.UserListParameter;
import com.dortefen.wbpush.utils.PushUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prinelin.LogUtil2;
import prinelin.StringBuilders;

public final class JsonLogic {

    /**
     * Picks the branch by comparing jsonParser's simple name, ignoring case, so a class with the
     * same simple name in another package takes the same branch. The result is an unchecked cast
     * of the bean built for that branch. Any class not listed, or text that is not a JSON object,
     * returns null.
     */
    public static <T> T parseObject(String string, Class<T> jsonParser) {
        try {
            JSONObject root = new JSONObject(string);
            // Optional fields that are absent keep the bean's defaults, because each read is
            // guarded by has().
            if ("DeviceResponseInfo".equalsIgnoreCase(jsonParser.getSimpleName())) {
                DeviceResponseInfo info = new DeviceResponseInfo();
                try {
                    if (root.has("devid")) {
                        info.deviceId = root.getString("devid");
                    }
                    if (root.has("binduser")) {
                        info.bindUser = root.getBoolean("binduser");
                    }
                    if (root.has("msgcode")) {
                        // msgcode is read as a string and then parsed, so both "200" and 200 give
                        // 200. A value like "ok" throws NumberFormatException, which the catch
                        // below logs, and the method then falls through to return null.
                        info.msgCode = Integer.parseInt(root.getString("msgcode"));
                    }
                    if (root.has("msgdesc")) {
                        info.msgdesc = root.getString("msgdesc");
                    }
                    if (root.has("data")) {
                        info.data = root.getString("data");
                    }
                    // The list is set before "push" is checked, so a returned DeviceResponseInfo
                    // never has a null pushConfigInfo, even when "push" is missing or unreadable.
                    info.pushConfigInfo = new ArrayList<>();
                    if (root.has("push")) {
                        try {
                            // "push" is read as a string and parsed again. This accepts both a
                            // nested array and a string that holds array text, because org.json's
                            // getString turns a nested array into its JSON text.
                            JSONArray jsonArray = new JSONArray(root.getString("push"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // An entry missing any of the three keys is skipped without a
                                    // log. A malformed entry is logged and skipped alone, and the
                                    // rest of the array is still read.
                                    if (jsonObject.has("type") && jsonObject.has("accessid") && jsonObject.has("accesskey")) {
                                        // The constructor takes the key before the id, which is
                                        // the reverse of the order in the JSON checks above.
                                        info.pushConfigInfo.add(new DeviceResponseInfo.AccessInfo(jsonObject.getString("type"), jsonObject.getString("accesskey"), jsonObject.getString("accessid")));
                                    }
                                } catch (JSONException e) {
                                    PushUtils.LogE("JsonLogic", "parse JSONObject push exception: " + e.toString());
                                }
                            }
                        } catch (JSONException e) {
                            PushUtils.LogE("JsonLogic", "parse JSONArray error: " + e.toString());
                        }
                    }
                    return (T) info;
                } catch (Exception e) {
                    // Unlike the sibling branches, this one does not return here, so the failure
                    // reaches the final return null.
                    PushUtils.LogE("JsonLogic", "DeviceResponseInfo parseObject exception: " + e.toString());
                }
            } else if ("MessageReponseInfo".equalsIgnoreCase(jsonParser.getSimpleName())) {
                MessageReponseInfo responseInfo = new MessageReponseInfo();
                try {
                    if (root.has("msgcode")) {
                        // Same string-then-parse rule as the msgcode read in the device branch. A
                        // non-numeric code makes this branch return null.
                        responseInfo.msgCode = Integer.parseInt(root.getString("msgcode"));
                    }
                    if (root.has("msgdesc")) {
                        responseInfo.msgdesc = root.getString("msgdesc");
                    }
                    if (root.has("data")) {
                        responseInfo.data = root.getString("data");
                    }
                    return (T) responseInfo;
                } catch (Exception e) {
                    PushUtils.LogE("JsonLogic", "MessageReponseInfo parseObject exception: " + e.toString());
                    return null;
                }
            } else if ("ArriveReportParameter".equalsIgnoreCase(jsonParser.getSimpleName())) {
                ArriveReportParameter parameter = new ArriveReportParameter();
                try {
                    if (root.has("msgid")) {
                        parameter.msgid = root.getString("msgid");
                    }
                    if (root.has("op")) {
                        parameter.op = root.getString("op");
                    }
                    if (root.has("pushtype")) {
                        parameter.pushtype = root.getString("pushtype");
                    }
                    if (root.has("time")) {
                        parameter.time = root.getString("time");
                    }
                    if (root.has("brand")) {
                        parameter.brand = root.getString("brand");
                    }
                    if (root.has("osver")) {
                        parameter.osver = root.getString("osver");
                    }
                    if (root.has("pn")) {
                        parameter.pn = root.getString("pn");
                    }
                    if (root.has("appver")) {
                        parameter.appver = root.getString("appver");
                    }
                    if (root.has("devtmodel")) {
                        parameter.devtmodel = root.getString("devtmodel");
                    }
                    if (root.has("appid")) {
                        parameter.appid = root.getString("appid");
                    }
                    if (root.has("version")) {
                        // version must be an int or numeric text for getInt. Anything else throws,
                        // and the branch returns null.
                        parameter.version = root.getInt("version");
                    }
                    if (root.has("devid")) {
                        parameter.devid = root.getString("devid");
                    }
                    String source = root.has("source") ? root.getString("source") : "";
                    // userInfo is always set. A missing userid or source becomes "", never null,
                    // which matches the defaults toJSONObject writes.
                    parameter.userInfo = new UserInfo(root.has("userid") ? root.getString("userid") : "", source);
                    return (T) parameter;
                } catch (Exception e) {
                    PushUtils.LogE("JsonLogic", "MessageReponseInfo parseObject exception: " + e.toString());
                    return null;
                }
            } else if ("MessageInfo".equalsIgnoreCase(jsonParser.getSimpleName())) {
                MessageInfo messageInfo = new MessageInfo();
                // Field reading is left to the bean's decode. An exception thrown there is caught
                // by the outer handler, and the method returns null.
                messageInfo.decode(root);
                return (T) messageInfo;
            } else if ("GTMessageInfo".equalsIgnoreCase(jsonParser.getSimpleName())) {
                GTMessageInfo gtMessageInfo = new GTMessageInfo();
                gtMessageInfo.decode(root);
                return (T) gtMessageInfo;
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("parse error "), "JsonLogic");
        }
        return null;
    }

    /**
     * Picks the layout by the object's runtime type. ArriveReportParameter is handled after the
     * negated check, and every other type returns from the inner block. A null or unknown argument
     * gives an empty object. Each branch has its own catch, so a failing put leaves the keys
     * written before it and drops the rest.
     */
    public static <T> JSONObject toJSONObject(T jsonObject) {
        JSONObject json = new JSONObject();
        try {
            if (!(jsonObject instanceof ArriveReportParameter)) {
                if (jsonObject instanceof AliveReportParameter) {
                    AliveReportParameter aliveReport = (AliveReportParameter) jsonObject;
                    try {
                        // org.json drops a key when put is given a null value, so fields left null
                        // here are missing from the output rather than written as null.
                        json.put("time", aliveReport.time);
                        json.put("brand", aliveReport.brand);
                        json.put("osver", aliveReport.osver);
                        json.put("pn", aliveReport.pn);
                        json.put("appver", aliveReport.appver);
                        json.put("devtmodel", aliveReport.devtmodel);

                        // userid and source default to "" when userInfo or either value is null,
                        // so these two keys are always present.
                        UserInfo userInfo = aliveReport.userInfo;
                        String userId = "";
                        String source = "";
                        if (userInfo != null) {
                            userId = userInfo.getUserid() != null ? aliveReport.userInfo.getUserid() : "";
                            source = aliveReport.userInfo.getSource() != null ? aliveReport.userInfo.getSource() : "";
                        }

                        json.put("userid", userId);
                        json.put("source", source);
                        json.put("version", aliveReport.version);
                        json.put("appid", aliveReport.appid);
                        json.put("devid", aliveReport.devid);
                        json.put("alias", aliveReport.alias != null ? aliveReport.alias : "");
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build AliveReportParameter exception" + e.toString());
                    }
                } else if (jsonObject instanceof TokenParameter) {
                    TokenParameter token = (TokenParameter) jsonObject;

                    try {
                        // Recursing on a null info gives an empty object, so "info" is still
                        // written.
                        json.put("info", toJSONObject(token.info));
                        json.put("devid", token.devid);
                        json.put("appid", token.appid);
                        json.put("version", token.version);

                        JSONArray array = new JSONArray();

                        try {
                            // A null token_list throws here. The middle catch logs it, and
                            // "token_list" is still written below as an empty array.
                            for (int i = 0; i < token.token_list.size(); ++i) {
                                try {
                                    JSONObject object = new JSONObject();
                                    object.put("type", token.token_list.get(i).type);
                                    object.put("token", token.token_list.get(i).token);
                                    array.put(object);
                                } catch (JSONException e) {
                                    PushUtils.LogE("JsonLogic", "put token exception: " + e.toString());
                                }
                            }
                        } catch (Exception e) {
                            PushUtils.LogD("JsonLogic", "toJSONObject build TokenInfo exception" + e.toString());
                        }

                        json.put("token_list", array);
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build TokenParameter exception" + e.toString());
                    }
                } else if (jsonObject instanceof UserIDParameter) {
                    UserIDParameter useridParam = (UserIDParameter) jsonObject;

                    try {
                        // Unlike the report branches, userInfo is not checked for null. If it is
                        // null, the branch stops at once and returns an empty object. A null
                        // userid drops the "userid" key, and source defaults to "".
                        json.put("userid", useridParam.userInfo.getUserid());
                        json.put("source", useridParam.userInfo.getSource() != null ? useridParam.userInfo.getSource() : "");
                        json.put("version", useridParam.version);
                        json.put("appid", useridParam.appid);
                        json.put("devid", useridParam.devid);
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build UserIDParameter exception" + e.toString());
                    }
                } else if (jsonObject instanceof UserListParameter) {
                    UserListParameter userList = (UserListParameter) jsonObject;

                    try {
                        // mUsersJsonArrayString must hold JSON array text, which is parsed so the
                        // output nests a real array, not a string. Text that is not an array
                        // throws, and version, appid and devid are skipped along with it.
                        if (!TextUtils.isEmpty(userList.mUsersJsonArrayString)) {
                            JSONArray users = new JSONArray(userList.mUsersJsonArrayString);
                            json.put("userlist", users);
                        }

                        json.put("version", userList.version);
                        json.put("appid", userList.appid);
                        json.put("devid", userList.devid);
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build UserIDParameter exception" + e.toString());
                    }
                } else if (jsonObject instanceof AliasParameter) {
                    AliasParameter alias = (AliasParameter) jsonObject;

                    try {
                        // One alias is sent as the string "alias", for example ["a"] gives
                        // "alias":"a". Two or more go out as the array "aliaslist", for example
                        // ["a","b"] gives "aliaslist":["a","b"]. A null or empty set writes
                        // neither key.
                        if (alias.aliasList != null && !alias.aliasList.isEmpty()) {
                            if (alias.aliasList.size() == 1) {
                                json.put("alias", alias.aliasList.iterator().next());
                            } else {
                                JSONArray array = new JSONArray();
                                for (String name : alias.aliasList) {
                                    array.put(name);
                                }
                                json.put("aliaslist", array);
                            }
                        }
                        json.put("version", alias.version);
                        json.put("appid", alias.appid);
                        json.put("devid", alias.devid);
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build AliasParamter exception" + e.toString());
                    }
                } else if (jsonObject instanceof DeviceIDParameter) {
                    DeviceIDParameter deviceParam = (DeviceIDParameter) jsonObject;
                    try {
                        json.put("version", deviceParam.version);
                        json.put("appid", deviceParam.appid);
                        json.put("info", toJSONObject(deviceParam.info));
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build DeviceIDParameter exception" + e.toString());
                    }
                } else if (jsonObject instanceof DeviceInfo) {
                    DeviceInfo deviceInfo = (DeviceInfo) jsonObject;
                    try {
                        json.put("brand", deviceInfo.brand);
                        json.put("imei", deviceInfo.imei);
                        json.put("mac", deviceInfo.mac);
                        json.put("appid", deviceInfo.appid);
                        json.put("appver", deviceInfo.appver);
                        json.put("devtmodel", deviceInfo.devtmodel);
                        json.put("osver", deviceInfo.osver);
                        json.put("pn", deviceInfo.pn);
                        JSONObject object = new JSONObject();
                        try {
                            // Without a location, lat and lon are written as empty strings, so
                            // "location" always has both keys.
                            if (deviceInfo.location != null) {
                                object.put("lat", deviceInfo.location.lat);
                                object.put("lon", deviceInfo.location.lon);
                            } else {
                                object.put("lat", "");
                                object.put("lon", "");
                            }
                        } catch (Exception es) {
                            PushUtils.LogD("JsonLogic", "build location exception: " + es.toString());
                        }
                        json.put("location", object);
                        json.put("ip", deviceInfo.ip);
                        json.put("sdkversion", deviceInfo.sdkversion);
                    } catch (Exception e) {
                        PushUtils.LogD("JsonLogic", "toJSONObject build DeviceIDParameter exception" + e.toString());
                    }
                }
                return json;
            }
            // Writes the same fields as the alive report, with msgid, op and pushtype added in
            // front.
            ArriveReportParameter arriveReport = (ArriveReportParameter) jsonObject;
            try {
                json.put("msgid", arriveReport.msgid);
                json.put("op", arriveReport.op);
                json.put("pushtype", arriveReport.pushtype);
                json.put("time", arriveReport.time);
                json.put("brand", arriveReport.brand);
                json.put("osver", arriveReport.osver);
                json.put("pn", arriveReport.pn);
                json.put("appver", arriveReport.appver);
                json.put("devtmodel", arriveReport.devtmodel);

                UserInfo userInfo = arriveReport.userInfo;
                String userId = "";
                String source = "";
                if (userInfo != null) {
                    userId = userInfo.getUserid() != null ? arriveReport.userInfo.getUserid() : "";
                    source = arriveReport.userInfo.getSource() != null ? arriveReport.userInfo.getSource() : "";
                }

                json.put("userid", userId);
                json.put("source", source);
                json.put("version", arriveReport.version);
                json.put("appid", arriveReport.appid);
                json.put("devid", arriveReport.devid);
                json.put("alias", arriveReport.alias != null ? arriveReport.alias : "");
            } catch (Exception e) {
                PushUtils.LogD("JsonLogic", "toJSONObject build ArriveReportParameter exception" + e.toString());
            }

        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("toJSONObject exception: "), "JsonLogic");
        }

        return json;
    }

    /**
     * Writes the access list in the layout parseObject reads from "push", with the keys type,
     * accessid and accesskey. An entry that fails is logged and left out. A null list is caught by
     * the outer handler, and the method returns "[]".
     */
    public static String accessInfoListToString(ArrayList<DeviceResponseInfo.AccessInfo> list) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < list.size(); i++) {
                DeviceResponseInfo.AccessInfo info = list.get(i);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", info.type);
                    jsonObject.put("accessid", info.accessId);
                    jsonObject.put("accesskey", info.accessKey);
                    array.put(jsonObject);
                } catch (Exception e) {
                    PushUtils.LogD("JsonLogic", "AccessInfo to string exception" + e.toString());
                }
            }
        } catch (Exception e) {
            PushUtils.LogD("JsonLogic", StringBuilders.newBuilder("AccessInfo to string exception").append(e.toString()).toString());
        }
        return array.toString();
    }
}
