/*
 * Auction categories, each paired with a fixed integer code that getValue returns; the codes are
 * not consecutive.
 */
package com.ea.arabianauction.enums;

public enum AuctionEnumType {
    ADPLATES(1), MOBILENUMBER(2),CARS(4),SURPLUS(5), ADPROPERTY(6), UQ_PLATES(7), DUBAI_PROPERTY(9),SPECIAL_AUCTION(10);

    private int value;

    private AuctionEnumType(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
