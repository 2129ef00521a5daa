package com.utils.eventbus;

/**
 * Posted when the video state tab changes; type is the state code of the new tab.
 */
public class VideoTabChangeEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
