package com.dortefen.smarthousekeeping.utils;

/**
 * Review states of an info post, by the server's auditState code, with the text shown for each.
 */
public enum InfoStateEnum {
    AUDITING("0", "审核中"),
    SHOWING("1", "展示中"),
    REFUSED("2", "审核失败"),
    DELETED("3", "已删除"),
    UNKNOWN("", "");

    private final String id;
    private final String content;

    InfoStateEnum(String id, String content) {
        this.id = id;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * UNKNOWN for a code that is none of the above.
     */
    public static InfoStateEnum getEnumById(String id) {
        for (InfoStateEnum state : values()) {
            if (state.id.equals(id)) {
                return state;
            }
        }
        return UNKNOWN;
    }
}
