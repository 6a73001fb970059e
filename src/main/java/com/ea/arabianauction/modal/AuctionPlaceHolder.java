/*
 * A list entry that carries a placeholder kind, such as PLACE_HOLDER_SHOW_ALL_BUTTON, instead of
 * real auction data.
 */
package com.ea.arabianauction.modal;

public class AuctionPlaceHolder extends AuctionBaseVO {

  public static final int PLACE_HOLDER_SHOW_ALL_BUTTON = 100;


  public int placeHolderType;

  public int getPlaceHolderType() {
    return placeHolderType;
  }

  public void setPlaceHolderType(int placeHolderType) {
    this.placeHolderType = placeHolderType;
  }
}
