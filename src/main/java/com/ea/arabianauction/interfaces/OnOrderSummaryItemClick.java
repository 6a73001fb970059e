/*
 * Callback that hands the Plate of a tapped order-summary item to its host.
 */
package com.ea.arabianauction.interfaces;

import com.ea.arabianauction.modal.Plate;

public interface OnOrderSummaryItemClick {

    void onClickPlateItemOrderSummary(Plate plate);
}
