/*
 * Callback asking the host to delete the item with the given int id.
 */
package com.ea.arabianauction.listener;

public interface OnDeleteListener {

    void onDeleteItem(int id);
}
