/*
 * Carries one DouyinResult, fixed at construction, as the payload of a BaseActionEvent subclass.
 */
package com.utils.eventbus;

import com.utils.share.douyin.douyinapi.DouyinResult;

// 抖音分享结果事件
public class ShareDouYinEvent extends BaseActionEvent {

    private final DouyinResult douyinResult;

    public ShareDouYinEvent(DouyinResult douyinResult) {

        this.douyinResult = douyinResult;
    }

    public DouyinResult getDouyinResult() {
        return douyinResult;
    }
}
