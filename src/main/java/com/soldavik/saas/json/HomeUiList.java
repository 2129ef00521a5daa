/*
 * Holds the parsed home cards; the list starts empty, is never null, and TypeResultDeserializer
 * appends to the field directly.
 */
package com.soldavik.saas.json;

import com.soldavik.saas.bean.home.BaseHomeDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of the SaaS home in server order, each as the bean of its kind.
 */
public class HomeUiList {
    public List<BaseHomeDataBean> uiCardList = new ArrayList<>();

    public List<BaseHomeDataBean> getUiCardList() {
        return uiCardList;
    }
}
