/*
 * Lets the user pick a place on a map and returns it to the caller as JSON in the activity result.
 * initView builds the map, the geocoder, the POI search and the listeners, and initData then reads
 * the city from the intent, starts location and checks permissions. A network-type location fix,
 * or the first hit of a city keyword POI search, centres the map and requests a reverse geocode.
 * That reverse geocode result fills the nearby list, and lifting a finger after dragging the map
 * requests one for the screen centre. Tapping a list entry copies its fields into BackToRnBean and
 * finishes with RESULT_OK; the callbacks share the coordinate, city, keyword and poiList fields.
 */
package com.dortefen.mapcore.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.mapuilib.R;
import com.google.gson.Gson;
import com.dortefen.mapcore.adapter.ShopLocationAdapter;
import com.dortefen.mapcore.base.BaseMvpActivity;
import com.dortefen.mapcore.base.LBGMapCoreSDK;
import com.dortefen.mapcore.base.MapCoreSDKConfig;
import com.dortefen.mapcore.base.SDKInnerConfig;
import com.dortefen.mapcore.bean.BackToRnBean;
import com.dortefen.mapcore.listener.OnActivityFinishResultListener;
import com.dortefen.mapcore.listener.OnPermissionsCheckListener;
import com.dortefen.mapcore.mvp.contract.MeetingContract;
import com.dortefen.mapcore.mvp.presenter.MapSelectionPresenter;
import com.dortefen.mapcore.utils.LocService;
import com.dortefen.mapcore.utils.PermissionUtils;
import com.dortefen.mapcore.utils.ToastUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

/**
 * Registers itself as the click listener in initListener, so the search, locate and back buttons
 * are all handled in onClick.
 */
public class MapSelectionActivity extends BaseMvpActivity<MapSelectionPresenter> implements View.OnClickListener, MeetingContract.View {

    private MapView mMapView;
    private ImageView iv_back;
    private RelativeLayout rl_map_view;
    private BaiduMap mBaiduMap;
    /**
     * Stays null until onMapLoaded runs, and the touch handler projects this screen point back to
     * a coordinate.
     */
    private Point mCenterPoint = null;
    private TextView tv_search;
    /**
     * The latest coordinates, overwritten in turn by a location fix, the first POI search hit, a
     * reverse geocode result and a list tap.
     */
    private double mLantitude, mLongtitude;
    private MapSelectionActivity mContext;

    private GeoCoder geoCoder = null;
    private ListView rv_address_nearby;
    private ShopLocationAdapter adapter;
    /**
     * The city and keyword defaults feed searchAddress; the city is replaced by the intent's
     * cityName, and both are replaced by a location fix or a returned search.
     */
    private String mCityName = "北京市";
    private String mKeyWord = "市政府";
    private LocService locService;
    private PoiSearch mPoiSearch;
    /**
     * Assigned by both the POI search and the reverse geocode callbacks; the list click handler
     * indexes whatever list was assigned last.
     */
    private List<PoiInfo> poiList;
    private ImageView iv_location;

    /**
     * Static, so the value set by startIntent is what checkPermission later reads; the activity
     * must be started through startIntent for the permission hook to apply.
     */
    private static SDKInnerConfig mapCoreSDKConfig;

    private BackToRnBean backToRnBean = null;
    private BackToRnBean.DataDTO dataDTO = null;

    /**
     * Copies the SDK config into the static field, then passes only the city name as an intent
     * extra.
     */
    public static Intent startIntent(Context context, MapCoreSDKConfig sdkConfig) {

        mapCoreSDKConfig = SDKInnerConfig.copyFromConfig(sdkConfig);

        Intent intent = new Intent(context, MapSelectionActivity.class);
        intent.putExtra("cityName", mapCoreSDKConfig.getCityName());
        return intent;
    }


    @Override
    protected MapSelectionPresenter createPresenter() {
        return new MapSelectionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lbg_map_core_activity_shop_location;
    }

    @Override
    protected void initView() {
        // Set before initMapView because the MapView is constructed with this context.
        mContext = this;
        rl_map_view = findViewById(R.id.rl_map_view);
        tv_search = findViewById(R.id.tv_search);
        iv_back = findViewById(R.id.iv_back);
        iv_location = findViewById(R.id.iv_location);
        rv_address_nearby = findViewById(R.id.rv_address_nearby);
        // The order matters: the MapView must exist before initBaiduMap calls getMap, and
        // initListener registers its touch listener on mBaiduMap.
        initMapView();
        initBaiduMap();
        initPoiSearch();
        initListener();

    }

