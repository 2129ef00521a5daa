/*
 * On first create it opens the system picker for any video, and the chosen Uri comes back in
 * onActivityResult, which starts a worker thread for prepare. prepare copies the file into the
 * cache and reads its duration and first frame. It then returns to the UI thread to check the time
 * limit and chain the uploads: the video first, then the cover, each with a fresh token. uploaded
 * either hands both urls back to the web bridge caller or publishes through PostVideoPresenter,
 * whose answer arrives in publishVideoComplete. Every failure goes to fail, which leaves the
 * screen open.
 */
package com.dortefen.smarthousekeeping.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.base.MvpBaseActivity;
import com.utils.eventbus.FreshVideoEvent;
import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.video.PublishVideoResponse;
import com.dortefen.smarthousekeeping.contract.card.PostVideoContract;
import com.dortefen.smarthousekeeping.presenter.card.PostVideoPresenter;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.BaseRequestAsyncService;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.wostoken.WosToken;
import com.dortefen.wbvideoandroidapp.commonbussiness.network.wostoken.WosTokenRequest;
import com.dortefen.wos.WError;
import com.dortefen.wos.WFilePathInfo;
import com.dortefen.wos.WUploadManager;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Posts a video: the user picks one from the gallery (at most "maxTime" seconds when given), it
 * and its first frame are uploaded, and the video is published to the post "infoId". Opened by
 * the web bridge ("comeFrom" = "jsbridge"), it hands the uploaded urls back instead.
 */
public class PostVideoActivity extends MvpBaseActivity<PostVideoPresenter> implements PostVideoContract.IView {
    /**
     * The request code for the picker; onActivityResult ignores results that carry any other code.
     */
    static final int REQUEST_PICK_VIDEO = 1;
    private static final String FROM_JSBRIDGE = "jsbridge";

    private TextView mTvProgress;
    private String mInfoId;
    /**
     * The allowed length in seconds; 0, the default when no extra is given, turns the check off.
     */
    private int mMaxTime;
    private String mComeFrom;

    /**
     * Called with the url of one finished upload; it is how the cover upload is chained after the
     * video's.
     */
    private interface OnUploaded {
        void done(String url);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_post_video;
    }

