/*
 * Shows a received picture: the left-side base fills the time line, sender and text, and then
 * ChatUtils.showImage gets the text view, the image view and the image body.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder;

import android.view.ViewGroup;

import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMImageMsg;
import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.hychat.entity.MessageInfo;
import com.dortefen.smarthousekeeping.hychat.util.ChatUtils;

/** A received picture; a tap shows it full screen. */
public class ChatImageLeftViewHolder extends ChatLeftBaseViewHolder {
    public ChatImageLeftViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected CharSequence content(IMMessage body) {
        // The plain text goes into tvContent first; showImage is handed that same view afterwards.
        return body.getPlainText();
    }

    @Override
    public void setData(MessageInfo data) {
        // Runs first so the shared views are filled before showImage works on them.
        super.setData(data);
        // The iv_image view is looked up on each bind, and the body must be an IMImageMsg or the
        // cast throws.
        ChatUtils.showImage(tvContent, itemView.findViewById(R.id.iv_image),
                (IMImageMsg) data.getImMessageWrapper().getmIMMessage());
    }
}
