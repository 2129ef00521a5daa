/*
 * Maps a module name to its row type id by a linear, case-sensitive search; a null or unknown name
 * gives 0.
 */
package com.dortefen.smarthousekeeping.utils;

/**
 * The modules of the business search and the row type that shows each: business opportunities
 * (1), call records (2), visitor footprints (3). An unknown module gets 0, the plain row.
 */
public enum BusinessSearchItemTypeEnum {
    BOC(1, "boc"),
    CALL(2, "call"),
    TRACE(3, "trace");

    private final int id;
    private final String name;

    BusinessSearchItemTypeEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static int getIdByName(String name) {
        for (BusinessSearchItemTypeEnum type : values()) {
            // type.name is never null, so a null name simply fails to match. For example, "call"
            // gives 2, while "Call" gives 0.
            if (type.name.equals(name)) {
                return type.id;
            }
        }
        return 0;
    }
}
