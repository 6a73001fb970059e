/*
 * Stand-in for com.baoyz.swipemenulistview, which no registry serves. Written from this app's
 * calls only: the items a row reveals, in order.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
