/*
 * Builds its children in code rather than from a layout: a weight-1 title TextView followed by a
 * wrap-sized Switch. The chainable setters only forward to these two children. The listener fires
 * whenever the switch's checked state changes, including a change through toggleChecked, so set
 * the initial state before attaching the listener to avoid a spurious callback.
 */
package com.dortefen.smarthousekeeping.bean;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dortefen.smarthousekeeping.R;

/**
 * One row of a {@link com.dortefen.smarthousekeeping.ui.SettingToggleGroup}: a title and an on/off
 * switch. The setters return the row, so a row is set up in one chain.
 */
public class SettingToggleEntry extends LinearLayout {

    private final TextView mTitle;
    private final Switch mToggle;

    public SettingToggleEntry(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One dimension is used for all four sides, so the row's inner gap is the same all round.
        int padding = (int) getResources().getDimension(R.dimen.personal_center_entry_padding_left_right);
        setPadding(padding, padding, padding, padding);
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.color_333));
        // Width 0 with weight 1 lets the title fill whatever width the switch leaves.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mToggle = new Switch(context);
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public SettingToggleEntry title(String title) {
        mTitle.setText(title);
        return this;
    }

    public SettingToggleEntry toggleChecked(boolean checked) {
        mToggle.setChecked(checked);
        return this;
    }

    public SettingToggleEntry toggleChangeClick(CompoundButton.OnCheckedChangeListener listener) {
        mToggle.setOnCheckedChangeListener(listener);
        return this;
    }
}
