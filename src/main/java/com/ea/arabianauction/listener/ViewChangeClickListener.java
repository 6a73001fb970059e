package com.ea.arabianauction.listener;

/**
 * View switches chosen in the listing search bar.
 */
public interface ViewChangeClickListener {

    void onListOptionClicked();

    void onGridOptionClicked();

    void onMapOptionClicked();

    void onTabletListClicked();

    /**
     * @param grouping 22 or 33, the tablet grid button pressed
     */
    void onTabletGridClicked(int grouping);

    /**
     * @param optionId 1 list, 2 grid, 3 long list
     */
    void onListTypeOptionClicked(int optionId);
}
