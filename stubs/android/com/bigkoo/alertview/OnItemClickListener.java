/*
 * Stand-in for com.bigkoo.alertview (AlertView), which no registry serves. Written from this
 * app's calls only: the click callback of an AlertView item.
 */
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
