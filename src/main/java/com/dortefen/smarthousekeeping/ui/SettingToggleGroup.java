/*
 * Builds a vertical list of SettingToggleEntry rows, separated by thin inset dividers. Callers add
 * rows with addEntry, which returns each new row for configuration. They later fetch rows by a
 * 1-based position with entry.
 */
package com.dortefen.smarthousekeeping.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dortefen.smarthousekeeping.R;
import com.dortefen.smarthousekeeping.bean.SettingToggleEntry;

public class SettingToggleGroup extends LinearLayout {

    public SettingToggleGroup(Context context) {
        super(context);
        initView();
    }

    public SettingToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingToggleGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void addDivider() {
        final View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.line_gray_color));
        int padding = (int) getResources().getDimension(R.dimen.personal_center_entry_padding_left_right);
        // One pixel tall and full width, indented on both sides by the entry padding.
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        addView(line, layoutParams);
    }

    private void initView() {
        setOrientation(VERTICAL);
    }

    public SettingToggleEntry addEntry() {
        // Adds a divider only when a row already exists, so the list never starts with one.
        if (getChildCount() > 0) {
            addDivider();
        }
        final SettingToggleEntry entry = new SettingToggleEntry(getContext());
        addView(entry);
        return entry;
    }

    public SettingToggleEntry entry(int index) {
        // entries alternate with dividers, so entry n sits at child 2 * (n - 1)
        int pos = (index - 1) * 2;
        // Returns null for index 0 or below, and for positions past the last child. Example: with
        // three rows there are five children, so entry(3) gives pos 4, while entry(4) gives pos 6
        // and returns null.
        if (pos < 0 || pos > getChildCount() - 1) {
            return null;
        }
        final View childView = getChildAt(pos);
        // Returns null instead of failing if the slot holds a view that was not added through
        // addEntry.
        if (childView instanceof SettingToggleEntry) {
            return (SettingToggleEntry) childView;
        }
        return null;
    }
}
