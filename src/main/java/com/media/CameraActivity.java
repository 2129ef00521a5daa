/*
 * Takes a photo with the system camera, uploads it and reports the outcome through
 * WebViewCallbackAgent.onCallCameraEnd. onCreate asks for storage and camera permissions at once.
 * On grant, a temp file is created and handed to the camera as its output, and onActivityResult
 * either starts the upload or deletes the file and closes. upload first fetches upload info for
 * the file path, then uploadPic sends the file. Success reports the picture path with code 0,
 * while denial or any upload failure reports an empty path with code 1.
 */
package com.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.utils.AchieveUploadInfoUtils;
import com.utils.UploadUtils;
import com.utils.webview.WebViewCallbackAgent;
import com.view.loadview.ShapeLoadingDialog;
import com.view.photo.FileUtils;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends AppCompatActivity {
    /**
     * Camera output file: set when permissions are granted, read by onActivityResult and upload,
     * and nulled once it is deleted.
     */
    File mTmpFile;
    /**
     * Created lazily in upload, so a repeated upload reuses the same dialog.
     */
    private ShapeLoadingDialog shapeLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        showCameraAction();
    }

    private void showCameraAction() {
        //先授权再启动拍照
        HyPermissionManager.requestPermission(CameraActivity.this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                // Ensure that there's a camera activity to handle the intent
                boolean present = (intent.resolveActivity(CameraActivity.this.getPackageManager()) != null);
                if (present) {
                    try {
                        // If createTmpFile throws, mTmpFile keeps its previous value (null on
                        // first run), so the check below skips launching the camera.
                        mTmpFile = FileUtils.createTmpFile(CameraActivity.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Continue only if the File was successfully created
                    if (mTmpFile != null && mTmpFile.exists()) {
                        Uri photoURI = FileUtils.getUri(CameraActivity.this, mTmpFile);

                        // With EXTRA_OUTPUT set, the camera writes the image into mTmpFile rather
                        // than returning it in the result Intent, which is why onActivityResult
                        // never reads data.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // Request code 111 is not checked in onActivityResult; any result reaching
                        // this activity is treated as the camera's.
                        CameraActivity.this.startActivityForResult(intent, 111);
                    }
                }
            }

            @Override
            public void onAllPermissionNotGranted() {
                // 未授权, picture设置为空,code=1
                WebViewCallbackAgent.Companion.getInstance().onCallCameraEnd("", 1);
                CameraActivity.this.finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a temp file starts the upload. Other codes, such as a cancelled
        // capture, go to cleanup and finish without calling onCallCameraEnd.
        if (resultCode == Activity.RESULT_OK) {
            if (mTmpFile != null) {
                upload();
            }
        } else {
            // Retry until the temporary file is gone
            while (mTmpFile != null && mTmpFile.exists()) {
                // The loop ends either when delete succeeds and nulls mTmpFile, or when exists()
                // returns false.
                boolean success = mTmpFile.delete();
                if (success) {
                    mTmpFile = null;
                }
            }
            finish();
        }
    }

    private void upload() {
        // The dialog is created and shown once and is dismissed when the upload ends or fails.
        if (shapeLoadingDialog == null) {
            shapeLoadingDialog = new ShapeLoadingDialog(this);
            shapeLoadingDialog.show();
        }

        // The first lambda handles a failed lookup. The second receives the path, upload address
        // and filename to send. Both return null because they implement function types that must
        // return a value.
        AchieveUploadInfoUtils.INSTANCE.achieveUploadInfo(mTmpFile.getAbsolutePath(),
                () -> {
                    uploadFailed();
                    return null;
                },
                // 获取上传信息成功后上传文件
                (path, uploadAddress, filename) -> {
                    uploadPic(path, uploadAddress, filename);
                    return null;
                });
    }

    private void uploadPic(String path, String uploadHost, String filename) {
        UploadUtils.uploadPicFile(this,
                new File(path),
                uploadHost,
                new UploadUtils.UploadProcess(),
                new UploadUtils.IUploadImageCompleteResult() {
                    @Override
                    public void onResult(String url) {
                        // The reported path is the fixed prefix plus the filename from
                        // achieveUploadInfo, and the url passed to onResult is unused. For
                        // example, filename "a.jpg" yields the prefix followed by "a.jpg".
                        String picturePath = "https://pic1.cdn.example/nowater/freepic/zhjz/pic/" + filename;

                        if (shapeLoadingDialog != null) {
                            shapeLoadingDialog.dismiss();
                        }

                        // 成功,code=0
                        WebViewCallbackAgent.Companion.getInstance().onCallCameraEnd(picturePath, 0);
                        CameraActivity.this.finish();
                    }

                    @Override
                    public void onFail() {
                        uploadFailed();
                    }
                }
        );
    }

    /**
     * Shared failure path for both the upload-info lookup and the file upload itself.
     */
    private void uploadFailed() {
        if (shapeLoadingDialog != null) {
            shapeLoadingDialog.dismiss();
        }
        // 获取上传信息或上传失败, picture上传图片url设置为空,code=1
        WebViewCallbackAgent.Companion.getInstance().onCallCameraEnd("", 1);
        finish();
    }
}
