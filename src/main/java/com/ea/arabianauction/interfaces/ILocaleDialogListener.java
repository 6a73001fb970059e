/*
 * Callback carrying one flag that tells whether the locale was changed.
 */
package com.ea.arabianauction.interfaces;

public interface ILocaleDialogListener {

    void onLocaleChanged(boolean changed);
}
