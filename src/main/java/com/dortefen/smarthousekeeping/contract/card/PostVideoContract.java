/*
 * One request publishes a video under an info id with a name and url. Its void return leaves the
 * PublishVideoResponse to arrive through publishVideoComplete.
 */
package com.dortefen.smarthousekeeping.contract.card;

import com.base.IMvpBasePresenter;
import com.base.IMvpBaseView;
import com.dortefen.smarthousekeeping.bean.video.PublishVideoResponse;

public interface PostVideoContract {
    interface IView extends IMvpBaseView {

        void publishVideoComplete(PublishVideoResponse response);

    }

    interface IPresenter extends IMvpBasePresenter {

        void publisVideo(long infoId, String videoName, String url);

    }
}
