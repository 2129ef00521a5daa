package com.dortefen.smarthousekeeping.contract.card;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.InfoListResponse;
import com.dortefen.smarthousekeeping.bean.video.GetInfoByVideoResponse;
import com.dortefen.smarthousekeeping.bean.video.UpdateInfoResponse;

/**
 * Links a video to an info entry. The presenter pages info entries for a video, fetches the entry
 * a video is tied to, and updates the video's entry. Each void request has a matching IView
 * callback, and updateInfoComplete also gets an infoId beside its response.
 */
public interface VideoSelectCardContract {
    interface IView extends IMvpBaseView {

        void getInfoListComplete(InfoListResponse response);

        void getInfoByVideoComplete(GetInfoByVideoResponse response);

        void updateInfoComplete(UpdateInfoResponse response, long infoId);

    }

    interface IPresenter extends IMvpBasePresenter {

        void getInfoList(int pageNumber, long videoId);

        void getInfoByVideo(long videoId);

        void updateInfo(long videoId, long infoId);

    }
}
