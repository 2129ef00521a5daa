package com.dortefen.xxzl.fingerprint.local;

/**
 * Interface fields are implicitly public static final. These are compile-time constants that
 * cannot change at run time and are inlined wherever they are read. Only the service switch and
 * screenshot check start at 1.
 */
interface ConfigInfo {


    // 整体服务开关
    long isusing = 1;
    // 漏洞检测周期
    int leakIntervalTime = 0;
    // 电量检测周期
    long bperiod = 0;
    // 时间检测周期
    long tperiod = 0;
    // 点击窃取策略
    String clickMonitorApp = null;
    // 端敏感修改原厂推荐设置App
    String changeRomApp = null;
    // 强制上报开关
    long forcereport = 0;
    // 黑名单套件列表
    String blacklist = null;

    // sdk创建时间
    long initTime = 0;
    // SDK 初始化的时间
    long sdkInitTime = 0;
    // 请求配置接口更新时间
    long stime = 0;
    // code响应状态码
    String code = null;

    // SDK 内上报消息的间隔时间
    int intervalTime = 0;

    // 检查截屏开关
    long screenShot = 1;


}
