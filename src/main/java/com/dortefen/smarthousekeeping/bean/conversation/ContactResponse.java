/*
 * Serializable envelope for a list of ContactRemarkBean entries, with a readable toString.
 */
package com.dortefen.smarthousekeeping.bean.conversation;

import java.io.Serializable;
import java.util.List;

public class ContactResponse implements Serializable {
    private List<ContactRemarkBean> data;

    public List<ContactRemarkBean> getData() {
        return data;
    }

    public void setData(List<ContactRemarkBean> data) {
        this.data = data;
    }

    /**
     * The list prints through its own toString, so a null list gives ContactResponse{data=null}.
     */
    @Override
    public String toString() {
        return "ContactResponse{" +
                "data=" + data +
                '}';
    }
}
