/*
 * Lets the user edit one address. The text box is filled from the incoming service_address extra.
 * Confirming returns RESULT_OK with the trimmed address, and copies the latitude and longitude
 * extras unchanged from the incoming intent.
 */
package com.dortefen.smarthousekeeping.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.view.commonview.CommonTitleBarBuilder;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;

/**
 * 服务地点：编辑服务地址，确认后把地址与经纬度（service_address、service_latitude、
 * service_longitude）交回服务范围页。
 */
public class ServiceLocationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_location);
        TitleBar titleBar = findViewById(R.id.tb_service_location_title);
        titleBar.setTitle(getString(R.string.tabs_service_location_title));
        CommonTitleBarBuilder.makeCommonTitleBar(titleBar, this);
        // Kept final so the click lambda can read the original coordinates later; editing the text
        // never changes them.
        final Intent from = getIntent();
        final EditText etAddress = findViewById(R.id.et_service_address);
        etAddress.setText(from.getStringExtra("service_address"));
        TextView tvConfirm = findViewById(R.id.tv_service_location_confirm);
        tvConfirm.setOnClickListener(v -> {
            String address = etAddress.getText().toString().trim();
            // A blank or whitespace-only address does nothing: the screen stays open and no result
            // is set, so leaving by back gives the caller RESULT_CANCELED.
            if (TextUtils.isEmpty(address)) {
                return;
            }
            Intent result = new Intent();
            result.putExtra("service_address", address);
            result.putExtra("service_latitude", from.getStringExtra("service_latitude"));
            result.putExtra("service_longitude", from.getStringExtra("service_longitude"));
            setResult(RESULT_OK, result);
            finish();
        });
    }
}
