/*
 * onMeasure measures the children with no height limit to learn the full content height. It then
 * reports the animated height, the full height, or the collapse height capped by the content.
 * expand and collapse set the flag at once and animate from the current height. Each animation
 * step stores animatedHeight and requests layout so onMeasure uses it. At the end animatedHeight
 * returns to -1 and the listener is told.
 */
package com.ea.arabianauction.util.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that shows its whole content when expanded and only the top part when collapsed.
 * The collapsed height is the one given to setCollapseHeight. expand() and collapse() animate
 * over 300 ms.
 */
public class ExpandableLayout extends FrameLayout {

    private static final int DURATION = 300;

    private int collapseHeight;
    private boolean expanded;
    private OnExpandListener onExpandListener;

    /** Height of the whole content, from the last measure. */
    private int contentHeight;
    /** Height while an animation runs, otherwise -1. */
    private int animatedHeight = -1;
    private ValueAnimator animator;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured at their full height; the layout then shows part of it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        contentHeight = getMeasuredHeight();
        int height;
        if (animatedHeight >= 0)
            height = animatedHeight;
        else
            height = expanded ? contentHeight : Math.min(getCollapseHight(), contentHeight);
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        // contentHeight comes from the last measure, so it is stale, or 0, if this is called
        // before the first layout.
        animateTo(contentHeight);
    }

    public void collapse() {
        expanded = false;
        animateTo(Math.min(getCollapseHight(), contentHeight));
    }

    private void animateTo(int targetHeight) {
        // Cancelling first lets a quick expand after a collapse start from wherever the height is
        // now, since getHeight gives the current animated height.
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(getHeight(), targetHeight);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedHeight = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation still receives onAnimationEnd; this flag stops it from
                // resetting animatedHeight while the newer animation runs.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled)
                    return;
                animatedHeight = -1;
                requestLayout();
                if (onExpandListener != null) {
                    // expanded holds the last requested state, so the listener hears the outcome
                    // of the last call.
                    if (expanded)
                        onExpandListener.onExpanded(ExpandableLayout.this);
                    else
                        onExpandListener.onCollapsed(ExpandableLayout.this);
                }
            }
        });
        animator.start();
    }

    public void setCollapseHeight(int collapseHeight) {
        this.collapseHeight = collapseHeight;
        requestLayout();
    }

    /**
     * The height shown while collapsed.
     */
    public int getCollapseHight() {
        return collapseHeight;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }
}
