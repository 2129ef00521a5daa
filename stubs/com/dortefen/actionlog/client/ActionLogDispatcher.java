/* Stand-in for the in-house action-log SDK (not served):  the ordinary (not real-time) path: each entry is appended to
 * <files dir>/actionlog/actionlog.txt on a background thread. */
package com.dortefen.actionlog.client;

import android.content.Context;

import com.dortefen.actionlog.IHeaderInfo;
import com.dortefen.actionlog.service.ActionLogService;
import com.dortefen.actionlog.utils.ActionLogSetting;
import com.dortefen.actionlog.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActionLogDispatcher {
    private static final ActionLogDispatcher INSTANCE = new ActionLogDispatcher();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ActionLogDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(ActionLogData data) {
        executor.execute(data::writeToLocal);
    }

    public static final class ActionLogData {
        private Context context;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private final Map<String, String> header = new LinkedHashMap<>();

        public static ActionLogData obtain() {
            return new ActionLogData();
        }

        public void setData(Context context, String pagetype, String actiontype, String cate, String request,
                            HashMap<String, Object> map, String... args) {
            this.context = context;
            params.put("pagetype", pagetype);
            params.put("actiontype", actiontype);
            params.put("cate", cate);
            params.put("request", request);
            params.put("params", args == null ? "" : String.join(",", args));
            if (map != null) {
                params.putAll(map);
            }
        }

        /** Stamps the time and fills the header from the app's header source, if one is set. */
        public void prepare() {
            params.put("time", System.currentTimeMillis());
            IHeaderInfo info = ActionLogSetting.getHeaderInfo();
            if (info != null && context != null) {
                Map<String, String> common = info.getCommonHeader(context, "");
                if (common != null) {
                    header.putAll(common);
                }
            }
        }

        public Map<String, Object> getParams() {
            return params;
        }

        public Map<String, String> getHeader() {
            return header;
        }

        public void writeToLocal() {
            if (context == null) {
                return;
            }
            File dir = new File(context.getFilesDir(), "actionlog");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return;
            }
            String line = ActionLogService.buildLogLine(header, params) + "\r\n";
            synchronized (ActionLogData.class) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, "actionlog.txt"), true)) {
                    out.write(line.getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    LogUtil.error("ActionLogData", "writeToLocal", e);
                }
            }
        }
    }
}
