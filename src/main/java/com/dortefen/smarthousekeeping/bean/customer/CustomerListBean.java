/*
 * One customer row with user ids, name, last contact time and type, tag groups, detail link, city
 * and category. Its list of contact types is exposed only as the first entry.
 */
package com.dortefen.smarthousekeeping.bean.customer;

import java.util.List;

public class CustomerListBean {
    public String bUserId;

    public String cUserId;

    public String cUserName;

    public String id;

    public String contactTime;//最后联系时间

    public String contactTypeName;//联系方式label

    public List<CustomerTagDataBean> tags;

    public String detailUrl;

    public String contactTypeId;//联系方式。26：微信；20：电话
    public String cityId;
    public String cateId;

    private List<Integer> showContactType;

    /**
     * Returns the first entry, or 0 when the list is null or empty; for example, for [26, 20] it
     * returns 26.
     */
    public int getShowContactType() {
        if (showContactType==null || showContactType.size()==0) return 0;
        return showContactType.get(0);
    }
}
