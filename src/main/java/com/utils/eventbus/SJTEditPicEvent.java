package com.utils.eventbus;

/**
 * Posted when an edited picture is saved: the new file, the original file, its position in the
 * list and the id of the page that asked for the edit.
 */
public class SJTEditPicEvent {
    private final String newPath;
    private final String picPath;
    private final int position;
    private final int id;

    public SJTEditPicEvent(String newPath, String picPath, int position, int id) {
        this.newPath = newPath;
        this.picPath = picPath;
        this.position = position;
        this.id = id;
    }

    public String getNewPath() {
        return newPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public int getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }
}
