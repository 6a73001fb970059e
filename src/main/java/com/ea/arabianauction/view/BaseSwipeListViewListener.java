package com.ea.arabianauction.view;

/**
 * Callbacks of SwipeListView, all empty by default. onChangeSwipeMode returns -1 to keep the
 * list's swipe mode for that row.
 */
public class BaseSwipeListViewListener {

    public void onOpened(int position, boolean toRight) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onListChanged() {
    }

    public void onMove(int position, float x) {
    }

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onStartClose(int position, boolean right) {
    }

    public void onClickFrontView(int position) {
    }

    public void onClickBackView(int position) {
    }

    public void onDismiss(int[] reverseSortedPositions) {
    }

    public int onChangeSwipeMode(int position) {
        return SwipeListView.SWIPE_MODE_DEFAULT;
    }

    public void onChoiceChanged(int position, boolean selected) {
    }

    /**
     * Called when a finger leaves the list (ACTION_UP or ACTION_CANCEL).
     */
    public void onTouchReleased() {
    }
}
