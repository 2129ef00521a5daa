/*
 * Static builders for intents that open CommonHybridActicity, either with title, url and title-bar
 * flag extras or with the entries of a map. Also holds a JavaScript call hook that turns one web
 * function name into a CollegePaySuccessEvent posted on EventBus.
 */
package com.dortefen.smarthousekeeping.activity.card;

import android.content.Context;
import android.content.Intent;

import com.netbean.BusinessDataBean;
import com.utils.eventbus.CollegePaySuccessEvent;
import com.view.base.BaseHybridActivity;
import com.view.base.CommonHybridActicity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FristPromoteActivity extends BaseHybridActivity {

    public static Intent newIntent(Context context,String tile,String url){
        // The title-bar flag defaults to the string "false".
        return newIntent(context,tile,url,"false");
    }

    public static Intent newIntent(Context context,String tile,String url,String isTbshow){
        Intent intent = new Intent(context, CommonHybridActicity.class);
        intent.putExtra("title",tile);
        intent.putExtra("url",url);
        intent.putExtra("isTitleBarShow",isTbshow);
        return intent;
    }

    /**
     * Each value is stored as its toString() text, so every extra is a string; a null value throws
     * NullPointerException. A null or empty map gives an intent with no extras.
     */
    public static Intent newIntent(Context context, Map<String,Object> extraData){
        Intent intent = new Intent(context,CommonHybridActicity.class);
        if(extraData != null && !extraData.isEmpty()){
            for(Map.Entry<String, Object> entry : extraData.entrySet()){
                intent.putExtra(entry.getKey(),entry.getValue().toString());
            }
        }
        return intent;
    }

    /**
     * Same copying rule as newIntent, but it adds to the given intent and returns that same
     * instance.
     */
    public static Intent decorateIntent(Map<String,Object> extraData , Intent intent){
        if(extraData != null && !extraData.isEmpty()){
            for(Map.Entry<String, Object> entry : extraData.entrySet()){
                intent.putExtra(entry.getKey(),entry.getValue().toString());
            }
        }
        return intent;
    }

    @Override
    public void onJsCall(BusinessDataBean bean) {
        // Any other function name is ignored.
        if("courseOf58CollegePaySuccess".equals(bean.getFunction())){
            EventBus.getDefault().post(new CollegePaySuccessEvent());
        }
    }
}
