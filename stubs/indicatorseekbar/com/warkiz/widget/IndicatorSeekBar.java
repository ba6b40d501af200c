/*
 * Stand-in for IndicatorSeekBar 2.x (com.warkiz.widget, not served here): a SeekBar whose
 * getProgress() the app reads. The layout's isb_min, isb_max and isb_progress attributes (plain
 * numbers) are read by name from the AttributeSet; other isb_* attributes only style the real
 * widget and are let be.
 */
package com.warkiz.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("isb_max".equals(name)) {
                setMax(Math.round(Float.parseFloat(attrs.getAttributeValue(i))));
            } else if ("isb_min".equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setMin(Math.round(Float.parseFloat(attrs.getAttributeValue(i))));
            }
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("isb_progress".equals(attrs.getAttributeName(i))) {
                setProgress(Math.round(Float.parseFloat(attrs.getAttributeValue(i))));
            }
        }
    }
}
