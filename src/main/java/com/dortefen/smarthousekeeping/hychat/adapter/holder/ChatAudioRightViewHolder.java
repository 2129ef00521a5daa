/*
 * Binds a right-hand voice message row: the time, the local user's avatar, a bubble sized by
 * duration, the duration label and the send state. setData picks the audio source in this order: a
 * local path, then a remote url that already starts with "/", then a download. The download
 * listener from downloadListenerFor applies its result only while mIMMessage is still the message
 * it was made for. playImg's tag holds the path that the play click hands to SoundPlayer. Send
 * states 0 and 2 show a retry icon, which opens a confirm dialog and posts a ResendMessageEvent.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.gmacs.msg.data.IMAudioMsg;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.downloader.VolleyError;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMAudioMsgWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.MessageWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.TalkWrapper;
import com.dortefen.smarthousekeeping.hychat.eventbus.DeleteMessageEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.ResendMessageEvent;
import com.dortefen.smarthousekeeping.hychat.sound.SoundPlayer;
import com.dortefen.smarthousekeeping.hychat.ui.widget.GmacsDialog;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 右语音聊天
 */


public class ChatAudioRightViewHolder extends BaseViewHolder<MessageInfo> {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.right_head)
    NetworkImageView rightHead;
    @BindView(R.id.play_img)
    ImageView playImg;
    @BindView(R.id.play_img_layout)
    RelativeLayout playImgLayout;
    @BindView(R.id.tv_status)
    TextView status;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.send_progress)
    ProgressBar progress;
    @BindView(R.id.right_failed_send)
    ImageView rightFailedSend;

    private TalkWrapper mTalk;
    /**
     * Message currently bound to this holder; download callbacks compare against it by reference
     * to drop results that arrive after the holder was rebound.
     */
    private IMMessageWrapper mIMMessage;

    public ChatAudioRightViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_chat_audio_right);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void setData(final MessageInfo data) {
        mIMMessage = data.getImMessageWrapper();
        // The cast requires the wrapped message to be an IMAudioMsg; any other message type throws
        // ClassCastException here.
        final IMAudioMsgWrapper wrapper = new IMAudioMsgWrapper((IMAudioMsg)data.getImMessageWrapper().getmIMMessage());
        String timeText = ChatUtils.getChatTime(data);
        // The time header is hidden whenever getChatTime returns null or an empty string.
        time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        time.setText(timeText);
        ChatUtils.initRightUser(rightHead);

        // The listener passed here posts a DeleteMessageEvent wrapping the raw message; when it
        // fires is decided inside ChatUtils.
        ChatUtils.setAudioMsgOnLongClickListener(playImgLayout, data, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                EventBus.getDefault().post(new DeleteMessageEvent(new MessageWrapper(data.getImMessageWrapper().getMessage())));
            }
        });
        ChatUtils.setVoiceViewWidthByDuration(wrapper, itemView.getContext(), playImgLayout);
        // The failed icon re-runs the download of the remote url, with a listener tied to the
        // message bound at this moment.
        ChatUtils.setAudioReDownloadListener(rightFailedSend, wrapper.getmUrl(), downloadListenerFor(mIMMessage));
        // A cached local path wins; the remote url is used only when no local path is set. If both
        // are empty, no play view is set up.
        if (!TextUtils.isEmpty(wrapper.getmLocalUrl())) {
            setPlayView(wrapper.getmLocalUrl());
        } else if (!TextUtils.isEmpty(wrapper.getmUrl())) {
            // a remote url that is already a local path can be played directly
            if (wrapper.getmUrl().startsWith("/")) {
                setPlayView(wrapper.getmUrl());
            } else {
                // The result arrives through downloadListenerFor, which posts back to itemView
                // before touching views.
                ChatUtils.audioDownload(wrapper.getmUrl(), downloadListenerFor(mIMMessage));
            }
        }
        duration.setVisibility(View.VISIBLE);
        // Duration text is the raw value followed by two single quotes, for example 5 becomes
        // "5''".
        duration.setText(wrapper.getmDuration()+"''");
        // Send-state icons are applied after the audio setup, so they set the final visibility of
        // rightFailedSend for this bind.
        updateUIBySendStatus(data);
        ChatUtils.initStatus(status, wrapper.getmIMAudioMsg().message);
    }

    private void setPlayView(String localUrl) {
        // rightFailedSend is null-checked before use.
        if (null != rightFailedSend)
            rightFailedSend.setVisibility(View.GONE);
        playImg.setVisibility(View.VISIBLE);
        // The tag is the playback path read by the click listener; onFailed overwrites it with "".
        playImg.setTag(localUrl);
        setAudioClickListener();
        // Passing false resets the bubble animation for the newly bound path.
        ChatUtils.playOrStopAnimate(playImg, mIMMessage, false);
    }

    private void setAudioClickListener() {
        playImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // The path is read from the tag at click time, so a later setPlayView changes what
                // plays without registering a new listener; mLocalId is passed to SoundPlayer
                // together with the path.
                SoundPlayer.getInstance().startPlaying(playImg.getTag().toString(), new SoundPlayer.VoiceCompletion() {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer, final boolean isNormal) {
                        // Posting defers the animation reset to itemView's message queue instead
                        // of running it inside the completion callback.
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                ChatUtils.playOrStopAnimate(playImg, mIMMessage, false);
                            }
                        });
                    }
                }, mIMMessage.getMessage().mLocalId);
                // Refreshes the animation right after playback is requested.
                ChatUtils.playOrStopAnimate(playImg, mIMMessage, false);
            }
        });
    }

    /**
     * Both callbacks post to itemView before touching views. By the time they run, the holder may
     * have been rebound to another message, so the result is applied only while the holder still
     * shows the given message.
     */
    private ChatUtils.AudioDownloadListener downloadListenerFor(final IMMessageWrapper message) {
        return new ChatUtils.AudioDownloadListener() {

        @Override
        public void onSuccess(final String response) {
            itemView.post(new Runnable() {

                @Override
                public void run() {
                    // A result for a message this holder no longer shows is ignored.
                    if (mIMMessage == message)
                        setPlayView(response);
                }
            });
        }

        @Override
        public void onFailed(VolleyError error) {
            itemView.post(new Runnable() {

                @Override
                public void run() {
                    if (mIMMessage != message)
                        return;
                    // On failure the play icon stays visible with an empty tag, the duration is
                    // hidden and the failed icon is shown.
                    playImg.setVisibility(View.VISIBLE);
                    playImg.setTag("");
                    duration.setVisibility(View.GONE);
                    rightFailedSend.setVisibility(View.VISIBLE);
                }
            });
        }

        };
    }

    /**
     * Returns without change when msg is null or the progress or failed views are not bound.
     */
    public void updateUIBySendStatus(final MessageInfo msg) {
        if (null == msg)
            return;
        if (null == rightFailedSend || null == progress)
            return;
        // States 0 and 2 show the retry icon and hide progress, 1 shows only progress, and any
        // other value hides both.
        int status = msg.getSendState();
        switch (status) {
            case 0:
            case 2:
                rightFailedSend.setVisibility(View.VISIBLE);
                rightFailedSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WmdaAgent.onViewClick(v);
                        final GmacsDialog.Builder dialog = new GmacsDialog.Builder(itemView.getContext(), 3);
                        dialog.initDialog(itemView.getContext().getText(R.string.retry_or_not), itemView.getContext().getText(R.string.retry),
                                itemView.getContext().getText(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        // Switches to progress before posting the resend event, so
                                        // the row shows the retry as pending at once.
                                        rightFailedSend.setVisibility(View.GONE);
                                        progress.setVisibility(View.VISIBLE);
                                        EventBus.getDefault().post(new ResendMessageEvent(new MessageWrapper(msg.getImMessageWrapper().getMessage())));
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WmdaAgent.onViewClick(v);
                                        dialog.dismiss();
                                    }
                                });
                        dialog.create().show();
                    }
                });
                // Progress is hidden whenever the retry icon is shown.
                progress.setVisibility(View.GONE);
                break;
            case 1:
                rightFailedSend.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                break;
            default:
                rightFailedSend.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                break;
        }
    }
}
