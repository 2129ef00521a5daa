/*
 * The AudioManager is fetched once, from the application context. The receiver exists only between
 * registerReceiver and unregisterReceiver, and these calls must pair so the context does not keep
 * holding it. On each music-stream broadcast, the listener gets the level read again from
 * AudioManager rather than a value taken from the broadcast.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Reports the music volume and, while registered, each change of it.
 */
public class VolumeChangeObserver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * The broadcast fires for every stream; this extra tells which one changed.
     */
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private final Context mContext;
    private final AudioManager mAudioManager;
    private VolumeChangeListener mListener;
    private BroadcastReceiver mReceiver;

    public VolumeChangeObserver(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentMusicVolume() {
        // -1 means the audio service could not be obtained.
        return mAudioManager == null ? -1 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxMusicVolume() {
        // Without the audio service a fixed 15 is returned.
        return mAudioManager == null ? 15 : mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mListener = listener;
    }

    public void registerReceiver() {
        // A second register call is a no-op, so the same receiver is never registered twice.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Changes to other streams are ignored, and with no listener set the broadcast is
                // dropped.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC
                        && mListener != null) {
                    mListener.onVolumeChanged(getCurrentMusicVolume());
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unregisterReceiver() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Cleared so that a later registerReceiver creates and registers a new receiver.
            mReceiver = null;
        }
    }

    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }
}
