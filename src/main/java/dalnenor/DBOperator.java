/*
 * Persists the push SDK's bean types in SQLite through one PushDbHelper and rebuilds beans from
 * rows. Each public method branches on the runtime type of its bean argument, which often serves
 * only to select a table, with its contents unused. All methods synchronize on the single
 * instance, so calls from any thread run one at a time. Every failure is logged through LogUtil2
 * and swallowed: a write then leaves nothing, and a read returns null or the rows collected before
 * the error.
 */
package dalnenor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dortefen.wbpush.Push;
import com.dortefen.wbpush.parameter.bean.AliveReportParameter;
import com.dortefen.wbpush.parameter.bean.ArriveReportParameter;
import com.dortefen.wbpush.parameter.bean.DeviceIDInfo;
import com.dortefen.wbpush.parameter.bean.DeviceResponseInfo;
import com.dortefen.wbpush.parameter.bean.HistoryMessage;
import com.dortefen.wbpush.parameter.bean.MessageInfo;
import com.dortefen.wbpush.parameter.bean.PushMessageModel;
import com.dortefen.wbpush.parameter.bean.TokenParameter;
import com.dortefen.wbpush.parameter.bean.UnCallBackMessage;
import com.dortefen.wbpush.parameter.bean.UserInfo;

import org.json.JSONArray;

import java.util.ArrayList;

import belbevo.JsonLogic;
import prinelin.LogUtil2;
import prinelin.StringBuilders;

/**
 * Saves, reads and deletes the push beans in the tables of PushDbHelper: one table a bean type,
 * arrival and click reports as JSON in UnReportMessage. query(bean, key) gives one row by its key
 * (appid, devid); query(bean) gives every row as a list.
 */
public final class DBOperator {
    /**
     * volatile so that a thread passing the unsynchronized check in getInstance sees a fully built
     * object.
     */
    public static volatile DBOperator instance;
    public final PushDbHelper dbHelper;

