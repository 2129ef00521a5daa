/*
 * Pairs a view and presenter for one card's videos. Each presenter method returns void and takes
 * only ids, a type string or a page number, so results can reach the screen only through the IView
 * callbacks, which take the response beans.
 */
package com.dortefen.smarthousekeeping.contract.card;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.video.DeleteVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.GetPublishSwitchResponse;
import com.dortefen.smarthousekeeping.bean.video.GetVideoByInfoResponse;

public interface CardVideoContract {
    interface IView extends IMvpBaseView {

        void getVideoListComplete(GetVideoByInfoResponse response);

        void deleteVideoComplete(DeleteVideoResponse response);

        void getPublishSwitchComplete(GetPublishSwitchResponse response);

    }

    interface IPresenter extends IMvpBasePresenter {

        void getVideoListByInfo(long infoId, String type, int pageNumber);

        void deleteVideo(long videoId);

        void getPublishSwitch(long infoId);

    }
}
