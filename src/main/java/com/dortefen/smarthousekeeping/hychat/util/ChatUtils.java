/*
 * Static helpers that chat row views call while binding. The time line compares a row's time with
 * the one before it, and the avatar and name helpers read the peer and self values stored by the
 * setters. The stored values are shared statics, so they must be set for the open chat before rows
 * bind, and a later chat overwrites them. The remaining helpers attach long-press, picture and
 * voice listeners. Voice files are fetched one at a time on a single background thread with a
 * lazily created OkHttp client, and results come back on that thread.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.gmacs.msg.data.IMImageMsg;
import com.common.gmacs.parse.message.Message;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.downloader.VolleyError;
import com.dortefen.smarthousekeeping.hychat.entity.FullImageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMAudioMsgWrapper;
import com.dortefen.smarthousekeeping.hychat.entity.wrapper.IMMessageWrapper;
import com.dortefen.smarthousekeeping.hychat.sound.SoundPlayer;
import com.dortefen.smarthousekeeping.hychat.ui.activity.FullImageActivity;
import com.dortefen.smarthousekeeping.hychat.ui.widget.GmacsDialog;
import com.dortefen.smarthousekeeping.hychat.ui.widget.NetworkImageView;
import com.dortefen.smarthousekeeping.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Helpers of the chat rows: the time line, the two sides' avatars and names, pictures, long-press
 * questions, voice playing and downloading. The open chat screen sets the peer's and the shop's name and avatar.
 */
public class ChatUtils {
    /** Rows closer than this to the row before show no time line. */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /**
     * Shared by all rows of every chat and null until the setters run.
     */
    private static String sOtherName;
    private static String sOtherAvatar;
    private static String sSelfAvatar;
    /**
     * A single worker, so downloads run one after another in call order.
     */
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();
    private static OkHttpClient sClient;

    public static void setOtherUser(String name, String avatar) {
        sOtherName = name;
        sOtherAvatar = avatar;
    }

    public static void setSelfAvatar(String avatar) {
        sSelfAvatar = avatar;
    }

    /** The time line above a row, or "" when the row before is less than five minutes older. */
    public static String getChatTime(MessageInfo info) {
        // A row at 10:07 after one at 10:03 is 4 minutes later, under five, so it gets no line; a
        // row at 10:09 is 6 minutes later and shows the formatted time.
        if (info.getMsgTime() - info.getPreMessageTime() < TIME_GAP) {
            return "";
        }
        return DateUtils.messageTimeFormat(info.getMsgTime());
    }

