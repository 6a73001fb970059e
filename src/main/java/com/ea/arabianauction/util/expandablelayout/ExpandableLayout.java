package com.ea.arabianauction.util.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ea.arabianauction.R;

/**
 * Container that shows its whole content when expanded and only the top part when collapsed.
 * The collapsed height is exl_collapseHeight, or, with exl_collapseTargetId, the height of that
 * child plus exl_collapsePadding. expand() and collapse() animate over exl_duration ms.
 */
public class ExpandableLayout extends FrameLayout {

    private int collapseHeight;
    private int collapsePadding;
    private int collapseTargetId;
    private int duration = 300;
    private boolean expanded;
    private OnExpandListener onExpandListener;

    /** Height of the whole content, from the last measure. */
    private int contentHeight;
    /** Height while an animation runs, otherwise -1. */
    private int animatedHeight = -1;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
        collapseHeight = a.getDimensionPixelSize(R.styleable.ExpandableLayout_exl_collapseHeight, 0);
        collapsePadding = a.getDimensionPixelSize(R.styleable.ExpandableLayout_exl_collapsePadding, 0);
        collapseTargetId = a.getResourceId(R.styleable.ExpandableLayout_exl_collapseTargetId, 0);
        duration = a.getInt(R.styleable.ExpandableLayout_exl_duration, duration);
        expanded = a.getBoolean(R.styleable.ExpandableLayout_exl_expanded, false);
        a.recycle();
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
        animateTo(contentHeight);
    }

    public void collapse() {
        expanded = false;
        animateTo(Math.min(getCollapseHight(), contentHeight));
    }

    private void animateTo(int targetHeight) {
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(getHeight(), targetHeight);
        animator.setDuration(duration);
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
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled)
                    return;
                animatedHeight = -1;
                requestLayout();
                if (onExpandListener != null) {
                    if (expanded)
                        onExpandListener.onExpanded(ExpandableLayout.this);
                    else
                        onExpandListener.onCollapsed(ExpandableLayout.this);
                }
            }
        });
        animator.start();
    }

    /**
     * A height set here replaces the collapse target.
     */
    public void setCollapseHeight(int collapseHeight) {
        this.collapseHeight = collapseHeight;
        this.collapseTargetId = 0;
        requestLayout();
    }

    /**
     * The height shown while collapsed.
     */
    public int getCollapseHight() {
        if (collapseTargetId != 0) {
            View target = findViewById(collapseTargetId);
            if (target != null)
                return target.getMeasuredHeight() + collapsePadding;
        }
        return collapseHeight;
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }
}
