package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;
import com.utils.Urls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the unread counts that the home tabs show as red dots. A refresh counts the unread chat
 * messages of the IM talks, asks the server for the rest ({"data": {"visitorNum",
 * "phoneMissedNum", "phoneRecordNum", "bellNum"}}) and hands the new status to every registered
 * listener and to the caller's callback, on the main thread.
 */
public class RedDotManager {

    private static final RedDotManager INSTANCE = new RedDotManager();

    private final List<RedDotCallBack> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private RedDotBean currentRdDotStatus = new RedDotBean();

    private RedDotManager() {
    }

    public static RedDotManager ins() {
        return INSTANCE;
    }

    /** Keeps the application context and fetches the first status. */
    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.refreshRedDot(context, null);
    }

    public synchronized RedDotBean getCurrentRdDotStatus() {
        return currentRdDotStatus;
    }

    public synchronized void registerListener(RedDotCallBack callBack) {
        if (callBack != null && !listeners.contains(callBack)) {
            listeners.add(callBack);
        }
    }

    public synchronized void unRegisterListener(RedDotCallBack callBack) {
        listeners.remove(callBack);
    }

    /** Refreshes with the context given at init. */
    public void refreshRedDot() {
        refreshRedDot(context, null);
    }

    /** Refreshes the counts; callBack (may be null) hears the result besides the listeners. */
    public void refreshRedDot(Context context, final RedDotCallBack callBack) {
        final int messageNum = chatUnreadCount();
        OkHttpUtils.get(Urls.MESSAGE_NOT_READ_COUNT)
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, Response response) {
                        RedDotBean bean = new RedDotBean();
                        bean.setMessageRedNum(messageNum);
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            if (data != null) {
                                bean.setVisitorRedDotNum(data.optInt("visitorNum"));
                                bean.setPhoneMissedNum(data.optInt("phoneMissedNum"));
                                bean.setPhoneRecordNum(data.optInt("phoneRecordNum"));
                                bean.setHomeBellRedDotNum(data.optInt("bellNum"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        publish(bean, callBack);
                    }
                });
    }

    private static int chatUnreadCount() {
        long count = 0;
        for (Talk talk : WChatClient.at(0).getRecentTalkManager().getTalks()) {
            count += talk.mNoReadMsgCount;
        }
        return (int) Math.min(count, Integer.MAX_VALUE);
    }

    private void publish(final RedDotBean bean, final RedDotCallBack callBack) {
        final List<RedDotCallBack> targets;
        synchronized (this) {
            currentRdDotStatus = bean;
            targets = new ArrayList<>(listeners);
        }
        if (callBack != null && !targets.contains(callBack)) {
            targets.add(callBack);
        }
        mainHandler.post(() -> {
            for (RedDotCallBack target : targets) {
                target.show(bean);
            }
        });
    }

    public interface RedDotCallBack {
        void show(RedDotBean bean);
    }
}
