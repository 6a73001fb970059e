/*
 * Stand-in for com.baoyz.swipemenulistview, which no registry serves. Written from this app's
 * calls only: fills the menu of a row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