    private DBOperator(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // held by this process-wide singleton.
        dbHelper = new PushDbHelper(context.getApplicationContext(), "wpush.db");
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance is built, and the
     * inner check stops two threads that both saw null from creating two helpers. Only the first
     * call's context is used.
     */
    public static DBOperator getInstance(Context context) {
        if (instance == null) {
            synchronized (DBOperator.class) {
                if (instance == null) {
                    instance = new DBOperator(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes one bean chosen by its type; an unknown type writes nothing. Token and device beans
     * replace earlier rows with the same key; the other types are appended.
     */
    public synchronized void save(Object bean) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            if (bean instanceof TokenParameter) {
                TokenParameter token = (TokenParameter) bean;
                putIds(values, token);
                // The token list becomes a JSON array of {type, token} objects; a null list is
                // stored as "[]".
                JSONArray tokens = new JSONArray();
                if (token.token_list != null) {
                    for (TokenParameter.TokenInfo info : token.token_list) {
                        tokens.put(new org.json.JSONObject().put("type", info.type).put("token", info.token));
                    }
                }
                values.put("tokens", tokens.toString());
                // When info is null, these device columns stay unset in the new row.
                if (token.info != null) {
                    values.put("brand", token.info.brand);
                    values.put("imei", token.info.imei);
                    values.put("mac", token.info.mac);
                    values.put("appver", token.info.appver);
                    values.put("devtmodel", token.info.devtmodel);
                    values.put("osver", token.info.osver);
                    values.put("pn", token.info.pn);
                }
                // Deleting before inserting keeps at most one row per appid. query(bean, key) also
                // orders by id descending and takes one row, so the newest row wins either way.
                db.delete("TokenParameter", "appid = ?", new String[]{String.valueOf(token.appid)});
                db.insert("TokenParameter", null, values);
            } else if (bean instanceof DeviceResponseInfo) {
                DeviceResponseInfo info = (DeviceResponseInfo) bean;
                values.put("devid", info.deviceId);
                values.put("msgCode", info.msgCode);
                values.put("msgdesc", info.msgdesc);
                values.put("accessinfo", JsonLogic.accessInfoListToString(info.pushConfigInfo));
                // Stored as the text "true" or "false"; query reads it back with
                // Boolean.parseBoolean, so any other text reads as false.
                values.put("binduser", String.valueOf(info.bindUser));
                db.delete("DeviceResponseInfo", "devid = ?", new String[]{String.valueOf(info.deviceId)});
                db.insert("DeviceResponseInfo", null, values);
            } else if (bean instanceof AliveReportParameter) {
                AliveReportParameter alive = (AliveReportParameter) bean;
                putIds(values, alive);
                // A missing user is stored as an empty userid rather than null.
                values.put("userid", alive.userInfo == null ? "" : alive.userInfo.getUserid());
                values.put("time", alive.time);
                db.insert("AliveReportParameter", null, values);
            } else if (bean instanceof HistoryMessage) {
                HistoryMessage history = (HistoryMessage) bean;
                values.put("msgid", history.msgid);
                values.put("customer", history.customer);
                // Saved as text, like binduser; queryMessages restores it with
                // Boolean.parseBoolean.
                values.put("passthrough", String.valueOf(history.passthrough));
                values.put("receivertime", history.receivertime);
                db.insert("HistoryMessage", null, values);
            } else if (bean instanceof ArriveReportParameter) {
                ArriveReportParameter report = (ArriveReportParameter) bean;
                values.put("msgid", report.msgid);
                // The whole report is kept as JSON and rebuilt by query(bean). msgid is copied
                // into its own column so that delete(bean, msgId) can find the row.
                values.put("data", JsonLogic.toJSONObject(report).toString());
                db.insert("UnReportMessage", null, values);
            } else if (bean instanceof UnCallBackMessage) {
                // A null pushMessageModel or serveMessage raises a NullPointerException here; the
                // catch below logs it and nothing is saved.
                PushMessageModel model = ((UnCallBackMessage) bean).pushMessageModel;
                MessageInfo message = model.serveMessage;
                values.put("userid", message.user);
                values.put("source", message.source);
                values.put("msgid", message.msgid);
                values.put("customer", message.customer);
                // Stored as 1 or 0, unlike the text booleans above; query(bean) reads 1 as true
                // and anything else as false.
                values.put("passthrough", message.passthrough ? 1 : 0);
                values.put("intent_uri", message.intent_uri);
                values.put("web_uri", message.web_uri);
                values.put("custom_info_type", message.custom_info_type);
                values.put("appid", message.appid);
                values.put("channel_id", message.channel_id);
                values.put("channel_name", message.channel_name);
                values.put("isReceiver", model.isReceiver ? 1 : 0);
                values.put("pushType", model.pushType);
                // The enum is stored by ordinal, so reading it back depends on Push.MessageType
                // keeping its constant order. A null type is stored as 1.
                values.put("messageType", model.messageType == null ? 1 : model.messageType.ordinal());
                values.put("title", model.title);
                values.put("description", model.description);
                db.insert("UnCallBackMessage", null, values);
            }
        } catch (Exception e) {
            // Not rethrown, so a caller cannot tell a failed save from a successful one.
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator save error: "), "b");
        }
    }

    /**
     * The stored TokenParameter of an appid or DeviceResponseInfo of a device id, or null.
     */
    public synchronized Object query(Object bean, String key) {
        try {
            // Opening the database can throw; because that happens inside the try, the error is
            // logged and null is returned.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (bean instanceof TokenParameter) {
                // Ordering by id descending with limit "1" returns only the newest row for the
                // key. Try-with-resources closes the cursor on every exit, including the return.
                try (Cursor c = db.query("TokenParameter", null, "appid = ?", new String[]{String.valueOf(key)},
                        null, null, "id DESC", "1")) {
                    if (c.moveToFirst()) {
                        // Column values go to the TokenParameter constructor in its parameter
                        // order. version is read as an int and the rest as text; a SQL NULL comes
                        // back as null.
                        return new TokenParameter(text(c, "appid"), c.getInt(c.getColumnIndexOrThrow("version")),
                                text(c, "devid"), text(c, "tokens"), text(c, "brand"), text(c, "imei"), text(c, "mac"),
                                text(c, "appver"), text(c, "devtmodel"), text(c, "osver"), text(c, "pn"));
                    }
                }
            } else if (bean instanceof DeviceResponseInfo) {
                try (Cursor c = db.query("DeviceResponseInfo", null, "devid = ?", new String[]{String.valueOf(key)},
                        null, null, "id DESC", "1")) {
                    if (c.moveToFirst()) {
                        // The stored access-info text is wrapped as the "push" member of a JSON
                        // object and parsed as a DeviceResponseInfo. Only that object's
                        // pushConfigInfo is kept, and a null parse result leaves it null.
                        DeviceResponseInfo access = JsonLogic.parseObject(
                                "{\"push\":" + text(c, "accessinfo") + "}", DeviceResponseInfo.class);
                        return new DeviceResponseInfo(c.getInt(c.getColumnIndexOrThrow("msgCode")), text(c, "msgdesc"),
                                text(c, "devid"), Boolean.parseBoolean(text(c, "binduser")),
                                access == null ? null : access.pushConfigInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator query error: "), "b");
        }
        // Reached when the type is neither of the two, no row matched, or an error was logged; the
        // caller cannot tell these apart.
        return null;
    }

    /**
     * Every stored UnCallBackMessage, ArriveReportParameter or AliveReportParameter, oldest first.
     */
    public synchronized Object query(Object bean) {
        // Created before the try, so an unknown type gives an empty list, never null. A failure in
        // the middle of a scan still returns the rows already added.
        ArrayList<Object> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (bean instanceof UnCallBackMessage) {
                try (Cursor c = db.query("UnCallBackMessage", null, null, null, null, null, "id")) {
                    while (c.moveToNext()) {
                        MessageInfo message = new MessageInfo();
                        message.user = text(c, "userid");
                        message.source = text(c, "source");
                        message.msgid = text(c, "msgid");
                        message.customer = text(c, "customer");
                        message.passthrough = c.getInt(c.getColumnIndexOrThrow("passthrough")) == 1;
                        message.intent_uri = text(c, "intent_uri");
                        message.web_uri = text(c, "web_uri");
                        message.custom_info_type = c.getInt(c.getColumnIndexOrThrow("custom_info_type"));
                        message.appid = text(c, "appid");
                        message.channel_id = text(c, "channel_id");
                        message.channel_name = text(c, "channel_name");
                        PushMessageModel model = new PushMessageModel();
                        model.serveMessage = message;
                        model.isReceiver = c.getInt(c.getColumnIndexOrThrow("isReceiver")) == 1;
                        model.pushType = text(c, "pushType");
                        // Indexes values() with the stored ordinal. An ordinal outside the enum
                        // throws ArrayIndexOutOfBoundsException, which ends the scan with the rows
                        // read so far.
                        model.messageType = Push.MessageType.values()[c.getInt(c.getColumnIndexOrThrow("messageType"))];
                        model.title = text(c, "title");
                        model.description = text(c, "description");
                        UnCallBackMessage stored = new UnCallBackMessage();
                        stored.pushMessageModel = model;
                        list.add(stored);
                    }
                }
            } else if (bean instanceof ArriveReportParameter) {
                try (Cursor c = db.query("UnReportMessage", null, null, null, null, null, "id")) {
                    while (c.moveToNext()) {
                        // A row whose parse result is null is skipped rather than added.
                        ArriveReportParameter report = JsonLogic.parseObject(text(c, "data"), ArriveReportParameter.class);
                        if (report != null) {
                            list.add(report);
                        }
                    }
                }
            } else if (bean instanceof AliveReportParameter) {
                try (Cursor c = db.query("AliveReportParameter", null, null, null, null, null, "id")) {
                    while (c.moveToNext()) {
                        String userId = text(c, "userid");
                        // Only the columns save wrote (ids, user id and time) come back; the
                        // second UserInfo value is empty and the last three arguments are null.
                        list.add(new AliveReportParameter(new DeviceIDInfo(c.getInt(c.getColumnIndexOrThrow("version")),
                                text(c, "appid"), text(c, "devid")), new UserInfo(userId, ""), text(c, "time"), null, null, null));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator query error: "), "b");
        }
        return list;
    }

    /**
     * Deletes a stored UnCallBackMessage or report by its message id.
     */
    public synchronized void delete(Object bean, String msgId) {
        try {
            // Any bean other than UnCallBackMessage, including null, selects UnReportMessage.
            String table = bean instanceof UnCallBackMessage ? "UnCallBackMessage" : "UnReportMessage";
            // Removes every row with that msgid, so duplicates saved under one id go together.
            // String.valueOf turns a null id into the text "null".
            dbHelper.getWritableDatabase().delete(table, "msgid = ?", new String[]{String.valueOf(msgId)});
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator delete error: "), "b");
        }
    }

    /**
     * Deletes the stored reports that have no message id.
     */
    public synchronized void delete(Object bean) {
        try {
            // The bean is ignored. Reports saved with a null or an empty msgid are removed.
            dbHelper.getWritableDatabase().delete("UnReportMessage", "msgid IS NULL OR msgid = ''", null);
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator delete error: "), "b");
        }
    }

    /**
     * Removes history received strictly before time, and the bean is ignored. For example, time
     * 5000 keeps a row at 5000 and drops one at 4999.
     */
    public synchronized void deleteMessagesBefore(HistoryMessage bean, long time) {
        try {
            dbHelper.getWritableDatabase().delete("HistoryMessage", "receivertime < ?", new String[]{String.valueOf(time)});
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator deleteMessagesBefore error: "), "b");
        }
    }

    /**
     * Returns all history in ascending id order and ignores the bean. A failure returns the
     * entries read so far.
     */
    public synchronized Object queryMessages(HistoryMessage bean) {
        ArrayList<HistoryMessage> list = new ArrayList<>();
        try (Cursor c = dbHelper.getReadableDatabase().query("HistoryMessage", null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                list.add(new HistoryMessage(text(c, "msgid"), text(c, "customer"),
                        Boolean.parseBoolean(text(c, "passthrough")), c.getLong(c.getColumnIndexOrThrow("receivertime"))));
            }
        } catch (Exception e) {
            LogUtil2.logError(e, StringBuilders.newBuilder("DBOperator queryMessages error: "), "b");
        }
        return list;
    }

    /**
     * Token and alive beans are both passed as DeviceIDInfo, so their shared id columns are filled
     * here.
     */
    private static void putIds(ContentValues values, DeviceIDInfo ids) {
        values.put("appid", ids.appid);
        values.put("version", ids.version);
        values.put("devid", ids.devid);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and each
     * caller's catch logs it. A SQL NULL value comes back as null.
     */
    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