    /**
     * Puts the own avatar on the right, asking ImageUtil for a MESSAGE_IMG_RESIZE square; the
     * default avatar serves as both placeholder and error picture.
     */
    public static void initRightUser(NetworkImageView head) {
        head.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar)
                .setErrorImageResId(R.drawable.gmacs_ic_default_avatar)
                .setImageUrl(ImageUtil.makeUpUrl(sSelfAvatar, NetworkImageView.MESSAGE_IMG_RESIZE, NetworkImageView.MESSAGE_IMG_RESIZE));
    }

    /**
     * The name view may be null, which only skips setting the name.
     */
    public static void initLeftUser(NetworkImageView head, TextView name, MessageInfo info) {
        head.setDefaultImageResId(R.drawable.gmacs_ic_default_avatar)
                .setErrorImageResId(R.drawable.gmacs_ic_default_avatar)
                .setImageUrl(ImageUtil.makeUpUrl(sOtherAvatar, NetworkImageView.MESSAGE_IMG_RESIZE, NetworkImageView.MESSAGE_IMG_RESIZE));
        if (name != null) {
            name.setText(sOtherName);
        }
    }

    /** The state under one's own message: sent, or recalled; nothing for others' messages. */
    public static void initStatus(TextView status, Message message) {
        // Hidden when there is no message, for others' messages and for messages still sending or
        // failed; only a settled own message gets a label.
        if (message == null || !message.isSentBySelf || message.isMsgSending() || message.isMsgSendFailed()) {
            status.setVisibility(View.GONE);
            return;
        }
        status.setVisibility(View.VISIBLE);
        status.setText(message.isMsgRecalled() ? R.string.chat_msg_recalled : R.string.chat_msg_sent);
    }

    /** Shows the playing state of a voice row: highlighted while its message plays. */
    public static void playOrStopAnimate(ImageView playImg, IMMessageWrapper message, boolean isLeft) {
        // The icon is selected only while SoundPlayer reports this message's local id as playing,
        // so rebinding a row always reflects the current state.
        boolean playing = message != null && message.getMessage() != null
                && SoundPlayer.getInstance().isPlaying(message.getMessage().mLocalId);
        playImg.setSelected(playing);
    }

    /** A long press offers to delete the voice message; deleting calls the listener. */
    public static void setAudioMsgOnLongClickListener(final View view, MessageInfo info, final View.OnClickListener delete) {
        // Same confirm flow as any long press, with the delete question and the delete button.
        setConfirmOnLongClick(view, R.string.chat_delete_or_not, R.string.chat_delete, delete);
    }

    /** A long press asks the question; its action button calls the listener. */
    public static void setConfirmOnLongClick(View view, final int question, final int action, final View.OnClickListener listener) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A fresh builder for each long press; the listeners capture it, so dismiss closes
                // this very dialog.
                final GmacsDialog.Builder dialog = new GmacsDialog.Builder(v.getContext(), 3);
                dialog.initDialog(v.getContext().getText(question), v.getContext().getText(action),
                        v.getContext().getText(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                // Dismissed first, then the caller's listener gets the button
                                // view.
                                dialog.dismiss();
                                listener.onClick(button);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View button) {
                                dialog.dismiss();
                            }
                        });
                dialog.create().show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /** A picture row shows the picture (its uploaded URL, else the local file); a tap shows it full screen. */
    public static void showImage(TextView content, NetworkImageView image, IMImageMsg msg) {
        // An empty mUrl falls back to mLocalUrl.
        final String url = TextUtils.isEmpty(msg.mUrl) ? msg.mLocalUrl : msg.mUrl;
        content.setVisibility(View.GONE);
        image.setVisibility(View.VISIBLE);
        image.setImageUrl(url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent as a sticky event, which EventBus keeps after posting, so FullImageActivity
                // can still receive the URL after it starts.
                EventBus.getDefault().postSticky(new FullImageInfo(url));
                v.getContext().startActivity(new Intent(v.getContext(), FullImageActivity.class));
            }
        });
    }

    /** The voice bubble grows with the duration, from 70dp for a second to 200dp from 60 seconds. */
    public static void setVoiceViewWidthByDuration(IMAudioMsgWrapper wrapper, Context context, View view) {
        float density = context.getResources().getDisplayMetrics().density;
        // Duration clamped to 1..60 seconds: 0 counts as 1 and 90 as 60.
        long seconds = Math.max(1, Math.min(60, wrapper.getmDuration()));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params the width is left unchanged.
        if (params != null) {
            // Grows linearly from 70dp at 1s to 200dp at 60s: 30s gives 70 + 29*130/59 ≈ 133.9dp,
            // which is 401px at density 3.
            params.width = (int) ((70 + (seconds - 1) * 130 / 59f) * density);
            view.setLayoutParams(params);
        }
    }

    /** Tapping the failed icon downloads the voice file again. */
    public static void setAudioReDownloadListener(View view, final String url, final AudioDownloadListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap queues a new download of the same URL, and quick repeated taps queue
                // several.
                audioDownload(url, listener);
            }
        });
    }

    /** Downloads a voice file into the temporary folder, off the main thread, and reports its path. */
    public static void audioDownload(final String url, final AudioDownloadListener listener) {
        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Named by the URL's hash, so a repeated download of one URL writes over the
                    // same file.
                    File file = new File(System.getProperty("java.io.tmpdir"), "audio_" + Math.abs(url.hashCode()));
                    // Creates the client once and then reuses it; the lock stops two tasks from
                    // both creating one.
                    synchronized (ChatUtils.class) {
                        if (sClient == null) {
                            sClient = new OkHttpClient();
                        }
                    }
                    try (Response response = sClient.newCall(new Request.Builder().url(url).build()).execute()) {
                        // A reply that is not 2xx, or has no body, becomes an exception, so it
                        // reaches onFailed like a network error.
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new java.io.IOException("HTTP " + response.code());
                        }
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies in 8 KB chunks until read returns -1 at the end of the
                            // stream.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                    // Called on the download thread, not the main thread, so listeners that touch
                    // views must switch threads themselves.
                    listener.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Any failure, including a bad URL or a file write error, is wrapped in
                    // VolleyError.
                    listener.onFailed(new VolleyError(e));
                }
            }
        });
    }

    public interface AudioDownloadListener {
        /**
         * Receives the absolute path of the downloaded file, not the response body.
         */
        void onSuccess(String response);

        void onFailed(VolleyError error);
    }
}
