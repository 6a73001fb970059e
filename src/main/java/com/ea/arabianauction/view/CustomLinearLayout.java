package com.ea.arabianauction.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ea.arabianauction.R;

/**
 * Row body that lays its children out side by side in list mode and stacked in grid mode.
 * Attributes: RTL lays the row out right to left; valueColor, when given, colours the text of
 * its direct TextView children.
 */
public class CustomLinearLayout extends LinearLayout {

    private boolean rtl;
    private int valueColor;
    private boolean hasValueColor;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomLinearLayout);
        rtl = a.getBoolean(R.styleable.CustomLinearLayout_RTL, false);
        hasValueColor = a.hasValue(R.styleable.CustomLinearLayout_valueColor);
        valueColor = a.getColor(R.styleable.CustomLinearLayout_valueColor, 0);
        a.recycle();
        if (rtl)
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (hasValueColor) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TextView)
                    ((TextView) getChildAt(i)).setTextColor(valueColor);
            }
        }
    }

    public void switchLytToGrid() {
        setOrientation(VERTICAL);
    }

    public void switchLytToList() {
        setOrientation(HORIZONTAL);
    }
}
