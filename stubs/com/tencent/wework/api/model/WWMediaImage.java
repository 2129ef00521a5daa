// Stand-in for the WeCom (WeChat Work) open SDK (com.tencent.wework.api), which is not on Maven Central: called members only.
package com.tencent.wework.api.model;

public class WWMediaImage extends BaseMessage {
    public String filePath;

    @Override
    public boolean checkArgs() {
        return filePath != null && !filePath.isEmpty();
    }
}
