// Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api), which is not on Maven Central: called members only.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {
    void handleResp(BaseMessage resp);
}
