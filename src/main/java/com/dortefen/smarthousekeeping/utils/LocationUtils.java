/*
 * Requests the device location with the Baidu location SDK as soon as it is constructed. The
 * client uses high-accuracy mode, bd09ll coordinates, address lookup, GPS and a 1000 ms scan
 * interval. The listener stops the client after the first non-null result, so in practice it gives
 * one fix. The longitude and latitude are read into local variables only and are neither stored
 * nor returned.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.utils.ToastUtils;

/**
 * 定位工具
 */
public class LocationUtils {

    private LocationClient mLocaClient = null;
    private final Context context;

    public LocationUtils(Context context) {
        this.context = context;

        // The field starts as null, so this check always creates a new client here.
        if (mLocaClient == null) {
            mLocaClient = new LocationClient(context);
        }
        // Field initializers run before the constructor body, so mLocationListener is already set
        // even though it is declared further down.
        mLocaClient.registerLocationListener(mLocationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开gps
        mLocaClient.setLocOption(option);
        mLocaClient.start();


    }

    private final BDLocationListener mLocationListener = new MyLocationListener();

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // On a null result the listener stays registered, so the next periodic scan tries
            // again.
            if (bdLocation == null) {
                ToastUtils.showToast("定位失败");
                return;
            }
            try {
                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();

                // Unregistering and stopping after the first fix ends the 1000 ms repeating
                // requests.
                mLocaClient.unRegisterLocationListener(mLocationListener);
                mLocaClient.stop();

            } catch(Exception e){
                ToastUtils.showToast("百度地图初始化失败");
            }

        }
    }

}
