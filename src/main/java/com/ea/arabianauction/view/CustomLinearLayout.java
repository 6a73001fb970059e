package com.ea.arabianauction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row body that lays its children out side by side in list mode and stacked in grid mode.
 */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void switchLytToGrid() {
        setOrientation(VERTICAL);
    }

    public void switchLytToList() {
        setOrientation(HORIZONTAL);
    }
}