    @Override
    protected PostVideoPresenter initPresenter() {
        return new PostVideoPresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInfoId = getIntent().getStringExtra("infoId");
        mMaxTime = getIntent().getIntExtra("maxTime", 0);
        mComeFrom = getIntent().getStringExtra("comeFrom");
        initView();
        // A recreated activity has saved state and skips this, so a restore does not open the
        // picker a second time.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("video/*");
            startActivityForResult(pick, REQUEST_PICK_VIDEO);
        }
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle("发布视频");
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        mTvProgress = findViewById(R.id.tv_progress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_VIDEO) {
            return;
        }
        // Backing out of the picker, or a result without a Uri, closes the screen because there is
        // nothing to post.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        mTvProgress.setText("视频处理中...");
        // Copying and frame extraction run off the main thread; prepare switches back with
        // runOnUiThread before it touches any view.
        new Thread(() -> prepare(uri), "post-video").start();
    }

    /**
     * Copies the picked video into the cache, checks its length and takes its first frame.
     */
    private void prepare(Uri uri) {
        File dir = new File(getCacheDir(), "post_video");
        dir.mkdirs();
        long now = System.currentTimeMillis();
        // Both files take their name from the same millisecond timestamp, so the cover pairs with
        // its video.
        final File video = new File(dir, now + ".mp4");
        File cover = null;
        long durationMs = 0;
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(video)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(video.getAbsolutePath());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A missing duration counts as 0, which always passes the time limit.
                durationMs = TextUtils.isEmpty(duration) ? 0 : Long.parseLong(duration);
                // Time 0 asks for the frame at the start of the video; a null frame means no cover
                // file is written.
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    cover = new File(dir, now + ".jpg");
                    try (OutputStream coverOut = new FileOutputStream(cover)) {
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, coverOut);
                    }
                }
            } catch (RuntimeException e) {
                cover = null;
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        } catch (IOException e) {
            // A failed copy ends here on the UI thread, and no upload starts.
            runOnUiThread(() -> fail("视频读取失败"));
            return;
        }
        final File coverFile = cover;
        final long duration = durationMs;
        runOnUiThread(() -> {
            // Seconds are compared against milliseconds: with maxTime 15 the limit is 15000 ms, so
            // a 15200 ms video is refused and a 15000 ms one passes.
            if (mMaxTime > 0 && duration > mMaxTime * 1000L) {
                fail("视频时长不能超过" + mMaxTime + "秒");
                return;
            }
            mTvProgress.setText("视频上传中...");
            // The cover is uploaded only inside the video's callback, so uploaded always has the
            // video url; without a cover it is called with "".
            upload(video, "mp4", 0, videoUrl -> {
                if (coverFile == null) {
                    uploaded(videoUrl, "");
                } else {
                    upload(coverFile, "jpg", 1, coverUrl -> uploaded(videoUrl, coverUrl));
                }
            });
        });
    }

    /**
     * Asks for an upload token, then uploads file; next gets the file's url.
     */
    private void upload(final File file, String suffix, final int fileType, final OnUploaded next) {
        // fileType 0 asks for a "video" token and 1 for an "image" token; the token's data and
        // file name become this file's WFilePathInfo.
        new WosTokenRequest(fileType == 0 ? "video" : "image", suffix).getData(new BaseRequestAsyncService.RequestResponse<WosToken>() {
            @Override
            public void onSuccess(int status_code, String status_msg, WosToken token) {
                if (token.getData() == null) {
                    fail("视频地址获取失败，请重试～");
                    return;
                }
                WFilePathInfo info = new WFilePathInfo(file.getAbsolutePath(), token.getData().getData(), token.getData().getFileName(), fileType);
                if (!info.checkValid()) {
                    fail("视频地址参数为空");
                    return;
                }
                WUploadManager.get().uploadAsync(info, new WUploadManager.OnUploadListener() {
                    @Override
                    public void onUploadSuccess(String key, WUploadManager.WosUrl url) {
                        next.done(url.accessUrl);
                    }

                    @Override
                    public void onUploadFailed(String key, WError ex) {
                        fail("视频上传失败，请重试～");
                    }
                }, (key, sent, total) -> mTvProgress.setText("上传中 " + (total > 0 ? sent * 100 / total : 0) + "%"));
            }

            @Override
            public void onFail(int HttpStatusCode, String Msg) {
                fail("获取视频发布地址失败，请重试～");
            }
        });
    }

    private void uploaded(String videoUrl, String imageUrl) {
        // For the web bridge nothing is published here: both urls go back with RESULT_OK.
        if (FROM_JSBRIDGE.equals(mComeFrom)) {
            Intent result = new Intent();
            result.putExtra("videoUrl", videoUrl);
            result.putExtra("imageUrl", imageUrl);
            setResult(Activity.RESULT_OK, result);
            finish();
            return;
        }
        mTvProgress.setText("视频发布中...");
        // An empty or "null" post id becomes 0; any other value is parsed as a long.
        long infoId = TextUtils.isEmpty(mInfoId) || "null".equalsIgnoreCase(mInfoId) ? 0 : Long.parseLong(mInfoId);
        mPresenter.publisVideo(infoId, videoUrl, imageUrl);
    }

    @Override
    public void publishVideoComplete(PublishVideoResponse response) {
        // Success needs a result above 0; FreshVideoEvent then tells subscribers to reload, and
        // the screen closes.
        if (response != null && response.getData() != null && response.getData().getResult() > 0) {
            showToast("发布视频成功");
            EventBus.getDefault().post(new FreshVideoEvent());
            finish();
        } else if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getAlert())) {
            fail(response.getData().getAlert());
        } else {
            fail("发布视频失败");
        }
    }

    /**
     * The message shows both as a toast and in the progress line, and the screen stays open so the
     * user can see why it stopped.
     */
    private void fail(String msg) {
        showToast(msg);
        mTvProgress.setText(msg);
    }
}
