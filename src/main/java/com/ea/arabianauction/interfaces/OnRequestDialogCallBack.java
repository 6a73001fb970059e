package com.ea.arabianauction.interfaces;

import java.util.HashMap;

/**
 * Lets RequestPlateDialog show messages and place its request through the hosting screen.
 */
public interface OnRequestDialogCallBack {

    void onShowToast(String msg);

    void onShowProgressDialog(String msg);

    void onPlaceRequest(String url, Class responseClass, HashMap<String, String> params, boolean isPost);
}
