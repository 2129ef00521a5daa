/*
 * Plays one audio clip bundled in the app's assets on a single MediaPlayer, held by a singleton
 * that is created on first use. init opens the asset's file descriptor and prepares the player, so
 * it must run before speak, which only starts the prepared clip. When the clip finishes, or stop
 * is called, the player is released and set to null, so speak does nothing until init runs again.
 */
package com.ixralia.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.dortefen.wblog.WLog;

import java.io.IOException;

public class AssestVoiceUtils {

    /**
     * Null before init, after playback completes and after stop; speak and stop check for null
     * before touching it.
     */
    private MediaPlayer mediaPlayer;
    private AssetManager assetManager;
    private AssetFileDescriptor fileDescriptor;

    /**
     * The holder idiom defers creating the instance until the first getInstance call, and JVM
     * class initialization makes that creation thread-safe.
     */
    private static class VoiceUtilsHolder {
        private static final AssestVoiceUtils VOICEUTIL = new AssestVoiceUtils();
    }

    public static AssestVoiceUtils getInstance() {
        return VoiceUtilsHolder.VOICEUTIL;
    }

    public AssestVoiceUtils init(Context mContext, String assetPath) {
        WLog.v("AssestVoiceUtils", WLog.WLOG_CATE_WPUSH, "assest_voice_utils init: " + assetPath);
        assetManager = mContext.getAssets();
        try {
            // A failed open is only printed, and init still goes on into initMediaPlayer.
            fileDescriptor = assetManager.openFd(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initMediaPlayer();
        return this;
    }

    private void initMediaPlayer() {
        try {
            // A new player gets the error listener once; an existing one is reset to the idle
            // state, which MediaPlayer requires before setDataSource can be called again.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        WLog.v("AssestVoiceUtils", WLog.WLOG_CATE_WPUSH, "Failed to init media player: " + what + ", " + extra);
                        mediaPlayer.reset();
                        return false;
                    }
                });
            } else {
                mediaPlayer.reset();
            }
            // The start offset and length pick out this clip, since an asset descriptor can point
            // into a larger packaged file.
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare is synchronous, so init blocks until the clip is ready to start.
            mediaPlayer.prepare();
            // Releasing on completion makes each prepared player play only once.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    if (mediaPlayer != null) {
                        WLog.v("AssestVoiceUtils", WLog.WLOG_CATE_WPUSH, "init media player completion");
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void speak() {
        if (mediaPlayer != null) {
            WLog.v("AssestVoiceUtils", WLog.WLOG_CATE_WPUSH, "media player speak");
            mediaPlayer.start();
        }
    }

    /**
     * Rebuilds the player from the stored descriptor before starting, so it still plays after
     * completion or stop has nulled the player, provided init has run once.
     */
    private void reSpeak() {
        initMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            WLog.v("AssestVoiceUtils", WLog.WLOG_CATE_WPUSH, "media player stop");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
