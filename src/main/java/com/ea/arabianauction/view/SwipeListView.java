/*
 * Turns horizontal drags on a GridView row into a sideways move of that row's front view, and
 * leaves vertical drags to the grid's normal scrolling. dispatchTouchEvent records where each
 * touch went down and which row and views it hit. handleSwipe, called from both interception and
 * onTouchEvent, starts a swipe once the drag passes the slop, moves the front view, and on release
 * settles the row open or closed, dismisses it or toggles it. Open rows are kept by adapter
 * position in two sparse arrays, and layoutChildren reapplies those positions to recycled row
 * views. Adapter swaps, data changes and scrolling forget or close open rows, and each change is
 * reported to the optional listener.
 */
package com.ea.arabianauction.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ea.arabianauction.R;

import java.util.HashSet;
import java.util.Set;

/**
 * GridView whose rows can be swiped sideways. Each row holds a front view over a back view (ids
 * from swipeFrontView / swipeBackView, default R.id.front and R.id.back). Swiping moves the front
 * view: "reveal" leaves it open over the back view (open rows keep swipeOffsetLeft/Right of the
 * front visible), "dismiss" slides it out and reports the row, "choice" toggles the row's checked
 * state. Taps on a row are reported as front or back view clicks to the listener, after the
 * row's own click handling.
 */
public class SwipeListView extends GridView {

    /**
     * Values for swipeMode. A row whose listener answers SWIPE_MODE_DEFAULT from onChangeSwipeMode
     * uses the list-wide mode.
     */
    public static final int SWIPE_MODE_DEFAULT = -1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_RIGHT = 2;
    public static final int SWIPE_MODE_LEFT = 3;

    /**
     * What a release past halfway does on each side. Reveal also stops the drag short of the row
     * edge by that side's offset, while the other actions allow the full width.
     */
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_DISMISS = 1;
    public static final int SWIPE_ACTION_CHOICE = 2;

    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private int swipeActionRight = SWIPE_ACTION_REVEAL;
    /**
     * In milliseconds. It starts from the platform's short animation time and can be overridden by
     * the swipeAnimationTime attribute.
     */
    private long animationTime;
    /**
     * Pixels of the front view left showing when a row is open to the left or to the right.
     */
    private float swipeOffsetLeft;
    private float swipeOffsetRight;
    private boolean swipeOpenOnLongPress = true;
    /**
     * When set, every open row closes as soon as the grid's scroll state leaves idle.
     */
    private boolean swipeCloseAllItemsWhenMoveList = true;
    private int swipeFrontView;
    private int swipeBackView;

    private BaseSwipeListViewListener swipeListViewListener;
    private OnScrollListener userScrollListener;

    /** Open rows by position, and the side each one was opened to. */
    private final SparseBooleanArray opened = new SparseBooleanArray();
    private final SparseBooleanArray openedRight = new SparseBooleanArray();
    /** Front views with a running animation; layout passes leave their position alone. */
    private final Set<View> animatingFronts = new HashSet<View>();

    private final int touchSlop;
    /**
     * Velocities are compared in pixels per second, because handleSwipe computes them over 1000
     * ms.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    // State of the current touch.
    private float downX, downY, downRawX, downRawY;
    private int downPosition = INVALID_POSITION;
    private View downFrontView, downBackView;
    /**
     * Stays true until the finger moves past the slop, a swipe starts or a long press opens the
     * row. Only a release while it is still true counts as a click.
     */
    private boolean tapCandidate;
    private boolean swiping;
    /**
     * The drag is measured from where the swipe started, not from the down point, so the front
     * view does not jump by the slop distance when the swipe begins.
     */
    private float swipeStartX;
    private float swipeStartTranslation;

    private final Runnable longPressOpen = new Runnable() {
        @Override
        public void run() {
            // These checks run again at fire time because the touch may have moved, started a
            // swipe or opened the row after this was posted. Only a RIGHT row opens to the right;
            // BOTH and LEFT rows open to the left.
            if (tapCandidate && !swiping && downPosition != INVALID_POSITION && !isOpened(downPosition)) {
                int mode = getRowSwipeMode(downPosition);
                if (mode != SWIPE_MODE_NONE) {
                    tapCandidate = false;
                    openAnimate(downPosition, mode == SWIPE_MODE_RIGHT);
                }
            }
        }
    };

