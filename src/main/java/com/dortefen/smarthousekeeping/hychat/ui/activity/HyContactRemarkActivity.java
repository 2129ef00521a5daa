/*
 * Lets the user type a single-line remark and broadcasts it as a RemarkEvent when the keyboard's
 * done action fires. The same activity subscribes to RemarkEvent, so receiving its own post is
 * what closes it. Other subscribers, such as the detail screen, get the text too.
 */
package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.smarthousekeeping.hychat.eventbus.RemarkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Gives a customer a remark name; done on the keyboard posts it, and the screen closes once it is taken. */
public class HyContactRemarkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText remark = new EditText(this);
        remark.setSingleLine(true);
        remark.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Runs for any editor action and posts even empty text; returning true consumes the
        // action.
        remark.setOnEditorActionListener((v, actionId, event) -> {
            EventBus.getDefault().post(new RemarkEvent(remark.getText().toString()));
            return true;
        });
        setContentView(remark);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        finish();
    }
}
