/*
 * Decodes a message holding a title, content and a nested custom_content into fields, turning
 * custom_content into a MessageInfo; encode writes nothing.
 */
package com.dortefen.wbpush.parameter.bean;

import com.dortefen.wbpush.utils.PushUtils;

import org.json.JSONObject;

import prinelin.StringBuilders;
import prinelin.LogUtil2;

public class GTMessageInfo implements IBaseBeanAction {
    /**
     * 日志标签
     */
    private final String TAG = GTMessageInfo.class.getSimpleName();
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;

    /**
     * 同messageinfo内容
     */
    public MessageInfo custom_content;

    @Override
    public void decode(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                if (jsonObject.has("title")) {
                    this.title = jsonObject.optString("title");
                }
                if (jsonObject.has("content")) {
                    this.content = jsonObject.getString("content");
                }
                // The value is read as a string and parsed again, so it may be a JSON object or a
                // string holding JSON. Its own try block keeps title and content when only this
                // part fails, and custom_content is then left null.
                if (jsonObject.has("custom_content")) {
                    MessageInfo info = new MessageInfo();
                    try {
                        info.decode(new JSONObject(jsonObject.optString("custom_content")));
                        custom_content = info;
                    } catch (Exception e) {
                        PushUtils.LogE(TAG, "build custom_content exception: " + e.toString());
                    }
                }
            } catch (Exception e) {
                // Fields set before the failure keep their values.
                LogUtil2.logError(e, StringBuilders.newBuilder("GTMessageInfo parseObject exception: "), TAG);
            }
        }
    }

    @Override
    public void encode(JSONObject jsonObject) {
    }
}
