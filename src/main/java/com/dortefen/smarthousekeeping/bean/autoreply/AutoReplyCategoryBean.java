package com.dortefen.smarthousekeeping.bean.autoreply;

import java.util.List;

/**
 * type and state are short codes, and values outside the listed ones are not rejected here.
 */
public class AutoReplyCategoryBean {
    public String id;//问题id
    public String title;//问题标题
    public String userid;//问题创建人：租房为帐号id，58为用户id
    public short type;    //取值：0 58后台  1 帐号后台
    public short state; //自动回复状态：1 开启 2 关闭
    public String text;//自动回复文本
    public String showName;//自动回复显示内容
    public String description;//场景描述文本
    public List<AutoReplyRelateIssueBean> qalist;//普通问答列表
}
