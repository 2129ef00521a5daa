/*
 * Shop-info editing screen, reached by the "updateShopInfo" router key, that hands layout, title
 * bar, listeners and data loading to its model. A click on the rl_head view opens the picture
 * picker for a single picture. The chosen picture comes back through onActivityResult, which shows
 * it as the head image and passes it to the model for upload.
 */
package com.dortefen.smarthousekeeping.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.utils.StringUtil;
import com.view.base.BaseActivity;
import com.view.picpick.PostPickActivity;
import com.dortefen.huangye.route.annotation.RouterPage;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.model.business.UpdateShopInfoModel;
import com.dortefen.wmda.autobury.WmdaAgent;

@RouterPage(key = "updateShopInfo")
public class UpdateShopInfoActivity extends BaseActivity<UpdateShopInfoModel> implements View.OnClickListener{

    /**
     * Request code for the picker; onActivityResult compares against the literal 901, so both must
     * change together.
     */
    private static final int requestCode = 901;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_shop_info);
        initView();
        initData();
    }

    private void initView(){
        model.initView();
        model.setTitleBar();
        model.setListener();
    }

    private void initData(){
        model.initData();
    }

    @Override
    public UpdateShopInfoModel createModel() {
        return new UpdateShopInfoModel(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch(v.getId()){
            case R.id.rl_head:
                Intent intent = new Intent(UpdateShopInfoActivity.this, PostPickActivity.class);
                // Limits the picker to one picture, so the result holds a single path.
                intent.putExtra("max_number",1);
                startActivityForResult(intent,requestCode);
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(901==requestCode){
            // The picker returns the picture under "picList"; a null intent or an empty value
            // skips both model calls and the log.
            if (data != null&& StringUtil.isNotEmpty(data.getStringExtra("picList"))) {
                String url = data.getStringExtra("picList");
                if (!TextUtils.isEmpty(url)) {
                    // Shows the new image first, then starts the upload with the same path.
                    model.setHeadImage(url);
                    model.uploadAvator(url);
                }
                Log.e("onActivityResult", "onActivityResult:  url:" + url);
            }
        }

    }
}
