/*
 * Keeps a queue of order messages and, for each message taken from the front, plays the bundled
 * clip tts.wav on a shared MediaPlayer singleton. init must run first to open the asset.
 * speakOrder queues a message and plays the front entry at once, while nextOrder, controlOrder and
 * closeOrder stop, replay or clear playback. The same asset plays whatever the message text is,
 * because the text is only stored in a field. When playback completes, the player is released and
 * the optional finish listener is notified.
 */
package com.ixralia.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoiceUtils {


    /**
     * The list is synchronized, so each single add, get or remove is atomic, but speak's get(0)
     * followed by remove(0) is not atomic as a pair.
     */
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private final boolean mIsVoicing = false;
    private final boolean mIsEnableVoice = false;
    private MediaPlayer mediaPlayer;
    private AssetManager assetManager;
    private AssetFileDescriptor fileDescriptor;
    private String message;

    private static final String VOLUME = "80";
    private static final String ID = "=APP_ID_PLACEHOLDER";
    private static final String NAME = "xiaoyan";
    private static final String SPEED = "40";

    /**
     * Only one listener is held; each setter call replaces it, and null means no callback.
     */
    private onPlayFinishListener listener;

    public void setONPlayFinishListener(onPlayFinishListener listener) {
        this.listener = listener;
    }

    private static class VoiceUtilsHolder {
        private static final VoiceUtils VOICEUTIL = new VoiceUtils();
    }

    public static VoiceUtils getInstance() {
        return VoiceUtilsHolder.VOICEUTIL;
    }

    public void init(Context mContext) {
        assetManager = mContext.getAssets();
        try {
            // The asset name is fixed, and a failure is only printed.
            fileDescriptor = assetManager.openFd("tts.wav");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMediaPlayer();
    }

    private void initMediaPlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        mediaPlayer.reset();
                        return false;
                    }
                });
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    // The listener runs after the player has been nulled, so calling speakOrder or
                    // nextOrder from it builds a fresh player.
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a clip is already playing, initMediaPlayer resets the player, so a call to
     * speakOrder("B") during message A cuts A off and plays again for B.
     */
    public void speakOrder(String message) {
        addOrder(message);
        speak();
    }

    public void addOrder(String str) {
        // Null messages are dropped silently.
        if (str != null)
            messages.add(str);
    }

    public void stopOrder() {
        stop();
    }

    public boolean isFinish() {
        // Reports true whatever the playback or queue state is.
        return true;
    }

    public void closeOrder() {
        stop();
        // Stopping before clearing means the current clip and all pending messages are discarded
        // together.
        messages.clear();
    }

    public void nextOrder() {
        // With an empty queue this only stops; otherwise it interrupts the current clip and plays
        // for the next message.
        stop();
        speak();
    }

    public void controlOrder(boolean isSpeak) {
        // true replays the clip without taking a message from the queue; false stops playback and
        // leaves the queue intact.
        if (isSpeak) {
            reSpeak();
        } else {
            stop();
        }
    }

    // Plays the sound for the first queued message and removes it from the queue.
    private void speak() {
        if (messages.size() > 0) {
            message = messages.get(0);
            initMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            // The entry is removed even when no player could be built, so a failed message is
            // dropped, not retried.
            messages.remove(0);
        }
    }

    private void reSpeak() {
        initMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void stop() {
        // Leaves the queue untouched, so a later speakOrder or nextOrder resumes with the pending
        // messages.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface onPlayFinishListener {
        void onFinish();
    }
}
