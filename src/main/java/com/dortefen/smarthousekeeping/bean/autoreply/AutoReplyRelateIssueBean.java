package com.dortefen.smarthousekeeping.bean.autoreply;

public class AutoReplyRelateIssueBean {
    public short state; //问答状态：1 开启 2 关闭
    public String id;//问答id
    public String question;//问答问题
    public String answer;//问答答案
    /**
     * The creator id is a long here but a String in AutoReplyCategoryBean.
     */
    public long userid;//问答创建人：租房为帐号id，58为用户id
}
