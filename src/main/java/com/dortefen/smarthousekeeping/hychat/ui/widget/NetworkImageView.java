package com.dortefen.smarthousekeeping.hychat.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** An image view that loads its picture from a URL, with a default and an error picture. */
public class NetworkImageView extends AppCompatImageView {
    /** Edge length, in pixels, of the avatars and thumbnails the chat asks the server for. */
    public static final int MESSAGE_IMG_RESIZE = 200;

    private int mDefaultImageId;
    private int mErrorImageId;
    private String mUrl;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView setDefaultImageResId(int resId) {
        mDefaultImageId = resId;
        return this;
    }

    public NetworkImageView setErrorImageResId(int resId) {
        mErrorImageId = resId;
        return this;
    }

    public String getImageUrl() {
        return mUrl;
    }

    public void setImageUrl(String url) {
        mUrl = url;
        if (TextUtils.isEmpty(url)) {
            // A load still pending for an earlier URL is dropped, with the picture it left.
            Glide.clear(this);
            if (mDefaultImageId != 0) {
                setImageResource(mDefaultImageId);
            }
            return;
        }
        Glide.with(getContext()).load(url).placeholder(mDefaultImageId).error(mErrorImageId).into(this);
    }
}
