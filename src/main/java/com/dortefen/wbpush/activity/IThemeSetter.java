/*
 * Lets a caller apply a theme of its choosing to a given activity.
 */
package com.dortefen.wbpush.activity;

import android.app.Activity;

public interface IThemeSetter {
    void setTheme(Activity activity);
}
