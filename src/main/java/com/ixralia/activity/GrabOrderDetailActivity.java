/*
 * Sets up a white, immersive title bar with a back arrow and a black title, then shows the order
 * id passed in the intent.
 */
package com.ixralia.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.view.commonview.TitleBar;
import com.dortefen.wmda.autobury.WmdaAgent;
import com.ixralia.R;

/**
 * 订单详情 of a grabbed order, opened from the order list with the extra "orderId".
 */
public class GrabOrderDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_order_detail);
        TitleBar titleBar = findViewById(R.id.tb_grab_order_detail);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        titleBar.setTitle("订单详情");
        titleBar.setTitleColor(Color.BLACK);
        // The back arrow acts like the system back key.
        titleBar.setLeftClickListener(v -> {
            WmdaAgent.onViewClick(v);
            onBackPressed();
        });
        TextView orderId = findViewById(R.id.tv_grab_order_id);
        // A missing extra gives null, which TextView shows as empty text.
        orderId.setText(getIntent().getStringExtra("orderId"));
    }
}
