/*
 * Controls a screen that previews a recorded video before it is posted. initData reads the video
 * and thumbnail paths from the launching intent, and setVideoParams starts playback once initView
 * has bound the views. The prepared and completion callbacks keep the video looping. Confirm
 * forwards both paths to DynamicPostActivity. Cancel and back share one confirmation dialog, and
 * giving up there deletes both files and goes back to RecorderActivity.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.utils.PageSwitchUtils;
import com.view.base.BaseModel;
import com.view.commonview.CommonDialog;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.DynamicPostActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.RecorderActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoConfirmActivity;
import com.dortefen.smarthousekeeping.utils.FileUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

public class VideoConfirmModel extends BaseModel
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private final VideoConfirmActivity context;
    private VideoView vv_video_confirm;
    /**
     * Taken from the "videoPath" intent extra. If it is null or empty, setVideoParams skips
     * playback.
     */
    private String videoPath;
    private String thumbPath;
    private ImageView iv_cancel_video;
    private ImageView iv_confirm_video;
    private CommonDialog confirmDialog;

    public VideoConfirmModel(VideoConfirmActivity context) {
        this.context = context;
    }

    public void initView() {
        //获取video_view
        vv_video_confirm = (VideoView) context.findViewById(R.id.vv_video_confirm);
        iv_cancel_video = context.findViewById(R.id.iv_cancel_video);
        iv_confirm_video = context.findViewById(R.id.iv_confirm_video);
    }

    /**
     * Must follow initView, because it dereferences the bound views.
     */
    public void setListener() {
        iv_cancel_video.setOnClickListener(new OnVideoCancelListener());
        iv_confirm_video.setOnClickListener(new OnVideoConfirmListener());
        vv_video_confirm.setOnPreparedListener(this);
        vv_video_confirm.setOnErrorListener(this);
        vv_video_confirm.setOnCompletionListener(this);
    }

    /**
     * Must run before setVideoParams. A missing extra leaves its path null.
     */
    public void initData() {
        videoPath = context.getIntent().getStringExtra("videoPath");
        thumbPath = context.getIntent().getStringExtra("videoThumbPath");
    }

    public void setVideoParams() {
        if (!TextUtils.isEmpty(videoPath)) {
            vv_video_confirm.setVideoPath(videoPath);
            vv_video_confirm.start();
        }
    }

    /**
     * The null check covers lifecycle calls that arrive before initView has bound the view.
     */
    public void onResume() {
        if (vv_video_confirm != null) {
            vv_video_confirm.resume();
        }
    }

    public void onPause() {
        if (vv_video_confirm != null) {
            vv_video_confirm.pause();
        }
    }

    /**
     * Dismisses and clears the dialog, then stops playback so the player is released when the
     * activity is destroyed.
     */
    public void onDestroy() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (vv_video_confirm != null) {
            vv_video_confirm.stopPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarts playback when it ends, which backs up the looping set in onPrepared.
        mediaPlayer.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }

    /**
     * The dialog is built only on the first call and then reused. Later calls simply show the same
     * instance again.
     */
    public void onBackPressed() {
        if (confirmDialog == null) {
            confirmDialog = new CommonDialog(context);
            confirmDialog.setContent("确定放弃该视频？");
            confirmDialog.setContentColor(R.color.lc_333333);
            confirmDialog.setBtnCancelText("继续发布");
            confirmDialog.setBtnCancelColor(R.color.lc_333333);
            confirmDialog.setBtnSureText("放弃");
            confirmDialog.setBtnSureColor(R.color.common_orange);
            confirmDialog.setCancelable(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClickCancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void onDialogClickSure() {
                    confirmDialog.dismiss();
                    // Both recorded files are deleted before the recorder is reopened and this
                    // screen finishes.
                    FileUtils.deleteFile(videoPath);
                    FileUtils.deleteFile(thumbPath);
                    PageSwitchUtils.goToActivity(context, RecorderActivity.class);
                    context.finish();
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports the error as unhandled to the MediaPlayer error contract.
        return false;
    }

    private class OnVideoCancelListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            onBackPressed();
        }
    }

    private class OnVideoConfirmListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            WmdaAgent.onViewClick(v);
            // Forwards the paths under the keys "postVideoPath" and "postVideoThumbPath". It then
            // finishes this screen so that going back from the post screen does not return here.
            Intent intent = new Intent(context, DynamicPostActivity.class);
            intent.putExtra("postVideoPath", videoPath);
            intent.putExtra("postVideoThumbPath", thumbPath);
            context.startActivity(intent);
            context.finish();
        }
    }
}
