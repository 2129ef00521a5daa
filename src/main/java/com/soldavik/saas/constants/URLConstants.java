package com.soldavik.saas.constants;

/**
 * @describe 请求接口url合集
 */
public class URLConstants {

    /*************************** 主页START ***********************************/
    //“我的”页面信息接口
    public static final String S_HOME_MINE = "https://api.merchant.example/api/v1/sjapp/my/getMyInfo";

    //AI聊天权限接口
    public static final String S_HOME_SHOW_AI_CHAT = "https://service.merchant.example/auntapi/v1/b/aiChat/agentDemand/auth";
}
