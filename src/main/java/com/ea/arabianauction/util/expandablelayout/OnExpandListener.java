package com.ea.arabianauction.util.expandablelayout;

/**
 * Told when an ExpandableLayout has finished expanding or collapsing.
 */
public interface OnExpandListener {

    void onExpanded(ExpandableLayout view);

    void onCollapsed(ExpandableLayout view);
}
