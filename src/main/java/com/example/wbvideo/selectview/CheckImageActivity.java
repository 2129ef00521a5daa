/*
 * Full-screen image viewer. It hides the title bar and makes the status bar transparent before
 * inflating its layout, binds views with ButterKnife, then registers on the default EventBus.
 * Because the subscription is sticky, a CheckImageInfo posted before the activity opened is
 * delivered on the main thread after registration. Its image is then loaded with Glide from either
 * a URL or a local path. Tapping the image or pressing back finishes the activity, and onDestroy
 * unregisters from the bus.
 */
package com.example.wbvideo.selectview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.wbvideo.R;
import com.example.wbvideo.bean.CheckImageInfo;
import com.utils.AppInfoUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckImageActivity extends AppCompatActivity {

    @BindView(5912)
    ImageView fullImage;
    @BindView(5913)
    LinearLayout fullLay;

    private Drawable mBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window setups come before setContentView, because the platform rejects
        // requestWindowFeature once content has been set.
        initNoTitle();
        immersionStatusBar();
        setContentView(R.layout.activity_check_image);

        ButterKnife.bind(this);
        // Registration must follow ButterKnife.bind: the sticky event can be delivered during
        // register, and the handler writes to fullLay and fullImage.
        EventBus.getDefault().register(this);
    }






    private void initNoTitle() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    //============沉浸式================
    private void immersionStatusBar() {
        // KitKat-only devices get a translucent status bar, while Lollipop and later take the
        // transparent, drawn-behind path instead.
        if (AppInfoUtils.hasKitKat() && !AppInfoUtils.hasLollipop()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (AppInfoUtils.hasLollipop()) {
            moreThanLollipopStatusBar();
        }
        // Hardware acceleration is forced on for every device model except the one named here.
        if (!Build.MODEL.equals("HUAWEI MT7-TL10")) {
            Log.e("version", Build.MODEL);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }

    private void moreThanLollipopStatusBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Lets the layout extend under the status bar while keeping its insets stable.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // From Marshmallow on, these flags are replaced by fullscreen layout plus a light status
        // bar, which turns the status icons dark; LAYOUT_STABLE is not part of this set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int ui = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(ui);
        }
    }




    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CheckImageInfo fullImageInfo) {
        int locationX = fullImageInfo.getLocationX();
        int locationY =fullImageInfo.getLocationY();
        int width =fullImageInfo.getWidth();
        int height =fullImageInfo.getHeight();
        mBackground = new ColorDrawable(Color.BLACK);
        fullLay.setBackground(mBackground);
        // The listener removes itself on the first pre-draw so it runs only once, and returning
        // true lets that frame draw.
        fullImage.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener(){
                    @Override
                    public boolean onPreDraw() {
                        fullImage.getViewTreeObserver().removeOnPreDrawListener(this);
                        fullImage.getLocationOnScreen(new int[2]);
                        return true;
                    }
                }
        );
        String imageUrl = fullImageInfo.getImageUrl();
        // Strings starting with http go to Glide as URLs, any other non-empty string is treated as
        // a file path, and an empty or null value loads nothing and leaves the black background.
        if(!TextUtils.isEmpty(imageUrl)&&imageUrl.startsWith("http")){
            Glide.with(this).load(imageUrl).into(fullImage);
        }else if(!TextUtils.isEmpty(imageUrl)){
            File file = new File(imageUrl);
            Glide.with(this).load(file).into(fullImage);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
    }


    @OnClick(5912)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
