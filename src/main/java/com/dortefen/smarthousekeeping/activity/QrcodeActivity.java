package com.dortefen.smarthousekeeping.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.base.IMvpBasePresenter;
import com.base.MvpBaseActivity;
import com.commonhttp.callback.JsonCallback;
import com.db.sp.LibConfigUtils;
import com.idlefish.flutterboost.FlutterBoost;
import com.okhttputils.OkHttpUtils;
import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.view.base.CommonHybridActicity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.zxing.google.activity.CaptureActivity;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

@RouterPage(key = "scanpage")
public class QrcodeActivity extends MvpBaseActivity {
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The host request starts before the scanner, giving the list the most time to arrive.
        requestScanResultHost();
        startQrCode();
    }

    @Override
    protected IMvpBasePresenter initPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        back = findViewById(R.id.btn_close);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void showToast(String msg) {

    }


    private void startQrCode() {
        String[] perms = {Manifest.permission.CAMERA};
        // Permission is requested against FlutterBoost's current activity, while the callbacks
        // start the scanner from this screen or finish it.
        HyPermissionManager.requestPermission(FlutterBoost.instance().currentActivity(), perms, new HyPermissionRequestCallback() {
            @Override
            public void onAllPermissionGranted() {
                Intent intent = new Intent(QrcodeActivity.this, CaptureActivity.class);
                // Request code 11002 ties the scanner's result back to this call in
                // onActivityResult.
                startActivityForResult(intent, 11002);
            }

            @Override
            public void onAllPermissionNotGranted() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or any other request code does nothing, and the screen stays open.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            // The list is read at result time, so it reflects the most recent successful fetch or
            // an earlier saved value, or null if none was ever saved.
            List<String> hosts = LibConfigUtils.getInstance(this).getZxingScanResultHostArray();
            // Only a page on a host of the server's white list is opened.
            if (scanResult.startsWith("https://") && hosts != null && hosts.contains(Uri.parse(scanResult).getHost())) {
                Intent intent = CommonHybridActicity.newIntent(QrcodeActivity.this, "", scanResult);
                startActivity(intent);
            }
        }

    }

    /**
     * 二维码扫描完跳转的域名URL白名单
     */
    private void requestScanResultHost() {
        OkHttpUtils.get("https://sjapp.example/api/v1/zhjzapp/domain/getWhiteList")
                .execute(new JsonCallback<Map>() {
                    @Override
                    public void onResponse(boolean isFromCache, Map map, Request request, Response response) {
                        try {
                            // A null or empty map keeps the previously saved list, and a missing
                            // whiteList key saves null. If the value is not a List, the cast
                            // throws, and the exception is logged and ignored.
                            if (null != map && map.size() > 0) {
                                List<String> hostArrays = (List<String>) map.get("whiteList");
                                LibConfigUtils.getInstance(QrcodeActivity.this).setZxingScanResultHostArray(hostArrays);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
