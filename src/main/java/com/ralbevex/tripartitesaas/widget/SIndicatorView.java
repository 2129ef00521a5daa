/*
 * Page-dot indicator for the tripartite banner; it adds nothing to IndicatorView and only passes
 * its two constructors through.
 */
package com.ralbevex.tripartitesaas.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.smarthousekeeping.ui.indicator.IndicatorView;

/**
 * Page dots of the tripartite banner; the app's page-dot row.
 */
public class SIndicatorView extends IndicatorView {

    public SIndicatorView(Context context) {
        super(context);
    }

    public SIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
