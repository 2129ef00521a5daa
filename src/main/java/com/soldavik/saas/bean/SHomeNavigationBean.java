/*
 * Serializable holder for one top tab's settings: display text, icons, title colours, target URLs
 * and a list of WebFragmentTopBean entries, each set and read through plain accessors with no
 * checks or defaults. Several yes/no settings (needReload, isShowTitleBar, openWebCache) are kept
 * as strings rather than booleans, so callers must compare the string values themselves. Java
 * serialization of an instance only succeeds if the objects held in top are serializable too.
 */
package com.soldavik.saas.bean;

import com.netbean.WebFragmentTopBean;

import java.io.Serializable;
import java.util.List;

/**
 * Description：顶部Tab
 */
public class SHomeNavigationBean implements Serializable {

	/**
	 * Plain string, passed through unchanged by its getter and setter.
	 */
	private String tabBuryPoint;

	/**
	 * 是否需要刷新
	 */
	private String needReload;

	/**
	 * 标签的名字
	 */
	private String tabName;

	/**
	 * 标签的图标
	 */
	private String tabIcon;

	/**
	 * 标签的选中图标
	 */
	private String tabSelectIcon;

	/**
	 * 标签的类型
	 */
	private int tabType;

	/**
	 * tab 标签点击后的页面URL
	 */
	private String tabUrl;

	/**
	 * 是否显示Title部分
	 */
	private String isShowTitleBar;

	/**
	 * 是否开启webview离线包
	 */
	private String openWebCache;

	private String extUrl;


	/**
	 * Stored by reference as given; setTop does not copy the list, so later changes to the
	 * caller's list show up here.
	 */
	private List<WebFragmentTopBean> top;

	private String face;

	private String titleName;

	private String name;

	private String tabTitleColor;

	private String tabTitleSelectColor;

	private String icon;

	public String getTabBuryPoint() {
		return tabBuryPoint;
	}

	public void setTabBuryPoint(String tabBuryPoint) {
		this.tabBuryPoint = tabBuryPoint;
	}

	/**
	 * Returns the raw string, not a boolean, despite the is prefix; getNeedReload returns the same
	 * field.
	 */
	public String isNeedReload() {
		return needReload;
	}

	public void setNeedReload(String needReload) {
		this.needReload = needReload;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getTabIcon() {
		return tabIcon;
	}

	public void setTabIcon(String tabIcon) {
		this.tabIcon = tabIcon;
	}

	public String getTabSelectIcon() {
		return tabSelectIcon;
	}

	public void setTabSelectIcon(String tabSelectIcon) {
		this.tabSelectIcon = tabSelectIcon;
	}

	/**
	 * Numeric type code, 0 until set; this class gives no meaning to its values.
	 */
	public int getTabType() {
		return tabType;
	}

	public void setTabType(int tabType) {
		this.tabType = tabType;
	}

	public String getTabUrl() {
		return tabUrl;
	}

	public void setTabUrl(String tabUrl) {
		this.tabUrl = tabUrl;
	}

	public String getIsShowTitleBar() {
		return isShowTitleBar;
	}

	public void setIsShowTitleBar(String isShowTitleBar) {
		this.isShowTitleBar = isShowTitleBar;
	}

	/**
	 * Same value as isNeedReload.
	 */
	public String getNeedReload() {
		return needReload;
	}

	public String getOpenWebCache() {
		return openWebCache;
	}

	public void setOpenWebCache(String openWebCache) {
		this.openWebCache = openWebCache;
	}

	public String getExtUrl() {
		return extUrl;
	}

	public void setExtUrl(String extUrl) {
		this.extUrl = extUrl;
	}

	public List<WebFragmentTopBean> getTop() {
		return top;
	}

	public void setTop(List<WebFragmentTopBean> top) {
		this.top = top;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTabTitleColor() {
		return tabTitleColor;
	}

	public void setTabTitleColor(String tabTitleColor) {
		this.tabTitleColor = tabTitleColor;
	}

	public String getTabTitleSelectColor() {
		return tabTitleSelectColor;
	}

	public void setTabTitleSelectColor(String tabTitleSelectColor) {
		this.tabTitleSelectColor = tabTitleSelectColor;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
}
