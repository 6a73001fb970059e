/*
 * Stand-in for com.baoyz.swipemenulistview, which no registry serves. Written from this app's
 * calls only: a ListView whose rows reveal the menu made by the SwipeMenuCreator when swiped
 * sideways, and report a tap on a menu item to the OnMenuItemClickListener.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the menu open, false to close it
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnMenuStateChangeListener onMenuStateChangeListener;
    /**
     * 1: the menu is at the right end and a swipe to the left reveals it; -1: it is at the left
     * end and a swipe to the right reveals it.
     */
    private int swipeDirection = 1;

    private int touchSlop;
    private float downX, downY;
    private MenuRow touchRow;
    private MenuRow openRow;
    private boolean isSwiping;
    private int startOffset;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener onMenuStateChangeListener) {
        this.onMenuStateChangeListener = onMenuStateChangeListener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!isSwiping && isHorizontalSwipe(ev)) {
                    isSwiping = true;
                    startOffset = touchRow.offset;
                    if (onSwipeListener != null)
                        onSwipeListener.onSwipeStart(touchRow.position);
                    // the list must not scroll or click for this gesture any more
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (isSwiping) {
                    int dx = (int) (ev.getX() - downX);
                    touchRow.setOffset(startOffset + (swipeDirection == 1 ? -dx : dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isSwiping) {
                    isSwiping = false;
                    // Only the drag distance decides here. For a 240-pixel menu, an offset of 130
                    // opens it and 120 closes it. The library also opens or closes the row on a
                    // fast fling.
                    if (touchRow.offset > touchRow.getMenuWidth() / 2)
                        openMenu(touchRow);
                    else
                        closeMenu(touchRow);
                    if (onSwipeListener != null)
                        onSwipeListener.onSwipeEnd(touchRow.position);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        isSwiping = false;
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchRow = child instanceof MenuRow ? (MenuRow) child : null;
        if (openRow != null && openRow != touchRow)
            closeMenu(openRow);
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return touchRow != null && touchRow.getMenuWidth() > 0 && dx > touchSlop && dx > dy;
    }

    private void openMenu(MenuRow row) {
        // The offset jumps to its end at once, here and in closeMenu. The library's row slides
        // there with an animation instead.
        row.setOffset(row.getMenuWidth());
        if (openRow != row) {
            openRow = row;
            if (onMenuStateChangeListener != null)
                onMenuStateChangeListener.onMenuOpen(row.position);
        }
    }

    private void closeMenu(MenuRow row) {
        row.setOffset(0);
        if (openRow == row) {
            openRow = null;
            if (onMenuStateChangeListener != null)
                onMenuStateChangeListener.onMenuClose(row.position);
        }
    }

    private void onMenuItemClick(MenuRow row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen)
            closeMenu(row);
    }

    /**
     * A row: the adapter's view, with the menu laid out next to it, outside the row until the
     * row is swiped.
     */
    private class MenuRow extends ViewGroup {
        private View content;
        private LinearLayout menuView;
        private SwipeMenu menu;
        private int position;
        /**
         * How far the content is moved aside: 0 closed, the menu width open.
         */
        private int offset;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        void bind(View newContent, SwipeMenu newMenu, int newPosition) {
            if (content != newContent) {
                if (content != null)
                    removeView(content);
                content = newContent;
                addView(content, 0);
            }
            if (openRow == this)
                openRow = null;
            offset = 0;
            menu = newMenu;
            position = newPosition;
            menuView.removeAllViews();
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(createItemView(menu.getMenuItem(i), i));
            }
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            itemView.setBackground(item.getBackground());
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.getIcon());
                itemView.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0)
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                itemView.addView(title);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(MenuRow.this, index);
                }
            });
            return itemView;
        }

        int getMenuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int newOffset) {
            offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
            placeChildren();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            int contentHeightSpec = (lp != null && lp.height > 0)
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(widthMeasureSpec, contentHeightSpec);
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            setMeasuredDimension(content.getMeasuredWidth(), content.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            placeChildren();
        }

        private void placeChildren() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int menuWidth = menuView.getMeasuredWidth();
            if (swipeDirection == 1) {
                content.layout(-offset, 0, width - offset, height);
                menuView.layout(width - offset, 0, width - offset + menuWidth, height);
            } else {
                content.layout(offset, 0, width + offset, height);
                menuView.layout(offset - menuWidth, 0, offset, height);
            }
        }
    }

    /**
     * Wraps the app's adapter so each of its views sits in a MenuRow with that row's menu.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View content = adapter.getView(position, row.content, parent);
            // This stub makes a new menu and has the creator fill it on every bind. The library
            // makes and fills it only when a new row view is made, and it also gives the menu the
            // row's view type, which this stub's menu does not carry.
            SwipeMenu menu = new SwipeMenu();
            if (menuCreator != null)
                menuCreator.create(menu);
            row.bind(content, menu, position);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
