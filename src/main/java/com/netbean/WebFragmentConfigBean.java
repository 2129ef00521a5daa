/*
 * Describes one web tab: a title bar flag, name, icons and colors, a url and an extra url, reload
 * and cache flags, a list of top items, and an icon and a title name. It can travel by Java
 * serialization or as a Parcelable. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order with the same types, since a Parcel carries no field names.
 */
package com.netbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads. Parcelable: the SaaS guide hands
 * the tab list to the SaaS home as a parcelable list extra.
 */
public class WebFragmentConfigBean implements Serializable, Parcelable {
    private String isShowTitleBar;
    private String tabName;
    private String tabIcon;
    private String tabSelectIcon;
    /**
     * The only int field: written with writeInt, and 0 when the JSON key is absent.
     */
    private int tabType;
    private String tabUrl;
    private String needReload;
    private String openWebCache;
    private String extUrl;
    private List<WebFragmentTopBean> top;
    private String tabTitleColor;
    private String tabTitleSelectColor;
    private String icon;
    private String titleName;

    public String getIsShowTitleBar() {
        return isShowTitleBar;
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabIcon() {
        return tabIcon;
    }

    public String getTabSelectIcon() {
        return tabSelectIcon;
    }

    public int getTabType() {
        return tabType;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public String getNeedReload() {
        return needReload;
    }

    public String getOpenWebCache() {
        return openWebCache;
    }

    public String getExtUrl() {
        return extUrl;
    }

    public List<WebFragmentTopBean> getTop() {
        return top;
    }

    public String getTabTitleColor() {
        return tabTitleColor;
    }

    public String getTabTitleSelectColor() {
        return tabTitleSelectColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitleName() {
        return titleName;
    }

    /**
     * Leaves every string and the list null and tabType 0.
     */
    public WebFragmentConfigBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. If a field is added to only one side, or at
     * a different place, every later read takes the wrong value.
     */
    @SuppressWarnings("unchecked")
    protected WebFragmentConfigBean(Parcel in) {
        isShowTitleBar = in.readString();
        tabName = in.readString();
        tabIcon = in.readString();
        tabSelectIcon = in.readString();
        tabType = in.readInt();
        tabUrl = in.readString();
        needReload = in.readString();
        openWebCache = in.readString();
        extUrl = in.readString();
        // The cast is unchecked because readSerializable returns a plain Serializable; what comes
        // back is the ArrayList written below, or null.
        top = (List<WebFragmentTopBean>) in.readSerializable();
        tabTitleColor = in.readString();
        tabTitleSelectColor = in.readString();
        icon = in.readString();
        titleName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isShowTitleBar);
        dest.writeString(tabName);
        dest.writeString(tabIcon);
        dest.writeString(tabSelectIcon);
        dest.writeInt(tabType);
        dest.writeString(tabUrl);
        dest.writeString(needReload);
        dest.writeString(openWebCache);
        dest.writeString(extUrl);
        // The list is copied into an ArrayList because writeSerializable needs a Serializable and
        // the List type is not one. Null is written as null so the reader gets null back, and each
        // element must itself be serializable or the write fails.
        dest.writeSerializable(top == null ? null : new ArrayList<>(top));
        dest.writeString(tabTitleColor);
        dest.writeString(tabTitleSelectColor);
        dest.writeString(icon);
        dest.writeString(titleName);
    }

    @Override
    public int describeContents() {
        // 0: no special objects such as file descriptors are flattened into the parcel.
        return 0;
    }

    /**
     * CREATOR is the static field the Parcelable mechanism looks up to rebuild instances;
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Creator<WebFragmentConfigBean> CREATOR = new Creator<WebFragmentConfigBean>() {
        @Override
        public WebFragmentConfigBean createFromParcel(Parcel in) {
            return new WebFragmentConfigBean(in);
        }

        @Override
        public WebFragmentConfigBean[] newArray(int size) {
            // Only allocates the array; the caller fills its slots.
            return new WebFragmentConfigBean[size];
        }
    };
}
