/*
 * Adds a way to recolour the selection lines of a DatePicker. The public method starts a
 * depth-first walk of the picker's own view tree and changes every NumberPicker it finds.
 */
package com.quaverel.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colours the selection dividers of the spinners. NumberPicker has no public setter for them,
     * so the private field is replaced; if that fails the default divider stays.
     */
    public void setDividerColor(int color) {
        setDividerColor(this, color);
    }

    private void setDividerColor(View view, int color) {
        // NumberPicker is itself a ViewGroup, so this check comes first and a picker's children
        // are not searched.
        if (view instanceof NumberPicker) {
            try {
                // The field is looked up on NumberPicker itself, so it is found for subclasses
                // too. A failure affects only this one spinner, and the walk goes on.
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(view, new ColorDrawable(color));
                view.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setDividerColor(group.getChildAt(i), color);
            }
        }
    }
}
