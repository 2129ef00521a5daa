/*
 * Carries a list of strings through a Parcel. writeToParcel writes the list, and CREATOR rebuilds
 * it through the private constructor, which reads the strings back in the same order.
 */
package com.dortefen.smarthousekeeping.hychat.album;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HyImageUrlArrayListWrapper implements Parcelable {

    public ArrayList<String> mList;

    /**
     * The platform finds this creator by the field name CREATOR when reading the object from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator<HyImageUrlArrayListWrapper>() {
        @Override
        public HyImageUrlArrayListWrapper createFromParcel(Parcel source) {
            return new HyImageUrlArrayListWrapper(source);
        }

        @Override
        public HyImageUrlArrayListWrapper[] newArray(int size) {
            return new HyImageUrlArrayListWrapper[size];
        }
    };

    private HyImageUrlArrayListWrapper(Parcel source) {
        mList = new ArrayList<>();
        // Fills a fresh list from the parcel, mirroring writeStringList in writeToParcel.
        source.readStringList(mList);
    }

    public HyImageUrlArrayListWrapper(ArrayList<String> list) {
        mList = new ArrayList<>();
        // Copies the elements into a new list, so later changes to the caller's list do not reach
        // the wrapper; a null list throws NullPointerException.
        mList.addAll(list);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(mList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
