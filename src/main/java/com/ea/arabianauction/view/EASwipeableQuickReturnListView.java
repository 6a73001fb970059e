package com.ea.arabianauction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.ea.arabianauction.interfaces.ScrollState;
import com.ea.arabianauction.listener.ObservableScrollViewCallbacks;

/**
 * Swipe list that also reports its scroll position, so a screen can hide and show its bars as
 * the list scrolls (quick return). The scroll position is in pixels from the top of the first
 * row; with top padding it is negative while the list is at its start.
 */
public class EASwipeableQuickReturnListView extends SwipeListView {

    private ObservableScrollViewCallbacks scrollViewCallbacks;
    /** Known row heights by row index, for rows that have been on screen. */
    private final SparseIntArray rowHeights = new SparseIntArray();
    private int currentScrollY;
    private int scrollYAtDown;
    private boolean dragging;
    private boolean firstScroll;

    public EASwipeableQuickReturnListView(Context context) {
        super(context);
    }

    public EASwipeableQuickReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EASwipeableQuickReturnListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks scrollViewCallbacks) {
        this.scrollViewCallbacks = scrollViewCallbacks;
    }

    public int getCurrentScrollY() {
        return currentScrollY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                firstScroll = true;
                scrollYAtDown = currentScrollY;
                if (scrollViewCallbacks != null)
                    scrollViewCallbacks.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (scrollViewCallbacks != null) {
                    // UP: the content moved up (the finger went up), DOWN: the other way.
                    ScrollState state = currentScrollY > scrollYAtDown ? ScrollState.UP
                            : (currentScrollY < scrollYAtDown ? ScrollState.DOWN : ScrollState.STOP);
                    scrollViewCallbacks.onUpOrCancelMotionEvent(state);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getChildCount() == 0)
            return;
        int columns = Math.max(1, getNumColumns());
        // Remember the height of every row on screen.
        for (int i = 0; i < getChildCount(); i += columns) {
            View child = getChildAt(i);
            rowHeights.put((firstVisibleItem + i) / columns, child.getHeight());
        }
        View first = getChildAt(0);
        int firstRow = firstVisibleItem / columns;
        int above = 0;
        for (int row = 0; row < firstRow; row++)
            above += rowHeights.get(row, first.getHeight()) + getVerticalSpacing();
        int scrollY = above - first.getTop();
        if (scrollY != currentScrollY) {
            currentScrollY = scrollY;
            if (scrollViewCallbacks != null)
                scrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
            firstScroll = false;
        }
    }
}