    private void initMapView() {
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.zoomControlsEnabled(false);
        baiduMapOptions.scaleControlEnabled(false);
        baiduMapOptions.rotateGesturesEnabled(false);
        mMapView = new MapView(mContext, baiduMapOptions);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_map_view.addView(mMapView, layoutParams);
    }

    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // Zoom level 17 is applied before the map has loaded, and later status updates change only
        // the centre.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17f));

        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Computed after loading because the view's size is known by then; a 1080x1920 map
                // gives the centre (540, 960), which targetScreen pins the map target to.
                mCenterPoint = new Point();
                mCenterPoint.x = mMapView.getWidth() / 2;
                mCenterPoint.y = mMapView.getHeight() / 2;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.targetScreen(mCenterPoint);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
                mBaiduMap.setMapStatus(mapStatusUpdate);
            }
        });
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        // geoCoderResultListener is a field initializer, so it is already assigned when initView
        // runs.
        geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
    }


    private void initPoiSearch() {
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
        }

        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // A null result or RESULT_NOT_FOUND shows a toast; other error codes fall through
                // and are silently ignored.
                if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    ToastUtils.showToast("没有该位置");
                    return;
                }
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    result.getAllAddr();

                    poiList = result.getAllPoi();
                    // Only the first POI is used, to recentre the map; the list itself is filled
                    // later by the reverse geocode result.
                    if (poiList != null && !poiList.isEmpty() && poiList.get(0) != null) {
                        PoiInfo poiInfo = poiList.get(0);
                        Log.e("wgh getAddress == ", poiInfo.toString());
                        mLantitude = poiInfo.location.latitude;
                        mLongtitude = poiInfo.location.longitude;

                        animateReverse(mLantitude, mLongtitude);
                    }

                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult detailResult) {
                Log.e("wgh detailResult == ", detailResult.getPoiDetailInfoList().toString());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult detailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult indoorResult) {

            }
        });
    }

    /**
     * Centres the map, then requests a reverse geocode whose result arrives asynchronously in
     * geoCoderResultListener.
     */
    private void animateReverse(double lantitude, double longtitude) {

        LatLng latLng = new LatLng(lantitude, longtitude);
        animateMapStatus(latLng);
        reverseGeoCode(latLng);

    }

    public void initListener() {
        tv_search.setOnClickListener(this);
        iv_location.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                // Reacts only when the finger lifts, so a drag produces a single lookup.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mContext.isFinishing()) {
                        return;
                    }
                    try {
                        // The coordinate under the screen centre is captured at lift time; any
                        // exception, including one from an unset centre point, is caught and
                        // logged.
                        final LatLng currentLatLng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                        // The 500 ms delay only postpones the request, and the captured coordinate
                        // is not recomputed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reverseGeoCode(currentLatLng);
                            }
                        }, 500);
                    } catch (Exception e) {
                        Log.e("BaiduLocation", "onTouch: baiduLocation exception");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.iv_location) {
            // Re-runs location only when the last fix was network-typed; mLocType keeps its
            // initial 0 until the first fix arrives.
            if (mLocType == BDLocation.TypeNetWorkLocation) {
                initLocation();
            }
        } else if (v.getId() == R.id.tv_search) {

            selectAddress();


        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initData() {
        backToRnBean = new BackToRnBean();
        dataDTO = new BackToRnBean.DataDTO();

        // An empty extra keeps the default city; for example "杭州" becomes "杭州市", while a name
        // already ending in "市" is kept unchanged.
        String cityName = getIntent().getStringExtra("cityName");
        if (!TextUtils.isEmpty(cityName)) {
            if (!cityName.endsWith("市")) {
                mCityName = cityName + "市";
            } else {
                mCityName = cityName;
            }
        }
        Log.e("wgh =mCityName= ", mCityName);

        // Location starts before the permission check, and a grant from checkPermission starts it
        // again.
        initLocation();
        checkPermission();
    }

    private void initLocation() {
        // Creates a new LocService on each call and replaces the field, so the listener is
        // registered on the fresh instance.
        locService = new LocService(mContext);

        // 注册定位监听
        locService.registerListener(mLocationListener);

        // 设定定位参数
        locService.setLocationOption(locService.getDefaultLocationClientOption());

        // 开始定位
        locService.start();
    }

    /**
     * Holds the type of the last received fix and is read by onClick.
     */
    private int mLocType = 0;

    private final BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation pBDLocation) {
            if (pBDLocation == null || mMapView == null) {
                ToastUtils.showToast("定位失败");
                return;
            }

            mLocType = pBDLocation.getLocType();

            // Only a network-type fix moves the map; any other type falls back to a POI search
            // with the current city and keyword.
            if (mLocType == BDLocation.TypeNetWorkLocation) {
                try {
                    mLantitude = pBDLocation.getLatitude();
                    mLongtitude = pBDLocation.getLongitude();
                    // The city and street address from the fix become the inputs for later POI
                    // searches.
                    mCityName = pBDLocation.getCity();
                    mKeyWord = pBDLocation.getAddress().address;

                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder().direction(pBDLocation.getDirection()).accuracy(pBDLocation.getRadius()).latitude(pBDLocation.getLatitude()).longitude(pBDLocation.getLongitude()).build();
                    // 设置定位数据
                    mBaiduMap.setMyLocationData(locData);

                    animateReverse(mLantitude, mLongtitude);
                    //locService不能为空  起码得new之后再判断!
                    locService.unregisterListener(mLocationListener);
                    locService.stop();
                } catch (Exception e) {
                    ToastUtils.showToast("百度地图初始化失败");
                    try {
                        mContext.onBackPressed();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            } else {
                searchAddress(mCityName, mKeyWord);
            }

            Log.e("wgh onReceiveLocation ", String.valueOf(pBDLocation.getLocType()));
        }

        @Override
        public void onConnectHotSpotMessage(String connectHotSpotMessage, int hotSpotState) {
            super.onConnectHotSpotMessage(connectHotSpotMessage, hotSpotState);
        }

        // 根据定位结果类型和诊断类型输出定位失败原因
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // These diagnostics are only logged; nothing is retried or shown to the user.
            if (locType == 67) {
                switch (diagnosticType) {
                    case 3:
                        Log.e("onLocDiagnosticMessage", "定位失败，请您检查您的网络状态");
                        break;
                    default:
                        break;
                }
            } else if (locType == 62) {
                switch (diagnosticType) {
                    case 4:
                        Log.e("onLocDiagnosticMessage", "定位失败，无法获取任何有效定位依据");
                        break;
                    case 5:
                        Log.e("onLocDiagnosticMessage", "定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                        break;
                    case 6:
                        Log.e("onLocDiagnosticMessage", "定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                        break;
                    case 7:
                        Log.e("onLocDiagnosticMessage", "定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                        break;
                    case 9:
                        Log.e("onLocDiagnosticMessage", "定位失败，无法获取任何有效定位依据");
                        break;
                    default:
                        break;
                }
            } else if (locType == 167) {
                switch (diagnosticType) {
                    case 8:
                        Log.e("onLocDiagnosticMessage", "定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                        break;
                    default:
                        break;
                }
            }
        }
    };


    /**
     * 反地理编码
     */
    private void reverseGeoCode(LatLng latLng) {
        // Skips the request once the activity is finishing.
        if (mContext.isFinishing()) {
            return;
        }
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // Forward geocode results are received but not used.
            if (geoCodeResult != null) {
                if (geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {

                }
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Any result other than NO_ERROR leaves the list and the coordinates unchanged.
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                Log.e("reverseGeoCodeResult", result.toString());
                //获取地理编码经纬度
                mLantitude = result.getLocation().latitude;
                mLongtitude = result.getLocation().longitude;

                poiList = result.getPoiList();
                if (poiList != null && poiList.size() > 0) {
                    // Copies the province and district from the address detail into every POI, so
                    // the adapter and the returned result can read them.
                    if (result.getAddressDetail() != null) {
                        for (PoiInfo poiInfo : poiList) {
                            poiInfo.setProvince(result.getAddressDetail().province);
                            poiInfo.setArea(result.getAddressDetail().district);

                        }


                    }
                    // Builds a new adapter for each result, and the list shows exactly the poiList
                    // assigned just above.
                    adapter = new ShopLocationAdapter(mContext, poiList);
                    rv_address_nearby.setAdapter(adapter);

                } else {
                    // When there are no POIs the list is cleared.
                    rv_address_nearby.setAdapter(null);
                }
                // The item listener is reattached on each result and reads poiList at tap time,
                // using position as its index.
                rv_address_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        WmdaAgent.onItemClick(parent,view,position,id);

                        if (poiList == null) {
                            return;
                        }
                        PoiInfo poiInfo = poiList.get(position);
                        if (poiInfo != null) {

                            // A code of 0 with the success message marks a usable selection for
                            // the caller.
                            backToRnBean.setCode(0);
                            backToRnBean.setMsg("成功");

                            String province = poiInfo.province;
                            String city = poiInfo.city;
                            String area = poiInfo.area;
                            String address = poiInfo.address;
                            String name = poiInfo.name;
                            String uid = poiInfo.uid;

                            mLantitude = poiInfo.location.latitude;
                            mLongtitude = poiInfo.location.longitude;
                            Log.e("wgh onItemClick = ", poiInfo.toString());

                            dataDTO.setProvince(province);
                            dataDTO.setCity(city);
                            dataDTO.setDistrict(area);
                            dataDTO.setAddress(address);
                            dataDTO.setName(name);
                            dataDTO.setUid(uid);

                            dataDTO.setLatitude(mLantitude);
                            dataDTO.setLongitude(mLongtitude);
                            backToRnBean.setData(dataDTO);
                            if (backToRnBean != null) {
                                Intent intent = new Intent();
                                // The bean is serialized with Gson under the extra key
                                // "backToRnBean" before the activity finishes with RESULT_OK.
                                intent.putExtra("backToRnBean", new Gson().toJson(backToRnBean));
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        } else {
                            // A null entry only records an error code; nothing is returned and the
                            // screen stays open.
                            backToRnBean.setCode(-1);
                            backToRnBean.setMsg("解析错误，请稍后再试～");
                        }

                    }
                });
            }
        }


    };

    private void animateMapStatus(LatLng latLng) {
        // Clears the map's overlays before animating to the new centre.
        mBaiduMap.clear();
        // 创建MapStatusUpdate对象，以及地理坐标状态,地图的中心点设置成该位置
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        //改变地图状态
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private void checkPermission() {
        // If the permissions are already granted, nothing more happens here and the location
        // started in initData proceeds.
        if (PermissionUtils.isPermissionsGranted(this, permissions)) {
            return;
        }

        // Without a config or a permission implementation, no request is made and no fallback
        // search runs.
        if (mapCoreSDKConfig != null && mapCoreSDKConfig.getMapCorePermissionConfigImpl() != null) {
            mapCoreSDKConfig.getMapCorePermissionConfigImpl().checkPermissions(this, permissions, new OnPermissionsCheckListener() {
                @Override
                public void onPermissionsGrant() {
                    Log.e("wgh == ", "onPermissionsGrant");
                    // A grant starts a fresh LocService.
                    initLocation();

                }

                @Override
                public void onPermissionsDenied() {
                    Log.e("wgh == ", "onPermissionsDenied");
                    // A denial falls back to a city keyword POI search.
                    searchAddress(mCityName, mKeyWord);
                }
            });
        }

    }

    private void selectAddress() {
        //点击搜索
        LBGMapCoreSDK.startLocationSearch(this, mCityName, new OnActivityFinishResultListener() {
            @Override
            public void onResultOK(Intent data) {
                if (data != null) {
                    String city = data.getStringExtra("city");
                    String address = data.getStringExtra("address");
                    // Empty strings keep the previous city or keyword.
                    if (!city.isEmpty()) {
                        mCityName = city;
                    }
                    if (!address.isEmpty()) {
                        mKeyWord = address;
                    }
                }
                Log.e("wgh onResultOK = ", mCityName + " // " + mKeyWord);
                // Searches even when data is null, using the values already held.
                searchAddress(mCityName, mKeyWord);
            }

            @Override
            public void onResultCancel() {

            }
        });
    }

    /**
     * 搜索数据
     */
    private void searchAddress(String cityTxt, String keyWordTxt) {
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        // Empty inputs fall back to the same defaults the fields start with.
        poiCitySearchOption.city(TextUtils.isEmpty(cityTxt) ? "北京市" : cityTxt);
        poiCitySearchOption.keyword(TextUtils.isEmpty(keyWordTxt) ? "市政府" : keyWordTxt);
        // The result is delivered to the listener set in initPoiSearch.
        mPoiSearch.searchInCity(poiCitySearchOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs the activity's lifecycle events forwarded to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder, the location service and the POI search before destroying the
        // MapView.
        if (geoCoder != null) {
            geoCoder.destroy();
        }

        // Unregisters again even if the location callback already did, so no fix arrives after the
        // screen is destroyed.
        locService.unregisterListener(mLocationListener); //注销掉监听
        locService.stop(); //停止定位服务
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }

        mMapView.onDestroy();


    }
}
