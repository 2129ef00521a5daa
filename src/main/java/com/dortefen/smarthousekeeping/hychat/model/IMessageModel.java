package com.dortefen.smarthousekeeping.hychat.model;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.MessageManager;
import com.netbean.SerializableMap;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.model.callback.GetHistoryMsgCallBack;

/**
 * Message operations are keyed by the other party's id and source. The send methods return nothing
 * and take no callback, so their outcome is not reported here.
 */
public interface IMessageModel {

    /**
     * 发送文字消息
     *
     * @param text   文本
     * @param userId      对方id
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos        @信息
     */
    void sendTextMsg(String text, String userId, int userSource,String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);

    /**
     * 发送图片消息
     *
     * @param isOriginalImage  是否是原图
     * @param localFilePath    图片路径
     * @param userId      对方id
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos       @消息
     */
    void sendImageMsg(String localFilePath, boolean isOriginalImage,String userId, int userSource,String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);

    /**
     * 发送音频
     *
     * @param filePath    本地文件路径
     * @param audioLength 语音长度
     * @param userId      对方id
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos       @消息
     */
    void sendAudioMsg(String filePath, long audioLength, String userId, int userSource, String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);


    /**
     * 发送位置信息
     *
     * @param address     地址描述
     * @param mapImageUrl 地图截图路径
     * @param latitude    纬度
     * @param longitude   经度
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos       @消息
     */
    void sendLocationMsg(double latitude, double longitude, String address, String mapImageUrl, int userSource, String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);

    /**
     * 发送通用消息
     *
     * @param card    通用card内容
     * @param userId      对方id
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos       @消息
     */
    void sendUniversalCard1Msg(SerializableMap card, String userId, int userSource, String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);

    /**
     * 发送通用消息
     *
     * @param card    通用card内容
     * @param userId      对方id
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos       @消息
     */
    void sendUniversalCard2Msg(SerializableMap card, String userId, int userSource, String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);

    /**
     * 发送通用消息
     *
     * @param card    通用card内容
     * @param userId      对方id
     * @param userSource  对方source
     * @param from         消息发送来源
     * @param sender        发送者信息
     * @param atInfos       @信息
     */
    void sendUniversalCard3Msg(SerializableMap card, String userId, int userSource, String from, MessageWrapper.MessageUserInfoWrapper sender, MessageWrapper.AtInfoWrapper[] atInfos);

    /**
     *查询会话历史消息
     * @param userID 会话id
     * @param userSource 会话source
     * @param msgId 起始消息id
     * @param count 查询条数
     * @param callBack
     */
    void getHistoryAsync(String userID, int userSource, long msgId, int count, final GetHistoryMsgCallBack callBack);


    /**
     * 查询第一个未读消息
     * @param userId 会话id
     * @param userSource 会话source
     * @param msgLocalId 未读消息localid
     * @param count 查询条数
     * @param cb
     */
    void getFirstUnreadPageAsync(String userId, int userSource, long msgLocalId, int count, MessageManager.GetHistoryMsgCb cb);

    /**
     * 撤回消息
     * @param withUserId
     * @param withUserSource
     * @param msgId
     * @param callback
     */
    void undoByMsgIdAsync(String withUserId, int withUserSource, long msgId, ClientManager.CallBack callback);

    /**
     * 重发消息
     * @param messageWrapper
     */
    void reSendMsg(MessageWrapper messageWrapper);

    /**
     * 删除消息
     * @param withUserId
     * @param withUserSource
     * @param msgId
     */
    void deleteMsgByLocalId(String withUserId, int withUserSource, long msgId);

    /**
     * 插入本地消息
     * @param talkType
     * @param from
     * @param to
     * @param refer
     * @param imCallMsg
     * @param ack
     * @param needNotify
     * @param needSystemMessage
     * @param callBack
     */
    void insertLocalMessage(int talkType, MessageWrapper.MessageUserInfoWrapper from, MessageWrapper.MessageUserInfoWrapper to,
                            String refer, String imCallMsg, boolean ack, boolean needNotify, boolean needSystemMessage, MessageManager.InsertLocalMessageCb callBack);
}
