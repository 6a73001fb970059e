package com.ea.arabianauction.interfaces;

/**
 * Result callbacks of the app's dialogs. The int is the id the dialog was opened with.
 */
public interface IQDialogListener {

    void onIQDialogOk(int id, Object data);

    void onIQDialogCancel(int id, boolean flag);

    void onIQDialogReset(int id, Object data);

    void onIQDialogClose(int id, boolean flag);

    void onIQDialogSelection(int id, Object data);
}
