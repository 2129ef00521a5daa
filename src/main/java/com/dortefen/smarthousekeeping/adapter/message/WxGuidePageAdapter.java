/*
 * Pages a ViewPager through six guide steps, each pairing the title from titleArray with the image
 * at the same index in iconArray. Pages are inflated on demand in instantiateItem and removed in
 * destroyItem, and the page view itself is the key object the pager tracks.
 */
package com.dortefen.smarthousekeeping.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dortefen.smarthousekeeping.R;

public class WxGuidePageAdapter extends PagerAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final String[] titleArray = {"绑定公众号可实时接收微聊消息",
            "第一步：点击确认接收",
            "第二步：打开微信，点击服务通知",
            "第三步：点击服务通知里面的关注消息",
            "第四步：点击关注公众号，关注成功",
            "第五步：关注后需绑定58账号"
    };
    private final int[] iconArray = {R.mipmap.open_wx_step0,
            R.mipmap.open_wx_step1,
            R.mipmap.open_wx_step2,
            R.mipmap.open_wx_step3,
            R.mipmap.open_wx_step4,
            R.mipmap.open_wx_step5,
    };

    public WxGuidePageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at six to match both arrays; adding a step means growing titleArray, iconArray and
        // this count together, or instantiateItem indexes past an array.
        return 6;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so that it can be added to the container explicitly
        // below, which PagerAdapter requires.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_wx_guide, container, false);
        TextView tvTitle = root.findViewById(R.id.tv_title);
        ImageView ivIcon = root.findViewById(R.id.iv_icon);
        tvTitle.setText(titleArray[position]);
        ivIcon.setImageResource(iconArray[position]);

        container.addView(root);
        return root;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
