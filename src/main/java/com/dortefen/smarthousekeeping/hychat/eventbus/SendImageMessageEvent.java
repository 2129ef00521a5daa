/*
 * Mutable event that describes one image to send: its file path, and whether the raw image is
 * sent.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 发送多张图片事件
 *
 */
public class SendImageMessageEvent {
    private String filePath;
    private boolean sendRawImage;

    public SendImageMessageEvent(String filePath, boolean sendRawImage) {
        this.filePath = filePath;
        this.sendRawImage = sendRawImage;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSendRawImage() {
        return sendRawImage;
    }

    public void setSendRawImage(boolean sendRawImage) {
        this.sendRawImage = sendRawImage;
    }

    /**
     * For example, path /a.jpg with sendRawImage true formats as
     * SendImageMessageEvent{filePath='/a.jpg', sendRawImage=true}.
     */
    @Override
    public String toString() {
        return "SendImageMessageEvent{" +
                "filePath='" + filePath + '\'' +
                ", sendRawImage=" + sendRawImage +
                '}';
    }
}
