package com.ea.arabianauction.listener;

import com.ea.arabianauction.interfaces.ScrollState;

/**
 * Scroll and touch events of the quick-return listing view.
 */
public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
