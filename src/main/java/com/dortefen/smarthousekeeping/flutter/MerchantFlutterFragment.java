/*
 * Flutter container fragment that builds its page through NewEngineFragmentBuilder and logs each
 * lifecycle step under the "onHiddenChanged" tag. onResume clears isPause and onPause sets it, and
 * onHiddenChanged reads it, so hide/show changes reach the base class only between a resume and
 * the next pause.
 */
package com.dortefen.smarthousekeeping.flutter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.Map;

public class MerchantFlutterFragment extends FlutterFragment {

    /**
     * Starts false, so a hidden change that arrives before the first onPause is still forwarded.
     */
    private boolean isPause=false;

    /**
     * Logs the url with the current millisecond time under PAGE_SHOW_TIME before building, which
     * stamps when the page was requested; this overload passes no params.
     */
    public static MerchantFlutterFragment init(String url) {
        Log.d("PAGE_SHOW_TIME",url+":"+System.currentTimeMillis());
       return new NewEngineFragmentBuilder(MerchantFlutterFragment.class).url(url).build();
   }
    public static MerchantFlutterFragment init(String url, Map map) {
        Log.d("PAGE_SHOW_TIME",url+":"+System.currentTimeMillis());
        return new NewEngineFragmentBuilder(MerchantFlutterFragment.class).url(url).params(map).build();
    }


    @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("onHiddenChanged","onCreateView:");
       return super.onCreateView(inflater, container, savedInstanceState);
   }
   @Override
   public void onStart() {
       Log.d("onHiddenChanged","onStart:");
       super.onStart();
   }
   @Override
   public void onResume() {
       Log.d("onHiddenChanged","onResume:");
       isPause=false;
       super.onResume();
   }
   @Override
   public void onPause() {
       Log.d("onHiddenChanged","onPause:");
       isPause=true;
       super.onPause();
   }
   @Override
   public void onStop() {
       Log.d("onHiddenChanged","onStop:");
       super.onStop();
   }
   @Override
   public void onDestroy() {
       Log.d("onHiddenChanged","onDestroy:");
       super.onDestroy();
   }
    @Override
    public void onNewIntent(Intent intent) {
        Log.d("onHiddenChanged","onDestroy:");
        super.onNewIntent(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Any exception from the base handler is caught and dropped, so the log line below runs
        // whether or not the change was forwarded.
        try {
            // skip the hidden-state change while the fragment is paused
            if(!isPause)
            super.onHiddenChanged(hidden);
        }catch (Exception e){

        }

        Log.d("onHiddenChanged","onHiddenChanged:"+hidden);
    }
}