    /**
     * Registered on the current adapter by setAdapter, so data changes drop open rows whose
     * positions no longer exist.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onListChanged();
        }

        @Override
        public void onInvalidated() {
            onListChanged();
        }
    };
    private ListAdapter observedAdapter;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        swipeFrontView = R.id.front;
        swipeBackView = R.id.back;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListView);
            swipeMode = a.getInt(R.styleable.SwipeListView_swipeMode, SWIPE_MODE_BOTH);
            swipeActionLeft = a.getInt(R.styleable.SwipeListView_swipeActionLeft, SWIPE_ACTION_REVEAL);
            swipeActionRight = a.getInt(R.styleable.SwipeListView_swipeActionRight, SWIPE_ACTION_REVEAL);
            animationTime = a.getInteger(R.styleable.SwipeListView_swipeAnimationTime, (int) animationTime);
            swipeOffsetLeft = a.getDimension(R.styleable.SwipeListView_swipeOffsetLeft, 0);
            swipeOffsetRight = a.getDimension(R.styleable.SwipeListView_swipeOffsetRight, 0);
            swipeOpenOnLongPress = a.getBoolean(R.styleable.SwipeListView_swipeOpenOnLongPress, true);
            swipeCloseAllItemsWhenMoveList = a.getBoolean(R.styleable.SwipeListView_swipeCloseAllItemsWhenMoveList, true);
            swipeFrontView = a.getResourceId(R.styleable.SwipeListView_swipeFrontView, R.id.front);
            swipeBackView = a.getResourceId(R.styleable.SwipeListView_swipeBackView, R.id.back);
            a.recycle();
        }
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        // Only a deliberate flick opens or closes a row that was dragged less than halfway.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 8;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();

        // Installed through super because this class's own setOnScrollListener only stores the
        // caller's listener. This internal listener closes rows and feeds onListScroll first, then
        // forwards each call to the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE && swipeCloseAllItemsWhenMoveList)
                    closeOpenedItems();
                if (userScrollListener != null)
                    userScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                if (userScrollListener != null)
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener swipeListViewListener) {
        this.swipeListViewListener = swipeListViewListener;
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    /**
     * The list keeps its own scroll listener; the one given here is called from it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    /**
     * Called on every scroll notification, before the caller's scroll listener.
     */
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer reach this list. Open rows are
        // cleared because their positions referred to the old data.
        if (observedAdapter != null)
            observedAdapter.unregisterDataSetObserver(dataObserver);
        observedAdapter = adapter;
        opened.clear();
        openedRight.clear();
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerDataSetObserver(dataObserver);
    }

    /**
     * Open rows stay open across data changes; positions past the new end are forgotten.
     */
    private void onListChanged() {
        // A missing adapter counts as empty, which forgets every open row.
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // The loop walks backwards because removeAt shifts later entries. Example: with a new
        // count of 3 and rows 1 and 4 open, only row 4 is forgotten.
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.keyAt(i) >= count) {
                openedRight.delete(opened.keyAt(i));
                opened.removeAt(i);
            }
        }
        if (swipeListViewListener != null)
            swipeListViewListener.onListChanged();
    }

    public void closeOpenedItems() {
        closeOpenedItemsExcept(INVALID_POSITION);
    }

    /**
     * Closes every open row except the one being touched.
     */
    public void closeOtherOpenedItems() {
        closeOpenedItemsExcept(downPosition);
    }

    private void closeOpenedItemsExcept(int keep) {
        // The positions are copied first because closeAnimate deletes entries from opened while
        // this loop runs. A keep of INVALID_POSITION matches no row, so every open row closes.
        int[] positions = new int[opened.size()];
        for (int i = 0; i < opened.size(); i++)
            positions[i] = opened.keyAt(i);
        for (int position : positions) {
            if (position != keep)
                closeAnimate(position);
        }
    }

    /**
     * Slides an open row's front view back; rows that are not open are left alone.
     */
    public void closeAnimate(final int position) {
        if (!isOpened(position))
            return;
        // The side is read before the entries are deleted, because the callbacks need it. The row
        // counts as closed from this moment, before the animation ends, so layout passes and new
        // touches already treat it as closed.
        final boolean fromRight = openedRight.get(position);
        opened.delete(position);
        openedRight.delete(position);
        View front = getFrontViewAt(position);
        // A row that is off screen has nothing to animate, so the listener is told at once.
        // layoutChildren shows the row closed when it scrolls back in.
        if (front == null) {
            if (swipeListViewListener != null)
                swipeListViewListener.onClosed(position, fromRight);
            return;
        }
        animateFront(front, 0, new Runnable() {
            @Override
            public void run() {
                if (swipeListViewListener != null)
                    swipeListViewListener.onClosed(position, fromRight);
            }
        });
    }

    /**
     * Used by the long-press opener. A row with no front view on screen is left as it is and the
     * listener is not called.
     */
    private void openAnimate(final int position, final boolean toRight) {
        View front = getFrontViewAt(position);
        if (front == null)
            return;
        if (swipeListViewListener != null)
            swipeListViewListener.onStartOpen(position, toRight ? swipeActionRight : swipeActionLeft, toRight);
        // The row is marked open before the animation runs, so a layout pass during the animation
        // keeps it open.
        opened.put(position, true);
        openedRight.put(position, toRight);
        animateFront(front, openedTranslation(toRight, getRowWidth(front)), new Runnable() {
            @Override
            public void run() {
                if (swipeListViewListener != null)
                    swipeListViewListener.onOpened(position, toRight);
            }
        });
    }

    private boolean isOpened(int position) {
        return opened.get(position, false);
    }

    private View getRowAt(int position) {
        // Positions map to children by their offset from the first visible position. Example: with
        // position 10 first, position 12 is child 2, and position 9 gives null.
        int index = position - getFirstVisiblePosition();
        if (index < 0 || index >= getChildCount())
            return null;
        return getChildAt(index);
    }

    private View getFrontViewAt(int position) {
        View row = getRowAt(position);
        return row == null ? null : row.findViewById(swipeFrontView);
    }

    private int getRowWidth(View front) {
        // Falls back to the list's width while the front view has not yet been measured.
        return front.getWidth() > 0 ? front.getWidth() : getWidth();
    }

    private int getRowSwipeMode(int position) {
        // A list-wide NONE wins, and the listener is not asked.
        if (swipeMode == SWIPE_MODE_NONE)
            return SWIPE_MODE_NONE;
        int mode = swipeMode;
        if (swipeListViewListener != null) {
            int rowMode = swipeListViewListener.onChangeSwipeMode(position);
            if (rowMode != SWIPE_MODE_DEFAULT)
                mode = rowMode;
        }
        return mode;
    }

    /**
     * Where the front view rests when the row is open to the given side.
     */
    private float openedTranslation(boolean right, int width) {
        // Example: with a width of 400 and an offset of 80, a row open to the right rests at 320
        // and one open to the left at -320, leaving 80 pixels of the front view showing either
        // way.
        return right ? width - swipeOffsetRight : -(width - swipeOffsetLeft);
    }

    private float leftLimit(int width) {
        return swipeActionLeft == SWIPE_ACTION_REVEAL ? -(width - swipeOffsetLeft) : -width;
    }

    private float rightLimit(int width) {
        return swipeActionRight == SWIPE_ACTION_REVEAL ? width - swipeOffsetRight : width;
    }

    private void animateFront(final View front, float translationX, final Runnable endAction) {
        // Tracking the view keeps layoutChildren from snapping it mid-animation. An end action
        // only runs if the animation ends normally, so startSwipe removes the view from the set
        // itself after cancelling.
        animatingFronts.add(front);
        front.animate().translationX(translationX).setDuration(animationTime).withEndAction(new Runnable() {
            @Override
            public void run() {
                animatingFronts.remove(front);
                if (endAction != null)
                    endAction.run();
            }
        });
    }

    /**
     * Recycled rows take the front view position of the row they now show.
     */
    @Override
    protected void layoutChildren() {
        // Runs after the normal layout. Fronts that are animating or being dragged are skipped, so
        // a move in progress is not overwritten. Every other front view is placed open or at 0 to
        // match the position its row now shows.
        super.layoutChildren();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View front = getChildAt(i).findViewById(swipeFrontView);
            if (front == null || animatingFronts.contains(front) || (swiping && front == downFrontView))
                continue;
            int position = first + i;
            front.setTranslationX(isOpened(position)
                    ? openedTranslation(openedRight.get(position), getChildAt(i).getWidth()) : 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // One tracker serves each touch. It is created here and recycled on up or cancel.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                swiping = false;
                tapCandidate = true;
                // The row and its front and back views are looked up once, at the down event. All
                // later handlers for this touch use these saved values.
                downPosition = pointToPosition((int) downX, (int) downY);
                View row = downPosition == INVALID_POSITION ? null : getRowAt(downPosition);
                downFrontView = row == null ? null : row.findViewById(swipeFrontView);
                downBackView = row == null ? null : row.findViewById(swipeBackView);
                // The long press is only armed when the touched row has a front view to move.
                if (swipeOpenOnLongPress && downFrontView != null)
                    postDelayed(longPressOpen, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the slop on either axis ends the tap and cancels the pending long
                // press.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    tapCandidate = false;
                    removeCallbacks(longPressOpen);
                }
                break;
        }

        // The superclass dispatch runs interception and onTouchEvent, which may start or finish a
        // swipe. The release handling therefore comes after it.
        boolean handled = super.dispatchTouchEvent(ev);

        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressOpen);
            // Any touch that became a swipe has already cleared tapCandidate in startSwipe.
            if (action == MotionEvent.ACTION_UP && tapCandidate && !swiping)
                postRowClick();
            velocityTracker.recycle();
            velocityTracker = null;
            if (swipeListViewListener != null)
                swipeListViewListener.onTouchReleased();
        }
        return handled;
    }

    /**
     * Posted so that it runs after the clicks the tap caused inside the row and on the list.
     */
    private void postRowClick() {
        if (swipeListViewListener == null || downPosition == INVALID_POSITION)
            return;
        final int position = downPosition;
        // The front view is tested first. The back view counts only when the press fell outside
        // the front, for example where an open row has moved its front aside.
        final boolean onFront = isTouchInside(downFrontView);
        final boolean onBack = !onFront && isTouchInside(downBackView);
        if (!onFront && !onBack)
            return;
        // If the list is disabled by the time the posted click runs, it is dropped.
        post(new Runnable() {
            @Override
            public void run() {
                if (swipeListViewListener == null || !isEnabled())
                    return;
                if (onFront)
                    swipeListViewListener.onClickFrontView(position);
                else
                    swipeListViewListener.onClickBackView(position);
            }
        });
    }

    private boolean isTouchInside(View view) {
        if (view == null || view.getVisibility() != VISIBLE)
            return false;
        int[] location = new int[2];
        // The location on screen includes the view's translation, so a front view that has been
        // moved aside is tested where it is drawn. Right and bottom edges are exclusive.
        view.getLocationOnScreen(location);
        return downRawX >= location[0] && downRawX < location[0] + view.getWidth()
                && downRawY >= location[1] && downRawY < location[1] + view.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting catches drags that start over child views that would otherwise keep them.
        // onTouchEvent catches drags when no child took the down event.
        if (handleSwipe(ev))
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleSwipe(ev))
            return true;
        return super.onTouchEvent(ev);
    }

    /**
     * Returns true while the touch is a row swipe, which the list then keeps to itself.
     */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The first qualifying move starts the swipe; later moves go straight to
                // moveFront.
                if (!swiping && !startSwipe(ev))
                    return false;
                moveFront(ev.getX());
                return true;
            case MotionEvent.ACTION_UP:
                if (!swiping)
                    return false;
                velocityTracker.computeCurrentVelocity(1000);
                finishSwipe(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (!swiping)
                    return false;
                // A cancel is settled as if the finger were still, so only the front view's
                // position decides.
                finishSwipe(0, 0);
                return true;
            default:
                return false;
        }
    }

    private boolean startSwipe(MotionEvent ev) {
        if (!isEnabled() || downFrontView == null || downPosition == INVALID_POSITION)
            return false;
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The horizontal distance must pass the slop and beat the vertical one; a tie is left to
        // scrolling.
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy))
            return false;
        boolean right = dx > 0;
        boolean isOpen = isOpened(downPosition);
        // An open row may be dragged either way whatever its mode; moveFront clamps the range.
        if (!isOpen) {
            int mode = getRowSwipeMode(downPosition);
            if (mode == SWIPE_MODE_NONE || (mode == SWIPE_MODE_RIGHT && !right) || (mode == SWIPE_MODE_LEFT && right))
                return false;
        }

        swiping = true;
        tapCandidate = false;
        removeCallbacks(longPressOpen);
        swipeStartX = ev.getX();
        swipeStartTranslation = downFrontView.getTranslationX();
        // Any settling animation stops, and the drag takes over from the current translation.
        downFrontView.animate().cancel();
        animatingFronts.remove(downFrontView);
        ViewParent parent = getParent();
        // Stops ancestors from intercepting the rest of this touch.
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
        // The list forgets the press and any scroll it had started for this touch.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Called on super so handleSwipe is not run again for the synthetic cancel.
        super.onTouchEvent(cancel);
        cancel.recycle();

        if (swipeListViewListener != null) {
            if (isOpen)
                swipeListViewListener.onStartClose(downPosition, openedRight.get(downPosition));
            else
                swipeListViewListener.onStartOpen(downPosition, right ? swipeActionRight : swipeActionLeft, right);
        }
        return true;
    }

    private void moveFront(float x) {
        int width = getRowWidth(downFrontView);
        float min, max;
        // An open row moves only between closed and its open place. Example: open to the right
        // with width 400 and offset 80, the range is 0 to 320. A closed BOTH row with reveal
        // offsets of 0 can move from -400 to 400.
        if (isOpened(downPosition)) {
            boolean right = openedRight.get(downPosition);
            min = right ? 0 : leftLimit(width);
            max = right ? rightLimit(width) : 0;
        } else {
            int mode = getRowSwipeMode(downPosition);
            min = mode == SWIPE_MODE_RIGHT ? 0 : leftLimit(width);
            max = mode == SWIPE_MODE_LEFT ? 0 : rightLimit(width);
        }
        float translation = Math.max(min, Math.min(max, swipeStartTranslation + x - swipeStartX));
        downFrontView.setTranslationX(translation);
        if (swipeListViewListener != null)
            swipeListViewListener.onMove(downPosition, translation);
    }

    private void finishSwipe(float velocityX, float velocityY) {
        swiping = false;
        final int position = downPosition;
        View front = downFrontView;
        int width = getRowWidth(front);
        float translation = front.getTranslationX();
        // A fling must be fast enough, below the platform maximum, and more horizontal than
        // vertical.
        boolean fling = Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityX) <= maxFlingVelocity
                && Math.abs(velocityX) > Math.abs(velocityY);

        if (isOpened(position)) {
            boolean right = openedRight.get(position);
            float openT = openedTranslation(right, width);
            boolean flingToClose = fling && (velocityX > 0) != right;
            // An open row closes when dragged more than a quarter width from its resting place, or
            // when flung toward the closed side. Example: width 400 and open right at 320; a
            // release at 200 is 120 away, over 100, so the row closes.
            if (Math.abs(translation - openT) > width / 4f || flingToClose)
                closeAnimate(position);
            else
                animateFront(front, openT, null);
            return;
        }

        // For a closed row the side comes from the translation's sign. Release at 0 always springs
        // back, and otherwise the row needs to pass half the width or a fling the same way.
        final boolean right = translation > 0;
        boolean flingToOpen = fling && (velocityX > 0) == right;
        if (translation == 0 || !(Math.abs(translation) > width / 2f || flingToOpen)) {
            animateFront(front, 0, null);
            return;
        }
        int action = right ? swipeActionRight : swipeActionLeft;
        if (action == SWIPE_ACTION_DISMISS) {
            final View dismissed = front;
            // The front slides a full width out, the listener gets the position, and the
            // translation is reset to 0. The row is never marked open.
            animateFront(front, right ? width : -width, new Runnable() {
                @Override
                public void run() {
                    if (swipeListViewListener != null)
                        swipeListViewListener.onDismiss(new int[]{position});
                    dismissed.setTranslationX(0);
                }
            });
        } else if (action == SWIPE_ACTION_CHOICE) {
            // Toggles the grid's own checked state, then springs the front back.
            boolean checked = !isItemChecked(position);
            setItemChecked(position, checked);
            if (swipeListViewListener != null)
                swipeListViewListener.onChoiceChanged(position, checked);
            animateFront(front, 0, null);
        } else {
            // Reveal marks the row open before animating, as openAnimate does.
            opened.put(position, true);
            openedRight.put(position, right);
            animateFront(front, openedTranslation(right, width), new Runnable() {
                @Override
                public void run() {
                    if (swipeListViewListener != null)
                        swipeListViewListener.onOpened(position, right);
                }
            });
        }
    }
}
