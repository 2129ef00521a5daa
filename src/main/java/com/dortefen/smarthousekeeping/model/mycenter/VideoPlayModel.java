/*
 * Plays one video full screen in VideoPlayActivity, reading its path and thumbnail path from the
 * launching intent. The activity must call initView before initTitleData and initData, because
 * those two use the views that initView looks up. A local path goes straight to the VideoView. An
 * http or https URL goes through PlayTask, which on a background thread reuses a cached copy named
 * by the URL's MD5 hash or downloads one, then starts playback on the main thread. The video loops
 * until a tap, a pause or the back button finishes the activity.
 */
package com.dortefen.smarthousekeeping.model.mycenter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.utils.StringUtil;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.activity.mycenter.VideoPlayActivity;
import com.dortefen.smarthousekeeping.utils.FileUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VideoPlayModel extends BaseModel implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private final VideoPlayActivity context;
    private VideoView vv_video;
    private String videoThumbPath;
    private TitleBar video_title_bar;
    private String videoPath;
    private ProgressBar pb_circle_progress;
    /**
     * Set true once initData has laid out the video; the touch listener reads it so that only the
     * first tap stops playback and closes the screen.
     */
    private boolean isFullScreen = false;

    public VideoPlayModel(VideoPlayActivity context) {
        this.context = context;
    }

    public void initView() {
        video_title_bar = context.findViewById(R.id.video_title_bar);
        vv_video = context.findViewById(R.id.vv_video);
        pb_circle_progress = context.findViewById(R.id.pb_circle_progress);
    }

    public void initTitleData() {
        video_title_bar.setImmersive(true);
        video_title_bar.setBackgroundColor(Color.parseColor("#AA000000"));
        video_title_bar.setLeftImageResource(R.mipmap.title_back);
        video_title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics agent before closing the screen.
                WmdaAgent.onViewClick(v);
                context.finish();
            }
        });
        video_title_bar.setTitle("视频播放中...");
        video_title_bar.setTitleColor(Color.WHITE);
    }

    public void initData() {
        videoPath = context.getIntent().getStringExtra("videoPath");
        videoThumbPath = context.getIntent().getStringExtra("videoThumbPath");

        vv_video.setOnPreparedListener(this);
        vv_video.setOnErrorListener(this);
        vv_video.setOnCompletionListener(this);

        vv_video.requestFocus();
        // Screen size in pixels, used below to stretch the video view over the whole display.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_Width = dm.widthPixels;
        int screen_Height = dm.heightPixels;

        if (!isFullScreen) {
            if (!StringUtil.isEmpty(videoPath)) {
                // The cast assumes the VideoView's parent is a RelativeLayout; any other parent
                // would throw ClassCastException here.
                RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) vv_video.getLayoutParams();
                videoParams.width = screen_Width;
                videoParams.height = screen_Height;
                vv_video.setLayoutParams(videoParams);

                // Only remote URLs are cached on disk, and any other string is played directly;
                // the spinner stays up until PlayTask's onPostExecute hides it.
                if (videoPath.startsWith("https://") || videoPath.startsWith("http://")) {
                    pb_circle_progress.setVisibility(View.VISIBLE);
                    PlayTask task = new PlayTask(videoPath);
                    task.execute();
                } else {
                    vv_video.setVideoPath(videoPath);
                    vv_video.start();
                }
            }
            // Set even when videoPath is empty, so a tap still closes the screen with nothing
            // playing.
            isFullScreen = true;
        }

        vv_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isFullScreen) {
                        vv_video.stopPlayback();
                        isFullScreen = false;
                        context.finish();
                    }
                }
                // Returning true consumes every touch event, including moves and ups, so the
                // VideoView's own touch handling never receives them.
                return true;
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled here, so the VideoView's default error
        // handling takes over.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Restarts the video when it ends; together with setLooping in onPrepared, this keeps the
        // video repeating.
        vv_video.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Runs each time a source finishes preparing, so every newly prepared player loops.
        mp.setLooping(true);
    }

    public void resume() {
        // Null until initView has run.
        if (vv_video != null) {
            vv_video.resume();
        }
    }

    public void pause() {
        if (vv_video != null) {
            vv_video.pause();
        }
        // Any pause also finishes the activity, so leaving the screen ends the playback session
        // instead of suspending it.
        context.finish();
    }

    public void destroy() {
        if (vv_video != null) {
            vv_video.stopPlayback();
        }
    }

    /**
     * 根据url通过md5 生成文件存放名称
     */
    public String hashKeyForDisk(String url) {
        String cacheKey;
        try {
            // The same URL always maps to the same cache file: its 16 MD5 bytes become 32 hex
            // characters plus ".mp4"; the fallback uses String.hashCode, which can be negative and
            // give a name such as "-12345.mp4".
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            mDigest.update(url.getBytes());
            cacheKey = bytesToHexString(mDigest.digest()) + ".mp4";
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode()) + ".mp4";
        }
        return cacheKey;
    }

    /**
     * 将字节转16进制表示方式
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so byte -1 gives "ff" rather than
            // "ffffffff"; byte 10 gives "a", which the next step pads to "0a" so each byte takes
            // exactly two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 下载视频
     */
    private void downloadUrlToStream(String urlString) {
        HttpURLConnection urlConnection = null;
        FileOutputStream outputStream = null;
        InputStream in = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            //获取文件流
            in = urlConnection.getInputStream();
            // Creates the video cache directory if it is missing, before the file inside it is
            // opened.
            File path = FileUtils.getDiskCacheDir(context, "video");
            if (!path.exists()) {
                path.mkdirs();
            }
            File out = FileUtils.getDiskCacheVideoPath(context, hashKeyForDisk(urlString));
            // Writes to a ".tmp" sibling and renames it only after the whole body has been read,
            // so the final name that PlayTask checks with fileIsExists never points at a partial
            // download.
            File tmp = new File(out.getPath() + ".tmp");
            outputStream = new FileOutputStream(tmp);
            byte buffer[] = new byte[4 * 1024];
            int temp;
            while ((temp = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, temp);
            }
            // Closed here so that all bytes are flushed before the rename; the close in finally
            // covers the paths where an exception skips this line.
            outputStream.close();
            if (!tmp.renameTo(out)) {
                // If the rename fails, the temporary file is removed, so no cache entry exists and
                // the next play downloads again.
                tmp.delete();
            }
        } catch (final IOException e) {
            // A network or file error is only logged, and the caller goes on as if the download
            // had finished.
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 本地文件存在时，直接读取本地文件播放
     * 如果不存在，就在后台从服务器下载后再播放
     */
    private class PlayTask extends AsyncTask<Void, Integer, Void> {
        /**
         * The remote URL, which is also the text hashed into the cache file name.
         */
        private final String path;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the main
         * thread after the background work completes.
         */
        String cacheVideoPath = null;

        public PlayTask(String path) {
            this.path = path;
        }

        @Override
        protected Void doInBackground(Void... params) {
            String fileName = hashKeyForDisk(path);
            // Downloads only when no cached file with this name exists; otherwise the cached copy
            // is reused.
            if (!FileUtils.fileIsExists(context, fileName)) {
                downloadUrlToStream(path);
            }
            // Set whether or not the download succeeded, so onPostExecute always receives a path.
            cacheVideoPath = FileUtils.getDiskCacheVideoPath(context, fileName).getAbsolutePath();
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            pb_circle_progress.setProgress(values[0]);
        }

        @Override
        protected void onCancelled() {
            // On cancellation, both the spinner and the title bar are hidden and no playback
            // starts.
            pb_circle_progress.setVisibility(View.GONE);
            video_title_bar.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, so it may touch the views directly.
            pb_circle_progress.setVisibility(View.GONE);
            if (cacheVideoPath != null) {
                vv_video.setVideoPath(cacheVideoPath);
                vv_video.start();
            }
        }
    }
}
