/*
 * Shows the new-user guide once. detectUserGuide stops unless the context is non-null,
 * AccountUtil.neverCome() is false, the stored guide flag is "1" and a profession name and id are
 * both stored. It then opens the stored guide URL in a hybrid page, sends the stored category ids
 * to the server and sets the flag to "0". The private getters each read one stored value through
 * UserUtils.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.commonhttp.callback.JsonCallback;
import com.idlefish.flutterboost.FlutterBoost;
import com.okhttputils.OkHttpUtils;
import com.okhttputils.request.GetRequest;
import com.utils.UserUtils;
import com.view.base.CommonHybridActicity;
import com.dortefen.smarthousekeeping.bean.phone.SaveLabelResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class UserGuideHelper {


    private final Context mContext;

    public UserGuideHelper(Context context) {
        mContext = context;
    }

    /**
     * 判断新用户指导
     */
    public void detectUserGuide() {
        if (mContext == null) {
            return;
        }

        if (AccountUtil.neverCome()) {
            return;
        }
        //新用户指导标志为"1"时才继续
        if (!detectUserGuideFlag()) {
            return;
        }

        if (!shouldShowGuideDialog()) {
            return;

        }
        try {
            //跳转活动页面
            if (!TextUtils.isEmpty(getUserGuideUrl())) {
                final Intent intent = CommonHybridActicity.newIntent(mContext, "", getUserGuideUrl(), "true");
                mContext.startActivity(intent);
            }

            // The stored value is read through FlutterBoost's current activity, not mContext. It
            // is a JSON array of objects with a string "cateId", e.g.
            // [{"cateId":"12"},{"cateId":"7"}], which becomes [12, 7] and is sent as the "cateIds"
            // parameter "[12,7]".
            String cateIdList = UserUtils.getUserGuideCateIdList(FlutterBoost.instance().currentActivity());
            List<Map<String, String>> msgList = JSON.parseObject(cateIdList,
                    new TypeReference<List<Map<String, String>>>() {
                    });

            // The capacity of 4 is only a starting size; the list grows to hold every entry.
            final List<Integer> cateIds = new ArrayList<>(4);
            for (Map<String, String> temp : msgList) {
                cateIds.add(Integer.parseInt(temp.get("cateId")));
            }
            String url = "https://api.example/app/home/save";
            GetRequest getRequest = OkHttpUtils.get(url);

            getRequest.params("cateIds", JSON.toJSONString(cateIds)).execute(new JsonCallback<SaveLabelResponse>() {

                @Override
                public void onResponse(boolean isFromCache, SaveLabelResponse response, Request request, Response call) {
                    // 更新cate,area参数
                    UserUtils.setCate(mContext, UserUtils.getProfessionId(mContext));
                    UserUtils.setArea(mContext, UserUtils.getCityCode(mContext));

                }
            });
            // Runs once execute returns, whatever the reply. Any exception before this line, such
            // as a non-numeric cateId, is caught below and leaves the flag at "1", so the next
            // call tries the whole guide again.
            UserUtils.setNewUserGuideFlag(mContext, "0");
        } catch (Exception e) {

        }
    }


    /**
     * 检测新用户指导标志
     *
     * @return 新用户指导标识
     */
    private boolean detectUserGuideFlag() {
        final String flag = UserUtils.getNewUserGuideFlag(mContext);
        // A null flag compares unequal, so a missing flag counts as "not a new user".
        return "1".equals(flag);
    }

    private boolean shouldShowGuideDialog() {
        // TextUtils.isEmpty treats null as empty, so a missing name or id also blocks the guide.
        if (TextUtils.isEmpty(UserUtils.getProfessionName(mContext)) || TextUtils.isEmpty(UserUtils.getProfessionId(mContext))) {
            return false;
        }
        return true;
    }


    /**
     * 获取新安装用户指导版本号
     *
     * @return 新安装用户指导版本号
     */
    private String getUserGuideVersion() {
        final String version = UserUtils.getUserGuideVersionFlag(mContext);
        return version;
    }

    /**
     * 获取新安装用户指导后传参
     *
     * @return 新安装用户指导后传参
     */
    private String getUserGuideBoId() {
        final String boId = UserUtils.getUserGuideBoId(mContext);
        return boId;
    }

    /**
     * 获取广告页url
     *
     * @return 广告页url
     */
    private String getUserGuideUrl() {
        final String param = UserUtils.getUserGuideUrl(mContext);
        return param;
    }

}
