package com.dortefen.smarthousekeeping.hychat.logic;

import com.common.gmacs.core.RecentTalkManager;
import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.talk.Talk;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.RecentTalksEvent;
import com.dortefen.smarthousekeeping.hychat.util.ChatVMUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表逻辑: loads the recent talks, deletes or sticks one, and posts each new list as a
 * RecentTalksEvent.
 */
public class HyTalkLogic extends HyBaseLogic implements RecentTalkManager.TalkChangeListener {
    private static volatile HyTalkLogic instance;

    private HyTalkLogic() {
    }

    public static HyTalkLogic getInstance() {
        if (instance == null) {
            synchronized (HyTalkLogic.class) {
                if (instance == null) {
                    instance = new HyTalkLogic();
                }
            }
        }
        return instance;
    }

    private static RecentTalkManager manager(String shopParams) {
        return WChatClient.at(0).getRecentTalkManager(shopParams);
    }

    @Override
    public void init() {
        manager(ChatVMUtils.INSTANCE.getShopParams()).registerTalkListChangeListener(this);
    }

    public void getRecentTalks() {
        manager(ChatVMUtils.INSTANCE.getShopParams()).getAllTalksAsync(new RecentTalkManager.GetTalksCb() {
            @Override
            public void done(int errorCode, String errorMessage, List<Talk> talks) {
                if (errorCode == 0) {
                    onTalkListChanged(talks);
                }
            }
        });
    }

    public void deleteTalk(TalkWrapper talk) {
        manager(talk.getShopParams()).deleteTalkByIdAsync(talk.getmTalkOtherUserId(),
                talk.getmTalkOtherUserSource(), (errorCode, errorMessage) -> getRecentTalks());
    }

    public void stickTopTalk(TalkWrapper talk, boolean isTop) {
        manager(talk.getShopParams()).setTalkStickPostAsync(talk.getmTalkOtherUserId(),
                talk.getmTalkOtherUserSource(), isTop, (errorCode, errorMessage) -> getRecentTalks());
    }

    @Override
    public void onTalkListChanged(List<Talk> talkList) {
        List<TalkWrapper> talks = new ArrayList<>();
        for (Talk talk : talkList) {
            talks.add(new TalkWrapper(talk));
        }
        EventBus.getDefault().post(new RecentTalksEvent(talks));
    }

    @Override
    public void destroy() {
        manager(ChatVMUtils.INSTANCE.getShopParams()).unRegisterTalkListChangeListener(this);
    }
}
