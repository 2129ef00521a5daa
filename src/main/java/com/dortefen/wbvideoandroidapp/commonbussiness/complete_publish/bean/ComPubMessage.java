/*
 * Carries the edit JSON and the output path from the editor to the publish page as a Parcelable,
 * so both strings can ride in an Intent or Bundle. The public constructor builds it, and the
 * Parcel constructor and CREATOR rebuild it on the receiving side.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.complete_publish.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the editor hands to the publish page to compose: the edit JSON (stages, filters, music)
 * and the file the composed video is written to.
 */
public class ComPubMessage implements Parcelable {
    private final String editJson;
    private final String outputPath;

    public ComPubMessage(String editJson, String outputPath) {
        this.editJson = editJson;
        this.outputPath = outputPath;
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them (edit JSON first, then output
     * path); changing the order on only one side would swap the two fields.
     */
    protected ComPubMessage(Parcel in) {
        editJson = in.readString();
        outputPath = in.readString();
    }

    public String getEditJson() {
        return editJson;
    }

    public String getOutputPath() {
        return outputPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(editJson);
        dest.writeString(outputPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform recreate the message from a Parcel, or size arrays of it, when it is
     * unbundled.
     */
    public static final Creator<ComPubMessage> CREATOR = new Creator<ComPubMessage>() {
        @Override
        public ComPubMessage createFromParcel(Parcel in) {
            return new ComPubMessage(in);
        }

        @Override
        public ComPubMessage[] newArray(int size) {
            return new ComPubMessage[size];
        }
    };
}
