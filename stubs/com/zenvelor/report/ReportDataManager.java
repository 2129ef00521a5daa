/* Stand-in for the video editor engine's report manager (not served): it keeps the app and environment; nothing is sent. */
package com.zenvelor.report;

import android.content.Context;

public final class ReportDataManager {
    private static final ReportDataManager INSTANCE = new ReportDataManager();
    private String appName;
    private String bizName;
    private int environment;
    private String environmentName;

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, String app, String biz) {
        appName = app;
        bizName = biz;
    }

    public synchronized void setEnvironmentInfo(int env, String name) {
        environment = env;
        environmentName = name;
    }

    public void setEnvironmentInfo(int env) {
        setEnvironmentInfo(env, null);
    }
}
