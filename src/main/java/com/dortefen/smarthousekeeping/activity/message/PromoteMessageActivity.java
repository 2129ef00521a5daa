/*
 * Shows a fixed screen: the layout, a back arrow that closes it, and the title. No data is loaded,
 * and createModel returns null because no model is used.
 */
package com.dortefen.smarthousekeeping.activity.message;

import android.os.Bundle;
import android.view.View;

import com.view.base.BaseActivity;
import com.view.base.BaseModel;
import com.view.commonview.TitleBar;
import com.dortefen.smarthousekeeping.R;

/**
 * 推广助手 (router key "advHelper", the home's JumpExtendAction): the promotion assistant's
 * messages. The app holds no source for them, so the screen shows its title and the empty state.
 */
public class PromoteMessageActivity extends BaseActivity<BaseModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_message);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.mipmap.title_back);
        // The title bar's left icon only finishes this activity, which returns to the screen that
        // opened it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(getString(R.string.promote_message_title));
    }

    @Override
    protected BaseModel createModel() {
        return null;
    }
}
