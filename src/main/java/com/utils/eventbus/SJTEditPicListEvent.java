package com.utils.eventbus;

import java.util.ArrayList;

/**
 * Carries the picked picture paths to the page with the given id.
 */
public class SJTEditPicListEvent {
    private final int id;
    private final ArrayList<String> arrayList;

    public SJTEditPicListEvent(int id, ArrayList<String> arrayList) {
        this.id = id;
        this.arrayList = arrayList;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getArrayList() {
        return arrayList;
    }
}
