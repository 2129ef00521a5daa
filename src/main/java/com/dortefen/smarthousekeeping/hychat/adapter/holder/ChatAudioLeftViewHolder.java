/*
 * Received-voice row built on the left-side base holder. content() supplies the duration text.
 * setData adds a tap that plays the clip through the shared SoundPlayer, keyed by the message's
 * local id, and shows the selected state while it plays.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.sound.SoundPlayer;

/** A received voice message: its duration; tapping plays it (the local copy, else the URL). */
public class ChatAudioLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatAudioLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The duration is followed by two apostrophes; a duration of 12 shows as 12''.
        return ((IMAudioMsg) body).mDuration + "''";
    }

    @Override
    public void setData(MessageInfo data) {
        super.setData(data);
        final IMAudioMsg audio = (IMAudioMsg) data.getImMessageWrapper().getmIMMessage();
        // The local id is the key that SoundPlayer uses to tell which message is playing.
        final long localId = data.getImMessageWrapper().getMessage().mLocalId;
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloaded copy is preferred; the remote URL is used only when there is no
                // local path.
                String path = TextUtils.isEmpty(audio.mLocalUrl) ? audio.mUrl : audio.mLocalUrl;
                SoundPlayer.getInstance().startPlaying(path, new SoundPlayer.VoiceCompletion() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer, boolean isNormal) {
                        // The reset is posted to the view instead of being set directly inside the
                        // callback.
                        tvContent.post(new Runnable() {
                            @Override
                            public void run() {
                                tvContent.setSelected(false);
                            }
                        });
                    }
                }, localId);
                // The selected state is read back from the player right after the start call, not
                // assumed to be true.
                tvContent.setSelected(SoundPlayer.getInstance().isPlaying(localId));
            }
        });
    }
}
