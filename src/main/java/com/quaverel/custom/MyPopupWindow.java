/*
 * Sets up a white popup of a given size. Because it is focusable, it takes key input, such as
 * back, while shown.
 */
package com.quaverel.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * A popup that closes on a touch outside it.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Context context, int width, int height) {
        super(context);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
    }
}
