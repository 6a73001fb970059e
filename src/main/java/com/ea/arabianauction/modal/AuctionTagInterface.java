/*
 * Serializable contract for any object that exposes an integer auction tag.
 */
package com.ea.arabianauction.modal;

import java.io.Serializable;

public interface AuctionTagInterface extends Serializable {


  int getAuctionTag();
}
