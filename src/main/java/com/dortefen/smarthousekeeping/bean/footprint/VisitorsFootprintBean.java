package com.dortefen.smarthousekeeping.bean.footprint;

import com.dortefen.smarthousekeeping.bean.TagListBean;

import java.io.Serializable;
import java.util.List;

public class VisitorsFootprintBean implements Serializable {
    public long bUserId; // 用户userid
    public long cUserId; // 访客userid
    public int type; // 消息类型 1--浏览说明栏位 2--浏览访客 4--留资 6--临时
    public long phoneState; //电话状态必填 2:显示可直接拨打 3：无法联通 4：禁止交互
    /**
     * -1 marks a selection state that has not been set. Java's default 0 could not show that.
     */
    public int selectIcon = -1; // 访客是否被选中的状态
    public boolean isShow; // 判断是否要显示多选的选中状态
    public String  sid;
    public String  cUserName; // 访客名称
    public String  cateName; // 品类名称
    public String  cityName; // 城市id显示对应的名字
    public String  updateTime; // 更新时间
    public String  updateTimeStr; // 格式化时间
    public boolean unreadFlag;
    /**
     * Sort on this long, not on updateTime or updateTimeStr, which are strings.
     */
    public long   timestamp; // 排序时间
    public String cphone;   // 电话
    public String bphone;
    public String faceUrl;  //头像地址
    public List<TagListBean> tags;  //标签
    public String imMsg;
    public int alreadyRead;
    public long   unReadCount;  //未读数量
    public long id;
    public String referJson;    //浏览访客特有字段
}
