/*
 * Wraps the app's video endpoints as HTTP GET requests built with OkHttpUtils. Each method adds
 * its arguments as string query parameters, starts the request and passes the reply to the
 * caller's JsonCallback. The class holds no state, so its methods are independent and can be
 * called in any order. Results come back only through the callback.
 */
package com.dortefen.smarthousekeeping.model.video;

import com.commonhttp.callback.JsonCallback;
import com.okhttputils.OkHttpUtils;

/**
 * 功能：视频相关请求
 * 
*/

public class VideoModel {

    /**
     * 根据infoId和页码获取视频列表
     */
    public void getVideoListByInfo(long infoId, String type, int pageNum, JsonCallback jsonCallback) {
        // Numeric ids become their decimal text through string concatenation, so infoId 42 is sent
        // as "42". type and the page number are passed on as given, with no range check.
        OkHttpUtils.get("https://app.example/app/video/getlistbyinfo")
                .params("infoId", infoId + "")
                .params("type", type)
                .params("pageNum", pageNum+"").execute(jsonCallback);
    }

    /**
     * 根据当前用户和页码获取视频列表
     */
    public void getVideoListByUser(String type, int pageNum, JsonCallback jsonCallback){
        OkHttpUtils.get("https://app.example/app/video/getlistbyuser").params("type",type).params("pageNum",pageNum+"")
                .execute(jsonCallback);
    }

    /**
     * 由视频id获取对应信息
     */
    public void getInfoByVideo(long videoId, JsonCallback jsonCallback) {
        OkHttpUtils.get("https://app.example/app/video/getinfobyvideo").params("videoId",videoId+"")
                .execute(jsonCallback);
    }

    /**
     * 更新视频对应信息id
     */
    public void updateInfo(long videoId, long infoId, JsonCallback jsonCallback) {
        // Writes such as this update, publishing and deleting are sent as GET requests with query
        // parameters, just like the reads.
        OkHttpUtils.get("https://app.example/app/video/updateinfo")
                .params("videoId", videoId+"")
                .params("infoId", infoId+"")
                .execute(jsonCallback);
    }

    /**
     * 发布视频
     */
    public void publishVideo(long infoId, String videoUrl, String fristFrameUrl, JsonCallback jsonCallback) {
        // Both URLs travel as query parameters. The key fristFrameUrl is sent exactly as spelled
        // here.
        OkHttpUtils.get("https://app.example/app/video/publishvideo")
                .params("infoId", infoId+"")
                .params("videoUrl", videoUrl)
                .params("fristFrameUrl", fristFrameUrl)
                .execute(jsonCallback);
    }

    /**
     * 删除视频
     */
    public void deleteVideo(long videoId, JsonCallback jsonCallback) {
        OkHttpUtils.get("https://app.example/app/video/deletevideo").params("videoId", videoId+"")
                .execute(jsonCallback);
    }

    /**
     * 获取发布视频开关
     */
    public void getPublishSwitch(long infoId, JsonCallback jsonCallback) {
        OkHttpUtils.get("https://app.example/app/video/getpublishswitch").params("infoId", infoId+"")
                .execute(jsonCallback);
    }
}
