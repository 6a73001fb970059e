package com.ea.arabianauction.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Image pager that also reports single taps on a page. Wrapping around at the ends is left to the
 * screens using it.
 */
public class LoopViewPager extends ViewPager {

    public interface OnViewPagerClickListener {
        void onViewPagerClick(ViewPager viewPager);
    }

    private OnViewPagerClickListener onViewPagerClickListener;
    private GestureDetector tapDetector;

    public LoopViewPager(Context context) {
        super(context);
        init(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onViewPagerClickListener != null)
                    onViewPagerClickListener.onViewPagerClick(LoopViewPager.this);
                return true;
            }
        });
    }

    public void setOnViewPagerClickListener(OnViewPagerClickListener onViewPagerClickListener) {
        this.onViewPagerClickListener = onViewPagerClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch passes the tap detector; paging works as in ViewPager.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
