/*
 * Binds the card-6 holder's views for ButterKnife. The constructor looks up each of the six views
 * by id in source and assigns it to the holder's package-visible fields, and unbind sets them back
 * to null. Binding must happen before the holder reads any field, and unbind may run only once per
 * binding.
 */
package com.dortefen.smarthousekeeping.hychat.adapter.holder.serviceaccount;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortefen.smarthousekeeping.R;

public class ServiceAccountCard6ViewHolder_ViewBinding implements Unbinder {
    private ServiceAccountCard6ViewHolder target;

    public ServiceAccountCard6ViewHolder_ViewBinding(ServiceAccountCard6ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout and the field types must stay in step.
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tvCardContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_content_title, "field 'tvCardContentTitle'", TextView.class);
        target.tvCardContentSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_content_subtitle, "field 'tvCardContentSubTitle'", TextView.class);
        target.tvCardContent = Utils.findRequiredViewAsType(source, R.id.tv_card_content, "field 'tvCardContent'", TextView.class);
        target.tvCardSubContent = Utils.findRequiredViewAsType(source, R.id.tv_card_sub_content, "field 'tvCardSubContent'", TextView.class);
        target.llBtnContainer = Utils.findRequiredViewAsType(source, R.id.rl_card_btn_container, "field 'llBtnContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ServiceAccountCard6ViewHolder target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind fail fast before it touches the holder's
        // fields.
        this.target = null;

        target.time = null;
        target.tvCardContentTitle = null;
        target.tvCardContentSubTitle = null;
        target.tvCardContent = null;
        target.tvCardSubContent = null;
        target.llBtnContainer = null;
    }
}
