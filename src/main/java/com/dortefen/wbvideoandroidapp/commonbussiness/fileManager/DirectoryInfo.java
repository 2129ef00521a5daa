/*
 * A named folder holding a mutable list of picked files; getCoverPath() takes its cover from the
 * list's first entry.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.fileManager;

import java.util.ArrayList;

/**
 * A folder of the phone's media: its name, the path of its newest file (the cover) and its files.
 */
public class DirectoryInfo {
    private final String name;
    private final ArrayList<FileInfo> fileInfos = new ArrayList<>();

    public DirectoryInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the first entry's path, so the cover depends on the order the list is filled in; an
     * empty folder gives an empty string.
     */
    public String getCoverPath() {
        return fileInfos.isEmpty() ? "" : fileInfos.get(0).getFilePath();
    }

    /**
     * Returns the live list, not a copy: callers add files to the folder through it.
     */
    public ArrayList<FileInfo> getFileInfos() {
        return fileInfos;
    }
}
