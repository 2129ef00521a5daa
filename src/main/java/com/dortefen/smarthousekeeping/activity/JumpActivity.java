/*
 * Entry point for deep links. It reads the intent's data string, requires a logged-in user,
 * decodes the payload as JSON into JumpDataBean and opens a page chosen by its type, finishing
 * itself in every case. With no data it finishes at once. With no user id, a failed validity check
 * or no login ticket, it opens LoginActivity instead. The JSON is the data string with the scheme
 * prefix removed and then URL-decoded, and any parse or dispatch exception simply finishes the
 * screen.
 */
package com.dortefen.smarthousekeeping.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.distribute.LibraryDistribute;
import com.google.gson.Gson;
import com.netbean.JumpDataBean;
import com.netbean.RouterCommonBean;
import com.utils.PageSwitchUtils;
import com.utils.StringUtil;
import com.utils.UserUtils;
import com.view.base.BaseActivity;
import com.view.base.BaseHybridActivity;
import com.view.base.BaseModel;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.smarthousekeeping.activity.homepage.HomepageActivity;
import com.dortefen.smarthousekeeping.activity.mycenter.BusiCollegeDetailActivity;
import com.dortefen.smarthousekeeping.router.RouterUtil;
import com.dortefen.smarthousekeeping.utils.MapToObject;

import java.util.HashMap;
import java.util.Map;

public class JumpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getDataString())) {
            finish();
            return;
        }
        // All three checks must pass; an empty user id, a failed isValidate or an empty PPU ticket
        // sends the user to login and drops the link.
        if (TextUtils.isEmpty(UserUtils.getUserId(this))||
                !UserUtils.isValidate(this)|| TextUtils.isEmpty(LoginClient.getTicket(
                   LibraryDistribute.getDistribute().getApplication(),".58.com","PPU"))) {
            PageSwitchUtils.goToActivity(this, LoginActivity.class);
            finish();
            return;
        }
        String dataString = getIntent().getDataString();
        Log.e("dataString",dataString);
        // Only this exact prefix is removed; Uri.decode then turns escapes such as %7B back into
        // {.
        String jsonData = dataString.replace("com.58.zhjz://","");
        String result = Uri.decode(jsonData);
        Gson gson = new Gson();
        try {
            JumpDataBean jumpDataBean = gson.fromJson(result, JumpDataBean.class);
            if (jumpDataBean == null) {
                finish();
                return;
            }
            // A type with no matching case just finishes. A null type throws inside the string
            // switch, and the outer catch finishes the screen.
            switch (jumpDataBean.getType()) {
                //商学院文章详情
                case "58college":
                    // A null params map or a non-String ID throws, and the outer catch finishes
                    // the screen; an empty ID opens nothing.
                    String id = (String) jumpDataBean.getParams().get("ID");
                    if (StringUtil.isNotEmpty(id)) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("isTitleBarShow", "true");//titlebar显示
                        map.put("title", "本地服务商学院");//title
                        map.put("isTitleCloseShow", "true");//关闭显示
                        map.put("url", "https://hyapp.example/app/school/article/detail?id=" + id);
                        // Opens the article with its title bar and close button shown, with the ID
                        // appended to the article URL.
                        startActivity(BaseHybridActivity.newIntent(this, map, BusiCollegeDetailActivity.class));
                    }
                    break;
                //拉起首页
                case "wakeup":
                    Intent intent = new Intent(this, HomepageActivity.class);
                    startActivity(intent);
                    break;
                //网页跳转
                case "urlRouter":
                    //App拉起
                case "openWindow":
                    // urlRouter falls through to this case, so both types convert the params map
                    // to RouterCommonBean and let RouterUtil pick the page. A conversion failure
                    // is only logged, and the screen still finishes.
                    try {
                        RouterCommonBean routerCommonBean = (RouterCommonBean) MapToObject.mapToBean(jumpDataBean.getParams(), RouterCommonBean.class);
                        RouterUtil.Companion.pageTrans(this,routerCommonBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                    //握手，拉起首页
                case "handshake":
                    Intent intent1 = new Intent(this, HomepageActivity.class);
                    startActivity(intent1);
                    break;
            }
            // Reached after every handled type, so this screen never stays on the back stack.
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

}
