/*
 * Shows a full-width bar at the top of the screen over other apps. The first start creates the bar
 * and adds it, later starts only change its text, and tapping it stops the service, whose
 * onDestroy removes the bar from the window manager.
 */
package com.dortefen.smarthousekeeping.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 悬浮订单：在其他应用上方显示一条订单提示（orderType 1 或 2），点击关闭。
 */
public class OrderFloatService extends Service {
    private WindowManager windowManager;
    private TextView floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra counts as type 1, and any value other than 2 shows the type-1
        // text.
        int orderType = intent == null ? 1 : intent.getIntExtra("orderType", 1);
        if (floatView == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            floatView = new TextView(this);
            floatView.setBackgroundColor(Color.parseColor("#FF552E"));
            floatView.setTextColor(Color.WHITE);
            floatView.setOnClickListener(v -> stopSelf());
            // From Android O on, windows over other apps must use TYPE_APPLICATION_OVERLAY.
            // FLAG_NOT_FOCUSABLE leaves key input with the app below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            windowManager.addView(floatView, params);
        }
        floatView.setText(orderType == 2 ? "您有一条新的派单订单" : "您有一条新的抢单订单");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that comes before any start has added the bar.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
