/*
 * Shows one contact's name and a state line as two stacked text views built in code. The name
 * starts as the raw userId and is replaced by the looked-up display name when the async query
 * returns. After that it follows events on the default EventBus: matching Contact objects and any
 * RemarkEvent rewrite the name, while StarEvents and matching AddContactMsgEvents change the state
 * line. Handlers run only between registration in onCreate and unregistration in onDestroy.
 */
package com.dortefen.smarthousekeeping.hychat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.gmacs.core.WChatClient;
import com.common.gmacs.parse.contact.Contact;
import com.dortefen.smarthousekeeping.hychat.eventbus.AddContactMsgEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.RemarkEvent;
import com.dortefen.smarthousekeeping.hychat.eventbus.StarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** A customer's details (extras userId, userSource): name, remark and star, kept up to date by events. */
public class HyContactDetailActivity extends AppCompatActivity {
    private TextView mName;
    private TextView mState;
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        android.widget.LinearLayout root = new android.widget.LinearLayout(this);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        mName = new TextView(this);
        mState = new TextView(this);
        root.addView(mName);
        root.addView(mState);
        setContentView(root);
        mUserId = getIntent().getStringExtra("userId");
        // The userId is a placeholder until the lookup below answers; userSource falls back to 0
        // when the extra is absent.
        mName.setText(mUserId);
        EventBus.getDefault().register(this);
        WChatClient.at(0).getContactsManager().getUserInfoAsync(mUserId, getIntent().getIntExtra("userSource", 0),
                (code, msg, userInfo) -> {
                    if (userInfo != null) {
                        mName.setText(userInfo.getNameToShow());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering drops the bus's reference, so a destroyed screen neither leaks nor keeps
        // getting events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStarEvent(StarEvent event) {
        // This replaces the whole state text, so any "+" marks added by onAddContactMsg are
        // cleared: a star followed by two matching add messages reads "★++", and the next
        // StarEvent resets it to "★".
        mState.setText(event.isStar() ? "★" : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOtherUserInfo(Contact contact) {
        if (TextUtils.equals(contact.mUserId, mUserId)) {
            mName.setText(contact.getNameToShow());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemark(RemarkEvent event) {
        // Every RemarkEvent is applied as the shown name, whichever screen posted it.
        mName.setText(event.getRemark());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddContactMsg(AddContactMsgEvent event) {
        if (TextUtils.equals(event.getUserId(), mUserId)) {
            mState.append("+");
        }
    }
}
