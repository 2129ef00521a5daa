/*
 * Loads the data for the shop home page from separate GET endpoints and hands each result to a
 * ShopPageContract.OnShopListener. Each loader sends one request and, in its success callback,
 * forwards the payload only when the nested fields it needs are non-null. Only the home-info
 * loader reports failures to the listener; the others pass errors to the base JsonCallback and
 * stay silent. The home-info path shares a CompletedFlag and a HomeResponse between the cache and
 * network callbacks of one request, so each load must get fresh instances of both.
 */
package com.dortefen.smarthousekeeping.model.shop;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.base.IMvpBaseModel;
import com.commonhttp.callback.JsonCallback;
import com.soldavik.utils.LocationManager;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.cache.CacheMode;
import com.okhttputils.request.GetRequest;
import com.dortefen.smarthousekeeping.bean.CompletedFlag;
import com.dortefen.smarthousekeeping.bean.shop.BusinessPlatformResponse;
import com.dortefen.smarthousekeeping.bean.shop.DataDisclosureResponse;
import com.dortefen.smarthousekeeping.bean.shop.HintCardResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeMyShopResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeResponse;
import com.dortefen.smarthousekeeping.bean.shop.HomeTitleResponse;
import com.dortefen.smarthousekeeping.bean.shop.ShopPageScoreResponse;
import com.dortefen.smarthousekeeping.bean.shop.ShopResponse;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanBean;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanData;
import com.dortefen.smarthousekeeping.bean.shop.jiedan.DingDanResponse;
import com.dortefen.smarthousekeeping.contract.shop.ShopPageContract;
import com.dortefen.smarthousekeeping.hotfix.util.HyApplicationContext;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ShopPageModel implements IMvpBaseModel {
    private Fragment mContext;
    public ShopPageModel(Fragment fragment) {
        this.mContext = fragment;
    }

    /**
     * Creates a new flag and accumulator for each call, so cache and network answers from
     * different loads never mix. The fragment argument is not passed on to the request.
     */
    public void loadShopData(final Fragment context, final ShopPageContract.OnShopListener listener) {
        CompletedFlag flag = new CompletedFlag();
        HomeResponse homeResponse = new HomeResponse();
        requestShopInfo(listener,flag,homeResponse);
    }

    /**
     * Issues the home-info request with REQUEST_FAILED_READ_CACHE, so a failed network call can be
     * answered from cache; isFromCache in both callbacks tells the two sources apart.
     */
    private void requestShopInfo(final ShopPageContract.OnShopListener listener, final CompletedFlag flag, final HomeResponse homeResponse) {
        ((GetRequest) OkHttpUtils.get("https://shopapp.example/app/shops/integrate/home")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .execute(new JsonCallback<ShopResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, final ShopResponse shopResponse, Request request, Response response) {
                        // Records which source answered, cache or network, before the completion
                        // checks below read the flag.
                        if (isFromCache) {
                            flag.setHomeCacheFlag(true);
                        } else {
                            flag.setHomeFlag(true);
                        }
                        // A null payload leaves homeResponse unchanged, so an earlier answer
                        // stored in it can still be delivered.
                        if (shopResponse != null && shopResponse.getData() != null) {
                            homeResponse.setShopResponse(shopResponse.getData());
                        }
                        // The two checks are independent, not else-if, so a single response can
                        // notify the listener twice if the flag reports both stages complete. Each
                        // notification is followed by a call to mark that stage on the flag.
                        if (flag.isCacheCompleted()) {
                            listener.onShopSuccess(homeResponse);
                            flag.setCacheCompleted();
                        }
                        if (flag.isNetCompleted() ) {
                            listener.onShopSuccess(homeResponse);
                            flag.setNetCompleted();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The source is recorded on failure as well, so the completion checks
                        // still see this request as answered.
                        if (isFromCache) {
                            flag.setHomeCacheFlag(true);
                        } else {
                            flag.setHomeFlag(true);
                        }

                        // The listener gets the partial HomeResponse only if it already holds
                        // data; otherwise it gets a fixed network-error message. Because of the
                        // else-if chain, a failure produces at most one listener call.
                        if (flag.isCacheCompleted() && homeResponse.isHavaData()) {
                            listener.onShopSuccess(homeResponse);
                            flag.setCacheCompleted();
                        } else if (flag.isNetCompleted() && homeResponse.isHavaData() ) {
                            listener.onShopSuccess(homeResponse);
                            flag.setNetCompleted();
                        } else {
                            listener.onError("网络异常");
                        }
                    }
                });
    }

    /**
     * Same flow as loadShopData without a fragment. Exceptions thrown while the request is being
     * built or sent are logged and swallowed, so in that case the listener receives neither
     * success nor error.
     */
    public void asyncLoadShopData(ShopPageContract.OnShopListener listener){
        CompletedFlag flag = new CompletedFlag();
        HomeResponse homeResponse = new HomeResponse();
        try{
            requestShopInfo(listener,flag,homeResponse);
        }catch (Exception e){
            Log.e("asyncLoadShopData","asyncLoadShopData: exception");
        }

    }

    public void getOrderList(final Fragment context, final ShopPageContract.OnShopListener listener) {
        OkHttpUtils.get("https://shopapp.example/app/ordermodel/list")
                .execute(new JsonCallback<DingDanResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, DingDanResponse dingDanResponse, Request request, Response response) {
                        // A null response, null data, or null or empty list all lead to an empty
                        // DingDanData, so the listener is always called on success.
                        if(dingDanResponse!=null && dingDanResponse.getData()!=null && dingDanResponse.getData().getDingDanList()!=null &&
                                dingDanResponse.getData().getDingDanList().size()>0){
                            // If either URL is non-empty, a marker bean with uiType 3 is appended,
                            // because inserting at index size() adds to the end. For example, two
                            // orders become three entries, the third being the marker. This
                            // changes the received list in place.
                            if(!TextUtils.isEmpty(dingDanResponse.getData().getDbUrl()) || !TextUtils.isEmpty(dingDanResponse.getData().getJxUrl())){
                                DingDanBean orderBean = new DingDanBean();
                                orderBean.setUiType(3);
                                dingDanResponse.getData().getDingDanList().add(dingDanResponse.getData().getDingDanList().size(),orderBean);
                            }
                            listener.onReFreshOrder(dingDanResponse.getData());
                        }else{
                            listener.onReFreshOrder(new DingDanData());
                        }
                    }
                    // Failures go only to the base callback; onReFreshOrder is not called.
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    public void getHintCardList(final Fragment context,final ShopPageContract.OnShopListener listener) {
        ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/remindcards/v2/list").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) )
                .execute(new JsonCallback<HintCardResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, HintCardResponse hintCardResponse, Request request, Response response) {
                        // Only a null card list is filtered out; an empty list is still delivered.
                        if(hintCardResponse!=null && hintCardResponse.getData()!=null &&
                                hintCardResponse.getData().getCardlist()!=null){
                            listener.onRefreshHintCard(hintCardResponse);
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }
    /**
     * The request is sent from inside onReceive, so nothing is fetched until the LocationManager
     * reports coordinates. Longitude and latitude go out as query parameters. Unlike
     * getHintCardList, no cache mode is set.
     */
    public void getParamsHintCardList(final Fragment context,final ShopPageContract.OnShopListener listener) {
        new LocationManager(HyApplicationContext.getApplication(),
                new LocationManager.LatLonListener() {
                    @Override
                    public void onReceive(String lon, String lat) {
            ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/remindcards/v2/list")
                    .params("longitude",lon)
                    .params("latitude",lat)
            ).execute(new JsonCallback<HintCardResponse>() {
                @Override
                public void onResponse(boolean isFromCache, HintCardResponse hintCardResponse, Request request, Response response) {
                    if(hintCardResponse!=null && hintCardResponse.getData()!=null &&
                            hintCardResponse.getData().getCardlist()!=null){
                        listener.onRefreshHintCard(hintCardResponse);
                    }
                }
                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                }
            });
                    }
                });
    }

    public void getBusinessPlatformList(final Fragment context,final ShopPageContract.OnShopListener listener) {
        ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/home/management").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE))
                .execute(new JsonCallback<BusinessPlatformResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, BusinessPlatformResponse businessPlatformResponse, Request request, Response response) {
                        // Delivered only when the doubly nested content list has at least one
                        // entry. An empty list produces no listener call, so the previous view
                        // stays in place.
                        if(businessPlatformResponse!=null && businessPlatformResponse.getData()!=null &&
                                businessPlatformResponse.getData().getData()!=null &&
                                businessPlatformResponse.getData().getData().getContent()!=null &&
                                businessPlatformResponse.getData().getData().getContent().size()>0){
                            listener.onRefreshBusinessPlatform(businessPlatformResponse);
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    public void getShopPageScore(final Fragment context,final ShopPageContract.OnShopListener listener) {
        ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/home/merchantScore").cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE) )
                .execute(new JsonCallback<ShopPageScoreResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache, ShopPageScoreResponse scoreResponse, Request request, Response response) {
                        // Only the inner data object is passed on; a null data field produces no
                        // listener call.
                        if(scoreResponse!=null && scoreResponse.getData()!=null ){
                            listener.onRefreshShopPageScore(scoreResponse.getData());
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    public void getDataDisclosure(final ShopPageContract.OnShopListener listener) {
        ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/statistics/report")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)).execute(new JsonCallback<DataDisclosureResponse>() {
            @Override
            public void onResponse(boolean isFromCache, DataDisclosureResponse dataDisclosureResponse, Request request, Response response) {
                // Only the inner data object is forwarded, read from cache if the network request
                // fails.
                if(dataDisclosureResponse!=null && dataDisclosureResponse.getData()!=null ){
                    listener.onRefreshDataDisclosureCard(dataDisclosureResponse.getData());
                }
            }
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
            }
        });
    }

    public void getHomeTitleData(final ShopPageContract.OnShopListener listener) {
        ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/home/homeTitle").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST))
                .execute(new JsonCallback<HomeTitleResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache,HomeTitleResponse homeTitleResponse,Request request,Response response) {
                        // Reads the public data field directly rather than through a getter.
                        if (homeTitleResponse!=null&&homeTitleResponse.data!=null) {
                            listener.onRefreshHomeTitle(homeTitleResponse.data);
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache,Call call,Response response,Exception e) {
                        super.onError(isFromCache,call,response,e);
                    }
        });
    }

    public void getHomePageMyShopInfo(final ShopPageContract.OnShopListener listener) {
        ((GetRequest)OkHttpUtils.get("https://shopapp.example/app/home/myShop").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST))
                .execute(new JsonCallback<HomeMyShopResponse>() {
                    @Override
                    public void onResponse(boolean isFromCache,HomeMyShopResponse homeMyShopResponse,Request request,Response response) {
                        if (homeMyShopResponse!=null&&homeMyShopResponse.data!=null) {
                            listener.onRefreshHomeMyShopData(homeMyShopResponse.data);
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache,Call call,Response response,Exception e) {
                        super.onError(isFromCache,call,response,e);
                    }
                });
    }
}
